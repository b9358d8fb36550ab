package com.kakao.club;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/** What a part of the club's screens shows (the club's tests). */
public final class ClubScreens {
    private ClubScreens() {
    }

    /** The shown texts under the view, one a line. */
    public static String textOf(View v) {
        StringBuilder b = new StringBuilder();
        text(v, b);
        return b.toString();
    }

    /** The page of the pager that is in view. */
    public static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) return child;
        }
        throw new AssertionError("no page in view");
    }

    /** The texts of the page of the pager that is in view. */
    public static String page(ViewPager pager) {
        return textOf(currentPage(pager));
    }

    /** Scrolls the list of the page in view until a row shows the text (the user scrolling down). */
    public static void scrollTo(ViewPager pager, String text) {
        androidx.recyclerview.widget.RecyclerView list = currentPage(pager).findViewById(com.kakao.topbroker.R.id.mRecyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (find(list, text) != null) return;
            list.scrollToPosition(i);
            com.alvevan.loop.testing.Ui.settle();
        }
        if (find(list, text) == null) throw new AssertionError("no row shows \"" + text + "\"");
    }

    /** Taps the row of a list (ListView, GridView) that shows the text, as the user taps a row. */
    public static void tapRow(View root, String text) {
        TextView t = find(root, text);
        if (t == null) throw new AssertionError("no row shows \"" + text + "\"");
        View row = t;
        while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Taps the item of a RecyclerView that shows the text. */
    public static void tapItem(androidx.recyclerview.widget.RecyclerView list, String text) {
        View row = find(list, text);
        if (row == null) throw new AssertionError("no item shows \"" + text + "\"");
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
    }

    /** The shown view under root whose text is exactly this, or null. */
    public static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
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
