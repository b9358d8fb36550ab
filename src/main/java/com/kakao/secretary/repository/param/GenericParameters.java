/*
 * Serializable base for request parameter objects, holding app version, platform, device model,
 * device token, city and coordinates. Subclasses fill these defaults in their constructors by
 * passing a Factory-built instance to setup. toMap turns an object into a name-to-text map by
 * reflecting over the fields declared on its runtime class and on that class's direct superclass,
 * so a direct subclass yields its own fields plus these shared ones.
 */
package com.kakao.secretary.repository.param;

import android.os.Build;

import com.kakao.secretary.base.BaseCitysInfo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GenericParameters implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appVersion;               //app版本号

    private String deviceToken;              //设备号

    private String mobileVersion;            //手机型号

    private String platform;                 //手机系统

    private int cityId;                      //城市ID

    private String cityName;                 //城市名

    private double longitude;                //经度

    private double latitude;                 //纬度

    /**
     * 设置属性
     */
    public  void setup(final GenericParameters parameters){
        // Copies each of the eight shared fields from the given instance and leaves any subclass
        // fields as they are.
        this.appVersion = parameters.getAppVersion();
        this.platform = parameters.getPlatform();
        this.mobileVersion = parameters.getMobileVersion();
        this.deviceToken = parameters.getDeviceToken();
        this.cityId = parameters.getCityId();
        this.cityName = parameters.getCityName();
        this.longitude = parameters.getLongitude();
        this.latitude = parameters.getLatitude();
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * 将model转换成map
     */
    public Map<String,Object> toMap() {
        // Only one superclass level is read: for a direct subclass it is GenericParameters, and
        // for GenericParameters itself it is Object, which declares no fields.
        Class<?> cla = getClass();
        Class<?> superClass = cla.getSuperclass();
        Field[] fs = cla.getDeclaredFields();
        Field[] sfs = superClass.getDeclaredFields();
        Map<String, Object> pairs = null;
        // A runtime class that declares no fields of its own gets an immutable empty map, even
        // when its superclass has fields.
        if(fs == null || fs.length == 0){
            return Collections.emptyMap();
        }
        pairs = new HashMap<String, Object>();
        try {
            // Null values and serialVersionUID are skipped. Primitive fields are never null, so an
            // unset int appears as "0". Values are stored as String.valueOf text, so a list of 1
            // and 2 becomes "[1, 2]".
            for(Field f : fs){
                f.setAccessible(true);
                if(f.get(this) == null){
                    continue;
                }
                String key = f.getName();
                if (key.equals("serialVersionUID")) {
                    continue;
                }
                if(f.get(this) != null){
                    pairs.put(key, String.valueOf(f.get(this)));
                }else{
                    pairs.put(key, "null");
                }
            }
            // Superclass fields are added second, so they overwrite a subclass field with the same
            // name.
            for(Field f : sfs){
                if(f.get(this) == null){
                    continue;
                }
                f.setAccessible(true);
                String key = f.getName();
                if (key.equals("serialVersionUID")) {
                    continue;
                }
                if(f.get(this) != null){
                    pairs.put(key, String.valueOf(f.get(this)));
                }else{
                    pairs.put(key, "null");
                }
            }
        } catch (IllegalAccessException e) {
            // On an access failure, the map built up to that point is returned.
            e.printStackTrace();
        }
        return pairs;
    }

    public static class Factory {
        public GenericParameters create() {
            // A new BaseCitysInfo supplies the city id, city name, longitude and latitude.
            final GenericParameters model = new GenericParameters();
            BaseCitysInfo ci = new BaseCitysInfo();
            model.setAppVersion(getAppVersion());
            model.setDeviceToken(getDeviceToken());
            model.setMobileVersion(getMobileVersion());
            model.setPlatform(getPlatform());
            model.setCityId(ci.getCityId());
            model.setCityName(ci.getCityName());
            model.setLongitude(ci.getLongitude());
            model.setLatitude(ci.getLatitude());

            return model;
        }

        public String getAppVersion() {
            // Splitting on "-" keeps the part before the first hyphen; "1.0" has no hyphen and is
            // returned whole.
            return "1.0".split("-")[0];
        }

        public String getMobileVersion() {
            return Build.MODEL;
        }

        public String getPlatform() {
            return "Android " + Build.VERSION.RELEASE;
        }

        public String getDeviceToken() {
            // Returns a fixed literal that is the same on every device.
            return "deviceToken";
        }
    }

}
