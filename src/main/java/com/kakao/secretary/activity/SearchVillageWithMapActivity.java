/*
 * Lets the user find a place by keyword with Baidu POI search, see it on the map, and return it as
 * a VillageBean. Each edit to the search box starts a search limited to mCity. Successful results
 * fill the list through refreshUI, and tapping a row hides the list and shows a detail panel plus
 * a map marker through setLocation. The submit button returns the picked bean under
 * SearchVillageActivity.PARAM_VILLAGE_INFO. The location service runs from onStart to onStop and
 * stops after its first fix. The MapView's pause, resume and destroy follow the activity's.
 */
package com.kakao.secretary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.xRecycleView.OnItemClickListener;
import com.kakao.secretary.R;
import com.kakao.secretary.adapter.MapSearchHouseAdapter;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.model.VillageBean;
import com.kakao.secretary.utils.KeyBoardUtils;
import com.kakao.secretary.utils.LocationService;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索小区（列表）
 */
public class SearchVillageWithMapActivity extends BaseActivity implements BDLocationListener {

    /**
     * Holds the opening search text; when it is present and non-empty, onCreate fills the box and
     * searches at once.
     */
    public static String SEARCH_NAME  = "search_name";

    /**
     * The latest query text; refreshUI hands it to the adapter along with each result list.
     */
    private String       key          = "";

    private MapView mapView;
    private EditText edt_search;
    private RecyclerView rv_village;
    private BaiduMap mBaiduMap;
    private PoiSearch mPoiSearch;
    /**
     * Every POI search is limited to this city, and nothing in this class reassigns it, so
     * location fixes never change the search area.
     */
    private String mCity = "杭州";

    private LocationService locationService;

    private LinearLayout ll_select;
    private TextView tv_name;
    private TextView tv_address;
    private XiaoGuanButton btn_submit;

    /**
     * The row last picked from the list. It stays null until a pick, and while it is null submit
     * shows a hint instead of returning.
     */
    private VillageBean villageBean;

    private MapSearchHouseAdapter mapSearchHouseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_village_with_map);
        headerBar = new HeaderBar(this);
        mapView = (MapView) findViewById(R.id.map_view);
        edt_search = (EditText) findViewById(R.id.edt_search);
        rv_village = (RecyclerView) findViewById(R.id.rv_village);

        ll_select = (LinearLayout) findViewById(R.id.ll_select);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        btn_submit = (XiaoGuanButton) findViewById(R.id.btn_submit);

        // Both objects need mContext and must exist before setOnListener and onStart use them.
        mapSearchHouseAdapter = new MapSearchHouseAdapter(mContext);
        locationService = new LocationService(mContext);

        new RecyclerBuild(rv_village).setLinerLayout(true).setItemSpaceWithMargin(-1, -1, -1).bindAdapter
                (mapSearchHouseAdapter, false);

        //隐藏百度地图 默认标志
        mapView.getChildAt(1).setVisibility(View.INVISIBLE);
        mapView.getChildAt(2).setVisibility(View.INVISIBLE);
        mapView.getChildAt(3).setVisibility(View.INVISIBLE);
        mBaiduMap = mapView.getMap();
        headerBar.setTitle(getString(R.string.title_village_location));
        headerBar.setBackgroundColor(getResources().getColor(R.color.c_5391de));
        headerBar.setStatusBarFollow(true);
        // 初始化搜索模块
        mPoiSearch = PoiSearch.newInstance();
        // The text is set before setOnListener adds the TextWatcher, so only the explicit
        // search(key) call runs here; setSelection puts the cursor after the text.
        if (getIntent().hasExtra(SEARCH_NAME)) {
            String name = getIntent().getStringExtra(SEARCH_NAME);
            if (!AbStringUtils.isNull(name)) {
                edt_search.setText(name);
                edt_search.setSelection(name.length());
                ll_select.setVisibility(View.GONE);
                key = name;
                search(key);
            }
        }
        setOnListener();
    }

    private void setOnListener() {
        btn_submit.setOnClickListener(this);
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            public void onGetPoiResult(PoiResult result) {
                // Results are applied only for an error-free search with at least one POI;
                // otherwise the list keeps its previous rows.
                if (result.error == SearchResult.ERRORNO.NO_ERROR && result.getAllPoi() != null && result.getAllPoi().size() > 0) {
                    rv_village.setVisibility(View.VISIBLE);
                    refreshUI(result.getAllPoi());

                }
            }

            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }

        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the box, hides the detail panel and searches
                // again with the full current text.
                ll_select.setVisibility(View.GONE);
                key = editable.toString();
                search(key);
            }
        });
        mapSearchHouseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The picked row is kept for submit, the keyboard and list are hidden, and the
                // detail panel and marker show the place.
                villageBean = (VillageBean) o;
                if (villageBean != null) {
                    KeyBoardUtils.KeyBoardHiddent(SearchVillageWithMapActivity.this);
                    rv_village.setVisibility(View.GONE);
                    ll_select.setVisibility(View.VISIBLE);
                    tv_name.setText(AbStringUtils.nullOrString(villageBean.getTitle()));
                    tv_address.setText(AbStringUtils.nullOrString(villageBean.getAddress()));
                    setLocation(new LatLng(villageBean.getLatitude(), villageBean.getLongitude()));
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_submit) {
            // Submit returns only after a row has been picked; the key matches the one
            // SearchVillageActivity reads in onActivityResult.
            if (villageBean != null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(SearchVillageActivity.PARAM_VILLAGE_INFO, villageBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }else {
                AbToast.show(getString(R.string.tip_choose_location));
            }

        }
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    private void search(String key) {
        // Results come back through the listener registered in setOnListener, not from this call.
        mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity).keyword(key));
    }

    private void refreshUI(List<PoiInfo> pois) {
        if (pois != null && pois.size() > 0) {
            List<VillageBean> data = new ArrayList<>();
            for (PoiInfo info : pois) {
                // A POI without a location still gets a row, but only its title and address are
                // set.
                if (info.location != null) {
                    VillageBean bean = new VillageBean();
                    bean.setTitle(info.name);
                    bean.setAddress(info.address);
                    bean.setLatitude(info.location.latitude);
                    bean.setLongitude(info.location.longitude);
                    data.add(bean);
                } else {
                    VillageBean bean = new VillageBean();
                    bean.setTitle(info.name);
                    bean.setAddress(info.address);
                    data.add(bean);
                }
            }
            // The adapter gets the current key together with the new rows.
            mapSearchHouseAdapter.setKey(key);
            mapSearchHouseAdapter.clearTo(data);
        } else {
            mapSearchHouseAdapter.clear();
        }
    }

    private void setLocation(LatLng latLng) {
        if (latLng != null && mBaiduMap != null) {
            // Old overlays are cleared for any non-null point, so a point that fails the positive
            // check leaves an empty map. E.g. (30.2, 120.1) gets a marker and zoom 15, while (0,
            // 0) only clears.
            mBaiduMap.clear();
            if (latLng.latitude > 0 && latLng.longitude > 0) {
                BitmapDescriptor endBd = BitmapDescriptorFactory.fromResource(R.drawable.icon_search_blue);
                MarkerOptions overlayOptions = new MarkerOptions().position(latLng).icon(endBd).draggable(true);
                mBaiduMap.addOverlay(overlayOptions);
                MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(15).build());
                mBaiduMap.setMapStatus(msu);
            }
        }

    }

    @Override
    @Instrumented
    public void onReceiveLocation(BDLocation location) {
        VdsAgent.onReceiveLocation(this, location);
        // Stopping on the first callback means the map is centred at most once per onStart.
        locationService.stop();
        LatLng ll = null;
        if (location != null) {
            // Only a fix whose city code equals this fixed value centres the map; any other fix or
            // a null location passes null, which setLocation ignores.
            if ("112".equals(location.getCityCode())) {
                ll = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
        setLocation(ll);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册监听函数
        locationService.registerListener(this);
        // The listener is registered before start so the first fix can be delivered; onStop undoes
        // both.
        locationService.start();
    }

    @Override
    protected void onStop() {
        locationService.unregisterListener(this); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the map makes any later setLocation call do nothing; PoiSearch and the MapView
        // are then released.
        mBaiduMap = null;
        mPoiSearch.destroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView is paused and resumed along with the activity.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

}
