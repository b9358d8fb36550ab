/*
 * Shows a paged list of one customer's coupons and opens CouponDetailActivity for a tapped row.
 * getCouponList loads a page for the customer from the intent. The initial load and
 * pull-to-refresh request the helper's first page and replace the adapter data, while load-more
 * requests the next page and appends it. PullRefreshHelper tracks paging and ends the pull
 * gestures, and AbEmptyViewHelper shows the empty or error view from the adapter's data. An
 * UPDATE_COUPON_LIST event, posted when a coupon is marked used, reloads the first page.
 */
package com.kakao.secretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.secretary.R;
import com.kakao.secretary.adapter.CouponListAdapter;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.model.CouponItemBean;
import com.kakao.secretary.model.CustomerDetail;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.repository.param.BaseNetListBean;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券列表界面
 */
public class CouponListActivity extends BaseActivity implements IPullRefreshLister {
    /**
     * Same key string as CouponDetailActivity.CUSTOMER_DETAIL; start writes it and init reads it.
     */
    public static String CUSTOMER_DETAIL = "customer_detail";
    /**
     * Event command posted by CouponDetailActivity after a coupon is marked used; onReceive reacts
     * to it.
     */
    public static final int UPDATE_COUPON_LIST = 10002;


    private RecyclerView recyclerView;
    private PullRefreshHelper pullRefreshHelper;
    private CouponListAdapter couponListAdapter;
    private AbEmptyViewHelper abEmptyViewHelper;
    private KkPullLayout mKkPullLayout;
    private RelativeLayout mainLayout;

    private CustomerDetail mCustomerDetail;

    public static void start(Activity activity, CustomerDetail customerDetail) {
        Intent intent = new Intent(activity, CouponListActivity.class);
        intent.putExtra(CUSTOMER_DETAIL, customerDetail);
        ActivityManagerUtils.getManager().goTo(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        mainLayout = findViewById(R.id.rl_layout);
        mKkPullLayout = findViewById(R.id.mKkPullLayout);
        recyclerView = findViewById(R.id.recycler);
        init();
        // Must run after init, because it reads the page number from pullRefreshHelper, which init
        // creates.
        getCouponList(true, pullRefreshHelper.getInitPageNum());
    }

    private void init() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getResources().getString(R.string.coupon_list_title));
        headerBar.setBackgroundColor(getResources().getColor(R.color.c_5391de)).setStatusBarFollow(true);
        mCustomerDetail = (CustomerDetail) getIntent().getSerializableExtra(CUSTOMER_DETAIL);

        // Attaches the empty and error view to the pull layout so it can stand in for the list
        // when there is nothing to show.
        abEmptyViewHelper = new AbEmptyViewHelper(mKkPullLayout, this);
        abEmptyViewHelper.setEmptyAnErrorViewData(getString(R.string.tip_no_coupon), R.drawable.icon_requirement_empty);
        couponListAdapter = new CouponListAdapter(this);
        new RecyclerBuild(recyclerView)
                .setLinerLayout(true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(15))
                .bindAdapter(couponListAdapter, true);

        // 每页14条，从第1页开始
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.initRefreshView(mKkPullLayout);

        couponListAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int viewId, ViewRecycleHolder holder) {
                // The holder's current adapter position selects the tapped row's CouponItemBean,
                // which is passed with the customer to the detail screen.
                int posit = holder.getAdapterPosition();
                if (viewId == R.id.rl_main) {//卡券item
                    CouponDetailActivity.start(CouponListActivity.this, mCustomerDetail, couponListAdapter.getItem(posit));
                }
            }
        });
    }

    private void getCouponList(final boolean showDialog, final int pageNum) {
        // Without a customer no request is made, but endRefresh still runs with whatever the
        // adapter holds so the empty view can appear.
        if (mCustomerDetail == null) {
            abEmptyViewHelper.endRefresh(couponListAdapter.getDatas(), null, null);
            return;
        }
        if (showDialog) {
            showDialog();
        }

        // Page size comes from the helper (14 here), and pageNum is 1 for the first page.
        secretaryDataSource.getCouponList(mCustomerDetail.getUserId(), pageNum, pullRefreshHelper.getPageSize()).compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber<BaseNetListBean<CouponItemBean>>(mContext) {

                    @Override
                    public void onNext(BaseNetListBean<CouponItemBean> couponList) {
                        // A null or empty first page clears the list; a null or empty later page
                        // changes no list data. Either way the helper ends the refresh or load-more,
                        // and onCompleted updates the empty view.
                        List<CouponItemBean> items = couponList != null && couponList.getItems() != null
                                ? couponList.getItems() : new ArrayList<CouponItemBean>();
                        // Comparing with the helper's initial page tells a refresh from a
                        // load-more: page 1 replaces the rows, and any later page is appended.
                        if (pageNum == pullRefreshHelper.getInitPageNum()) {
                            couponListAdapter.replaceAll(items);
                            pullRefreshHelper.listViewNotifyDataSetChanged(true, items, mKkPullLayout);
                        } else {
                            couponListAdapter.addAll(items);
                            pullRefreshHelper.listViewNotifyDataSetChanged(false, items, mKkPullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure, the helper ends the gesture with the error and the empty
                        // view shows its failure state.
                        pullRefreshHelper.listViewNotifyDataSetChanged(e, mKkPullLayout);
                        abEmptyViewHelper.endRefreshOnFail(true, e, null);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The empty view is updated from the adapter's rows after the page has
                        // been applied.
                        abEmptyViewHelper.endRefresh(couponListAdapter.getDatas(), null, null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Load-more asks the helper for the next page number and shows no loading dialog.
        getCouponList(false, pullRefreshHelper.getLoadMorePageNum());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 without the loading dialog.
        getCouponList(false, pullRefreshHelper.getInitPageNum());
    }

    @Override
    public void onReceive(BaseResponse entity) {
        // Other commands are left to the base class. UPDATE_COUPON_LIST reloads page 1 with the
        // loading dialog, and replaceAll then drops the old rows.
        super.onReceive(entity);
        if (entity.getCmd() == UPDATE_COUPON_LIST) {
            getCouponList(true, pullRefreshHelper.getInitPageNum());
        }
    }
}
