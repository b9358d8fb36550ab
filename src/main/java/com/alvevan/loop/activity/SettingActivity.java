/*
 * Settings screen that shows a version label and the size of the Glide cache folder, with actions
 * to clear that cache, change the password and log out. onClick routes the three registered views.
 * Logout asks for confirmation and then calls the logout API. The user is signed out locally on
 * success or on any request error, while a nonzero result code only shows its message.
 * byteConversionGBMBKB formats the cache size shown on screen.
 */
package com.alvevan.loop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.FileUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.LoginStatusHelper;

import java.text.DecimalFormat;

import rx.Observable;

/**
 * 设置
 */
public class SettingActivity extends CBaseActivity {

    private Button btnLogout;
    private RelativeLayout rlClearCache;
    private TextView tvCacheSize;
    private RelativeLayout rlChangePassword;
    private TextView tvVersinName;

    public static void lunch(Context mContext) {
        Intent intent = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_setting);
    }

    @Override
    protected void initView() {
        headerBar = new HeaderBar(this);
        headerBar
                .setTitle("设置")
                .setBackgroundColor(getResources().getColor(R.color.colorBackground))
                .setNavigationBackButton(R.drawable.btn_back)
                .setTitleTextColor(getResources().getColor(R.color.cl_333333));
        tvCacheSize = (TextView) findViewById(R.id.tvCacheSize);
        tvVersinName = (TextView) findViewById(R.id.tvVersinName);
        btnLogout = (Button) findViewById(R.id.btnLogout);
        rlClearCache = (RelativeLayout) findViewById(R.id.rlClearCache);
        rlChangePassword = (RelativeLayout) findViewById(R.id.rl_change_password);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0,
                findViewById(R.id.llContanier));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData() {
        tvVersinName.setText(String.format(getResources().getString(R.string.version), "2.3.6"));
        // The size is measured on the parent folder of Glide's photo cache directory, not on the
        // photo folder alone.
        long fileSize = com.telnono.main.baseplatform.util.FileUtil.getFileSize(Glide.getPhotoCacheDir(this).getParentFile());
        String cacheSize = byteConversionGBMBKB(fileSize);
        tvCacheSize.setText(cacheSize);

    }

    @Override
    protected void setListener() {
        // The activity itself listens to all three views, so onClick has to tell them apart.
        btnLogout.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlChangePassword.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // super.onClick runs first, so the base class sees every click before the routing below.
        super.onClick(v);
        if (v.getId() == R.id.btnLogout) {
            showExitDialog();
        } else if (v.getId() == R.id.rlClearCache) {
            // Glide's clearDiskCache must run off the main thread, so it runs on a new thread. The
            // label is set to "0M" at once, without waiting for the clearing to finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(SettingActivity.this).clearDiskCache();
                }
            }).start();
            tvCacheSize.setText("0M");
        }else if(v == rlChangePassword){
            ActivityForgetPwd.start(this);
        }

    }


    private void showExitDialog() {
        AbDialog.showConfirmAndCancelMdDialog(mContext, "你确定要退出吗?", new AbDialog.DialogCallback() {
            @Override
            public void onclick(int postion) {
                // Only index 1 proceeds to logout; any other choice leaves the user signed in.
                if (postion == 1) {
                    oauthLogout();
                }
            }
        });
    }

    private void oauthLogout() {
        Observable logout = LinkHttpApi.getInstance().logout();
        AbRxJavaUtils.toSubscribe(logout.doOnSubscribe(this), bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<Object> objectKKHttpResult) {
                // Code 0 means success, and only then are local logout and finish run. Any other
                // code shows the server message and keeps the screen open.
                if (objectKKHttpResult.getCode() == 0) {
                    LoginStatusHelper.loginOut(SettingActivity.this);
                    finish();
                } else {
                    AbToast.show(objectKKHttpResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request still logs out locally and closes the screen, so an unreachable
                // server cannot keep the user signed in.
                super.onError(e);
                LoginStatusHelper.loginOut(SettingActivity.this);
                finish();
            }
        });
    }

    /**
     * Binary units: each step up is a factor of 1024.
     */
    private static final double KB = 1024;
    private static final double MB = 1024 * 1024;
    private static final double GB = 1024 * 1024 * 1024;

    /**
     * Picks the largest unit in which the value is at least 1 and formats it with two decimals.
     * For 1536 bytes, the GB and MB quotients are below 1 and 1536/1024 = 1.5, giving "1.50KB";
     * 5242880 gives "5.00MB". Below 1024, the raw double is concatenated, so 500 becomes "500.0B".
     */
    public static String byteConversionGBMBKB(double fileSize) {
        // "#.00" always prints two decimals. Every branch that uses it has a value of at least 1,
        // so no leading zero is ever dropped.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        double result;
        if ((result = fileSize / GB) >= 1) {
            fileSizeString = df.format(result) + "GB";
        } else if ((result = fileSize / MB) >= 1) {
            fileSizeString = df.format(result) + "MB";
        } else if ((result = fileSize / KB) >= 1) {
            fileSizeString = df.format(result) + "KB";
        } else {
            fileSizeString = fileSize + "B";
        }
        return fileSizeString;
    }

}
