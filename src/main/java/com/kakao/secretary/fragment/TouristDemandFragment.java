/*
 * Drives a form for creating or editing a tourist (sojourn) demand: destination city, purpose, a
 * price range, a room type and a property type. The factory methods pack the customer and
 * secretary ids, plus an existing demand when editing, into the fragment arguments. initData reads
 * them, fills the room grid, requests the city list and wires the listeners. The picker callback,
 * the radio listeners and the range bar write their choices into shared fields or labels. In edit
 * mode the form is filled only after the city list has arrived. Submit checks those fields, sends
 * an add or update request, then posts a refresh event and closes the host activity.
 */
package com.kakao.secretary.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.common.component.optionview.OptionsView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.activity.AddDemandActivity;
import com.kakao.secretary.adapter.DemandGridAdapter;
import com.kakao.secretary.base.BaseFragment;
import com.kakao.secretary.model.DemandItemBean;
import com.kakao.secretary.model.IdStringBean;
import com.kakao.secretary.model.SojournDestinationVO;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.repository.param.TouristDemandParams;
import com.kakao.secretary.utils.PickerUtils;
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
 * 旅居需求
 */
public class TouristDemandFragment extends BaseFragment implements PickerUtils.PickCallback {

    private OptionsView optv_city, optv_purpose;
    private TextView tv_start_price, tv_end_price;
    private RangeBar range_bar_price;
    private RecyclerView rv_grid;
    private XiaoGuanButton btn_submit;
    /**
     * Stays null until getTouristCityList succeeds with a non-empty list; it is what the city
     * picker shows.
     */
    private List<SojournDestinationVO> touristCityBeanList;
    /**
     * cityId and purpose use 0 to mean "not chosen yet", and the submit checks rely on that; the
     * picker callback or resetView fills them.
     */
    private int cityId, purpose, userId, secretaryId;

    private DemandGridAdapter roomAdapter;

    private RadioGroup rg_property_type, rg_property_type_1;
    private RadioButton rb_property_type_1, rb_property_type_2, rb_property_type_3, rb_property_type_4,
            rb_property_type_5;
    /**
     * 0 means none picked; the radio listeners set -1, 1, 2, 3 or 4, and submit refuses 0.
     */
    private int property_type = 0;  //自定属性

    private DemandItemBean demandItemBean;  //demand实体
    private boolean isEdit;  //是否编辑

    /**
     * Range bar thumb indices: 0 is the lowest price and 81 is the top slot, which the labels show
     * as unlimited rather than as a number.
     */
    private static final int START_INDEX = 0;
    private static final int PRICE_END_INDEX = 81;

    /**
     * Add mode: no demand bean is stored, so initData leaves isEdit false and the request later
     * carries the secretary id.
     */
    public static TouristDemandFragment newInstance(int userId, int secretaryId) {
        TouristDemandFragment fragment = new TouristDemandFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AddDemandActivity.CUSTOMER_ID, userId);
        bundle.putInt(AddDemandActivity.SECRETARY_ID, secretaryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 编辑
     */
    public static TouristDemandFragment newInstance(int userId, int secretaryId, DemandItemBean demandItemBean) {
        // Edit mode: the serialized bean's key in the arguments is what initData checks with
        // containsKey to turn on isEdit.
        TouristDemandFragment fragment = new TouristDemandFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AddDemandActivity.CUSTOMER_ID, userId);
        bundle.putInt(AddDemandActivity.SECRETARY_ID, secretaryId);
        bundle.putSerializable(AddDemandActivity.DEMAND_ITEM_BEAN, demandItemBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_tourist_demand;
    }

    @Override
    protected void initView(View contentView) {
        optv_city = (OptionsView) AbViewUtil.findView(contentView, R.id.optv_city);
        optv_purpose = (OptionsView) AbViewUtil.findView(contentView, R.id.optv_purpose);
        tv_start_price = (TextView) AbViewUtil.findView(contentView, R.id.tv_start_price);
        tv_end_price = (TextView) AbViewUtil.findView(contentView, R.id.tv_end_price);
        range_bar_price = (RangeBar) AbViewUtil.findView(contentView, R.id.range_bar_price);
        rv_grid = (RecyclerView) AbViewUtil.findView(contentView, R.id.rv_grid);
        btn_submit = (XiaoGuanButton) AbViewUtil.findView(contentView, R.id.btn_submit);
        rg_property_type = (RadioGroup) AbViewUtil.findView(contentView, R.id.rg_property_type);
        rg_property_type_1 = (RadioGroup) AbViewUtil.findView(contentView, R.id.rg_property_type_1);
        rb_property_type_1 = (RadioButton) AbViewUtil.findView(contentView, R.id.rb_property_type_1);
        rb_property_type_2 = (RadioButton) AbViewUtil.findView(contentView, R.id.rb_property_type_2);
        rb_property_type_3 = (RadioButton) AbViewUtil.findView(contentView, R.id.rb_property_type_3);
        rb_property_type_4 = (RadioButton) AbViewUtil.findView(contentView, R.id.rb_property_type_4);
        rb_property_type_5 = (RadioButton) AbViewUtil.findView(contentView, R.id.rb_property_type_5);
    }

    @Override
    protected void initData() {
        // Missing ids read as 0, because getInt defaults to 0 for absent keys.
        userId = getArguments().getInt(AddDemandActivity.CUSTOMER_ID);
        secretaryId = getArguments().getInt(AddDemandActivity.SECRETARY_ID);

        if (getArguments().containsKey(AddDemandActivity.DEMAND_ITEM_BEAN)) {
            demandItemBean = (DemandItemBean) getArguments().getSerializable(AddDemandActivity.DEMAND_ITEM_BEAN);
            isEdit = true;
        }

        roomAdapter = new DemandGridAdapter(mContext);
        // Three-column grid that does not scroll on its own, with 15dp between items converted to
        // pixels.
        new RecyclerBuild(rv_grid).setGridLayoutNoScroll(3).bindAdapter(roomAdapter, false).setItemSpace(AbScreenUtil.dip2px(15));

        initRoomInfo();
        // Asynchronous: edit-mode filling waits for this response, so the form stays empty until
        // the cities load.
        getTouristCityList();
        // Default range is the whole bar, from price 0 to unlimited.
        range_bar_price.setThumbIndices(START_INDEX, PRICE_END_INDEX);
        range_bar_price.setOnRangeBarChangeListener(new PriceRangeBarListener());

        // The click target is the parent of the right-hand text, so onClick compares against that
        // parent's id.
        optv_city.getRightTvParent().setOnClickListener(this);
        optv_purpose.getRightTvParent().setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        /* 自定属性 */
        rg_property_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                VdsAgent.onCheckedChanged(this, radioGroup, i);
                // The five buttons sit in two RadioGroups but act as one choice, so picking in
                // this group unchecks both buttons of the other group.
                rb_property_type_4.setChecked(false);
                rb_property_type_5.setChecked(false);

                if (i == R.id.rb_property_type_1) {  //整套/隔间都可
                    property_type = -1;

                    // Only the chosen button turns the highlight colour; the other four are reset
                    // to black50 so no earlier highlight stays.
                    rb_property_type_1.setTextColor(getResources().getColor(R.color.c_5391de));
                    rb_property_type_2.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_3.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_4.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_5.setTextColor(getResources().getColor(R.color.black50));
                }

                if (i == R.id.rb_property_type_2) {  //整套
                    property_type = 1;

                    rb_property_type_1.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_2.setTextColor(getResources().getColor(R.color.c_5391de));
                    rb_property_type_3.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_4.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_5.setTextColor(getResources().getColor(R.color.black50));
                }

                if (i == R.id.rb_property_type_3) {  //隔间
                    property_type = 2;

                    rb_property_type_1.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_2.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_3.setTextColor(getResources().getColor(R.color.c_5391de));
                    rb_property_type_4.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_5.setTextColor(getResources().getColor(R.color.black50));
                }
            }
        });

        /* 无房东，房东都不可 */
        rg_property_type_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                VdsAgent.onCheckedChanged(this, radioGroup, i);
                // Mirror of the first group: picking a landlord option clears the three layout
                // options so only one property type stays selected.
                rb_property_type_1.setChecked(false);
                rb_property_type_2.setChecked(false);
                rb_property_type_3.setChecked(false);

                if (i == R.id.rb_property_type_4) {
                    property_type = 3;
                    rb_property_type_1.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_2.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_3.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_4.setTextColor(getResources().getColor(R.color.c_5391de));
                    rb_property_type_5.setTextColor(getResources().getColor(R.color.black50));
                }

                if (i == R.id.rb_property_type_5) {
                    property_type = 4;
                    rb_property_type_1.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_2.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_3.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_4.setTextColor(getResources().getColor(R.color.black50));
                    rb_property_type_5.setTextColor(getResources().getColor(R.color.c_5391de));
                }
            }
        });
    }

    /**
     * 编辑 设置信息
     */
    private void resetView(DemandItemBean demandItemBean) {
        // Only the first destination is restored, because the form holds a single city.
        if (demandItemBean.getSojournDestinationList() != null && demandItemBean.getSojournDestinationList().size() != 0) {
            optv_city.setRightText(demandItemBean.getSojournDestinationList().get(0).destinationName);
            cityId = demandItemBean.getSojournDestinationList().get(0).destinationId;
        }

        // Purpose ids are turned back into display text through the picker's own map, so an
        // unknown id shows whatever the map returns for it.
        optv_purpose.setRightText(PickerUtils.getPurposeMap().get(demandItemBean.getPurpose()));
        purpose = demandItemBean.getPurpose();

        property_type = demandItemBean.getPropertyType();

        // Only the matching button is checked and highlighted; the rest keep their layout colours,
        // since nothing has been selected yet in this session.
        if (property_type == -1) {  //整套/隔间都可
            rb_property_type_1.setChecked(true);
            rb_property_type_1.setTextColor(getResources().getColor(R.color.c_5391de));

        } else if (property_type == 1) {   //整套
            rb_property_type_2.setChecked(true);
            rb_property_type_2.setTextColor(getResources().getColor(R.color.c_5391de));

        } else if (property_type == 2) {   //隔间
            rb_property_type_3.setChecked(true);
            rb_property_type_3.setTextColor(getResources().getColor(R.color.c_5391de));

        } else if (property_type == 3) {   //无房东
            rb_property_type_4.setChecked(true);
            rb_property_type_4.setTextColor(getResources().getColor(R.color.c_5391de));

        } else if (property_type == 4) {   //有房东
            rb_property_type_5.setChecked(true);
            rb_property_type_5.setTextColor(getResources().getColor(R.color.c_5391de));
        }

        // Budgets are turned back into thumb positions, e.g. a bottom of 700 gives (700-500)/50+50
        // = 54, and a top of 0 or less gives 81, i.e. unlimited.
        int startLeft = getPriceThumbIndex(demandItemBean.getBudgetBottom(), true);
        int endRight = getPriceThumbIndex(demandItemBean.getBudgetTop(), false);

        // A top above 2000 maps past the bar, e.g. 2500 gives 90, so it is pulled back to the
        // unlimited slot.
        if (endRight < 0 || endRight > PRICE_END_INDEX) {
            endRight = PRICE_END_INDEX;
        }

        if (startLeft < 0) {
            startLeft = START_INDEX;
        }

        range_bar_price.setThumbIndices(startLeft, endRight);

        IdStringBean idStringBean = new IdStringBean();
        // The grid is matched by id alone, so the bean carries only the stored room id.
        idStringBean.setId(demandItemBean.getRoom());

        roomAdapter.setItemSelect(idStringBean);
    }

    /**
     * 居住需求 - 房间信息
     */
    private void initRoomInfo() {
        // Ids are paired by position with the room_type string array, so that array must have at
        // least five entries in this same order.
        int[] roomTypeId = new int[]{-1, 1, 2, 3, -2};
        String[] roomTypeName = getResources().getStringArray(R.array.room_type);
        List<IdStringBean> roomTypeList = new ArrayList<>();

        for (int i = 0; i < roomTypeId.length; i++) {
            IdStringBean caseBean = new IdStringBean();
            caseBean.setId(roomTypeId[i]);
            caseBean.setName(roomTypeName[i]);
            roomTypeList.add(caseBean);
        }
        roomAdapter.replaceAll(roomTypeList);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == optv_city.getRightTvParent().getId()) {
            PickerUtils.showTouristCityPiker(getActivity(), optv_city.getRightTv(), touristCityBeanList, this);
        }

        if (v.getId() == optv_purpose.getRightTvParent().getId()) {
            PickerUtils.showPurposePicker(getActivity(), optv_purpose.getRightTv(), this);
        }

        if (v.getId() == R.id.btn_submit) {
            // Checks run in form order and stop at the first missing field, so the user sees one
            // hint at a time.
            if (cityId == 0) {
                AbToast.show(getString(R.string.hint_city));
                return;
            }
            if (purpose == 0) {
                AbToast.show(getString(R.string.hint_goal));
                return;
            }
            // Only the first selected room is sent, but at least one is required.
            if (roomAdapter.getSelectList().size() < 1) {
                AbToast.show(getString(R.string.tip_room));
                return;
            }
            if (property_type == 0) {
                AbToast.show(getString(R.string.tip_property_type));
                return;
            }

            addOrUpdateTouristDemand();
        }
    }

    @Override
    public void doWork(TextView textView) {
        if (textView == optv_city.getRightTv()) {
            // The picker stores the chosen id as a String tag on the text view; parseInt throws if
            // the tag is not a numeric string.
            cityId = Integer.parseInt((String) textView.getTag());
        }

        if (textView == optv_purpose.getRightTv()) {
            purpose = Integer.parseInt((String) textView.getTag());
        }
    }

    /**
     * Keeps the two price labels in step with the thumbs; submit later reads the prices back from
     * these labels, not from the bar.
     */
    private class PriceRangeBarListener implements RangeBar.OnRangeBarChangeListener {

        @Override
        public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
            System.out.println("leftThumbIndex = " + leftThumbIndex + " rightThumbIndex = " + rightThumbIndex);

            // Negative left indices are treated as the bottom of the scale.
            if (leftThumbIndex < 0) {
                leftThumbIndex = 0;
            }

            tv_start_price.setText(getRealValue(leftThumbIndex) + "");

            // 81 is the same value as PRICE_END_INDEX; that slot shows the unlimited label, and
            // submit turns it into -1.
            if (rightThumbIndex >= 81) {
                tv_end_price.setText(getResources().getString(R.string.label_unlimited));

            } else {
                tv_end_price.setText(getRealValue(rightThumbIndex) + "");
            }
        }
    }

    /**
     * Maps a thumb index to a price in two linear steps: 10 per step up to index 50 (index 30
     * gives 300), then 50 per step above it (index 60 gives 1000), capped at 2000, which index 80
     * already reaches.
     */
    private int getRealValue(int level) {
        if (50 >= level) {
            return level * 10;
        } else {
            return Math.min(2000, 500 + (level - 50) * 50);
        }
    }

    /**
     * 根据预算值 反向获取控制点坐标
     *
     * @param budget  预算值
     * @param isStart 是否预算开始
     * @return 坐标
     */
    private int getPriceThumbIndex(int budget, boolean isStart) {
        int index;
        // Reverses getRealValue; integer division rounds down to the nearest step, e.g. 123 gives
        // index 12, which shows as 120.
        if (budget > 0) {
            if (budget >= 500) {
                index = (budget - 500) / 50 + 50;
            } else {
                index = budget / 10;
            }

        } else {
            // A budget of 0 or less means no limit on that side, so the start goes to the bottom
            // and the end goes to the unlimited slot.
            if (isStart) {
                index = START_INDEX;  //开始值  不限
            } else {
                index = PRICE_END_INDEX;  //结束值  不限
            }
        }
        return index;
    }

    /**
     * 新增或修改旅居需求
     */
    private void addOrUpdateTouristDemand() {
        showDialog();

        TouristDemandParams params = new TouristDemandParams();
        // The API takes a list of destinations, but the form sends only the single chosen city.
        List<Integer> list = new ArrayList<>();
        list.add(cityId);
        params.setDestinationIds(list);
        params.setHousePurchaseType(cityId);
        params.setPurpose(purpose);
        // Type 8 marks this as a tourist demand; updateDemandList posts the same number.
        params.setType(8);
        // The bottom price is parsed from its label, falling back to 0 if it is not a number.
        params.setBudgetBottom(AbStringUtils.toInt(tv_start_price.getText().toString(), 0));
        // A non-numeric end label means the unlimited text is showing, which is sent as -1 for no
        // top budget.
        params.setBudgetTop(AbRegexUtils.checkDigit(tv_end_price.getText().toString()) ? AbStringUtils.toInt(tv_end_price.getText().toString(), 0) : -1);
        params.setRoom(roomAdapter.getSelectList().get(0).getId());
        params.setPropertyType(property_type);
        params.setUserId(userId);

        // Edits are matched on the server by the stored prefId; new demands carry the secretary id
        // instead.
        if (isEdit) {
            params.setPrefId(demandItemBean.getPrefId());

            secretaryDataSource.updateTouristDemand(params)
                    .compose(bindToLifecycle())
                    .subscribe(new ResponseSubscriber<Object>(mContext) {
                        @Override
                        public void onNext(Object response) {
                            // The form closes only after a successful response; on failure the
                            // subscriber's default handling runs and the user stays on the form.
                            updateDemandList();
                        }
                    });
        } else {
            params.setSecretaryId(secretaryId);

            secretaryDataSource.addTouristDemand(params)
                    .compose(bindToLifecycle())
                    .subscribe(new ResponseSubscriber<Object>(mContext) {
                        @Override
                        public void onNext(Object response) {
                            updateDemandList();
                        }
                    });
        }
    }

    private void updateDemandList() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCmd(AddDemandActivity.UPDATE_DEMAND_LIST);
        // The what value 8 matches the demand type sent in the request, together with the refresh
        // command.
        baseResponse.setWhat(8);
        EventBus.getDefault().post(baseResponse);
        // Closes the host activity right after posting the refresh event.
        getActivity().finish();
    }

    /**
     * 获取旅居城市列表
     */
    private void getTouristCityList() {
        showDialog();
        secretaryDataSource.getTouristCityList()
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber<List<SojournDestinationVO>>(mContext) {
                    @Override
                    public void onNext(List<SojournDestinationVO> touristCityList) {
                        // An empty or null list only shows a toast, leaves touristCityBeanList
                        // null and, in edit mode, skips restoring the form.
                        if (touristCityList == null || touristCityList.size() <= 0) {
                            AbToast.show("暂无开通城市");

                        } else {
                            touristCityBeanList = touristCityList;
                            // The form is filled here rather than in initData so that it runs only
                            // once the city request has succeeded with data.
                            if (isEdit) {
                                resetView(demandItemBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AbToast.show("无法获取旅居城市信息");
                    }
                });
    }
}
