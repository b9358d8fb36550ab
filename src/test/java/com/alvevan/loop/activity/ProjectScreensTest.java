/*
 * Robolectric tests cover the screens reached from a project: project search, the follow-up list
 * with its read-state filter, the sales-record calendar of a distribution business, and
 * BaiduMapActivity with its address lookup, release on close and navigation menu. Tests log in and
 * open ProjectDetailActivityTest.open or the screen directly, take the next started Intent, and
 * run it with start, which hands it to StartFlow.start. followUp adds notes to the store before
 * the screens load them. PlaceBook entries are cleared before and after the map test that adds
 * one.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alvevan.loop.R;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The screens a project opens: search, its follow-ups, its sales records, its building on the map. */
@RunWith(RobolectricTestRunner.class)
public class ProjectScreensTest {

    /** A follow-up (project note) the server holds for project 1. */
    private static void followUp(StubServer s, String text, String time) {
        // Builds a note record on project 1 (bizId 1), written by user 3 with the project follow
        // template; createTime and updateTime are equal.
        JsonObject n = new JsonObject();
        n.addProperty("userId", 3);
        n.addProperty("tenantId", Session.TENANT);
        n.addProperty("scene", 2);
        n.addProperty("bizId", 1);
        n.addProperty("templateId", 3);
        n.addProperty("templateName", "项目跟进");
        n.addProperty("templateCode", "PROJECT_FOLLOW");
        // content is a JSON string of one field whose value is text; text is joined in without
        // escaping, so it must not hold a quote or backslash.
        n.addProperty("content", "[{\"parentId\":0,\"fieldName\":\"跟进内容\",\"fieldType\":1,\"required\":true,"
                + "\"showDigest\":true,\"value\":\"" + text + "\"}]");
        n.add("picUrls", new JsonArray());
        n.add("atTargetUsers", new JsonArray());
        n.addProperty("createTime", time);
        n.addProperty("updateTime", time);
        s.store().insert("notes", n);
    }

    /**
     * T is inferred from the assignment, as in BaiduMapActivity map = start(next); the cast is
     * unchecked, so a different activity fails only where the result is used as T.
     */
    private static <T extends android.app.Activity> T start(Intent next) {
        @SuppressWarnings("unchecked")
        T a = (T) StartFlow.start(next);
        return a;
    }

    @Test
    public void searchFindsAProjectByName() {
        TestServer.get();
        Session.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPMActivity.class);
        // orgId is passed as a long.
        intent.putExtra("orgId", 1L);
        SearchPMActivity a = Robolectric.buildActivity(SearchPMActivity.class, intent).setup().get();
        // Typing into the keyword field is enough to run the search; no search button is tapped.
        a.edt_keyword.setText("世纪");
        Ui.waitFor(() -> Screen.shows("世纪公馆"));
        // The keyword matches only one of the projects, so the other must not appear.
        assertTrue(!Screen.text().contains("滨江壹号"));
        Screen.tap("世纪公馆");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), next.getComponent().getClassName());
        // The result opens ProjectDetailActivity with project 2 under projectId, as open in
        // ProjectDetailActivityTest does.
        assertEquals(2, next.getLongExtra("projectId", 0));
    }

    @Test
    public void allFollowUpsOfAProject() {
        StubServer s = TestServer.get();
        followUp(s, "与开发商确认保证金", "2024-05-25 10:00:00");
        followUp(s, "带渠道经理看样板间", "2024-05-26 15:00:00");
        Session.login();
        ProjectDetailActivity detail = ProjectDetailActivityTest.open(1);
        // Two notes were added, so the count reads 2, and the later one is the one shown on the
        // detail screen.
        Ui.waitFor(() -> Screen.text().contains("已跟进 2 次"));
        assertTrue(Screen.text().contains("带渠道经理看样板间"));
        detail.findViewById(R.id.tvShowMoreFollow).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProjectFollowListActivity.class.getName(), next.getComponent().getClassName());
        start(next);
        Ui.waitFor(() -> Screen.text().contains("与开发商确认保证金"));
        assertTrue(Screen.text().contains("滨江壹号"));
    }

    @Test
    public void followUpsFilteredByReadState() {
        StubServer s = TestServer.get();
        followUp(s, "与开发商确认保证金", "2024-05-25 10:00:00");
        followUp(s, "带渠道经理看样板间", "2024-05-26 15:00:00");
        // the user has read the first one
        JsonObject read = new JsonObject();
        // The note's id is found by its createTime, the one field that tells the two apart.
        read.addProperty("noteId", s.store().find("notes", "createTime", "2024-05-25 10:00:00").get("id").getAsLong());
        read.addProperty("userId", 1);
        // A noteAction of type 2 by user 1 marks that note as read, so the unread filter must drop
        // it and keep the other.
        read.addProperty("actionType", 2);
        s.store().insert("noteActions", read);
        Session.login();
        // as ProjectDetailActivity opens it (its "more" link)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectFollowListActivity.class);
        intent.putExtra("projectManagementId", 1L);
        intent.putExtra("projectName", "滨江壹号");
        Robolectric.buildActivity(ProjectFollowListActivity.class, intent).setup();
        Ui.waitFor(() -> Screen.text().contains("与开发商确认保证金") && Screen.text().contains("带渠道经理看样板间"));
        Screen.tap("阅读状态");
        Screen.tap("未读");
        Screen.await(() -> !Screen.text().contains("与开发商确认保证金") && Screen.text().contains("带渠道经理看样板间"));
    }

    @Test
    public void salesRecordsOfADistribution() {
        StubServer s = TestServer.get();
        Session.login();
        ProjectDetailActivity detail = ProjectDetailActivityTest.open(1);
        ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Ui.settle();
        Screen.view(R.id.distributeInfoView).findViewById(R.id.tvSaleHistoryForAgent).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SaleRecordActivity.class.getName(), next.getComponent().getClassName());
        // The distribution business opens the sales records with bizType 3, the type the saved
        // record carries.
        assertEquals(3, next.getIntExtra("bizType", 0));
        start(next);
        // the calendar runs from the first record's month to this one, shown at its end
        java.util.Calendar now = java.util.Calendar.getInstance();
        Ui.waitFor(() -> Screen.shows(now.get(java.util.Calendar.YEAR) + "年" + (now.get(java.util.Calendar.MONTH) + 1) + "月"));
        // The expected sellDate is the first day of the current month, matching the day "1" tapped
        // below on the month the calendar opens at.
        String first = new java.text.SimpleDateFormat("yyyy-MM-01").format(now.getTime());
        Screen.tap("1");
        EditText num = Screen.view(R.id.etSaleNum);
        num.setText("4");
        Screen.tap("提交");
        Ui.waitFor(() -> s.store().find("sellRecords", "sellDate", first) != null);
        assertEquals(4, s.store().find("sellRecords", "sellDate", first).get("sellNum").getAsInt());
        assertEquals(3, s.store().find("sellRecords", "sellDate", first).get("type").getAsInt());
    }

    @Test
    public void buildingAddressOnTheMap() {
        TestServer.get();
        // PlaceBook is cleared first so lookups find only the place added here, and again at the
        // end so later tests do not find it.
        PlaceBook.clear();
        PlaceBook.add(new PlaceBook.Place("滨江壹号", "上海市浦东新区滨江大道1号", new LatLng(31.22, 121.50))
                .city("上海市", "上海市", "289", "浦东新区"));
        Session.login();
        ProjectDetailActivity detail = ProjectDetailActivityTest.open(1);
        Screen.tap("基本信息");
        Screen.tap("上海市浦东新区滨江大道1号");
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), next.getComponent().getClassName());
        BaiduMapActivity map = start(next);
        Ui.waitFor(() -> map.findViewById(R.id.img_to_map).getVisibility() == View.VISIBLE);
        assertTrue(Screen.text(), Screen.text().contains("滨江壹号"));
        PlaceBook.clear();
    }

    @Test
    public void failedAddressLookupIsShownAndNotRepeated() {
        TestServer.get();
        // no point: the lookup answers with an error and no address
        start(new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取地址失败", ShadowToast.getTextOfLatestToast());
        // Another two seconds pass and the toast count stays at 1, so the failed lookup is not
        // retried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void mapIsReleasedWhenTheScreenCloses() {
        TestServer.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class);
        intent.putExtra("location", new LatLng(31.22, 121.50));
        ActivityController<BaiduMapActivity> screen = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup();
        MapView map = screen.get().findViewById(R.id.map);
        // Pause, stop and destroy in order take the screen through a normal close before the map
        // is touched again.
        screen.pause().stop().destroy();
        // a released map takes no more changes
        map.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.0, 120.0)));
        // The target stays at the first point, 31.22, so the released map ignores the new status.
        assertEquals(31.22, map.getMap().getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void navigationOpensAnInstalledMapApp() {
        TestServer.get();
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Installing a package with this name makes the app appear as an installed map app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class);
        intent.putExtra("location", new LatLng(31.22, 121.50));
        BaiduMapActivity map = start(intent);
        Ui.waitFor(() -> map.findViewById(R.id.img_to_map).getVisibility() == View.VISIBLE);
        map.findViewById(R.id.img_to_map).performClick();
        Ui.settle();
        // Tapping the item named 高德地图 in the popup must start an intent aimed at that package.
        StartFlow.clickItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "高德地图");
        Intent nav = shadowOf(map).getNextStartedActivity();
        assertTrue(ShadowToast.getTextOfLatestToast(), nav != null && "com.autonavi.minimap".equals(nav.getPackage()));
    }
}
