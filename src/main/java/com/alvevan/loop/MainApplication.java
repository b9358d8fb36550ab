/*
 * Sets up the process at startup in a fixed order: React Native handlers, then, inside one try
 * block, crash capture, base library config, analytics, maps, crash reporting, logging, instant
 * messaging, sharing, pull-to-refresh defaults, push and the server environment. An exception in
 * the try block is shown as a long toast and saved as a crash log, and every step after the
 * failing one is skipped while the app keeps running. The messaging notification provider opens
 * the message tab when messages arrive. getResources pins the font scale to the default, so the
 * system font size does not resize the app's text.
 */
package com.alvevan.loop;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.kakao.secretary.repository.basic.EnvironmentalConfig;
import com.kakao.topsales.utils.TopSalesIntent;
import com.kakao.utils.PushService;
import com.mob.MobSDK;
import com.robin.lazy.logger.AndroidLogAdapter;
import com.robin.lazy.logger.LogLevel;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.config.UrlHostConfig;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbStorageManager;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.crash.CrashHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.crashreport.CrashReport;
import com.telnono.main.baseplatform.util.LogUtils;
import com.alvevan.loop.activity.ActMyMessageTab;
import com.alvevan.loop.chat.CustomViewProvider;
import com.alvevan.loop.jpush.PushNotifyService;
import com.alvevan.loop.topsales.MyTopSalseIntent;
import com.alvevan.loop.widget.CommonSmartRefreshHeader;
import com.jalraren.rn.MyReactNativeHost;
import com.obratro.im.TIClientHelper;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.provider.TINotifyProvider;
import com.obratro.im.utils.SystemUtil;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    /**
     * Built once with the application as its context and returned unchanged by getReactNativeHost.
     */
    private ReactNativeHost mReactNativeHost = new MyReactNativeHost(this, false);

    /**
     * Attached only in the main process; a non-empty message list opens ActMyMessageTab. NEW_TASK
     * is required because the start comes from the application context rather than an activity,
     * and CLEAR_TOP with SINGLE_TOP reuses an existing tab instead of stacking a new one.
     */
    private TINotifyProvider notifyProvider = new TINotifyProvider() {

        @Override
        public void onEvent(List<TIMessage> messages) {
            // A null or empty list starts nothing.
            if (messages != null && messages.size() > 0) {
                Intent intent = new Intent();
                intent.setClass(MainApplication.this, ActMyMessageTab.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        @Override
        public int getIcon() {
            return R.mipmap.ic_launcher;
        }

        @Override
        public String makeNotifyContent(TIMessage message) {
            return null;
        }
    };

    public void onCreate() {
        super.onCreate();

        // This call sits outside the try block, so an exception here is not caught by the toast
        // handler and leaves onCreate.
        RnApp.init();

        TopSalesIntent.getInstance().setTopSalesIntentImpl(new MyTopSalseIntent());
        try {
            // 异常捕获
            CrashHandler.getInstance(this);

            // Two initDorvoNo overloads run in sequence: the single-argument form first, then the
            // full form that passes the build flags and the AppLinkExtPluginImpl hooks.
            BaseLibConfig.initDorvoNo(this);
            BaseLibConfig.initDorvoNo(this, BuildConfig.DEBUG, BuildConfig.BUILD_TYPE, BuildConfig.VERSION_NAME, BuildConfig.HTTPS_WRAP, new AppLinkExtPluginImpl());
            /*
             * GrowingIO 配置，传递URL Scheme
             */
            Configuration configuration = new Configuration("YOUR_GROWINGIO_PROJECT_ID")
                    .setURLScheme("growing." + "YOUR_GROWINGIO_URL_SCHEME_ID").trackAllFragments();
            GrowingIO.startWithConfiguration(this, configuration);

            //百度地图初始化
            SDKInitializer.initialize(this);
            // Bugly初始化
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

            // The logger level is fixed at NONE whatever the build type; only LogUtils follows
            // LOG_DEBUG.
            LogLevel logLevel = LogLevel.NONE;
            LogUtils.setDEBUG(BuildConfig.LOG_DEBUG);

            AbLazyLogger.init("log").methodCount(2).hideThreadInfo().logLevel(logLevel).methodOffset(0).logAdapter(new AndroidLogAdapter());

            TIClientHelper.getInstance().init(this);
            // init runs in every process, but the view and notification providers are set only in
            // the main process, so other processes never open the message tab.
            if (SystemUtil.inMainProcess(this)) {
                TIClientHelper.getInstance().setTiCustomViewProvider(new CustomViewProvider());
                TIClientHelper.getInstance().setNotifyProvider(notifyProvider);
            }

            AbSharedUtil.putString("buildType", BuildConfig.BUILD_TYPE);
            MobSDK.init(this);

            SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
                @Override
                public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                    return new ClassicsFooter(context).setDrawableSize(20);
                }
            });

            // 设置全局默认Header刷新
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
                @NonNull
                @Override
                public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                    return new CommonSmartRefreshHeader(context);
                }
            });

            PushService.getInstance().registerNotifyService(new PushNotifyService());
            PushService.getInstance().initJPush(this, true);
            PushService.getInstance().resumePush(this);

            // Both configs read the environment saved under key_current_env and fall back to the
            // build type, for example "release" when nothing has been saved; a stored value
            // overrides the build type for both.
            UrlHostConfig.init(AbSharedUtil.getString("key_current_env", BuildConfig.BUILD_TYPE));
            EnvironmentalConfig.init(AbSharedUtil.getString("key_current_env", BuildConfig.BUILD_TYPE));
        } catch (Exception e) {
            AbToast.showLong("Exception: " + e);
            AbStorageManager.getInstance().saveCrashLog(e);
        }
        // This is registered outside the try block, so lifecycle callbacks are added even when
        // initialization failed.
        registerActivityLifecycleCallbacks(new ActivityLifeCycle());
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate loads classes that may live in
        // secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        //字体大小改变的时候，系统会检测fontScale,只有不等于1的时候才会进行字体的修改
        if (newConfig.fontScale != 1)
            getResources();
        // The resources are reset before the superclass dispatches the change.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        //给资源文件设置字体缩放等级为1,则字体大小不会被改变
        Resources resources = super.getResources();
        // Example: a system font scale of 1.3 triggers this branch, setToDefaults puts fontScale
        // back to 1, and text is laid out as at scale 1. Every other field of newConfig is also
        // applied at its default value, not only fontScale.
        if (resources.getConfiguration().fontScale != 1) {
            android.content.res.Configuration newConfig = new android.content.res.Configuration();
            newConfig.setToDefaults();//设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }
}
