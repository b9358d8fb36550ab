/*
 * Shows a full-screen splash, counts down, then sends the user to the login screen or the main
 * screen, signing in to the IM client first when needed. After the permission prompt, init picks
 * the countdown length from the login state and starts a background splash-image download and a
 * user-info refresh. It then either hands a push-notification click to PushNotifyService or starts
 * the one-second countdown runnable. The countdown and the skip tap both end in startHome, which
 * the isStart flag lets run only once. getLogo and saveLogo store a downloaded image path under
 * LOGO_KEY, and a later launch reads that path and shows the image.
 */
package com.alvevan.loop.activity;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.GrowingIOUtils;
import com.common.bean.get.BrokerDetailBean;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.kakao.club.vo.UserInfoVO;
import com.kakao.utils.PushOpenClickHelper;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbStorageManager;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxCallBack;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.storage.StorageUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.LaunchImageVO;
import com.alvevan.loop.httpapi.ActivityHttpApi;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.jpush.PushNotifyService;
import com.alvevan.loop.utils.LoginStatusHelper;
import com.obratro.im.TICallBack;
import com.obratro.im.TIClientHelper;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends CBaseActivity {

    public static final String LOGO_FILE_NAME = "link_logo.jpg";
    /**
     * Key under which saveLogo stores, through AbSharedUtil, the local path of the last saved
     * splash image; an empty value means none was saved and the default logo is shown.
     */
    public static final String LOGO_KEY = "link_logo_key";

    private ImageView ivLogoDes;
    private ImageView ivLogo;
    private RelativeLayout rlCountdown;
    private TextView tvCountdown;

    /**
     * Countdown start value in seconds; init sets it to 4 for a logged-in user with stored user
     * data and to 2 otherwise.
     */
    private int MAX_COUNT = 4;
    /**
     * Seconds remaining, shown in tvCountdown and decremented by runnable on each tick.
     */
    private int count;

    /**
     * Created while the activity is built on the main thread, so runnable's posts run there and
     * may update views.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView() {
    }

    /**
     * 进入主界面
     */
    private boolean isStart;

    /**
     * IM 回调监听
     */
    private TICallBack<String> tiCallBack = new TICallBack<String>() {
        // After a successful IM login, runs initGrowingIO and opens MainActivity, closing the
        // splash.
        @Override
        public void onSuccess(String data) {
            AbLazyLogger.d("IM--onSuccess: " + data);
            initGrowingIO();
            KJActivityManager.create().goTo(WelcomeActivity.this, MainActivity.class);
            finish();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // An IM login failure does not block entry: the error text is toasted when present and
            // the user still reaches MainActivity, as on success.
            AbLazyLogger.d("IM--onError: " + errorMsg);
            if (!TextUtils.isEmpty(errorMsg)) {
                AbToast.show(errorMsg);
            }
            initGrowingIO();
            KJActivityManager.create().goTo(WelcomeActivity.this, MainActivity.class);
            finish();
        }

        @Override
        public void onProgress(int index, String message) {

        }
    };

    /**
     * 获取闪屏页logo
     */
    private void getLogo() {
        // Only writes the image to disk for a later launch; init reads the stored path right after
        // this call starts, so the current launch shows the image saved earlier, if any.
        AbRxJavaUtils.toSubscribe(ActivityHttpApi.getInstance().getLaunchImage(getResources().getString(R.string.app_name)),
                new NetSubscriber<LaunchImageVO>() {
                    @Override
                    public void onNext(KKHttpResult<LaunchImageVO> result) {
                        if (result.getData() != null) {
                            int screenWidth = ScreenUtil.getDisplayWidth();
                            int screenHeight = ScreenUtil.getDisplayHeight();
                            // Height over width, compared with 1.78 and 2.16 to pick the closer
                            // image. Example: 1080x1920 gives about 1.778, nearer 1.78, so the
                            // short image is used; 1080x2340 gives about 2.167, nearer 2.16, so
                            // the long one.
                            float ratio = (float) screenHeight / (float) screenWidth;
                            Log.i("WelcomeLogo", "ratio=====" + ratio);
                            float shortRatio = 1.78f;
                            float longRatio = 2.16f;
                            // If the short image is the closer match but its URL is empty, control
                            // falls to the else branch and the long image is saved when present.
                            if (Math.abs(ratio - shortRatio) < Math.abs(ratio - longRatio) && !TextUtils.isEmpty(result.getData().shortOpenScreen)) {
                                Log.i("WelcomeLogo", "imgurl=====" + result.getData().shortOpenScreen);
                                saveLogo(result.getData().shortOpenScreen, false);
                            } else {
                                if (!TextUtils.isEmpty(result.getData().longOpenScreen)) {
                                    Log.i("WelcomeLogo", "imgurl=====" + result.getData().longOpenScreen);
                                    saveLogo(result.getData().longOpenScreen, false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Downloads imgUrl as a bitmap with memory and disk caches off, writes it as a JPEG named by
     * the MD5 of the URL, and records that path under LOGO_KEY. again marks a retry: a failed file
     * write calls this once more with again true, and a second failure stops there. The same URL
     * maps to the same file name, so downloading it again overwrites that file.
     */
    private static void saveLogo(String imgUrl, boolean again) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        Glide.with(BaseLibConfig.context)
                .asBitmap()
                .load(imgUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        String filePath = StorageUtil.getSystemImagePath() + AbMD5.stringToMD5(imgUrl) + ".jpg";
                        boolean isSuccess = AbFileUtils.bitmapToFile(resource, filePath);
                        if (isSuccess) {
                            AbSharedUtil.putString(LOGO_KEY, filePath);
                        } else {
                            if (!again) {
                                saveLogo(imgUrl, true);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }

    /**
     * Returns the stored local path, or an empty string when none was saved.
     */
    private static String getLogoFileName() {
        return AbSharedUtil.getString(LOGO_KEY, "");
    }

    @Override
    protected void loadViewLayout() {
        // Android requires window features to be requested before setContentView, so this step
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API 28 and above, lets the layout extend into the display cutout along short edges so
        // the splash covers the whole screen.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.act_welcome);

        ivLogoDes = findViewById(R.id.iv_logo_des);
        ivLogo = findViewById(R.id.iv_logo);
        rlCountdown = findViewById(R.id.rl_countdown);
        tvCountdown = findViewById(R.id.tv_countdown);

        // Views are looked up before this because init uses them. All three outcomes call init, so
        // the splash continues whether or not the permissions are granted; a refusal only adds a
        // warning toast.
        AbRxPermission.checkPermission(this, new RxCallBack() {
            @Override
            public void onOk() {
                init();
            }

            @Override
            public void onCancel() {
                AbToast.show("禁止权限将导致部分功能无法使用!");
                init();
            }

            @Override
            public void onNeverAsk(Activity context, String permiss) {
                AbToast.show("禁止权限将导致部分功能无法使用!");
                init();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        );
    }

    private void init() {
        // Both a logged-in flag and a stored user are needed for the longer countdown, the splash
        // image and the user-info refresh.
        if (AbUserCenter.getLoginTag() && AbUserCenter.getUser() != null) {
            MAX_COUNT = 4;

            getLogo();
            String imgUrl = getLogoFileName();
            // With a saved image, it replaces the default logo and the tappable countdown area
            // appears; without one, the default logo shows and the countdown area stays hidden, so
            // the user cannot skip.
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(this)
                        .load(imgUrl)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(ivLogoDes);
                ivLogo.setVisibility(View.GONE);
                rlCountdown.setVisibility(View.VISIBLE);
            } else {
                ivLogo.setVisibility(View.VISIBLE);
                rlCountdown.setVisibility(View.GONE);
            }

            getUserInfo();
        } else {
            MAX_COUNT = 2;

            ivLogo.setVisibility(View.VISIBLE);
            rlCountdown.setVisibility(View.GONE);
        }

        // 通过推送点击打开时，交由推送处理，不执行开屏页相关操作
        String msg = PushOpenClickHelper.handleOpenClick(this.getIntent());
        // When a logged-in user opens the app from a push click, the message goes to
        // PushNotifyService under the push extra key and the splash closes without starting the
        // countdown.
        if (AbUserCenter.getLoginTag() && !TextUtils.isEmpty(msg)) {
            Bundle bundle = new Bundle();
            bundle.putString("cn.jpush.android.EXTRA", msg);
            PushNotifyService.handleOpenNotification(this, bundle);
            finish();
        } else {
            // Runs the first tick at once. Example: with MAX_COUNT 4 the text shows 4, 3, 2, 1, 0
            // a second apart and startHome runs on the 0 tick, about four seconds after init.
            count = MAX_COUNT;
            handler.post(runnable);
        }
    }

    /**
     * Copies the listed fields from the server response onto the stored user, saves it, and
     * notifies TViewWatcher listeners with USERINFO_CHANGE. A null data payload changes nothing,
     * and fields not copied here keep their stored values.
     */
    private void getUserInfo() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getUserInfo(),
                bindToLifecycleDestroy(),
                new NetSubscriber<UserInfoVO>() {
                    @Override
                    public void onNext(KKHttpResult<UserInfoVO> result) {
                        if (AbPreconditions.checkNotNullRetureBoolean(result.getData())) {
                            BrokerDetailBean userBean = AbUserCenter.getUser();
                            userBean.setId(result.getData().getId());
                            userBean.setDepartment(result.getData().getDepartment());
                            userBean.setUserBindFlag(result.getData().getUserBindFlag());
                            userBean.setCompanyName(result.getData().getCompanyName());
                            userBean.setDepartmentId(result.getData().getDepartmentId());
                            userBean.setPosition(result.getData().getPosition());
                            userBean.setUserAvatar(result.getData().getUserAvatar());
                            userBean.setRealName(result.getData().getRealName());
                            userBean.setBusinessGroupName(result.getData().getBusinessGroupName());
                            userBean.setGroupName(result.getData().getGroupName());
                            userBean.setPermissionList(result.getData().getPermissionList());
                            userBean.setTenantId(result.getData().getTenantId());
                            userBean.setTenantCityId(result.getData().getTenantCityId());
                            AbUserCenter.saveUserInfo(userBean);
                            BaseResponse baseResponse = new BaseResponse();
                            baseResponse.setCmd(ITranCode.USERINFO_CHANGE);
                            TViewWatcher.newInstance().notifyAll(baseResponse);
                        }
                    }
                });
    }

    /**
     * Picks the destination once; isStart blocks later calls from the countdown or the skip tap. A
     * user who is not logged in goes to LoginActivity. A logged-in flag with no stored user also
     * clears the user first, and a missing IM account or token goes to LoginActivity as well.
     * Otherwise the IM login runs and tiCallBack opens MainActivity, except when
     * isNkberSecretary() is true, which opens MainActivity directly.
     */
    private void startHome() {
        if (isStart) return;
        isStart = true;
        try {
            if (AbUserCenter.getLoginTag()) {
                BrokerDetailBean user = AbUserCenter.getUser();
                if (!AbPreconditions.checkNotNullRetureBoolean(user)) {
                    LoginStatusHelper.clearUser(this);
                    KJActivityManager.create().goTo(this, LoginActivity.class);
                    finish();
                    return;
                }
                if (TextUtils.isEmpty(user.getNimAccid()) || TextUtils.isEmpty(user.getNimToken())) {
                    initGrowingIO();
                    KJActivityManager.create().goTo(this, LoginActivity.class);
                    finish();
                } else {
                    if (!user.isNkberSecretary()) {
                        TIClientHelper.getInstance().login(user.getNimAccid(),
                                user.getNimToken(),
                                tiCallBack);
                    } else {
                        initGrowingIO();
                        KJActivityManager.create().goTo(this, MainActivity.class);
                        finish();
                    }
                }
            } else {
                KJActivityManager.create().goTo(this, LoginActivity.class);
                finish();
            }
        } catch (Exception e) {
            // Any exception along the way is toasted, saved as a crash log, and sends the user to
            // LoginActivity.
            AbToast.showLong("Exception: " + e);
            AbStorageManager.getInstance().saveCrashLog(e);
            KJActivityManager.create().goTo(this, LoginActivity.class);
            finish();
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Stops ticking once navigation has begun or the activity is destroyed.
            if (isStart) return;
            tvCountdown.setText(count + "");
            // The zero is displayed before startHome runs; above zero, the count drops and the
            // next tick is scheduled one second later.
            if (count <= 0) {
                startHome();
            } else {
                count--;
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    /**
     * Called before each move to MainActivity, and before the move to LoginActivity when IM
     * credentials are missing.
     */
    public void initGrowingIO() {
        GrowingIOUtils.setGrowingIOCS();
    }

    @Override
    protected void setListener() {
        // Tapping the countdown area skips the rest of the countdown; the isStart guard keeps a
        // later tick from navigating again.
        rlCountdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHome();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public Boolean isNeedRightScrollFinish() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks and setting isStart keeps a queued tick from running startHome
        // after destruction.
        handler.removeCallbacks(runnable);
        isStart = true;
        super.onDestroy();
    }
}
