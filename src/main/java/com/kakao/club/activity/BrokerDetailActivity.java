/*
 * Shows one broker's profile screen. The launching intent supplies the target id and, optionally,
 * the caller's avatar, name and star styling. On API 21 and up, a shared-element enter transition
 * is postponed until the avatar bitmap loads or fails, and the name text is restyled from the
 * caller's size and color to its final look. getDetail then fetches the broker from the server and
 * fills in name, star status, area, level, profile, company, group count, recent photos and follow
 * state, attaching most click listeners only once data is present. The static launch helpers give
 * the caller's views the transition names "avatar", "name" and "star" that this screen also uses,
 * and fall back to a plain launch below API 21.
 */
package com.kakao.club.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.ClubCommonTransition;
import com.kakao.club.vo.broker.BrokerInfo;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人详情
 **/
public class BrokerDetailActivity extends BaseNewActivity {
    private ImageView ivBack;
    /**
     * Bound to the iv_publish view; every path shown leaves it GONE.
     */
    private ImageView ivMore;
    private TextView tvAttention;
    private TextView tvArea;
    private TextView tvRealName;
    private ImageView ivLevel;
    private TextView tvDescription;
    /**
     * Avatar and the "avatar" shared element; its click listener is attached only after server
     * data arrives, and it then opens ActivityBigPic.
     */
    private RoundStrokeImageView ivHead;
    /**
     * Star badge; shown early from the isStar extra, then set from the server's starStatus.
     */
    ImageView ivStar;
    private TextView tvName;
    private TextView tvCompany;
    ImageView ivPhotoFirst;
    ImageView ivPhotoSecond;
    ImageView ivPhotoThird;
    private ImageView ivBg;

    //是否已经关注过
    private boolean isFollowed;
    /**
     * While true, each successful response copies the server's follow flag into isFollowed.
     */
    private boolean isFirstRequest = true;

    /**
     * Null until getDetail receives a non-null result; onClick's avatar branch reads it, which is
     * reachable only after that point because the listener is attached in onNext.
     */
    BrokerInfo brokerInfo;

    //判断是系统 还是地址列表 进入
    int whichFrom;
    //从地址列表转入时候的brokerId
    String targetKid;
    //brokerId
    String targetBrokerId;
    /**
     * Row shown only for brokers whose starStatus is 1; its click opens the star-broker
     * application page.
     */
    RelativeLayout rvVipBroker;
    /***跳转到更新界面***/
    boolean isUpdateData;

    private RelativeLayout rlNickname;
    /**
     * From the isStar extra. It decides the star's visibility before the response and whether
     * ChangeBounds targets ivStar, so it must be set before getClubCommonTransition runs.
     */
    private boolean isStar;

    /**
     * When true and the server reports starStatus 1, the star plays a one-second scale pulse.
     */
    private boolean animateStar;

    //转场动画开始name大小，颜色
    private float startBrokeNameSize;
    /**
     * Caller's name color, applied to the "name" shared element at transition start.
     */
    private int startBrokeNameColor;

    private RelativeLayout rlGroup;
    private TextView tvGroupCount;
    private RelativeLayout rlCollection;

    /**
     * Null when the launcher passed no brokerName; getDetail then fills the name from the
     * response.
     */
    private String brokerName;
    /**
     * Caller's avatar ring width and color, handed to ClubCommonTransition as the starting stroke.
     */
    private float startStrokeWidth;
    private int startStrokeColor;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_broker_detail);
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivMore = (ImageView) findViewById(R.id.iv_publish);
        tvAttention = (TextView) findViewById(R.id.tvAttention);
        tvArea = (TextView) findViewById(R.id.tvArea);
        tvRealName = (TextView) findViewById(R.id.tvRealName);
        ivLevel = (ImageView) findViewById(R.id.ivLevel);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        ivHead = (RoundStrokeImageView) findViewById(R.id.ivHead);
        ivStar = (ImageView) findViewById(R.id.ivStar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvCompany = (TextView) findViewById(R.id.tvCommpany);
        ivPhotoFirst = (ImageView) findViewById(R.id.ivPhotoFirst);
        ivPhotoSecond = (ImageView) findViewById(R.id.ivPhotoSecond);
        ivPhotoThird = (ImageView) findViewById(R.id.ivPhotoThird);
        rvVipBroker = (RelativeLayout) findViewById(R.id.rvVipBroker);
        ivBg = (ImageView) findViewById(R.id.iv_title_bg);
        rlNickname = (RelativeLayout) findViewById(R.id.rl_nickname);
        rlGroup = (RelativeLayout) findViewById(R.id.rl_group);
        tvGroupCount = (TextView) findViewById(R.id.tvGroupCount);
        rlCollection = (RelativeLayout) findViewById(R.id.rl_colleciton);
    }

    @Override
    protected void initData() {
        // A whichFrom of 1 means the "brokerId" extra holds a kid; any other value, including the
        // default 0, means a broker id. The same extra key feeds one of two fields, and getDetail
        // reads the matching one.
        whichFrom = this.getIntent().getIntExtra("whichFrom", 0);
        animateStar = this.getIntent().getBooleanExtra("animateStar", false);
        if (whichFrom != 1) {
            targetBrokerId = this.getIntent().getStringExtra("brokerId");
        } else {
            targetKid = this.getIntent().getStringExtra("brokerId");
        }

        brokerName = getIntent().getStringExtra("brokerName");
        isStar = getIntent().getBooleanExtra("isStar", false);
        // Defaults apply when launched through viewBrokerDetail, or through the overload without a
        // name view: 16dp in px and name_blue_color for the name, and 0.5dp with 0xfff5f5f5 for
        // the stroke.
        startBrokeNameSize = getIntent().getFloatExtra("startBrokeNameSize", ScreenUtil.dip2px(16));
        startBrokeNameColor = getIntent().getIntExtra("startBrokeNameColor", getResources().getColor(R.color.name_blue_color));
        startStrokeWidth = getIntent().getFloatExtra("startStrokeWidth", 0.5f * ScreenUtil.density);
        startStrokeColor = getIntent().getIntExtra("startStrokeColor", 0xfff5f5f5);

        // Text is set before the transition so the "name" shared element has content to animate.
        tvName.setText(brokerName);
        // Showing the star from the extra right away keeps the "star" shared element visible
        // during the transition; the response later confirms or hides it.
        if (isStar) {
            ivStar.setVisibility(View.VISIBLE);
            ivBg.setImageResource(R.drawable.bg_info_star);
        }
        ivMore.setVisibility(View.GONE);
        ivMore.setImageResource(R.drawable.ico_more_white);

        if (Build.VERSION.SDK_INT >= 21) {
            initActivityTransition();
        }

    }

    /**
     * Uses one transition for both enter and exit, built from the caller's stroke values. The
     * enter transition is postponed until the avatar is ready, and the transition names set at the
     * end must match those paired by animateIntoBrokerDetail.
     */
    @TargetApi(21)
    private void initActivityTransition() {
        getWindow().setSharedElementEnterTransition(getClubCommonTransition(startStrokeWidth, startStrokeColor));
        getWindow().setSharedElementExitTransition(getClubCommonTransition(startStrokeWidth, startStrokeColor));
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                for (View view : sharedElements) {
                    if (view instanceof TextView) {
                        if (view.getTransitionName().equals("name")) {
                            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, startBrokeNameSize);
                            ((TextView) view).setTextColor(startBrokeNameColor);
                        }
                    }
                }
            }

            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                for (View view : sharedElements) {
                    if (view instanceof TextView) {
                        if (view.getTransitionName().equals("name")) {
                            int startWidth = ((TextView) view).getMeasuredWidth();
                            int startHeight = ((TextView) view).getMeasuredHeight();

                            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dip2px(20));
                            ((TextView) view).setTextColor(getResources().getColor(R.color.cl_333333));

                            // UNSPECIFIED specs let the TextView report its natural size at the
                            // new text size.
                            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            view.measure(widthSpec, heightSpec);

                            int endWidth = ((TextView) view).getMeasuredWidth();
                            int endHeight = ((TextView) view).getMeasuredHeight();
                            int left = view.getLeft();
                            // Half the size change on each side. Example: width 100 growing to 140
                            // gives 20, so the view is laid out from left-20 to right+20. Integer
                            // division rounds an odd difference toward zero.
                            int startLeft = (endWidth - startWidth) / 2;
                            int top = view.getTop();
                            int startTop = (endHeight - startHeight) / 2;
                            view.layout(left - startLeft, top - startTop, view.getRight() + startLeft, view.getBottom() + startTop);
                        }
                    }
                }
            }
        });


        //延缓进场动画执行
        postponeEnterTransition();
        // Every branch below ends in startTransition, so the postponed enter transition always
        // resumes, whether the avatar loads, fails or has no URL.
        String url = getIntent().getStringExtra("avatarUrl");
        if (!StringUtil.isNullOrEmpty(url)) {
            Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .placeholder(R.drawable.avatar_default_big)
                    .error(R.drawable.avatar_default_big)
                    .listener(new RequestListener<Bitmap>() {
                        // Returning false from both callbacks lets Glide still put the error
                        // drawable or the bitmap into ivHead.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            startTransition();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            startTransition();
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(ivHead);
        } else {
            // With no URL there is nothing to wait for, so the default avatar is set and the
            // transition resumes immediately.
            ivHead.setImageResource(R.drawable.avatar_default_big);
            startTransition();
        }
        // These names must equal the strings used in the caller's Pair objects.
        ivHead.setTransitionName("avatar");
        ivStar.setTransitionName("star");
        tvName.setTransitionName("name");
    }

    @TargetApi(21)
    private Transition getClubCommonTransition(float strokeWidth, int strokeColor) {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
        Transition transition = new ChangeBounds();
        transition.addTarget(R.id.tvName);
        if (isStar) {
            transition.addTarget(R.id.ivStar);
        }
        transitionSet.addTransition(transition);

        transitionSet.addTransition(new ClubCommonTransition(strokeWidth, ScreenUtil.density, strokeColor, Color.WHITE));
        transitionSet.setDuration(500);
        return transitionSet;
    }

    @TargetApi(21)
    private void startTransition() {
        ivHead.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ivHead.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return true;
            }
        });
    }


    /**
     * Plain launch carrying only brokerId. whichFrom stays 0, so the id is treated as a broker id
     * and every animation extra takes its default.
     */
    public static void viewBrokerDetail(Activity activity, String brokerId) {
        Intent intent = new Intent(activity, BrokerDetailActivity.class);
        intent.putExtra("brokerId", brokerId);
        ActivityManagerUtils.getManager().goTo(activity, intent);
    }

    /**
     * Shared-element launch that pairs the avatar, plus the star when isStar. It passes no
     * brokerName or name styling, so the name comes from the server and starts with default
     * styling. ivStar is dereferenced unconditionally here, so it must be non-null.
     */
    public static void animateIntoBrokerDetail(BaseKkActivity activity,
                                               String brokerId,
                                               boolean isStar,
                                               String avatarUrl,
                                               RoundStrokeImageView ivAvatar,
                                               ImageView ivStar) {
        if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent(activity, BrokerDetailActivity.class);
            intent.putExtra("brokerId", brokerId);
            intent.putExtra("isStar", isStar);
            intent.putExtra("avatarUrl", avatarUrl);
            intent.putExtra("startStrokeWidth", ivAvatar.getStrokeWidth());
            intent.putExtra("startStrokeColor", ivAvatar.getStrokeColor());

            // Names set on the caller's views must equal the pair strings and the names set in
            // initActivityTransition.
            ivAvatar.setTransitionName("avatar");
            ivStar.setTransitionName("star");

            Pair<View, String> starPair = Pair.create((View) ivAvatar, "avatar");
            Pair<View, String> statusPair = Pair.create((View) ivStar, "star");
            ActivityOptionsCompat optionsCompat;
            if (isStar) {
                //活动+星动画
                optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        starPair,
                        statusPair);
            } else {
                //只是转场动画
                optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        starPair);
            }
            activity.startActivityWithTransition(intent,
                    optionsCompat.toBundle());
        } else {
            viewBrokerDetail(activity, brokerId);
        }
    }

    /**
     * Variant that also pairs the name view and passes its text, size and color. ivStar may be
     * null, because it is paired only when isStar is true and the view exists.
     */
    public static void animateIntoBrokerDetail(BaseKkActivity activity,
                                               String brokerId,
                                               boolean isStar,
                                               String avatarUrl,
                                               String brokerName,
                                               RoundStrokeImageView ivAvatar,
                                               TextView tvBokerName,
                                               ImageView ivStar
    ) {
        if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent(activity, BrokerDetailActivity.class);
            intent.putExtra("brokerId", brokerId);
            intent.putExtra("isStar", isStar);
            intent.putExtra("avatarUrl", avatarUrl);
            // Because brokerName is present, getDetail keeps this name instead of replacing it
            // from the response.
            intent.putExtra("brokerName", brokerName);
            // getTextSize is in pixels, matching the COMPLEX_UNIT_PX used in onSharedElementStart.
            intent.putExtra("startBrokeNameSize", tvBokerName.getTextSize());
            intent.putExtra("startBrokeNameColor", tvBokerName.getCurrentTextColor());
            intent.putExtra("startStrokeWidth", ivAvatar.getStrokeWidth());
            intent.putExtra("startStrokeColor", ivAvatar.getStrokeColor());

            ivAvatar.setTransitionName("avatar");
            tvBokerName.setTransitionName("name");

            Pair<View, String> starPair = Pair.create((View) ivAvatar, "avatar");
            Pair<View, String> namePair = Pair.create((View) tvBokerName, "name");
            ActivityOptionsCompat optionsCompat;
            if (isStar && ivStar != null) {
                ivStar.setTransitionName("star");

                Pair<View, String> statusPair = Pair.create((View) ivStar, "star");
                //活动+星动画
                optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        starPair,
                        namePair,
                        statusPair);
            } else {
                //只是转场动画
                optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        starPair,
                        namePair);
            }
            activity.startActivityWithTransition(intent,
                    optionsCompat.toBundle());
        } else {
            viewBrokerDetail(activity, brokerId);
        }
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        rvVipBroker.setOnClickListener(this);
        rlCollection.setOnClickListener(this);
        rlGroup.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        getDetail();

    }

    /***
     * 是否被禁用
     */
    private void setForbiddenStatus() {
        if (brokerInfo.isShielded()) {
            findViewById(R.id.ivForbidden).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ivForbidden).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int i = view.getId();
        if (i == R.id.rvPhotos) {
            // Opens the broker's posts screen for a result, passing the displayed name and
            // targetBrokerId, which by now holds the id returned by the server.
            Intent publishIntent = new Intent(BrokerDetailActivity.this, ActivityBrokerPost.class);
            publishIntent.putExtra("brokerName", tvName.getText().toString());
            publishIntent.putExtra("brokerId", targetBrokerId);
            ActivityManagerUtils.getManager().goFoResult(BrokerDetailActivity.this, publishIntent);

        } else if (i == R.id.iv_publish) {

        } else if (i == R.id.tvAttention) {
            // Only disables further clicks on the follow button.
            tvAttention.setClickable(false);

        } else if (i == R.id.btnSendMSg) {

        } else if (i == R.id.ivHead) {
            // Opens the avatar as a one-element image list starting at index 0, flagged as an
            // avatar view.
            Intent bigPicIntent = new Intent(BrokerDetailActivity.this, ActivityBigPic.class);
            ArrayList<String> imgsUrl = new ArrayList<>();
            imgsUrl.add(brokerInfo.getImage());
            bigPicIntent.putExtra("isAvatar", true);//是否查看头像
            bigPicIntent.putStringArrayListExtra("imgsUrl", imgsUrl);
            bigPicIntent.putExtra("whichPhoto", 0);
            startActivity(bigPicIntent);
        } else if (i == R.id.rvVipBroker) {

            // The application URL carries the current user's broker id, not the viewed broker's.
            ActivityWebView.start(this, UrlSecurityUtil.getSafeAkUrl(ClubApi.getInstance()
                            .HTTP_SHAREMANAGER_INTRODUCE) +
                            "&BrokerKid=" + AbUserCenter.getBrokerID(),
                    getString(R.string.star_broker_apply));
        } else if (i == R.id.iv_back) {
            // Result code 10 tells the caller the data changed; it is set before finishing so it
            // is delivered.
            if (isUpdateData) {
                setResult(10);
            }
            // finishAfterTransition plays the shared-element return animation on API 21 and up.
            if (Build.VERSION.SDK_INT >= 21) {
                finishAfterTransition();
            } else {
                finish();
            }

        } else if (i == R.id.rl_colleciton) {

        } else if (i == R.id.rl_group) {

        }

    }

    //获取经纪人详情
    private void getDetail() {

        // Requests details using the current user's id and the target (the kid when whichFrom is
        // 1), tied to the activity's lifecycle through bindToLifecycleDestroy.
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().getBrokerDetail(AbUserCenter.getBrokerID(),
                whichFrom == 1 ? targetKid : targetBrokerId), bindToLifecycleDestroy(), new NetSubscriber<BrokerInfo>() {
            @Override
            public void onNext(KKHttpResult<BrokerInfo> result) {
                // On null data only a toast is shown; the screen keeps the intent values, and the
                // photo and avatar listeners are never attached.
                brokerInfo = result.getData();
                if (brokerInfo == null) {
                    ToastUtils.showMessage(BrokerDetailActivity.this, getString(R.string
                            .no_data_returned), 1);
                    return;
                }
                // Replaces the launch id with the server's broker id; the self-checks below and
                // the posts screen use it.
                targetBrokerId = brokerInfo.getBrokerId();
                // Viewing one's own profile hides messaging and shows the collection row.
                if (targetBrokerId.equals(AbUserCenter.getBrokerID())) {
                    //如果是自己则不能留言
                    findViewById(R.id.btnSendMSg).setVisibility(View.GONE);

                    //如果是自己隐藏更多按钮
                    ivMore.setVisibility(View.GONE);
                    rlCollection.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btnSendMSg).setVisibility(View.VISIBLE);
                    ivMore.setVisibility(View.GONE);
                }

                // A count of zero or less shows the "not joined" text; otherwise the count is
                // formatted into joined_group_count.
                if (brokerInfo.getJoinedGroupCount() <= 0) {
                    tvGroupCount.setText(context.getString(R.string.not_join_any_group));
                } else {
                    tvGroupCount.setText(context.getString(R.string.joined_group_count, brokerInfo
                            .getJoinedGroupCount()));
                }

                //达人
                if (brokerInfo.getStarStatus() == 1) {
                    // Server star status 1 overrides the isStar extra and switches the background
                    // and company color to the star style.
                    ivStar.setVisibility(View.VISIBLE);

                    if (animateStar) {
                        // Scales from 1x to 2x around the star's center over 1000 ms. Without
                        // fillAfter, the view returns to normal size afterward.
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 2, 1, 2, Animation
                                .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(1000);
                        ivStar.startAnimation(scaleAnimation);
                    }

                    rvVipBroker.setVisibility(View.VISIBLE);
                    ivBg.setImageResource(R.drawable.bg_info_star);
                    tvCompany.setTextColor(getResources().getColor(R.color.cl_ff801a));
                } else {
                    ivStar.setVisibility(View.GONE);

                    rvVipBroker.setVisibility(View.GONE);
                    ivBg.setImageResource(R.drawable.bg_info);
                    tvCompany.setTextColor(getResources().getColor(R.color.cl_999999));
                }

                //如果是从系统消息过来的，没有传brokerName过来，需要从server请求的数据中取
                if (!getIntent().hasExtra("brokerName")) {
                    // An alias is shown only if it is non-null and differs from the real name; for
                    // example, alias A with name B shows A and reveals the nickname row. Otherwise
                    // the real name is shown.
                    if (!StringUtil.isNull(brokerInfo.getAliasName()) && !brokerInfo.getAliasName()
                            .equals(brokerInfo.getName())) {
                        //昵称，显示
                        tvName.setText(brokerInfo.getAliasName());
                        rlNickname.setVisibility(View.VISIBLE);
                    } else {
                        //真实姓名
                        tvName.setText(brokerInfo.getName());
                    }
                }


                //如果动画启动时没有传头像
                if (!getIntent().hasExtra("avatarUrl")) {
                    // Loads the avatar here only when the launcher passed no URL; otherwise Glide
                    // has already loaded it during the transition.
                    ImageLoaderUtils.loadUserImage(brokerInfo.getImage(), ivHead);
                }
                //工作地址
                tvArea.setText(brokerInfo.getCityName());
                PublicUtils.getLevel(brokerInfo.getLevelShow(), ivLevel);
                //备注
                tvDescription.setText(brokerInfo.getProfile());
                //真实姓名
                tvRealName.setText(brokerInfo.getName());
                //公司
                tvCompany.setText(brokerInfo.getStoreName());

                // These listeners are attached only now, so the avatar click never reads a null
                // brokerInfo.
                findViewById(R.id.rvPhotos).setOnClickListener(BrokerDetailActivity.this);
                ivHead.setOnClickListener(BrokerDetailActivity.this);
                List<BrokerInfo.LastPostImagesBean> lastPostImages = brokerInfo.getLastPostImages();
                // A list of one to three images fills that many photo slots in order, using small
                // URLs.
                if (lastPostImages != null && lastPostImages.size() > 0) {
                    switch (lastPostImages.size()) {
                        case 1:
                            ImageLoaderUtils.loadImage(lastPostImages.get(0).getSmallUrlPath(),
                                    ivPhotoFirst);

                            break;
                        case 2:
                            ImageLoaderUtils.loadImage(lastPostImages.get(0).getSmallUrlPath(),
                                    ivPhotoFirst);
                            ImageLoaderUtils.loadImage(lastPostImages.get(1).getSmallUrlPath(),
                                    ivPhotoSecond);

                            break;
                        case 3:
                            ImageLoaderUtils.loadImage(lastPostImages.get(0).getSmallUrlPath(),
                                    ivPhotoFirst);
                            ImageLoaderUtils.loadImage(lastPostImages.get(1).getSmallUrlPath(),
                                    ivPhotoSecond);
                            ImageLoaderUtils.loadImage(lastPostImages.get(2).getSmallUrlPath(),
                                    ivPhotoThird);
                            break;
                        default:
                            break;
                    }

                } else {

                    // A null or empty list hides all three photo slots.
                    ivPhotoFirst.setVisibility(View.GONE);
                    ivPhotoSecond.setVisibility(View.GONE);
                    ivPhotoThird.setVisibility(View.GONE);
                }
                // Must run before the self-check below, which hides ivForbidden for one's own
                // profile regardless of the shielded flag.
                setForbiddenStatus();
                if (targetBrokerId.equals(AbUserCenter.getBrokerID())) {
                    //如果是自己则不能关注
                    tvAttention.setVisibility(View.GONE);
                    findViewById(R.id.ivForbidden).setVisibility(View.GONE);
                } else {
                    tvAttention.setVisibility(View.GONE);
                }

                tvAttention.setOnClickListener(BrokerDetailActivity.this);

                // Keeps the server's follow state in isFollowed.
                if (isFirstRequest) {
                    isFollowed = brokerInfo.isFollowed();
                    isFirstRequest = true;
                }

                // A followed broker gets a grey, unclickable "already followed" button; otherwise
                // it gets a blue button with the follow text.
                if (brokerInfo.isFollowed()) {
                    //已经关注
                    tvAttention.setClickable(false);
                    tvAttention.setBackgroundResource(R.drawable.gray_cirle_round);
                    tvAttention.setText(getString(R.string.club_broker_detail_already_attention));
                    tvAttention.setTextColor(getResources().getColor(R.color
                            .cl_999999));

                } else {
                    //没有关注过
                    tvAttention.setBackgroundResource(R.drawable.blue_round_solid);
                    tvAttention.setText(getString(R.string.club_follow));
                    tvAttention.setTextColor(getResources().getColor(android.R.color.white));

                }
                // The message button gets its listener only after its visibility has been decided
                // above.
                findViewById(R.id.btnSendMSg).setOnClickListener(BrokerDetailActivity.this);

            }
        });

    }


    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
    }

}
