/*
 * Calls the app's React Native native modules through the catalyst instance of the running React
 * context, as JavaScript would, and checks the native outcome. Router calls that navigate are
 * verified through the next activity started from the host screen and its extras. Calls that act
 * in place are verified through EventBus events, TViewWatcher notifications, dialogs, or the
 * screen finishing with a result. Promise-returning calls are verified by waiting for the returned
 * PromiseImpl to settle. Before each test the test server is fetched, a session is logged in and
 * the instance registers for BaseResponse events; each test then builds a screen so that a React
 * context exists for bridge() to reach.
 */
package com.alvevan.loop.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alvevan.loop.R;
import com.alvevan.loop.activity.AddProjectInfoActivity;
import com.alvevan.loop.activity.BaiduMapActivity;
import com.alvevan.loop.activity.BrokerListActivity;
import com.alvevan.loop.activity.DailyPagerActivity;
import com.alvevan.loop.activity.DailyPagerDetailActivity;
import com.alvevan.loop.activity.NoteListActivity;
import com.alvevan.loop.activity.ProjectDetailActivity;
import com.alvevan.loop.activity.ProjectManagerActivity;
import com.alvevan.loop.article.ViewFinder;
import com.alvevan.loop.article.activity.MyArticleActivity;
import com.alvevan.loop.rn.broker.BrokerDetailActivity;
import com.alvevan.loop.rn.daily.DistributeBuildingActivity;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.alvevan.loop.toplinkqrcode.ActivityScan;
import com.alvevan.loop.wechat.activity.VisitorListActivity;
import com.alvevan.loop.wechat.activity.WechatRecordListActivity;
import com.alvevan.loop.wechat.activity.WechatVisitorRecordActivity;
import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.config.UrlHostConfig;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.activity.ActivityClub;
import com.kakao.club.activity.ActivityWebView;
import com.kakao.secretary.activity.SendLocationActivity;
import com.kakao.secretary.model.LocationInfo;
import com.kakao.topsales.activity.ActivityRecommendCustomer;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** The native modules JS calls ("NativeRouterModule", "NativeInfoModule") from an RN screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NativeModulesTest {
    /**
     * The server is kept so the file-sharing test can host a file for download.
     */
    private StubServer server;
    /**
     * Holds the BaseResponse events posted while this instance is registered; assertions inspect
     * the last one.
     */
    private final List<BaseResponse> events = new ArrayList<>();

    @Subscribe
    public void onEvent(BaseResponse e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        server = TestServer.get();
        Session.login();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * setup takes the React screen to resumed before it is returned.
     */
    private static CommonSkipReactActivity screen(Intent intent) {
        return Robolectric.buildActivity(CommonSkipReactActivity.class, intent).setup().get();
    }

    private static CommonSkipReactActivity screen() {
        // The default host screen, launched with the app's own intent builder on the MarketingHome
        // route.
        return screen(CommonSkipReactActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "MarketingHome"));
    }

    /**
     * Reaches the catalyst instance through the application's React Native host; if no React
     * context exists yet this throws a NullPointerException, which is why each test builds a
     * screen first.
     */
    private static CatalystInstance bridge() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance();
    }

    /** NativeModules.NativeRouterModule.rctOpenNativePage(method, params) and the screen it opened. */
    private static Intent route(Activity a, String method, Map<String, Object> params) {
        // method selects the native action and params stands for the JS object; passing null is
        // the same as calling with no params.
        bridge().callNativeMethod("NativeRouterModule", "rctOpenNativePage", method, params);
        Intent next = shadowOf(a).getNextStartedActivity();
        // A call that started nothing fails here, with the method named in the message.
        assertNotNull(method + " opened nothing", next);
        return next;
    }

    /**
     * Builds a params map from alternating keys and values, e.g. map("shareId", 301) gives
     * {shareId=301}; an odd count throws ArrayIndexOutOfBoundsException, and a key that is not a
     * String throws ClassCastException.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Class names are compared because a started intent carries only a component name.
     */
    private static void opens(Intent i, Class<?> screen) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    @Test
    public void routesOpenTheirNativeScreens() {
        CommonSkipReactActivity a = screen();
        opens(route(a, "skipToMarketingArticle", null), MyArticleActivity.class);
        opens(route(a, "skipToMarketingVisitList", null), WechatRecordListActivity.class);
        opens(route(a, "skipToMarketingVisitorList", null), VisitorListActivity.class);
        // A shareId of 301 reaches the visitor record screen under its HOUSE_ID_KEY int extra.
        Intent share = route(a, "skipToMarketingShareDetails", map("shareId", 301));
        opens(share, WechatVisitorRecordActivity.class);
        assertEquals(301, share.getIntExtra(WechatVisitorRecordActivity.HOUSE_ID_KEY, 0));
        // Opening another React route starts a new CommonSkipReactActivity that carries the route
        // as initialRouteName.
        Intent rn = route(a, "skipToNewReactNative", map("initialRouteName", "WorkTodoList"));
        opens(rn, CommonSkipReactActivity.class);
        assertEquals("WorkTodoList", rn.getStringExtra("initialRouteName"));
        // Two different methods both lead to the same distribute screen.
        opens(route(a, "skipToDistributeProject", null), DistributeBuildingActivity.class);
        opens(route(a, "skipToRecommendBuilding", null), DistributeBuildingActivity.class);
        opens(route(a, "skipToProjectManager", null), ProjectManagerActivity.class);
        opens(route(a, "skipToAddProject", null), AddProjectInfoActivity.class);
        opens(route(a, "skipToScan", null), ActivityScan.class);
        opens(route(a, "skipToMapOnlyLook", map("longitude", 121.6, "latitude", 31.2)), BaiduMapActivity.class);
        opens(route(a, "skipClub", map()), ActivityClub.class);
        // currentIndex 1 becomes the index extra, and the two urls become the photos list.
        Intent pics = route(a, "showImageBrowser", map("urls", Arrays.asList("http://p/1.png", "http://p/2.png"), "currentIndex", 1));
        opens(pics, ActivityBigPic.class);
        assertEquals(1, pics.getIntExtra("index", 0));
        assertEquals(2, pics.getStringArrayListExtra("photos").size());
        Intent web = route(a, "openWebView", map("url", "https://h5.example.com/a"));
        opens(web, ActivityWebView.class);
        assertEquals("https://h5.example.com/a", web.getStringExtra("url"));
        // Publishing a building opens the web view on the fixed add-project H5 address taken from
        // UrlHostConfig.
        assertEquals(UrlHostConfig.AGENT_ADD_PROJECT_H5, route(a, "skipToPublishBuilding", null).getStringExtra("url"));
        Intent brokers = route(a, "skipToBrokerList", map("outletId", 7));
        opens(brokers, BrokerListActivity.class);
        assertEquals(7, brokers.getIntExtra("outletId", 0));
        // The same timeBucket map, holding beginTime and endTime, is nested into the note list
        // call and both daily-report calls; teamJsonString, by contrast, is passed as a JSON
        // string rather than a nested map.
        Map<String, Object> week = map("beginTime", "2024-06-01", "endTime", "2024-06-07");
        opens(route(a, "skipToNoteList", map("userToken", "u1", "timeBucket", week)), NoteListActivity.class);
        opens(route(a, "skipToDaliyManage", map("teamJsonString", "{\"orgId\":11}", "timeBucket", week)), DailyPagerActivity.class);
        opens(route(a, "skipToDaliyPagerDetail", map("teamJsonString", "{\"orgId\":11}", "readType", 1, "timeBucket", week)),
                DailyPagerDetailActivity.class);
        opens(route(a, "skipToReportCustomerList", map("projectId", 5, "projectName", "云栖花园")), ActivityRecommendCustomer.class);
        // itemJsonString with type 5 and bizId 8 routes to the project detail screen.
        opens(route(a, "skipToTodoWithType", map("itemJsonString", "{\"type\":5,\"bizId\":8}")), ProjectDetailActivity.class);
    }

    @Test
    public void routesThatActInPlace() {
        CommonSkipReactActivity a = screen();
        // Adding a note posts an event whose what is 60010 instead of starting a screen.
        bridge().callNativeMethod("NativeRouterModule", "rctOpenNativePage", "skipToAddNote", null);
        assertEquals(60010, events.get(events.size() - 1).getWhat());

        List<BaseResponse> watched = new ArrayList<>();
        // TViewWatcher is a separate channel from EventBus, so a watcher collects its
        // BaseResponses; it is unregistered before the assertions.
        TViewWatcher.ViewWatcher watcher = watched::add;
        TViewWatcher.newInstance().register(watcher);
        bridge().callNativeMethod("NativeRouterModule", "rctOpenNativePage", "refreshCommon", map("name", "DEFINE_CUSTOMER"));
        bridge().callNativeMethod("NativeRouterModule", "rctOpenNativePage", "refreshCommon", map("name", "REQUEST_RECOMMEND"));
        // Lets queued work run, so that both refresh notifications reach the watcher before it is
        // removed.
        Ui.settle();
        TViewWatcher.newInstance().unregister(watcher);
        // The notifications follow the order of the calls: DEFINE_CUSTOMER gives cmd 11402 and
        // REQUEST_RECOMMEND gives 11401.
        assertEquals(11402, watched.get(0).getCmd());
        assertEquals(11401, watched.get(1).getCmd());

        bridge().callNativeMethod("NativeRouterModule", "rctOpenNativePage", "skipToPublishArticle", null);
        // Publishing an article shows a dialog containing 添加资讯 instead of starting an activity;
        // the dialog is dismissed before the next call.
        assertTrue(ViewFinder.dialogShows("添加资讯"));
        ShadowDialog.getLatestDialog().dismiss();

        // goBack finishes the React screen with RESULT_OK and returns the data string, unchanged,
        // in the result intent's data extra.
        bridge().callNativeMethod("NativeRouterModule", "rctOpenNativePage", "goBack", map("data", "{\"shopId\":3}"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("{\"shopId\":3}", shadowOf(a).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void sharesADownloadedFile() throws Exception {
        CommonSkipReactActivity a = screen();
        // keepFile stores the bytes on the stub server and returns the url for them; the name ends
        // in .pdf, and the share intent comes out typed application/pdf.
        String url = server.keepFile("合同.pdf", "%PDF-1.4".getBytes());
        bridge().callNativeMethod("NativeRouterModule", "rctOpenNativePage", "shareFile", map("url", url, "name", "合同.pdf"));
        // The share starts only after the download, so the test polls with
        // peekNextStartedActivity, which leaves the intent queued for the next line.
        Ui.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
    }

    @Test
    public void infoModuleAnswersFromTheUserAndDevice() {
        screen();
        // Calls that answer JS return a PromiseImpl, whose value is what the native code resolved
        // it with.
        PromiseImpl user = bridge().callNativeMethod("NativeInfoModule", "rctGetUserInfo");
        ReadableMap u = (ReadableMap) user.getValue();
        assertEquals(AbUserCenter.getAccessToken(), u.getString("accessToken"));
        assertEquals("101", u.getString("tenantId"));
        PromiseImpl device = bridge().callNativeMethod("NativeInfoModule", "rctGetAPPContext");
        ReadableMap d = (ReadableMap) device.getValue();
        assertEquals("release", d.getString("serverEnv"));
        assertEquals("示例置业", d.getString("cubeCompanyName"));
        assertFalse(d.getString("userAgent").isEmpty());

        // refreshBrokerList posts an event with cmd 31013.
        bridge().callNativeMethod("NativeInfoModule", "refreshBrokerList");
        assertEquals(31013, events.get(events.size() - 1).getCmd());
    }

    @Test
    public void brokerIdComesFromTheBrokerScreen() {
        // Opens the broker detail screen with brokerId 12 as an int, which the router module later
        // reports back; building this screen also creates the React context that bridge() needs.
        Robolectric.buildActivity(BrokerDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrokerDetailActivity.class).putExtra("brokerId", 12)).setup();
        PromiseImpl p = bridge().callNativeMethod("NativeRouterModule", "getBrokerDetailBrokerId");
        assertEquals(12, ((ReadableMap) p.getValue()).getInt("brokerId"));
    }

    @Test
    public void picksPhotosForJs() throws Exception {
        // The permissions are granted up front, so the picker dialog can go on without asking for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonSkipReactActivity a = screen();
        PromiseImpl p = bridge().callNativeMethod("NativeRouterModule", "showImagePicker", map("count", 2));
        // showImagePicker shows a choice dialog; its pick-photo button starts the multi-select
        // screen for a result while the promise waits.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        opens(pick, PhotoMultiSelectActivity.class);
        File photo = new File(a.getCacheDir(), "site.png");
        // A real 30 by 20 png is written to the cache dir, so the returned path points at a
        // readable image.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The picker's result lists one file path under picUrls, and the promise later resolves
        // with one entry per picked photo.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("picUrls", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        // Processing the photo may finish later, so the test waits until the promise is resolved
        // or rejected before asserting.
        Ui.waitFor(p::isSettled);
        assertTrue(p.isResolved());
        assertEquals(1, ((ReadableArray) p.getValue()).size());
    }

    @Test
    public void mapPointComesBackToJs() {
        CommonSkipReactActivity a = screen();
        // selectLocationToMap starts SendLocationActivity for a result; the looper is settled so
        // that this start is queued before it is read.
        PromiseImpl p = bridge().callNativeMethod("NativeRouterModule", "selectLocationToMap", map());
        Ui.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        opens(asked.intent, SendLocationActivity.class);
        LocationInfo place = new LocationInfo();
        place.targetAddrDetail = "张江路88号";
        place.targetCity = "上海";
        place.targetAddrLat = 31.2;
        place.targetAddrLng = 121.6;
        // The LocationInfo is sent as the locationInfo extra, and its targetAddrDetail comes back
        // to JS as address.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("locationInfo", place));
        Ui.waitFor(p::isSettled);
        assertEquals("张江路88号", ((ReadableMap) p.getValue()).getString("address"));
    }
}
