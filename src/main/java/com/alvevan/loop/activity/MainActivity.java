/*
 * Runs the app's home screen: a tab bar over a pager whose pages come from a server tab menu, or
 * from a built-in default set when the menu is empty or the request fails. The page lists
 * mFragments, mTitles and the four icon lists are kept index-parallel. clear empties them,
 * addFragment or initDefaultFragment refills them, and initPageData turns them into tab entities
 * and a fresh adapter. Startup wires up analytics, location, push, IM and React Native host
 * callbacks, and fires background requests whose results land in shared caches and badge counts.
 * Intents, bus events and the back key steer which tab is shown.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PrivilegeUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.fragment.FragmentMainClub;
import com.kakao.club.httpapi.LinkApi;
import com.kakao.club.util.FaceUtilBase;
import com.kakao.club.vo.OrgVO;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.kakao.secretary.model.SecretaryInfo;
import com.kakao.secretary.repository.SecretaryDataSource;
import com.kakao.secretary.repository.basic.EnvironmentalConfig;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.utils.SecretaryManager;
import com.kakao.utils.PushService;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.AppSubscriber;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.tablayout.CommonTabLayout;
import com.dorvono.rxlibui.component.tablayout.listener.CustomTabEntity;
import com.dorvono.rxlibui.component.tablayout.listener.OnTabSelectListener;
import com.dorvono.rxlibui.component.tablayout.widget.TabEntity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.MainApplication;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.BaiduApiAuth;
import com.alvevan.loop.bean.get.MyEventVO;
import com.alvevan.loop.bean.get.NoteTemplateVO;
import com.alvevan.loop.bean.get.PageWrapList;
import com.alvevan.loop.bean.get.RegionCityVO;
import com.alvevan.loop.bean.get.RegionVO;
import com.alvevan.loop.bean.get.TabMenuVO;
import com.alvevan.loop.bean.get.UserTemplateVO;
import com.alvevan.loop.fragment.ContactCommonFragment;
import com.alvevan.loop.fragment.FragmentMyDeal;
import com.alvevan.loop.fragment.NoteFragment;
import com.alvevan.loop.fragment.ProjectFragment;
import com.alvevan.loop.fragment.TodoListFragment;
import com.alvevan.loop.guide.GuideHelper;
import com.alvevan.loop.guide.GuideModel;
import com.alvevan.loop.httpapi.ActivityHttpApi;
import com.alvevan.loop.httpapi.BaiduAIApi;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.jpush.JPushHelper;
import com.alvevan.loop.jpush.MsgJump;
import com.alvevan.loop.rn.workbench.WorkStationFragment;
import com.alvevan.loop.utils.AbBadgerCount;
import com.alvevan.loop.utils.LoginStatusHelper;
import com.alvevan.loop.utils.TodoHelper;
import com.alvevan.loop.utils.UpdateUtils;
import com.alvevan.loop.widget.JazzyViewPager;
import com.alvevan.loop.widget.projectmanagement.ChoiceNoteTempalte;
import com.obratro.im.TICallBack;
import com.obratro.im.TIMessageHelper;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.observable.TIObservable;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity passes itself to the React instance manager on resume, so it also serves as React
 * Native's hardware-back fallback.
 */
public class MainActivity extends CBaseActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Intent extra name that carries one of the SKIP_* values below; onNewIntent reads it and
     * hands it to skip().
     */
    private static final String SKIP_KEY = "SKIP_KEY";
    public static final String SKIP_BUSINESS_BROKER = "SKIP_BUSINESS_BROKER";//跳到商机-经纪人
    public static final String SKIP_BUSINESS_CONTACTS = "SKIP_BUSINESS_CONTACTS";//跳到商机-联系人
    public static final String SKIP_WORKBENCH = "SKIP_WORKBENCH";//跳到工作台
    /**
     * Its value is used two ways: as a boolean extra name read in initData and onNewIntent, and as
     * a key that skip() maps to the message tab.
     */
    public static final String SKIP_TODO = "isSikpTodo";//跳到代办
    private static final int id = 36914;

    private JazzyViewPager viewPager;
    private CommonTabLayout common_tab_layout;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastKeyDownTime = 0L;
    /**
     * Index of the tab treated as current; initPageData and onTabSelect set it, and
     * onActivityResult uses it to route results.
     */
    private int mPosition;

    private ReactInstanceManager mReactInstanceManager;
    /**
     * Set from the launch intent in initData and cleared by initPageData after one use, so later
     * menu refreshes do not jump to the message tab again.
     */
    private boolean isSikpTodo = false;

    /**
     * Parallel lists: entry i of each list below belongs to the page mFragments.get(i). The two
     * remote icon lists stay empty when the default tabs are used.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<String> mIconUnselectedIds = new ArrayList<>();
    private List<String> mIconSelectIds = new ArrayList<>();
    private List<Integer> mDefIconUnselectedIds = new ArrayList<>();
    private List<Integer> mDefIconSelectIds = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private LocationManager locationManager;
    /**
     * Kept so unread counts can be pushed to the my-deal page; it is replaced each time the tabs
     * are rebuilt.
     */
    private FragmentMyDeal fragmentMyDeal;

    public static void launch(Context context, String from) {
        Intent intent = new Intent(context, MainActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK;
        // CLEAR_TASK also drops whatever the task already holds.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // An empty or null source adds no extra, so the activity opens on its default tab.
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra(SKIP_KEY, from);
        }
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initView() {
        common_tab_layout = (CommonTabLayout) findView(R.id.common_tab_layout);
        viewPager = (JazzyViewPager) findView(R.id.view_page);
        // Container that the quick-note template chooser is attached to on first use.
        fmEditLayout = (FrameLayout) findViewById(R.id.fmEditLayout);
        viewPager.setPagingEnabled(false);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusTextColor(this, true);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Pending push-message navigation runs before the tab switch below.
        MsgJump.jump(this);
        if (intent != null) {
            boolean isTodo = intent.getBooleanExtra(SKIP_TODO, false);
            if (isTodo) {
                int index = getPositionWithClass(TodoListFragment.class);
                // A negative index means the current tab set has no message tab, so nothing
                // changes.
                if (index >= 0) {
                    viewPager.setCurrentItem(index, false);
                    common_tab_layout.setCurrentTab(index);
                }
            } else {
                skip(intent.getStringExtra(SKIP_KEY));
            }
        }

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Must be read before refreshUI, because initPageData checks this flag once the tab
            // menu arrives.
            isSikpTodo = getIntent().getBooleanExtra(SKIP_TODO, false);
        }
        refreshUI();
    }

    /**
     * 跳到指定的tab
     */
    private void skip(String key) {
        // A null or empty key leaves the current tab as it is.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // An unknown key keeps position at -1 and changes nothing; both business keys select the
        // same contacts page.
        int position = -1;
        switch (key) {
            case SKIP_TODO:
                position = getPositionWithClass(TodoListFragment.class);
                break;
            case SKIP_BUSINESS_BROKER:
            case SKIP_BUSINESS_CONTACTS:
                position = getPositionWithClass(ContactCommonFragment.class);
                break;
            case SKIP_WORKBENCH:
                position = getPositionWithClass(WorkStationFragment.class);
        }

        // The pager and the tab bar are both set so they show the same index; mPosition is not
        // changed here.
        if (position >= 0) {
            viewPager.setCurrentItem(position, false);
            common_tab_layout.setCurrentTab(position);
        }

    }

    /**
     * The tab menu is requested with the app name string as its key. Every completion path runs
     * clear first, then fills the lists, then runs initPageData, so the lists never mix entries
     * from two builds.
     */
    private void refreshUI() {
        //请求接口获取tab
        AbRxJavaUtils.toSubscribe(ActivityHttpApi.getInstance().getTabMenu(getResources().getString(R.string.app_name)),
                new NetSubscriber<List<TabMenuVO>>(this, netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<List<TabMenuVO>> result) {
                        clear();
                        // A null result or an empty list falls back to the built-in tabs, the same
                        // as a failed request.
                        if (result == null || !AbPreconditions.checkNotEmptyList(result.getData())) {
                            initDefaultFragment();
                        } else {
                            // Menu order becomes tab order; entries with an unknown code or a
                            // missing privilege add nothing.
                            for (TabMenuVO node : result.getData()) {
                                addFragment(node);
                            }
                        }
                        initPageData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        clear();
                        initDefaultFragment();
                        initPageData();
                    }
                });
    }

    /**
     * 初始化页面数据
     */
    private void initPageData() {
        mPosition = 0;
        for (int i = 0; i < mTitles.size(); i++) {
            // Remote icon URLs are used only when those lists have entries; default tabs pass
            // empty strings, leaving only the drawable ids.
            TabEntity tabEntity = new TabEntity(mTitles.get(i), AbPreconditions.checkNotEmptyList(mIconSelectIds) ? mIconSelectIds.get(i) : "", AbPreconditions.checkNotEmptyList(mIconUnselectedIds) ? mIconUnselectedIds.get(i) : "", mDefIconSelectIds.get(i), mDefIconUnselectedIds.get(i));
            if (i == getPositionWithClass(WorkStationFragment.class)) {
                // The argument repeats the outer test, so the workbench tab always gets the big
                // selected icon.
                tabEntity.setBigSelectedIcon(i == getPositionWithClass(WorkStationFragment.class));
                mPosition = i;
            }

            mTabEntities.add(tabEntity);
        }

        if (isSikpTodo) {
            int index = getPositionWithClass(TodoListFragment.class);
            if (index >= 0) {
                mPosition = index;
            }
        }
        isSikpTodo = false;
        common_tab_layout.setTabData(mTabEntities);
        // Setting the limit to the tab count keeps every page alive while switching tabs.
        viewPager.setOffscreenPageLimit(mTabEntities.size());
        // A new adapter is installed each time because the fragment list was rebuilt from scratch.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        common_tab_layout.setCurrentTab(mPosition);
        viewPager.setCurrentItem(mPosition);
        // Runs after the tab data is set, because the guide measures the tab views.
        showGuide();
    }

    private void clear() {
        // Old pages are removed from the fragment manager before a new set is built. commitNow
        // runs the removal synchronously, so it is finished before the new adapter adds fragments.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (Fragment fragment : mFragments) {
            transaction.remove(fragment);
        }
        transaction.commitNow();
        // All lists are emptied together to keep them index-parallel; initPageData appends to
        // mTabEntities, so leaving it filled would duplicate tabs.
        mFragments.clear();
        mDefIconUnselectedIds.clear();
        mDefIconSelectIds.clear();
        mIconUnselectedIds.clear();
        mIconSelectIds.clear();
        mTitles.clear();
        mTabEntities.clear();
    }

    /**
     * 添加fragment
     */
    private void addFragment(TabMenuVO tabMenuVO) {
        // Each known menu code appends one entry to every parallel list. Project, contacts and
        // notepad also require the matching privilege; bar, mine, message and workbench require
        // none. Codes are compared case-sensitively.
        if (tabMenuVO.code.equals("project") && PrivilegeUtils.checkPrivilege("tops-cube:project")) {
            mFragments.add(ProjectFragment.newInstance(isSikpTodo));
            mDefIconUnselectedIds.add(R.drawable.tab_pm_normal);
            mDefIconSelectIds.add(R.drawable.tab_pm_checked);
            mTitles.add(tabMenuVO.text);
            mIconUnselectedIds.add(tabMenuVO.uncheckIcon);
            mIconSelectIds.add(tabMenuVO.checkIcon);
        } else if (tabMenuVO.code.equals("contacts") && PrivilegeUtils.checkPrivilege("tops-cube:business")) {
            mFragments.add(new ContactCommonFragment());
            mDefIconUnselectedIds.add(R.drawable.btn_busi_normal);
            mDefIconSelectIds.add(R.drawable.btn_busi_selected);
            mTitles.add(tabMenuVO.text);
            mIconUnselectedIds.add(tabMenuVO.uncheckIcon);
            mIconSelectIds.add(tabMenuVO.checkIcon);
        } else if (tabMenuVO.code.equals("notepad") && PrivilegeUtils.checkPrivilege("tops-cube:note")) {
            mFragments.add(new NoteFragment());
            mDefIconUnselectedIds.add(R.drawable.btn_note_normal);
            mDefIconSelectIds.add(R.drawable.btn_note_selected);
            mTitles.add(tabMenuVO.text);
            mIconUnselectedIds.add(tabMenuVO.uncheckIcon);
            mIconSelectIds.add(tabMenuVO.checkIcon);
        } else if (tabMenuVO.code.equals("bar")) {
            mFragments.add(FragmentMainClub.getInstance(false));
            mDefIconUnselectedIds.add(R.drawable.tab_club_normal);
            mDefIconSelectIds.add(R.drawable.tab_club_checked);
            mTitles.add(tabMenuVO.text);
            mIconUnselectedIds.add(tabMenuVO.uncheckIcon);
            mIconSelectIds.add(tabMenuVO.checkIcon);
        } else if (tabMenuVO.code.equals("mine")) {
            // Also kept in a field so unread counts can reach this page later.
            fragmentMyDeal = new FragmentMyDeal();
            mFragments.add(fragmentMyDeal);
            mDefIconUnselectedIds.add(R.drawable.btn_mine_normal);
            mDefIconSelectIds.add(R.drawable.btn_mine_selected);
            mTitles.add(tabMenuVO.text);
            mIconUnselectedIds.add(tabMenuVO.uncheckIcon);
            mIconSelectIds.add(tabMenuVO.checkIcon);
        } else if (tabMenuVO.code.equals("message")) {
            mFragments.add(TodoListFragment.getInstance(false));
            mDefIconUnselectedIds.add(R.drawable.btn_msg_normal);
            mDefIconSelectIds.add(R.drawable.btn_msg_selected);
            mTitles.add(tabMenuVO.text);
            mIconUnselectedIds.add(tabMenuVO.uncheckIcon);
            mIconSelectIds.add(tabMenuVO.checkIcon);
        } else if (tabMenuVO.code.equals("workbench")) {
            // The height is handed to the workbench page when it is created; before the first
            // layout it reads 0, so the estimate below is used instead.
            int viewPagerHeight = viewPager.getHeight();
            if (viewPagerHeight <= 0) {
                //解决布局没加载完viewPager高度为0的问题
                viewPagerHeight = ScreenUtil.getDisplayHeight() - ScreenUtil.getStatusBarHeight(this) - ScreenUtil.dip2px(50.0F) - ScreenUtil.getNavBarHeight(this);
            }

            // Example of the estimate: a 2340 px display with an 80 px status bar, 50 dp as 150 px
            // at density 3, and a 130 px navigation bar gives 2340 - 80 - 150 - 130 = 1980 px.
            mFragments.add(WorkStationFragment.newInstance(viewPagerHeight));
            mDefIconUnselectedIds.add(R.drawable.btn_table_normal);
            mDefIconSelectIds.add(R.drawable.btn_table_selected);
            mTitles.add(tabMenuVO.text);
            mIconUnselectedIds.add(tabMenuVO.uncheckIcon);
            mIconSelectIds.add(tabMenuVO.checkIcon);
        }
    }

    /**
     * 添加默认的fragment
     */
    private void initDefaultFragment() {
        //消息
        mFragments.add(TodoListFragment.getInstance(false));
        // Default order is message, optional contacts, workbench, optional notes, mine. Titles go
        // in the same order as fragments even where the title line comes first, so indices stay
        // aligned. The remote icon lists are left empty.
        mTitles.add("消息");
        mDefIconUnselectedIds.add(R.drawable.btn_msg_normal);
        mDefIconSelectIds.add(R.drawable.btn_msg_selected);
        //商机
        if (PrivilegeUtils.checkPrivilege("tops-cube:business")) {
            mFragments.add(new ContactCommonFragment());
            mDefIconUnselectedIds.add(R.drawable.btn_busi_normal);
            mDefIconSelectIds.add(R.drawable.btn_busi_selected);
            mTitles.add("商机");
        }
        //工作台
        mTitles.add("工作台");
        // Same height estimate as in addFragment, used when the pager has not been laid out yet.
        int viewPagerHeight = viewPager.getHeight();
        if (viewPagerHeight <= 0) {
            //解决布局没加载完viewPager高度为0的问题
            viewPagerHeight = ScreenUtil.getDisplayHeight() - ScreenUtil.getStatusBarHeight(this) - ScreenUtil.dip2px(50.0F) - ScreenUtil.getNavBarHeight(this);
        }
        mFragments.add(WorkStationFragment.newInstance(viewPagerHeight));
        mDefIconUnselectedIds.add(R.drawable.btn_table_normal);
        mDefIconSelectIds.add(R.drawable.btn_table_selected);
        //记事
        if (PrivilegeUtils.checkPrivilege("tops-cube:note")) {
            mFragments.add(new NoteFragment());
            mDefIconUnselectedIds.add(R.drawable.btn_note_normal);
            mDefIconSelectIds.add(R.drawable.btn_note_selected);
            mTitles.add("记事");
        }
        //我的
        mTitles.add("我的");
        fragmentMyDeal = new FragmentMyDeal();
        mFragments.add(fragmentMyDeal);
        mDefIconUnselectedIds.add(R.drawable.btn_mine_normal);
        mDefIconSelectIds.add(R.drawable.btn_mine_selected);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when its JS side leaves a back press unhandled. It goes straight
        // to the framework's default and bypasses the double-press rule in onKeyDown.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //只把结果转发给当前的俱乐部页面
        if (mPosition < mFragments.size() && mPosition >= 0) {
            if (mFragments.get(mPosition) instanceof FragmentMainClub)
                mFragments.get(mPosition).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Boolean isNeedRightScrollFinish() {
        return false;
    }

    @Override
    protected void setListener() {
        common_tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switches without animation, and mPosition follows the tab so activity results
                // reach the right page.
                viewPager.setCurrentItem(position, false);
                mPosition = position;
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab recomputes the chat notice from the current total badge count.
                updateChatNotice(AbBadgerCount.getInstance().getTotalCount());
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The status bar text colour is chosen per page: false for the my-deal page, true
                // for every other page.
                Fragment fragment = mFragments.get(i);
                if (fragment instanceof FragmentMyDeal) {
                    StatusBarUtil.setStatusTextColor(MainActivity.this, false);
                } else {
                    StatusBarUtil.setStatusTextColor(MainActivity.this, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Matches the exact runtime class, so subclasses do not count. Returns the first match, or -1
     * when no page of that class exists or the list is empty.
     */
    private int getPositionWithClass(Class classzz) {
        if (mFragments != null) {
            for (int i = 0; i < mFragments.size(); i++) {
                if (mFragments.get(i).getClass() == classzz) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base-class lifecycle runs first; the update check and both init steps follow it.
        super.onCreate(savedInstanceState);
        //检查版本更新
        UpdateUtils.checkUpdate(this);
        // User-independent setup runs first, then the user-dependent requests and registrations.
        initWithOutUser();
        initWithUser();
    }


    /**
     * 非登录情况下需要初始化一下信息 开屏界面之后。登录之前
     */
    private void initWithOutUser() {

        startMob();
        startLocation();
        FaceUtilBase.getInstace().getFileText(this);
        getBaiDuAK();
        // Cached so onPause, onResume and onDestroy can forward to the React host; each of those
        // uses checks it for null first.
        mReactInstanceManager = ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    private void initWithUser() {
        // Push is resumed if it was stopped, here and again in every onResume.
        if (JPushInterface.isPushStopped(this)) {
            PushService.getInstance().resumePush(this);
        }
        String userId = AbUserCenter.getBrokerID();
        // The broker id identifies this user during push setup.
        JPushHelper.setupJPush(this, userId);
        getUserGroup();
        getSecretaryInfo();
        getRegionList();
        // Both registrations are undone in onDestroy.
        TIMessageHelper.registerReceiveMessageObserver(mTIObservable);
        TodoHelper.register(todoLis, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (JPushInterface.isPushStopped(this)) {
            PushService.getInstance().resumePush(this);
        }

        // Opening the home screen clears all shown notifications and resets the launcher badge to
        // 0.
        JPushInterface.clearAllNotifications(this);
        JPushInterface.setBadgeNumber(this, 0);
        MobclickAgent.onResume(this);
        MsgJump.jump(this);
        TodoHelper.refreshTodo();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }

    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.deactive();
        }
        TodoHelper.register(todoLis, false);
        TIMessageHelper.unregisterReceiveMessageObserver(mTIObservable);
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }

    }

    @Override
    public void onReceive(BaseResponse event) {
        if (event.getWhat() == 1001) {
            // 刷新未读通知和待办
            getNoticeUnRead();
            getMyEventVO();
        } else if (event.getCmd() == ITranCode.ACT_SYS_LOGINOUT) {
            //退出登录
            LoginStatusHelper.loginOut(this);
        } else if (event.getCmd() == ITranCode.NewToDealWith) {
            // 刷新待办
            getMyEventVO();
        } else if (event.getWhat() == ITranCode.HOME_ADD_NOTE) {
            //快捷记事
            getUserNoteTempleOnly();
        } else if (event.getWhat() == ITranCode.HOME_SKIP) {
            // The payload is cast to String and handled the same way as a SKIP_KEY extra.
            skip((String) event.getData());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key first collapses an open note chooser and returns false. Otherwise, a back press
        // more than 3000 ms after the last toast shows the toast again and returns false without
        // calling super, so no back action starts. A press within 3000 ms reaches super. Example:
        // a press at 10000 ms with a last time of 0 shows the toast; a press at 11500 ms has a
        // diff of 1500 and goes to super.
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastKeyDownTime;
        if (null != choiceNoteTempalte && choiceNoteTempalte.isShow()) {
            //若快捷笔记已展开，则收起快捷笔记
            choiceNoteTempalte.startAnim(false);
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (timeDiff > 3000) { //判断是否大于3秒
                Toast toast = Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                lastKeyDownTime = System.currentTimeMillis();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void startMob() {
        MobclickAgent.setDebugMode(true);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        //设置发生平台
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public void startLocation() {
        locationManager = new LocationManager(this, new LocationManager.KKLocationListener() {
            @Override
            public void onLocationChanged(TopLocation location) {

            }

            @Override
            public void onLocationChangedFail(int errorCode, String errorInfo) {

            }
        });
        // Location updates start here and stop in onDestroy through deactive.
        locationManager.activate(true);

    }

    /**
     * Each batch of incoming IM messages triggers a recomputation of the chat notice from the
     * total badge count.
     */
    private TIObservable mTIObservable = new TIObservable<List<TIMessage>>() {
        @Override
        public void onEvent(List<TIMessage> tiMessages) {
            updateChatNotice(AbBadgerCount.getInstance().getTotalCount());
        }
    };

    private void updateChatNotice(int counts) {
    }

    private TodoHelper.TodoLis todoLis = new TodoHelper.TodoLis() {
        @Override
        public void callBack(int codes, int localPm) {
            // The badge goes on the message tab; if the tabs are not built yet or that tab is
            // absent, the call is ignored.
            int index = getPositionWithClass(TodoListFragment.class);
            if (index < 0 || index >= common_tab_layout.getTabCount()) {
                return;
            }
            // Server and local counts are summed, so 3 + 2 shows 5; a total of 0 or less hides the
            // badge.
            int counts = codes + localPm;
            // 设置消息 数目
            if (counts > 0) {
                common_tab_layout.showMsg(index, counts);
            } else {
                common_tab_layout.hideMsg(index);
            }
        }
    };

    private TICallBack<String> tiCallBack = new TICallBack<String>() {


        @Override
        public void onSuccess(String o) {
            // Callback for the IM login; success is only logged.
            AbLazyLogger.d("IM--onSuccess: " + o);
        }

        @Override
        public void onError(int i, String s) {
            AbLazyLogger.d("IM--onError: " + s);
            // Errors are logged, and a non-empty message is also shown as a toast.
            if (!TextUtils.isEmpty(s)) {
                AbToast.show(s);
            }
        }

        @Override
        public void onProgress(int i, String s) {
        }
    };


    /**
     * 获取用户组织架构信息
     */
    private void getUserGroup() {
        AbRxJavaUtils.toSubscribe(LinkApi.getInstance().getUserGroup(),
                bindToLifecycleDestroy(), new NetSubscriber<OrgVO>() {
                    @Override
                    public void onNext(KKHttpResult<OrgVO> result) {
                        // Org info is saved only when present with an id above 0; otherwise the
                        // stored group info is reset to null.
                        if (AbPreconditions.checkNotNullRetureBoolean(result.getData()) && result.getData().getOrgId() > 0) {
                            //有组织信息，保存到本地
                            AbUserCenter.setGroupInfo(result.getData());
                        } else {
                            AbUserCenter.setGroupInfo(null);
                        }
                    }

                });

    }


    //获取秘书信息并登录IM
    private void getSecretaryInfo() {
        // Bound to the activity lifecycle. A non-null result first runs nimActive, then logs into
        // IM with tiCallBack.
        SecretaryDataSource.getInstance().getSecretaryInfo().compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber<SecretaryInfo>(null) {
                    @Override
                    public void onNext(SecretaryInfo secretaryInfo) {
                        if (secretaryInfo!=null){
                            nimActive(secretaryInfo);
                            SecretaryManager.login(secretaryInfo,tiCallBack);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 恢复云信环信消息会话列表
     */
    public void nimActive(SecretaryInfo secretaryInfo) {
        // Runs only when the account is not yet activated; the request sends source, app code and
        // the user's access token, and its result is ignored.
        if (!secretaryInfo.isNimActivated()) {
            AbLazyLogger.d("transfer hx message to yx");
            SecretaryDataSource ds = SecretaryDataSource.getInstance();
            HashMap<String, String> map = new HashMap<>();
            map.put("source", "NimSecretary");
            map.put("appcode", EnvironmentalConfig.sOauthCode);
            map.put("ak", AbUserCenter.getAccessToken());
            ds.nimActive(map).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<Boolean>(this) {
                @Override
                public void onNext(Boolean o) {

                }
            });
        }
    }

    /**
     * Not called at startup; it runs only on the bus event whose what is 1001.
     */
    private void getNoticeUnRead() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getNoticesUnRead(),
                bindToLifecycleDestroy(), new NetSubscriber<Integer>() {

                    @Override
                    public void onNext(KKHttpResult<Integer> result) {
                        // The count is stored in the shared badge counter first, then the total is
                        // recomputed and the my-deal page is told its notice count.
                        int integer = result.getData();
                        AbBadgerCount.getInstance().setNotifyCount(integer);
                        updateChatNotice(AbBadgerCount.getInstance().getTotalCount());
                        if (fragmentMyDeal != null) {
                            fragmentMyDeal.noticeUnReadNotify(AbBadgerCount.getInstance().getNotifyCount());
                        }
                    }
                });
    }

    private void getMyEventVO() {
        // Only getTotal of the returned page is used, stored as the pending-deal count.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getMyEventTodoList(1, 1),
                bindToLifecycleDestroy(), new NetSubscriber<PageWrapList<MyEventVO>>() {
                    @Override
                    public void onNext(KKHttpResult<PageWrapList<MyEventVO>> result) {
                        if (AbPreconditions.checkNotNullRetureBoolean(result.getData())) {
                            AbBadgerCount.getInstance().setNeedToDealWithCount(result.getData().getTotal());
                            if (fragmentMyDeal != null) {
                                fragmentMyDeal.noticeUnReadMyDeal(AbBadgerCount.getInstance().getNeedToDealWithCount());
                            }
                            updateChatNotice(AbBadgerCount.getInstance().getTotalCount());
                        }
                    }

                });
    }


    /***
     * 获取所有地区的列表
     */
    public void getRegionList() {
        // The whole region list is cached as JSON under "RegionList", then one city request is
        // sent for each region.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getRegionList(),
                bindToLifecycleDestroy(), new NetSubscriber<List<RegionVO>>(){
                    @Override
                    public void onNext(KKHttpResult<List<RegionVO>> result) {
                        if (AbPreconditions.checkNotEmptyList(result.getData())) {
                            AbSharedUtil.putString("RegionList",new Gson().toJson(result.getData()));
                            for (RegionVO regionVO : result.getData()) {
                                // A region id that does not parse becomes 0, and a city request is
                                // still made for it.
                                int id = AbStringUtils.toInt(regionVO.getId(),0);
                                getRegionCityList(id);
                            }
                        }
                    }

                });
    }

    /***
     * 获取地区下的城市列表
     */
    public void getRegionCityList(final int regionId) {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getRegionCityList(regionId),
                bindToLifecycleDestroy(), new NetSubscriber<List<RegionCityVO>>(){

                    @Override
                    public void onNext(KKHttpResult<List<RegionCityVO>> result) {
                        if (AbPreconditions.checkNotEmptyList(result.getData())) {
                            // The cache key joins the prefix and the region id, so region 12 is
                            // stored under "RegionCityList12"; an empty list leaves any earlier
                            // cache in place.
                            AbSharedUtil.putString("RegionCityList"+regionId,new Gson().toJson(result.getData()));
                        }
                    }

                });
    }

    private void getBaiDuAK() {
        // Runs on the io scheduler and delivers on the main thread. The token is stored in
        // BaiduAIApi's static field only when the response succeeded and carries a non-empty
        // token; otherwise the existing value stays.
        AbRxJavaUtils.toSubscribe(BaiduAIApi.getAccessToken().subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                bindToLifecycleDestroy(), new AppSubscriber<Response<BaiduApiAuth>>() {
                    @Override
                    public void onNext(Response<BaiduApiAuth> response) {
                        if (response != null && response.isSuccessful()) {
                            BaiduApiAuth apiAuth = response.body();
                            if (apiAuth != null && !TextUtils.isEmpty(apiAuth.getAccess_token())) {
                                BaiduAIApi.accessToken = apiAuth.getAccess_token();

                            }
                        }
                    }
                });
    }

    /**
     * Created lazily by showChoiceTemplateView; onKeyDown checks it for null before use.
     */
    private ChoiceNoteTempalte choiceNoteTempalte;
    private FrameLayout fmEditLayout;


    /**
     * Zero templates shows a toast, exactly one opens the add-note screen directly, and two or
     * more open the chooser with the recent and full template lists.
     */
    private void getUserNoteTempleOnly() {
        //获取最近使用和全部记事模板
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getUserNoteTemplate(1), bindToLifecycleDestroy(), new NetSubscriber<UserTemplateVO>() {
            @Override
            public void onNext(KKHttpResult<UserTemplateVO> result) {
                if (result == null || result.getData() == null || !AbPreconditions.checkNotEmptyList(result.getData().allTemplates)) {
                    AbToast.show("没有记事模板");
                } else {
                    if (result.getData().allTemplates.size() == 1) {
                        skipToAddNoteActivity(result.getData().allTemplates.get(0));
                    } else {
                        showChoiceTemplateView(result.getData());
                    }
                }
            }
        });
    }

    private void showChoiceTemplateView(UserTemplateVO userTemplateVO) {
        // The first call creates the chooser and adds it to fmEditLayout; later calls reuse the
        // same view, resetting its data and replaying the opening animation.
        if (choiceNoteTempalte == null) {
            choiceNoteTempalte = new ChoiceNoteTempalte(this);
            choiceNoteTempalte.setCallBack(new ChoiceNoteTempalte.CallBack() {
                @Override
                public void showAddNoteView(NoteTemplateVO noteTemplateVO) {
                    skipToAddNoteActivity(noteTemplateVO);
                }
            });
            fmEditLayout.addView(choiceNoteTempalte);
        }
        choiceNoteTempalte.setData(userTemplateVO.recentTemplates, userTemplateVO.allTemplates);
        choiceNoteTempalte.startAnim(true);
    }

    private void skipToAddNoteActivity(NoteTemplateVO vo) {
        AddNoteActivity.launch(this, vo, -1L, null);
    }

    private void showGuide() {
        // Runs 2000 ms later so the tab views have been laid out and their on-screen rectangles
        // can be read.
        common_tab_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guide steps are added in a fixed order (message, contacts, workbench, notes)
                // regardless of tab order. A tab is skipped when it is absent, outside the tab
                // bar's range, or not visible on screen.
                List<GuideModel> dataList = new ArrayList<>();
                int totoIndex = getPositionWithClass(TodoListFragment.class);
                if (totoIndex >= 0 && totoIndex < common_tab_layout.getTabCount()) {
                    View todoView = common_tab_layout.getTabView(totoIndex);
                    Rect todoViewRect = new Rect();
                    if (todoView != null) {
                        boolean todoRore = todoView.getGlobalVisibleRect(todoViewRect);
                        if (todoRore) {
                            GuideModel guideEntity = new GuideModel(todoView, R.string.guide_tip_home_todo);
                            guideEntity.setRect(todoViewRect);
                            guideEntity.setRectBottomMargin(0);
                            dataList.add(guideEntity);
                        }
                    }
                }

                int peopleIndex = getPositionWithClass(ContactCommonFragment.class);
                if (peopleIndex >= 0 && peopleIndex < common_tab_layout.getTabCount()) {
                    View peopleView = common_tab_layout.getTabView(peopleIndex);
                    Rect peopleViewRect = new Rect();
                    if (peopleView != null) {
                        boolean peopleRore = peopleView.getGlobalVisibleRect(peopleViewRect);
                        if (peopleRore) {
                            GuideModel guideEntity = new GuideModel(peopleView, R.string.guide_tip_home_people_content);
                            guideEntity.setRect(peopleViewRect);
                            guideEntity.setRectBottomMargin(0);
                            dataList.add(guideEntity);
                        }
                    }
                }

                int workIndex = getPositionWithClass(WorkStationFragment.class);
                if (workIndex >= 0 && workIndex < common_tab_layout.getTabCount()) {
                    View workView = common_tab_layout.getTabView(workIndex);
                    Rect workViewRect = new Rect();
                    if (workView != null) {
                        boolean workRore = workView.getGlobalVisibleRect(workViewRect);
                        if (workRore) {
                            GuideModel guideEntity = new GuideModel(workView, R.string.guide_tip_home_work);
                            // The workbench and note steps also carry a title, an image and an
                            // image width converted from dp to pixels.
                            guideEntity.setTitle(R.string.guide_tip_home_work_title);
                            guideEntity.setImgRes(R.drawable.ico_guide_work);
                            guideEntity.setImgWidth(AbScreenUtil.dip2px(299.0F));
                            guideEntity.setRect(workViewRect);
                            guideEntity.setRectBottomMargin(0);
                            dataList.add(guideEntity);
                        }
                    }
                }

                int noteIndex = getPositionWithClass(NoteFragment.class);
                if (noteIndex >= 0 && noteIndex < common_tab_layout.getTabCount()) {
                    View noteView = common_tab_layout.getTabView(noteIndex);
                    Rect noteViewRect = new Rect();
                    if (noteView != null) {
                        boolean noteRore = noteView.getGlobalVisibleRect(noteViewRect);
                        if (noteRore) {
                            GuideModel guideEntity = new GuideModel(noteView, R.string.guide_tip_home_note_content);
                            guideEntity.setTitle(R.string.guide_tip_home_note_title);
                            guideEntity.setImgRes(R.drawable.ico_guide_note);
                            guideEntity.setImgWidth(AbScreenUtil.dip2px(180.0F));
                            guideEntity.setRect(noteViewRect);
                            guideEntity.setRectBottomMargin(0);
                            dataList.add(guideEntity);
                        }
                    }
                }

                // Passes the collected steps, possibly none, together with the key from
                // getVersion.
                GuideHelper.getInstance().showCommonGuide(MainActivity.this, dataList, getVersion());
            }
        }, 2000);

    }

    private String getVersion() {
        // The key is this class's name plus a fixed suffix.
        return this.getClass().getName() + "Guide1.3.8";

    }

    /**
     * Reads mFragments and mTitles directly at call time, so it must be replaced after the lists
     * change, as initPageData does.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }


    }
}
