/*
 * Drives the web view activity under Robolectric and plays the page's side of its JavaScript
 * bridge. open builds the activity from a url extra and keeps the WebView inside fl_web, and call
 * sends one handler message through the bridge's registered interface and returns the reply that
 * was evaluated back into the page. The fields page, webView and calls are shared by the two
 * helpers, so each test starts the test server, logs in and opens a page before any call. The
 * tests then check both the replies and the native effects: header views, started intents, toasts,
 * the clipboard and the chooser callbacks.
 */
package com.kakao.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.common.support.utils.AbUserCenter;
import com.kakao.club.clubqrcode.ActivityScan;
import com.kakao.club.webview.JsBridgeHelper.WebViewJavascriptBridge;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The club's web view and its bridge: each call a page makes does its native part and answers the page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewTest {

    /**
     * Set by open. JUnit creates a new test instance per test, so these fields never carry over
     * between tests.
     */
    private ActivityWebView page;
    private WebView webView;
    /**
     * Counts the calls made in one test so that each message gets its own callbackId.
     */
    private int calls;

    /**
     * Opens the server's notice page, an address on the app's own test host.
     */
    private void open(StubServer server) {
        open(server.url() + "h5/notice.html");
    }

    private void open(String url) {
        // The extras are the ones the activity reads at start: the address, a header title and
        // needCommonParam switched off.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWebView.class)
                .putExtra("url", url).putExtra("title", "公告").putExtra("needCommonParam", false);
        page = Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();
        // The WebView is taken as the first child of the fl_web frame, so the cast depends on the
        // layout putting it there.
        webView = (WebView) ((FrameLayout) page.findViewById(R.id.fl_web)).getChildAt(0);
        // Matching by prefix lets the activity add to the address it loads and still pass.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(url));
    }

    /** The page calls a handler (as its script would through the bridge); gives what is sent back to the page. */
    private String call(String handler, String data) throws Exception {
        // The bridge object is looked up under its interface name, and its send(String) is called
        // by reflection, as page script would call it.
        Object channel = shadowOf(webView).getJavascriptInterface(WebViewJavascriptBridge.INTERFACE_NAME);
        // The first call in a test gives "cb_1", the second "cb_2", and so on.
        String id = "cb_" + (++calls);
        // call("closeWindow", null) sends {"handlerName":"closeWindow","callbackId":"cb_1"}. Data
        // is pasted in unquoted, so callers must pass JSON text.
        String msg = "{\"handlerName\":\"" + handler + "\",\"callbackId\":\"" + id + "\""
                + (data == null ? "" : ",\"data\":" + data) + "}";
        java.lang.reflect.Method send = channel.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(channel, msg);
        // Lets queued main-thread work run, so any reply has been evaluated before it is read.
        Ui.settle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Only a script that mentions this call's id counts as its reply. A call that is never
        // answered, or an older reply still sitting there, gives "", which the outside-host test
        // relies on.
        return js != null && js.contains(id) ? js : "";
    }

    @Test
    public void bridgeAnswersThePageAndDrivesTheHeader() throws Exception {
        StubServer server = TestServer.get();
        Session.login();
        open(server);
        assertTrue(call("getNetworkType", null).contains("networkType"));
        assertTrue(call("getAccessToken", null).contains(AbUserCenter.getAccessToken()));
        String check = call("checkJsApi", "{\"jsApiList\":[\"closeWindow\",\"noSuchApi\"]}");
        // The reply is JSON quoted inside a script string, so its keys appear with escaped quotes.
        // Each listed API is answered true or false.
        assertTrue(check, check.contains("\\\"closeWindow\\\":true") && check.contains("\\\"noSuchApi\\\":false"));
        assertTrue(call("signV4JsApi", "{\"url\":\"https://h5.example/a\",\"jsonData\":\"{}\"}").contains("v4:"));
        assertTrue(call("RequestJsonData", "{\"path\":\"getNativeStatusBarHeight\"}").contains("responseData"));
        // The replies to the header calls are ignored; only their effect on the views is checked.
        call("showOptionMenu", null);
        assertTrue(page.findViewById(R.id.rl_right).isShown());
        call("hideNavigationBar", null);
        assertEquals(View.GONE, page.findViewById(R.id.title_head).getVisibility());
        call("showNavigationBar", null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.title_head).getVisibility());
        call("closeWindow", null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeOpensNativeScreens() throws Exception {
        StubServer server = TestServer.get();
        Session.login();
        open(server);
        call("openProductSpecificView", "{\"module\":\"club\",\"className\":\"ActivityTopicList\","
                + "\"extras\":[{\"type\":\"string\",\"key\":\"columnId\",\"value\":\"11\"}]}");
        // getNextStartedActivity takes the oldest queued intent, so each check reads the screen
        // opened by the call just before it.
        Intent topics = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityTopicList.class.getName(), topics.getComponent().getClassName());
        // The string entry of the extras list becomes a string extra under its key.
        assertEquals("11", topics.getStringExtra("columnId"));
        call("openImagePreview", "{\"images\":[\"" + server.url() + "files/a.png\"],\"currentIndex\":0}");
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityBigPic.class.getName(), preview.getComponent().getClassName());
        call("scanQRCode", "{\"needResult\":1}");
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityScan.class.getName(), scan.getComponent().getClassName());
        // sharing shows the share menu; a pick goes to the share service
        call("shareOptionMenu", "{\"title\":\"五一开放\",\"link\":\"" + server.url() + "h5/notice.html\",\"content\":\"欢迎\"}");
        // The menu's entries are checked by their shown text.
        Ui.waitFor(() -> Screen.shows("微信好友") && Screen.shows("朋友圈"));
        Screen.tap("微信好友");
        // no app on this device takes a share: the page hears that it failed
        Ui.waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("results"));
        // A results value of 0 is how the page hears that the share failed.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\\\"results\\\":0"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageOutsideTheAppsHostsGetsNoTokenAndOpensOrClosesNothing() throws Exception {
        TestServer.get();
        Session.login();
        // A host that is neither the test server nor one of the app's hosts.
        open("https://news.example/article.html");
        // An empty result means no reply carrying this call's id reached the page.
        assertEquals("", call("getAccessToken", null));
        call("openProductSpecificView", "{\"module\":\"club\",\"className\":\"ActivityTopicList\",\"extras\":[]}");
        // Nothing was started, not even a screen that would open on the app's own host.
        assertNull(shadowOf(page).getNextStartedActivity());
        call("closeWindow", null);
        assertFalse(page.isFinishing());
    }

    @Test
    public void bridgeOpensOnlyTheModulesScreensAndReadsOnlyTheAppsOwnTypes() throws Exception {
        StubServer server = TestServer.get();
        Session.login();
        open(server);
        // module "all" names a screen outside the modules' packages: nothing opens
        call("openProductSpecificView", "{\"module\":\"all\",\"className\":\"com.alvevan.loop.activity.SettingActivity\",\"extras\":[]}");
        assertNull(shadowOf(page).getNextStartedActivity());
        // a screen in a module's package opens; the app's own type is read from its JSON, any other
        // type is passed as the text it came as
        call("openProductSpecificView", "{\"module\":\"all\",\"className\":\"com.kakao.club.activity.ActivityOfficialPost\",\"extras\":["
                + "{\"type\":\"com.kakao.club.vo.SimpleBrokerInfoVO\",\"key\":\"ownerInfo\",\"value\":\"{\\\"brokerId\\\":\\\"3\\\"}\"},"
                + "{\"type\":\"android.os.Bundle\",\"key\":\"options\",\"value\":\"{}\"}]}");
        Intent official = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityOfficialPost.class.getName(), official.getComponent().getClassName());
        // The extra arrives as a Parcelable rebuilt from the value's JSON, with brokerId "3".
        assertEquals("3", ((com.kakao.club.vo.SimpleBrokerInfoVO) official.getParcelableExtra("ownerInfo")).brokerId);
        // The Bundle-typed value is passed on as the text "{}".
        assertEquals("{}", official.getStringExtra("options"));
    }

    @Test
    public void theShareMenusCopyEntryCopiesThePageLink() throws Exception {
        StubServer server = TestServer.get();
        Session.login();
        open(server);
        // The link the page hands over; the copy entry must put exactly this on the clipboard.
        String link = server.url() + "h5/notice.html";
        // shareType lists the menu's entries, CopyURL among them.
        call("shareOptionMenu", "{\"title\":\"五一开放\",\"link\":\"" + link + "\",\"imgUrl\":\"" + server.url()
                + "files/a.png\",\"shareType\":[\"WechatFrinds\",\"CopyURL\"]}");
        Ui.waitFor(() -> Screen.shows("复制"));
        Screen.tap("复制");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void bridgeGivesThePageAnAlbumPictureAndShowsItsChoices() throws Exception {
        StubServer server = TestServer.get();
        Session.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        open(server);
        call("chooseImage", "{\"count\":1,\"size\":200,\"sourceType\":[\"album\"]}");
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertNotNull(picker);
        // Writes a 40x30 JPEG into the cache directory to serve as the file picked from the album.
        java.io.File f = new java.io.File(page.getCacheDir(), "idcard.jpg");
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(f.getAbsolutePath());
        // Answers the picker's intent the way an album screen would: OK, with the picked paths
        // under picUrls.
        shadowOf(page).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("picUrls", picked));
        // The picture comes back to the page as a JPEG data URI.
        Ui.waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("data:image/jpg;base64,/9j/"));
        // The dialog's title and each button label are checked on screen.
        call("showAlertView", "{\"title\":\"选择户型\",\"canButTitle\":\"取消\",\"otherButTitles\":[\"两室\",\"三室\"]}");
        Ui.waitFor(() -> Screen.shows("选择户型") && Screen.shows("两室") && Screen.shows("三室"));
    }

    @Test
    public void aFileInputOpensAgainAfterItsMenuIsCancelled() {
        StubServer server = TestServer.get();
        Session.login();
        open(server);
        // The file chooser is reached through the chrome client directly, not through the bridge.
        android.webkit.WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // Collects every Uri array that is handed back to the page's callback.
        java.util.List<android.net.Uri[]> answers = new java.util.ArrayList<>();
        // True means the client took the request and will answer it.
        assertTrue(chrome.onShowFileChooser(webView, answers::add, null));
        Screen.tap(page.getString(R.string.cancel));
        Ui.settle();
        // the page hears that no file was chosen, and its file input opens the menu again
        assertEquals(1, answers.size());
        // A second request is accepted after the first one was answered.
        assertTrue(chrome.onShowFileChooser(webView, answers::add, null));
        Ui.waitFor(() -> Screen.shows(page.getString(R.string.telnono_pick_photo)));
    }
}
