/*
 * Shows a customer's most recent house demand of one type as a row of four tags, with a paged list
 * of recommended houses matched to that demand below it. initView reads the arguments and wires
 * the adapter and category callbacks; initData fills the category picker and fetches the last
 * demand. When the demand exists, it stores prefId and calls getRecommendHouseList. That request
 * reuses the shared fields prefId, searchType and pageNum, which refresh, load-more and category
 * changes update before each call. Any successful send to the customer sets a flag that is
 * broadcast on EventBus when the view is destroyed.
 */
package com.kakao.secretary.fragment;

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
import com.kakao.secretary.model.BuyDemandBean;
import com.kakao.secretary.model.DemandItemBean;
import com.kakao.secretary.model.HouseSearchCategroyData;
import com.kakao.secretary.model.LastDemandData;
import com.kakao.secretary.model.RecommendHouseList;
import com.kakao.secretary.model.RentDemandBean;
import com.kakao.secretary.model.SendHouseParam;
import com.kakao.secretary.model.SojourDemandBean;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.utils.PickerUtils;
import com.kakao.secretary.view.HouseSearchCategroyView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendHouseListFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    /**
     * Latest demand returned by the server; onClick reads its per-type bean and hasBrokerOrder to
     * choose which screen to open.
     */
    private LastDemandData mLastDemandData;
    private TextView tvTag1;
    private TextView tvTag2;
    private TextView tvTag3;
    private TextView tvTag4;
    private XRecyclerView recyclerView;
    private RecyclerBuild recyclerBuild;
    private RecommendHouseAdapter recommendHouseAdapter;
    private Button btnAddDemand;
    private int customerId;
    private int secretaryId;
    private RelativeLayout rlDemandLayout;
    private TextView tvChangeCategroy;
    private TextView tvSearch;
    private HouseSearchCategroyView houseSearchCategroyView;
    /**
     * Preference id of the displayed demand, taken from the server response in initData; it is
     * sent with every recommendation request, with each house send and to the search screen.
     */
    private long prefId;
    /**
     * Page to request next; reset to 1 on refresh, on reload and on category change, and
     * incremented by onLoadMore.
     */
    private int pageNum = 1;
    /**
     * Latched to true by the first send the server confirms and never cleared, so onDestroyView
     * posts at most one event per view.
     */
    private boolean sendHouseSuccess = false;
    /**
     * Category code passed to the recommendation and search requests; initialised to the first
     * category built in initData.
     */
    private int searchType = 0;
    private int demandType; //demandType =2:购房，3:租房，8:旅居
    private LinearLayout llSearchLayout;
    private RelativeLayout rlListLayout;
    private TextView tvTopText;
    private TextView tvAddDemand;
    private LinearLayout llEmptyLayout;
    private LinearLayout llListEmptyLayout;
    private View lineView;

    /**
     * Packs the three ids into the argument Bundle so they survive fragment re-creation; initView
     * reads them back with a default of 0.
     */
    public static RecommendHouseListFragment getInstance(int customerId, int secretaryId, int demandType) {
        RecommendHouseListFragment recommendHouseListFragment = new RecommendHouseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AddDemandActivity.CUSTOMER_ID, customerId);
        bundle.putInt(AddDemandActivity.SECRETARY_ID, secretaryId);
        bundle.putInt("demandType", demandType);
        recommendHouseListFragment.setArguments(bundle);
        return recommendHouseListFragment;
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_recommend_house_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Arguments must have been set through getInstance; getArguments() returning null here
        // would throw.
        customerId = getArguments().getInt(AddDemandActivity.CUSTOMER_ID, 0);
        secretaryId = getArguments().getInt(AddDemandActivity.SECRETARY_ID, 0);
        demandType = getArguments().getInt("demandType", 0);
        llEmptyLayout = view.findViewById(R.id.llEmptyLayout);
        btnAddDemand = view.findViewById(R.id.btnAddDemand);
        btnAddDemand.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        rlDemandLayout = view.findViewById(R.id.rlDemandLayout);
        rlDemandLayout.setOnClickListener(this);
        llSearchLayout = view.findViewById(R.id.llSearchLayout);
        rlListLayout = view.findViewById(R.id.rlListLayout);
        tvTag1 = view.findViewById(R.id.tvTag1);
        tvTag2 = view.findViewById(R.id.tvTag2);
        tvTag3 = view.findViewById(R.id.tvTag3);
        tvTag4 = view.findViewById(R.id.tvTag4);
        houseSearchCategroyView = view.findViewById(R.id.houseSearchCategroyView);
        tvChangeCategroy = view.findViewById(R.id.tvChangeCategroy);
        tvChangeCategroy.setOnClickListener(this);
        tvSearch = view.findViewById(R.id.tvSearch);
        tvSearch.setOnClickListener(this);
        tvTopText = view.findViewById(R.id.tvTopText);
        tvAddDemand = view.findViewById(R.id.tvAddDemand);
        lineView = view.findViewById(R.id.lineView);
        llListEmptyLayout = view.findViewById(R.id.llListEmptyLayout);
        // Adapter callbacks close over this fragment's fields, so a send uses whatever prefId is
        // current at the time of the tap, not when the list was built.
        recommendHouseAdapter = new RecommendHouseAdapter(getContext(), R.layout.item_house_layout);
        recommendHouseAdapter.setCallBack(new RecommendHouseAdapter.CallBack() {
            @Override
            public void sendHouse(int houseId, int houseType) {
                SendHouseParam param = new SendHouseParam();
                param.customerUserId = customerId;
                param.houseId = houseId;
                param.houseType = houseType;
                param.prefId = prefId;
                // bindToLifecycle ties the request to the fragment lifecycle, so the response is
                // not delivered after the fragment is torn down.
                secretaryDataSource.sendHouseImMsg(param)
                        .compose(bindToLifecycle())
                        .subscribe(new ResponseSubscriber<Boolean>(mContext) {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                // Only a true result marks success; a false result shows no toast
                                // and leaves sendHouseSuccess unchanged.
                                if (aBoolean) {
                                    AbToast.show("发送成功");
                                    sendHouseSuccess = true;
                                }
                            }
                        });
            }

            @Override
            public void onItemClickListener(BaseRecommendHouseItem baseRecommendHouseItem) {
                ActivityWebView.start(getActivity(), baseRecommendHouseItem.houseUrl, "房源详情", false);
            }
        });
        houseSearchCategroyView.setClickCallBack(new HouseSearchCategroyView.ClickCallBack() {
            @Override
            public void changeCategroy(HouseSearchCategroyData data) {
                // Picking a category restarts paging: the label and searchType are updated, the
                // picker is hidden and page 1 is fetched, which clears the old items.
                tvChangeCategroy.setText(data.rentTypeDesc);
                searchType = data.rentType;
                houseSearchCategroyView.setVisibility(View.GONE);
                pageNum = 1;
                showDialog();
                getRecommendHouseList();
            }
        });
        // Linear layout with no item spacing; the adapter is bound here once and refilled by
        // getRecommendHouseList.
        recyclerBuild = new RecyclerBuild(recyclerView).setLinerLayout(true).setItemSpace(0).bindAdapter(recommendHouseAdapter, false);
        recyclerView.setLoadingListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // initData is also re-run from onReceive, so paging and the category list are rebuilt from
        // scratch each time.
        pageNum = 1;
        ArrayList<HouseSearchCategroyData> data = new ArrayList<>();
        // Each demand type gets its own header texts and category list; the sojourn type has a
        // single category, so the category switcher and its divider are hidden.
        if (demandType == 2) {
            tvTopText.setText("买房需求");
            tvAddDemand.setText("添加买房需求");
            data.add(new HouseSearchCategroyData(32, "全部二手房"));
            data.add(new HouseSearchCategroyData(11, "销冠二手房"));
            data.add(new HouseSearchCategroyData(21, "全网二手房"));
        } else if (demandType == 3) {
            tvTopText.setText("租房需求");
            tvAddDemand.setText("添加租房需求");
            data.add(new HouseSearchCategroyData(31, "全部租房"));
            data.add(new HouseSearchCategroyData(10, "销冠租房"));
            data.add(new HouseSearchCategroyData(20, "全网租房"));
        } else if (demandType == 8) {
            tvTopText.setText("旅居需求");
            tvAddDemand.setText("添加旅居需求");
            data.add(new HouseSearchCategroyData(40, "全部旅居"));
            tvChangeCategroy.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        // The first entry becomes the default category; this relies on one of the three branches
        // above having added at least one entry.
        searchType = data.get(0).rentType;
        tvChangeCategroy.setText(data.get(0).rentTypeDesc);
        houseSearchCategroyView.setData(data);

        secretaryDataSource
                .getLastDemandInfo(customerId, demandType)
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber<LastDemandData>(getContext()) {
                    @Override
                    public void onNext(LastDemandData lastDemandData) {
                        if (lastDemandData == null) {
                            return;
                        }
                        mLastDemandData = lastDemandData;

                        // Only the buy and sojourn types show the demand tags and load
                        // recommendations; for them a demand must exist and its bean must be
                        // non-null.
                        if (demandType == 2 && lastDemandData.existDemand && lastDemandData.buyHouseDemandVO != null) {
                            rlDemandLayout.setVisibility(View.VISIBLE);
                            llSearchLayout.setVisibility(View.VISIBLE);
                            prefId = lastDemandData.buyHouseDemandVO.prefId;
                            setBuyDemandData(lastDemandData.buyHouseDemandVO);
                            getRecommendHouseList();
                        } else if (demandType == 8 && lastDemandData.existDemand && lastDemandData.sojournDemandVO != null) {
                            rlDemandLayout.setVisibility(View.VISIBLE);
                            llSearchLayout.setVisibility(View.VISIBLE);
                            prefId = lastDemandData.sojournDemandVO.prefId;
                            setSojourDemandData(lastDemandData.sojournDemandVO);
                            getRecommendHouseList();
                        } else {
                            rlListLayout.setVisibility(View.GONE);
                            llEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * A non-empty targetCityRegion takes priority over districts; if both are empty the tag falls
     * back to the any-area label.
     */
    private void setRentDemandData(RentDemandBean data) {
        rlDemandLayout.setVisibility(View.VISIBLE);
        llEmptyLayout.setVisibility(View.GONE);
        String areaName = data.districts;
        if (!TextUtils.isEmpty(data.targetCityRegion)) {
            areaName = data.targetCityRegion;
        }
        if (TextUtils.isEmpty(areaName)) {
            areaName = "区域不限";
        }
        tvTag1.setText(areaName);
        tvTag2.setText(getPriceString(data.budgetBottom, data.budgetTop));
        // A room value mapped to the generic any text is replaced with a room-specific any label,
        // so the tags stay distinguishable side by side.
        String roomStr = PickerUtils.getRoomMap().get(data.room);
        if ("不限".equals(roomStr)) {
            roomStr = "居室不限";
        }
        tvTag3.setText(roomStr);
        String typeStr = PickerUtils.getRentTypeMap().get(data.rentType);
        if ("不限".equals(typeStr)) {
            typeStr = "类型不限";
        }
        tvTag4.setText(typeStr);
    }

    private void setBuyDemandData(BuyDemandBean data) {
        rlListLayout.setVisibility(View.VISIBLE);
        rlDemandLayout.setVisibility(View.VISIBLE);
        llEmptyLayout.setVisibility(View.GONE);
        // Only the first selected district is shown in the tag, even when several were chosen.
        if (data.districtVOList != null && data.districtVOList.size() > 0) {
            tvTag1.setText(data.districtVOList.get(0).districtName);
        } else {
            tvTag1.setText("区域不限");
        }
        tvTag2.setText(getPriceString(data.budgetBottom, data.budgetTop));
        tvTag3.setText(getAreaString(data.areaBottom, data.areaTop));

        String roomStr = PickerUtils.getRoomMap().get(data.room);
        if ("不限".equals(roomStr)) {
            roomStr = "居室不限";
        }
        tvTag4.setText(roomStr);
    }

    private void setSojourDemandData(SojourDemandBean data) {
        rlListLayout.setVisibility(View.VISIBLE);
        rlDemandLayout.setVisibility(View.VISIBLE);
        llEmptyLayout.setVisibility(View.GONE);
        if (data.sojournDestinationList != null && data.sojournDestinationList.size() > 0) {
            tvTag1.setText(data.sojournDestinationList.get(0).destinationName);
        } else {
            tvTag1.setText("区域不限");
        }
        tvTag2.setText(getPriceString(data.budgetBottom, data.budgetTop));
        String roomStr = PickerUtils.getRoomMap().get(data.room);
        if ("不限".equals(roomStr)) {
            roomStr = "居室不限";
        }
        tvTag3.setText(roomStr);
        // The property type is looked up in the picker map and cast to CharSequence; a code
        // missing from the map yields null, which leaves the tag empty.
        CharSequence typeStr = (CharSequence) PickerUtils.getPropertyTypeMap().get(Integer.valueOf(data.propertyType));
        tvTag4.setText(typeStr);
    }

    /**
     * A negative top means no upper limit. Examples: (0, -1) gives the any-price label, (200, -1)
     * gives "200万-不限", (300, 300) gives "300万", (100, 300) gives "100-300万", and (-5, 10) falls
     * through to the data-error label.
     */
    private String getPriceString(int budgetBottom, int budgetTop) {
        String unit = "";
        // Buy and sojourn budgets are shown with the 万 unit; other types get no unit suffix.
        if (demandType == 2 || demandType == 8) {
            unit = "万";
        }
        String priceStr;
        if (budgetBottom == 0 && budgetTop < 0) {
            priceStr = "价格不限";
        } else if (budgetBottom > 0 && budgetTop < 0) {
            priceStr = budgetBottom + unit + "-不限";
        } else if (budgetBottom == budgetTop) {
            priceStr = budgetBottom + unit;
        } else if (budgetBottom >= 0 && budgetTop > 0) {
            priceStr = budgetBottom + "-" + budgetTop + unit;
        } else {
            priceStr = "数据异常";
        }
        return priceStr;
    }

    /**
     * Same rules as getPriceString with ㎡ as the unit: (0, -1) gives the any-area label, (50, -1)
     * gives "50㎡-不限", (90, 90) gives "90㎡", and (60, 120) gives "60-120㎡".
     */
    private String getAreaString(int areaBottom, int areaTop) {
        String priceStr;
        if (areaBottom == 0 && areaTop < 0) {
            priceStr = "面积不限";
        } else if (areaBottom > 0 && areaTop < 0) {
            priceStr = areaBottom + "㎡-不限";
        } else if (areaBottom == areaTop) {
            priceStr = areaBottom + "㎡";
        } else if (areaBottom >= 0 && areaTop > 0) {
            priceStr = areaBottom + "-" + areaTop + "㎡";
        } else {
            priceStr = "数据异常";
        }
        return priceStr;
    }

    private void getRecommendHouseList() {
        // The page is captured at request time, so the response is handled by the page it asked
        // for even if pageNum changes before it arrives.
        final int requestPage = pageNum;
        // Requests 20 items per page; the page-size check at the end of onNext uses the same
        // figure.
        secretaryDataSource.getRecommendHouseList(prefId, null, searchType, null, 20, requestPage)
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber<RecommendHouseList>(getActivity()) {
                    @Override
                    public void onNext(RecommendHouseList recommendHouseList) {
                        // Page 1 ends the pull-to-refresh, clears old items and toggles between
                        // the empty view and the list; later pages only end the load-more spinner
                        // and append.
                        if (requestPage == 1) {
                            recyclerView.refreshComplete();
                            recommendHouseAdapter.clear();
                            List dataList = new ArrayList<>();
                            if (demandType == 2) {
                                dataList.addAll(recommendHouseList.buyHouseVOList);
                            } else if (demandType == 8) {
                                dataList.addAll(recommendHouseList.sojournHouseVOList);
                            }
                            if (dataList.size() == 0) {
                                llListEmptyLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                llListEmptyLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            recyclerView.loadMoreComplete();
                        }
                        if (demandType == 2) {
                            recommendHouseAdapter.addAll(recommendHouseList.buyHouseVOList);
                        } else if (demandType == 8) {
                            recommendHouseAdapter.addAll(recommendHouseList.sojournHouseVOList);
                        }
                        // A page with fewer than 20 items is taken as the last one, so load-more
                        // is turned off; a full page turns it back on.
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
        // The event is posted before super.onDestroyView so it goes out while the fragment is
        // still attached to its event setup.
        if (sendHouseSuccess) {
            BaseResponse<Object> baseResponse = new BaseResponse<>();
            baseResponse.setWhat(EventBusCode.SENDHOUSESUCCESS);
            EventBus.getDefault().post(baseResponse);
        }
        super.onDestroyView();
    }

    /**
     * Pull-to-refresh reloads page 1 with the current prefId and searchType, replacing the list.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        getRecommendHouseList();
    }

    /**
     * Advances the page before the request; getRecommendHouseList captures this value for the
     * response.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        getRecommendHouseList();
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // Reloads only when the update command carries this fragment's demand type in its what
        // field, so sibling fragments for other types are left alone.
        if (baseResponse.getCmd() == AddDemandActivity.UPDATE_DEMAND_LIST) {
            if (demandType == baseResponse.getWhat()) {
                initData();
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Analytics hook for the click, called before the fragment's own handling.
        VdsAgent.onClick(this, view);
        super.onClick(view);
        if (view.getId() == R.id.btnAddDemand) {
            AddDemandActivity.start(getActivity(), customerId, secretaryId, demandType);
        } else if (view.getId() == R.id.rlDemandLayout) {
            // Wraps the demand bean that matches this fragment's type; if no type matches, the tap
            // is ignored.
            DemandItemBean data = null;
            if (demandType == 2) {
                data = new DemandItemBean(mLastDemandData.buyHouseDemandVO);
            } else if (demandType == 3) {
                data = new DemandItemBean(mLastDemandData.rentHouseDemandVo);
            } else if (demandType == 8) {
                data = new DemandItemBean(mLastDemandData.sojournDemandVO);
            }
            if (data == null) {
                return;
            }
            // With a broker order the demand opens read-only in the detail screen; without one it
            // opens in the edit screen prefilled with the demand.
            if (mLastDemandData.hasBrokerOrder) {
                DemandDetailActivity.start(getActivity(), data);
            } else {
                AddDemandActivity.start(getActivity(), customerId, secretaryId, demandType, data, !mLastDemandData.hasBrokerOrder);
            }
        } else if (view.getId() == R.id.tvChangeCategroy) {
            // Toggles the category picker; choosing an entry hides it again through
            // changeCategroy.
            houseSearchCategroyView.setVisibility(houseSearchCategroyView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (view.getId() == R.id.tvSearch) {
            // The search screen receives the current category and prefId so its results match this
            // list's filter.
            SearchHouseActivity.start(getActivity(), customerId, demandType, searchType, prefId);
        }
    }
}
