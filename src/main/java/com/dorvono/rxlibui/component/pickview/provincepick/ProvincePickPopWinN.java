/*
 * Two linked wheels in a bottom popup: provinces on the left and the cities of the current
 * province on the right. The constructor copies the provinces, finds the preset province and city
 * by id, fills both wheels and hooks up their scroll callbacks. provincePos and cityPos are the
 * shared state. A settled province scroll moves provincePos, resets cityPos to 0 and rebuilds the
 * city wheel through initCity. On confirm, the province comes from provincePos and the city from
 * the city wheel's own selected row.
 */
package com.dorvono.rxlibui.component.pickview.provincepick;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dorvono.rxlibui.R;
import com.dorvono.rxlibui.component.pickview.timepick.LoopScrollListener;
import com.dorvono.rxlibui.component.pickview.timepick.LoopView;
import com.dorvono.rxlibui.component.pop.BasePopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市两列联动的滚轮选择器（底部弹出）。
 */
public class ProvincePickPopWinN extends BasePopWindow implements View.OnClickListener {

    private View contentView;
    private Button cancelBtn;
    private Button confirmBtn;
    private LoopView provinceLoopView;
    private LoopView cityLoopView;

    private final List<ProvinceModel> mProvinces = new ArrayList<>();
    /**
     * Index into mProvinces. It stays 0 when no preset matches.
     */
    private int provincePos;
    private int cityPos;
    private OnProvinceCompletedListener mListener;

    /**
     * @param selected  预先选中的省市，可为 null
     * @param provinces 全部省份（含城市）
     */
    public ProvincePickPopWinN(Context context, ProvinceSelect selected, List<ProvinceModel> provinces,
            OnProvinceCompletedListener listener) {
        super(context);
        mListener = listener;
        if (provinces != null) {
            mProvinces.addAll(provinces);
        }
        initView(selected);
    }

    @Override
    protected View getConView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_date_picker, null);
        return contentView;
    }

    private void initView(ProvinceSelect selected) {
        cancelBtn = contentView.findViewById(R.id.btn_cancel);
        confirmBtn = contentView.findViewById(R.id.btn_confirm);
        contentView.findViewById(R.id.tv_title).setVisibility(View.GONE);
        provinceLoopView = contentView.findViewById(R.id.picker_one);
        cityLoopView = contentView.findViewById(R.id.picker_two);
        contentView.findViewById(R.id.picker_three).setVisibility(View.GONE);

        // Province ids are searched first, then city ids only inside the matched province. An
        // unmatched city id leaves cityPos at 0 with the province still chosen.
        if (selected != null) {
            for (int i = 0; i < mProvinces.size(); i++) {
                ProvinceModel province = mProvinces.get(i);
                if (same(selected.getProvinceId(), province.getId())) {
                    provincePos = i;
                    List<CityModel> cities = province.getmCityList();
                    for (int j = 0; j < cities.size(); j++) {
                        if (same(selected.getCityId(), cities.get(j).getId())) {
                            cityPos = j;
                            break;
                        }
                    }
                    break;
                }
            }
        }

        List<String> names = new ArrayList<>();
        for (ProvinceModel province : mProvinces) {
            names.add(province.getName());
        }
        provinceLoopView.setDataList(names);
        provinceLoopView.setInitPosition(provincePos);
        initCity();

        provinceLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                // Runs only after a user scroll settles. The old city index would not belong to
                // the new province, so it is reset to 0 before the city rows are rebuilt.
                provincePos = item;
                cityPos = 0;
                initCity();
            }
        });
        cityLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                cityPos = item;
            }
        });

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        contentView.setOnClickListener(this);
        contentView.findViewById(R.id.container_picker).setOnClickListener(this);
    }

    /**
     * Empty or null ids never count as equal, so an empty preset id cannot match items that have
     * no id.
     */
    private static boolean same(String a, String b) {
        return !TextUtils.isEmpty(a) && a.equals(b);
    }

    /**
     * An out-of-range province index yields an empty list instead of an exception, for example
     * when no provinces were supplied.
     */
    private List<CityModel> currentCities() {
        if (provincePos < 0 || provincePos >= mProvinces.size()) {
            return new ArrayList<>();
        }
        return mProvinces.get(provincePos).getmCityList();
    }

    private void initCity() {
        List<String> names = new ArrayList<>();
        for (CityModel city : currentCities()) {
            names.add(city.getName());
        }
        cityLoopView.setDataList(names);
        // Stops any city scroll still running, so a pending settle cannot overwrite the new
        // position with an index from the old city list.
        cityLoopView.setInitPositionClearScroll(cityPos);
    }

    @Override
    public void onClick(View v) {
        if (v == contentView || v == cancelBtn) {
            dismiss();
        } else if (v == confirmBtn) {
            if (mListener != null && provincePos >= 0 && provincePos < mProvinces.size()) {
                ProvinceModel province = mProvinces.get(provincePos);
                List<CityModel> cities = province.getmCityList();
                // The city comes from the wheel's index, not from cityPos. A province with no
                // cities gives a null city name and id in the callback.
                int index = cityLoopView.getSelectedItem();
                CityModel city = index >= 0 && index < cities.size() ? cities.get(index) : null;
                mListener.onPickCompleted(province.getName(), province.getId(),
                        city == null ? null : city.getName(), city == null ? null : city.getId());
            }
            dismiss();
        }
    }

    public interface OnProvinceCompletedListener {
        void onPickCompleted(String provinceName, String provinceId, String cityName, String cityId);
    }
}
