/*
 * Shows a point passed in by start() as a marker on a Baidu map, looks up its address, and lets
 * the user open the point in a third-party map app. initHeaderBar reads the title mode. initData
 * reads the point, creates the GeoCoder and schedules the first reverse lookup 500 ms later, then
 * centres the map and sets its zoom. The lookup result fills the header and text views and shows
 * the navigation button, whose popup converts the point for the chosen app. onDestroy tears down
 * the Handler, the GeoCoder and the MapView.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.alvevan.loop.R;
import com.alvevan.loop.utils.MapHelper;

public class BaiduMapActivity extends CBaseActivity implements OnGetGeoCoderResultListener {

    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Extra keys shared by start() and by the reads in initHeaderBar and initData.
     */
    private static final String LOACTION_KEY = "location";
    private static final String NORMAL_KEY = "isclubkey";
    /**
     * The point to show, read in initData. The marker, every reverse lookup and the popup all use
     * it.
     */
    private LatLng latLng;
    private GeoCoder geoCoder;
    private ImageView imgToMap;

    LinearLayout ll_location;
    TextView tv_describe;
    TextView tv_address;
    /**
     * Chooses the header title: "位置" when true and "记事位置" otherwise.
     */
    private boolean isNormal = false;
    /**
     * Schedules the delayed lookups. onDestroy removes all its callbacks so that a pending lookup
     * never reaches a destroyed GeoCoder.
     */
    private final Handler handler = new Handler();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_baidu_map);
    }

    @Override
    public void initHeaderBar() {
        isNormal = getIntent().getBooleanExtra(NORMAL_KEY, false);
        headerBar = new HeaderBar(this);
        headerBar.setTitle(isNormal?"位置":"记事位置")
                .setNavigationBackButton(R.drawable.btn_back)
                .setTitleTextColor(getResources().getColor(R.color.cl_333333))
                .setBackgroundColor(getResources().getColor(R.color.sys_white));
        headerBar.setStatusBarTrans(true);
    }

    @Override
    protected void initView() {
        mapView = findViewById(R.id.map);
        imgToMap = findViewById(R.id.img_to_map);
        baiduMap = mapView.getMap();
        mapView.showScaleControl(false);//比例尺控件
        mapView.showZoomControls(false);//缩放控件
        ll_location = findViewById(R.id.ll_location);
        tv_describe = findViewById(R.id.tv_describe);
        tv_address = findViewById(R.id.tv_address);
    }

    @Override
    protected void initData() {
        latLng = getIntent().getParcelableExtra(LOACTION_KEY);
        // The GeoCoder and its listener must exist before startGeoCode, because the posted
        // runnable reads this field.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        startGeoCode();
        setupBaiduMap();
        // The location panel starts fully transparent and fades in over 500 ms.
        ll_location.setAlpha(0f);
        ll_location.animate()
                .alpha(1f)
                .setDuration(500)
                .start();
    }

    private void startGeoCode(){
        // The lookup runs 500 ms later rather than at once, and its result arrives in
        // onGetReverseGeoCodeResult.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(latLng));
            }
        },500);
    }

    private void setupBaiduMap() {
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_gcoding);
        MarkerOptions option = new MarkerOptions()
                .icon(bitmap)
                .position(latLng);
        // The marker is added first, then the map is animated to the point and its status is set
        // to zoom level 15.
        baiduMap.addOverlay(option);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(update);

        //设置地图级别
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
    }

    @Override
    protected void setListener() {
        imgToMap.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showPop();
            }
        });
    }

    /**
     * The point travels as a Parcelable extra under LOACTION_KEY. If it is missing, latLng is null
     * for the marker, the lookups and the popup.
     */
    public static void start(Activity activity, LatLng latLng,boolean isNormal) {
        Intent intent = new Intent(activity, BaiduMapActivity.class);
        intent.putExtra(LOACTION_KEY, latLng);
        intent.putExtra(NORMAL_KEY,isNormal);
        activity.startActivity(intent);
    }

    protected void showPop() {
        IMButtomPopup buttomPopup = new IMButtomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, new IMButtomPopup.OnPopupItemOnClickListener() {
            @Override
            public void onPopupItemClick(IMActionPopupItem popupItem, int position) {
                //默认百度转高德
                LatLng gLatlng = latLng;
                // Example: Tencent (1) and Gaode (2) get the point after MapHelper.BD09ToGCJ02,
                // while Baidu (3) gets the original point unchanged.
                if (popupItem.mItemValue != 3 ){
                    gLatlng = MapHelper.BD09ToGCJ02(latLng);
                }
                // Each case opens the app only if MapHelper reports it installed, and otherwise
                // shows a toast. The start is passed as 0, 0 with a null name, and the destination
                // name is the address text from the lookup.
                switch (popupItem.mItemValue) {
                    case 1:
                        //腾讯
                        if (MapHelper.isTencentMapInstalled()){
                            MapHelper.openTencentMap(BaiduMapActivity.this,0,0,null,
                                    gLatlng.latitude,gLatlng.longitude,tv_address.getText().toString());
                        }else {
                            AbToast.show("未安装腾讯地图!");
                        }
                        break;
                    case 2:
                        //高德导航
                        if (MapHelper.isGdMapInstalled()){
                            MapHelper.openGaoDeNavi(BaiduMapActivity.this,0,0,null,
                                    gLatlng.latitude,gLatlng.longitude,tv_address.getText().toString());
                        }else {
                            AbToast.show("未安装高德地图!");
                        }
                        break;
                    case 3:
                        //百度导航
                        if (MapHelper.isBaiduMapInstalled()){
                            MapHelper.openBaiDuNavi(BaiduMapActivity.this,0,0,null,
                                    gLatlng.latitude,gLatlng.longitude,tv_address.getText().toString());
                        }else {
                            AbToast.show("未安装百度地图!");
                        }
                        break;
                }
            }
        });

        // The third argument of each item is the value that the switch above reads: 1, 2 and 3.
        buttomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =" + "#333333" + ">" +
                "腾讯地图" + "</font>"), false,1,false));
        buttomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =" + "#333333" + ">" +
                "高德地图" + "</font>"), false,2,false));
        buttomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =" + "#333333" + ">" +
                "百度地图" + "</font>"), false,3,false));

        buttomPopup.setCancleBtn(Html.fromHtml("<font color =" + "#333333" + ">" +
                getResources().getString(R.string.cancel) + "</font>"));

        buttomPopup.showPop(BaiduMapActivity.this);
    }

    /**
     * Forward geocoding is never requested here, so this callback stays empty.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A failed lookup is shown and not repeated. An empty address without an error starts
        // another lookup, so lookups repeat every 500 ms until the service returns an address.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            AbToast.show("获取地址失败");
        } else if (TextUtils.isEmpty(reverseGeoCodeResult.getAddress())){
            startGeoCode();
        }else {
            // The semantic description becomes both the header title and the description line. The
            // address goes into tv_address, which the popup passes to the map apps.
            headerBar.setTitle(reverseGeoCodeResult.getSematicDescription());
            imgToMap.setVisibility(View.VISIBLE);
            tv_describe.setText(reverseGeoCodeResult.getSematicDescription());
            tv_address.setText(reverseGeoCodeResult.getAddress());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs the activity's resume and pause forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending lookup is removed before the GeoCoder is destroyed, and the map view is
        // released last.
        handler.removeCallbacksAndMessages(null);
        geoCoder.destroy();
        mapView.onDestroy();
    }
}
