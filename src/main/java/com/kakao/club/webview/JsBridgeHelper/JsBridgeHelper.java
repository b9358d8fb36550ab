/*
 * Serves as the native side of a JavaScript bridge for one WebView page, answering named calls
 * from web pages with native features such as sharing, request signing, access tokens, image
 * picking, QR scanning, face detection, screen navigation and header or refresh settings. The
 * constructor loads a domain allow-list from a raw resource and then registers each named handler
 * on a WebViewJavascriptBridge. Most handlers first call isJsAccessible, which compares the
 * WebView's current host against that list, and silently drop the call when it fails. Calls that
 * finish in another activity (image choice, QR scan) keep the page's callback in a field, and the
 * host activity later delivers the result through selectImgCallback or scanCallBack. Header,
 * scroll and navigation-bar changes are forwarded to an optional JsBridgeListener, while the
 * swipe-refresh flag is stored here and read back by the host through isSwipeRefreshEnable.
 */
package com.kakao.club.webview.JsBridgeHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.common.support.utils.AbDialog;
import com.common.support.utils.AbUserCenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.clubqrcode.ActivityScan;
import com.kakao.club.util.ShareUtils;
import com.kakao.club.view.PhotoDialog;
import com.kakao.club.vo.OpenImagePreview;
import com.kakao.club.webview.vobean.BrowserSettingData;
import com.kakao.club.webview.vobean.CheckJsApiData;
import com.kakao.club.webview.vobean.FaceDetectData;
import com.kakao.club.webview.vobean.JsWhiteListData;
import com.kakao.club.webview.vobean.NativeActivityData;
import com.kakao.club.webview.vobean.PictureData;
import com.kakao.club.webview.vobean.QrCodeData;
import com.kakao.club.webview.vobean.ShareData;
import com.kakao.club.webview.vobean.ShowAlertData;
import com.kakao.club.webview.vobean.ShowTipsData;
import com.kakao.club.webview.vobean.SignJsData;
import com.kakao.club.webview.vobean.SignJsResultData;
import com.kakao.club.webview.vobean.UserAuthority;
import com.kakao.common.utils.FaceDetectUtils;
import com.kakao.topbroker.R;
import com.lidroid.xutils.util.MD5Util;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.interceptor.SignInterceptor;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.telnono.main.baseplatform.adapter.DialogListAdapter;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ApplicationUtils;
import com.telnono.main.baseplatform.util.OauthSignUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.LoadDialog;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * 该类作用是：js all的api的注册和响应，只处理和js的交互
 * 该类不处理：界面逻辑的处理和反应
 */

public class JsBridgeHelper {

    public static final String TAG = "JsBridgeHelper";

    /**
     * Its current URL is read on every isJsAccessible check, so the allow-list test follows
     * whatever page is loaded at the moment a call arrives, not the page that was first opened.
     */
    private WebView webView;
    private Gson gson;
    private Handler handler;
    /**
     * Holds the allowed domains without a leading dot. A host passes when it equals an entry or
     * ends with a dot plus that entry.
     */
    private List<String> jsWhiteList;
    private WebViewJavascriptBridge bridge;
    private Activity activity;

    /**
     * 选择图片
     */
    private WebViewJavascriptBridge.WVJBResponseCallback selectImgCallback;
    private PhotoDialog menuDialog;
    /**
     * Image size sent by the last chooseImage call. The host reads it through getUploadImgSize
     * when it processes the picked pictures.
     */
    private int size;

    /**
     * 上传图片
     */


    private WebViewJavascriptBridge.WVJBResponseCallback uploadImgCallback;

    /**
     * Starts true. It is changed only by the swipeRefresh, loadRefreshHeader and
     * uninstallRefreshHeader handlers, and it is only stored here, so the host must read it
     * through isSwipeRefreshEnable.
     */
    private boolean  swipeRefreshEnable = true;
    /**
     * These request codes are handed to ActivityScan.launch, so the host's result handling can
     * tell whether a scan was started for the page (needResult 1) or for native handling.
     */
    public static final int REQUEST_QRCODE_SCAN_JS = 10;
    public static final int REQUEST_QRCODE_SCAN_NATIVE_JS = 11;
    public static final int REQUEST_LOGIN = 12;
    public static final int REQUEST_LOGIN_FOR_AK = 13;
    /**
     * getJumpClass 各模块页面所在的包，模块 all 只能打开这些包里的页面
     */
    private static final String[] JUMP_PACKAGES = {"com.kakao.club.activity.", "com.kakao.second.activity.",
            "com.kakao.common.activity.", "com.easemob.imui.control.singlechat.activity.", "com.kakao.topbroker.Activity.",
            "com.kakao.finance.activity.", "com.kakao.topbroker.control.recommend.activity.",
            "com.kakao.topbroker.control.credit.activity.", "com.kakao.topbroker.control.main.activity.",
            "com.alvevan.loop.shulouloan."};
    /**
     * 人脸检测
     */

    private WebViewJavascriptBridge.WVJBResponseCallback faceDetectCallBack;
    /**
     * Shared between the faceDetect handler, which creates it, and FaceDetectTask.onPostExecute,
     * which dismisses it. A second detection started before the first ends replaces the reference,
     * so the first dialog is no longer reachable from here.
     */
    private LoadDialog loadDialog;

    /**
     * 扫一扫
     */
    private WebViewJavascriptBridge.WVJBResponseCallback scanCallBack;

    /**
     * js的事件监听
     */
    private JsBridgeListener jsBridgeListener;
    /**
     * Field order matters. gson must exist before initJsWhiteList parses the resource, and
     * activity and webView must be set before initBridge builds the bridge around them.
     */
    public JsBridgeHelper(Activity activity, Handler handler, WebView webView) {
        this.activity = activity;
        this.handler = handler;
        this.webView = webView;
        gson = new Gson();
        jsWhiteList = new ArrayList<>();
        initJsWhiteList();
        initBridge();

    }


    public WebViewJavascriptBridge getBridge() {
        return bridge;
    }

    /**
     * Returns 0 until a chooseImage call has supplied a size.
     */
    public int getUploadImgSize() {
        return size;
    }

    public boolean isSwipeRefreshEnable() {
        return swipeRefreshEnable;
    }

    /**
     * The host activity calls this with the picked images. It does nothing if no chooseImage call
     * has stored a callback, and the callback is not cleared, so later calls still reach the same
     * page callback.
     */
    public void selectImgCallback(Object data) {
        if (selectImgCallback != null) {
            selectImgCallback.callback(data);
        }
    }

    public void uploadImgCallback(Object data) {
        if (uploadImgCallback != null) {
            uploadImgCallback.callback(data);
        }
    }



    //初始化JS白名单
    private void initJsWhiteList() {

       //获取JS白名单数据
        InputStream is = activity.getResources().openRawResource(R.raw.tbwebservicesafetydomain);
        // Reads the whole raw resource line by line into one string, keeping line breaks, before
        // parsing it as JSON.
        InputStreamReader in = new InputStreamReader(is);
        BufferedReader breader = new BufferedReader(in);
        StringBuilder sb = new StringBuilder();
        String line = "";
        try {

            line = breader.readLine();
            while (line != null) {

                sb.append(line);
                sb.append("\n");
                line = breader.readLine();
            }
        } catch (IOException e) {
            // On a read failure the list keeps the empty value set in the constructor, so
            // isJsAccessible then rejects every page.
            return;
        }
        String content = sb.toString();

        //解析JS白名单
        KResponseResult<JsWhiteListData> result = gson.fromJson(content, new TypeToken<KResponseResult<JsWhiteListData>>() {
        }.getType());
        // The resource is expected to hold a KResponseResult wrapper. Only its data part is used
        // here.
        JsWhiteListData jsWhiteListData = result.getData();
        jsWhiteList = new ArrayList<>();


        // Only the release list from the resource is kept, and it replaces the empty list created
        // just above.
        jsWhiteList = jsWhiteListData.getRelease();

    }

    /**
     * Builds the bridge with a default handler that ignores whatever it receives, then registers
     * each named handler. Page calls are only answered for names registered here.
     */
    private void initBridge() {

        //初始化bridge和默认的处理
        bridge = new WebViewJavascriptBridge(activity, webView, new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {


            }
        });
        // The registration order matters for duplicate names: setShareOptionMenu, which runs
        // later, registers shareWeiXinTimeLine and shareWeiXinFriends again with handlers that
        // call ShareUtils.share with its own platform constants.
        setShareBridgeInterface();    //微信分享导航
        setCloseBrowserInterface();   //关闭webview
        setSelectDialogInterface();   //弹出选择框
        setTipsInterface();           //提示信息
        setSignV4JsApi();   //加签
        setGotoNativeActivityInterface();   //进入原生Activity触发

        setIsExistInterface();       //校验JS-API是否存在(使用在部分JS-API的兼容)
        setGetAkInterface();         //获取用户信息
        setImageChooseInterface();   //图片多选器
        setFaceDetectInterface();    //人脸识别
        setEnableSwipeRefreshInterface(); //锁定下拉刷新

        setNetWorkInterface();             //网络类型
        setShareOptionMenu();          //微信分享
        setHeaderInterface();          //Header
        setImageInterface();           //图片预览
        setQrCodeScanInterface();      //QRCode扫描

        setRequestJsonDataInterface();    //老Web模板控制
    }

    /**
     * 网络状态获取
     */
    private void setNetWorkInterface() {
        // Replies with a one-key map, for example {"networkType":"wifi"}, built by getAPNType. It
        // sends no reply when the page gave no callback.
        bridge.registerHandler("getNetworkType", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback callback) {

                if (!isJsAccessible()) {
                    return;
                }
                if (callback != null) {
                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("networkType", getAPNType(activity));
                    callback.callback(resultMap);
                }
            }
        });
    }



    /**
     * Clears the stored callback after one use, so a second scan result cannot reach an old page
     * callback, and a result that arrives with nothing stored is dropped.
     */
    public void scanCallBack(Object data) {
        if (scanCallBack != null) {
            scanCallBack.callback(data);
            scanCallBack = null;
        }
    }
    /**
     * 从终端获取accessToken
     */
    private void setGetAkInterface() {
        // Replies only for a logged-in user. When nobody is logged in the page callback is never
        // called, so the page must not wait for it.
        bridge.registerHandler("getAccessToken", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                boolean isLogin =  AbUserCenter.getLoginTag();
                if (isLogin) {
                    //获取校准的时间
                    String nowtime = OauthSignUtils.getCorrectionTime();
                    String accessToken = AbUserCenter.getAccessToken();
                    //执行签名
                    UserAuthority userAuthority = new UserAuthority();
                    userAuthority.setAgent("android");
                    userAuthority.setAppVersion(ApplicationUtils.getNowVersion());
                    userAuthority.setBrokerKid(AbUserCenter.getBrokerID());
                    // A non-empty secretary user token takes precedence over the normal user
                    // token.
                    userAuthority.setUserToken(TextUtils.isEmpty(AbUserCenter.getSecretaryUserToken()) ? AbUserCenter.getUserToken() : AbUserCenter.getSecretaryUserToken());
                    userAuthority.setTime(nowtime);
                    userAuthority.setAccessToken(accessToken);
                    userAuthority.setSource(UrlSecurityUtil.getSourceString());
                    // The signature is the MD5 of accessToken, then the corrected time, then a
                    // fixed salt, joined in that order. The same time string is placed in the
                    // reply so the pair can be checked together.
                    String sign = accessToken + nowtime + "YOUR_H5_AUTH_SALT";   //签名串
                    sign = MD5Util.stringToMD5(sign);
                    userAuthority.setSign(sign);
                    jsCallback.callback(userAuthority);
                }
            }
        });
    }

    /**
     * 微信和QQ分享
     */
    private void setShareBridgeInterface() {
        //微信朋友圈分享
        bridge.registerHandler("shareWeiXinTimeLine", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // The platform argument is a plain name string that ShareUtils.share interprets.
                // These five names are the only platforms reachable through this group of
                // handlers.
                shareToPlatform(data, "WechatMoments", jsCallback);
            }
        });
        //微信好友分享
        bridge.registerHandler("shareWeiXinFriends", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                shareToPlatform(data, "Wechat", jsCallback);
            }
        });
        //QQ好友分享
        bridge.registerHandler("shareQQFriends", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                shareToPlatform(data, "QQ", jsCallback);
            }
        });
        //QQ空间分享
        bridge.registerHandler("shareQZone", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                shareToPlatform(data, "QZone", jsCallback);
            }
        });
        //微博分享
        bridge.registerHandler("shareWeiboApp", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                shareToPlatform(data, "SinaWeibo", jsCallback);
            }
        });
    }

    /**
     * 分享到指定平台的方法。
     *
     * @param data     待分享的数据信息
     * @param platform 分享到的平台名称
     * @param callback 提交给web的分享结果信息。
     */
    private void shareToPlatform(String data, String platform, WebViewJavascriptBridge.WVJBResponseCallback callback) {
        // Each share handler in setShareBridgeInterface goes through this check. Data that parses
        // to null is ignored without any reply.
        if (!isJsAccessible()) {
            return;
        }
        ShareData shareData = gson.fromJson(data, new TypeToken<ShareData>() {}.getType());
        if (shareData != null) {
            // The page callback is handed on, so ShareUtils, not this class, decides when and what
            // to report back.
            ShareUtils.share(activity, platform, shareData, callback);
        }

    }

    /**
     * 关闭浏览器接口
     */
    private void setCloseBrowserInterface() {
        bridge.registerHandler("closeWindow", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                // Closes the whole host activity, not just the web content.
                activity.finish();
            }
        });
        bridge.registerHandler("refreshRequest", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                // Posts an EventBus event with command 60000 whose data is this activity's
                // hashCode, so subscribers can compare it against a specific activity.
                BaseResponse<Integer> response = new BaseResponse<>();
                response.setCmd(60000);
                response.setData(activity.hashCode());
                EventBus.getDefault().post(response);
            }
        });
    }

    /**
     * 提示框接口
     */
    private void setTipsInterface() {
        bridge.registerHandler("showHUDTips", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                ShowTipsData showTipsData = gson.fromJson(data, new TypeToken<ShowTipsData>() {}.getType());
                if (showTipsData != null) {
                    // Only the non-null check on the parsed data is used. The dialog always shows
                    // the same fixed text.
                    AbDialog.showConfirmMdDialog(activity, "提示");
                }
            }
        });
    }

    /**
     * 弹出选择框接口
     */
    private void setSelectDialogInterface() {
        bridge.registerHandler("showAlertView", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                ShowAlertData showAlertData = gson.fromJson(data, new TypeToken<ShowAlertData>() {
                }.getType());

                if (showAlertData != null) {
                    // Other button titles come first and the cancel title is appended last. For
                    // example, ["Edit","Delete"] with cancel "Close" gives the rows Edit, Delete,
                    // Close.
                    List<String> dialogList = new ArrayList<>();
                    Collections.addAll(dialogList, showAlertData.getOtherButTitles());
                    dialogList.add(showAlertData.getCanButTitle());

                    View dropDownView = LayoutInflater.from(activity).inflate(R.layout.view_popup_list, null);
                    // The list view is filled only when there is at least one other title. With
                    // none, the dialog shows the inflated layout with no adapter, so not even the
                    // cancel row appears.
                    if (showAlertData.getOtherButTitles().length > 0) {
                        ListView listView = (ListView) dropDownView.findViewById(R.id.lv_popup);
                        // Row clicks are handled through the shared Handler given to the adapter,
                        // not through jsCallback, so this handler never replies to the page.
                        DialogListAdapter listAdap = new DialogListAdapter(
                                activity, handler);
                        listView.setAdapter(listAdap);
                        listAdap.clearTo(dialogList);
                    }
                    CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                    builder.setTitle(showAlertData.getTitle())
                            .setContentView(dropDownView);
                    CustomDialog dialog = builder.createListDialog();
                    dialog.show();
                }

            }
        });
    }

    /**
     * 跳转原生Activity页面
     */
    private void setGotoNativeActivityInterface() {
        bridge.registerHandler("openProductSpecificView", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                NativeActivityData nativeActivityData = gson.fromJson(data, new TypeToken<NativeActivityData>() {}.getType());
                if (nativeActivityData != null) {
                    try {
                        // Both className and module must be non-empty. If either is missing, the
                        // call is dropped without starting anything.
                        if (!TextUtils.isEmpty(nativeActivityData.getClassName())&& !TextUtils.isEmpty(nativeActivityData.getModule())) {
                            Intent intent = new Intent();
                            Class mClass = getJumpClass(nativeActivityData);
                            // A null class means the module name is not recognized, or the module
                            // is "all" with a class outside JUMP_PACKAGES. In both cases nothing
                            // is started.
                            if (mClass == null) {
                                return;
                            }
                            intent.setClass(activity, mClass);
                            // Extras are added before startActivity. A bad numeric extra throws
                            // here, so the activity is not started.
                            getJumpParams(nativeActivityData, intent);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 加签接口
     */
    private void setSignV4JsApi() {
        bridge.registerHandler("signV4JsApi", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }

                SignJsData signJsData = gson.fromJson(data, new TypeToken<SignJsData>() {}.getType());
                if(AbPreconditions.checkNotNullRetureBoolean(signJsData)){
                    if (signJsData.getUrl().startsWith("http://") || signJsData.getUrl().startsWith("https://")) {
                        String url = signJsData.getUrl().split("//")[1];
                        signJsData.setUrl(url);
                    }
                    //签名字符串
                    String signString = "";

                    //data字段MD5加密
                    String jsonData = "00000000000000000000000000000000";     //32个0
                    // With a non-empty body the MD5 of the body text is used. Otherwise the fixed
                    // placeholder above takes its place in the signed string.
                    if (!TextUtils.isEmpty(signJsData.getJsonData())) {
                        jsonData = MD5Util.stringToMD5(signJsData.getJsonData());
                    }
                    //当前时区
                    String date = AbStdDateUtils.getCurrentTimeZone();
                    // The signed string is the lower-cased URL, then the body digest, then the
                    // time-zone string, then the key. Its MD5 is prefixed with "v4:" to form the
                    // signature.
                    signString = signJsData.getUrl().toLowerCase(Locale.ROOT) + jsonData + date + SignInterceptor.Key.BROKER;      //url+data+date+key
                    String signature = "v4:" + AbMD5.stringToMD5(signString);

                    AbLazyLogger.d(TAG,"signature == " + signature);

                    SignJsResultData signJsResultData = new SignJsResultData();
                    signJsResultData.setSignature(signature);
                    signJsResultData.setDate(date);
                    // Unlike most handlers, which reply with maps or objects, this one replies
                    // with a JSON string holding the signature and the same date string used in
                    // the hash.
                    jsCallback.callback(gson.toJson(signJsResultData));
                }
            }
        });
    }

    /**
     * 校验JS-API是否存在
     */
    private void setIsExistInterface() {
        bridge.registerHandler("checkJsApi", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                CheckJsApiData checkJsApiData = gson.fromJson(data, new TypeToken<CheckJsApiData>() {
                }.getType());
                if (checkJsApiData != null) {
                    String[] jsApiList = checkJsApiData.getJsApiList();
                    Map<String, Boolean> resultMap = new HashMap<>();
                    // Builds a map from each requested name to whether a handler is registered for
                    // it. For example, ["closeWindow","foo"] gives {closeWindow:true, foo:false}.
                    // Repeated names simply write the same key again.
                    for (int i = 0; i < jsApiList.length; i++) {
                        boolean isExits = bridge.isHandlerExits(jsApiList[i]);
                        resultMap.put(jsApiList[i], isExits);
                    }
                    jsCallback.callback(resultMap);
                }
            }
        });
    }

    /**
     * 图片选择器
     */
    private void setImageChooseInterface() {
        bridge.registerHandler("chooseImage", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                PictureData pictureData = gson.fromJson(data, new TypeToken<PictureData>() {}.getType());
                if (pictureData != null) {
                    // The callback and size are stored before any picker opens, because results
                    // return later through selectImgCallback and getUploadImgSize.
                    selectImgCallback = jsCallback;
                    size = pictureData.getSize();
                    // Two source types, for example ["camera","album"], show the choice menu. A
                    // single type opens the camera or the album directly, and any other single
                    // value opens nothing.
                    if (pictureData.getSourceType().length == 2) {
                        popPicSelectMenu(pictureData.getCount());
                    } else {
                        if (pictureData.getSourceType()[0].equals("camera")) {
                            PhotoUtil.camera(activity);
                        } else if (pictureData.getSourceType()[0].equals("album")) {
                            // The album picker is started with request code 123 and the page's
                            // maximum count.
                            PhotoUtil.startPhotoMultiSelectActivity(activity, 123, 0, pictureData.getCount());
                        }
                    }
                }
            }
        });

    }

    /**
     * 旧式html回调接口
     */
    private void setRequestJsonDataInterface() {
        bridge.registerHandler("RequestJsonData", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                if (jsCallback != null) {
                    Map<String, Object> map = getDataMap(data);
                    if (map != null) {
                        String path = (String) map.get("path");
                        if (!TextUtils.isEmpty(path)) {
                            // Only the path getNativeStatusBarHeight is answered. Any other path,
                            // or data that fails to parse, leaves the page callback uncalled.
                            if (path.equals("getNativeStatusBarHeight")) {
                                // The status bar height is converted from pixels to dp before it
                                // is sent, so the page gets a value in layout units.
                                int statusBarHeight = ScreenUtil.px2dip(StatusBarUtil.getStatusBarHeight(activity));
                                jsCallback.callback(statusBarHeight);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 配置导航栏，包含[Header]
     */
    private void setHeaderInterface() {
        bridge.registerHandler("hideOptionMenu", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                if (jsBridgeListener != null) {
                    jsBridgeListener.showOptionMenu(false);
                }
            }
        });

        bridge.registerHandler("showOptionMenu", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                if (jsBridgeListener != null) {
                    jsBridgeListener.showOptionMenu(true);
                }
            }
        });

        bridge.registerHandler("optionMenuImage", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                if (jsBridgeListener != null) {
                    Map<String, Object> map = getDataMap(data);
                    if (map != null) {
                        String imageURL = (String) map.get("imageURL");
                        // An image-only update passes null for title and color, and
                        // optionMenuTitle passes null for the image, so the listener can tell
                        // which parts to change.
                        jsBridgeListener.setOptionMenu(imageURL, null, null);
                    }
                }
            }
        });

        bridge.registerHandler("optionMenuTitle", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                if (jsBridgeListener != null) {
                    Map<String, Object> map = getDataMap(data);
                    if (map != null) {
                        String title = (String) map.get("title");
                        String color = (String) map.get("color");
                        jsBridgeListener.setOptionMenu(null, title, color);
                    }
                }
            }
        });

        bridge.registerHandler("hideNavigationBar", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (jsBridgeListener != null) {
                    jsBridgeListener.showHeaderBar(false);
                }
            }
        });

        bridge.registerHandler("showNavigationBar", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (jsBridgeListener != null) {
                    jsBridgeListener.showHeaderBar(true);
                }
            }
        });

        bridge.registerHandler("setStatusBarStyle", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                Map<String, Object> dataMap = getDataMap(data);
                if (dataMap != null) {
                    // Gson reads untyped JSON numbers as Double, so getMapInt accepts any Number.
                    // For example, {"statusBarStyle":1} gives 1.0, then 1, and passes false to
                    // setStatusTextColor. A missing key gives 0 and passes true.
                    int statusBarStyle = getMapInt(dataMap, "statusBarStyle", 0);
                    StatusBarUtil.setStatusTextColor(activity, statusBarStyle == 0);
                }
            }
        });

        bridge.registerHandler("setNavigationBarStyle", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                Map<String, Object> dataMap = getDataMap(data);

                if (dataMap != null) {
                    String backgroundColor = getMapString(dataMap, "backgroundColor", "");
                    // A missing alpha defaults to 1, and missing colors default to an empty string
                    // for the listener to handle.
                    float alpha = getMapFloat(dataMap, "alpha", 1);
                    String titleColor = getMapString(dataMap, "titleColor", "");
                    // Clamps alpha to the range 0 to 1. For example, 1.7 becomes 1 and -0.2
                    // becomes 0.
                    alpha = Math.min(1, Math.max(0, alpha));

                    if (jsBridgeListener != null) {
                        jsBridgeListener.setNavigationBarStyle(backgroundColor, alpha, titleColor);
                    }
                }
            }
        });
    }

    /**
     * 微信分享
     */
    private void setShareOptionMenu() {
        bridge.registerHandler("shareOptionMenu", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, final WebViewJavascriptBridge.WVJBResponseCallback callback) {
                final ShareData shareData = gson.fromJson(data, new TypeToken<ShareData>() {}.getType());
                // Passes the parsed data straight to ShareUtils.shareCommon, which chooses the
                // share target and reports back through the callback.
                ShareUtils.shareCommon(activity, shareData, callback);
            }
        });
        bridge.registerHandler("shareWeiXinMiniProgram", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
                final ShareData shareData = gson.fromJson(data, new TypeToken<ShareData>() {
                }.getType());
                // The mini-program flag is set on the parsed data before it is shared to WeChat
                // friends.
                shareData.setMiniProgram(true);
                ShareUtils.share(activity, ShareUtils.SHARE_WECHAT_FRIENDS, shareData, callback);
            }
        });
        bridge.registerHandler("shareWeiXinTimeLine", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
                final ShareData shareData = gson.fromJson(data, new TypeToken<ShareData>() {
                }.getType());
                ShareUtils.share(activity, ShareUtils.SHARE_WECHAT_CIRCLE, shareData, callback);
            }
        });
        bridge.registerHandler("shareWeiXinFriends", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
                final ShareData shareData = gson.fromJson(data, new TypeToken<ShareData>() {
                }.getType());
                ShareUtils.share(activity, ShareUtils.SHARE_WECHAT_FRIENDS, shareData, callback);
            }
        });
    }

    /**
     * 图片预览
     */
    private void setImageInterface() {
        bridge.registerHandler("openImagePreview", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                OpenImagePreview remotePreview = gson.fromJson(data, new TypeToken<OpenImagePreview>() {
                }.getType());
                if (remotePreview != null) {
                    Intent intent = new Intent(activity, ActivityBigPic.class);
                    // ActivityBigPic receives the image URL list under "imgsUrl" and the starting
                    // index under "whichPhoto".
                    intent.putStringArrayListExtra("imgsUrl", remotePreview.getImages());
                    intent.putExtra("whichPhoto", remotePreview.getCurrentIndex());
                    KJActivityManager.create().goTo(activity, intent);
                }
            }
        });
    }

    /**
     * 锁定下拉刷新
     */
    private void setEnableSwipeRefreshInterface() {
        bridge.registerHandler("swipeRefresh", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                if (!isJsAccessible()) {
                    return;
                }
                BrowserSettingData cuData = gson.fromJson(data, new TypeToken<BrowserSettingData>() {}.getType());
                // Copies the flag straight from the parsed data. A body without the field leaves
                // it at the field's default value.
                swipeRefreshEnable = cuData.swipeRefreshEnable;
            }
        });

        bridge.registerHandler("loadRefreshHeader", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                if (!isJsAccessible()) {
                    return;
                }
                swipeRefreshEnable = true;
            }
        });

        bridge.registerHandler("uninstallRefreshHeader", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                if (!isJsAccessible()) {
                    return;
                }
                swipeRefreshEnable = false;
            }
        });
        bridge.registerHandler("canScroll", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                if (!isJsAccessible()) {
                    return;
                }
                Map<String, Object> param = getDataMap(data);
                if (param != null) {
                    // A missing or non-boolean canScroll value counts as true.
                    boolean canCanScroll = getMapBoolean(param, "canScroll", true);
                    if (jsBridgeListener != null) {
                        jsBridgeListener.setCanScroll(canCanScroll);
                    }
                }


            }
        });
    }

    /**
     * Runs face detection on a worker thread and hands the integer result to the page callback
     * stored in faceDetectCallBack.
     */
    private class FaceDetectTask extends AsyncTask<String, Integer, Integer> {


        @Override
        protected Integer doInBackground(String... key) {

            // Only the first argument is used. It is the base64 image text after the data-URI
            // prefix has been removed.
            return FaceDetectUtils.faceDetect(activity, key[0]);
        }

        //执行task结束-在ui主线程执行
        @Override
        protected void onPostExecute(Integer result) {

            // onPostExecute runs on the main thread, so the reply to the page and the dialog
            // dismissal happen there.
            if (faceDetectCallBack != null) {
                faceDetectCallBack.callback(result);
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadDialog != null) {
                        loadDialog.dismiss();
                    }
                }
            });

        }
    }

    /**
     * 人脸识别接口
     */
    private void setFaceDetectInterface() {
        bridge.registerHandler("faceDetect", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                // The loading dialog is created through runOnUiThread, so it is shown on the main
                // thread whatever thread the handler runs on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDialog = new LoadDialog(activity);
                        loadDialog.setMessage("正在检测...");
                        loadDialog.show();
                    }

                });

                FaceDetectData faceDetectData = gson.fromJson(data, new TypeToken<FaceDetectData>() {
                }.getType());
                String image = faceDetectData.getImage();
                // Only this exact JPEG data-URI prefix is removed. A value such as
                // "data:image/png;base64,..." is passed to detection unchanged.
                image = image.replace("data:image/jpg;base64,", "");
                // The callback must be stored before the task starts, because onPostExecute reads
                // this field to reply.
                faceDetectCallBack = jsCallback;
                FaceDetectTask task = new FaceDetectTask();
                task.execute(image);
            }
        });
    }

    /**
     * Takes the host from the WebView's current URL and lower-cases it before comparing. List
     * entries are compared as stored. For example, with entry "example.com", "m.example.com" and
     * "example.com" pass but "badexample.com" does not, because only a dot-separated suffix
     * counts.
     */
    public boolean isJsAccessible() {
        //只有白名单域名（及其子域名）下的网页可以调用
        String host = webView.getUrl() == null ? null : Uri.parse(webView.getUrl()).getHost();
        // No loaded URL, a URL without a host, or no list all deny access.
        if (host == null || jsWhiteList == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : jsWhiteList) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a camera-or-album menu. The count is kept for the album picker's maximum selection.
     */
    private void popPicSelectMenu(final int count) {
        menuDialog = new PhotoDialog(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is dismissed before either picker starts. A click on any other view
                    // only closes the menu.
                    menuDialog.dismiss();
                    int id = v.getId();
                    if (id == R.id.btn_take_photo) {//拍照
                        PhotoUtil.camera(activity);
                    } else if (id == R.id.btn_pick_photo) {//相册
                        PhotoUtil.startPhotoMultiSelectActivity(activity, 123, 0, count);
                    }

                }
            });
        menuDialog.show();
    }
    /**
     * Builds a fully qualified class name from a module package prefix plus the short class name.
     * For example, module "club" with "ActivityX" gives com.kakao.club.activity.ActivityX. An
     * unknown module returns null, and a class that does not exist throws ClassNotFoundException.
     */
    public Class getJumpClass(NativeActivityData nativeActivityData) throws ClassNotFoundException {
        if ("club".equals(nativeActivityData.getModule())) {
            return Class.forName("com.kakao.club.activity." + nativeActivityData.getClassName());
        } else if ("second".equals(nativeActivityData.getModule())) {
            return Class.forName("com.kakao.second.activity." + nativeActivityData.getClassName());
        } else if ("common".equals(nativeActivityData.getModule())) {
            return Class.forName("com.kakao.common.activity." + nativeActivityData.getClassName());
        } else if ("chat".equals(nativeActivityData.getModule())) {
            return Class.forName("com.easemob.imui.control.singlechat.activity." + nativeActivityData.getClassName());
        } else if ("topbroker".equals(nativeActivityData.getModule())) {
            return Class.forName("com.kakao.topbroker.Activity." + nativeActivityData.getClassName());
        } else if ("finance".equals(nativeActivityData.getModule())) {
            return Class.forName("com.kakao.finance.activity." + nativeActivityData.getClassName());
        } else if ("recommend".equals(nativeActivityData.getModule())) {
            return Class.forName("com.kakao.topbroker.control.recommend.activity." + nativeActivityData.getClassName());
        } else if ("credit".equals(nativeActivityData.getModule())) {
            return Class.forName("com.kakao.topbroker.control.credit.activity." + nativeActivityData.getClassName());
        } else if ("building".equals(nativeActivityData.getModule())) {
            return Class.forName("com.kakao.topbroker.control.main.activity." + nativeActivityData.getClassName());
        } else if ("uploadimage".equals(nativeActivityData.getModule())) {
            return Class.forName("com.alvevan.loop.shulouloan." + nativeActivityData.getClassName());
        } else if ("recoginzeIdcard".equals(nativeActivityData.getModule())) {
            // "recoginzeIdcard" and "uploadimage" resolve into the same package.
            return Class.forName("com.alvevan.loop.shulouloan." + nativeActivityData.getClassName());
        } else if ("all".equals(nativeActivityData.getModule())) {
            //只打开上面各模块包里的页面
            for (String jumpPackage : JUMP_PACKAGES) {
                // For module "all", className must already be fully qualified and start with one
                // of JUMP_PACKAGES. For example, "com.kakao.club.activity.ActivityX" passes, while
                // a name outside these packages falls through to null.
                if (nativeActivityData.getClassName().startsWith(jumpPackage)) {
                    return Class.forName(nativeActivityData.getClassName());
                }
            }
        }
        return null;
    }
    /**
     * Converts each extra's value text into the type named by its type field before putting it on
     * the intent. Numeric parse failures throw to the caller, which then skips starting the
     * activity.
     */
    public void getJumpParams(NativeActivityData nativeActivityData, Intent intent) {
        for (NativeActivityData.ExtrasBean extrasBean : nativeActivityData.getExtras()) {
            if ("long".equals(extrasBean.getType())) {
                intent.putExtra(extrasBean.getKey(), Long.parseLong(extrasBean.getValue()));
            } else if ("int".equals(extrasBean.getType())) {
                intent.putExtra(extrasBean.getKey(), Integer.parseInt(extrasBean.getValue()));
            } else if ("double".equals(extrasBean.getType())) {
                intent.putExtra(extrasBean.getKey(), Double.parseDouble(extrasBean.getValue()));
            } else if ("float".equals(extrasBean.getType())) {
                intent.putExtra(extrasBean.getKey(), Float.parseFloat(extrasBean.getValue()));
            } else if ("boolean".equals(extrasBean.getType())) {
                intent.putExtra(extrasBean.getKey(), Boolean.parseBoolean(extrasBean.getValue()));
            } else if ("string".equals(extrasBean.getType())) {
                intent.putExtra(extrasBean.getKey(), extrasBean.getValue());
            } else {
                try {
                    //只按本应用自己的 Parcelable 类解析，其它类型按字符串传
                    Class mClass = Class.forName(extrasBean.getType(), false, activity.getClassLoader());
                    // Only Parcelable classes whose names start with com.kakao. or
                    // com.alvevan.loop. are decoded from JSON. Anything else goes to the catch
                    // below and is passed as a string.
                    if (!Parcelable.class.isAssignableFrom(mClass)
                            || !(mClass.getName().startsWith("com.kakao.") || mClass.getName().startsWith("com.alvevan.loop."))) {
                        throw new ClassNotFoundException(extrasBean.getType());
                    }
                    Object object = new Gson().fromJson(extrasBean.getValue(), mClass);
                    intent.putExtra(extrasBean.getKey(), (Parcelable) object);
                } catch (ClassNotFoundException e) {
                    // An unknown or rejected type still reaches the target activity, as the raw
                    // value string under the same key.
                    intent.putExtra(extrasBean.getKey(), extrasBean.getValue());
                }
            }
        }
    }
    /**
     * 扫一扫
     *
     */
    private void setQrCodeScanInterface() {
        bridge.registerHandler("scanQRCode", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {

                if (!isJsAccessible()) {
                    return;
                }
                QrCodeData qrCodeData = gson.fromJson(data, new TypeToken<QrCodeData>() {}.getType());
                if (qrCodeData != null) {
                    // The callback is stored before the scanner opens, and the host returns the
                    // result later through scanCallBack.
                    scanCallBack = jsCallback;
                    // needResult 1 uses REQUEST_QRCODE_SCAN_JS. Any other value, including a
                    // missing one that parses as 0, uses REQUEST_QRCODE_SCAN_NATIVE_JS.
                    if (qrCodeData.getNeedResult() == 1) {
                        ActivityScan.launch(activity, JsBridgeHelper.REQUEST_QRCODE_SCAN_JS);
                    } else {
                        ActivityScan.launch(activity, JsBridgeHelper.REQUEST_QRCODE_SCAN_NATIVE_JS);
                    }
                }
            }
        });
    }
    /**
     * 获取app当前网络环境
     *
     * @param context
     * @return
     */
    private String getAPNType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Also the result for active networks that are neither Wi-Fi nor mobile, since only those
        // two branches change it.
        String networkType = "notReachable";
        if (activeNetworkInfo == null) {
            networkType = "notReachable";
            return networkType;
        }
        int nType = activeNetworkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            networkType = "wifi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = activeNetworkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // LTE counts as 4g only when not roaming. A roaming LTE connection fails the 3g and 2g
            // tests as well and ends up as "WWANUnknown".
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !mTelephony.isNetworkRoaming()) {
                networkType = "4g";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !mTelephony.isNetworkRoaming()) {
                networkType = "3g";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS || nSubType == TelephonyManager.NETWORK_TYPE_EDGE || nSubType == TelephonyManager.NETWORK_TYPE_CDMA && !mTelephony.isNetworkRoaming()) {
                networkType = "2g";
            } else {
                networkType = "WWANUnknown";
            }
        }
        return networkType;
    }

    /**
     * 对 Map 中的元素为 String 进行包装。
     *
     * @param map    map
     * @param key    key
     * @param define 默认值
     * @return 返回 Map 对应的 key 的值，当该值不存在时，返回默认值。
     */
    public static String getMapString(Map<String, Object> map, String key, String define) {
        // Returns the default when the map is null, the key is empty or absent, or the value is
        // not a String. For example, a JSON number 5 under the key gives the default, not "5".
        if (map == null || TextUtils.isEmpty(key) || !map.containsKey(key) || !(map.get(key) instanceof String)) {
            return define;
        }
        return (String) map.get(key);
    }

    /**
     * 对 Map 中的元素为 Boolean 进行包装。
     *
     * @param map    map
     * @param key    key
     * @param define 默认值
     * @return 返回 Map 对应的 key 的值，当该值不存在时，返回默认值。
     */
    public static boolean getMapBoolean(Map<String, Object> map, String key, boolean define) {
        // Only a real Boolean is returned. A JSON string "true" gives the default.
        if (map == null || TextUtils.isEmpty(key) || !map.containsKey(key) || !(map.get(key) instanceof Boolean)) {
            return define;
        }
        return (boolean) map.get(key);
    }

    /**
     * 对 Map 中的元素为 Integer 进行包装。
     *
     * @param map    map
     * @param key    key
     * @param define 默认值
     * @return 返回 Map 对应的 key 的值，当该值不存在时，返回默认值。
     */
    public static int getMapInt(Map<String, Object> map, String key, int define) {
        // Accepts any Number and truncates it with intValue. For example, 2.9 gives 2. This
        // matters because Gson stores JSON numbers in an untyped map as Double.
        if (map == null || TextUtils.isEmpty(key) || !map.containsKey(key) || !(map.get(key) instanceof Number)) {
            return define;
        }
        return ((Number) map.get(key)).intValue();
    }

    /**
     * 对 Map 中的元素为 Float 进行包装。
     *
     * @param map    map
     * @param key    key
     * @param define 默认值
     * @return 返回 Map 对应的 key 的值，当该值不存在时，返回默认值。
     */
    public static float getMapFloat(Map<String, Object> map, String key, float define) {
        // Accepts any Number, so an integer-looking JSON value such as 1 also works, read as 1.0.
        if (map == null || TextUtils.isEmpty(key) || !map.containsKey(key) || !(map.get(key) instanceof Number)) {
            return define;
        }
        return ((Number) map.get(key)).floatValue();
    }

    /**
     * Null input returns null, and a parse failure is swallowed and also returns null, so every
     * caller checks for null instead of catching exceptions.
     */
    @Nullable
    private Map<String, Object> getDataMap(String data) {
        if (data == null) {
            return null;
        }
        Map<String, Object> param = null;
        try {
            // Parses into an untyped Map, so numbers arrive as Double and nested objects as maps.
            // This is why the getMap helpers test the value types.
            param = gson.fromJson(data, Map.class);
        } catch (Exception e) {
        }
        return param;
    }

    /**
     * 设置 JsBridge 事件监听 {@link JsBridgeListener} 用于外部应用界面的配置与调整。
     * @param jsBridgeListener JsBridge
     */
    public void setJsBridgeListener(JsBridgeListener jsBridgeListener) {
        // Can be set or replaced at any time. Handlers read the field when a call arrives, and
        // while it is null the header, menu, navigation-bar and scroll requests are dropped.
        this.jsBridgeListener = jsBridgeListener;
    }
}
