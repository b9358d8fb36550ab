/*
 * Hosts one web page inside a WebView and connects it to native features such as the title bar,
 * file upload, app-specific URL schemes, file downloads and scan results. initView builds and
 * configures the WebView. initData reads the launch extras, wires the JavaScript bridge handlers
 * and client callbacks, and then loads the URL, the posted form or inline HTML. Navigations go
 * through checkUrl, which either handles a URL natively or lets the WebView load it. A page's file
 * request is parked in one of two ValueCallback fields while the photo dialog and the camera or
 * picker run. onActivityResult later completes it through uploadImageToWeb, or cancelUpload
 * resolves it with null.
 */
package com.kakao.club.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.support.utils.AbUserCenter;
import com.google.gson.Gson;
import com.kakao.club.util.FileDownloadUtil;
import com.kakao.club.util.FileOpenUtils;
import com.kakao.club.view.BrowserSwipeRefreshLayout;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.ListDialog;
import com.kakao.club.view.PhotoDialog;
import com.kakao.club.webview.JsBridgeHelper.JsBridgeHelper;
import com.kakao.club.webview.JsBridgeHelper.JsBridgeListener;
import com.kakao.club.webview.JsBridgeHelper.WebViewJavascriptBridge;
import com.kakao.club.webview.vobean.ResultData;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.StatusBarCompat;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxCallBack;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.LoadDialog;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 简单的webview加载网页
 */
public class ActivityWebView extends BaseNewActivity {

    private static final int REQUEST_LOGIN = 12;
    private static final int REQUEST_LOGIN_FOR_AK = 13;
    /**
     * These request codes are public so other code can start scans or pickers under them;
     * onActivityResult tells the results apart by these values.
     */
    public static final int REQUEST_QR_CODE_SCAN_JS = 10;
    public static final int REQUEST_QR_CODE_SCAN_NATIVE_JS = 11;
    public static final int REQUEST_CAMERA_FOR_URI = 1004;
    public static final int REQUEST_QRCODE_SCAN = 1002;
    public static final int REQUEST_SELECT_IMAGE_FOR_URI = 1003;

    /**
     * Created in initData; setRightMenuInterface, setWebClientListener and the touch and swipe
     * callbacks all use its bridge, so it must exist before they run.
     */
    private JsBridgeHelper jsBridgeHelper;
    private Gson gson;

    public static final String WebviewStr = "FromWebView";

    private LoadDialog loadDialog;
    private WebView webView;
    private ProgressBar pb;
    private BrowserSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Touch-down coordinates saved on ACTION_DOWN and compared with the ACTION_UP position to tell
     * a vertical swipe from a horizontal one.
     */
    private int downX;
    private int downY;

    /**
     * Starts as the url extra and can gain extra query text in initData; onClick and onKeyDown
     * check its prefix later.
     */
    private String mCurUrl = "";
    private String mTitle = "";
    private boolean needCommonParam;
    private String postData;
    private boolean showClose;
    private boolean showOptionMenu;

    //监听重大弱网
    private View errorView;
    /**
     * Set by onReceivedError while a page loads; onPageFinished reads it to show or remove the
     * error overlay and then resets it to false for the next page.
     */
    private boolean hasError;

    //loading框
    public CustomDialog.Builder builder;

    /**
     * Marks that the touch listener opened a loading dialog, so the next onPageStarted dismisses
     * it exactly once.
     */
    private boolean isLoad;

    private ListDialog listDialog;

    /**
     * At most one pending chooser callback is kept in each field; the field stays non-null until
     * uploadImageToWeb or cancelUpload hands a result back and clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mMultiUploadMessage;

    private FrameLayout webFrameLayout;

    /**
     * Defaults to "" so the equals checks in onClick and onKeyDown work even when no type extra
     * was passed.
     */
    private String type = "";
    private HeadBar headBar;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_web_view);
    }

    /**
     * Builds the WebView in code instead of the layout, applies its settings, and adds it as the
     * first child of webFrameLayout so the error view can later sit on top of it.
     */
    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.sys_heard_bar), 0);
        headBar = findViewById(R.id.title_head);
        webFrameLayout = findViewById(R.id.fl_web);
        webView = new WebView(this);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setBlockNetworkImage(false);
        setting.setAppCacheEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setSupportMultipleWindows(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSupportZoom(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setSaveFormData(true);
        // Mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW.
        if (Build.VERSION.SDK_INT > 21) setting.setMixedContentMode(0);
        if (Build.VERSION.SDK_INT > 16) {
            setting.setMediaPlaybackRequiresUserGesture(false);
        }
        // Remote debugging is turned on only when the stored buildType is neither "release" nor
        // "inhouse"; a missing key yields "release" in the first check, so debugging stays off.
        if (!"release".equals(AbSharedUtil.getString("buildType", "release"))
                && !"inhouse".equals(AbSharedUtil.getString("buildType", "inhouse"))) {
            if (Build.VERSION.SDK_INT >= 19) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Below API 21, cookies are enabled through CookieSyncManager; from API 21 on, third-party
        // cookies are allowed for this WebView and the store is flushed.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(this);
            cookieManager.setAcceptCookie(true);
        } else {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            cookieManager.flush();
        }
        // setAllowUniversalAccessFromFileURLs is public from API 16. Older releases reach it by
        // reflection, and any reflection failure is only printed, which leaves the setting
        // unchanged.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        } else {
            try {
                Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
                if (m != null) {
                    m.invoke(webView.getSettings(), true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        webFrameLayout.addView(webView);
        builder = new CustomDialog.Builder(context);

        swipeRefreshLayout = findViewById(R.id.browser_swipe);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.global_theme_color));
        swipeRefreshLayout.setProgressViewOffset(false, ScreenUtil.dip2px(10), ScreenUtil.dip2px(100));
        // Pull-to-refresh reloads the page. onPageFinished normally clears the spinner, and the
        // delayed task stops it after 30 seconds if no finish callback arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 30 * 1000);
            }
        });

        // Inflated without a parent. onPageFinished attaches it over the WebView only after a load
        // error.
        errorView = LayoutInflater.from(this).inflate(R.layout.web_error_view, null);

        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        pb = findViewById(R.id.pb);
        pb.setMax(100);

        loadDialog = new LoadDialog(this);
        initRightMenu();
    }


    /**
     * 立即在当前界面打开h5界面
     */
    public static void start(Context context, String url, String title) {
        // Delegates with needCommonParam false, so initData loads the URL without extra query
        // parameters.
        start(context, url, title, false);
    }

    /**
     * 立即在当前界面打开h5界面
     */
    public static void start(Context context, String url, String title, boolean needCommonParam) {
        // FLAG_ACTIVITY_NEW_TASK lets this overload be called with a non-Activity context such as
        // the application context.
        Intent intent = new Intent();
        intent.setClass(context, ActivityWebView.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("needCommonParam", needCommonParam);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 立即在当前界面打开h5界面
     */
    public static void start(Context context, String url, String title, Serializable param) {
        // Leaves out needCommonParam and the task flag. initData then falls back to its default of
        // true, and the caller must pass an Activity context.
        Intent intent = new Intent();
        intent.setClass(context, ActivityWebView.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        jsBridgeHelper = new JsBridgeHelper(this, handler, webView);
        if (getIntent().getExtras() != null) {
            mTitle = StringUtil.getNotNullString(getIntent().getStringExtra("title"));
            mCurUrl = getIntent().getStringExtra("url");
            // An empty url ends setup here, so no bridge handlers, client listeners or touch
            // handling are registered and nothing is loaded.
            if (TextUtils.isEmpty(mCurUrl)) {
                return;
            }
            // Defaults to true when the key is missing. For example, the Serializable overload of
            // start still gets the safe-ak conversion and the brokerKid parameter appended.
            needCommonParam = getIntent().getBooleanExtra("needCommonParam", true);
            if (needCommonParam) {
                mCurUrl =  UrlSecurityUtil.getSafeAkUrl(mCurUrl);
                mCurUrl = mCurUrl + "&brokerKid=" + AbUserCenter.getBrokerID();
            }
            postData = getIntent().getStringExtra("postData");
            showClose = getIntent().getBooleanExtra("showClose", false);
            showOptionMenu = getIntent().getBooleanExtra("showOptionMenu", false);
        }
        webView.clearCache(true);
        String webViewUserAgent = webView.getSettings().getUserAgentString();
        //拼接ua
        webView.getSettings().setUserAgentString(webViewUserAgent + " TopsV5 tops-loop/" + getAppVersion());
        swipeRefreshLayout.setCanChildScrollUpCallback(new BrowserSwipeRefreshLayout.CanChildScrollUpCallback() {
            @Override
            public boolean canSwipeRefreshChildScrollUp() {
                // Returning true tells the swipe layout that the child can still scroll up, which
                // blocks pull-to-refresh while the page is scrolled down or while the bridge has
                // switched refresh off.
                return webView.getScrollY() > 0 || !jsBridgeHelper.isSwipeRefreshEnable();
            }
        });

        setRightMenuInterface();
        setWebClientListener();

        headBar.setCloseBtn(showClose);
        headBar.setRightBtn(showOptionMenu);

        if (this.getIntent().getBooleanExtra("isWebUrl", true)) {
            if (!StringUtil.isNull(postData)) {
                try {
                    // The body is sent as UTF-8 bytes. If encoding or posting throws, the error is
                    // only printed and nothing is loaded.
                    webView.postUrl(mCurUrl, postData.getBytes("utf8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // If the initial URL is one that checkUrl handles natively, such as tel: or a club
                // deep link, the action runs and this empty screen closes.
                if (checkUrl(mCurUrl)) finish();
                else if (mCurUrl.startsWith("http") || mCurUrl.startsWith("https")) {
                    webView.loadUrl(mCurUrl);
                } else
                    webView.loadUrl("http://" + mCurUrl);
            }
        } else {
            webView.loadDataWithBaseURL("about：blank", getIntent().getStringExtra("url"), "text/html", "utf-8", "");
        }
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // flag stays false, so the WebView still receives every touch event for its own
                // scrolling and clicks.
                boolean flag = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        int upx = (int) event.getX();
                        int upy = (int) event.getY();

                        // The swipe-to-reload gesture applies only when the screen title equals
                        // the tb_credit_detail string; on every other page ACTION_UP is passed on
                        // untouched.
                        if (!mTitle.equals(getResources().getString(R.string.tb_credit_detail))) {
                            return false;
                        }
                        // Mostly-vertical swipes count: a down at (100, 50) and an up at (110,
                        // 300) give 10 < 250. The page must also be scrolled to the top and must
                        // not have been opened by POST.
                        if (Math.abs(upx - downX) < Math.abs(upy - downY) &&
                                webView.getScrollY() == 0 && StringUtil.isNull(postData)) {
                            // The caches, form data, history and view are cleared before the
                            // JavaScript reload. isLoad lets onPageStarted close the loading
                            // dialog opened here.
                            isLoad = true;
                            builder.createLoadingDialog2(getResources().getString(R.string.tb_loading)).show();
                            webView.clearCache(true);
                            webView.clearFormData();
                            webView.clearHistory();
                            webView.clearView();
                            webView.loadUrl("javascript:window.location.reload( true )");
                        }
                        break;

                    default:
                        break;
                }
                return flag;
            }
        });
        jsBridgeHelper.setJsBridgeListener(new MyJsBridgeListener());
    }

    /**
     * Reads versionName from the package manager. If the package is not found it returns "", so
     * the user-agent marker ends with a bare slash.
     */
    public String getAppVersion() {
        String version = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * The names and listeners lists are matched by index: copy link, refresh, open in the system
     * browser. setOptionMenu in MyJsBridgeListener can later replace the button action set here.
     */
    private void initRightMenu() {
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.copy_web_link));
        names.add(getString(R.string.web_refresh));
        names.add(getString(R.string.open_with_system_browser));
        List<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.dismiss();
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // getOriginalUrl is used for both copying and opening, so the address is the one
                // first requested for the current entry rather than any redirect target.
                ClipData clipData = ClipData.newPlainText("url", webView.getOriginalUrl());
                clipboardManager.setPrimaryClip(clipData);
            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.dismiss();
                webView.reload();
            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(webView.getOriginalUrl()));
                startActivity(intent);
            }
        });
        listDialog = new ListDialog(context, names, listeners);
        headBar.setRightBtnBg(R.drawable.btn_more);
        headBar.setBtnAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.show();
            }
        });
    }

    /**
     * 注册给h5调用的右上角menu的接口
     */
    private void setRightMenuInterface() {
        // Each handler does nothing unless jsBridgeHelper.isJsAccessible() reports that the
        // current page may use the bridge; this check runs on every call.
        jsBridgeHelper.getBridge().registerHandler("hideOptionMenu", new WebViewJavascriptBridge.WVJBHandler() {

            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                if (!jsBridgeHelper.isJsAccessible()) {
                    //Js不可访问
                    return;
                }
                headBar.setRightBtn(false);
            }
        });

        jsBridgeHelper.getBridge().registerHandler("hideNavigationBar", new WebViewJavascriptBridge.WVJBHandler() {

            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                if (!jsBridgeHelper.isJsAccessible()) {
                    //Js不可访问
                    return;
                }
                headBar.setVisibility(View.GONE);
                // Hiding the bar also makes the status bar translucent with dark text, so the page
                // can draw under it.
                StatusBarUtil.setTranslucentForImageViewInFragment(ActivityWebView.this, 0, null);
                StatusBarUtil.setLightMode(ActivityWebView.this);
                StatusBarUtil.setStatusTextColor(ActivityWebView.this, false);
            }
        });

        jsBridgeHelper.getBridge().registerHandler("showNavigationBar", new WebViewJavascriptBridge.WVJBHandler() {

            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                if (!jsBridgeHelper.isJsAccessible()) {
                    //Js不可访问
                    return;
                }
                headBar.setVisibility(View.VISIBLE);
            }
        });

        jsBridgeHelper.getBridge().registerHandler("showOptionMenu", new WebViewJavascriptBridge.WVJBHandler() {

            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                if (!jsBridgeHelper.isJsAccessible()) {
                    //Js不可访问
                    return;
                }
                headBar.setRightBtn(true);
            }
        });

        jsBridgeHelper.getBridge().registerHandler("returnIdcard", new WebViewJavascriptBridge.WVJBHandler() {

            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                if (!jsBridgeHelper.isJsAccessible()) {
                    //Js不可访问
                    return;
                }
                // Sends back the Serializable param extra as Gson JSON. Without that extra the
                // callback is never called.
                Serializable param = getIntent().getSerializableExtra("param");
                if (param != null) jsCallback.callback(gson.toJson(param));
            }
        });
    }

    /**
     * 给WebViewClient和WebChromeClient设置一个每个类的子类都可以有的接口
     */
    private void setWebClientListener() {
        // Connects WebView client events to this screen. Navigations go to checkUrl, load errors
        // switch the error overlay on, and finished loads update the title and refresh spinner.
        jsBridgeHelper.getBridge().setWebViewClientListener(new WebViewJavascriptBridge.CustomWebViewClientListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //url返回值： return true拦截访问这个url地址 否则为false不拦截
                return checkUrl(url);
            }

            @Override
            public void onPageStarted() {
                if (isLoad) {
                    isLoad = false;
                    builder.dismiss();
                }
            }

            @Override
            public void onPageFinished() {
                String webPageTitle = StringUtil.getNotNullString(webView.getTitle());
                setHeadTitle(webPageTitle);
                swipeRefreshLayout.setRefreshing(false);
                if (hasError) {
                    errorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (webView != null) webView.reload();
                        }
                    });
                    // Removing before adding prevents adding the view twice, which would throw
                    // because a view can have only one parent; on repeated errors it stays on top.
                    webFrameLayout.removeView(errorView);
                    webFrameLayout.addView(errorView);
                } else {
                    // A second child can only be the error overlay, so it is removed after a load
                    // without errors.
                    if (webFrameLayout.getChildCount() > 1) {
                        webFrameLayout.removeView(errorView);
                    }
                }
                hasError = false;
            }

            @Override
            public void onReceivedError() {
                hasError = true;
            }
        });
        jsBridgeHelper.getBridge().setChromeClientListener(new WebViewJavascriptBridge.CustomChromeClientListener() {
            @Override
            public void onProgressChanged(int newProgress) {
                // The bar is hidden once progress reaches 100.
                pb.setProgress(newProgress);
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(String title) {
                setHeadTitle(title);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // Keeps only the first request. While a callback is pending, later requests are
                // dropped and left unanswered.
                if (mUploadMessage == null) {
                    mUploadMessage = uploadMsg;
                    popPicSelectMenu();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning false when a callback is already pending tells the WebView this
                // request will not be served, so the page is not left waiting on a callback this
                // screen will never call.
                if (mMultiUploadMessage == null) {
                    mMultiUploadMessage = filePathCallback;
                    popPicSelectMenu();
                } else return false;
                return true;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The new WebView is never added to the layout. It only catches the first URL a
                // window.open or target=_blank link tries to load and opens that URL in a fresh
                // ActivityWebView without common parameters.
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        //url返回值： return true拦截访问这个url地址 否则为false不拦截
                        ActivityWebView.start(ActivityWebView.this, url, "");
                        return true;
                    }
                });
                // Giving the new view to the WebViewTransport and sending resultMsg is how the
                // WebView gets the child window; returning true confirms that a window was
                // created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

        });
    }

    //弹框窗--图片上传
    private PhotoDialog menuDialog;

    /**
     * Every path through this dialog has to end in uploadImageToWeb or cancelUpload. Otherwise the
     * pending ValueCallback is never answered, and openFileChooser ignores all later requests.
     */
    public void popPicSelectMenu() {
        menuDialog = new PhotoDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.dismiss();
                int viewId = v.getId();
                if (viewId == R.id.btn_take_photo) {
                    // The camera path needs storage and camera permissions. If they are denied, or
                    // PhotoUtil.camera returns null, the pending request is answered with null.
                    AbRxPermission.checkPermission(ActivityWebView.this, new RxCallBack() {
                                                       @Override
                                                       public void onOk() {
                                                           if (PhotoUtil.camera(ActivityWebView.this, REQUEST_CAMERA_FOR_URI) == null) {
                                                               cancelUpload();
                                                           }
                                                       }

                                                       @Override
                                                       public void onCancel() {
                                                           AbToast.show("请打开相机权限！");
                                                           cancelUpload();
                                                       }

                                                       @Override
                                                       public void onNeverAsk(Activity activity, String noChPermission) {
                                                           AbToast.show("请打开相机权限！");
                                                           cancelUpload();
                                                       }
                                                   }
                            , Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.CAMERA);
                } else if (viewId == R.id.btn_pick_photo) {
                    // The picked photo arrives in onActivityResult under
                    // REQUEST_SELECT_IMAGE_FOR_URI. A picker closed without a photo also ends in
                    // cancelUpload there.
                    PhotoUtil.startPhotoSingleSelectActivity(ActivityWebView.this, REQUEST_SELECT_IMAGE_FOR_URI, false);
                } else {
                    cancelUpload();
                }
            }
        });
        // Also covers back-press and outside-touch dismissal, so the page's file request is
        // resolved even when no button is pressed.
        menuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelUpload();
            }
        });
        // The dialog's own 取消 only dismisses it; cancelling it tells the page that no file was chosen.
        menuDialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.cancel();
            }
        });
        menuDialog.show();
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Event 60000 reloads every open instance except the one whose hashCode equals the event's
     * data. getData() must hold an Integer for the cast to work.
     */
    @Override
    public void onReceive(BaseResponse baseResponse) {
        //刷新其他的
        if (baseResponse.getCmd() == 60000) {
            if ((int) baseResponse.getData() != hashCode()) {
                this.webView.reload();
            }
        }
    }

    /**
     * Turns the upload_image_web result into a ResultData: code 0 means success and anything else,
     * including a null result, is a failure. It then reports to the page through the bridge and
     * always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.upload_image_web) {
            KResponseResult result = (KResponseResult) msg.obj;
            ResultData resultData = new ResultData();
            if (result != null && result.getCode() == 0) {
                resultData.setSuccess(context.getString(R.string.upload_succeed));
            } else {
                resultData.setErrMsg(context.getString(R.string.upload_failed));
            }
            jsBridgeHelper.uploadImgCallback(resultData);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Back in the header. Small-tools screens and map URLs finish, otherwise the WebView goes
        // one history step back if it can, and the screen closes when no history is left.
        if (v.getId() == R.id.rvBack) {
            if (type.equals(ActivityWebView.Type.SMALLTOOLS.getValue())) {
                finish();
            }

            if (mCurUrl.startsWith("http://ditu.google.cn/maps")) {
                finish();
            }

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type.equals(ActivityWebView.Type.SMALLTOOLS.getValue())) {
                finish();
            }

            if (mCurUrl.startsWith("http://ditu.google.cn/maps")) {
                finish();
            }

            // With history available, back is consumed here and the header is updated from the
            // title of the page just returned to. Without history, the base class handles the key.
            if (webView.canGoBack()) {
                webView.goBack();
                //刷新标题
                mTitle = StringUtil.getNotNullString(webView.getTitle());
                setHeadTitle(mTitle);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Titles that look like addresses or internal pages are cleared: empty text, text starting
     * with "http", or text containing "h5" or "apitops". For example, "h5 detail" is shown as an
     * empty title.
     */
    private void setHeadTitle(String webPageTitle) {
        if (!TextUtils.isEmpty(webPageTitle) && !webPageTitle.startsWith("http") && !webPageTitle.startsWith("https")
                && !webPageTitle.contains("h5") && !webPageTitle.contains("apitops")) {
            headBar.setTitleTvString(webPageTitle);
        } else {
            headBar.setTitleTvString("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before destroy() is called on it.
        webFrameLayout.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Compresses up to nine image paths into JPEG data URLs for the bridge, each at the bridge's
     * upload size. The result always has nine slots: with two paths, slots 0 and 1 hold data URLs
     * and slots 2 to 8 hold "". Paths after the ninth are ignored.
     */
    private class CompressImageTask extends AsyncTask<String, Integer, String[]> {
        @Override
        protected String[] doInBackground(String... params) {
            //最多9个
            String[] base64 = new String[9];
            for (int i = 0; i < 9; i++) {
                if (i < params.length) {
                    String file = PhotoUtil.createTempFileWithSize(params[i], "temp.jpg",
                            jsBridgeHelper.getUploadImgSize());
                    base64[i] = "data:image/jpg;base64," + PhotoUtil.imgToBase64(file);
                } else base64[i] = "";
            }
            return base64;
        }

        @Override
        protected void onPostExecute(String[] base64) {
            // onPostExecute already runs on the main thread. Posting the dismiss puts it behind
            // messages already in the queue, and the bridge callback below runs first.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadDialog.dismiss();
                }
            });
            jsBridgeHelper.selectImgCallback(base64);
        }
    }


    /**
     * A null or empty path, or a path that is not an existing regular file, cancels the request.
     * Otherwise the file's Uri goes to whichever callback is pending, the single-file one first,
     * and that field is cleared.
     */
    private void uploadImageToWeb(String fileName) {
        if (StringUtil.isNullOrEmpty(fileName)) {
            cancelUpload();
            return;
        }
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            Uri uri = AbFileUtils.getFileUri(this, file);
            //小于5.0
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            }
            //大于5.0
            else if (mMultiUploadMessage != null) {
                mMultiUploadMessage.onReceiveValue(new Uri[]{uri});
                mMultiUploadMessage = null;
            }
        } else {
            cancelUpload();
        }
    }

    /**
     * Passing null to onReceiveValue tells the WebView that no file was chosen. Both fields are
     * cleared so the next file request from the page is accepted.
     */
    private void cancelUpload() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mMultiUploadMessage != null) {
            mMultiUploadMessage.onReceiveValue(null);
            mMultiUploadMessage = null;
        }
    }

    /**
     * The two *_FOR_URI codes finish a page file request and run even on cancel, so the pending
     * callback is always answered. Codes 2 and 123 compress a photo for the bridge; code 123 takes
     * only the first picked path. The two scan codes either return the raw text to the page or
     * load it as a URL.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA_FOR_URI) {
            //拍照选完图
            uploadImageToWeb(resultCode == RESULT_OK ? PhotoUtil.fileName : null);
        } else if (requestCode == REQUEST_SELECT_IMAGE_FOR_URI) {
            String picUrl = data != null ? data.getStringExtra("photoPath") : null;
            uploadImageToWeb(picUrl);
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            String filepath = PhotoUtil.fileName;
            if (filepath != null) {
                loadDialog.show();
                new CompressImageTask().execute(filepath);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_QR_CODE_SCAN_JS) {
            if (data != null) {
                String resultStr = data.getStringExtra("rawResult");
                jsBridgeHelper.selectImgCallback(resultStr);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_QR_CODE_SCAN_NATIVE_JS) {
            if (data != null) {
                String resultStr = data.getStringExtra("rawResult");
                if (!resultStr.startsWith("http://") && !resultStr.startsWith("https://")) {
                    resultStr = "http://" + resultStr;
                }
                webView.loadUrl(resultStr);
            }
        } else if (resultCode == RESULT_OK && requestCode == 123) {
            ArrayList<String> list = data.getStringArrayListExtra("picUrls");
            if (list.size() > 0) {
                loadDialog.show();
                new CompressImageTask().execute(list.get(0));
            }
        }
    }

    /**
     * 自定义Url分发,并做拦截处理
     */
    private boolean checkUrl(String url) {
        boolean isUrlIntercept = true;
        //返回
        if (url.equals("kk://toindex")) {
            return isUrlIntercept;
        }
        //电话
        if (url.startsWith("tel:")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return isUrlIntercept;
        }
        //topbroker://club/topicDetail?id=1186
        if (url.startsWith("topbroker://club/topicDetail")) {
            String talkId = "";
            try {
                Uri uri = Uri.parse(url);
                talkId = uri.getQueryParameter("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent i = new Intent(context, ActivityTopicDetail.class);
            i.putExtra("isTopic", true);
            i.putExtra("talkType", talkId);
            ActivityManagerUtils.getManager().goTo(this, i);
            return isUrlIntercept;
        }
        //topbroker://club/stateDetail?id=1186
        if (url.startsWith("topbroker://club/stateDetail")) {
            String talkId = "";
            try {
                Uri uri = Uri.parse(url);
                talkId = uri.getQueryParameter("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent i = new Intent(context, ActivityPostDetail.class);
            i.putExtra("id", talkId);
            i.putExtra("extra", getIntent().getStringExtra("extra"));
            ActivityManagerUtils.getManager().goTo(this, i);
            return isUrlIntercept;
        }
        //topbroker://club/brokerDetail?id=1186
        if (url.startsWith("topbroker://club/brokerDetail")) {
            String brokerId = "";
            try {
                Uri uri = Uri.parse(url);
                brokerId = uri.getQueryParameter("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this, ActivityBrokerPost.class);
            intent.putExtra("brokerId", brokerId);
            intent.putExtra("brokerName", "");
            ActivityManagerUtils.getManager().goTo(this, intent);
            return isUrlIntercept;
        }
        //支付宝
        if (url.startsWith("alipays:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return isUrlIntercept;
        }
        //拦截 app scheme
        if (url.startsWith("alvevan://")) {
            url = url.replaceFirst("alvevan://", "http://");

            Intent i = new Intent(context, ActivityWebView.class);
            i.putExtra("url", UrlSecurityUtil.getSafeAkUrl(url));
            startActivity(i);
            return isUrlIntercept;
        }
        // Any URL with topsDownload=true is saved into the myDoc folder of external storage and
        // then opened. The loading dialog is closed on success, on failure, and when the name
        // check rejects the file.
        if (url.contains("topsDownload=true")) {
            netWorkLoading.show();
            Uri uri = Uri.parse(url);
            String fileName = uri.getQueryParameter("fileName");
            String aInfo = Environment.getExternalStorageDirectory().getPath().concat("/").concat("myDoc");
            // A fileName such as "../x.pdf" resolves outside myDoc and is refused before any
            // download starts. A URL without a fileName parameter skips this check.
            if (fileName != null && !isInsideDir(aInfo, fileName)) {
                netWorkLoading.dismissDialog();
                AbToast.show("下载文件失败");
                return isUrlIntercept;
            }
            FileDownloadUtil.getInstance().download(url, aInfo, fileName, new FileDownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String file) {
                    FileOpenUtils.open(context, file);
                    netWorkLoading.dismissDialog();
                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed() {
                    netWorkLoading.dismissDialog();
                    AbToast.show("下载文件失败");
                }
            });
            return isUrlIntercept;
        }

        return false;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * separator appended to base keeps a sibling such as "myDocOther" from matching, and a name
     * that resolves to the directory itself also returns false. Any IOException returns false.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * H5 右上角更多按钮点击事件
     */
    private void rightBtnClick() {
        //先判断h5是否注册过
        webView.evaluateJavascript("moreBtnEventInterceptRegister", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // evaluateJavascript returns its result as JSON, so "true" means the page's global
                // moreBtnEventInterceptRegister is the boolean true. A string "true" would arrive
                // with quotes and falls through to callNativeRightBtnClick.
                if (value != null && value.equals("true")) {
                    jsBridgeHelper.getBridge().callHandler("moreBtnEventIntercept");
                } else {
                    //h5不会处理的业务逻辑
                    callNativeRightBtnClick();
                }
            }
        });
    }

    /**
     * 调用原生的Js注册事件
     */
    public void callNativeRightBtnClick() {
    }

    /**
     * 分类
     */
    public enum Type {
        /**
         * The value strings are compared against the "type" intent extra; only SMALLTOOLS is
         * checked, and it makes back close the screen directly.
         */
        SMALLTOOLS("small_tools"), // 小工具
        MALL("mall"); //积分商城

        private String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Receives page requests from the bridge and applies them to the header bar. Both right
     * buttons set through setOptionMenu send clicks to rightBtnClick.
     */
    class MyJsBridgeListener implements JsBridgeListener {
        @Override
        public void showOptionMenu(boolean show) {
            headBar.setRightBtn(show);
        }

        @Override
        public void setCanScroll(boolean canScroll) {

        }

        @Override
        public void saveImageToH5(String imgUrl) {

        }

        @Override
        public void setOptionMenu(@Nullable String resName, @Nullable String text, @Nullable String color) {
            // An empty resource name hides the first right button. A non-empty one sets its
            // background by name and replaces the dialog action set in initRightMenu with
            // rightBtnClick.
            if (TextUtils.isEmpty(resName)) {
                headBar.setRightBtn(false);
            } else {
                headBar.setRightBtnBg(resName);
                headBar.setRightBtn(true);
                headBar.setBtnAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rightBtnClick();
                    }
                });
            }
            if (TextUtils.isEmpty(text)) {
                headBar.setRightBtnTwo(false);
            } else {
                if (!TextUtils.isEmpty(color)) {
                    // A missing "#" is added, so "ff0000" becomes "#ff0000". If parsing fails the
                    // old text color stays, but the text and click action are still set.
                    if (!color.startsWith("#")) {
                        color = "#" + color;
                    }
                    try {
                        headBar.setRightBtnTwoStringColor(Color.parseColor(color));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                headBar.setRightBtnTwoString(text);
                headBar.setBtnTwoAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rightBtnClick();
                    }
                });
            }
        }

        @Override
        public void showHeaderBar(boolean show) {
            headBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setNavigationBarStyle(String color, float alpha, String title) {
            // A single try block covers every step, so an invalid bar color also skips the title
            // color. The alpha set before the failure stays applied. Both colors accept values
            // without a leading "#".
            try {
                headBar.setAlpha(alpha);
                if (!TextUtils.isEmpty(color)) {
                    if (!color.startsWith("#")) {
                        color = "#" + color;
                    }
                    headBar.setBackgroundColor(Color.parseColor(color));
                    StatusBarUtil.setStatusTextColor(ActivityWebView.this, Color.parseColor(color));
                }

                if (!TextUtils.isEmpty(title)) {
                    if (!title.startsWith("#")) {
                        title = "#" + title;
                    }
                    headBar.getTvTitle().setTextColor(Color.parseColor(title));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
