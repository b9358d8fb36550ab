/*
 * Collects a rental demand (village, room count, area and rent) and sends it either to create a
 * new demand or to update an existing one. The two factory methods store either a demand type or a
 * serialized demand plus an edit flag in the arguments; initData reads them, switches the form to
 * rent wording and, when editing, prefills it through resetView. Tapping the village row opens a
 * search screen whose answer arrives in onActivityResult, while the house-type and room rows open
 * pickers that report back through doWork. Submitting checks the fields, sends the request and, on
 * success, broadcasts a list refresh and closes the host activity. initView must run before
 * initData and setListener, because both use the views it looks up.
 */
package com.kakao.secretary.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.activity.AddDemandActivity;
import com.kakao.secretary.activity.SearchVillageActivity;
import com.kakao.secretary.base.BaseFragment;
import com.kakao.secretary.model.DemandItemBean;
import com.kakao.secretary.model.VillageBean;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.repository.param.EstateDemandParams;
import com.kakao.secretary.utils.DecimalTextWatcher;
import com.kakao.secretary.utils.PickerUtils;
import com.kakao.secretary.utils.StringLimit;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class RealEstateDemandFragment extends BaseFragment implements PickerUtils.PickCallback {

    private OptionsView optv_village;
    private OptionsView optv_house_type;
    private OptionsView optv_room;
    private EditText et_area;
    private EditText et_price;
    private TextView tv_label_price;
    private TextView tv_price_unit;
    private XiaoGuanButton btn_submit;
    private View line;
    /**
     * Read from the arguments, or from the edited demand; submit checks use it to skip the
     * house-type check when it is 4 and to choose the empty-price message.
     */
    private int type;
    /**
     * Starts empty rather than null, so it holds a string before any village is chosen.
     */
    private String villageName = "";
    /**
     * Zero means no village was chosen; submit rejects the form only when this is zero and the
     * name is also empty.
     */
    private int villageId;
    /**
     * Zero means nothing was picked; it is set from a picker tag or from the edited demand.
     */
    private int houseType;
    private int room;
    private boolean isEdit;
    /**
     * Boxed so the coordinates stay null until a village comes back from the search screen; an
     * edit that keeps its village sends them as null.
     */
    private Double villageLatitude;
    private Double villageLongitude;
    private DemandItemBean demandItemBean;
    private int userId;
    private int secretaryId;

    /**
     * Used for adding: no IS_EDIT entry is stored, so isEdit stays false.
     */
    public static RealEstateDemandFragment newInstance(int type, int userId, int secretaryId) {
        final RealEstateDemandFragment fragment = new RealEstateDemandFragment();
        final Bundle args = new Bundle();
        args.putInt(AddDemandActivity.DEMAND_TYPE, type);
        args.putInt(AddDemandActivity.CUSTOMER_ID, userId);
        args.putInt(AddDemandActivity.SECRETARY_ID, secretaryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for editing: no type is stored here, because initData takes it from the demand itself.
     */
    public static RealEstateDemandFragment newInstance(DemandItemBean demandItemBean, int userId, int secretaryId) {
        final RealEstateDemandFragment fragment = new RealEstateDemandFragment();
        final Bundle args = new Bundle();
        args.putSerializable(AddDemandActivity.DEMAND_ITEM_BEAN, demandItemBean);
        args.putBoolean(AddDemandActivity.IS_EDIT, true);
        args.putInt(AddDemandActivity.CUSTOMER_ID, userId);
        args.putInt(AddDemandActivity.SECRETARY_ID, secretaryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_real_estate_demand;
    }

    @Override
    protected void initView(View view) {
        optv_village=  AbViewUtil.findView(view,R.id.optv_village);
        optv_house_type=  AbViewUtil.findView(view,R.id.optv_house_type);
        optv_room=  AbViewUtil.findView(view,R.id.optv_room);
        et_area = AbViewUtil.findView(view, R.id.et_area);
        et_price = AbViewUtil.findView(view, R.id.et_price);
        tv_label_price = AbViewUtil.findView(view, R.id.tv_label_price);
        tv_price_unit = AbViewUtil.findView(view, R.id.tv_price_unit);
        btn_submit = AbViewUtil.findView(view, R.id.btn_submit);
        line = AbViewUtil.findView(view, R.id.line);
        et_area.addTextChangedListener(new DecimalTextWatcher(et_area, 2, 10000));
    }

    @Override
    protected void initData() {
        // Assumes the arguments exist, which holds only when the fragment comes from one of the
        // factory methods.
        userId = getArguments().getInt(AddDemandActivity.CUSTOMER_ID);
        secretaryId = getArguments().getInt(AddDemandActivity.SECRETARY_ID);
        if (getArguments().containsKey(AddDemandActivity.DEMAND_TYPE)) {
            type = getArguments().getInt(AddDemandActivity.DEMAND_TYPE);
        }
        if(getArguments().containsKey(AddDemandActivity.IS_EDIT)){
            isEdit = getArguments().getBoolean(AddDemandActivity.IS_EDIT);
        }
        if (getArguments().containsKey(AddDemandActivity.DEMAND_ITEM_BEAN)) {
            demandItemBean = (DemandItemBean) getArguments().getSerializable(AddDemandActivity.DEMAND_ITEM_BEAN);
            // In edit mode the demand's own type replaces any type passed in the arguments.
            type = demandItemBean.getType();
        }
        // Always sets up rent mode, whatever the type: the house-type row and its divider are
        // hidden, and the price label, hint and unit show rent wording.
        optv_house_type.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        tv_label_price.setText("租金");
        et_price.setHint(R.string.hint_input_rent_price);
        tv_price_unit.setText(getResources().getString(R.string.unit_rent_price));
        et_price.addTextChangedListener(new DecimalTextWatcher(et_price, 2, 100000));
        // Only the edit factory sets IS_EDIT, and it also stores the demand that resetView reads.
        if (isEdit) {
            resetView();
        }
    }

    @Override
    protected void setListener() {
        // The fragment is the listener for all four views, and onClick tells them apart by view
        // id.
        optv_village.getRightTvParent().setOnClickListener(this);
        optv_house_type.getRightTvParent().setOnClickListener(this);
        optv_room.getRightTvParent().setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void resetView() {
        // Copies the demand into both the visible rows and the id, name and room fields, so an
        // unchanged edit passes the submit checks.
        optv_village.setRightText(AbStringUtils.nullOrString(demandItemBean.getVillageName()));
        villageId = demandItemBean.getVillageId();
        villageName = AbStringUtils.nullOrString(demandItemBean.getVillageName());
        optv_house_type.setRightText(PickerUtils.getHouseTypeMap().get(demandItemBean.getHouseType()));
        houseType = demandItemBean.getRoomType();
        optv_house_type.setRightText(PickerUtils.getHouseTypeMap().get(houseType));
        optv_room.setRightText(PickerUtils.getRoomMap().get(demandItemBean.getRoom()));
        room = demandItemBean.getRoom();
        et_area.setText(getFormatFloat(demandItemBean.getArea()));
        // Moves the cursor to the end of the prefilled text.
        et_area.setSelection(et_area.getText().length());
        if (type == 1) {
            et_price.setText(getFormatFloat(demandItemBean.getPrice()));
        } else {
            et_price.setText(getFormatFloat(demandItemBean.getPrice()));
        }
        et_price.setSelection(et_price.getText().length());
    }

    /**
     * Rounds half-up to two decimal places before handing the text to StringLimit.subZeroAndDot,
     * so 85.125 is formatted as "85.13".
     */
    private String getFormatFloat(double number) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return StringLimit.subZeroAndDot(df.format(number));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent before the fragment handles it.
        VdsAgent.onClick(this, v);
        super.onClick(v);

        // The checks are separate ifs, not else-ifs, so each click is compared against every
        // target.
        if (v.getId() == optv_village.getRightTvParent().getId()) {
            Intent intent = new Intent(getActivity(), SearchVillageActivity.class);
            // Request code 1 must match the check in onActivityResult.
            startActivityForResult(intent, 1);
        }
        if (v.getId() == optv_house_type.getRightTvParent().getId()) {
            PickerUtils.showHouseTypePicker(getActivity(),optv_house_type.getRightTv(), this);
        }
        if (v.getId() == optv_room.getRightTvParent().getId()) {
           PickerUtils.showRoomPicker(getActivity(),optv_room.getRightTv(), this);
        }

        // Checks run in order and stop at the first failure with a toast, so no request is sent;
        // area and price are only checked for being non-empty here.
        if (v.getId() == R.id.btn_submit) {
            if (villageId == 0 && AbStringUtils.isNull(villageName)) {
                AbToast.show(getResources().getString(R.string.tip_village));
                return;
            }
            // Type 4 is exempt from the house-type check.
            if (houseType == 0 && type != 4) {
                AbToast.show(getResources().getString(R.string.tip_house_type));
                return;
            }
            if (room == 0) {
                AbToast.show(getResources().getString(R.string.tip_room));
                return;
            }
            if (AbStringUtils.isNull(et_area.getText().toString())) {
                AbToast.show(getResources().getString(R.string.tip_area));
                return;
            }
            if (AbStringUtils.isNull(et_price.getText().toString())) {
                // Type 1 gets the purchase-price message and every other type gets the rent
                // message.
                if (type == 1) {
                    AbToast.show(getResources().getString(R.string.tip_price));
                } else {
                    AbToast.show(getResources().getString(R.string.tip_rent_price));
                }
                return;
            }
            addOrUpdateEstateDemand();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 is handled; a missing bean leaves the earlier choice
        // unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            VillageBean villageBean = (VillageBean) data.getSerializableExtra("VillageInfo");
            if (villageBean != null) {
                optv_village.setRightText(villageBean.getTitle());
                // Id, name and coordinates are replaced together, so they always describe the same
                // village.
                villageId = villageBean.getBuildingKid();
                villageName = AbStringUtils.nullOrString(villageBean.getTitle());
                villageLatitude = villageBean.getLatitude();
                villageLongitude = villageBean.getLongitude();
            }
        }
    }

    @Override
    public void doWork(TextView textView) {
        if (textView == optv_house_type.getRightTv()) {
            houseType = Integer.parseInt(optv_house_type.getRightTv().getTag().toString());
        }
        if (textView == optv_room.getRightTv()) {
            room = Integer.parseInt(optv_room.getRightTv().getTag().toString());
        }
    }

    /**
     * 添加或更新求租需求
     */
    private void addOrUpdateEstateDemand() {
        // Shows the progress dialog before the request starts.
        showDialog();
        EstateDemandParams estateDemandParams = new EstateDemandParams();
        estateDemandParams.setVillageId(villageId);
        estateDemandParams.setVillageName(villageName);
        estateDemandParams.setVillageLatitude(villageLatitude);
        estateDemandParams.setVillageLongitude(villageLongitude);
        // The request type is always sent as 4, whatever the type field holds.
        estateDemandParams.setType(4);
        estateDemandParams.setRoom(room);
        // Parsing relies on the submit checks having rejected empty text; any non-numeric text
        // left by the watcher would throw here.
        estateDemandParams.setCoveredArea(Double.parseDouble(et_area.getText().toString().trim()));
        estateDemandParams.setRentPrice(Double.parseDouble(et_price.getText().toString().trim()));
        // An update sends the existing demand id, while an add sends the customer and secretary
        // ids instead.
        if (isEdit) {
            estateDemandParams.setDemandId(demandItemBean.getDemandId());
            // bindToLifecycle ties the request to the fragment's lifecycle, so its result is not
            // delivered after the fragment is gone.
            secretaryDataSource.updateEstateDemand(estateDemandParams)
                    .compose(bindToLifecycle())
                    .subscribe(new ResponseSubscriber<Object>(mContext) {
                        @Override
                        public void onNext(Object o) {
                            // Both add and update refresh the list the same way on success.
                            updateDemandList();
                        }
                    });
        } else {
            estateDemandParams.setUserId(userId);
            estateDemandParams.setSecretaryId(secretaryId);
            secretaryDataSource.addEstateDemand(estateDemandParams)
                    .compose(bindToLifecycle())
                    .subscribe(new ResponseSubscriber<Object>(mContext) {
                        @Override
                        public void onNext(Object o) {
                            updateDemandList();
                        }
                    });
        }
    }

    /**
     * 更新需求列表
     */
    private void updateDemandList() {
        // Other screens subscribed to EventBus get a response carrying the update-list command and
        // can reload; then the host activity closes, ending this form.
        BaseResponse response = new BaseResponse();
        response.setCmd(AddDemandActivity.UPDATE_DEMAND_LIST);
        EventBus.getDefault().post(response);
        getActivity().finish();
    }
}
