/*
 * Shows one customer list filtered by the type argument, and loads it lazily the first time the
 * fragment is both visible and has built its views. Refresh and load-more callbacks from the
 * XRecyclerView call getCustomerList, whose results go through handleDataUpdated to replace or
 * extend messages and to switch between the list and the empty placeholder. A long press opens a
 * MultiItemsPopupWindow, and its choice comes back to onMenuClick. That method edits the
 * customer's status remotely and, on success, removes the row and notifies the
 * CustomerStatusListener. The flags mIsVisible, mIsPrepared and mIsInitialized together gate the
 * first load.
 */
package com.kakao.secretary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.club.util.StringUtil;
import com.kakao.common.view.XRecyclerView;
import com.kakao.common.xRecycleView.OnItemClickListener;
import com.kakao.common.xRecycleView.OnItemLongClickListener;
import com.kakao.secretary.R;
import com.kakao.secretary.activity.CustomerDetailActivity;
import com.kakao.secretary.adapter.CustomerListAdapter;
import com.kakao.secretary.base.BaseFragment;
import com.kakao.secretary.model.CustomerEntry;
import com.kakao.secretary.model.PagedList;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.view.MultiItemsPopupWindow;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerListFragment extends BaseFragment implements XRecyclerView.LoadingListener, MultiItemsPopupWindow.MenuListener {

    /**
     * These are the values the type argument takes; getCustomerList sends them as the status
     * filter, except CUSTOMER_FOLLOWUP, which it maps to CUSTOMER_PROCESS plus an end-of-today
     * deadline.
     */
    public static final String CUSTOMER_PROCESS = "process"; //进行中
    public static final String CUSTOMER_FINISHED = "finished";  //成交
    public static final String CUSTOMER_INVALID = "invalid"; //失效
    public static final String CUSTOMER_FOLLOWUP = "followup"; //待跟进
    public static final String CUSTOMER_ALL = ""; //全部客户

    /**
     * Set once the first load has been triggered; refresh() does nothing until then, and firstLoad
     * never runs twice.
     */
    private boolean mIsInitialized = false;
    private boolean mIsPrepared = false;
    private boolean mIsVisible = false;
    /**
     * When it is still 0, before any load, handleDataUpdated neither replaces nor appends and only
     * updates visibility.
     */
    private int mGetDataType = 0; // 1表示刷新获取数据  2表示加载更多获取数据
    /**
     * This is 1-based: onRefresh resets it to 1 and onLoadMore increments it before requesting.
     */
    private int pageIndex = 1;
    /**
     * Also decides whether more pages exist: a page with fewer than 20 items turns load-more off.
     */
    private int pageSize = 20;

    String type;
    /**
     * After a refresh this becomes the very list the response delivered, so later load-more pages
     * are appended to that list.
     */
    List<CustomerEntry> messages = new ArrayList<>();
    CustomerListAdapter adapter;

    XRecyclerView recyclerView;
    RelativeLayout rl_default;
    ImageView iv_default;
    TextView tv_default_title;
    TextView tv_default_subtitle;

    public static CustomerListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        CustomerListFragment fragment = new CustomerListFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments that newInstance stored, falling back to CUSTOMER_PROCESS when the
        // key is missing.
        type = getArguments().getString("type", CUSTOMER_PROCESS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_list, container, false);
        rl_default = (RelativeLayout) view.findViewById(R.id.rl_default);
        iv_default = (ImageView) view.findViewById(R.id.iv_default);
        tv_default_title = (TextView) view.findViewById(R.id.tv_default_title);
        tv_default_subtitle = (TextView) view.findViewById(R.id.tv_default_subtitle);
        // Needs the four placeholder views found above and the type read in onCreate.
        setupDefaultView();
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        // setupRecyclerView ends by calling firstLoad, which uses recyclerView, so the view must
        // be assigned before this call.
        setupRecyclerView();
        return view;
    }

    private void setupDefaultView() {
        if (StringUtil.equals(type, CUSTOMER_FOLLOWUP)) {
            iv_default.setImageResource(R.drawable.picture_followup_default);
            tv_default_title.setText(R.string.follow_up_default_title);
            tv_default_subtitle.setText(R.string.follow_up_default_subtitle);
        } else {
            iv_default.setImageResource(R.drawable.picture_myclients_empty);
            tv_default_title.setText(R.string.customer_list_default_title);
            tv_default_subtitle.setText(R.string.customer_list_default_subtitle);
        }
    }

    private void setupRecyclerView() {
        adapter = new CustomerListAdapter(getActivity(), R.layout.layout_custom_list_item, type);
        new RecyclerBuild(recyclerView)
                .setLinerLayout(true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(0))
                .bindAdapter(adapter, false);
        recyclerView.setLoadingListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object object, int position) {
                CustomerEntry entry = (CustomerEntry) object;
                // The numeric user id is turned into a string by concatenating it with "".
                CustomerDetailActivity.start(CustomerListFragment.this.mContext, entry.getUserId() + "");
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object object, int position) {
                // The status popup is offered only on lists other than follow-up and all
                // customers; the listener returns false in every case.
                if (!isFollowup() && !StringUtil.equals(type, CUSTOMER_ALL)) {
                    MultiItemsPopupWindow pop = new MultiItemsPopupWindow(getContext(), view, position, type, CustomerListFragment.this);
                    pop.show();
                }
                return false;
            }
        });
        // The follow-up list counts itself visible without waiting for setUserVisibleHint, so it
        // loads as soon as its views are ready.
        if (isFollowup()) {
            mIsVisible = true;
        }
        // Marks the views ready; firstLoad still returns early unless the fragment is also
        // visible.
        mIsPrepared = true;
        firstLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView; firstLoad then returns because mIsPrepared is
        // false, and setupRecyclerView retries later.
        if (getUserVisibleHint()) {
            mIsVisible = true;
            firstLoad();
        } else {
            mIsVisible = false;
        }
    }

    private void firstLoad() {
        // Example: visible but not yet prepared returns here, and so does a second visible hint
        // after the first load.
        if (!mIsVisible || !mIsPrepared || mIsInitialized) {
            return;
        }
        mIsInitialized = true;
        recyclerView.setForceRefreshing();
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        if (!mIsInitialized) {
            return;
        }
        recyclerView.setForceRefreshing();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        mGetDataType = 1;
        getCustomerList(pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        mGetDataType = 2;
        getCustomerList(pageIndex, pageSize);
    }

    @Override
    public void onMenuClick(int position, String status) {
        // position comes from the long-clicked row, so messages must match the adapter's order.
        CustomerEntry entry = messages.get(position);
        HashMap<String, Object> updateInfo = new HashMap<>();
        updateInfo.put("status", status);
        secretaryDataSource.editCustomer(String.valueOf(entry.getUserId()), updateInfo)
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber<Boolean>(null) {
                    @Override
                    public void onNext(Boolean result) {
                        if (result) {
                            // The row is removed only when the server reports success.
                            handleCustomerStatusChanged(position);
                        }
                    }
                });
    }

    private void handleCustomerStatusChanged(int position) {
        // Removing the last row falls into the else branch and shows the empty placeholder.
        messages.remove(position);
        if (messages != null && messages.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            rl_default.setVisibility(View.GONE);
            adapter.clearTo(messages);
        } else {
            rl_default.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        if (customerStatusListener != null) {
            // Passes this fragment's type so the listener knows which list changed.
            customerStatusListener.onChanged(type);
        }
    }

    private void getCustomerList(int pageIndex, int pageSize) {
        String status;
        String nextTime = "";
        // Follow-up means in-process customers whose next time is no later than the current date
        // formatted yyyy-MM-dd with " 23:59:59" appended; every other type sends its own value and
        // an empty nextTime.
        if (StringUtil.equals(type, CUSTOMER_FOLLOWUP)) {
            status = CUSTOMER_PROCESS;
            nextTime = AbStdDateUtils.getParseDateToStr(AbStdDateUtils.getCurrentDate(),
                    "yyyy-MM-dd") + " 23:59:59";
        } else {
            status = type;
        }
        secretaryDataSource.getCustomersList(pageIndex, pageSize, status, nextTime)
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber<PagedList<CustomerEntry>>(getActivity()) {
                    @Override
                    public void onNext(PagedList<CustomerEntry> result) {
                        // A null page and an error both become an empty list, so the refresh or
                        // load-more spinner is always stopped.
                        if (result != null) {
                            handleDataUpdated(result.getItems());
                        } else {
                            handleDataUpdated(new ArrayList<CustomerEntry>());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handleDataUpdated(new ArrayList<CustomerEntry>());
                    }
                });
    }

    private void handleDataUpdated(List<CustomerEntry> temps) {
        // Type 1 replaces the whole list with the new page; type 2 appends the page to what is
        // already shown.
        if (mGetDataType == 1) {
            messages = temps;
            recyclerView.refreshComplete();
        } else if (mGetDataType == 2) {
            if (temps != null) {
                messages.addAll(temps);
            }
            recyclerView.loadMoreComplete();
        }
        if (messages != null && messages.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            rl_default.setVisibility(View.GONE);
            adapter.clearTo(messages);
        } else {
            rl_default.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Example with pageSize 20: a full page of 20 keeps load-more on; 7 items or a null list
        // turn it off.
        if (temps == null || pageSize > temps.size()) {
            recyclerView.setLoadingMoreEnabled(false);
        } else {
            recyclerView.setLoadingMoreEnabled(true);
        }
    }

    /**
     * This is optional; handleCustomerStatusChanged checks it for null before calling it.
     */
    private CustomerStatusListener customerStatusListener;

    public void setCustomerStatusListener(CustomerStatusListener customerStatusListener) {
        this.customerStatusListener = customerStatusListener;
    }

    public interface CustomerStatusListener {
        void onChanged(String type);
    }

    private boolean isFollowup() {
        return StringUtil.equals(type, CUSTOMER_FOLLOWUP);
    }

}
