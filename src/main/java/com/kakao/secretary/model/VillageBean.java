/*
 * Serializable holder for one estate's kid, title, address and coordinates, stored and returned
 * through getters and setters as given.
 */
package com.kakao.secretary.model;

import java.io.Serializable;

/**
 * 小区（楼盘）
 */
public class VillageBean implements Serializable {
    /**
     * The fixed serialVersionUID keeps Java serialization from rejecting a stored or passed copy
     * because a computed id changed after a recompile.
     */
    private static final long serialVersionUID = 1L;

    private int buildingKid;
    private String title;
    private String address;
    /**
     * Both coordinates default to 0.0 when not set.
     */
    private double latitude;
    private double longitude;

    public int getBuildingKid() {
        return buildingKid;
    }

    public void setBuildingKid(int buildingKid) {
        this.buildingKid = buildingKid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
