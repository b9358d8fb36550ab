/*
 * Robolectric tests drive the WeChat visitor screens against the test server with a logged-in
 * session. Each test builds a screen, waits until its rendered text shows an expected string, then
 * checks rows, clicks, and inspects the intent or callback that results. The list test checks
 * ordering and that a search result hands the visitor's open id to the visit record screen. The
 * record test filters shares by type through a popup. The tab test swaps two tabs on the dialog's
 * adapter and reads the list the dialog passes to its callback.
 */
package com.alvevan.loop.wechat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvevan.loop.R;
import com.alvevan.loop.article.ViewFinder;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.alvevan.loop.wechat.dialog.TabManagerAdapter;
import com.alvevan.loop.wechat.dialog.TabManagerDialog;
import com.alvevan.loop.wechat.dialog.TabManagerItem;
import com.common.support.view.DragGrid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** WeChat visitors: the list and its search, one visitor's visited shares by type; the tab manager. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1000dp")
public class VisitorsTest {

    @Before
    public void setUp() {
        // The server is fetched before logging in, so every screen a test opens talks to it as a
        // logged-in user.
        TestServer.get();
        Session.login();
    }

    /**
     * Runs the full setup lifecycle, then blocks until the whole window's text contains the given
     * string, so loaded data is on screen before any assertion reads it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent, String shown) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        Ui.waitFor(() -> ViewFinder.text(a.getWindow().getDecorView()).contains(shown));
        return a;
    }

    @Test
    public void listsVisitorsLatestFirstAndSearchesThem() {
        // The wait string is the header total, so all three visitor rows are loaded before the
        // order check.
        VisitorListActivity a = open(VisitorListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VisitorListActivity.class), "共3位访客");
        ViewGroup list = a.findViewById(R.id.xRecyclerView);
        String text = ViewFinder.text(list);
        // Order is read from positions in the joined text: 小雨 must come before 阿杰, and 阿杰 before
        // 晴天. The text itself is the failure message, so a failure shows what was rendered.
        assertTrue(text, text.indexOf("小雨") < text.indexOf("阿杰") && text.indexOf("阿杰") < text.indexOf("晴天"));
        // A row's label and its count render as consecutive lines, so "访问资讯\n1" means a count of 1
        // under that label.
        assertTrue(ViewFinder.text(ViewFinder.row(list, "阿杰")).contains("访问资讯\n1"));

        a.findViewById(R.id.rl_goto_search).performClick();
        ((EditText) a.findViewById(R.id.edt_search)).setText("阿");
        ViewGroup found = a.findViewById(R.id.ry_search);
        // Exactly one result is expected because, of the three names, only 阿杰 contains the typed
        // "阿".
        Ui.waitFor(() -> found.getChildCount() == 1);
        ViewFinder.row(found, "阿杰").performClick();
        // getNextStartedActivity returns the intent the click fired without actually starting that
        // screen.
        Intent record = shadowOf(a).getNextStartedActivity();
        assertEquals(VisitorVisitRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("wx_open_b", record.getStringExtra("open_id_key"));
    }

    @Test
    public void aVisitorsSharesFilterByType() {
        // Opens the record screen directly with visitor wx_open_a and waits for one of that
        // visitor's shares to appear.
        VisitorVisitRecordActivity a = open(VisitorVisitRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VisitorVisitRecordActivity.class)
                        .putExtra("open_id_key", "wx_open_a"), "老城名苑");
        assertEquals("王女士", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("最多访问2次，共访问2个楼盘", ((TextView) a.findViewById(R.id.tv_visit_number)).getText().toString());
        assertTrue(ViewFinder.shows(a, "访问 2 次，共停留 6分0秒"));

        // The type selector opens a PopupWindow, fetched from the application shadow. Ui.settle
        // lets it lay out before its list is searched for the "资讯" row.
        a.findViewById(R.id.tv_type).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.settle();
        ViewFinder.row((ViewGroup) pop.getContentView().findViewById(R.id.xRecyclerView), "资讯").performClick();
        // The share disappearing shows that the reload for the chosen type has finished, so the
        // label and the empty state can be checked.
        Ui.waitFor(() -> !ViewFinder.text(a.getWindow().getDecorView()).contains("老城名苑"));
        assertEquals("资讯", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
        assertTrue(ViewFinder.shows(a, "暂无数据"));
    }

    @Test
    public void tabManagerHandsBackTheNewOrder() {
        // A real host activity is needed to give the dialog a window to show over.
        WechatRecordListActivity host = Robolectric.buildActivity(WechatRecordListActivity.class).setup().get();
        ArrayList<TabManagerItem> tabs = new ArrayList<>();
        tabs.add(new TabManagerItem("全部", 0, true));
        tabs.add(new TabManagerItem("新房", 1, false));
        tabs.add(new TabManagerItem("资讯", 22, false));
        List<List<TabManagerItem>> got = new ArrayList<>();
        // got::add collects every list the dialog hands back, so the test can check the callback
        // ran and see what it received.
        TabManagerDialog dialog = new TabManagerDialog(host, tabs, "标签排序", got::add);
        dialog.show(host.getWindow().getDecorView());
        Ui.settle();
        DragGrid grid = dialog.findViewById(R.id.gridview);
        assertTrue(ViewFinder.dialogShows("标签排序"));
        ((TabManagerAdapter) grid.getAdapter()).exchange(2, 1);
        ViewFinder.clickInDialog("完成");
        // Turns a callback that never ran into a plain assertion failure rather than an index
        // error on the next line.
        assertNotNull(got.isEmpty() ? null : got.get(0));
        assertEquals("资讯", got.get(0).get(1).getTitle());
        assertEquals("新房", got.get(0).get(2).getTitle());
    }
}
