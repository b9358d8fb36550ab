package com.alvevan.loop.wechat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alvevan.loop.R;
import com.alvevan.loop.article.ViewFinder;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** What was shared to WeChat: the list of shares, one share's visitors, and how a visit spread. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1000dp")
public class ShareRecordsTest {
    /**
     * Reset by each setUp; read to see what opening a screen changed.
     */
    private StubServer server;

    /**
     * TestServer.get has to come before login, because login goes through the API clients that get
     * points at the server.
     */
    @Before
    public void setUp() {
        server = TestServer.get();
        Session.login();
    }

    /**
     * Waiting for a text instead of a fixed settle ends as soon as the bound rows show that text,
     * and fails after 10 s if it never shows.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent, String shown) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        Ui.waitFor(() -> ViewFinder.shows(a, shown));
        return a;
    }

    @Test
    public void listsMySharesAndOpensOne() {
        WechatRecordListActivity a = open(WechatRecordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WechatRecordListActivity.class), "分享于2024-06-01 09:00");
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals("新房", pager.getAdapter().getPageTitle(1));
        assertEquals("资讯", pager.getAdapter().getPageTitle(2));
        ViewGroup list = pager.findViewById(R.id.xRecyclerView);
        View share = ViewFinder.row(list, "分享于2024-06-01 09:00");
        assertEquals("3", ((TextView) share.findViewById(R.id.tv_red)).getText().toString());
        assertEquals("3人访问", ((TextView) share.findViewById(R.id.tv_visitor_num)).getText().toString());
        assertEquals("访问 4 次", ((TextView) share.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("有高意向客户，快去联系吧 !", ((TextView) share.findViewById(R.id.tv_tips)).getText().toString());
        assertTrue(ViewFinder.shows(a, "分享于2024-05-20 14:00"));
        // Only shares from the seed's list answer appear; one seeded share must not show on the
        // first tab.
        assertTrue(!ViewFinder.shows(a, "分享于2024-06-01 12:00"));

        // The share row opens its visitors, keyed by the share's id. Once those visitors show, the
        // share's newViewNum in the store is 0, though the row's red count showed 3.
        share.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WechatVisitorRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(301, next.getIntExtra(WechatVisitorRecordActivity.HOUSE_ID_KEY, 0));
        open(WechatVisitorRecordActivity.class, next, "王女士");
        assertEquals(0, server.store().byId("wxShares", 301).get("newViewNum").getAsInt());
    }

    /**
     * Opened directly with share id 301; the header shows its building and totals.
     */
    @Test
    public void aSharesVisitorsLeadToTheirRecordAndPath() {
        WechatVisitorRecordActivity a = open(WechatVisitorRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WechatVisitorRecordActivity.class)
                        .putExtra(WechatVisitorRecordActivity.HOUSE_ID_KEY, 301), "小雨");
        assertEquals("云栖花园", ((TextView) a.findViewById(R.id.tv_building_name)).getText().toString());
        assertEquals("累计访问 4 次，今日访问 0 次", ((TextView) a.findViewById(R.id.tv_visitor_number)).getText().toString());
        ViewGroup visitors = a.findViewById(R.id.xRecyclerView);
        assertEquals("小雨", ((TextView) visitors.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // The head of a row opens that visitor's record by WeChat open id, while the rest of the
        // row opens the path the visit came along.
        ViewFinder.row(visitors, "王女士").findViewById(R.id.rl_head).performClick();
        Intent record = shadowOf(a).getNextStartedActivity();
        assertEquals(VisitorVisitRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("wx_open_a", record.getStringExtra("open_id_key"));

        ViewFinder.row(visitors, "小雨").findViewById(R.id.rl_layout_item).performClick();
        Intent path = shadowOf(a).getNextStartedActivity();
        assertEquals(VisitorVisitPathActivity.class.getName(), path.getComponent().getClassName());

        VisitorVisitPathActivity p = open(VisitorVisitPathActivity.class, path, "阿杰");
        assertEquals("第 3 层传播", ((TextView) p.findViewById(R.id.tv_visit_layer)).getText().toString());
        ViewGroup chain = p.findViewById(R.id.xRecyclerView);
        // The chain is shown in spread order; its last row, at index 3, is the share itself with
        // its time.
        String[] names = {"小雨", "阿杰", "晴天", "张伟"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) chain.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals("分享", ((TextView) chain.getChildAt(3).findViewById(R.id.tv_op)).getText().toString());
        assertEquals("06/01 09:00:00", ((TextView) chain.getChildAt(3).findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void copiesAVisitorsNickName() {
        WechatVisitorRecordActivity a = open(WechatVisitorRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WechatVisitorRecordActivity.class)
                        .putExtra(WechatVisitorRecordActivity.HOUSE_ID_KEY, 301), "阿杰");
        // The copy button puts the nick name on the clipboard as the first clip item and confirms
        // with a toast.
        ViewFinder.row(a.findViewById(R.id.xRecyclerView), "阿杰").findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("阿杰", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制微信昵称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShareTakenOfflineIsStruckThrough() {
        WechatVisitorRecordActivity a = open(WechatVisitorRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WechatVisitorRecordActivity.class)
                        .putExtra(WechatVisitorRecordActivity.HOUSE_ID_KEY, 303), "王女士");
        TextView name = a.findViewById(R.id.tv_building_name);
        assertEquals("老城名苑", name.getText().toString());
        // Share 303 is seeded as taken offline: the building name is drawn with the strike-through
        // paint flag, tested by its bit, and the delete mark is shown.
        assertTrue((name.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_delete).getVisibility());
    }
}
