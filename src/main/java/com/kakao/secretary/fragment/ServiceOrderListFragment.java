/*
 * Lists service orders for one status type in an XRecyclerView, twenty per page, and loads lazily:
 * the first load runs only once the view is built and the fragment is visible to the user.
 * Pull-to-refresh and load-more callbacks from the list both go through getOrderList, whose
 * success handler records the page, clears the rows for page 1 and toggles the empty view. Tapping
 * a row opens OrderDetailActivity for that order's id.
 */
package com.kakao.secretary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.common.view.XRecyclerView;
import com.kakao.common.xRecycleView.OnItemClickListener;
import com.kakao.secretary.R;
import com.kakao.secretary.activity.OrderDetailActivity;
import com.kakao.secretary.adapter.ServiceOrderListAdapter;
import com.kakao.secretary.base.BaseFragment;
import com.kakao.secretary.model.CustomerOrderListEntry;
import com.kakao.secretary.model.OrderItem;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

public class ServiceOrderListFragment extends BaseFragment implements XRecyclerView.LoadingListener{

    /**
     * Public status codes; the type passed to newInstance is sent unchanged as the first argument
     * of getOrderList.
     */
    public static final int QUERY_STATUS_ALL = 400;
    public static final int QUERY_STATUS_COMPLETE = 300;
    public static final int QUERY_STATUS_HAS_PAY = 200;
    public static final int QUERY_STATUS_WAIT_PAY = 100;
    public static final int QUERY_STATUS_CANCEL = -1;

    RelativeLayout rl_default;
    ImageView iv_default;
    TextView tv_default_title;
    XRecyclerView recyclerView;
    ServiceOrderListAdapter adapter;

    /**
     * firstLoad needs the views ready (mIsPrepared) and the fragment visible (mIsVisible), and
     * mIsInitialized makes it run at most once.
     */
    private boolean mIsInitialized = false;
    private boolean mIsPrepared = false;
    private boolean mIsVisible = false;
    /**
     * Holds the last page that loaded successfully; it changes only in onNext.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    RecyclerBuild recyclerBuild;
    private CustomerStatusListener customerStatusListener;
    private int type;

    public static ServiceOrderListFragment newInstance(int type) {

        Bundle args = new Bundle();
        ServiceOrderListFragment fragment = new ServiceOrderListFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is read in onCreate, before the view and any request exist.
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_order_list, container
                , false);
        rl_default = (RelativeLayout) view.findViewById(R.id.rl_default);
        iv_default = (ImageView) view.findViewById(R.id.iv_default);
        tv_default_title = (TextView) view.findViewById(R.id.tv_default_title);
        setupDefaultView();
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        setupRecyclerView();
        return view;
    }

    private void setupDefaultView() {
        iv_default.setImageResource(R.drawable.picture_myclients_empty);
        tv_default_title.setText(R.string.order_list_empty);
    }

    private void setupRecyclerView() {

        adapter = new ServiceOrderListAdapter(getActivity(), R.layout.item_order);

        recyclerBuild = new RecyclerBuild(recyclerView).
                setLinerLayout(true)
                .setItemSpace(0)
                .bindAdapter(adapter,false);
        recyclerView.setLoadingListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, Object item, int position) {
                OrderItem orderItem = (OrderItem)item;
                OrderDetailActivity.start(mContext,orderItem.orderId);

            }
        });

        // setUserVisibleHint can arrive before the view exists, so firstLoad is tried both here
        // and there; whichever call comes second, with both flags set, starts the load.
        mIsPrepared = true;
        firstLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            mIsVisible = true;
            firstLoad();
        } else {
            //fragment不可见,不加载数据
            mIsVisible = false;
        }
    }

    // 仅在可见且视图已准备好时首次加载数据
    private void firstLoad() {
        if (!mIsVisible || !mIsPrepared
                || mIsInitialized) {//避免重复加载
            return;
        }

        // Set before the refresh is requested, so a repeated call cannot start a second first
        // load.
        mIsInitialized = true;
        recyclerView.setForceRefreshing();

    }


    public void refresh() {
        // Ignored until the first load has happened, so a tab that was never shown is not loaded
        // by an outside refresh.
        if (!mIsInitialized) {
            return;
        }
        recyclerView.setForceRefreshing();

    }

    @Override
    public void onRefresh() {
        // Refreshing always restarts from page 1.
        pageIndex = 1;
        getOrderList(pageIndex,pageSize);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page without advancing pageIndex; the field moves only on success, so
        // after page 2 has loaded this requests 3, and a failed request asks for 3 again next
        // time.
        getOrderList(pageIndex + 1,pageSize);
    }

    private void getOrderList(final int pageIndex, int pageSize){
        secretaryDataSource.getOrderList(type, null, pageSize, pageIndex).compose(this.<CustomerOrderListEntry>bindToLifecycle())
                .subscribe(new ResponseSubscriber<CustomerOrderListEntry>(getActivity()) {
                    @Override
                    public void onNext(CustomerOrderListEntry entry) {
                        // The parameter shadows the field; only a successful response commits the
                        // requested page number.
                        ServiceOrderListFragment.this.pageIndex = pageIndex;

                        // Page 1 ends the refresh state and drops the old rows; later pages only
                        // end the load-more state and append.
                        if(pageIndex == 1){
                            recyclerView.refreshComplete();
                            adapter.clear();
                        }else{
                            recyclerView.loadMoreComplete();
                        }
                        // An empty page 1 shows the empty view; an empty later page changes
                        // nothing and keeps the rows already shown.
                        if(entry.items == null || entry.items.size() == 0){
                            if(pageIndex == 1) {
                                rl_default.setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                        // Any non-empty page hides the empty view before its rows are appended.
                        rl_default.setVisibility(View.GONE);
                        adapter.appendToList(entry.items);
                    }
                });
    }

    public void setCustomerStatusListener(CustomerStatusListener customerStatusListener) {
        this.customerStatusListener = customerStatusListener;
    }

    public interface CustomerStatusListener{
        void onChanged(String status);
    }
}
