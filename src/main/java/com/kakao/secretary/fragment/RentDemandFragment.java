/*
 * Shows a form for a sell demand (type 1) or a rent-out demand (type 7), either creating a new
 * demand or editing a DemandItemBean passed in the arguments. The two newInstance factories pack
 * the arguments; initData reads them, adapts the price wording to the type, and fills the form
 * through resetView when editing. The pickers and the decoration radio group write room counts and
 * decoration type straight into demandItemBean, while price, area and orientation are read from
 * the views at submit time. submit builds the request parameters, chooses an add or update call by
 * isEdit and type, and on success posts an UPDATE_DEMAND_LIST event and closes the host activity.
 */
package com.kakao.secretary.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.activity.AddDemandActivity;
import com.kakao.secretary.base.BaseFragment;
import com.kakao.secretary.common.DecorationTypeEnum;
import com.kakao.secretary.model.DemandItemBean;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.repository.param.RentOutDemandParams;
import com.kakao.secretary.repository.param.SellDemandParams;
import com.kakao.secretary.utils.DecimalTextWatcher;
import com.kakao.secretary.utils.StringLimit;
import com.kakao.secretary.view.RoomStylePickPopWinLoop;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class RentDemandFragment extends BaseFragment {

    /**
     * Type 1 selects sell-price wording in 万 and the sell-demand calls; 7 selects rent wording in
     * 元, digits-only price input and the rent-out calls; any other value leaves the layout text as
     * is and makes submit send nothing.
     */
    private int type;  // 需求类型
    private DemandItemBean demandItemBean;
    private int userId;
    private int secretaryId;
    private RadioGroup rdgpDecoration;  // 装修情况
    private RadioButton rdbt1, rdbt2, rdbt3, rdbt4;
    private View line;

    private TextView tvHouseName;
    private TextView tvAddress;    // 地址
    private TextView tvInfo, tvPriceLable, tvPriceUnit;
    private EditText etPrice, etArea;
    private TextView tvRoomStyle, tvOrientation;
    private XiaoGuanButton btn_submit;
    private RelativeLayout rlSubmitLayout;
    private boolean isEdit;
    private boolean canBeEdit;
    private int room;

    public static RentDemandFragment newInstance(int type, int userId, int secretaryId) {
        RentDemandFragment fragment = new RentDemandFragment();
        Bundle args = new Bundle();
        args.putInt(AddDemandActivity.DEMAND_TYPE, type);
        args.putInt(AddDemandActivity.CUSTOMER_ID, userId);
        args.putInt(AddDemandActivity.SECRETARY_ID, secretaryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Edit-mode factory: IS_EDIT is stored as true here, while the isEdit parameter is stored
     * under DEMAND_CAN_BE_EDIT and decides whether the submit area stays visible. The demand type
     * is taken from the bean in initData.
     */
    public static RentDemandFragment newInstance(DemandItemBean demandItemBean,int userId, int secretaryId, boolean isEdit) {
        RentDemandFragment fragment = new RentDemandFragment();
        Bundle args = new Bundle();
        args.putSerializable(AddDemandActivity.DEMAND_ITEM_BEAN, demandItemBean);
        args.putBoolean(AddDemandActivity.IS_EDIT, true);
        args.putInt(AddDemandActivity.CUSTOMER_ID, userId);
        args.putBoolean(AddDemandActivity.DEMAND_CAN_BE_EDIT, isEdit);
        args.putInt(AddDemandActivity.SECRETARY_ID, secretaryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int loadView() {
        // One layout serves both demand types; initData rewrites the price label, hint and unit
        // once the type is known.
        return R.layout.fragment_sell_demand;
    }

    @Override
    protected void initView(View parentView) {
        tvHouseName = AbViewUtil.findView(parentView, R.id.tvHouseName);
        tvAddress = AbViewUtil.findView(parentView, R.id.tvAddress);
        tvInfo = AbViewUtil.findView(parentView, R.id.tvInfo);
        etPrice = AbViewUtil.findView(parentView, R.id.etPrice);
        tvPriceUnit = AbViewUtil.findView(parentView, R.id.tvPriceUnit);
        tvPriceLable = AbViewUtil.findView(parentView, R.id.tvPriceLable);
        etArea = AbViewUtil.findView(parentView, R.id.etArea);
        tvRoomStyle = AbViewUtil.findView(parentView, R.id.tvRoomStyle);
        tvOrientation = AbViewUtil.findView(parentView, R.id.tvOrientation);
        rdgpDecoration = AbViewUtil.findView(parentView, R.id.rdgpDecoration);
        rdbt1 = AbViewUtil.findView(parentView, R.id.rdbt1);
        rdbt2 = AbViewUtil.findView(parentView, R.id.rdbt2);
        rdbt3 = AbViewUtil.findView(parentView, R.id.rdbt3);
        rdbt4 = AbViewUtil.findView(parentView, R.id.rdbt4);
        rlSubmitLayout = AbViewUtil.findView(parentView, R.id.rlSubmitLayout);
        btn_submit = AbViewUtil.findView(parentView, R.id.btn_submit);
        line = AbViewUtil.findView(parentView, R.id.line);

        etArea.addTextChangedListener(new DecimalTextWatcher(etArea, 2, 10000));

        // The radio texts are the enum keys because onCheckedChanged maps the checked button's
        // text back to an enum with getEnumByKey; other labels would break that lookup.
        rdbt1.setText(DecorationTypeEnum.LUXURYDECORATION.getKey());
        rdbt2.setText(DecorationTypeEnum.REFINEDDECORATION.getKey());
        rdbt3.setText(DecorationTypeEnum.EASYDECORATION.getKey());
        rdbt4.setText(DecorationTypeEnum.WORKBLANK.getKey());
        // 装修类型切换
        rdgpDecoration.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // RadioGroup also reports checks made in code, so the setChecked calls in
                // resetView pass through here too and write the same decoration value back into
                // the bean.
                demandItemBean.setDecorationType(DecorationTypeEnum.getEnumByKey(((RadioButton) parentView.findViewById(checkedId)).getText().toString()).getValue());
            }
        });
    }

    @Override
    protected void initData() {
        userId = getArguments().getInt(AddDemandActivity.CUSTOMER_ID);
        secretaryId = getArguments().getInt(AddDemandActivity.SECRETARY_ID);
        // Defaults to true, so a create-mode fragment, which never stores this key, keeps its
        // submit area.
        canBeEdit = getArguments().getBoolean(AddDemandActivity.DEMAND_CAN_BE_EDIT, true);
        if (getArguments().containsKey(AddDemandActivity.DEMAND_TYPE)) {
            type = getArguments().getInt(AddDemandActivity.DEMAND_TYPE);
        }
        if (getArguments().containsKey(AddDemandActivity.IS_EDIT)) {
            isEdit = getArguments().getBoolean(AddDemandActivity.IS_EDIT);
        }
        // When a bean is present its own type overrides any DEMAND_TYPE argument.
        if (getArguments().containsKey(AddDemandActivity.DEMAND_ITEM_BEAN)) {
            demandItemBean = (DemandItemBean) getArguments().getSerializable(AddDemandActivity.DEMAND_ITEM_BEAN);
            type = demandItemBean.getType();
        }

        // Editing without permission becomes view-only by hiding the submit area.
        if(isEdit && !canBeEdit){
            rlSubmitLayout.setVisibility(View.GONE);
        }

        // For type 7 the input type is then switched to plain numbers, so no decimal point can be
        // typed even though this watcher allows two decimals.
        etPrice.addTextChangedListener(new DecimalTextWatcher(etPrice, 2, 100000));
        if (type == 1) {
            tvPriceLable.setText("期望售价");
            etPrice.setHint("请输入期望售价");
            tvPriceUnit.setText("万");
        } else if (type == 7) {
            tvPriceLable.setText("期望租金");
            etPrice.setHint("请输入期望租金");
            tvPriceUnit.setText("元");
            etPrice.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Only edit mode prefills the form; create mode starts with empty fields.
        if (isEdit) {
            resetView();
        }
    }

    @Override
    protected void setListener() {
        tvRoomStyle.setOnClickListener(this);
        tvOrientation.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void resetView() {
        tvHouseName.setText(AbStringUtils.nullOrString(demandItemBean.getVillageName()));
        tvAddress.setText(demandItemBean.getCityName() + demandItemBean.getDistrict());
        tvInfo.setText(getFormatFloat(demandItemBean.getArea()) + "㎡ " + demandItemBean.getBuildingNum());
        etArea.setText(getFormatFloat(demandItemBean.getArea()));
        // Moves the cursor to the end of the prefilled text so further typing appends to it.
        etArea.setSelection(etArea.getText().length());
        etPrice.setText(getFormatFloat(demandItemBean.getPrice()));
        etPrice.setSelection(etPrice.getText().length());
        tvOrientation.setText(demandItemBean.getToward());
        // A room count of -1 counts as not set and shows empty text instead of "-1室…".
        if (demandItemBean.getRoom() == -1) {
            tvRoomStyle.setText("");
        } else {
            tvRoomStyle.setText(demandItemBean.getRoom() + "室" + demandItemBean.getLivingRoom() +
                    "厅" + demandItemBean.getBathRoom() + "卫");
        }

        // A decoration value that matches none of the four enum values leaves every radio button
        // unchecked.
        int decorationType = demandItemBean.getDecorationType();
        if (decorationType == DecorationTypeEnum.LUXURYDECORATION.getValue()) {
            rdbt1.setChecked(true);
        } else if (decorationType == DecorationTypeEnum.REFINEDDECORATION.getValue()) {
            rdbt2.setChecked(true);
        } else if (decorationType == DecorationTypeEnum.EASYDECORATION.getValue()) {
            rdbt3.setChecked(true);
        } else if (decorationType == DecorationTypeEnum.WORKBLANK.getValue()) {
            rdbt4.setChecked(true);
        }
    }

    /**
     * Formats to exactly two decimals with HALF_UP before the result goes to
     * StringLimit.subZeroAndDot; for example 85.456 becomes "85.46" and 3 becomes "3.00" at this
     * step.
     */
    private String getFormatFloat(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return StringLimit.subZeroAndDot(decimalFormat.format(value));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Offers ten fixed directions whose text and value are equal, preselecting the current
        // text; the pick is only written to tvOrientation, which submit reads.
        if (v.getId() == R.id.tvOrientation) {
            List<CommonModel> list = new ArrayList<>();
            list.add(new CommonModel("东", "东"));
            list.add(new CommonModel("南", "南"));
            list.add(new CommonModel("西", "西"));
            list.add(new CommonModel("北", "北"));
            list.add(new CommonModel("东南", "东南"));
            list.add(new CommonModel("西南", "西南"));
            list.add(new CommonModel("东北", "东北"));
            list.add(new CommonModel("西北", "西北"));
            list.add(new CommonModel("南北", "南北"));
            list.add(new CommonModel("东西", "东西"));
            new CommonPickPopWinLoop<CommonModel>(getActivity(), tvOrientation.getText().toString(), list, new CommonPickPopWinLoop.OnPickCompletedListener() {
                @Override
                public void onPickCompleted(String orientText, String orientValue) {
                    tvOrientation.setText(orientValue);
                }
            }).showPop(getActivity());
        }
        if (v.getId() == R.id.tvRoomStyle) {
            // The picker starts from the bean's current counts (for example "-1" when unset) and
            // writes the picked counts back to the bean as integers; submit reads the counts from
            // the bean, not from tvRoomStyle.
            new RoomStylePickPopWinLoop(getActivity(), String.valueOf(demandItemBean.getRoom()), String.valueOf(demandItemBean.getLivingRoom())
                    , String.valueOf(demandItemBean.getBathRoom()), new RoomStylePickPopWinLoop.OnPickCompletedListener() {
                @Override
                public void onPickCompleted(String roomText, String room, String livingRoom, String bathRoom) {
                    tvRoomStyle.setText(roomText);
                    demandItemBean.setRoom(Integer.parseInt(room));
                    demandItemBean.setLivingRoom(Integer.parseInt(livingRoom));
                    demandItemBean.setBathRoom(Integer.parseInt(bathRoom));
                }
            }).showPop(getActivity());

        }
        // Checks price first, using the sell message for type 1 and the rent message for every
        // other type, then area; submit runs only when both are non-empty.
        if (v.getId() == R.id.btn_submit) {
            if (AbStringUtils.isNull(etPrice.getText().toString())) {
                if (type == 1) {
                    AbToast.show(getResources().getString(R.string.tip_price));
                } else {
                    AbToast.show(getResources().getString(R.string.tip_rent_price));
                }

                return;
            }
            if (AbStringUtils.isNull(etArea.getText().toString())) {
                AbToast.show(getResources().getString(R.string.tip_area));
                return;
            }
            submit();
        }
    }

    private void submit() {
        showDialog();
        // Only type 7 creates the RentOutDemandParams subclass, so the cast before
        // addRentOutDemand below holds because only type 7 reaches it.
        SellDemandParams params = type == 7 ? new RentOutDemandParams() : new SellDemandParams();
        // Area and price come from the edit texts checked in onClick; room counts, decoration and
        // property id come from the bean. The price goes into salePrice for both types.
        params.area = Double.parseDouble(etArea.getText().toString());
        params.bathRoom = demandItemBean.getBathRoom();
        params.bedRoom = demandItemBean.getRoom();
        params.livingRoom = demandItemBean.getLivingRoom();
        params.decorationType = demandItemBean.getDecorationType();
        params.propertyId = demandItemBean.getPropertyId();
        params.salePrice = Double.parseDouble(etPrice.getText().toString());
        params.toward = tvOrientation.getText().toString();
        params.userId = userId;

        Observable observable = null;
        // Edit mode sends the existing prefId to an update call; create mode sends secretaryId to
        // an add call instead.
        if (isEdit) {
            params.prefId = demandItemBean.getPrefId();
            // 卖房需求
            if (type == 1) {
                observable = secretaryDataSource.updateSellDemand(params);
            } else if (type == 7) {
                observable = secretaryDataSource.updateRentOutDemand(params);
            }
        } else {
            params.secretaryId = secretaryId;
            // 卖房需求
            if (type == 1) {
                observable = secretaryDataSource.addSellDemand(params);
            } else if (type == 7) {
                observable = secretaryDataSource.addRentOutDemand((RentOutDemandParams) params);
            }
        }

        // Any type other than 1 or 7 leaves no request to send, so this returns here.
        if (observable == null) return;
        // Bound to the fragment lifecycle; the response body is ignored and success only leads to
        // updateDemandList.
        observable.compose(this.<Object>bindToLifecycle()).subscribe(new ResponseSubscriber<Object>(this.mContext) {
            @Override
            public void onNext(Object result) {
                updateDemandList();
            }
        });
    }

    /**
     * Posts a BaseResponse carrying UPDATE_DEMAND_LIST on the default EventBus, so any subscriber
     * that checks this command can reload its list, then closes the host activity.
     */
    private void updateDemandList() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCmd(AddDemandActivity.UPDATE_DEMAND_LIST);
        EventBus.getDefault().post(baseResponse);
        getActivity().finish();
    }
}
