/*
 * Checks whether each of three map apps is installed, converts coordinates between the BD-09 and
 * GCJ-02 frames, and opens a driving route in a chosen map app. Each navigation method builds that
 * app's URI in a StringBuilder and adds the start point only when its latitude is non-zero. It
 * then sends an ACTION_VIEW intent tied to the app's package with setPackage. openBaiDuNavi is the
 * only caller of the private gaoDeToBaidu, which converts its start point. The class keeps no
 * state, and X_PI is the one constant the conversion math shares.
 */
package com.alvevan.loop.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alvevan.loop.wechat.utils.PackageUtils;
import com.baidu.mapapi.model.LatLng;
import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * @describe 打开地图导航及坐标转换
 */
public class MapHelper {

    /**
     * These package names feed both the installed-app check and Intent.setPackage, so changing one
     * changes both detection and the navigation target.
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";//高德地图包名
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";//百度地图包名
    public static final String PN_TENCENT_MAP = "com.tencent.map";//腾讯地图包名

    // π * 3000 / 180
    private static final double X_PI = 52.35987755982988;

    /**
     * 判断是否安装高德地图
     */
    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstallPackage(PN_TENCENT_MAP);
    }

    private static boolean isInstallPackage(String packageName) {
        // The package manager knows installed apps; another app's data directory is not visible.
        return PackageUtils.isAppInstalled(BaseLibConfig.getContext(), packageName);
    }

    /**
     * @describe 百度地图 BD-09 坐标转换成 GCJ-02 坐标
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // The result order is {longitude, latitude}: index 1 gets the sine term and index 0 the
        // cosine term, which is the reverse of gaoDeToBaidu.
        double[] gaoDe = new double[2];
        // Removes the fixed BD-09 offset before undoing the small radial and angular corrections;
        // for example, lat 39.906 and lon 116.4065 give x 116.4 and y 39.9 before those
        // corrections.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        // Subtracts the sine and cosine terms that the GCJ-02 to BD-09 direction adds, treating
        // (x, y) as a point in polar form; the terms are evaluated at the shifted point, so the
        // inverse is approximate and a round trip lands close to the input, not exactly on it.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        gaoDe[1] = z * Math.sin(theta);
        gaoDe[0] = z * Math.cos(theta);
        return gaoDe;
    }


    /**
     * @describe 高德地图 GCJ-02 坐标转换成 BD-09 坐标
     */
    private static double[] gaoDeToBaidu(double gg_lat, double gg_lon) {
        // Returns {latitude, longitude}, the opposite order to bdToGaoDe.
        double[] baidu = new double[2];
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        // The fixed offset is added after the polar adjustment, so it shifts the final degrees
        // rather than the point that gets rotated.
        baidu[0] = z * Math.sin(theta) + 0.006;
        baidu[1] = z * Math.cos(theta) + 0.0065;
        return baidu;
    }

    /**
     * @describe 百度地图 BD-09 坐标转换成 GCJ-02 坐标
     */
    public static LatLng BD09ToGCJ02(LatLng latlng) {
        // Uses the same arithmetic as bdToGaoDe but returns a LatLng, whose constructor takes
        // latitude first, so there is no array index order to get wrong.
        double bd_lat = latlng.latitude;
        double bd_lon = latlng.longitude;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gg_lat = z * Math.sin(theta);
        double gg_lng = z * Math.cos(theta);
        return new LatLng(gg_lat,gg_lng);
    }

    /**
     * @describe 高德地图 GCJ-02 坐标转换成 BD-09 坐标
     */
    public static LatLng GCJ02ToBD09(LatLng latlng) {
        // Uses the same arithmetic as gaoDeToBaidu and returns a LatLng.
        double gg_lat = latlng.latitude;
        double gg_lng = latlng.longitude;
        double x = gg_lng, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bd_lat = z * Math.sin(theta) + 0.006;
        double bd_lng = z * Math.cos(theta) + 0.0065;
        return new LatLng(bd_lat,bd_lng);
    }

    public static void openGaoDeNavi(Context context, double s_lat, double s_lon, String s_name, double e_lat, double e_lon, String e_name) {
        StringBuilder builder=new StringBuilder();
        builder.append("amapuri://route/plan?sourceApplication=exampleapp");
        //表明我们需要自己指定起始点，所以自己添加按照如下顺序组装数据，否则无需添加	我们需要自己指定起始点，所以进行相应拼接
        if(s_lat!=0){
            builder.append("&sname=");
            builder.append(s_name);
            builder.append("&slat=");
            builder.append(s_lat);
            builder.append("&slon=");
            builder.append(s_lon);
        }
        //终点名称/纬度/经度
        builder.append("&dlat=");
        builder.append(e_lat);
        builder.append("&dlon=");
        builder.append(e_lon);
        builder.append("&dname=");
        builder.append(e_name);
        builder.append("&dev=0");
        builder.append("&t=0");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Check isGdMapInstalled before calling, because with setPackage the intent can resolve
        // only to that app, and startActivity throws ActivityNotFoundException when nothing
        // matches.
        intent.setPackage(PN_GAODE_MAP);

        intent.setData(Uri.parse(builder.toString()));
        // Pass an Activity context, since no FLAG_ACTIVITY_NEW_TASK is added to the intent.
        context.startActivity(intent);
    }


    /**
     * 腾讯地图导航
     */
    public static void openTencentMap(Context context, double s_lat, double s_lon, String s_name, double e_lat, double e_lon, String e_name) {
        StringBuilder builder=new StringBuilder();
        builder.append("qqmap://map/routeplan?type=drive");
        builder.append("&policy=0");
        builder.append("&referer=exampleapp");

        //表明我们需要自己指定起始点，所以自己添加按照如下顺序组装数据，否则无需添加	我们需要自己指定起始点，所以进行相应拼接
        if(s_lat!=0){
            builder.append("&from=");
            builder.append(s_name);
            builder.append("&fromcoord=");
            // The start and end are each sent as a single "lat,lon" pair, unlike the separate slat
            // and slon fields of the Gaode URI.
            builder.append(s_lat);
            builder.append(",");
            builder.append(s_lon);
        }
        //终点名称/纬度/经度
        builder.append("&to=");
        builder.append(e_name);
        builder.append("&tocoord=");
        builder.append(e_lat);
        builder.append(",");
        builder.append(e_lon);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Check isTencentMapInstalled first, for the same reason as the Gaode route.
        intent.setPackage(PN_TENCENT_MAP);

        intent.setData(Uri.parse(builder.toString()));
        context.startActivity(intent);
    }

    /**
     * 百度地图导航
     *
     * @param e_lat 终点纬度
     * @param e_lon 终点经度
     * @param e_name 终点名称
     * @param s_lat 起点纬度
     * @param s_lon 起点经度
     * @param s_name 起点名称
     */

    public static void openBaiDuNavi(Context context, double s_lat, double s_lon, String s_name, double e_lat, double e_lon, String e_name) {
        StringBuilder builder=new StringBuilder();
        builder.append("baidumap://map/direction?mode=driving&");

        //表明我们需要自己指定起始点，所以自己添加按照如下顺序组装数据，否则无需添加	我们需要自己指定起始点，所以进行相应拼接
        if(s_lat!=0){
            // Only the start point goes through gaoDeToBaidu, so s_lat and s_lon are read as
            // GCJ-02 and come back as {latitude, longitude}; e_lat and e_lon are appended exactly
            // as given.
            double[] baidu = gaoDeToBaidu(s_lat, s_lon);
            double baidu_lat = baidu[0];
            double baidu_lon = baidu[1];
            //起点名称/纬度/经度
            builder.append("origin=latlng:");
            builder.append(baidu_lat);
            builder.append(",");
            builder.append(baidu_lon);
            builder.append("|name:");
            builder.append(s_name);
        }
        //终点名称/纬度/经度
        builder.append("&destination=latlng:");
        builder.append(e_lat);
        builder.append(",");
        builder.append(e_lon);
        builder.append("|name:");
        builder.append(e_name);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Check isBaiduMapInstalled first, since the intent is limited to that package.
        intent.setPackage(PN_BAIDU_MAP);

        intent.setData(Uri.parse(builder.toString()));
        context.startActivity(intent);

    }

}
