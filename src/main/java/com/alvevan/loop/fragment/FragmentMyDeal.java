package com.alvevan.loop.fragment;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.bean.get.BrokerDetailBean;
import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PrivilegeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityWebView;
import com.kakao.club.activity.ChatActivity;
import com.kakao.club.httpapi.LinkApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.util.WuZhouNianTools;
import com.kakao.club.vo.OrgVO;
import com.kakao.club.vo.UserInfoVO;
import com.kakao.secretary.activity.MainActivity;
import com.kakao.secretary.model.SecretaryInfo;
import com.kakao.secretary.repository.SecretaryDataSource;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.utils.SecretaryManager;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.wordfilter.StringLengthLimit;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.component.tablayout.widget.MsgView;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.ActMyMessageTab;
import com.alvevan.loop.activity.ActivityMyUserKpi;
import com.alvevan.loop.activity.ChangeEnvironmentActivity;
import com.alvevan.loop.activity.GroupInfoActivity;
import com.alvevan.loop.activity.MyInfoActivity;
import com.alvevan.loop.activity.MyNeedTobeDealtAct;
import com.alvevan.loop.activity.SettingActivity;
import com.alvevan.loop.activity.TagsActivity;
import com.alvevan.loop.activity.grouptask.ActGroupTaskList;
import com.alvevan.loop.activity.mulaccount.MulAccountActivity;
import com.alvevan.loop.activity.mulaccount.MulAccountUtils;
import com.alvevan.loop.bean.get.MyEventVO;
import com.alvevan.loop.bean.get.PageWrapList;
import com.alvevan.loop.chat.MsgSendHelper;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.rn.report.BasicDataActivity;
import com.alvevan.loop.utils.AbBadgerCount;
import com.obratro.im.TIMessageHelper;
import com.obratro.im.TIMsgBuilder;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.observable.TIObservable;

import java.util.List;

public class FragmentMyDeal extends CBaseFragment implements IPullRefreshLister {
    private View viewHeader;
    private ImageView ivHead;
    private TextView tv_username;
    private TextView tv_position;
    private SwipeRefreshLayout swipe_refresh;
    private LinearLayout llAchievement;
    private LinearLayout ll_group_achievement;
    private LinearLayout ll_my_achievement;
    private RelativeLayout rl_mytobedeal;
    private RelativeLayout rlChangeAccount;
    private RelativeLayout rlBasicData;
    private RelativeLayout rlCalculator;
    private RelativeLayout rl_notify;
    private RelativeLayout rl_mytag;
    private RelativeLayout rl_shulou;
    private RelativeLayout rl_setting;
    private RelativeLayout rl_data;
    private RelativeLayout rl_secretary;
    private RelativeLayout rl_myorder;
    private TextView tv_secretary_switch;
    private TextView tv_work_switch;
    private SwitchCompat btn_line_status_switch;
    private LinearLayout ll_secretary;
    private MsgView msgview_mynotify;
    private MsgView msgview_mytobedeal;
    private PullRefreshHelper mPullRefreshHelper;
    private TextView tvChangeEvn;
    private boolean hidden;
    private boolean isSettingSwitch;
    private IMButtomPopup buttomPhotoPopup;


    IMButtomPopup.OnPopupItemOnClickListener picPopupClickLis = new IMButtomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem item, int position) {
            switch (item.mItemValue) {
                case 1:
                    updateSecretaryStatus("working");
                    break;
                case 2:
                    updateSecretaryStatus("resting");
                    break;
            }
        }
    };

    @Override
    protected int loadView() {
        return R.layout.fragment_myinfo;
    }

    @Override
    protected void initView(View parentView) {
        viewHeader = findView(parentView, R.id.view_header);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHeader.getLayoutParams();
            linearParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
            viewHeader.setLayoutParams(linearParams);
        }
        ivHead = findView(parentView, R.id.ivHead);
        tv_username = findView(parentView, R.id.tv_username);
        tv_position = findView(parentView, R.id.tv_position);
        swipe_refresh = findView(parentView, R.id.swipe_refresh);
        llAchievement = findView(parentView, R.id.llAchievement);
        ll_group_achievement = findView(parentView, R.id.ll_group_achievement);
        ll_my_achievement = findView(parentView, R.id.ll_my_achievement);
        rl_mytobedeal = findView(parentView, R.id.rl_mytobedeal);
        rlChangeAccount = findView(parentView, R.id.rl_change_account);
        rlBasicData = findView(parentView, R.id.rl_basic_data);
        rlCalculator = findView(parentView, R.id.rl_calculator);
        rl_notify = findView(parentView, R.id.rl_notify);
        rl_mytag = findView(parentView, R.id.rl_mytag);
        rl_myorder = findView(parentView, R.id.rl_myorder);
        rl_shulou = findView(parentView, R.id.rl_shulou);
        rl_data = findView(parentView, R.id.rl_data);
        rl_setting = findView(parentView, R.id.rl_setting);
        ll_secretary = findView(parentView, R.id.ll_secretary);
        rl_secretary = findView(parentView, R.id.rl_secretary);
        tv_secretary_switch = findView(parentView, R.id.tv_secretary_switch);

        tv_work_switch = findView(parentView, R.id.tv_work_switch);
        btn_line_status_switch = findView(parentView, R.id.btn_line_status_switch);
        btn_line_status_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isSettingSwitch) {
                    return;
                }
                if (isChecked) {
                    updateSecretaryStatus("clear");
                } else {
                    updateSecretaryStatus("busy");
                }
            }
        });
        if (AbUserCenter.getUser() != null && AbUserCenter.getUser().isNkberSecretary() == false) {
            ll_secretary.setVisibility(View.GONE);
        }
        mPullRefreshHelper = new PullRefreshHelper(this);
        mPullRefreshHelper.initRefreshView(swipe_refresh);
        msgview_mynotify = findView(parentView, R.id.msgview_mynotify);
        msgview_mytobedeal = findView(parentView, R.id.msgview_mytobedeal);
        tvChangeEvn = findView(parentView, R.id.tvChangeEvn);
        setMsgViewWH(msgview_mynotify);
        setMsgViewWH(msgview_mytobedeal);
        TIMessageHelper.registerReceiveMessageObserver(mTIObservable);
        tvChangeEvn.setVisibility(View.GONE);
        ll_group_achievement.setVisibility(isShowGroup(AbUserCenter.getGroupInfo()) ? View.VISIBLE : View.GONE);
        ll_my_achievement.setVisibility(isShowGroup(AbUserCenter.getGroupInfo()) ? View.VISIBLE : View.GONE);
    }

    private void setMsgViewWH(MsgView msgView) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setStrokeWidth(0);
        msgView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.cl_dd5545));
        lp.width = (int) (18 * dm.density);
        lp.height = (int) (18 * dm.density);
        msgView.setLayoutParams(lp);
    }

    /**
     * 判断总经理或总助或组长或组员
     */
    private int role;

    private void initUserRole() {
        if (AbUserCenter.getUser() == null)
            return;
        String position = AbUserCenter.getUser().getPosition();
        if (position.contains("组员（")) {
            role = 3;
        } else if (position.contains("组长（")) {
            role = 2;
        } else if (position.contains("总经理助理") || position.contains("总助")) {
            role = 1;
        }
    }

    @Override
    protected void initData() {
        tv_username.setFilters(new InputFilter[]{new StringLengthLimit(10)});
        initUserRole();
    }

    @Override
    protected void setListener() {
        setOnclickLis(ll_group_achievement, this);
        setOnclickLis(ll_my_achievement, this);
        setOnclickLis(rl_mytobedeal, this);
        setOnclickLis(rl_notify, this);
        setOnclickLis(rl_mytag, this);
        setOnclickLis(rl_shulou, this);
        setOnclickLis(rl_setting, this);
        setOnclickLis(rl_secretary, this);
        setOnclickLis(rl_myorder, this);
        setOnclickLis(ivHead, this);
        setOnclickLis(tv_work_switch, this);
        setOnclickLis(rl_data, this);
        setOnclickLis(tvChangeEvn, this);
        setOnclickLis(rlChangeAccount, this);
        setOnclickLis(rlBasicData, this);
        setOnclickLis(rlCalculator, this);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        getUserInfo();
        getUserGroup();
        getMyEventVO();
        getSecretaryInfo();
        getUserIsOperator();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        tv_username.setText(AbStringUtils.nullOrString(AbUserCenter.getUser().getRealName()));
        ImageLoaderUtils.loadImageDefault(AbUserCenter.getUser().getUserAvatar(), ivHead, R.drawable.default_male);
        tv_position.setText(AbUserCenter.getUser().getCompanyAndCity());
        llAchievement.setVisibility(PrivilegeUtils.checkPrivilege("tops-link:mine:achievement") == true ? View.VISIBLE : View.GONE);
        rl_data.setVisibility(PrivilegeUtils.checkPrivilege("tops-link:mine:kj") == true ? View.VISIBLE : View.GONE);
        rl_mytobedeal.setVisibility(PrivilegeUtils.checkPrivilege("tops-link:mine:todo") == true ? View.VISIBLE : View.GONE);
        rl_shulou.setVisibility(PrivilegeUtils.checkPrivilege("tops-link:mine:loan") == true ? View.VISIBLE : View.GONE);
        rl_notify.setVisibility(PrivilegeUtils.checkPrivilege("tops-link:mine:notice") == true ? View.VISIBLE : View.GONE);
        rlBasicData.setVisibility(PrivilegeUtils.checkPrivilege("tops-cube:mine:basic-data") == true ? View.VISIBLE : View.GONE);
        rlCalculator.setVisibility(PrivilegeUtils.checkPrivilege("tops-cube:mine:mortgage-calculator") == true ? View.VISIBLE : View.GONE);

        SecretaryInfo info = SecretaryManager.get();
        if (info != null) {
            handleSecretaryStatusView(info.getStatus());
            handleSecretaryStatusView(info.getBusy());
        } else {
            getSecretaryInfo();
        }
        getUserIsOperator();
    }

    @Override
    protected void retryLoad() {
        super.retryLoad();
        noticeUnReadNotify(AbBadgerCount.getInstance().getNotifyCount());
    }

    /**
     * 设置监听
     *
     * @param v
     */
    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl_secretary:
                ActivityManagerUtils.getManager().goTo(getActivity(), MainActivity.class);
                break;
            default:
                break;
        }
        switch (v.getId()) {
            case R.id.tvChangeEvn:
                ChangeEnvironmentActivity.start(getContext());
                break;
            case R.id.rl_mytobedeal:
                KJActivityManager.create().goTo(getActivity(), MyNeedTobeDealtAct.class);
                break;
            case R.id.ll_group_achievement:
                if (isShowGroup(AbUserCenter.getGroupInfo())) {
                    KJActivityManager.create().goTo(getActivity(), GroupInfoActivity.class);
                } else {
                    AbToast.show("你没有小组权限");
                }
                break;
            case R.id.ll_my_achievement:
                if (isShowGroup(AbUserCenter.getGroupInfo())) {
                    KJActivityManager.create().goTo(getActivity(), ActivityMyUserKpi.class);
                } else {
                    AbToast.show("你没有小组权限");
                }
                break;
            case R.id.rl_change_account:
                MulAccountActivity.launch((Activity) mContext, MulAccountActivity.CHANGE_ACCOUNT, false);
                break;
            case R.id.rl_notify:
                ActivityManagerUtils.getManager().goTo(getActivity(), ActMyMessageTab.class);
                break;
            case R.id.rl_myorder:
                ActivityManagerUtils.getManager().goTo(getActivity(), ActGroupTaskList.class);
                break;
            case R.id.rl_mytag:
                ActivityManagerUtils.getManager().goTo(getActivity(), TagsActivity.class);
                break;
            case R.id.rl_shulou:
                ActivityWebView.start(mContext, "http://static." + "" + "company.example" + "/finance-mobile/#/", "金融贷款");
                break;
            case R.id.rl_data:
                String accessToken = AbUserCenter.getAccessToken();
                String url = "https://h5.company.example/app-h5/#/bops/statements/fillCommissioncollect?accessToken=" + accessToken;
                ActivityWebView.start(mContext, url, "");
                break;
            case R.id.rl_setting:
                SettingActivity.lunch(mContext);
                break;
            case R.id.ivHead:
                ActivityManagerUtils.getManager().goTo(getActivity(), MyInfoActivity.class);
                break;
            case R.id.rl_basic_data:
                BasicDataActivity.launch(getActivity());
                break;
            case R.id.rl_calculator:
                ActivityWebView.start(getActivity(), "http://web.company.example/jisuanqi/sydk.html", "");
                break;
            case R.id.tv_work_switch:
                showWorkSatusSwitchPop();
                break;
        }
    }

    private void showWorkSatusSwitchPop() {
        if (buttomPhotoPopup == null) {
            buttomPhotoPopup = new IMButtomPopup(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, picPopupClickLis);
        } else {
            buttomPhotoPopup.cleanAction();
        }
        buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>上班</font>"), false, 1, false));
        buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>下班</font>"), false, 2, false));
        buttomPhotoPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + getString(R.string.cancel) + "</font>"));
        buttomPhotoPopup.showPop(getActivity());
    }

    private void onFeedBack() {
        String feedbackNim = AbUserCenter.getFeedbackNim();
        if (StringUtil.isNull(feedbackNim)) {
            AbToast.show("产品君不见了~");
            return;
        }
        if (StringUtil.equals(feedbackNim, AbUserCenter.getUser().getNimAccid())) {
            AbToast.show("产品君不要向自己反馈意见哦~");
            return;
        }
        String key = AbUserCenter.getUser().getId() + feedbackNim + AbSharedUtil.SConstant.FeedBackHint;
        Boolean isTips = AbSharedUtil.getBoolean(key, false);
        if (!isTips) {
            TIMessageHelper.saveMessageLocal(TIMsgBuilder.createTipsMessage(feedbackNim, "欢迎向产品君提BUG、功能建设、内容意见"), AbStdDateUtils.getCurrentDateToLong(), true);
            String hint = getNotifyHint();
            MsgSendHelper.sendNotifyTextMessage(feedbackNim, hint);
            AbSharedUtil.putBoolean(key, true);
        }
        ChatActivity.startFeedback(getActivity(), feedbackNim);
    }

    private String getNotifyHint() {
        String[] s = "2.3.6".split("-");
        String systemOS = "Android";
        String osVersion = android.os.Build.VERSION.RELEASE;
        String position = AbUserCenter.getUser().getCompanyAndCity();
        return String.format("设备:%s  系统:%s  客户端版本:%s  岗位:%s", systemOS, osVersion, s[0], position);
    }

    @Override
    public void onResume() {
        rlChangeAccount.setVisibility(MulAccountUtils.getMulAccountNum() > 1 ? View.VISIBLE : View.GONE);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TIMessageHelper.unregisterReceiveMessageObserver(mTIObservable);
    }

    /**
     * 获取秘书信息
     */
    private void getSecretaryInfo() {
        SecretaryDataSource.getInstance().getSecretaryInfo().compose(bindToLifecycle()).subscribe(new ResponseSubscriber<SecretaryInfo>(null) {
            @Override
            public void onNext(SecretaryInfo secretaryInfo) {
                if (secretaryInfo != null) {
                    handleSecretaryStatusView(secretaryInfo.getStatus());
                    SecretaryManager.save(secretaryInfo);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 更新当前秘书状态
     */
    private void updateSecretaryStatus(final String status) {
        SecretaryDataSource.getInstance().updateSecretaryStatus(status).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<Boolean>(null) {
            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    handleSecretaryStatusView(status);
                }
            }

            @Override
            public void onError(Throwable e) {
                AbToast.show("状态切换失败");
                if (StringUtil.equals(status, "clear")) {
                    handleSecretaryStatusView("busy");
                } else if (StringUtil.equals(status, "busy")) {
                    handleSecretaryStatusView("clear");
                }
            }
        });
    }

    private void handleSecretaryStatusView(String status) {
        isSettingSwitch = true;
        if (StringUtil.equals(status, "working")) {
            tv_work_switch.setText("上班");
            btn_line_status_switch.setEnabled(false);
            btn_line_status_switch.setEnabled(true);
            btn_line_status_switch.setChecked(true);
            tv_secretary_switch.setText(R.string.secretary_working_hint);
        } else if (StringUtil.equals(status, "resting")) {
            tv_work_switch.setText("下班");
            btn_line_status_switch.setChecked(false);
            btn_line_status_switch.setEnabled(false);
            tv_secretary_switch.setText(R.string.secretary_not_working_hint);
        }
        if (StringUtil.equals(status, "busy")) {
            btn_line_status_switch.setChecked(false);
        } else if (StringUtil.equals(status, "clear")) {
            btn_line_status_switch.setChecked(true);
        }
        isSettingSwitch = false;
    }


    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getUserInfo(), bindToLifecycleDestroy(), new NetSubscriber<UserInfoVO>() {
            @Override
            public void onNext(KKHttpResult<UserInfoVO> result) {
                if (AbPreconditions.checkNotNullRetureBoolean(result.getData())) {
                    BrokerDetailBean mine = AbUserCenter.getUser();
                    mine.setId(result.getData().getId());
                    mine.setDepartment(result.getData().getDepartment());
                    mine.setUserBindFlag(result.getData().getUserBindFlag());
                    mine.setCompanyName(result.getData().getCompanyName());
                    mine.setDepartmentId(result.getData().getDepartmentId());
                    mine.setPosition(result.getData().getPosition());
                    mine.setUserAvatar(result.getData().getUserAvatar());
                    mine.setRealName(result.getData().getRealName());
                    mine.setBusinessGroupName(result.getData().getBusinessGroupName());
                    mine.setGroupName(result.getData().getGroupName());
                    mine.setPermissionList(result.getData().getPermissionList());
                    mine.setTenantId(result.getData().getTenantId());
                    mine.setTenantCityId(result.getData().getTenantCityId());
                    AbUserCenter.saveUserInfo(mine);
                    lazyLoad();
                }
            }

            @Override
            public void commonCall(Throwable t) {
                super.commonCall(t);
                mPullRefreshHelper.stopSwipeRefresh();
            }
        });
    }

    private boolean isShowGroup(OrgVO data) {
        return data != null && data.getOrgId() > 0
                && (TextUtils.equals("新房事业部", AbUserCenter.getUser().getBusinessGroupName()) || TextUtils.equals("新房SaaS事业部", AbUserCenter.getUser().getBusinessGroupName()) ||
                TextUtils.equals("金融事业部", AbUserCenter.getUser().getBusinessGroupName()) || TextUtils.equals("旅居事业部", AbUserCenter.getUser().getBusinessGroupName()));
    }

    //获取我的小组信息
    private void getUserGroup() {
        AbRxJavaUtils.toSubscribe(LinkApi.getInstance().getUserGroup(), bindToLifecycleDestroy(), new NetSubscriber<OrgVO>() {
            @Override
            public void onNext(KKHttpResult<OrgVO> result) {
                BaseResponse baseResponse = new BaseResponse<OrgVO>();
                baseResponse.setCmd(ITranCode.GROUPINFO_CHANGE);
                if (AbPreconditions.checkNotNullRetureBoolean(result.getData()) && result.getData().getOrgId() > 0) {
                    AbUserCenter.setGroupInfo(result.getData());
                    baseResponse.setData(result.getData());
                } else {
                    AbUserCenter.setGroupInfo(null);
                    baseResponse.setData(null);
                }
                TViewWatcher.newInstance().notifyAll(baseResponse);
            }
        });
    }

    @Override
    protected void onReceive(BaseResponse event) {
        super.onReceive(event);
        int cmd = event.getCmd();
        switch (cmd) {
            case ITranCode.USERINFO_CHANGE:
                if (tv_username != null && tv_position != null && ivHead != null) {
                    lazyLoad();
                }
                break;
            case ITranCode.GROUPINFO_CHANGE:
                OrgVO data = (OrgVO) event.getData();
                if (ll_group_achievement != null)
                    ll_group_achievement.setVisibility(isShowGroup(data) ? View.VISIBLE : View.GONE);
                if (ll_my_achievement != null)
                    ll_my_achievement.setVisibility(isShowGroup(data) ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * 未读通知消息/公告消息
     */
    public void noticeUnReadNotify(int unReadCount) {
        if (msgview_mynotify != null) {
            if (unReadCount > 0) {
                msgview_mynotify.setVisibility(View.VISIBLE);
                msgview_mynotify.setText(String.valueOf(unReadCount));
            } else {
                msgview_mynotify.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 我的待办
     */
    public void noticeUnReadMyDeal(int unReadCount) {
        if (msgview_mytobedeal != null) {
            if (unReadCount > 0) {
                msgview_mytobedeal.setVisibility(View.VISIBLE);
                msgview_mytobedeal.setText(String.valueOf(unReadCount));
            } else {
                msgview_mytobedeal.setVisibility(View.GONE);
            }
        }
    }

    private TIObservable mTIObservable = new TIObservable<List<TIMessage>>() {
        @Override
        public void onEvent(List<TIMessage> timMessages) {
            noticeUnReadNotify(AbBadgerCount.getInstance().getNotifyCount());
        }
    };

    /**
     * 我的待办
     */
    private void getMyEventVO() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getMyEventTodoList(1, 1), this.<BaseResponse>bindToLifecycleDestroy(), new NetSubscriber<PageWrapList<MyEventVO>>() {
            @Override
            public void onNext(KKHttpResult<PageWrapList<MyEventVO>> result) {
                if (AbPreconditions.checkNotNullRetureBoolean(result.getData())) {
                    AbBadgerCount.getInstance().setNeedToDealWithCount(result.getData().getTotal());
                    noticeUnReadMyDeal(AbBadgerCount.getInstance().getTotalCount());
                }
            }
        });
    }

    /**
     * 是否是操作人员，用来控制工作任务的显示
     */
    private void getUserIsOperator() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getUserIsOperator(), bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {
            @Override
            public void onNext(KKHttpResult<Boolean> result) {
                WuZhouNianTools.getInstance().setOperator(result.getData());
                if (AbPreconditions.checkNotNullRetureBoolean(rl_myorder)) {
                    rl_myorder.setVisibility(WuZhouNianTools.getInstance().isOperator() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
