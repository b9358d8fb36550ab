package com.alvevan.loop.article;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Finds shown views by their text, as a user reads the screen. */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** The shown TextViews under root whose text is exactly this. */
    public static List<TextView> all(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), text, out);
        }
    }

    public static TextView find(View root, String text) {
        List<TextView> l = all(root, text);
        if (l.isEmpty()) throw new AssertionError("no view shows \"" + text + "\"");
        return l.get(0);
    }

    public static boolean shows(Activity a, String text) {
        return !all(a.getWindow().getDecorView(), text).isEmpty();
    }

    /** Clicks the view with the text in the dialog shown last. */
    public static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog shown");
        find(d.getWindow().getDecorView(), text).performClick();
    }

    /** The row (direct child) of a list that shows the text; clicking it is tapping that row. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!all(list.getChildAt(i), text).isEmpty()) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows \"" + text + "\" in " + text(list));
    }

    /** Whether the dialog shown last is showing and shows the text. */
    public static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && !all(d.getWindow().getDecorView(), text).isEmpty();
    }

    /** All text of the shown views under root, one per line (for messages and checks). */
    public static String text(View root) {
        StringBuilder b = new StringBuilder();
        text(root, b);
        return b.toString();
    }

    private static void text(View v, StringBuilder b) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) text(g.getChildAt(i), b);
        }
    }
}
