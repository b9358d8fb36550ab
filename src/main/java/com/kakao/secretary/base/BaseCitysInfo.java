/*
 * Returns one fixed city: a name, a numeric id and a latitude/longitude pair, all hard-coded
 * constants.
 */
package com.kakao.secretary.base;

public class BaseCitysInfo {
    public String getCityName() {
        return "杭州市";
    }

    public int getCityId() {
        return 112;
    }

    public double getLatitude() {
        return 30.251699447631836;
    }

    public double getLongitude() {
        return 120.2166976928711;
    }
}
