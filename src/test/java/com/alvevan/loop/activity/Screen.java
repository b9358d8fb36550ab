package com.alvevan.loop.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvevan.loop.testing.Ui;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the user sees in every window (activities, dialogs, popups) and taps by its text.
 */
public final class Screen {
    private Screen() {
    }

    /** The root views of the shown windows, newest last. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> c = Class.forName("android.view.WindowManagerGlobal");
            Object g = c.getMethod("getInstance").invoke(null);
            Field f = c.getDeclaredField("mViews");
            f.setAccessible(true);
            return new ArrayList<>((List<View>) f.get(g));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** All shown text, one view per line. */
    public static String text() {
        StringBuilder b = new StringBuilder();
        for (View w : windows()) text(w, b);
        return b.toString();
    }

    public static boolean shows(String text) {
        return find(text) != null;
    }

    /**
     * The shown TextView with exactly this text, or else with this text as one of its lines (in the
     * newest window that has one), or null.
     */
    public static TextView find(String text) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            TextView t = find(ws.get(i), text, false);
            if (t == null) t = find(ws.get(i), text, true);
            if (t != null) return t;
        }
        return null;
    }

    /** Waits for what the user should see; a failure shows what is on screen. */
    public static void await(java.util.function.BooleanSupplier condition) {
        try {
            Ui.waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError("not shown in 10 s; the screen shows:\n" + text());
        }
    }

    /** Taps the shown text: the view itself, or the nearest parent that reacts to taps (a list row). */
    public static void tap(String text) {
        try {
            Ui.waitFor(() -> find(text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no view shows \"" + text + "\" in:\n" + text());
        }
        TextView t = find(text);
        View v = t;
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        (v == null ? t : v).performClick();
    }

    /** The shown view with that id in the newest window that has one, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(int id) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = ws.get(i).findViewById(id);
            if (v != null && v.isShown()) return (T) v;
        }
        return null;
    }

    /** The nearest parent of v (or v) of that class, or null. */
    public static <T> T ancestor(View v, Class<T> type) {
        while (v != null && !type.isInstance(v)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null ? null : type.cast(v);
    }

    /** The first shown view of that class under root (breadth first), or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        List<View> queue = new ArrayList<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View v = queue.remove(0);
            if (v.getVisibility() != View.VISIBLE) continue;
            if (type.isInstance(v)) return type.cast(v);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) queue.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }

    private static TextView find(View v, String text, boolean asLine) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView) {
            String shown = ((TextView) v).getText().toString();
            if (asLine ? java.util.Arrays.asList(shown.split("\n")).contains(text) : text.equals(shown)) return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text, asLine);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void text(View v, StringBuilder b) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) text(((ViewGroup) v).getChildAt(i), b);
        }
    }
}
