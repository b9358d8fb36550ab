/*
 * Collects or edits one customer housing demand in two layouts: demandType 2 (purchase, sent as
 * BuyDemandParams) and demandType 3 (rent, sent as RentInDemandParams). A newInstace factory packs
 * the arguments, and initData reads them, toggles the sections for the type, and builds the four
 * grid adapters and two range bars. It then either loads the region list (type 2), whose callback
 * runs resetView, or runs resetView directly. The range-bar listeners write readable values into
 * text views, and the submit click parses those texts back, validates the selections, and calls
 * the add or update request. On success it posts an EventBus refresh event and closes the host
 * activity.
 */
package com.kakao.secretary.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.kakao.secretary.R;
import com.kakao.secretary.activity.AddDemandActivity;
import com.kakao.secretary.activity.SendLocationActivity;
import com.kakao.secretary.adapter.DemandGridAdapter;
import com.kakao.secretary.base.BaseFragment;
import com.kakao.secretary.model.DemandItemBean;
import com.kakao.secretary.model.DistrictVO;
import com.kakao.secretary.model.IdStringBean;
import com.kakao.secretary.model.LocationInfo;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.repository.param.BuyDemandParams;
import com.kakao.secretary.repository.param.RentInDemandParams;
import com.kakao.secretary.utils.KeyBoardUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbRegexUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.rankbar.RangeBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购房/求租需求填写页面
 *
 */
public class BuyDemandFragment extends BaseFragment{
    /**
     * 请求地图定位
     */
    private static final int REQUES_CODE_LOCATE = 100;

    /**
     * Lowest thumb index of both range bars; the price and area bars both start here on a new
     * form.
     */
    private static final int START_INDEX = 0;
    /**
     * Highest price index, which means "unlimited". The price listener shows the unlimited label
     * at this index, and submit turns that label into -1 because the text is not numeric.
     */
    private static final int PRICE_END_INDEX = 71;
    /**
     * Highest area index, also shown as unlimited; area indices 0 to 199 map directly to
     * square-metre values, with the right value shifted by one.
     */
    private static final int AREA_END_INDEX = 200;
    /**
     * 2 selects the purchase layout and 3 the rent layout; every other value leaves the layout
     * sections as the XML defines them.
     */
    private int demandType;
    /**
     * Sent as houseType: 0, 1 or 2 from rg_house_new_old; it stays 0 until another button is
     * checked.
     */
    private int houseNewOld;
    /**
     * Sent as purpose: 1 or 2 once a button in rg_buy_use is checked; 0 means nothing is chosen
     * and blocks a purchase submit.
     */
    private int buyUse = 0;
    private int customerId;
    private int secretaryId;

    private RecyclerView rv_region_grid;
    private RecyclerView rv_room_grid;
    private RecyclerView rv_person_num_grid;
    private RecyclerView rv_check_int_grid;

    private DemandGridAdapter regionAdapter;
    private DemandGridAdapter roomAdapter;
    private DemandGridAdapter personNumAdapter;
    private DemandGridAdapter checkInAdapter;

    private TextView tv_expand_grid;
    private ImageView iv_more;

    private TextView tv_price_unit;
    private TextView tv_start_price;
    private TextView tv_end_price;
    private TextView tv_start_area;
    private TextView tv_end_area;

    private RangeBar range_bar_price;
    private RangeBar range_bar_area;

    private RadioGroup rg_house_new_old;
    private RadioGroup rg_buy_use;
    private RadioGroup rg_rent_use;

    private RadioButton rb_unlimited;
    private RadioButton rb_new_house;
    private RadioButton rb_second_house;

    private RadioButton rb_own;
    private RadioButton rb_invest;
    private RadioButton rb_rent_part;
    private RadioButton rb_rent_all;

    private LinearLayout ll_expand;
    private LinearLayout ll_region_buy;
    private LinearLayout ll_region_rent;
    private LinearLayout ll_buy_use;
    private LinearLayout ll_rent_use;
    private LinearLayout ll_house_new_old;
    private XiaoGuanButton btn_submit;

    private TextView tv_region_title;
    private TextView tv_room_title;
    private TextView tv_person_num;
    private TextView tv_check_in;
    private TextView tv_map_select;
    private TextView tvArea;
    private TextView tvCity;
    private TextView tvPoiName;
    private TextView tvAddress;
    private EditText etRemark;

    private View include_region_buy;
    private View include_room;
    private View include_person_num;
    private View include_check_int;
    private LinearLayout llRemarkLayout, llRemarkEditLayout;
    private RelativeLayout rlSubmitLayout;

    /**
     * Region list request parameter; nothing in this class reassigns it.
     */
    private int cityId = 112;

    /**
     * Sent as rentType: rb_rent_all sets 1 and rb_rent_part sets 2; 0 means nothing is chosen and
     * blocks a rent submit.
     */
    private int rentUse = 0;

    // 位置信息
    private LocationInfo locationInfo;

    /**
     * Non-null only in edit mode; resetView and the update calls read it.
     */
    private DemandItemBean demandItemBean;

    /**
     * True only when the arguments carry DEMAND_ITEM_BEAN; it switches submit from add to update
     * and enables restoring the saved values.
     */
    private boolean isEdit;
    /**
     * When false in edit mode, the submit bar is hidden, so the form can only be viewed.
     */
    private boolean canBeEdit =true;

    /**
     * Arguments for a new demand: without DEMAND_ITEM_BEAN the fragment starts in add mode.
     */
    public static BuyDemandFragment newInstace(int demandType, int customerId, int secretaryId) {
        BuyDemandFragment fragment = new BuyDemandFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AddDemandActivity.DEMAND_TYPE, demandType);
        bundle.putInt(AddDemandActivity.CUSTOMER_ID, customerId);
        bundle.putInt(AddDemandActivity.SECRETARY_ID, secretaryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Edit-mode shortcut that keeps the form editable.
     */
    public static BuyDemandFragment newInstace(int demandType, DemandItemBean demandItemBean, int customerId, int secretaryId) {
        return newInstace(demandType, demandItemBean, customerId, secretaryId, true);
    }

    /**
     * The DEMAND_ITEM_BEAN key alone puts the fragment into edit mode; canBeEdit decides whether
     * the submit bar stays visible.
     */
    public static BuyDemandFragment newInstace(int demandType, DemandItemBean demandItemBean, int customerId, int secretaryId, boolean canBeEdit) {
        BuyDemandFragment fragment = new BuyDemandFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AddDemandActivity.DEMAND_TYPE, demandType);
        bundle.putSerializable(AddDemandActivity.DEMAND_ITEM_BEAN, demandItemBean);
        bundle.putInt(AddDemandActivity.CUSTOMER_ID, customerId);
        bundle.putInt(AddDemandActivity.SECRETARY_ID, secretaryId);
        bundle.putBoolean(AddDemandActivity.DEMAND_CAN_BE_EDIT, canBeEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_buy_demand;
    }

    @Override
    protected void initView(View contentView) {
        ll_region_rent = AbViewUtil.findView(contentView, R.id.ll_region_rent);
        ll_region_buy = AbViewUtil.findView(contentView, R.id.ll_region_buy);
        include_region_buy = AbViewUtil.findView(contentView, R.id.include_region_buy);
        include_room = AbViewUtil.findView(contentView, R.id.include_room);
        include_person_num = AbViewUtil.findView(contentView, R.id.include_person_num);
        include_check_int = AbViewUtil.findView(contentView, R.id.include_check_int);

        ll_expand = AbViewUtil.findView(contentView, R.id.ll_expand);
        tv_expand_grid = AbViewUtil.findView(contentView, R.id.tv_expand_grid);
        iv_more = AbViewUtil.findView(contentView, R.id.iv_more);

        tv_price_unit = AbViewUtil.findView(contentView, R.id.tv_price_unit);
        tv_start_price = AbViewUtil.findView(contentView, R.id.tv_start_price);
        tv_end_price = AbViewUtil.findView(contentView, R.id.tv_end_price);
        range_bar_price = AbViewUtil.findView(contentView, R.id.range_bar_price);

        tv_start_area = AbViewUtil.findView(contentView, R.id.tv_start_area);
        tv_end_area = AbViewUtil.findView(contentView, R.id.tv_end_area);
        range_bar_area = AbViewUtil.findView(contentView, R.id.range_bar_area);

        ll_house_new_old = AbViewUtil.findView(contentView, R.id.ll_house_new_old);
        ll_buy_use = AbViewUtil.findView(contentView, R.id.ll_buy_use);
        ll_rent_use = AbViewUtil.findView(contentView, R.id.ll_rent_use);
        rg_house_new_old = AbViewUtil.findView(contentView, R.id.rg_house_new_old);
        rg_buy_use = AbViewUtil.findView(contentView, R.id.rg_buy_use);
        rg_rent_use = AbViewUtil.findView(contentView, R.id.rg_rent_use);

        rb_unlimited = AbViewUtil.findView(contentView, R.id.rb_unlimited);
        rb_new_house = AbViewUtil.findView(contentView, R.id.rb_new_house);
        rb_second_house = AbViewUtil.findView(contentView, R.id.rb_second_house);

        rb_own = AbViewUtil.findView(contentView, R.id.rb_own);
        rb_invest = AbViewUtil.findView(contentView, R.id.rb_invest);
        rb_rent_part = AbViewUtil.findView(contentView, R.id.rb_rent_part);
        rb_rent_all = AbViewUtil.findView(contentView, R.id.rb_rent_all);
        btn_submit = AbViewUtil.findView(contentView, R.id.btn_submit);
        llRemarkLayout = AbViewUtil.findView(contentView, R.id.llRemarkLayout);

        // Each included grid layout reuses the ids tv_grid_title and rv_grid, so lookups are
        // scoped to the include root to get the right instance.
        tv_region_title = AbViewUtil.findView(include_region_buy, R.id.tv_grid_title);
        tv_room_title = AbViewUtil.findView(include_room, R.id.tv_grid_title);
        tv_person_num = AbViewUtil.findView(include_person_num, R.id.tv_grid_title);
        tv_check_in = AbViewUtil.findView(include_check_int, R.id.tv_grid_title);

        rv_region_grid = AbViewUtil.findView(include_region_buy, R.id.rv_grid);
        rv_room_grid = AbViewUtil.findView(include_room, R.id.rv_grid);
        rv_check_int_grid = AbViewUtil.findView(include_check_int, R.id.rv_grid);
        rv_person_num_grid = AbViewUtil.findView(include_person_num, R.id.rv_grid);

        // Map-selection and address views live inside the rent region block, so they are looked up
        // from ll_region_rent.
        tv_map_select = (TextView) AbViewUtil.findView(ll_region_rent, R.id.tvMap);
        tvPoiName= (TextView) AbViewUtil.findView(ll_region_rent, R.id.tvPoiName);
        tvAddress= (TextView) AbViewUtil.findView(ll_region_rent, R.id.tvAddress);
        tvCity = (TextView) AbViewUtil.findView(ll_region_rent, R.id.tvCity);
        tvArea= (TextView) AbViewUtil.findView(ll_region_rent, R.id.tvArea);

        etRemark = AbViewUtil.findView(llRemarkLayout, R.id.etRemark);
        llRemarkEditLayout = AbViewUtil.findView(llRemarkLayout, R.id.llRemarkEditLayout);

        rlSubmitLayout = AbViewUtil.findView(contentView, R.id.rlSubmitLayout);

    }

    @Override
    protected void initData() {
        // initView must run before this method, because the visibility changes below use the views
        // it bound.
        demandType = getArguments().getInt(AddDemandActivity.DEMAND_TYPE);
        customerId = getArguments().getInt(AddDemandActivity.CUSTOMER_ID);
        secretaryId = getArguments().getInt(AddDemandActivity.SECRETARY_ID);
        canBeEdit = getArguments().getBoolean(AddDemandActivity.DEMAND_CAN_BE_EDIT, true);
        // Edit mode depends on the key being present, not on the bean being non-null.
        if (getArguments().containsKey(AddDemandActivity.DEMAND_ITEM_BEAN)) {
            demandItemBean = (DemandItemBean) getArguments().getSerializable(AddDemandActivity.DEMAND_ITEM_BEAN);
            isEdit = true;
        }
        if (isEdit && !canBeEdit) {
            rlSubmitLayout.setVisibility(View.GONE);
        }
        tv_region_title.setText(getString(R.string.label_like_region));
        tv_room_title.setText(getString(R.string.label_room));
        tv_person_num.setText(getString(R.string.label_person_num));
        tv_check_in.setText(getString(R.string.label_check_in));

        // Each branch shows its own region block, price label, use selector and extra rows (person
        // count, check-in date, remark) and hides the other type's rows.
        if (demandType == 2) {
            ll_region_rent.setVisibility(View.GONE);
            ll_region_buy.setVisibility(View.VISIBLE);
            tv_price_unit.setText(getString(R.string.label_total_price));
            ll_house_new_old.setVisibility(View.VISIBLE);
            ll_buy_use.setVisibility(View.VISIBLE);
            ll_rent_use.setVisibility(View.GONE);
            include_person_num.setVisibility(View.GONE);
            include_check_int.setVisibility(View.GONE);
            llRemarkLayout.setVisibility(View.GONE);
        } else if (demandType == 3) {
            ll_region_rent.setVisibility(View.VISIBLE);
            ll_region_buy.setVisibility(View.GONE);
            tv_price_unit.setText(getString(R.string.label_total_rent_price));
            ll_house_new_old.setVisibility(View.GONE);
            ll_buy_use.setVisibility(View.GONE);
            ll_rent_use.setVisibility(View.VISIBLE);
            include_person_num.setVisibility(View.VISIBLE);
            include_check_int.setVisibility(View.VISIBLE);
            llRemarkLayout.setVisibility(View.VISIBLE);
        }

        // The region grid allows several selections and starts collapsed; switchShowListAll
        // toggles the collapse.
        regionAdapter = new DemandGridAdapter(mContext);
        regionAdapter.setSingleSelectMode(false);
        new RecyclerBuild(rv_region_grid)
                .setGridLayoutNoScroll(3)
                .bindAdapter(regionAdapter, false)
                .setItemSpace(AbScreenUtil.dip2px(15));
        regionAdapter.setHideList(true);

        roomAdapter = new DemandGridAdapter(mContext);
        new RecyclerBuild(rv_room_grid)
                .setGridLayoutNoScroll(3)
                .bindAdapter(roomAdapter, false)
                .setItemSpace(AbScreenUtil.dip2px(15));

        personNumAdapter = new DemandGridAdapter(mContext);
        new RecyclerBuild(rv_person_num_grid)
                .setGridLayoutNoScroll(3)
                .bindAdapter(personNumAdapter, false)
                .setItemSpace(AbScreenUtil.dip2px(15));

        checkInAdapter = new DemandGridAdapter(mContext);
        new RecyclerBuild(rv_check_int_grid)
                .setGridLayoutNoScroll(3)
                .bindAdapter(checkInAdapter, false)
                .setItemSpace(AbScreenUtil.dip2px(15));

        // Puts both thumbs at the ends for a new form; resetView moves them again when editing.
        range_bar_price.setThumbIndices(START_INDEX, PRICE_END_INDEX); // 默认index 0-71
        range_bar_area.setThumbIndices(START_INDEX, AREA_END_INDEX); // 默认index 0-200

        range_bar_price.setOnRangeBarChangeListener(new PriceRangeBarListener());
        range_bar_area.setOnRangeBarChangeListener(new AreaRangeListener());

        // Keeps houseNewOld and the highlight colour in step with the checked button; resetView
        // relies on this by calling check() instead of setting the field.
        rg_house_new_old.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_unlimited) {
                    houseNewOld = 0;
                    rb_unlimited.setTextColor(getResources().getColor(R.color.c_5391de));
                    rb_new_house.setTextColor(getResources().getColor(R.color.black50));
                    rb_second_house.setTextColor(getResources().getColor(R.color.black50));
                }
                if (checkedId == R.id.rb_new_house) {
                    houseNewOld = 1;
                    rb_unlimited.setTextColor(getResources().getColor(R.color.black50));
                    rb_new_house.setTextColor(getResources().getColor(R.color.c_5391de));
                    rb_second_house.setTextColor(getResources().getColor(R.color.black50));
                }
                if (checkedId == R.id.rb_second_house) {
                    houseNewOld = 2;
                    rb_unlimited.setTextColor(getResources().getColor(R.color.black50));
                    rb_new_house.setTextColor(getResources().getColor(R.color.black50));
                    rb_second_house.setTextColor(getResources().getColor(R.color.c_5391de));
                }
            }
        });

        rg_buy_use.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_own) {
                    buyUse = 1;
                    rb_own.setTextColor(getResources().getColor(R.color.c_5391de));
                    rb_invest.setTextColor(getResources().getColor(R.color.black50));
                }
                if (checkedId == R.id.rb_invest) {
                    buyUse = 2;
                    rb_own.setTextColor(getResources().getColor(R.color.black50));
                    rb_invest.setTextColor(getResources().getColor(R.color.c_5391de));
                }
            }
        });

        // rb_rent_part maps to 2 and rb_rent_all to 1, the same codes resetView reads back from
        // getRentType.
        rg_rent_use.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_rent_part) {
                    rentUse = 2;
                    rb_rent_part.setTextColor(getResources().getColor(R.color.c_5391de));
                    rb_rent_all.setTextColor(getResources().getColor(R.color.black50));
                }
                if (checkedId == R.id.rb_rent_all) {
                    rentUse = 1;
                    rb_rent_part.setTextColor(getResources().getColor(R.color.black50));
                    rb_rent_all.setTextColor(getResources().getColor(R.color.c_5391de));
                }
            }
        });

        btn_submit.setOnClickListener(this);
        tv_expand_grid.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        tv_map_select.setOnClickListener(this);

        // The purchase layout needs the region options loaded before resetView can mark saved
        // districts, so resetView runs from the region callback; the rent layout has no region
        // grid to wait for.
        if (demandType == 2) {
            getRegionList();
        } else {
            resetView();
        }
    }

    /**
     * 从数据还原Item为选中状态
     */
    private void resetView() {

        // Fills the fixed option grids first so the setItemSelect calls below have items to match.
        initRoomInfo();
        initPersonNumInfo();
        initCheckInDateInfo();

        // Restores the saved form. The room is matched by id through a bare IdStringBean that
        // carries only the id.
        if (isEdit) {
            etRemark.setText(demandItemBean.getRemark());
            IdStringBean roomItem = new IdStringBean();
            roomItem.setId(demandItemBean.getRoom());
            roomAdapter.setItemSelect(roomItem);
            // Purchase restore: saved district ids are matched against the loaded region list,
            // house type and purpose are re-checked, and purpose is copied into buyUse so an
            // unchanged resubmit passes validation.
            if (demandType == 2) {
                List<Integer> districtIdList = new ArrayList<>();
                for (DistrictVO item : demandItemBean.getDistrictVOList()) {
                    districtIdList.add(item.districtId);
                }
                regionAdapter.setItemSelected(districtIdList);
                // Any saved houseType other than 0 or 1 selects the second-house button.
                int houseType = R.id.rb_unlimited;
                if (demandItemBean.getHouseType() == 0) {
                    houseType = R.id.rb_unlimited;
                } else if (demandItemBean.getHouseType() == 1) {
                    houseType = R.id.rb_new_house;
                } else {
                    houseType = R.id.rb_second_house;
                }
                rg_house_new_old.check(houseType);
                // A purpose that is neither 1 nor 2 leaves both buttons unchecked, and submit then
                // rejects it until the user picks one.
                buyUse = demandItemBean.getPurpose();
                if (demandItemBean.getPurpose() == 1) {
                    rb_own.setChecked(true);
                    rb_own.setTextColor(getResources().getColor(R.color.c_5391de));
                    rb_invest.setTextColor(getResources().getColor(R.color.black50));
                } else if (demandItemBean.getPurpose() == 2) {
                    rb_invest.setChecked(true);
                    rb_own.setTextColor(getResources().getColor(R.color.black50));
                    rb_invest.setTextColor(getResources().getColor(R.color.c_5391de));
                }

            } else {
                // Rent restore: rentType is copied into rentUse, with the same rule as purpose for
                // unknown codes.
                rentUse = demandItemBean.getRentType();
                if (demandItemBean.getRentType() == 2) {
                    rb_rent_part.setChecked(true);
                    rb_rent_part.setTextColor(getResources().getColor(R.color.c_5391de));
                    rb_rent_all.setTextColor(getResources().getColor(R.color.black50));
                }  else if (demandItemBean.getRentType() == 1) {
                    rb_rent_all.setChecked(true);
                    rb_rent_part.setTextColor(getResources().getColor(R.color.black50));
                    rb_rent_all.setTextColor(getResources().getColor(R.color.c_5391de));
                }
                // A stored address is rebuilt only when both coordinates are non-zero; otherwise
                // locationInfo stays null and setLocationView does nothing.
                if (demandItemBean.getTargetAddrLat() != 0 && demandItemBean.getTargetAddrLng() != 0) {
                    if (null == locationInfo) {
                        locationInfo = new LocationInfo();
                    }
                    locationInfo.targetCityRegion = demandItemBean.getTargetCityRegion();
                    locationInfo.targetCity = demandItemBean.getTargetCity();
                    locationInfo.targetAddrName = demandItemBean.getTargetAddrName();
                    locationInfo.targetAddrDetail = demandItemBean.getTargetAddrDetail();
                    locationInfo.targetAddrLat = demandItemBean.getTargetAddrLat();
                    locationInfo.targetAddrLng = demandItemBean.getTargetAddrLng();
                }
                setLocationView();
                personNumAdapter.setItemSelect(new IdStringBean(demandItemBean.getNumOfPeople()));
                checkInAdapter.setItemSelect(new IdStringBean(demandItemBean.getMoveDate()));
            }

            // Maps the saved budget back to thumb indices with the inverse of getRealValue.
            // Example for type 2: bottom 300 gives index 30; top 800 gives (800-500)/50+50 = 56;
            // top -1 gives 71.
            int leftTrackerIndex = getPriceThumbIndex(demandItemBean.getBudgetBottom(), demandType, true);
            int rightTrackerIndex = getPriceThumbIndex(demandItemBean.getBudgetTop(), demandType, false);

            // Budgets above the scale are clamped. For type 2, a top of 2000 gives
            // (2000-500)/50+50 = 80, which becomes 71.
            if (rightTrackerIndex < 0 || rightTrackerIndex > PRICE_END_INDEX) {
                rightTrackerIndex = PRICE_END_INDEX;
            }
            if (leftTrackerIndex < 0) {
                leftTrackerIndex = 0;
            }
            range_bar_price.setThumbIndices(leftTrackerIndex, rightTrackerIndex);
            // The saved numbers are written directly instead of being recomputed from the indices,
            // because integer division in getPriceThumbIndex can round a value down (type 2: 820
            // gives index 56, which means 800).
            tv_start_price.setText(demandItemBean.getBudgetBottom() + "");
            tv_end_price.setText(demandItemBean.getBudgetTop() == -1 ?
                    "不限" : demandItemBean.getBudgetTop() + "");

            // Area indices equal square metres for the left thumb, while the right thumb is one
            // less than the value because AreaRangeListener shows rightIndex + 1. Example: a saved
            // top of 100 gives index 99.
            int leftAreaTrackerIndex = demandItemBean.getAreaBottom();
            int rightAreaTrackerIndex = demandItemBean.getAreaTop() - 1;

            // A non-positive or out-of-range bottom puts the left thumb at 0.
            if (leftAreaTrackerIndex <= 0 || leftAreaTrackerIndex > AREA_END_INDEX) {
                leftAreaTrackerIndex = 0;
            }
            // A saved top of -1 (unlimited) gives -2 and is moved to 200, the unlimited end; so is
            // any top above 201.
            if (rightAreaTrackerIndex < 0 || rightAreaTrackerIndex > AREA_END_INDEX) {
                rightAreaTrackerIndex = AREA_END_INDEX;
            }
            range_bar_area.setThumbIndices(leftAreaTrackerIndex, rightAreaTrackerIndex);
        }
    }

    /**
     * Option ids are paired by position with the string array, so room_type needs at least five
     * entries or the loop throws ArrayIndexOutOfBoundsException. Submit sends the id, not the
     * text.
     */
    private void initRoomInfo() {
        int []roomIds = new int[]{-1, 1, 2, 3, -2};
        String []roomTexts = getResources().getStringArray(R.array.room_type);
        List<IdStringBean> roomList = new ArrayList<>();
        for (int i = 0; i < roomIds.length; i ++) {
            IdStringBean itemBean = new IdStringBean();
            itemBean.setId(roomIds[i]);
            itemBean.setName(roomTexts[i]);
            roomList.add(itemBean);
        }
        roomAdapter.replaceAll(roomList);
    }

    /**
     * Same position pairing as the room grid: person_num must have at least five entries.
     */
    private void initPersonNumInfo() {
        int []numIds = new int[]{-1, 1, 2, 3, 4};
        String []numTexts = getResources().getStringArray(R.array.person_num);
        List<IdStringBean> personNumList = new ArrayList<>();
        for (int i = 0; i < numIds.length; i ++) {
            IdStringBean itemBean = new IdStringBean();
            itemBean.setId(numIds[i]);
            itemBean.setName(numTexts[i]);
            personNumList.add(itemBean);
        }
        personNumAdapter.replaceAll(personNumList);
    }

    /**
     * Same position pairing: check_in_type must have at least five entries.
     */
    private void initCheckInDateInfo() {
        int []numIds = new int[]{-1, 1, 2, 3, 4};
        String []numTexts = getResources().getStringArray(R.array.check_in_type);
        List<IdStringBean> checkInList = new ArrayList<>();
        for (int i = 0; i < numIds.length; i ++) {
            IdStringBean itemBean = new IdStringBean();
            itemBean.setId(numIds[i]);
            itemBean.setName(numTexts[i]);
            checkInList.add(itemBean);
        }
        checkInAdapter.replaceAll(checkInList);
    }

    @Override
    protected void setListener() {
        // The remark row is clickable as a whole, so a tap anywhere on it focuses the EditText and
        // opens the keyboard.
        llRemarkEditLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the expand text and the arrow icon toggle the region grid.
        if (v.getId() == R.id.tv_expand_grid ||
                v.getId() == R.id.iv_more) {
            switchShowListAll();
        } else if (v.getId() == R.id.tvMap) {
            //地图选址
            Intent intent = new Intent(getActivity(), SendLocationActivity.class);
            // Passes the current coordinates under the key "lanLng" so the picker can open at the
            // chosen point; without a location, no extra is sent.
            if (locationInfo != null) {
                intent.putExtra("lanLng", new LatLng(locationInfo.targetAddrLat, locationInfo.targetAddrLng));
            }
            startActivityForResult(intent, REQUES_CODE_LOCATE);
        } else if (v.getId() == R.id.llRemarkEditLayout) {
            etRemark.requestFocus();
            KeyBoardUtils.KeyBoardOpen(getActivity(), etRemark);
        } else if (v.getId() == R.id.btn_submit) {

            // Checks run in a fixed order and stop at the first failure with one toast: region (or
            // location), room, person count, check-in date, rent use, buy use.
            if (demandType == 2) {
                if (regionAdapter.getSelectList().size() < 1) {
                    AbToast.show(getString(R.string.tip_region));
                    return;
                }
            } else {
                // Location is required only for a new rent demand; when editing, a missing
                // location is accepted.
                if (!isEdit && locationInfo == null) {
                    AbToast.show(getString(R.string.tip_region));
                    return;
                }
            }
            // Room grid selection is required for both types; get(0) below depends on this check.
            if (roomAdapter.getSelectList().size() < 1) {
                AbToast.show(getString(R.string.tip_room));
                return;
            }
            if (demandType == 3) {
                if (personNumAdapter.getSelectList().size() < 1) {
                    AbToast.show(getString(R.string.tip_person_num));
                    return;
                }
            }

            if (demandType == 3) {
                if (checkInAdapter.getSelectList().size() < 1) {
                    AbToast.show(getString(R.string.tip_check_in_date));
                    return;
                }
            }
            if (demandType == 3) {
                if (rentUse == 0) {
                    AbToast.show(getString(R.string.tip_rent_use));
                    return;
                }
            }

            if (demandType == 2) {
                if (buyUse == 0) {
                    AbToast.show(getString(R.string.tip_buy_use));
                    return;
                }
            }

            // Budget and area are read back from the text views the range listeners filled, not
            // from the thumbs.
            if (demandType == 2) {
                BuyDemandParams params = new BuyDemandParams();
                params.setDistrictIds(regionAdapter.getSelectedIds());
                params.setType(2);
                params.setBudgetBottom(AbStringUtils.toInt(tv_start_price.getText().toString(), 0));
                // A non-numeric end text (the unlimited label) becomes -1; the same rule applies
                // to the area top and to the rent branch.
                params.setBudgetTop(AbRegexUtils.checkDigit(tv_end_price.getText().toString()) ? AbStringUtils.toInt(tv_end_price.getText().toString(), 0) : -1);
                params.setAreaBottom(AbStringUtils.toInt(tv_start_area.getText().toString()));
                params.setAreaTop(AbRegexUtils.checkDigit(tv_end_area.getText().toString()) ? AbStringUtils.toInt(tv_end_area.getText().toString()) : -1);
                params.setRoom(roomAdapter.getSelectList().get(0).getId());
                params.setHouseType(houseNewOld);
                params.setPurpose(buyUse);
                params.setUserId(customerId);
                addOrUpdateBuyDemand(params);
            } else if (demandType == 3) {
                // Person count and check-in date take the first selected item; the checks above
                // guarantee that at least one exists.
                RentInDemandParams params = new RentInDemandParams();
                params.setDistrictIds(regionAdapter.getSelectedIds());
                params.setNumOfPeople(personNumAdapter.getSelectList().get(0).getId());
                params.setMoveDate(checkInAdapter.getSelectList().get(0).getId());
                params.setTargetAddrInfo(locationInfo);
                params.setRemark(etRemark.getText().toString());
                params.setBudgetBottom(AbStringUtils.toInt(tv_start_price.getText().toString()));
                params.setBudgetTop(AbRegexUtils.checkDigit(tv_end_price.getText().toString()) ? AbStringUtils.toInt(tv_end_price.getText().toString(), 0) : -1);
                params.setAreaBottom(AbStringUtils.toInt(tv_start_area.getText().toString()));
                params.setAreaTop(AbRegexUtils.checkDigit(tv_end_area.getText().toString()) ? AbStringUtils.toInt(tv_end_area.getText().toString()) : -1);
                params.setRoom(roomAdapter.getSelectList().get(0).getId());
                params.setRentType(rentUse);
                params.setUserId(customerId);
                addOrUpdateRentInDemand(params);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the map picker is used; a cancelled pick keeps the
        // previous location.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUES_CODE_LOCATE) {
            if (data != null) {
                locationInfo = (LocationInfo) data.getSerializableExtra("locationInfo");
                setLocationView();
            }
        }
    }

    /**
     * Shows the four address parts and hides each view whose text is empty, so blank parts take no
     * space.
     */
    private void setLocationView() {
        if (locationInfo != null) {
            tvPoiName.setText(locationInfo.targetAddrName);
            tvArea.setText(locationInfo.targetCityRegion);
            tvCity.setText(locationInfo.targetCity);
            tvAddress.setText(locationInfo.targetAddrDetail);

            tvAddress.setVisibility(TextUtils.isEmpty(locationInfo.targetAddrDetail) ? View.GONE : View.VISIBLE);
            tvPoiName.setVisibility(TextUtils.isEmpty(locationInfo.targetAddrName) ? View.GONE : View.VISIBLE);
            tvCity.setVisibility(TextUtils.isEmpty(locationInfo.targetCity) ? View.GONE : View.VISIBLE);
            tvArea.setVisibility(TextUtils.isEmpty(locationInfo.targetCityRegion) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Flips the region adapter between collapsed and full list and swaps the arrow icon and label
     * to match.
     */
    private void switchShowListAll() {
        if (regionAdapter.isHideList()) {
            regionAdapter.setHideList(false);
            iv_more.setBackgroundResource(R.drawable.form_icon_blue_up_arrow);
            tv_expand_grid.setText(getString(R.string.label_collapse));
        } else {
            regionAdapter.setHideList(true);
            iv_more.setBackgroundResource(R.drawable.form_icon_blue_down_arrow);
            tv_expand_grid.setText(getString(R.string.label_expand));
        }
        // The expand row stays visible only while the adapter's showAll() returns true.
        ll_expand.setVisibility(regionAdapter.showAll() ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据锚点Index计算当前的实际值
     */
    private int getRealValue(int index, int demandType) {
        // Maps a price thumb index to a value on a two-step scale: a fine unit up to index 50,
        // then a coarse unit, capped at getMaxData.
        int maxData = getMaxData(demandType);

        // Example for type 2: index 30 gives 10*30 = 300, and index 50 gives 500.
        if (50 >= index) {
            return getUnitData(demandType, false) * index;
        } else {
            // Example for type 2: index 56 gives 500 + 6*50 = 800; index 71 gives 1550, capped to
            // 1500. For type 3, index 60 gives 5000 + 10*500 = 10000.
            int realValue = getUnitData(demandType, false) * 50 +  (index - 50) * getUnitData(demandType, true);
            return Math.min(maxData, realValue);
        }
    }

    /**
     * 根据实际值计算锚点Index
     */
    private int getPriceThumbIndex(int value, int demandType, boolean isLeft) {
        // Inverse of getRealValue with integer division, so values between steps round down to the
        // lower index.
        if (value > 0) {
            int leftMaxData = getUnitData(demandType, false) * 50;
            if (value >= leftMaxData) {
                return (value - leftMaxData) / getUnitData(demandType, true) + 50;
            } else {
                return value / getUnitData(demandType, false);
            }
        } else {
            // Zero or negative values (-1 means unlimited) put the left thumb at the start and the
            // right thumb at PRICE_END_INDEX.
            if (isLeft) {
                return 0;
            } else {
                return 71;
            }
        }
    }

    private void addOrUpdateBuyDemand(BuyDemandParams buyDemandParams) {
        // The dialog is shown before the request; ResponseSubscriber is given the context and
        // presumably handles dismissal and errors, since onNext below only refreshes and closes.
        showDialog();
        if (isEdit) {
            // Update requests identify the purchase demand by prefId from the bean; the secretary
            // id is attached only to new demands.
            buyDemandParams.setPrefId(demandItemBean.getPrefId());
            secretaryDataSource.updateBuyDemand(buyDemandParams).compose(this.<Object>bindToLifecycle()).subscribe(new ResponseSubscriber<Object>(mContext) {
                @Override
                public void onNext(Object structObject) {
                    updateDemandList();
                }
            });

        } else {
            buyDemandParams.setSecretaryId(secretaryId);
            secretaryDataSource.addBuyDemand(buyDemandParams)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribe(new ResponseSubscriber<Object>(mContext) {
                @Override
                public void onNext(Object o) {
                    updateDemandList();
                }
            });
        }
    }

    private void addOrUpdateRentInDemand(RentInDemandParams rentInDemandParams) {
        showDialog();
        if (isEdit) {
            // The rent update sends the bean's demandId in the prefId field, unlike the purchase
            // path, which sends getPrefId.
            rentInDemandParams.setPrefId(demandItemBean.getDemandId());
            secretaryDataSource.updateRentInDemand(rentInDemandParams)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribe(new ResponseSubscriber<Object>(mContext) {
                @Override
                public void onNext(Object o) {
                    updateDemandList();
                }
            });
        } else {
            rentInDemandParams.setSecretaryId(secretaryId);
            secretaryDataSource.addRentInDemand(rentInDemandParams)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribe(new ResponseSubscriber<Object>(mContext) {
                @Override
                public void onNext(Object o) {
                    updateDemandList();
                }
            });
        }
    }

    /**
     * Tells listeners on UPDATE_DEMAND_LIST which demand type changed (what = demandType), then
     * closes the host activity. As a result, each successful add or update ends the screen.
     */
    private void updateDemandList() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCmd(AddDemandActivity.UPDATE_DEMAND_LIST);
        baseResponse.setWhat(demandType);
        EventBus.getDefault().post(baseResponse);
        getActivity().finish();
    }

    /**
     * Loads the purchase region options and restores the form once they arrive; bindToLifecycle
     * ties the subscription to this fragment's lifecycle.
     */
    private void getRegionList() {
        showDialog();
        secretaryDataSource.getRegionInfoList(cityId)
                .compose(this.<List<IdStringBean>>bindToLifecycle())
                .subscribe(new ResponseSubscriber<List<IdStringBean>>(mContext) {
            @Override
            public void onNext(List<IdStringBean> statusModelList) {
                // On a null or empty list nothing is filled and resetView is not called, so the
                // room grid and saved selections stay empty.
                if (statusModelList != null && statusModelList.size() > 0) {
                    IdStringBean notLimitedId = new IdStringBean();
                    notLimitedId.setId(-1);
                    notLimitedId.setName("不限");
                    // An extra option with id -1 is placed first in the region grid.
                    statusModelList.add(0, notLimitedId);
                    regionAdapter.replaceAll(statusModelList);
                    // Restores the form only now, so saved district ids can be matched against
                    // loaded items.
                    resetView();
                }
            }
        });
    }

    /**
     * Price ceiling for getRealValue: 1500 for purchase, 15000 for rent, and 1500 for any other
     * type.
     */
    private int getMaxData(int demandType) {
        if (demandType== 2) {
            return 1500;
        } else if (demandType == 3) {
            return 15000;
        } else {
            return 1500;
        }
    }

    /**
     * Step size of the price scale: isLand picks the coarse step used after index 50. Purchase
     * uses 10 and 50, rent uses 100 and 500, and other types use 1000 for both.
     */
    private int getUnitData(int demandType, boolean isLand) {
        if (demandType== 2) {
            return isLand ? 50 : 10;
        } else if (demandType == 3) {
            return isLand ? 500 : 100;
        } else {
            return 1000;
        }
    }

    /**
     * Turns price thumb moves into text: the left thumb shows a number, and the right thumb at the
     * end shows the unlimited label instead.
     */
    private class PriceRangeBarListener implements RangeBar.OnRangeBarChangeListener {

        @Override
        public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
            System.out.println("leftThumbIndex = " + leftThumbIndex + " rightThumbIndex = " + rightThumbIndex);
            // A negative left index is treated as 0, so the start price never goes below 0.
            if (leftThumbIndex < 0) {
                leftThumbIndex = 0;
            }

            tv_start_price.setText(getRealValue(leftThumbIndex, demandType) + "");
            if (rightThumbIndex >= PRICE_END_INDEX) {
                tv_end_price.setText(getResources().getString(R.string.label_unlimited));
            } else {
                tv_end_price.setText(getRealValue(rightThumbIndex, demandType) + "");
            }
        }
    }

    /**
     * Turns area thumb moves into text: the left thumb shows its index, and the right thumb shows
     * index + 1 or, at 200, the unlimited label.
     */
    private class AreaRangeListener implements RangeBar.OnRangeBarChangeListener {

        @Override
        public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
            if (leftThumbIndex <= 0) {
                tv_start_area.setText("0");
            } else {
                tv_start_area.setText(leftThumbIndex + "");
            }

            if (rightThumbIndex >= AREA_END_INDEX) {
                tv_end_area.setText(getResources().getString(R.string.label_unlimited));
            } else {
                // The +1 lets the top value reach 200 before the unlimited end; resetView
                // subtracts the same 1 when restoring.
                tv_end_area.setText((rightThumbIndex + 1) + "");
            }
        }
    }
}
