/*
 * Serializable holder of one address text with its latitude and longitude.
 */
package com.alvevan.loop.bean.post;

import java.io.Serializable;

/**
 * Address and coordinates of a project's building.
 */
public class BuildingAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * The coordinates are primitive doubles, so an unset position reads as 0.0 rather than null;
     * nothing here checks their range.
     */
    private double latitude;
    private double longitude;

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
