/*
 * Holds a city's id and name together with its regions as IdStringBean items; the region list is
 * stored and returned as the same object and stays null until set.
 */
package com.kakao.secretary.model;

import java.util.List;

/**
 * 城市及其下的区县
 */
public class CityVO {
    private int id;
    private String name;
    private List<IdStringBean> regionList;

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

    public List<IdStringBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<IdStringBean> regionList) {
        this.regionList = regionList;
    }
}
