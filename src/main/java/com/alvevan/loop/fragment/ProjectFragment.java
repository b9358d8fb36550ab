package com.alvevan.loop.fragment;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.PrivilegeUtils;
import com.kakao.club.activity.ActivityWebView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.UrlHostConfig;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.AddProjectInfoActivity;
import com.alvevan.loop.activity.DailyPagerActivity;
import com.alvevan.loop.activity.SearchPMActivity;
import com.alvevan.loop.activity.mulaccount.MulAccountUtils;
import com.alvevan.loop.bean.OtherTenantTodo;
import com.alvevan.loop.bean.get.TodoAndHelpCountVO;
import com.alvevan.loop.guide.GuideModel;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.rn.daily.DistributeBuildingFragment;
import com.alvevan.loop.toplinkqrcode.ActivityScan;
import com.alvevan.loop.widget.AddPMPopWindown;

/**
 * 描述:项目tab
 */
@Deprecated
public class ProjectFragment extends CBaseFragment {
    private TextView tvPMTab;//项目tab
    private TextView tvTodoTab;//待办tab
    private TextView tvHelpTab;//求助tab

    private ImageView ivAddProject;//添加
    private ImageView ivSearch;//搜索

    private PMFragment pmFragment;//项目管理
    private TodoListFragment todoListFragment;//待办
    private HelpListFragment helpListFragment;//求助
    private TextView tvTodoUnread;//待办未读数
    private TextView tvHelpUnread;//求助未读数
    private TextView tvDistributeBuilding;//分销楼盘
    private DistributeBuildingFragment distributeBuildingFragment;//分销楼盘列表
    private FrameLayout fmContanierLayout;//fragment 容器
    private RelativeLayout rlTodo;//待办
    private RelativeLayout rlHelp;//求助
    private RelativeLayout rlHeadTab;//顶部 title
    private ImageView ivProjectDailyPaper;//项目日报


    /**
     * Written on every tab switch by setSelectFragment, so it always holds the child most recently
     * passed there.
     */
    private Fragment selectFragment;//当前选中的 fragment;

    private int otherTodoCount = 0;//其他租户
    /**
     * Replaced on each successful count response rather than added to, so a refetch never double
     * counts.
     */
    private int todoCount = 0;//当前租户

    public static ProjectFragment newInstance(boolean isSkipTodo) {
        ProjectFragment fragment = new ProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSkipTodo", isSkipTodo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_project;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tags looked up here must match the tags passed to add() in initView. If they didn't,
        // the restored children would not be found, and the null checks there would add a second
        // copy of each child into the same container.
        if (savedInstanceState != null) {
            //activity销毁重建时 FragmentManager 还会保留Fragment 的实例，即使已经被销毁
            pmFragment = (PMFragment) getChildFragmentManager().findFragmentByTag("pmFragment");
            todoListFragment = (TodoListFragment)getChildFragmentManager().findFragmentByTag("todoListFragment");
            helpListFragment = (HelpListFragment)getChildFragmentManager().findFragmentByTag("helpListFragment");
            distributeBuildingFragment =(DistributeBuildingFragment) getChildFragmentManager().findFragmentByTag("distributeBuildingFragment");
        }
    }

    @Override
    protected void initView(View v) {
        tvPMTab = (TextView) findView(v, R.id.tvPMTab);
        fmContanierLayout = findView(v, R.id.fmContanierLayout);
        tvDistributeBuilding = findView(v, R.id.tvDistributeBuilding);
        tvPMTab = (TextView) findView(v, R.id.tvPMTab);
        tvTodoTab = findView(v, R.id.tvTodoTab);
        tvHelpTab = findView(v, R.id.tvHelpTab);
        ivAddProject = findView(v, R.id.ivAddProject);
        tvTodoUnread = findView(v, R.id.tvTodoUnread);
        rlHelp = findView(v, R.id.rlHelp);
        tvHelpUnread = findView(v, R.id.tvHelpUnread);
        ivSearch = findView(v, R.id.ivSearch);
        ivProjectDailyPaper = findView(v, R.id.ivProjectDailyPaper);
        rlHeadTab = findView(v, R.id.rlHeadTab);
        rlTodo = findView(v, R.id.rlTodo);
        // Pads the header bar by the status bar height so that its tabs sit below the status bar.
        StatusBarUtil.setStatusPadding(getActivity() , rlHeadTab);//设置pading
        // Posting delays this work until the container has been laid out, so getHeight() below
        // usually returns the measured height. Every child fragment is created and the first tab
        // is chosen only inside this runnable.
        fmContanierLayout.post(new Runnable() {
            @Override
            public void run() {
                if (PrivilegeUtils.checkPrivilege("tops-cube:project:view")) {
                    //显示项目
                    tvPMTab.setVisibility(View.VISIBLE);
                    // A child restored in onCreate is reused rather than added again, which keeps
                    // overlapping copies out of the container.
                    if (pmFragment == null) {
                        pmFragment = new PMFragment();
                        //防止fragment界面重叠
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.add(R.id.fmContanierLayout, pmFragment, "pmFragment").commit();
                    }
                }else {
                    //隐藏项目
                    tvPMTab.setVisibility(View.GONE);
                }
                //默认初始化待办
                if (todoListFragment == null) {
                    todoListFragment = new TodoListFragment();
                    //防止fragment界面重叠
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.fmContanierLayout, todoListFragment, "todoListFragment").commit();
                }
                //默认初始化求助
                if (PrivilegeUtils.checkPrivilege("tops-cube:project:view")) {
                    //显示求助
                    rlHelp.setVisibility(View.VISIBLE);
                    if (helpListFragment == null) {
                        if(PrivilegeUtils.checkPrivilege("tops-cube:project:view")) {
                            helpListFragment = new HelpListFragment();
                            //防止fragment界面重叠
                            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                            fragmentTransaction.add(R.id.fmContanierLayout, helpListFragment, "helpListFragment").commit();
                        }
                    }
                }else {
                    //隐藏求助
                    rlHelp.setVisibility(View.GONE);
                }
                //检查是否有楼盘分销权限
                if(PrivilegeUtils.checkPrivilege("tops-cube:building:distribution")) {
                    //显示分销楼盘
                    tvDistributeBuilding.setVisibility(View.VISIBLE);
                    //如果没有分销楼盘fragment，就创建
                    if (distributeBuildingFragment == null) {
                        //高度为整个container的高度
                        int height = fmContanierLayout.getHeight();
                        // Used when the container has not been measured yet. Example: a 1920px
                        // display with a 60px status bar, 48dp at density 3 giving 144px twice
                        // (288px), and a 126px nav bar gives 1920 - 60 - 288 - 126 = 1446px.
                        if(height <= 0){
                            //未取到容器高度时按屏幕尺寸计算
                            height = ScreenUtil.getDisplayHeight()
                                    - ScreenUtil.getStatusBarHeight(getActivity())
                                    - ScreenUtil.dip2px(48) * 2
                                    - ScreenUtil.getNavBarHeight(getActivity());
                        }
                        // The height is passed in pixels, so the list fills the container even
                        // though it is created before the child itself lays out.
                        distributeBuildingFragment = DistributeBuildingFragment.newInstance(height);
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.add(R.id.fmContanierLayout, distributeBuildingFragment,"distributeBuildingFragment").commit();
                    }

                }else{
                    //隐藏分销楼盘
                    tvDistributeBuilding.setVisibility(View.GONE);
                }
                //默认选中tab
                if (getArguments() != null && getArguments().getBoolean("isSkipTodo")) {
                    setSelectFragment(todoListFragment);
                } else {
                    //默认选中项目
                    if (PrivilegeUtils.checkPrivilege("tops-cube:project:view")) {
                        setSelectFragment(pmFragment);
                    }else if(PrivilegeUtils.checkPrivilege("tops-cube:building:distribution")) {
                        setSelectFragment(distributeBuildingFragment);
                    }else {
                        setSelectFragment(todoListFragment);
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
    }

    /**
     * 查询待办数量
     */
    private void getTodoCount(){
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getTodoAndHelpCount() , bindToLifecycleDestroy() ,
                new NetSubscriber<TodoAndHelpCountVO>(){
            @Override
            public void onNext(KKHttpResult<TodoAndHelpCountVO> result) {

                // A response without data leaves both badges as they were.
                if (result.getData() != null) {
                    //设置求助未读数
                    if (result.getData().helpCount > 0) {
                        tvHelpUnread.setVisibility(View.VISIBLE);
                        // Caps the badge text at three characters. For example, 42 shows "42",
                        // while 150 shows "99+".
                        tvHelpUnread.setText(result.getData().helpCount > 99 ? "99+" : String.valueOf(result.getData().helpCount));
                    }else {
                        tvHelpUnread.setVisibility(View.GONE);
                    }
                    //设置待办数，包括其他租户的待办数
                    todoCount = result.getData().todoCount;
                    // Redraws the combined badge, so the other-tenant count received earlier is
                    // kept.
                    setTvTodoUnread();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 设置显示/隐藏待办数
     */
    private void setTvTodoUnread(){
        int todoUnreadCount = todoCount + otherTodoCount;
        if (todoUnreadCount > 0) {
            tvTodoUnread.setVisibility(View.VISIBLE);
            tvTodoUnread.setText(todoUnreadCount > 99 ? "99+" : String.valueOf(todoUnreadCount));
        }else {
            tvTodoUnread.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getTodoCount();
        // Registers on every resume. This pairs with the unregister calls in onPause and
        // onDestroy, so pushes only update the badge while the fragment is resumed.
        MulAccountUtils.register(lis, true);
    }


    /**
     * A null result is ignored, which keeps the last other-tenant count on the badge.
     */
    private MulAccountUtils.OtherAccountTodoLis lis = new MulAccountUtils.OtherAccountTodoLis() {
        @Override
        public void success(OtherTenantTodo todo) {
            if (todo != null) {
                otherTodoCount = todo.getCount();
                setTvTodoUnread();
            }
        }

    };

    @Override
    public void onPause() {
        super.onPause();
        MulAccountUtils.register(lis, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MulAccountUtils.register(lis, false);
    }

    @Override
    protected void onReceive(BaseResponse bean) {
        super.onReceive(bean);
        // Either event code triggers a fresh count request. Other codes are left to the
        // superclass.
        if (bean.getWhat() == ITranCode.PM_REFRESH_TODO_COUNT || bean.getWhat() == ITranCode.PM_RECEIVE_TODO_NOTIFY) {
            //查询待办数量
            getTodoCount();
        }
    }

    @Override
    protected void setListener() {
        // All the clickable header views route to this fragment's onClick, which dispatches on the
        // view id.
        tvPMTab.setOnClickListener(this);
        tvTodoTab.setOnClickListener(this);
        tvHelpTab.setOnClickListener(this);
        ivAddProject.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        tvDistributeBuilding.setOnClickListener(this);
        ivProjectDailyPaper.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab click goes through setSelectFragment, so the label styles and the hide/show
        // state of the children stay in step.
        if (v.getId() == R.id.tvPMTab) {//点击项目
            setSelectFragment(pmFragment);

        } else if (v.getId() == R.id.tvDistributeBuilding) {//点击分销楼盘
            setSelectFragment(distributeBuildingFragment);

        }else if (v.getId() == R.id.tvTodoTab) {//待办
            setSelectFragment(todoListFragment);

        } else if (v.getId() == R.id.tvHelpTab) {//求助
            setSelectFragment(helpListFragment);

        } else if (v.getId() == R.id.ivAddProject) {//添加

            // With the distribution privilege the add button opens a 150dp-wide popup. Its height
            // is 170dp when the project privilege is also granted and 130dp otherwise. Without the
            // distribution privilege, the button opens the add-project page directly.
            if(PrivilegeUtils.checkPrivilege("tops-cube:building:distribution")){//有多个功能
                int heightdp = 0;
                //有新增项目权限
                if(PrivilegeUtils.checkPrivilege("tops-cube:project:view")){
                    heightdp = 170;
                }else{//只有楼盘分销权限
                    heightdp = 130;
                }

                AddPMPopWindown windown = new AddPMPopWindown(getActivity(), ScreenUtil.dip2px(150), ScreenUtil.dip2px(heightdp), new AddPMPopWindown.Callback() {
                    @Override
                    public void addPM() {
                        AddProjectInfoActivity.launch(getContext());
                    }

                    @Override
                    public void publishBuilding() {

                        ActivityWebView.start(getActivity() , UrlHostConfig.AGENT_ADD_PROJECT_H5, "");
                    }

                    @Override
                    public void sacnCode() {//扫描二维码
                        ActivityScan.launch(getActivity());

                    }
                });
                windown.setAnimationEable(false);
                // The x offset, the display width minus 150dp, lines the popup's right edge up
                // with the screen's right edge. For example, on a 1080px display at density 3 it
                // gives 1080 - 450 = 630. The y offset places the popup 10dp above the bottom of
                // the title bar plus the status bar, so the popup overlaps the header slightly.
                windown.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP, ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(150), (int) getResources().getDimension(R.dimen.sys_title_height)+ ScreenUtil.getStatusBarHeight(getActivity()) - ScreenUtil.dip2px(10));
            }else{//直接进入新增项目页面
                AddProjectInfoActivity.launch(getContext());
            }

        } else if (v.getId() == R.id.ivSearch) {//搜索
            // Search needs the project child for getTopOrgId(), so the click does nothing when
            // that child was never created.
            if (pmFragment != null) {
                SearchPMActivity.launch(getContext(), pmFragment.getTopOrgId());
            }
        } else if (v.getId() == R.id.ivProjectDailyPaper) {//项目日报
            DailyPagerActivity.launch(getActivity());
        }
    }

    /**
     * 设置选中fragment
     */
    private void setSelectFragment(Fragment fragment) {
        // One transaction collects the hide calls from whichever branch runs and the final show,
        // so the switch is committed as a single step.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        selectFragment = fragment;

        // The daily-report icon is hidden first. It becomes visible again only on the project tab,
        // or on the distribution tab when the project privilege is missing.
        ivProjectDailyPaper.setVisibility(View.GONE);
        // Each branch makes the selected label 18sp bold and the other labels 16sp regular, sets
        // which add and search icons show, and replaces the label texts with those for the
        // selected tab.
        if (fragment instanceof PMFragment) {//选中项目

            tvPMTab.setTextSize(18f);
            tvPMTab.setTypeface(Typeface.DEFAULT_BOLD);


            tvHelpTab.setTextSize(16f);
            tvHelpTab.setTypeface(Typeface.DEFAULT);


            tvTodoTab.setTextSize(16f);
            tvTodoTab.setTypeface(Typeface.DEFAULT);

            tvDistributeBuilding.setTextSize(16f);
            tvDistributeBuilding.setTypeface(Typeface.DEFAULT);

            ivAddProject.setVisibility(View.VISIBLE);
            ivSearch.setVisibility(View.VISIBLE);


            tvPMTab.setText("\u9879\u76ee\u7ba1\u7406");
            tvTodoTab.setText("\u5f85\u529e");
            tvHelpTab.setText("\u6c42\u52a9");
            tvDistributeBuilding.setText("\u5206\u9500");

            // The null checks are needed because each child is only created when its privilege is
            // granted, or later inside the posted runnable.
            if(todoListFragment != null ) fragmentTransaction.hide(todoListFragment);
            if(helpListFragment != null ) fragmentTransaction.hide(helpListFragment);
            if(distributeBuildingFragment != null ) fragmentTransaction.hide(distributeBuildingFragment);

            ivProjectDailyPaper.setVisibility(View.VISIBLE);

        } else if(fragment instanceof DistributeBuildingFragment){//分销楼盘

            tvPMTab.setTextSize(16f);
            tvPMTab.setTypeface(Typeface.DEFAULT);


            tvHelpTab.setTextSize(16f);
            tvHelpTab.setTypeface(Typeface.DEFAULT);

            tvDistributeBuilding.setTextSize(16f);
            tvDistributeBuilding.setTypeface(Typeface.DEFAULT);


            tvTodoTab.setTextSize(16f);
            tvTodoTab.setTypeface(Typeface.DEFAULT);

            tvDistributeBuilding.setTextSize(18f);
            tvDistributeBuilding.setTypeface(Typeface.DEFAULT_BOLD);

            ivAddProject.setVisibility(View.VISIBLE);
            ivSearch.setVisibility(View.GONE);


            tvPMTab.setText("\u9879\u76ee");
            tvTodoTab.setText("\u5f85\u529e");
            tvHelpTab.setText("\u6c42\u52a9");
            tvDistributeBuilding.setText("\u5206\u9500\u697c\u76d8");
            if(todoListFragment != null ) fragmentTransaction.hide(todoListFragment);
            if(helpListFragment != null ) fragmentTransaction.hide(helpListFragment);
            if(pmFragment != null ) fragmentTransaction.hide(pmFragment);
            if (!PrivilegeUtils.checkPrivilege("tops-cube:project:view")) {
                ivProjectDailyPaper.setVisibility(View.VISIBLE);
            }

        }else if (fragment instanceof TodoListFragment) {//选中待办

            tvPMTab.setTextSize(16f);
            tvPMTab.setTypeface(Typeface.DEFAULT);

            tvHelpTab.setTextSize(16f);
            tvHelpTab.setTypeface(Typeface.DEFAULT);

            tvDistributeBuilding.setTextSize(16f);
            tvDistributeBuilding.setTypeface(Typeface.DEFAULT);

            tvTodoTab.setTextSize(18f);
            tvTodoTab.setTypeface(Typeface.DEFAULT_BOLD);

            // The add and search icons are hidden on this tab because both act on the project or
            // distribution content.
            ivAddProject .setVisibility(View.GONE);
            ivSearch.setVisibility(View.GONE);

            tvPMTab.setText("\u9879\u76ee");

            tvTodoTab.setText("\u5f85\u529e\u4e8b\u9879");
            tvHelpTab.setText("\u6c42\u52a9");
            tvDistributeBuilding.setText("\u5206\u9500");
            //隐藏项目
            if(pmFragment != null ) fragmentTransaction.hide(pmFragment);
            //隐藏求助
            if(helpListFragment != null ) fragmentTransaction.hide(helpListFragment);
            //隐藏分销楼盘
            if(distributeBuildingFragment != null ) fragmentTransaction.hide(distributeBuildingFragment);

        } else if (fragment instanceof HelpListFragment) {//求助

            tvPMTab.setTextSize(16f);
            tvPMTab.setTypeface(Typeface.DEFAULT);

            tvHelpTab.setTextSize(18f);
            tvHelpTab.setTypeface(Typeface.DEFAULT_BOLD);

            tvTodoTab.setTextSize(16f);
            tvTodoTab.setTypeface(Typeface.DEFAULT);

            tvDistributeBuilding.setTextSize(16f);
            tvDistributeBuilding.setTypeface(Typeface.DEFAULT);

            ivAddProject.setVisibility(View.GONE);
            ivSearch.setVisibility(View.GONE);

            tvPMTab.setText("\u9879\u76ee");
            tvTodoTab.setText("\u5f85\u529e");
            tvHelpTab.setText("\u5458\u5de5\u6c42\u52a9");
            tvDistributeBuilding.setText("\u5206\u9500");
            //隐藏待办
            if(todoListFragment != null) fragmentTransaction.hide(todoListFragment);
            //隐藏项目
            if(pmFragment != null) fragmentTransaction.hide(pmFragment);
            //隐藏分销楼盘
            if(distributeBuildingFragment != null ) fragmentTransaction.hide(distributeBuildingFragment);
        }
        // The chosen child is shown only after the others are hidden, and nothing is committed
        // until this line.
        fragmentTransaction.show(fragment).commit();
    }


    /**
     * 显示待办界面
     */
    public void showTodoTab(){
        if(todoListFragment != null){

            setSelectFragment(todoListFragment);
        }
    }

    /**
     * 获取待办引导
     * @return
     */
    public GuideModel getTodoGuide(){
        if(rlTodo != null && rlTodo.getVisibility() == View.VISIBLE){
            Rect rect = new Rect();
            if(rlTodo.getGlobalVisibleRect(rect)){
                GuideModel result = new GuideModel(rlTodo , R.string.guide_tip_home_todo_content);
                // Pads the highlight by 5dp above and below and 10dp on each side. At density 2,
                // for example, a rect of (100, 40, 200, 80) becomes (80, 30, 220, 90).
                rect.top -= AbScreenUtil.dip2px(5);
                rect.left -= AbScreenUtil.dip2px(10);
                rect.bottom += AbScreenUtil.dip2px(5);
                rect.right += AbScreenUtil.dip2px(10);
                result.setRect(rect);
                return result;
            }
        }
        return null;
    }

    /**
     * 获取项目日报位置
     * @return
     */
    public GuideModel getIvProjectDailyPaperGuide(){
        // Returns null unless the daily-report icon is visible and at least partly on screen.
        // Given how setSelectFragment sets that icon, this depends on which tab is selected.
        if(ivProjectDailyPaper != null && ivProjectDailyPaper.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            if (ivProjectDailyPaper.getGlobalVisibleRect(rect)) {
                // Shifts the rect 10dp to the right and trims 10dp from both the top and the
                // bottom. At density 1, for example, (100, 50, 160, 110) becomes (110, 60, 170,
                // 100).
                rect.left += AbScreenUtil.dip2px(10);
                rect.right += AbScreenUtil.dip2px(10);
                rect.top += AbScreenUtil.dip2px(10);
                rect.bottom -= AbScreenUtil.dip2px(10);
                GuideModel result = new GuideModel(ivProjectDailyPaper, R.string.guide_tip_home_daily_content);
                result.setTitle(R.string.guide_tip_home_daily_title);
                result.setImgRes(R.drawable.ico_guide_daily);
                result.setHorizontal(true);
                result.setRect(rect);
                // The margin, image width, image, title and horizontal flag are set in pixels or
                // as resource ids. Only the GuideModel that receives them decides how they are
                // laid out.
                result.setRectBottomMargin(AbScreenUtil.dip2px(80));
                result.setImgWidth(AbScreenUtil.dip2px(180));
                return result;
            }
        }
        return null;
    }

}
