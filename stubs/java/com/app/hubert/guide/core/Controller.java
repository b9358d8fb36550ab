// Stand-in for NewbieGuide's Controller (com.app.hubert.guide, not served from Maven Central): shows a
// guide's pages over the activity's window, one at a time, if its label has been shown fewer times than
// allowed (counted in the "NewbieGuide" shared preferences).
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Controller {

    private static final String SP_NAME = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final int showCounts;
    private final List<GuidePage> guidePages;
    private final SharedPreferences sp;
    private GuideLayout currentLayout;
    private int current = -1;

    Controller(Builder builder) {
        this.activity = builder.activity;
        this.label = builder.label;
        this.alwaysShow = builder.alwaysShow;
        this.showCounts = builder.showCounts;
        this.guidePages = new ArrayList<>(builder.guidePages);
        this.sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Shows the first page, unless the label has already been shown its number of times.
     */
    public void show() {
        int showed = sp.getInt(label, 0);
        if ((!alwaysShow && showed >= showCounts) || guidePages.isEmpty()) {
            return;
        }
        sp.edit().putInt(label, showed + 1).apply();
        showPage(0);
    }

    public void showPage(int position) {
        if (position < 0 || position >= guidePages.size()) {
            throw new IllegalArgumentException("The Guide page position is out of range. current:" + position
                    + ", range: [ 0, " + guidePages.size() + " )");
        }
        removeCurrentLayout();
        current = position;
        currentLayout = new GuideLayout(activity, guidePages.get(position), this);
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        parent.addView(currentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The next page, or the end of the guide after the last one.
     */
    void showNextOrRemove() {
        if (current < guidePages.size() - 1) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    /**
     * Ends the guide.
     */
    public void remove() {
        removeCurrentLayout();
        current = -1;
    }

    private void removeCurrentLayout() {
        if (currentLayout != null) {
            ViewGroup parent = (ViewGroup) currentLayout.getParent();
            if (parent != null) {
                parent.removeView(currentLayout);
            }
            currentLayout = null;
        }
    }
}
