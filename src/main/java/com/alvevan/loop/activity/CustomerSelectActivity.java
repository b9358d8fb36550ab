/*
 * Lets the user pick contacts (SocialNetworkVO) from a list and returns them to the caller. A
 * single tap returns at once, or the header's right button switches to multi-select. The list
 * comes from the "customerInfoVos" extra or, if that is empty, from a network call keyed by the
 * current broker ID. Any contacts passed under REQUEST_CUSTOMER start out selected. Every change
 * to the shared selectCustomer list, whether from a list tap, a chip tap or a search result, is
 * followed by update(), which redraws the selected-chip strip, the search box hint and the confirm
 * button. The result goes back as a serialized list under RESULT_CUSTOMER with RESULT_OK, and then
 * the activity finishes.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.rxactivityresult.ActivityResult;
import com.dorvono.dorvono.component.rxactivityresult.RxActivityResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.ListAllDataFooterView;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.SideBar;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.CustomerAdapter;
import com.alvevan.loop.adapter.UserSelectHeadAdapter;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Contact picker screen whose selection state lives in selectCustomer and isMultipleChoice and is
 * redrawn only through update().
 */
public class CustomerSelectActivity extends CBaseActivity {

    private static final int REQUEST_CODE_SEARCH_USER = 100;
    public static final String RESULT_IS_ALL = "result_is_all";
    private LinearLayout mLlGotoSearch;
    private RecyclerView mRyHead;
    private RelativeLayout mRlGotoSearch;
    private TextView mTvGotoSearch;
    private RecyclerView mRyCustomerList;
    private TextView mTvTip;
    private SideBar mTvSideBar;
    /**
     * The current selection, shared by the list, the chip strip and the search result handler.
     * initData may replace it with the caller's list or with null, and update() turns null back
     * into an empty list.
     */
    private List<SocialNetworkVO> selectCustomer = new ArrayList<>();
    private UserSelectHeadAdapter<SocialNetworkVO> userSelectHeadAdapter;
    private RelativeLayout rlEmptyContanier;
    private CustomerAdapter customerAdapter;
    /**
     * Starts false, so a single tap returns one contact; the header's right button flips it.
     */
    private boolean isMultipleChoice = false;
    /**
     * Width in pixels of the search row, captured once after the first layout. While it is still
     * 0, update() skips sizing the chip strip.
     */
    private int llSearchWidth;
    private AbEmptyViewHelper abSearchEmptyViewHelper;
    /**
     * Loaded lazily in update() with bounds set from its intrinsic size, because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable searchDrawable;
    private RecyclerBuild recyclerBuild;
    private List<SocialNetworkVO> customerInfoVos;
    //是否显示右边分类条
    private boolean showFirstCharCategroy = false;
    //已选联系人，选联系人时传递列表
    public static final String REQUEST_CUSTOMER = "request_customer";
    //返回结果
    public static final String RESULT_CUSTOMER = "result_customer";

    /**
     * The list passed here is read back in initData; when it is non-empty, no network request is
     * made.
     */
    public static void launch(Activity activity, ArrayList<SocialNetworkVO> customerInfoVos, int requestCode) {
        Intent intent = new Intent(activity, CustomerSelectActivity.class);
        intent.putExtra("customerInfoVos", customerInfoVos);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_user);
    }

    @Override
    public void initHeaderBar() {
        // The right text starts as the multi-select toggle and is restyled into a confirm button
        // once multi-select begins.
        headerBar = new HeaderBar(this, false)
                .setRightText("多选")
                .setTitle("选择联系人")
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
        // In multi-select the tap returns the selection. Otherwise it turns the button into a
        // dimmed, unclickable confirm button and tells the list adapter to show multi-select. The
        // flag must flip before update(false), so that update sees multi-select and enables the
        // button at once if contacts were preselected.
        headerBar.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isMultipleChoice) {
                    setSelectResult(selectCustomer);
                } else {
                    headerBar.setRightText("确定");
                    headerBar.getRightText().setAlpha(0.5f);
                    headerBar.getRightText().setClickable(false);
                    headerBar.getRightText().setBackgroundResource(R.drawable.bg_headbar_right_btn);
                    headerBar.getRightText().setTextColor(getResources().getColor(R.color.sys_white));

                    customerAdapter.setMultipleChoice(true);
                }
                isMultipleChoice = !isMultipleChoice;  //取反
                if (isMultipleChoice) {
                    update(false);
                }
            }
        });
    }

    @Override
    protected void initView() {
        mLlGotoSearch = findViewById(R.id.ll_goto_search);
        mRyHead = findViewById(R.id.ry_head);
        mRlGotoSearch = findViewById(R.id.rl_goto_search);
        mTvGotoSearch = findViewById(R.id.tv_goto_search);
        mRyCustomerList = findViewById(R.id.ry_customer_list);
        mTvTip = findViewById(R.id.tv_tip);
        mTvSideBar = findViewById(R.id.tvSideBar);
        rlEmptyContanier = findViewById(R.id.rlEmptyContanier);

        // The chip strip shows the selected contacts and reads the same list that update() hands
        // it.
        userSelectHeadAdapter = new UserSelectHeadAdapter<>(this);
        new RecyclerBuild(mRyHead)
                .setLinerLayout(false)
                .bindAdapter(userSelectHeadAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        // Tapping a chip removes that contact from the selection; update(false)
                        // refreshes the strip without jumping to its end.
                        selectCustomer.remove(userSelectHeadAdapter.getItem(position));
                        update(false);
                    }
                });

        customerAdapter = new CustomerAdapter(this);
        recyclerBuild = new RecyclerBuild(mRyCustomerList)
                .setLinerLayout(true)
                .bindAdapter(customerAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        // In multi-select a tap toggles membership, and only an addition scrolls
                        // the strip to its newest chip. In single mode the contact is appended and
                        // the result returned at once, so any preselected contacts are returned
                        // along with it.
                        SocialNetworkVO socialNetworkVO = customerAdapter.getItem(position);
                        if (isMultipleChoice) {
                            if (selectCustomer.contains(socialNetworkVO)) {
                                selectCustomer.remove(socialNetworkVO);
                                update(false);
                            } else {
                                selectCustomer.add(socialNetworkVO);
                                update(true);
                            }
                        } else {
                            selectCustomer.add(socialNetworkVO);
                            setSelectResult(selectCustomer);
                        }
                    }
                });

        //设置是否多选及是否显示首字母分类
        customerAdapter.setMultipleChoice(isMultipleChoice);
        // With the field left false, the letter side bar stays hidden and setListData skips
        // building its index.
        customerAdapter.setShowFirstSection(showFirstCharCategroy);
        if (showFirstCharCategroy) {
            mTvSideBar.setVisibility(View.VISIBLE);
        } else {
            mTvSideBar.setVisibility(View.GONE);
        }
        // The width is only known after layout, so it is captured here once and the listener
        // removes itself. Earlier update() calls ran with width 0, so a preselection is re-laid
        // out now.
        mLlGotoSearch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llSearchWidth = mLlGotoSearch.getWidth();
                if (selectCustomer.size() > 0) {
                    update(true);
                }
                mLlGotoSearch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Makes the status bar translucent with light-mode icons over the header background.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(REQUEST_CUSTOMER)) {
                // The cast holds only if the caller put a list of SocialNetworkVO under this key.
                selectCustomer = (List<SocialNetworkVO>) intent.getSerializableExtra(REQUEST_CUSTOMER);
            }
            customerInfoVos = (List<SocialNetworkVO>) intent.getSerializableExtra("customerInfoVos");
        }

        // A non-empty list from the caller is shown directly; otherwise the user's shareable
        // contacts are fetched.
        if (AbPreconditions.checkNotEmptyList(customerInfoVos)) {
            setListData();
        } else {
            getUserCustomerList();
        }
    }

    /**
     * Builds the side bar index by adding a letter each time it differs from the previous item's
     * letter, so it is deduplicated only if the list is grouped by letter. For example, letters A,
     * A, B, A give [A, B, A]. It then fills the adapter, adds the end-of-list footer and refreshes
     * the selection with scrolling to the tail.
     */
    private void setListData() {
        if (showFirstCharCategroy) {
            List<String> strings = new ArrayList<>();
            String lastFirstChar = "";
            for (SocialNetworkVO customerInfoVo : customerInfoVos) {
                if (!TextUtils.isEmpty(customerInfoVo.getFirstLetter()) && !lastFirstChar.equals(customerInfoVo.getFirstLetter())) {
                    strings.add(customerInfoVo.getFirstLetter());
                    lastFirstChar = customerInfoVo.getFirstLetter();
                }
            }
            if (strings.size() > 0) {
                mTvSideBar.setB(strings.toArray(new String[0]));
                mTvSideBar.invalidate();
                mTvSideBar.setVisibility(View.VISIBLE);
            } else {
                mTvSideBar.setVisibility(View.INVISIBLE);
            }
        }
        customerAdapter.replaceAll(customerInfoVos);
        recyclerBuild.addFootView(new ListAllDataFooterView(this));
        update(true);
    }

    /**
     * 获取本人可共享联系人列表
     */
    private void getUserCustomerList() {
        // The broker ID is converted to a long for the request. The subscription is bound to the
        // activity's destroy lifecycle and shows the netWorkLoading indicator.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance()
                        .getSocailNetworksListByUser(AbStringUtils.toLong(AbUserCenter.getBrokerID())),
                bindToLifecycleDestroy(), new NetSubscriber<List<SocialNetworkVO>>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<List<SocialNetworkVO>> listKKHttpResult) {
                        // Null or empty data shows the empty container and leaves the list empty.
                        if (listKKHttpResult.getData() != null && AbPreconditions.checkNotEmptyList(listKKHttpResult.getData())) {
                            customerInfoVos = listKKHttpResult.getData();
                            setListData();
                        } else {
                            rlEmptyContanier.setVisibility(View.VISIBLE);
                        }
                    }

                    // Both overrides only delegate to NetSubscriber's default handling.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void commonCall(Throwable throwable) {
                        super.commonCall(throwable);
                    }
                });
    }

    @Override
    protected void setListener() {
        mTvSideBar.setTextView(mTvTip);
        mTvSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter returns the first data position of the touched letter's section. The
                // header count is added because RecyclerView positions include the header views.
                // When the letter is not found (-1), the list goes back to the top.
                int position = customerAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    moveToPosition(position + recyclerBuild.getHeaderSize());
                } else {
                    moveToPosition(0);
                }
            }
        });

        mRlGotoSearch.setOnClickListener(this);
    }

    /**
     * Scrolls so that item n ends up at the top of the list, choosing the method by where n sits
     * relative to the visible range.
     */
    private void moveToPosition(final int n) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRyCustomerList.getLayoutManager();
        if (linearLayoutManager != null) {
            //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            // Both positions come from the layout manager, so they include header items just as n
            // does.
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();
            //然后区分情况
            if (n < firstItem) {
                //当要置顶的项在当前显示的第一个项的前面时
                mRyCustomerList.scrollToPosition(n);
            } else if (n <= lastItem) {
                //当要置顶的项已经在屏幕上显示时
                int top = mRyCustomerList.getChildAt(n - firstItem).getTop();
                // getChildAt counts only attached children, so the index is n - firstItem; for
                // example, firstItem 10 and n 13 give child 3. Scrolling by that child's top pulls
                // it flush to the top.
                mRyCustomerList.scrollBy(0, top);
            } else {
                //当要置顶的项在当前显示的最后一项的后面时
                mRyCustomerList.scrollToPosition(n);
                // scrollToPosition only brings a later item into view, usually at the bottom.
                // Re-running after the next layout pass lands in the visible-item branch, which
                // aligns it to the top.
                mRyCustomerList.post(new Runnable() {
                    @Override
                    public void run() {
                        moveToPosition(n);
                    }
                });
            }
        }
    }


    /**
     * 设置选择结果
     *
     * @param selectCustomer
     */
    private void setSelectResult(List<SocialNetworkVO> selectCustomer) {
        // The cast to Serializable relies on the list being a serializable implementation such as
        // ArrayList.
        Intent data = new Intent();
        data.putExtra(CustomerSelectActivity.RESULT_CUSTOMER, (Serializable) selectCustomer);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Opens the search screen through RxActivityResult; the result is checked against the same
        // request code 1009 and must be OK.
        if (v == mRlGotoSearch) {
            Intent intent = new Intent(this, SearchCustomerActivity.class);
            RxActivityResult.getInstance(this).from(this)
                    .startActivityForResult(intent, 1009)
                    .subscribe(new Action1<ActivityResult>() {
                        @Override
                        public void call(ActivityResult activityResult) {
                            if (1009 == activityResult.getRequestCode() && activityResult.isOk()) {
                                //已有客户
                                SocialNetworkVO searchCompany = (SocialNetworkVO) activityResult.getData().getExtras().getSerializable("searchCompany");
                                if (AbPreconditions.checkNotEmptyList(customerAdapter.getDatas())) {
                                    for (SocialNetworkVO customerInfoVo : customerAdapter.getDatas()) {
                                        if (customerInfoVo.getId() == searchCompany.getId()) {
                                            searchCompany = customerInfoVo;
                                            break;
                                        }
                                    }
                                }
                                // In multi-select an already selected contact is ignored; in
                                // single mode it is returned immediately like a list tap.
                                if (isMultipleChoice) {
                                    if (selectCustomer.contains(searchCompany)) {
                                        return;
                                    }
                                    selectCustomer.add(searchCompany);
                                    update(true);
                                } else {
                                    //选择客户
                                    selectCustomer.add(searchCompany);
                                    setSelectResult(selectCustomer);
                                }
                            }
                        }
                    });

        }
    }

    /**
     * Central refresh after any selection change: sizes the chip strip, adjusts the search hint
     * and icon, pushes the selection to both adapters, updates the confirm label and its enabled
     * state, and optionally scrolls the strip to its last chip.
     */
    private void update(boolean scrollTail) {
        //设置已选联系人列表
        if (selectCustomer == null) {
            selectCustomer = new ArrayList<>();
        }

        //设置搜索图标
        if (null == searchDrawable) {
            searchDrawable = getResources().getDrawable(R.drawable.ico_s);
            searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());
        }

        if (llSearchWidth > 0 && selectCustomer.size() > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRyHead.getLayoutParams();
            // The strip grows 35dp per chip plus 5px, capped at the row width minus 60dp. At
            // density 3 with a 1080px row, 4 chips give min(900, 425) = 425, leaving 655px, which
            // is above 240px, so the full hint and icon show. With 10 chips the strip is capped at
            // 900, only 180px remain, and the short hint without icon is used.
            layoutParams.width = Math.min(llSearchWidth - AbScreenUtil.dip2px(60), selectCustomer.size() * AbScreenUtil.dip2px(35) + 5);
            mRyHead.setLayoutParams(layoutParams);
            mRyHead.setVisibility(View.VISIBLE);

            //如果剩余宽度不足80dp则隐藏搜索图标
            if ((llSearchWidth - layoutParams.width) > AbScreenUtil.dip2px(80)) {
                mTvGotoSearch.setHint("搜索其他人");
                mTvGotoSearch.setCompoundDrawables(searchDrawable, null, null, null);
            } else {
                mTvGotoSearch.setHint("搜索");
                mTvGotoSearch.setCompoundDrawables(null, null, null, null);
            }
        } else {
            // With nothing selected or the width not yet measured, the strip is hidden and the
            // icon restored; the hint text is left as it was.
            mRyHead.setVisibility(View.GONE);
            mTvGotoSearch.setCompoundDrawables(searchDrawable, null, null, null);
        }

        // Both adapters receive the same list object that this activity keeps changing.
        userSelectHeadAdapter.replaceAll(selectCustomer);
        customerAdapter.setSelectCustomer(selectCustomer);

        if (isMultipleChoice) {
            //设置确定
            if (selectCustomer.size() > 0) {
                // The label shows the selection count, for example "确定(3)"; with no selection it
                // shows the bare confirm text.
                headerBar.getRightText().setText("确定(" + selectCustomer.size() + ")");
            } else {
                headerBar.getRightText().setText("确定");
            }
        }

        if (scrollTail) {
            // Scrolls to the last chip so that a newly added contact is visible.
            mRyHead.scrollToPosition(userSelectHeadAdapter.getItemCount() - 1);
        }

        if (isMultipleChoice) {
            //选中状态
            if (AbPreconditions.checkNotEmptyList(userSelectHeadAdapter.getDatas())) {
                // The confirm button is enabled only while the chip adapter holds at least one
                // contact and dimmed to half opacity otherwise.
                headerBar.getRightText().setAlpha(1f);
                headerBar.getRightText().setClickable(true);
            } else {
                headerBar.getRightText().setAlpha(0.5f);
                headerBar.getRightText().setClickable(false);
            }
        }
    }

}
