/*
 * Selects the club's fourth tab and taps the avatar on a notice on the page in view. It checks
 * that the started intent targets the official account page, builds that page, and waits for its
 * list to show the notice row.
 */
package com.kakao.club.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.android.material.tabs.TabLayout;
import com.kakao.club.ClubScreens;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An official account's page, opened from the avatar on one of its notices in the club. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOfficialPostTest {

    @Test
    public void theAccountsNoticesAreListed() {
        TestServer.get();
        Session.login();
        ActivityClub club = Robolectric.buildActivity(ActivityClub.class).setup().get();
        Ui.waitFor(() -> Screen.shows("五一期间案场正常开放。"));
        ((TabLayout) club.findViewById(R.id.tab_layout)).getTabAt(3).select();
        ViewPager pager = club.findViewById(R.id.vp_club);
        Ui.waitFor(() -> ClubScreens.page(pager).contains("五一期间案场正常开放。"));
        // The avatar is taken from the page in view, not from a neighbouring page the pager keeps.
        ClubScreens.currentPage(pager).findViewById(R.id.ivHead).performClick();
        Intent next = shadowOf(club).getNextStartedActivity();
        assertEquals(ActivityOfficialPost.class.getName(), next.getComponent().getClassName());
        ActivityOfficialPost account = Robolectric.buildActivity(ActivityOfficialPost.class, next).setup().get();
        // find needs an exact text match, so a single text view in the row must read the label and
        // the notice joined by one space.
        Screen.await(() -> ClubScreens.find(account.findViewById(R.id.lvList), "公告 五一期间案场正常开放。") != null);
    }
}
