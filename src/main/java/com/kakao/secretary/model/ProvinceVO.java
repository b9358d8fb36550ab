/*
 * Plain holder for a province's id, name and list of cities; getCityList returns the stored list
 * itself, which is null until setCityList runs.
 */
package com.kakao.secretary.model;

import java.util.List;

/**
 * 省份及其下的城市
 */
public class ProvinceVO {
    private int id;
    private String name;
    private List<CityVO> cityList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityVO> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityVO> cityList) {
        this.cityList = cityList;
    }
}
