/*
 * Holds an outlet's id, name, address, coordinates and city and area ids and names as a
 * serializable request value. Identity is reduced to outletId alone: equals and hashCode both
 * ignore every other field, so instances act as keys by id in sets and maps.
 */
package com.alvevan.loop.bean.post;

import java.io.Serializable;

public class OutletParam implements Serializable {
    private int outletId;
    private String outletName;
    private String outletAddress;

    /**
     * Longitude and latitude are plain doubles with no range check; an unset pair reads as 0.0,
     * 0.0.
     */
    private double outletLongitude;
    private double outletLatitude;

    private int outletCityId;
    private String outletCityName;
    private int outletAreaId;
    private String outletAreaName;

    public int getOutletId() {
        return outletId;
    }

    public void setOutletId(int outletId) {
        this.outletId = outletId;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getOutletAddress() {
        return outletAddress;
    }

    public void setOutletAddress(String outletAddress) {
        this.outletAddress = outletAddress;
    }

    public double getOutletLongitude() {
        return outletLongitude;
    }

    public void setOutletLongitude(double outletLongitude) {
        this.outletLongitude = outletLongitude;
    }

    public double getOutletLatitude() {
        return outletLatitude;
    }

    public void setOutletLatitude(double outletLatitude) {
        this.outletLatitude = outletLatitude;
    }

    public int getOutletCityId() {
        return outletCityId;
    }

    public void setOutletCityId(int outletCityId) {
        this.outletCityId = outletCityId;
    }

    public String getOutletCityName() {
        return outletCityName;
    }

    public void setOutletCityName(String outletCityName) {
        this.outletCityName = outletCityName;
    }

    public int getOutletAreaId() {
        return outletAreaId;
    }

    public void setOutletAreaId(int outletAreaId) {
        this.outletAreaId = outletAreaId;
    }

    public String getOutletAreaName() {
        return outletAreaName;
    }

    public void setOutletAreaName(String outletAreaName) {
        this.outletAreaName = outletAreaName;
    }

    @Override
    public boolean equals(Object obj) {
        // Two params are equal whenever their outletId matches, e.g. id 7 named "A" equals id 7
        // named "B", so adding both to a HashSet keeps only the first.
        return obj instanceof OutletParam && outletId == ((OutletParam) obj).outletId;
    }

    @Override
    public int hashCode() {
        // Returns the id itself so equal objects share a hash, as the equals contract requires.
        return outletId;
    }

}
