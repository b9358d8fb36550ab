/*
 * A form that creates a building on the server and returns it to the caller. The name starts as
 * the caller's search keyword, the address comes from a location picker result, and the property
 * type and sale status choices are loaded from the server into two OptionViews. Submit checks all
 * four inputs before addBuilding runs. addBuilding maps the selected option values back to their
 * VOs through two index maps, posts the request and returns the created BuildingItemVO under
 * "searchCompany". It fills in the address and coordinates from the picked location.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.activity.SendLocationActivity;
import com.kakao.secretary.model.LocationInfo;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.bean.get.BuildingItemVO;
import com.alvevan.loop.bean.get.BuildingParamVO;
import com.alvevan.loop.bean.get.PropertyTypeVO;
import com.alvevan.loop.bean.get.SaleStatusVO;
import com.alvevan.loop.bean.post.AddBuildingParam;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.OptionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：新增楼盘界面
 */
public class AddBuildingActivity extends CBaseActivity{
    /**
     * Request code for the location picker; onActivityResult only handles results carrying this
     * code.
     */
    private static final int REQUES_CODE_LOCATE = 100;
    private TextView tvAddress;
    private EditText etBuildingName;
    private OptionView ovPropertyType;
    private OptionView ovSaleStatus;
    private TextView tvSubmit;
    private ImageView ivBack;

    /**
     * Set only by a successful location result; addBuilding reads its city, detail address and
     * coordinates.
     */
    private LocationInfo locationInfo;
    /**
     * Key is the item's position in the server list, the same int given to its OptionItem, so a
     * selected option maps back to its VO and code.
     */
    private HashMap<Integer, PropertyTypeVO> propertyTypeVOHashMap;
    private HashMap<Integer, SaleStatusVO> saleStatusVOHashMap;

    /**
     * The keyword prefills the name field; the caller receives the created building under the
     * "searchCompany" extra.
     */
    public static void startForResult(Activity context, String searchKeyWord, int requestCode) {
        Intent intent = new Intent(context, AddBuildingActivity.class);
        intent.putExtra("searchKeyWord", searchKeyWord);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_building);
    }

    @Override
    protected void initView() {
        tvAddress = findViewById(R.id.tvAddress);
        etBuildingName = findViewById(R.id.etBuildingName);
        ovPropertyType = findViewById(R.id.ovPropertyType);
        ovSaleStatus = findViewById(R.id.ovSaleStatus);
        ivBack = findViewById(R.id.ivBack);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvAddress.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        String searchKeyWord = getIntent().getStringExtra("searchKeyWord");
        etBuildingName.setText(searchKeyWord);
        // Puts the cursor after the prefilled text; this assumes the extra was supplied, since
        // length() is called on it.
        etBuildingName.setSelection(searchKeyWord.length());
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.tvAddress) {
            startActivityForResult(new Intent(this, SendLocationActivity.class), REQUES_CODE_LOCATE);
        }else if (v.getId() == R.id.tvSubmit) {
            // Each failed check shows a prompt and returns, so addBuilding runs only when all four
            // inputs are present.
            if (TextUtils.isEmpty(etBuildingName.getText().toString())) {
                ToastUtils.showMessage(this, "请填写楼盘名称");
                return;
            }
            // This field is filled from locationInfo in onActivityResult, and addBuilding reads
            // locationInfo.
            if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                ToastUtils.showMessage(this, "请选择位置");
                return;
            }
            if (ovPropertyType.getSelectedIds() == null || ovPropertyType.getSelectedIds().size() == 0) {
                ToastUtils.showMessage(this, "请选择物业类型");
                return;
            }
            // Also guarantees at least one selected id, which addBuilding reads with get(0).
            if (ovSaleStatus.getSelectedIds() == null || ovSaleStatus.getSelectedIds().size() == 0) {
                ToastUtils.showMessage(this, "请选择销售状态");
                return;
            }
            addBuilding();
        }else if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    protected void initData() {
        // Passes null instead of netWorkLoading, so this load does not hand over the loading
        // indicator that the submit request uses.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getPropertyType(), bindToLifecycleDestroy(), new NetSubscriber<BuildingParamVO>(null) {
            @Override
            public void onNext(KKHttpResult<BuildingParamVO> result) {
                if (result != null && result.getData() != null) {
                    if (result.getData().propertyType != null){
                        List<OptionItem> options = new ArrayList<>();
                        propertyTypeVOHashMap = new HashMap<>();
                        // For propertyType [A, B] this builds options ("A", 0) and ("B", 1) and
                        // the map {0: A, 1: B}.
                        for (int i = 0; i < result.getData().propertyType.size(); i++) {
                            options.add(new OptionItem(result.getData().propertyType.get(i).propertyName, i));
                            propertyTypeVOHashMap.put(i, result.getData().propertyType.get(i));
                        }
                        // Property types are given false as the second argument, while sale status
                        // below gets true.
                        ovPropertyType.setDatas(options, false);
                    }
                    if (result.getData().sellStatus != null){
                        List<OptionItem> options = new ArrayList<>();
                        saleStatusVOHashMap = new HashMap<>();

                        for (int i = 0; i < result.getData().sellStatus.size(); i++) {
                            options.add(new OptionItem(result.getData().sellStatus.get(i).sellStatusName, i));
                            saleStatusVOHashMap.put(i, result.getData().sellStatus.get(i));
                        }
                        // Only filled when sellStatus is present; otherwise the map stays null and
                        // the sale status view gets no options.
                        ovSaleStatus.setDatas(options, true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker result is ignored, so any earlier location and address text
        // remain.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUES_CODE_LOCATE:
                    if (data != null) {
                        locationInfo = (LocationInfo) data.getSerializableExtra("locationInfo");
                        if (locationInfo != null) {
                            // The detail address shown here is also what the submit check tests
                            // for emptiness.
                            tvAddress.setText(locationInfo.targetAddrDetail);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void addBuilding(){
        AddBuildingParam param = new AddBuildingParam();
        param.buildingName = etBuildingName.getText().toString();
        param.cityName = locationInfo.targetCity;
        param.propertyCode = new ArrayList<>();
        for (OptionItem item : ovPropertyType.getSelectOptions()) {
            // Every selected property type is sent; each option value is turned into an Integer
            // key for the map, so value 1 yields the code of the second server entry.
            param.propertyCode.add(propertyTypeVOHashMap.get(Integer.valueOf(item.getValue())).propertyCode);
        }
        // Only the first selected sale status id is used.
        param.sellStatus = saleStatusVOHashMap.get(ovSaleStatus.getSelectedIds().get(0)).sellStatusCode;

        // netWorkLoading is passed for this request, unlike the option load above.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().addBuilding(param), bindToLifecycleDestroy(), new NetSubscriber<BuildingItemVO>(netWorkLoading){
            @Override
            public void onNext(KKHttpResult<BuildingItemVO> result) {
                if (result != null && result.getData() != null) {
                    Intent intent = new Intent();
                    //地址没有返回，就使用我们搜索的详细地址
                    if (TextUtils.isEmpty(result.getData().buildingAddress)){
                        result.getData().buildingAddress = locationInfo.targetAddrDetail;
                    }
                    // Coordinates always come from the picked location, replacing any the server
                    // sent.
                    result.getData().latitude = locationInfo.targetAddrLat;
                    result.getData().longitude = locationInfo.targetAddrLng;
                    // The result is set and the screen closed only when the response has data;
                    // otherwise the form stays open.
                    intent.putExtra("searchCompany", result.getData());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
            }
        });
    }

}
