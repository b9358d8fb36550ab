/*
 * Shows a customer's latest rent demand and a paged list of recommended houses that the user can
 * send to that customer or open in a web page. initData loads the last demand. When one exists, it
 * fills the demand tags, keeps its prefId and fetches the rent-type categories. Selecting the
 * first category picks its first brand and loads page 1 of the list. The fields prefId,
 * searchType, selelctBrandList and pageNum form the shared query state that getRecommendHouseList
 * reads, and the category panels, refresh and load-more all change it. A successful send is
 * remembered and broadcast over EventBus when the view is destroyed.
 */
package com.kakao.secretary.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityWebView;
import com.kakao.common.view.XRecyclerView;
import com.kakao.secretary.R;
import com.kakao.secretary.activity.AddDemandActivity;
import com.kakao.secretary.activity.DemandDetailActivity;
import com.kakao.secretary.activity.SearchHouseActivity;
import com.kakao.secretary.adapter.RecommendHouseAdapter;
import com.kakao.secretary.base.BaseFragment;
import com.kakao.secretary.common.EventBusCode;
import com.kakao.secretary.model.BaseRecommendHouseItem;
import com.kakao.secretary.model.DemandItemBean;
import com.kakao.secretary.model.HouseSearchBrandData;
import com.kakao.secretary.model.HouseSearchCategroyData;
import com.kakao.secretary.model.LastDemandData;
import com.kakao.secretary.model.RecommendHouseList;
import com.kakao.secretary.model.RentDemandBean;
import com.kakao.secretary.model.SendHouseParam;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.utils.PickerUtils;
import com.kakao.secretary.view.HouseSearchCategroyView;
import com.kakao.secretary.view.HouseSearchChildCategroyView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述: 给租客推荐房源
 */
public class RecommendRentHouseListFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    private XRecyclerView recyclerView;
    private RecommendHouseAdapter recommendHouseAdapter;
    private LinearLayout llEmptyLayout;
    private Button btnAddDemand;
    private RecyclerBuild recyclerBuild;
    /**
     * Read from the arguments in initView; the three ids are passed on to the demand, search and
     * add-demand screens.
     */
    private int customerId;
    private int secretaryId;
    private int demandType;
    /**
     * 1-based page number for the next list request; reset to 1 whenever a filter changes or the
     * list is refreshed.
     */
    private int pageNum = 1;
    /**
     * Set once any send returns true and never cleared, so onDestroyView posts at most one event
     * however many houses were sent.
     */
    private boolean sendHouseSuccess = false;
    /**
     * Stays 0 until initData finds an existing demand; sent with both the house-list query and
     * every send-house message.
     */
    private long prefId; //意向id.
    private int searchType = 0;  //久租类型；
    private LinearLayout llSearchLayout;
    private RelativeLayout rlListLayout;
    private RelativeLayout rlDemandLayout;//需求布局；
    private TextView tvTag1; //区域布局；
    private TextView tvTag2; //价格；
    private TextView tvTag3; //户型;
    private TextView tvTag4; //类型；
    private HouseSearchCategroyView houseSearchCategroyView;
    private TextView tvChangeParentCategroy; //类型；
    private TextView tvChangeChildCategroy; //二级分类；
    private HouseSearchChildCategroyView houseSearchChildCategroyView; //子类布局；
    /**
     * Brands currently applied to the list query; their brandCode values become the brand filter
     * sent with the request and the search screen.
     */
    private List<HouseSearchBrandData> selelctBrandList = new ArrayList<>();
    /**
     * Latest demand response; the demand-layout click handler reads rentHouseDemandVo and
     * hasBrokerOrder from it.
     */
    private LastDemandData mLastDemandData;
    private View lineView;
    private TextView tvSearch;
    private LinearLayout llListEmptyLayout;


    /**
     * Factory that stores the three ids in the argument bundle; initView reads them back with the
     * same keys, so the literal "demandType" key must match in both places.
     */
    public static RecommendRentHouseListFragment getInstance(int customerId, int secretaryId, int demandType) {
        RecommendRentHouseListFragment recommendRentHouseListFragment = new RecommendRentHouseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AddDemandActivity.CUSTOMER_ID, customerId);
        bundle.putInt(AddDemandActivity.SECRETARY_ID, secretaryId);
        bundle.putInt("demandType", demandType);
        recommendRentHouseListFragment.setArguments(bundle);
        return recommendRentHouseListFragment;
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_recommend_rent_house_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Assumes the fragment was built by getInstance; missing keys fall back to 0.
        customerId = getArguments().getInt(AddDemandActivity.CUSTOMER_ID, 0);
        secretaryId = getArguments().getInt(AddDemandActivity.SECRETARY_ID, 0);
        demandType = getArguments().getInt("demandType", 0);
        llEmptyLayout = (LinearLayout) view.findViewById(R.id.llEmptyLayout);
        btnAddDemand = (Button) view.findViewById(R.id.btnAddDemand);
        btnAddDemand.setOnClickListener(this);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);

        rlDemandLayout = (RelativeLayout) view.findViewById(R.id.rlDemandLayout);
        rlDemandLayout.setOnClickListener(this);
        llSearchLayout = (LinearLayout) view.findViewById(R.id.llSearchLayout);
        rlListLayout = (RelativeLayout) view.findViewById(R.id.rlListLayout);
        tvTag1 = (TextView) view.findViewById(R.id.tvTag1);
        tvTag2 = (TextView) view.findViewById(R.id.tvTag2);
        tvTag3 = (TextView) view.findViewById(R.id.tvTag3);
        tvTag4 = (TextView) view.findViewById(R.id.tvTag4);
        houseSearchCategroyView = (HouseSearchCategroyView) view.findViewById(R.id.houseSearchCategroyView);
        tvChangeParentCategroy = (TextView) view.findViewById(R.id.tvChangeParentCategroy);
        tvChangeParentCategroy.setOnClickListener(this);
        tvChangeChildCategroy = (TextView) view.findViewById(R.id.tvChangeChildCategroy);
        tvChangeChildCategroy.setOnClickListener(this);
        tvSearch = (TextView) view.findViewById(R.id.tvSearch);
        tvSearch.setOnClickListener(this);
        lineView = view.findViewById(R.id.lineView);
        houseSearchChildCategroyView = (HouseSearchChildCategroyView) view.findViewById(R.id.houseSearchChildCategroyView);
        llListEmptyLayout = (LinearLayout) view.findViewById(R.id.llListEmptyLayout);



        //房源item点击；
        recommendHouseAdapter = new RecommendHouseAdapter(getContext(), R.layout.item_house_layout);
        // Sending a house builds the message from the fragment's current customerId and prefId, so
        // it targets whatever demand initData last loaded.
        recommendHouseAdapter.setCallBack(new RecommendHouseAdapter.CallBack() {
            @Override
            public void sendHouse(int houseId, int houseType) {
                SendHouseParam sendHouseParam = new SendHouseParam();
                sendHouseParam.customerUserId = customerId;
                sendHouseParam.houseId = houseId;
                sendHouseParam.houseType = houseType;
                sendHouseParam.prefId = prefId;
                secretaryDataSource.sendHouseImMsg(sendHouseParam).compose(bindToLifecycle())
                        .subscribe(new ResponseSubscriber<Boolean>(mContext) {
                            @Override
                            public void onNext(Boolean data) {
                                // Only a true result counts as success; false shows nothing, and
                                // errors are left to ResponseSubscriber.
                                if (data) {
                                    AbToast.show("发送成功");
                                    sendHouseSuccess = true;
                                }
                            }
                        });
            }

            @Override
            public void onItemClickListener(BaseRecommendHouseItem item) {
                //房源详情；
                ActivityWebView.start(getActivity(), item.houseUrl,"房源详情",false);
            }
        });
        //类型切换；
        houseSearchCategroyView.setClickCallBack(new HouseSearchCategroyView.ClickCallBack() {
            @Override
            public void changeCategroy(HouseSearchCategroyData houseSearchCategroyData) {
                // Applies the picked top-level rent type, hides the panel, and reloads from page 1
                // through setSelectSearchType, which also resets the brand selection to that
                // type's first brand.
                tvChangeParentCategroy.setText(houseSearchCategroyData.rentTypeDesc);
                searchType = houseSearchCategroyData.rentType;
                houseSearchCategroyView.setVisibility(View.GONE);
                setSelectSearchType(houseSearchCategroyData);
                pageNum = 1;
                showDialog();
                getRecommendHouseList();
                setDrawable(tvChangeParentCategroy, false);

            }
        });
        houseSearchChildCategroyView.setClickCallBack(new HouseSearchChildCategroyView.ClickCallBack() {
            @Override
            public void changeCategroy(List<HouseSearchBrandData> result) {
                // The child panel's result replaces the applied brand list. The label shows the
                // single brand name, or "多项" for any other size.
                selelctBrandList = result;
                if (result.size() == 1) {
                    tvChangeChildCategroy.setText(result.get(0).brandName);
                } else {
                    tvChangeChildCategroy.setText("多项");
                }
                houseSearchChildCategroyView.setVisibility(View.GONE);
                setDrawable(tvChangeChildCategroy, false);
                pageNum = 1;
                showDialog();
                getRecommendHouseList();
            }
        });
        houseSearchChildCategroyView.setOnClickListener(this);
        // Vertical list with no item spacing, bound to the adapter built above.
        recyclerBuild = new RecyclerBuild(recyclerView).setLinerLayout(true).setItemSpace(0).bindAdapter(recommendHouseAdapter, false);
        // Pull-to-refresh and scroll-to-end call back into onRefresh and onLoadMore.
        recyclerView.setLoadingListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // Also reached from onReceive, so a reload always starts again from page 1.
        pageNum = 1;
        //查询最近一次需求；
        secretaryDataSource.getLastDemandInfo(customerId, demandType).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<LastDemandData>(getContext()) {
            @Override
            public void onNext(LastDemandData response) {
                // A null response leaves every layout as it already was.
                if (response == null) {
                    return;
                }
                mLastDemandData = response;
                //有意向，获取意向id；
                if (response.existDemand && response.rentHouseDemandVo != null) {
                    rlDemandLayout.setVisibility(View.VISIBLE);
                    llSearchLayout.setVisibility(View.VISIBLE);
                    rlListLayout.setVisibility(View.VISIBLE);
                    // prefId must be set before getSearchCategroy, because that call ends in a
                    // list request that sends prefId.
                    prefId = response.rentHouseDemandVo.prefId;
                    setRentDemandData(response.rentHouseDemandVo);
                    // The list is only loaded along this path, so with no demand, or with an empty
                    // category list, no houses are requested.
                    getSearchCategroy();
                } else {
                    // Without a demand only the empty layout shows; its add button opens
                    // AddDemandActivity.
                    rlListLayout.setVisibility(View.GONE);
                    llEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void getSearchCategroy() {
        // Fetches the rent-type categories with their brands; a null or empty list leaves the
        // filter panels unset and loads no houses.
        secretaryDataSource.getBigDataBrands().compose(bindToLifecycle()).subscribe(new ResponseSubscriber<List<HouseSearchCategroyData>>(getContext()) {
            @Override
            public void onNext(List<HouseSearchCategroyData> houseSearchCategroyDatas) {
                if (houseSearchCategroyDatas != null && houseSearchCategroyDatas.size() != 0) {
                    houseSearchCategroyView.setData(houseSearchCategroyDatas);
                    setSelectSearchType(houseSearchCategroyDatas.get(0));
                }
            }
        });
    }

    /**
     * Makes one category the active filter: clears the applied brands, takes its rentType as
     * searchType, preselects its first brand if it has any, and reloads page 1. With no brands the
     * query goes out with an empty brand list.
     */
    private void setSelectSearchType(HouseSearchCategroyData houseSearchCategroyData) {
        selelctBrandList.clear();
        searchType = houseSearchCategroyData.rentType;
        tvChangeParentCategroy.setText(houseSearchCategroyData.rentTypeDesc);
        houseSearchChildCategroyView.setData(houseSearchCategroyData.bigDataBrands);
        if (houseSearchCategroyData.bigDataBrands != null && houseSearchCategroyData.bigDataBrands.size() > 0) {
            tvChangeChildCategroy.setText(houseSearchCategroyData.bigDataBrands.get(0).brandName);
            selelctBrandList.add(houseSearchCategroyData.bigDataBrands.get(0));
        }
        pageNum = 1;
        showDialog();
        getRecommendHouseList();
    }

    /**
     * Turns the demand into the four summary tags: region, price, room count and rent type.
     */
    private void setRentDemandData(RentDemandBean rentDemandVo) {
        rlDemandLayout.setVisibility(View.VISIBLE);
        llEmptyLayout.setVisibility(View.GONE);
        String tag1 = rentDemandVo.districts;
        // A non-empty targetCityRegion overrides districts; if both are empty the tag reads
        // "区域不限".
        if (!TextUtils.isEmpty(rentDemandVo.targetCityRegion)) {
            tag1 = rentDemandVo.targetCityRegion;
        }
        tag1 = TextUtils.isEmpty(tag1) ? "区域不限" : tag1;
        tvTag1.setText(tag1);
        String tag2 = getPriceString(rentDemandVo.budgetBottom, rentDemandVo.budgetTop);
        tvTag2.setText(tag2);
        // room and rentType are looked up in PickerUtils maps; a mapped "不限" is replaced with a
        // label naming the field, such as "居室不限".
        String tag3 = PickerUtils.getRoomMap().get(rentDemandVo.room);
        tag3 = "不限".equals(tag3) ? "居室不限" : tag3;
        tvTag3.setText(tag3);
        String tag4 = PickerUtils.getRentTypeMap().get(rentDemandVo.rentType);
        tag4 = "不限".equals(tag4) ? "类型不限" : tag4;
        tvTag4.setText(tag4);
    }

    /**
     * A negative budgetTop means no upper limit. For demandType 2 or 8 the unit "万" is added. The
     * branches are checked in order. For example, 0 and -1 give "价格不限"; 3000 and -1 give
     * "3000-不限"; 3000 and 3000 give "3000"; 2000 and 5000 give "2000-5000", with the unit only
     * after the upper bound. A case such as -1 and 5000 matches none of the first four branches
     * and gives "数据异常".
     */
    private String getPriceString(int budgetBottom, int budgetTop) {
        String mPrice = (demandType == 2 || demandType == 8) ? "万" : "";
        String priceStr = "";
        if (budgetBottom == 0 && budgetTop < 0) {
            priceStr = "价格不限";
        } else if (budgetBottom > 0 && budgetTop < 0) {
            priceStr = budgetBottom + mPrice + "-不限";
        } else if (budgetBottom == budgetTop) {
            priceStr = budgetBottom + mPrice;
        } else if (budgetBottom >= 0 && budgetTop > 0) {
            priceStr = budgetBottom + "-" + budgetTop + mPrice;
        } else {
            priceStr = "数据异常";
        }
        return priceStr;
    }

    /**
     * Requests one page of 20 houses using prefId, searchType and the applied brand codes; page 1
     * replaces the adapter contents, and later pages append.
     */
    private void getRecommendHouseList() {
        List<String> brandCodes = new ArrayList<>();
        for (HouseSearchBrandData houseSearchBrandData : selelctBrandList) {
            brandCodes.add(houseSearchBrandData.brandCode);
        }
        // Captures the page so the response is handled for the page it asked for, even if pageNum
        // changes while the request is in flight.
        final int requestPage = pageNum;
        secretaryDataSource.getRecommendHouseList(prefId, null, searchType, brandCodes, 20, requestPage)
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber<RecommendHouseList>(getActivity()) {
            @Override
            public void onNext(RecommendHouseList recommendHouseList) {
                // Page 1 ends the refresh animation, clears old items and toggles between the list
                // and its empty view. Later pages only end the load-more state.
                if (requestPage == 1) {
                    recyclerView.refreshComplete();
                    recommendHouseAdapter.clear();
                    if (recommendHouseList.rentHouseVOList == null || recommendHouseList.rentHouseVOList.size() == 0) {
                        llListEmptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        llListEmptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView.loadMoreComplete();
                }
                recommendHouseAdapter.addAll(recommendHouseList.rentHouseVOList);
                // A count under 20 is treated as the last page and turns off load-more; otherwise
                // load-more stays on, so the next scroll to the end requests pageNum + 1.
                if (recommendHouseList.count < 20) {
                    recyclerView.setLoadingMoreEnabled(false);
                } else {
                    recyclerView.setLoadingMoreEnabled(true);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Posts the event before super.onDestroyView, so listeners learn that at least one house
        // was sent while this view existed.
        if (sendHouseSuccess) {
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setWhat(EventBusCode.SENDHOUSESUCCESS);
            EventBus.getDefault().post(baseResponse);
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Refresh keeps the current category and brand filters and only restarts paging.
        pageNum = 1;
        getRecommendHouseList();
    }

    @Override
    public void onLoadMore() {
        // pageNum advances before the request, and the next refresh or filter change resets it to
        // 1.
        pageNum++;
        getRecommendHouseList();
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // Reloads everything through initData only for the UPDATE_DEMAND_LIST command with what
        // equal to 3; other events go to the base class alone.
        if (baseResponse.getCmd() == AddDemandActivity.UPDATE_DEMAND_LIST) {
            if (baseResponse.getWhat() == 3) {
                //收到事件后重新加载数据；
                initData();
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        if (view.getId() == R.id.btnAddDemand) {
            //立即添加；
            AddDemandActivity.start(getActivity(), customerId, secretaryId, demandType);
        } else if (view.getId() == R.id.rlDemandLayout) {
            // Uses mLastDemandData from initData. With a broker order the demand opens read-only
            // in DemandDetailActivity; otherwise it opens in AddDemandActivity with the editable
            // flag set to true.
            DemandItemBean demandItemBean = new DemandItemBean(mLastDemandData.rentHouseDemandVo);
            if (mLastDemandData.hasBrokerOrder) {
                DemandDetailActivity.start(getActivity(), demandItemBean);
            } else {
                AddDemandActivity.start(getActivity(), customerId, secretaryId, demandType, demandItemBean, !mLastDemandData.hasBrokerOrder);
            }
        } else if (view.getId() == R.id.tvChangeParentCategroy) {
            // Toggles the category panel, always closes the brand panel, and points the arrow up
            // only while the category panel is open.
            houseSearchCategroyView.setVisibility(houseSearchCategroyView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            houseSearchChildCategroyView.setVisibility(View.GONE);
            if (houseSearchCategroyView.getVisibility() == View.VISIBLE) {
                setDrawable(tvChangeParentCategroy, true);
            } else {
                setDrawable(tvChangeParentCategroy, false);
            }
        } else if (view.getId() == R.id.tvSearch) {
            // Hands the current filters and prefId to the search screen, using the same brand
            // codes the list query uses.
            ArrayList<String> result = new ArrayList<>();
            for (HouseSearchBrandData houseSearchBrandData : selelctBrandList) {
                result.add(houseSearchBrandData.brandCode);
            }
            SearchHouseActivity.start(getActivity(), customerId, demandType, searchType, result,prefId);

        } else if (view.getId() == R.id.tvChangeChildCategroy) {
            // Opening the brand panel first restores its checked state from the applied list, so
            // picks that were never confirmed are not shown again.
            houseSearchChildCategroyView.setVisibility(houseSearchChildCategroyView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            houseSearchCategroyView.setVisibility(View.GONE);
            houseSearchChildCategroyView.setSelelctData(selelctBrandList);
            setDrawable(tvChangeChildCategroy, houseSearchChildCategroyView.getVisibility() == View.VISIBLE ? true : false);
            setDrawable(tvChangeParentCategroy, false);
        } else if (view.getId() == R.id.houseSearchChildCategroyView) {
            // A click on the brand panel's own area closes it, restores the applied selection, and
            // resets both arrows to down.
            houseSearchChildCategroyView.setVisibility(View.GONE);
            houseSearchChildCategroyView.setSelelctData(selelctBrandList);
            setDrawable(tvChangeChildCategroy, false);
            setDrawable(tvChangeParentCategroy, false);
        }
    }

    /**
     * Sets the arrow drawn to the right of a filter label: up while its panel is open, down when
     * closed.
     */
    private void setDrawable(TextView view, boolean selected) {
        Drawable drawable;
        if (selected) {
            drawable = getContext().getResources().getDrawable(R.drawable.arrow_up_solid);
        } else {
            drawable = getContext().getResources().getDrawable(R.drawable.arrow_down_solid);
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }


}
