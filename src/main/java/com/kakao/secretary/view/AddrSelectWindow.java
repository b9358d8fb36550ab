/*
 * Shows a popup with three linked wheel pickers for province, city and region, and reports the
 * chosen names to an OnPickListener. Loading a province list selects its first entry and cascades
 * down: initProvinceData fills the city picker through initCityData, which fills the region picker
 * through initRegionData. Each of these resets its picker to position 0 and takes the first name
 * as the default. Scrolling a picker updates its name and reloads the pickers below it the same
 * way. Confirm hands the three current names to the listener, cancel or a tap on the root view
 * reports a cancel, and both then dismiss.
 */
package com.kakao.secretary.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.model.CityVO;
import com.kakao.secretary.model.IdStringBean;
import com.kakao.secretary.model.ProvinceVO;
import com.dorvono.rxlibui.component.pickview.timepick.LoopScrollListener;
import com.dorvono.rxlibui.component.pickview.timepick.LoopView;
import com.dorvono.rxlibui.component.pop.BasePopWindow;

import java.util.ArrayList;
import java.util.List;

public class AddrSelectWindow extends BasePopWindow implements View.OnClickListener {

    private Button btn_cancel;
    private Button btn_confirm;
    private LoopView picker_province;
    private LoopView picker_city;
    private LoopView picker_region;

    private View contentView;

    private OnPickListener mOnPickListener;

    /**
     * Names last chosen or defaulted at each level; these are what onPickCompleted receives, and
     * the city and region names become "" when their list is empty.
     */
    private String mSelectProvince;
    private String mSelectCity;
    private String mSelectRegion;

    /**
     * Lists backing each picker, kept so that a picker's item index can be mapped back to its
     * object; the display name lists are built in the same order.
     */
    private List<ProvinceVO> mProvinces;
    private List<CityVO> mCitys;
    private List<IdStringBean> mRegions;

    public AddrSelectWindow(Context mContext, List<ProvinceVO> listProvince) {
        super(mContext);
        // initListener uses the picker and button fields at once, so getConView must already have
        // set them by the time the superclass constructor returns.
        initListener();
        // listProvince must be non-null and non-empty. An empty city or region list leaves that
        // selection as an empty string.
        initProvinceData(listProvince);
    }

    @Override
    protected View getConView(Context mContext) {
        // Inflated with no parent; the child views are cached in fields that the listeners and
        // data loaders use later.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_address_picker, null);
        btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        picker_province = (LoopView) contentView.findViewById(R.id.picker_province);
        picker_city = (LoopView) contentView.findViewById(R.id.picker_city);
        picker_region = (LoopView) contentView.findViewById(R.id.picker_region);
        return contentView;
    }

    /**
     * 初始化LoopView监听器
     */
    private void initListener() {
        picker_province.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                // Any failure is swallowed, including a null child list. Fields not yet
                // updated keep their previous values, so the region can still belong to the
                // previous city.
                try {
                    ProvinceVO vo = mProvinces.get(item);
                    mSelectProvince = vo.getName();
                    initCityData(vo.getCityList());
                } catch (Exception e) {
                }
            }
        });
        picker_city.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                try {
                    CityVO vo = mCitys.get(item);
                    mSelectCity = vo.getName();
                    initRegionData(vo.getRegionList());
                } catch (Exception e) {
                }
            }
        });
        picker_region.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                try {
                    IdStringBean bean = mRegions.get(item);
                    mSelectRegion = bean.getName();
                } catch (Exception e) {
                }
            }
        });

        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // Registering the root view means a tap on the popup's own background reaches onClick and
        // is handled as a cancel.
        contentView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The listener is optional; with none set, both branches just dismiss.
        if (v == contentView || v == btn_cancel) {
            if (null != mOnPickListener) {
                mOnPickListener.onPickCanceled();
            }
            dismiss();
        } else if (v == btn_confirm) {
            if (null != mOnPickListener) {
                // Example: after picking a province whose first city has no regions, this reports
                // that province, that city's name and "" for the region.
                mOnPickListener.onPickCompleted(mSelectProvince, mSelectCity, mSelectRegion);
            }
            dismiss();
        }
    }

    /**
     * 省份数据初始化
     **/
    private void initProvinceData(List<ProvinceVO> listProvince) {

        // Stored by reference. An empty list makes get(0) below throw, and a null one fails in the
        // loop.
        this.mProvinces = listProvince;

        List<String> data = new ArrayList<>();
        for (ProvinceVO vo : this.mProvinces) {
            data.add(vo.getName());
        }

        picker_province.setDataList(data);
        // The wheel is reset to its first entry and the default selection is taken from that same
        // entry, so the shown row and mSelectProvince agree before any scroll.
        picker_province.setInitPositionClearScroll(0);
        this.mSelectProvince = this.mProvinces.get(0).getName();
        initCityData(this.mProvinces.get(0).getCityList());
    }

    /**
     * 城市数据初始化
     **/
    private void initCityData(List<CityVO> listCity) {

        this.mCitys = listCity;

        List<String> data = new ArrayList<>();
        for (CityVO vo : this.mCitys) {
            data.add(vo.getName());
        }
        picker_city.setDataList(data);
        picker_city.setInitPositionClearScroll(0);
        // With no cities the city wheel shows nothing and the region wheel is cleared too, so no
        // region from an earlier city stays selected.
        if (this.mCitys.isEmpty()) {
            this.mSelectCity = "";
            initRegionData(new ArrayList<IdStringBean>());
            return;
        }
        this.mSelectCity = this.mCitys.get(0).getName();
        initRegionData(mCitys.get(0).getRegionList());
    }

    /**
     * 地区数据初始化
     **/
    private void initRegionData(List<IdStringBean> listRegion) {

        this.mRegions = listRegion;

        List<String> data = new ArrayList<>();
        for (IdStringBean bean : this.mRegions) {

            data.add(bean.getName());
        }
        picker_region.setDataList(data);
        picker_region.setInitPositionClearScroll(0);
        // An empty region list leaves the region selection as an empty string.
        this.mSelectRegion = this.mRegions.isEmpty() ? "" : this.mRegions.get(0).getName();
    }

    /**
     * onClick reads this field at click time and skips a null value, so it can be set or replaced
     * at any point before a button is pressed.
     */
    public void setOnPickListener(OnPickListener onPickListener) {
        this.mOnPickListener = onPickListener;
    }

    /**
     * 自定义接口，返回选择的数据
     */
    public interface OnPickListener {
        void onPickCompleted(String selectProvince, String selectCity, String selectRegion);

        void onPickCanceled();
    }
}
