/*
 * Wraps the NetEase NIM client in one process-wide singleton that initializes the SDK, tracks the
 * logged-in account and online flag, and holds settable providers for notifications, custom views,
 * push content, online state and location. init must run first: it stores the application context
 * and builds SDKOptions whose user-info provider and notifier customization read the caches and
 * the notify provider. In the main process only, it also registers the status observer and sets up
 * caches, image loading, storage, screen, stickers and logging. login, logout and the status
 * observer then keep account and isOnline in step with the SDK and build or clear the caches.
 */
package com.obratro.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.obratro.im.cache.DataCacheManager;
import com.obratro.im.cache.NimUserInfoCache;
import com.obratro.im.cache.TeamDataCache;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.nim.TiIntentActivity;
import com.obratro.im.provider.CustomPushContentProvider;
import com.obratro.im.provider.LocationProvider;
import com.obratro.im.provider.OnlineStateContentProvider;
import com.obratro.im.provider.TICustomViewProvider;
import com.obratro.im.provider.TINotifyProvider;
import com.obratro.im.utils.SystemUtil;
import com.obratro.uikit.LoginSyncDataStatusObserver;
import com.obratro.uikit.OnlineStateChangeListener;
import com.obratro.uikit.R;
import com.obratro.uikit.UserPreferences;
import com.obratro.uikit.common.util.log.LogUtil;
import com.obratro.uikit.common.util.storage.StorageType;
import com.obratro.uikit.common.util.storage.StorageUtil;
import com.obratro.uikit.common.util.sys.ScreenUtil;
import com.obratro.uikit.glide.ImageLoaderKit;
import com.obratro.uikit.session.emoji.StickerManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * TIClient帮助类
 */
public class TIClientHelper {

    /**
     * Created lazily on the first add and null until then, so remove and notify treat null as
     * having no listeners.
     */
    private List<OnlineStateChangeListener> onlineStateChangeListeners;

    /**
     * Handed to the SDK through the options, which calls it to get names and avatars for
     * status-bar notifications.
     */
    private UserInfoProvider notifierUserInfoProvider = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            // Returns the cached user or null; on a miss it also starts a remote fetch with no
            // callback, so this call still returns null and does not wait for the result.
            NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
            if (user == null) {
                NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
            }
            return user;
        }

        @Override
        public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
            String nick = null;
            // Private chats use the alias from the user cache and team chats the team display
            // name; any other session type leaves nick null.
            if (sessionType == SessionTypeEnum.P2P) {
                nick = NimUserInfoCache.getInstance().getAlias(account);
            } else if (sessionType == SessionTypeEnum.Team) {
                nick = TeamDataCache.getInstance().getDisplayNameWithoutMe(sessionId, account);
            }
            // An empty string becomes null, so the SDK gets either a real name or null.
            nick = !TextUtils.isEmpty(nick) ? nick : null;
            return nick;
        }

        @Override
        public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
            // Decoded once from the notify provider's icon resource and kept in the bitmap field,
            // so every session type and id gets the same image; with no provider set it returns
            // null and tries again on the next call.
            if (bitmap == null && notifyProvider != null) {
                bitmap = BitmapFactory.decodeResource(appContext.getResources(), notifyProvider.getIcon());
            }
            return bitmap;
        }
    };
    /**
     * 当前登录角色
     */
    private String account;
    /**
     * 是否在线
     */
    private boolean isOnline = false;
    /**
     * 通知图片
     */
    private Bitmap bitmap;
    /**
     * Set once by getInstance. appContext is static and stays null until init runs, so
     * getAppContext returns null before that.
     */
    private static TIClientHelper instance;
    private static Context appContext;
    private ImageLoaderKit imageLoaderKit;

    private LocationProvider locationProvider;
    private TINotifyProvider notifyProvider;
    private TICustomViewProvider tiCustomViewProvider;
    private CustomPushContentProvider customPushContentProvider;
    private OnlineStateContentProvider onlineStateContentProvider;

    /**
     * 必须为单例， SDK 保证只有一个 NIMClient 存在
     */
    public static synchronized TIClientHelper getInstance() {
        // The method is synchronized, so two threads racing on the first call still create one
        // instance.
        if (instance == null) {
            instance = new TIClientHelper();
        }

        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Initializes with no stored login, leaving account empty and isOnline false.
     */
    public boolean init(Context context) {
        return init(context, null, null);
    }

    /**
     * 必须在 Application 中的 onCreate 中初始化，每个进程都需要初始化
     */
    public synchronized boolean init(Context context, String account, String token) {
        Context ctx = context;
        appContext = ctx;

        UserPreferences.init(ctx);

        LoginInfo loginInfo = null;
        // Both account and token must be non-empty for the SDK to get a LoginInfo for automatic
        // login; if either is missing the SDK starts logged out and account is set to an empty
        // string.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            this.account = account;
            this.isOnline = true;
            loginInfo = new LoginInfo(account, token);
        } else {
            this.account = "";
            this.isOnline = false;
        }

        // Runs in every process; every step after it is limited to the main process.
        NIMClient.init(ctx, loginInfo, options(ctx));
        // 以下逻辑只在**主进程初始化时**需要执行
        if (SystemUtil.inMainProcess(ctx)) {
            // The true flag registers the observer. This is its only registration, so status
            // changes are seen only in the main process.
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusCodeObserver, true);
            TISessionHelper.init();
            updateLocale();
            // 初始化图片加载
            imageLoaderKit = new ImageLoaderKit(ctx);

            LoginSyncDataStatusObserver.getInstance().registerLoginSyncDataStatus(true);

            DataCacheManager.observeSDKDataChanged(true);

            // Caches are built here only when init was given an account; otherwise the success
            // callback in login builds them. imageLoaderKit is assigned just above, so the getter
            // returns it here.
            if (!TextUtils.isEmpty(this.account)) {
                DataCacheManager.buildDataCache();
                getImageLoaderKit().buildImageCache();
            }
            // StorageUtil must be set up before LogUtil, which takes its log directory from
            // StorageUtil.
            StorageUtil.init(ctx, null);
            ScreenUtil.init(ctx);
            StickerManager.getInstance().init();
            LogUtil.init(StorageUtil.getDirectoryByDirType(StorageType.TYPE_LOG), Log.DEBUG);
        }
        // Returns true in every case, whether or not a login was supplied.
        return true;
    }

    private SDKOptions options(Context context) {
        SDKOptions options = new SDKOptions();
        // 状态栏配置
        options.statusBarNotificationConfig = getNotificationConfig();
        // 数据库、语音、图片等资源目录，不设置为默认目录
        options.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/toptechim";
        // 预下载缩略图
        options.preloadAttach = true;
        // 用户信息提供者
        options.userInfoProvider = notifierUserInfoProvider;
        // 通知消息定制
        options.messageNotifierCustomization = new MessageNotifierCustomization() {

            @Override
            public String makeNotifyContent(String nick, IMMessage message) {
                // Both body and ticker text come from the notify provider applied to the message
                // wrapped in a TIMessage; the ticker reuses the body text, and with no provider
                // both are null.
                if (notifyProvider != null) {
                    return notifyProvider.makeNotifyContent(new TIMessage(message));
                }
                return null;
            }

            @Override
            public String makeTicker(String nick, IMMessage message) {
                if (notifyProvider != null) {
                    return notifyProvider.makeNotifyContent(new TIMessage(message));
                }
                return null;
            }

            @Override
            public String makeRevokeMsgTip(String s, IMMessage imMessage) {
                return null;
            }
        };
        return options;
    }

    // 通知栏配置
    private StatusBarNotificationConfig getNotificationConfig() {
        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
        // 点击通知栏跳转到该Activity
        statusBarNotificationConfig.notificationEntrance = TiIntentActivity.class;
        // 设置保持常亮的LED灯颜色
        statusBarNotificationConfig.ledARGB = Color.GREEN;
        // LED灯闪烁的频率
        statusBarNotificationConfig.ledOnMs = 1000;
        statusBarNotificationConfig.ledOffMs = 1500;
        // 是否响铃
        statusBarNotificationConfig.ring = true;
        // 设置通知栏标题显示为应用名
        statusBarNotificationConfig.titleOnlyShowAppName = false;
        // 折叠通知栏
        statusBarNotificationConfig.notificationFolded = true;
        return statusBarNotificationConfig;
    }

    // 更新 SDK 通知栏文案
    private void updateLocale() {
        // Reads every string through appContext, so it must run after init has stored the context,
        // as init does before calling it.
        NimStrings strings = new NimStrings();
        strings.status_bar_multi_messages_incoming = appContext.getString(R.string.tim_status_bar_multi_messages_incoming);
        strings.status_bar_image_message = appContext.getString(R.string.tim_status_bar_image_message);
        strings.status_bar_audio_message = appContext.getString(R.string.tim_status_bar_audio_message);
        strings.status_bar_custom_message = appContext.getString(R.string.tim_status_bar_custom_message);
        strings.status_bar_file_message = appContext.getString(R.string.tim_status_bar_file_message);
        strings.status_bar_location_message = appContext.getString(R.string.tim_status_bar_location_message);
        strings.status_bar_notification_message = appContext.getString(R.string.tim_status_bar_notification_message);
        strings.status_bar_ticker_text = appContext.getString(R.string.tim_status_bar_ticker_text);
        strings.status_bar_unsupported_message = appContext.getString(R.string.tim_status_bar_unsupported_message);
        strings.status_bar_video_message = appContext.getString(R.string.tim_status_bar_video_message);
        strings.status_bar_hidden_message_content = appContext.getString(R.string.tim_status_bar_hidden_msg_content);

        NIMClient.updateStrings(strings);
    }

    public ImageLoaderKit getImageLoaderKit() {
        return imageLoaderKit;
    }

    public void login(String account, String token, final TICallBack<String> callBack) {
        // Requires a non-null account. When the same account is already online and a callback is
        // given, success is reported at once with no SDK call; with a null callback the SDK login
        // runs anyway.
        if (account.equals(getCurrentUser()) && callBack != null) {
            callBack.onSuccess(account);
            return;
        }
        final LoginInfo info = new LoginInfo(account, token);
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // State is taken from the account the SDK returns, then the caches are built and
                // the caller is told.
                isOnline = true;
                TIClientHelper.this.account = loginInfo.getAccount();
                DataCacheManager.buildDataCacheAsync();
                getImageLoaderKit().buildImageCache();
                if (callBack != null) {
                    callBack.onSuccess(loginInfo.getAccount());
                }
                LogUtil.d("NIM", "云信登录成功");
            }

            @Override
            public void onFailed(int i) {
                if (callBack != null) {
                    // SDK failure codes are passed on with an empty message; exceptions use -1 and
                    // the throwable's message.
                    callBack.onError(i, "");
                }
                LogUtil.d("NIM", "云信登录失败");
            }

            @Override
            public void onException(Throwable throwable) {
                if (callBack != null) {
                    callBack.onError(-1, throwable.getMessage());
                }
            }
        });
    }

    public void logout() {
        // Local state is reset before the SDK logout, so getCurrentUser returns an empty string at
        // once; the data and image caches are cleared after.
        this.account = "";
        isOnline = false;
        NIMClient.getService(AuthService.class).logout();
        clearCache();
    }

    public void clearCache() {
        DataCacheManager.clearDataCache();
        getImageLoaderKit().clear();
    }

    public String getCurrentUser() {
        // Gives the account only while isOnline is true; e.g. before any login or after logout it
        // returns an empty string.
        return account != null && isOnline() ? account : "";
    }

    public boolean isOnline() {
        return isOnline;
    }

    public TINotifyProvider getNotifyProvider() {
        return notifyProvider;
    }

    public void setNotifyProvider(TINotifyProvider notifyProvider) {
        this.notifyProvider = notifyProvider;
        // Re-applies a freshly built notification config to the SDK after the provider changes.
        NIMClient.updateStatusBarNotificationConfig(getNotificationConfig());
    }

    public TICustomViewProvider getTiCustomViewProvider() {
        return tiCustomViewProvider;
    }

    public void setTiCustomViewProvider(TICustomViewProvider tiCustomViewProvider) {
        this.tiCustomViewProvider = tiCustomViewProvider;
    }

    public CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public void setCustomPushContentProvider(CustomPushContentProvider customPushContentProvider) {
        this.customPushContentProvider = customPushContentProvider;
    }

    public OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public void setOnlineStateContentProvider(OnlineStateContentProvider onlineStateContentProvider) {
        this.onlineStateContentProvider = onlineStateContentProvider;
    }

    public void addOnlineStateChangeListeners(OnlineStateChangeListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice; remove takes out
        // only one occurrence.
        if (onlineStateChangeListeners == null) {
            onlineStateChangeListeners = new LinkedList<>();
        }
        this.onlineStateChangeListeners.add(listener);
    }

    public void removeOnlineStateChangeListeners(OnlineStateChangeListener listener) {
        if (onlineStateChangeListeners == null) {
            return;
        }
        this.onlineStateChangeListeners.remove(listener);
    }

    public void notifyOnlineStateChange(Set<String> accounts) {
        if (onlineStateChangeListeners != null) {
            // Listeners are called in the order they were added, on the thread that called this
            // method.
            for (OnlineStateChangeListener listener : onlineStateChangeListeners) {
                listener.onlineStateChange(accounts);
            }
        }
    }

    public boolean enableOnlineState() {
        // Online-state support counts as enabled exactly when a content provider has been set.
        return onlineStateContentProvider != null;
    }

    public LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public void setLocationProvider(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    private Observer<StatusCode> statusCodeObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // LOGINED only sets the flag and leaves account as it is; a status after which the SDK
            // will not log in again by itself triggers a full logout, clearing account, flag and
            // caches.
            if (code == StatusCode.LOGINED) {
                isOnline = true;
            } else if (code.wontAutoLogin()) {
                logout();
            }
        }
    };
}
