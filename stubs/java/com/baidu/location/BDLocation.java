// Stand-in for the Baidu location SDK's BDLocation (not served from Maven Central): one fix -
// result type, coordinates, radius and, when asked for, the address parts. Tests build one with
// the setters and hand it to LocationClient.setLocation.
package com.baidu.location;

public class BDLocation {

    /** No fix was made. */
    public static final int TypeNone = 0;
    /** GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** No usable basis for a fix (no signal, no fix yet). */
    public static final int TypeCriteriaException = 62;
    /** Network problem. */
    public static final int TypeNetWorkException = 63;
    /** Network fix. */
    public static final int TypeNetWorkLocation = 161;
    /** Request could not be decrypted. */
    public static final int TypeServerDecryptError = 162;
    /** Service failure, also reported when location access is not permitted. */
    public static final int TypeServerError = 167;

    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;
    private float radius;
    private String coorType;
    private String time;
    private String addrStr;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String streetNumber;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        locType = other.locType;
        latitude = other.latitude;
        longitude = other.longitude;
        radius = other.radius;
        coorType = other.coorType;
        time = other.time;
        addrStr = other.addrStr;
        province = other.province;
        city = other.city;
        cityCode = other.cityCode;
        district = other.district;
        street = other.street;
        streetNumber = other.streetNumber;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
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

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude
                + ", radius=" + radius + ", addrStr=" + addrStr + ", city=" + city + ", cityCode=" + cityCode + "}";
    }
}
