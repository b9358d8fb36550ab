/*
 * Shows the members of one project, loaded by project id, and returns the people the user picks to
 * the caller. In single mode a tap returns that person at once. The header's right button switches
 * to multi mode, where taps toggle people in selectCustomer and a second press returns the list.
 * In @ mode with single choice, an extra header row returns the whole loaded list with the all
 * flag set. Every change to selectCustomer goes through update(), which keeps the chip strip,
 * search hint, both adapters and the confirm button in step. Results from the search screen are
 * matched to loaded rows by user token before being added.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.ListAllDataFooterView;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.SideBar;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.UserSelectHeadAdapter;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.organization.SearchOrganizationActivity;
import com.alvevan.loop.organization.SelectUserAdapter;
import com.alvevan.loop.widget.UserHeadImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 用户选择页面
 */
public class UserSelectActivity extends CBaseActivity {

    /**
     * Extra keys: REQUEST_CUSTOMER carries an initial selection in; RESULT_CUSTOMER and
     * RESULT_IS_ALL carry the chosen list and the everyone flag back out.
     */
    public static final String REQUEST_CUSTOMER = "request_customer";
    public static final String RESULT_CUSTOMER = "result_customer";
    public static final String RESULT_IS_ALL = "result_is_all";
    private static final int REQUEST_CODE_SEARCH_USER = 100;
    private LinearLayout mLlGotoSearch;
    private RecyclerView mRyHead;
    private RelativeLayout mRlGotoSearch;
    private TextView mTvGotoSearch;
    private RecyclerView mRyCustomerList;
    private TextView mTvTip;
    private SideBar mTvSideBar;
    private Drawable searchDrawable;
    /**
     * Width in pixels of the search row, measured once after the first layout. While it is 0,
     * update() hides the chip strip, because chip widths are computed from it.
     */
    private int llSearchWidth;

    /** 选择的人 */
    private List<LinkOrgUserVO> selectCustomer = new ArrayList<>();

    private UserSelectHeadAdapter<LinkOrgUserVO> userSelectHeadAdapter;

    private SelectUserAdapter selectUserAdapter;

    /**
     * Starts false. The first press of the header right button sets it; a press while it is true
     * returns the selection and finishes.
     */
    private boolean isMultipleChoice = false;

    /**
     * When true, the list shows first-letter sections and the side bar is filled from the loaded
     * users' letters.
     */
    private boolean showFirstCharCategroy = false;

    private AbEmptyViewHelper abSearchEmptyViewHelper;

    /**
     * Read from the launch extras with -1 as default; only values above 0 trigger the member
     * request, otherwise the empty view is shown.
     */
    private long projectManagementId;

    private boolean isAtUser;//true @某人   false 选择联系人

    private RelativeLayout rlEmptyContanier;

    private RelativeLayout atAllUserItem;

    /**
     * The last successfully loaded member list; it stays null until a load succeeds and is
     * returned unchanged by the everyone row.
     */
    private List<LinkOrgUserVO>  linkOrgUserVOS;

    /**
     * Wraps the main list and owns its header and footer views; its header count offsets side-bar
     * positions into adapter positions.
     */
    private RecyclerBuild recyclerBuild;

    private TextView tvAtAllName;

    private UserHeadImageView uiAtAllUserHead;

    /**
     * Extra keys here must match the ones initData reads; the result arrives in the calling
     * activity's onActivityResult with the given requestCode.
     */
    public static void launch(Activity activity,long projectManagementId,boolean isAtUser,int requestCode){
        Intent intent = new Intent(activity,UserSelectActivity.class);
        intent.putExtra("projectManagementId",projectManagementId);
        intent.putExtra("isAtUser",isAtUser);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras, but started from the fragment so the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void launch(Fragment fragment,long projectManagementId,boolean isAtUser,int requestCode){
        Intent intent = new Intent(fragment.getActivity(),UserSelectActivity.class);
        intent.putExtra("projectManagementId",projectManagementId);
        intent.putExtra("isAtUser",isAtUser);
        fragment.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_user);
    }

    @Override
    public void initHeaderBar() {
         // The title set here is replaced in initData according to isAtUser.
         headerBar = new HeaderBar(this, false)
                .setRightText("多选")
                .setTitle("选择要@的人")
                .setBackgroundResource(R.color.main_background_color)
                .setLineVisibility(View.GONE);
         headerBar.setTitleTextColor(getResources().getColor(R.color.cl_333333));
         headerBar.getRightText().setTextColor(getResources().getColor(R.color.cl_5291de));
        headerBar.setNavigationBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // In single mode this press switches to multi mode: it relabels the button as confirm,
        // dims and disables it until someone is picked, removes the everyone row and puts the
        // adapter into multi-select. In multi mode it returns selectCustomer with the all flag
        // false.
        headerBar.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(isMultipleChoice){
                    setSelectResult(selectCustomer,false);
                }else {
                    headerBar.setRightText("确定");
                    headerBar.getRightText().setAlpha(0.5f);
                    headerBar.getRightText().setClickable(false);
                    headerBar.getRightText().setBackgroundResource(R.drawable.bg_headbar_right_btn);
                    headerBar.getRightText().setTextColor(getResources().getColor(R.color.sys_white));
                    recyclerBuild.removeHeaderView(atAllUserItem);
                    selectUserAdapter.setMultipleChoice(true);
                }
                // The flag flips after the branch, so update(false) runs just after entering multi
                // mode; with two users already chosen, for example, the button then reads 确定(2)
                // and is enabled.
                isMultipleChoice = !isMultipleChoice;
                if (isMultipleChoice) {
                    update(false);
                }
            }
        });
    }

    @Override
    protected void initView() {
        mLlGotoSearch = (LinearLayout) findViewById(R.id.ll_goto_search);
        mRyHead = (RecyclerView) findViewById(R.id.ry_head);
        mRlGotoSearch = (RelativeLayout) findViewById(R.id.rl_goto_search);
        mTvGotoSearch = (TextView) findViewById(R.id.tv_goto_search);
        mRyCustomerList = (RecyclerView) findViewById(R.id.ry_customer_list);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mTvSideBar = (SideBar) findViewById(R.id.tvSideBar);
        rlEmptyContanier = (RelativeLayout) findViewById(R.id.rlEmptyContanier);

        //头部布局
        atAllUserItem = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_at_all_user_layout,null);
        uiAtAllUserHead = atAllUserItem.findViewById(R.id.uiAtAllUserHead);
        tvAtAllName = atAllUserItem.findViewById(R.id.tvAtAllName);
        uiAtAllUserHead.setUrl("", "@");

        userSelectHeadAdapter = new UserSelectHeadAdapter<>(this);
        // Horizontal chip strip of the current selection; tapping a chip removes that user and
        // refreshes without scrolling.
        new RecyclerBuild(mRyHead)
                .setLinerLayout(false)
                .bindAdapter(userSelectHeadAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        selectCustomer.remove(userSelectHeadAdapter.getItem(position));
                        update(false);
                    }
                });

        selectUserAdapter = new SelectUserAdapter(this);
        // Multi mode toggles membership using List.contains and remove, which go through
        // LinkOrgUserVO.equals; the chip strip scrolls to its end only when someone is added.
        // Single mode adds the tapped user and returns at once.
        recyclerBuild = new RecyclerBuild(mRyCustomerList)
                .setLinerLayout(true)
                .bindAdapter(selectUserAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        LinkOrgUserVO linkOrgUserVO = selectUserAdapter.getItem(position);
                        if(isMultipleChoice){
                            if(selectCustomer.contains(linkOrgUserVO)){
                                selectCustomer.remove(linkOrgUserVO);
                                update(false);
                            }else {
                                selectCustomer.add(linkOrgUserVO);
                                update(true);
                            }
                        }else {
                            selectCustomer.add(linkOrgUserVO);
                            setSelectResult(selectCustomer,false);
                        }
                    }
                });
        selectUserAdapter.setMultipleChoice(isMultipleChoice);
        selectUserAdapter.setShowFirstSection(showFirstCharCategroy);
        if(showFirstCharCategroy){
            mTvSideBar.setVisibility(View.VISIBLE);
        }else {
            mTvSideBar.setVisibility(View.GONE);
        }

        // Width is 0 before layout, so this waits for the first global layout. It then applies any
        // selection passed in through REQUEST_CUSTOMER, and the listener removes itself so it runs
        // only once.
        mLlGotoSearch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llSearchWidth = mLlGotoSearch.getWidth();
                if(selectCustomer.size()>0){
                    update(true);
                }
                mLlGotoSearch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent != null){
            if(intent.hasExtra(REQUEST_CUSTOMER)){
                // Replaces the default empty list; if the extra holds null, update() later swaps
                // in a new ArrayList.
                selectCustomer = (List<LinkOrgUserVO>) intent.getSerializableExtra(REQUEST_CUSTOMER);
            }

            projectManagementId = intent.getLongExtra("projectManagementId",-1L);
            isAtUser = intent.getBooleanExtra("isAtUser",false);
        }

        if(isAtUser){
            headerBar.setTitle("选择要@的人");
        }else {
            headerBar.setTitle("选择联系人");
        }

        if(projectManagementId>0){
            // The request is bound to the destroy lifecycle event, and onNext also checks
            // isDestroyed before touching any views.
            AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getProjectUserList(projectManagementId),bindToLifecycleDestroy(), new NetSubscriber<ArrayList<LinkOrgUserVO>>(){
                @Override
                public void onNext(KKHttpResult<ArrayList<LinkOrgUserVO>> arrayListKKHttpResult) {
                    if(isDestroyed())return;
                    // Only a non-empty data list counts as success; a null result or empty data
                    // shows the empty container instead.
                    if (arrayListKKHttpResult != null && AbPreconditions.checkNotEmptyList(arrayListKKHttpResult.getData())) {
                        rlEmptyContanier.setVisibility(View.GONE);
                        linkOrgUserVOS = arrayListKKHttpResult.getData();

                        if (showFirstCharCategroy) {
                            // Only consecutive repeats are dropped, so each letter appears once
                            // only when the list arrives grouped by letter; for example A, A, B, A
                            // yields [A, B, A]. Users without a letter are skipped.
                            List<String> firstList = new ArrayList<>();
                            String tempFirst = "";
                            for(LinkOrgUserVO linkOrgUserVO:linkOrgUserVOS){
                                if(TextUtils.isEmpty(linkOrgUserVO.getFirstLetter()))continue;
                                if(tempFirst.equals(linkOrgUserVO.getFirstLetter()))continue;
                                firstList.add(linkOrgUserVO.getFirstLetter());
                                tempFirst = linkOrgUserVO.getFirstLetter();
                            }
                            if(firstList.size()>0){
                                mTvSideBar.setB(firstList.toArray(new String[]{}));
                                mTvSideBar.invalidate();
                                mTvSideBar.setVisibility(View.VISIBLE);
                            }else {
                                mTvSideBar.setVisibility(View.INVISIBLE);
                            }
                        }

                        // The everyone row appears only in @ mode with single choice; its label
                        // shows the loaded count, e.g. 12 users gives 所有相关人(12).
                        if(isAtUser && !isMultipleChoice){
                            recyclerBuild.addHeadView(atAllUserItem);
                            tvAtAllName.setText("所有相关人("+linkOrgUserVOS.size()+")");
                        }
                        selectUserAdapter.replaceAll(linkOrgUserVOS);

                        ListAllDataFooterView listAllDataFooterView = new ListAllDataFooterView(UserSelectActivity.this);
                        recyclerBuild.addFootView(listAllDataFooterView);
                        // Scrolls the chip strip to its end and marks any preselected users in the
                        // list.
                        update(true);
                    }else {
                        rlEmptyContanier.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors go only to NetSubscriber's own handling; the empty container is not
                    // shown here.
                    super.onError(e);

                }
            });
        }else {
            rlEmptyContanier.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        // The side bar shows the currently touched letter in mTvTip.
        mTvSideBar.setTextView(mTvTip);
        mTvSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Section positions are data indexes, so the header count is added; for example, a
                // letter at data index 5 with the everyone row present scrolls to position 6. An
                // unknown letter (-1) scrolls to the top.
                int position = selectUserAdapter.getPositionForSection(s.charAt(0));
                if(position != -1) {
                    moveToPosition(position+recyclerBuild.getHeaderSize());
                }else {
                    moveToPosition(0);
                }
            }
        });
        mRlGotoSearch.setOnClickListener(this);
        atAllUserItem.setOnClickListener(this);
    }

    /**
     * Brings the target row to the top of the list. A row above the screen is scrolled into view
     * by scrollToPosition. A visible row is aligned by scrolling by its child's top, e.g. first
     * visible 3 and target 7 uses child 4. A row below the screen is first brought into view, and
     * a posted retry after layout then takes the visible-row path.
     */
    private void moveToPosition(int position) {
        LinearLayoutManager manager = (LinearLayoutManager) mRyCustomerList.getLayoutManager();
        if(manager != null) {
            int firstItem = manager.findFirstVisibleItemPosition();
            int lastItem = manager.findLastVisibleItemPosition();

            if (position < firstItem) {
                mRyCustomerList.scrollToPosition(position);
            } else if(position <= lastItem){
                int movePosition = position - firstItem;
                int top = mRyCustomerList.getChildAt(movePosition).getTop();
                mRyCustomerList.scrollBy(0,top);
            }else{
                // 如果要滚到的位置在可见的位置下面，则先调用scrollToPosition，再次调用此方法滚动到指定位置
                mRyCustomerList.scrollToPosition(position);
                mRyCustomerList.post(new Runnable() {
                    @Override
                    public void run() {
                        moveToPosition(position);
                    }
                });
            }
        }
    }

    /**
     * 页面关闭回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the person picked on the search screen launched from onClick.
        if(requestCode == REQUEST_CODE_SEARCH_USER && resultCode == RESULT_OK
                && data != null){
            if(data.hasExtra("resultData")){
                LinkOrgUserVO linkOrgUserVO = (LinkOrgUserVO) data.getSerializableExtra("resultData");
                // Swaps the returned object for the loaded row with the same non-empty user token,
                // so contains checks and the adapter's selection marks refer to the same entry as
                // the list. Users not found in the list are added as returned.
                if(AbPreconditions.checkNotEmptyList(selectUserAdapter.getDatas())){
                    for(LinkOrgUserVO linkOrgUserVO1:selectUserAdapter.getDatas()){
                        if(!TextUtils.isEmpty(linkOrgUserVO1.getUserToken()) && !TextUtils.isEmpty(linkOrgUserVO.getUserToken())){
                            if(linkOrgUserVO1.getUserToken().equals(linkOrgUserVO.getUserToken())){
                                //选择的返回去同一个人，添加本地用户
                                linkOrgUserVO = linkOrgUserVO1;
                                break;
                            }
                        }
                    }
                }


                // In multi mode a user already in the selection is ignored; otherwise the user is
                // added and the chip strip scrolls to its end. Single mode returns immediately.
                if(isMultipleChoice){
                    if(selectCustomer.contains(linkOrgUserVO)){
                        return;
                    }else {
                        selectCustomer.add(linkOrgUserVO);
                        update(true);
                    }
                }else {
                    selectCustomer.add(linkOrgUserVO);
                    setSelectResult(selectCustomer,false);
                }

            }
        }
    }

    /**
     * Returns the list as a Serializable extra with RESULT_OK and finishes. isAll is true only
     * when called from the everyone row.
     */
    private void setSelectResult(List<LinkOrgUserVO> linkOrgUserVOList,boolean isAll){
        Intent intent = new Intent();
        intent.putExtra(RESULT_CUSTOMER, (Serializable) linkOrgUserVOList);
        intent.putExtra(RESULT_IS_ALL,isAll);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Both views are registered with this activity as listener in setListener.
        if(v == mRlGotoSearch){
            SearchOrganizationActivity.launchForResult(this,"搜索其他人", REQUEST_CODE_SEARCH_USER);
        }else if (v == atAllUserItem){
            // Returns the full loaded list; the row only exists after a load succeeds, so
            // linkOrgUserVOS is set by then.
            setSelectResult(linkOrgUserVOS,true);
        }
    }

    /**
     * The single refresh point after any selection change; scrollToLast is true only when a user
     * was just added or a load finished.
     */
    private void update(boolean scrollToLast) {
        if(selectCustomer == null){
            selectCustomer = new ArrayList<>();
        }
        // Loaded lazily once; bounds must be set because setCompoundDrawables draws nothing
        // without them.
        if(searchDrawable == null){
            searchDrawable = getResources().getDrawable(R.drawable.ico_s);
            searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());// 设置边界
        }
        if(llSearchWidth >0) {
            int width = 0;
            if(selectCustomer.size()>0){
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRyHead.getLayoutParams();
                // Chips take 35dp each plus 5px, capped so at least 60dp is left for the search
                // box. At density 2 with a 600px row and 3 users: min(480, 215) = 215, leaving
                // 385px, above 160px, so the full hint with icon shows. Many users cap at 480,
                // leaving 120px, so the short hint shows without the icon.
                width = Math.min(llSearchWidth - AbScreenUtil.dip2px(60), selectCustomer.size()* AbScreenUtil.dip2px(35)+5);
                lp.width = width;
                mRyHead.setLayoutParams(lp);
                mRyHead.setVisibility(View.VISIBLE);
                if(llSearchWidth - width > AbScreenUtil.dip2px(80)){
                    mTvGotoSearch.setHint("搜索其他人");
                    mTvGotoSearch.setCompoundDrawables(searchDrawable,null,null,null);
                }else {
                    mTvGotoSearch.setHint("搜索");
                    mTvGotoSearch.setCompoundDrawables(null,null,null,null);
                }
            }else {
                mRyHead.setVisibility(View.GONE);
                mTvGotoSearch.setCompoundDrawables(searchDrawable,null,null,null);
            }
        }else {
            mRyHead.setVisibility(View.GONE);
            mTvGotoSearch.setCompoundDrawables(searchDrawable,null,null,null);
        }

        userSelectHeadAdapter.replaceAll(selectCustomer);
        selectUserAdapter.setSelectCustomer(selectCustomer);

        // The count on the confirm button is shown only in multi mode, e.g. 确定(3); with nothing
        // selected it reads just 确定.
        if(isMultipleChoice){
            if(selectCustomer.size()>0) {
                headerBar.getRightText().setText("确定("+selectCustomer.size()+")");
            }else {
                headerBar.getRightText().setText("确定");
            }
        }

        if(scrollToLast){
            mRyHead.scrollToPosition(userSelectHeadAdapter.getItemCount()-1);
        }

        //是多选时候需要刷新确定按钮
        if(isMultipleChoice){
            // The confirm button is enabled only while the chip adapter holds at least one user;
            // an empty selection dims it to half alpha and disables it.
            if(AbPreconditions.checkNotEmptyList(userSelectHeadAdapter.getDatas())){
                headerBar.getRightText().setAlpha(1f);
                headerBar.getRightText().setClickable(true);
            }else {
                headerBar.getRightText().setAlpha(0.5f);
                headerBar.getRightText().setClickable(false);
            }

        }
    }

}
