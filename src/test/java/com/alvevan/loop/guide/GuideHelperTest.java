/*
 * Checks GuideHelper's common guide on a plain FragmentActivity. The helper takes a list of steps
 * and a label, shows one step at a time over the decor view, and a finished label keeps a second
 * call from showing anything. The step helper builds a GuideModel from a string resource and a
 * fixed 100 by 60 box at the given corner. Skip shows on earlier pages, is gone on the last one
 * and ends the guide at once.
 */
package com.alvevan.loop.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alvevan.loop.R;
import com.alvevan.loop.article.ViewFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The first-run guides: shown once per label, page by page, or skipped. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GuideHelperTest {

    private static GuideModel step(Activity a, int content, int left, int top) {
        GuideModel m = new GuideModel(a.getWindow().getDecorView(), content);
        // Rect takes right and bottom edges, so left 20 and top 100 give a box from (20,100) to
        // (120,160).
        m.setRect(new android.graphics.Rect(left, top, left + 100, top + 60));
        return m;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void showsEachPageOnceThenNeverAgain() {
        Activity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuideHelper.getInstance().showCommonGuide(a, Arrays.asList(step(a, R.string.sys_tips, 20, 100),
                step(a, R.string.sys_share, 200, 900)), "TestGuide1.0");
        TextView next = ViewFinder.find(root(a), "下一步");
        assertEquals(View.VISIBLE, root(a).findViewById(R.id.ll_skip).getVisibility());
        assertTrue(ViewFinder.shows(a, "提示"));
        // The first page offers next and skip; the second and last page offers start instead and
        // hides skip.
        next.performClick();
        TextView start = ViewFinder.find(root(a), "开始体验");
        assertTrue(ViewFinder.shows(a, "分享"));
        assertEquals(View.GONE, root(a).findViewById(R.id.ll_skip).getVisibility());
        start.performClick();
        // Tapping start closes the guide, so its start button is no longer shown.
        assertFalse(ViewFinder.shows(a, "开始体验"));

        // Calling again with the now finished label shows no guide, even with a fresh step list.
        GuideHelper.getInstance().showCommonGuide(a, Arrays.asList(step(a, R.string.sys_tips, 20, 100)), "TestGuide1.0");
        assertFalse(ViewFinder.shows(a, "开始体验"));
    }

    @Test
    public void skipEndsTheWholeGuide() {
        Activity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuideHelper.getInstance().showCommonGuide(a, Arrays.asList(step(a, R.string.sys_tips, 20, 100),
                step(a, R.string.sys_share, 20, 300)), "TestGuide2.0");
        // Skipping on the first page ends the guide, so neither the next button nor the last
        // page's start button shows.
        root(a).findViewById(R.id.ll_skip).performClick();
        assertFalse(ViewFinder.shows(a, "下一步"));
        assertFalse(ViewFinder.shows(a, "开始体验"));
    }
}
