/*
 * Serializable province id and name together with its city list, which fills the second wheel of
 * ProvincePickPopWinN.
 */
package com.dorvono.rxlibui.component.pickview.provincepick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其下属城市（省市选择器用）。
 */
public class ProvinceModel implements Serializable {

    private String id;
    private String name;
    private List<CityModel> mCityList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModel> getmCityList() {
        return mCityList;
    }

    /**
     * A null list becomes an empty one, so getmCityList never returns null and the picker can loop
     * over it directly.
     */
    public void setmCityList(List<CityModel> cityList) {
        this.mCityList = cityList != null ? cityList : new ArrayList<CityModel>();
    }
}
