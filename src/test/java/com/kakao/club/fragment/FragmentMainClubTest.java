package com.kakao.club.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvevan.loop.activity.MainActivity;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.tablayout.CommonTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.kakao.club.ClubScreens;
import com.kakao.club.activity.ActivityClub;
import com.kakao.club.view.dragGrid.DragAdapter;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The club tab: its channels (the first, the user's group, the server's), their posts, reordering them. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMainClubTest {

    private static List<String> titles(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    /**
     * The channels the club keeps from its last start. With them the tabs do not hang on which
     * comes first, the channel list or the user's group: a rebuild from a fresh list drops the
     * group's tab (FragmentMainClub.getChannels).
     */
    private static void channelsOfTheLastStart() {
        AbSharedUtil.putString(FragmentMainClub.class.getSimpleName() + "channels",
                "[{\"columnId\":\"main\",\"title\":\"大厅\",\"lId\":0},"
                + "{\"columnId\":\"11\",\"title\":\"楼市\",\"orderNo\":1,\"lId\":2},"
                + "{\"columnId\":\"12\",\"title\":\"知识库\",\"orderNo\":2,\"lId\":3},"
                + "{\"columnId\":\"13\",\"title\":\"建议\",\"orderNo\":3,\"lId\":4,\"isAdviceColumn\":true}]");
    }

    @Test
    public void clubShowsChannelsAndPosts() {
        TestServer.get();
        Session.login();
        channelsOfTheLastStart();
        // the main screen's "圈子" tab (server tab code "bar")
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitFor(() -> ((CommonTabLayout) main.findViewById(R.id.common_tab_layout)).getTabCount() == 5);
        Screen.tap("圈子");
        Ui.waitFor(() -> clubPage(main) != null);
        TabLayout tabs = clubPage(main).findViewById(R.id.tab_layout);
        Ui.waitFor(() -> tabs.getTabCount() == 5);
        assertEquals("[大厅, 小组, 楼市, 知识库, 建议]", titles(tabs).toString());
        // the first channel holds the posts of every channel, newest first
        ViewPager pager = clubPage(main).findViewById(R.id.vp_club);
        Ui.waitFor(() -> ClubScreens.page(pager).contains("五一期间案场正常开放。"));
        // another channel: only its posts
        tabs.getTabAt(2).select();
        Ui.waitFor(() -> ClubScreens.page(pager).contains("周末开盘，欢迎带客户来看。"));
        assertTrue(ClubScreens.page(pager).contains("#新盘开盘#"));
        assertTrue(!ClubScreens.page(pager).contains("五一期间案场正常开放。"));
        // the user's group: the group's posts
        tabs.getTabAt(1).select();
        Ui.waitFor(() -> ClubScreens.page(pager).contains("渠道一组本周目标：带看二十组。"));
    }

    /** The club tab's page in the main screen, once shown. */
    private static View clubPage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMainClub && f.getView() != null && f.getView().isShown()) return f.getView();
        }
        return null;
    }

    @Test
    public void channelManagerSavesTheNewOrder() throws Exception {
        StubServer server = TestServer.get();
        Session.login();
        channelsOfTheLastStart();
        ActivityClub club = Robolectric.buildActivity(ActivityClub.class).setup().get();
        TabLayout tabs = club.findViewById(R.id.tab_layout);
        Ui.waitFor(() -> tabs.getTabCount() == 5);
        club.findViewById(R.id.btn_menu).performClick();
        Ui.settle();
        GridView grid = Screen.view(R.id.gridview);
        // the first channel and the group stay; 建议 is dragged in front of 楼市
        ((DragAdapter) grid.getAdapter()).exchange(4, 2);
        Screen.tap("完成");
        Ui.waitFor(() -> "[大厅, 小组, 建议, 楼市, 知识库]".equals(titles(tabs).toString()));
        // (the club also saves the order it shows when the first channel's title comes in)
        Ui.waitFor(() -> {
            JsonObject order = server.store().find("clubChannelOrders", "brokerId", 1);
            return order != null && "[\"13\",\"11\",\"12\"]".equals(order.get("columnIds").toString());
        });
    }
}
