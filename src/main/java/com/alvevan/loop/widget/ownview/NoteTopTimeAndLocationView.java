/*
 * Header view for a note form that shows a timestamp with its Chinese weekday name and a location
 * line, and can fetch the device location on demand. The time comes either from a string passed to
 * seTimeYearMounth or from the clock plus a stored offset in setAddMode. startLocation drives one
 * LocationManager that is built when first needed. When isRefreshView is true, its listener
 * reverse-geocodes each fix into address and the location label, then stops the refresh spinner.
 * The geocode callback, the setters, the map click and checkSelect all share address, latitude and
 * longitude. createView must run before any other method, because it binds every child view.
 */
package com.alvevan.loop.widget.ownview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.common.support.utils.PreferencesUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.GeoCoderHelper;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.BaiduMapActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class NoteTopTimeAndLocationView extends BaseHolderView implements View.OnClickListener{

    private LocationManager locationManager;
    private GeoCoderHelper mGeoCoderHelper;
    /**
     * Starts from the GPS city name stored in preferences when this object is created; each
     * location fix overwrites it.
     */
    private String cityName = PreferencesUtil.getInstance().getGPSCityName();
    private TextView tv_time_year_month;
    private TextView tv_location;
    private LinearLayout ll_refresh_button;
    private LinearLayout ll_location_root;
    private LinearLayout llContanier;
    private RelativeLayout rlLocation;
    private ImageView iv_refresh_button;
    private Activity mActivity;
    private String currentTime;
    private String address;
    private double longitude;
    private double latitude;
    private Animation rotateAnimation;
    /**
     * Gates reverse geocoding: fixes that arrive while this is false only update cityName, leaving
     * address, coordinates and the label untouched. It is set through startLocationIsAddMode.
     */
    private boolean isRefreshView = false;

    @Override
    public View createView(Context context) {
        // setRootView is called here so all child fields are bound before the inflated view is
        // returned.
        View view = View.inflate(context, R.layout.note_header_locationlayout,null);
        setRootView(view);
        return view;
    }

    /**
     * Restores a known location without querying the device; the coordinates are kept for the map
     * screen opened from onClick.
     */
    public void setLocation(String address,double longitude,double latitude){
        setAddress(address);
        setLongitude(longitude);
        setLatitude(latitude);
        tv_location.setText(address);
    }

    /**
     * Parses the input as yyyy-MM-dd HH:mm:ss. If parsing yields null, the label keeps its old
     * text, although currentTime is still replaced by the raw string.
     */
    public void seTimeYearMounth(String currentTime){
        setCurrentTime(currentTime);
        Date date = AbDateUtil.getDateByFormat(currentTime, "yyyy-MM-dd HH:mm:ss");
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy 年 MM 月 dd 日 ");
            SimpleDateFormat sdfTime = new SimpleDateFormat(" HH:mm");
            String dateString = sdf.format(date) + getWeekDay(date) + sdfTime.format(date);
            tv_time_year_month.setText(dateString);
        }
    }

    /**
     * Current time is the device clock plus the millisecond offset stored under CorrentTimeChange
     * (0 when absent), so a stored 60000 shows 14:06 at a device time of 14:05. currentTime gets
     * the machine format, while the label gets the year-month-day form with weekday and
     * hour:minute.
     */
    public void setAddMode(boolean isShowLocation, boolean isShowRefresh) {
        Date curDate = new Date(System.currentTimeMillis());
        Long time = curDate.getTime() + AbSharedUtil.getLong(AbSharedUtil.SConstant.CorrentTimeChange,0L);
        curDate.setTime(time);
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 ");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        String dateString = sdf.format(curDate) + getWeekDay(curDate) + sdfTime.format(curDate);
        tv_time_year_month.setText(dateString);
        // Both toggles use GONE, so hidden parts take no layout space.
        ll_refresh_button.setVisibility(isShowRefresh ? View.VISIBLE : View.GONE);
        rlLocation.setVisibility(isShowLocation ? View.VISIBLE : View.GONE);
    }

    /**
     * 开始定位，是否是新增定位
     */
    public void startLocationIsAddMode(boolean isRefresh) {
        // Must be set before startLocation so the listener reads the intended value on the next
        // fix.
        this.isRefreshView = isRefresh;
        startLocation();//开始定位
    }

    /**
     * 设置最外层View的背景
     */
    public void setBackgroundResId(int resId){
        llContanier.setBackgroundResource(resId);
    }

    @Override
    public void setRootView(View view) {
        // The view must be inflated from an Activity context or this cast throws; the Activity is
        // later used to open the map screen.
        mActivity = (Activity) view.getContext();
        tv_time_year_month = (TextView) AbViewUtil.findView(view, R.id.tv_time_year_month);
        tv_location = (TextView) AbViewUtil.findView(view, R.id.tv_location);
        ll_refresh_button = (LinearLayout) AbViewUtil.findView(view, R.id.ll_refresh_button);
        iv_refresh_button = (ImageView) AbViewUtil.findView(view, R.id.iv_refresh_button);
        ll_location_root = (LinearLayout) AbViewUtil.findView(view, R.id.ll_location_root);
        llContanier = (LinearLayout) AbViewUtil.findView(view, R.id.llContanier);
        rlLocation = (RelativeLayout) AbViewUtil.findView(view, R.id.rlLocation);
        AbViewUtil.setOnclickLis(ll_location_root,this);
        AbViewUtil.setOnclickLis(ll_refresh_button,this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_location_root:
                // Without an address there is nothing to show on the map, so the click is ignored.
                if (TextUtils.isEmpty(address)) {
                    return;
                }
                // LatLng takes latitude first, the reverse of the argument order of setLocation.
                BaiduMapActivity.start(mActivity, new LatLng(latitude, longitude),false);
                break;
            case R.id.ll_refresh_button:
                // Starts a fresh fix and spins the refresh icon. The spin ends in stopAnimation,
                // which is reached from the geocode result or from the failure callback.
                startLocation();
                this.initRotateAnimation();
                iv_refresh_button.startAnimation(rotateAnimation);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化动画
     */
    private void initRotateAnimation() {
        // Cancels any earlier spinner so repeated taps do not leave an old animation running.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        // One full turn about the icon centre every 500 ms, repeated until cancelled; fillAfter
        // false lets the icon return to its resting angle.
        rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(false);
    }

    /**
     * 停止动画
     */
    private void stopAnimation(){
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        // clearAnimation detaches the animation from the icon even when the field was already
        // null.
        iv_refresh_button.clearAnimation();
    }

    private String getWeekDay(Date dt) {
        String weekDay = "";
        Calendar cal = new GregorianCalendar();
        cal.setTime(dt);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6; a
        // Monday yields 2, then 1, then 星期一.
        int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        switch (day) {
            case 0:
                weekDay = "星期日";
                break;
            case 1:
                weekDay = "星期一";
                break;
            case 2:
                weekDay = "星期二";
                break;
            case 3:
                weekDay = "星期三";
                break;
            case 4:
                weekDay = "星期四";
                break;
            case 5:
                weekDay = "星期五";
                break;
            case 6:
                weekDay = "星期六";
                break;
            default:
                break;
        }
        return weekDay;
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // A later call reuses the existing manager, deactivating it before activate(true) restarts
        // location updates.
        if (locationManager != null) {
            locationManager.deactive();
        } else {
            // Built only on the first call. The anonymous listener reads this view's fields, so
            // later changes to isRefreshView take effect without rebuilding it.
            locationManager = new LocationManager(BaseLibConfig.getContext(), new LocationManager.KKLocationListener() {
                @Override
                public void onLocationChanged(TopLocation topLocation) {
                    if (isRefreshView) {
                        // The geocoder is also created lazily and kept so onDestroy can release
                        // it.
                        if (mGeoCoderHelper == null) mGeoCoderHelper = new GeoCoderHelper();
                        mGeoCoderHelper.setOnGeoLocationLis(new GeoCoderHelper.onGeoLocationLis() {
                            @Override
                            public void geoLocationLis(int code, Map<String, String> geocodeInfo) {
                                // A positive code means the lookup succeeded and
                                // addressDescription holds a readable address; otherwise the
                                // address falls back to the raw coordinates, such as
                                // 当前位置(31.2,121.5).
                                if (code > 0) {
                                    address = geocodeInfo.get("addressDescription");
                                    tv_location.setText(address);
                                    stopAnimation();
                                } else {
                                    address = "当前位置" + "(" + latitude + "," + longitude + ")";
                                    tv_location.setText(address);
                                    stopAnimation();
                                }
                            }
                        });
                        // Coordinates are stored before the lookup starts so the fallback text in
                        // the callback shows this fix and not an earlier one.
                        longitude = topLocation.getLongitude();
                        latitude = topLocation.getLatitude();
                        mGeoCoderHelper.reverseGeoCode(topLocation.getLatitude(), topLocation.getLongitude());
                    }
                    // Updated on every fix, whatever the value of isRefreshView.
                    cityName = topLocation.getCityName();
                }

                @Override
                public void onLocationChangedFail(int code, String errorDescription) {
                    // The error is shown to the user and sent as a JSON map to the Umeng error
                    // report, then updates are deactivated so the failing request does not keep
                    // running.
                    stopAnimation();
                    AbToast.show("定位错误: " + errorDescription);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("type", "addnote");
                    map.put("code", code);
                    map.put("message", "定位错误:" + errorDescription);
                    MobclickAgent.reportError(BaseLibConfig.getContext(), AbJsonParseUtils.getJsonString(map));
                    if (locationManager != null) {
                        locationManager.deactive();
                    }
                }
            }, 5000);
        }
        locationManager.activate(true);
    }

    public void onDestroy(){
        // Releases location updates and the geocoder; the host has to call this on teardown, since
        // nothing here calls it.
        if(locationManager != null)
            locationManager.deactive();
        if (mGeoCoderHelper != null) {
            mGeoCoderHelper.destrotyGeo();
        }
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
     * 检查定位数据是否为空
     */
    public boolean checkSelect() {
        // Pre-submit check: a null or empty address shows a prompt and returns false.
        if (TextUtils.isEmpty(address)) {
            AbToast.show("未获取到您的位置信息");
            return false;
        }
        return true;
    }

}
