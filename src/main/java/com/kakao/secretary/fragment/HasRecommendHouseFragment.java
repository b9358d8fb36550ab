/*
 * Loads the houses already recommended to one customer for one demand type and shows them in a
 * vertical list; tapping an item opens its houseUrl in ActivityWebView. initView sets up the list
 * and reads the customer id and demand type from the arguments that newInstance stored. initData
 * requests the list once and creates the adapter only when a response arrives.
 */
package com.kakao.secretary.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.club.activity.ActivityWebView;
import com.kakao.common.xRecycleView.OnItemClickListener;
import com.kakao.secretary.R;
import com.kakao.secretary.adapter.HasRecommendHouseAdapter;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.base.BaseFragment;
import com.kakao.secretary.model.HasRecommendHouseItem;
import com.kakao.secretary.model.HasRecommendHouseList;
import com.kakao.secretary.repository.SecretaryDataSource;
import com.kakao.secretary.repository.basic.ResponseSubscriber;

public class HasRecommendHouseFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private HasRecommendHouseAdapter mAdapter;

    private long customerUserId;
    private int demandType;

    public static HasRecommendHouseFragment newInstance(long customerUserId, int demandType) {
        Bundle bundle = new Bundle();
        bundle.putLong("customerUserId", customerUserId);
        bundle.putInt("demandType", demandType);
        HasRecommendHouseFragment fragment = new HasRecommendHouseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the layout that BaseFragment inflates for this fragment.
     */
    @Override
    protected int loadView() {
        return R.layout.fragment_has_recommend_house_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // initData reads these two fields, so they must be set before the request is built.
        customerUserId = getArguments().getLong("customerUserId");
        demandType = getArguments().getInt("demandType");
    }

    @Override
    protected void initData() {
        SecretaryDataSource.getInstance().getHasRecommendHouseList(customerUserId, demandType)
                .compose(((BaseActivity)getActivity()).bindToLifecycle())
                .subscribe(new ResponseSubscriber<HasRecommendHouseList>(getActivity()) {
                    @Override
                    public void onNext(HasRecommendHouseList hasRecommendHouseList) {
                        // On a null response no adapter is ever set, so the list stays empty.
                        if(hasRecommendHouseList != null) {
                            // The adapter is built per response and also receives customerUserId
                            // and the list's prefId alongside the items.
                            mAdapter = new HasRecommendHouseAdapter(getActivity(), R.layout.item_recommend_house_layout,
                                    hasRecommendHouseList.recomedHouseInfoVos, customerUserId, hasRecommendHouseList.prefId);
                            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(ViewGroup parent, View view, Object object, int position) {
                                    HasRecommendHouseItem hasRecommendHouseItem = (HasRecommendHouseItem) object;
                                    // Opens the house page with a fixed title and false as the
                                    // last flag.
                                    ActivityWebView.start(getActivity(), hasRecommendHouseItem.houseUrl, "房源详情", false);
                                }
                            });
                            recyclerView.setAdapter(mAdapter);
                        }
                    }
                });
    }

}
