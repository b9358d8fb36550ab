/*
 * Lets the user pick a place on a map and hands it back to the calling screen as a LocationInfo
 * result. A device fix from LocationService, or the caller's "lanLng" and "address" extras,
 * decides where the map is centered. Each map center is reverse-geocoded into a list of nearby
 * POIs. The first or tapped POI is reverse-geocoded again to fill selectLocation, which the
 * header's confirm button returns with RESULT_OK. A separate search mode runs paged keyword
 * searches in currentCity, and scrolling the POI list animates the map and list header between two
 * sizes.
 */
package com.kakao.secretary.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.kakao.common.view.XRecyclerView;
import com.kakao.common.xRecycleView.OnItemClickListener;
import com.kakao.secretary.R;
import com.kakao.secretary.adapter.PoiListAdapter;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.model.LocationInfo;
import com.kakao.secretary.utils.KeyBoardUtils;
import com.kakao.secretary.utils.LocationService;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxCallBack;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.List;

/**
 * Acts as the location listener that startLocation registers with LocationService, so device fixes
 * arrive in onReceiveLocation.
 */
public class SendLocationActivity extends BaseActivity implements BDLocationListener {
    private RecyclerView recyclerView;
    private PoiListAdapter poiListAdapter;
    private RelativeLayout rlSearchLayout;
    private TextView tvSearchHit;
    private TextView tvCancel;
    private EditText etkeyWord;
    private XRecyclerView searchResultListView;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private LocationService locationService;
    private GeoCoder mSearch;
    private PoiSearch poiSearch;

    /**
     * These two mode values are only compared inside setUiMode.
     */
    private final int UI_MODE_NORMAL = 1;
    private final int UI_MODE_SEARCH = 2;
    /**
     * City used for keyword searches and forward geocoding. It is set from each device fix and
     * overwritten by every successful reverse-geocode of the map center, so after panning into
     * another city, searches run there.
     */
    private String currentCity;
    /**
     * Only the first fix after creation animates the camera, at zoom 16.
     */
    private boolean isFirstLoc = true; // 小圆点 -是不是第一次定位
    private ImageView ivCover;
    private PoiListAdapter searchResultAdapter;
    private ImageView ivLocate;
    /**
     * Once the locate button sets this, it is never cleared, so every later fix centers on the
     * device instead of originLatLng.
     */
    private boolean locateClick;
    /**
     * Coordinates passed in under the extra "lanLng"; while present and locate has not been
     * tapped, each fix centers on them rather than on the device.
     */
    private LatLng originLatLng;
    /**
     * Used to forward-geocode when no coordinates were passed, and compared with POI addresses in
     * the reverse-geocode result.
     */
    private String originAddress;
    /**
     * At most one instance is held; getLocationDetail destroys the previous one before creating
     * the next, and onDestroy releases the last.
     */
    private GeoCoder getPoinDetailGeoCoder;
    /**
     * Current list size state: true means the map is at rest and the list header is tall; it
     * starts that way to match the initial layout.
     */
    private boolean isRecyclerViewSmall = true;
    /**
     * Zero-based page of the keyword search; reset to 0 by a new search and incremented by each
     * load-more.
     */
    private int searchPageIndex = 0;
    private RelativeLayout rlMapLayout;
    private ImageView ivListTopView;
    /**
     * Stays null until a detail reverse-geocode succeeds, then the same object is reused and its
     * fields overwritten; confirm returns whatever it holds, null included.
     */
    private LocationInfo selectLocation;
    private boolean firstGeo = false;   // 第一次反地理编码时, 把转发的目标位置排到最前
    private LatLng firstGeLatLng = null;
    /**
     * Set when a POI row is tapped so the map move it causes does not reverse-geocode again and
     * replace the list; the next onMapStatusChangeFinish consumes it.
     */
    private boolean skipNextMapReload = false;



    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_send_location);
    }

    @Override
    protected void initView() {
        super.initView();
        // The header carries the confirm action that ends the screen with the current selection.
        headerBar=new HeaderBar(this);
        headerBar.setBackgroundColor(getResources().getColor(R.color.c_5391de)).
                setStatusBarFollow(true);
        headerBar.setTitle(getResources().getString(R.string.select_location));
        headerBar.setRightText("确认");
        headerBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller reads the result under the key "locationInfo"; if no detail lookup
                // has finished yet, the extra is null.
                Intent intent=new Intent();
                intent.putExtra("locationInfo",selectLocation);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mapView = findViewById(R.id.mapView);
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();

        tvCancel = findViewById(R.id.tvCancel);
        etkeyWord = findViewById(R.id.etkeyWord);
        tvSearchHit = findViewById(R.id.tvSearchHit);
        searchResultListView = findViewById(R.id.searchResultListView);
        // Pull-to-refresh is off, so the list only pages through load-more and the empty onRefresh
        // never runs.
        searchResultListView.setPullRefreshEnabled(false);
        searchResultListView = findViewById(R.id.searchResultListView);
        searchResultListView.setLayoutManager(new LinearLayoutManager(this));
        rlSearchLayout = findViewById(R.id.rlSearchLayout);

        ivCover = findViewById(R.id.ivCover);
        rlMapLayout = findViewById(R.id.rlMapLayout);
        ivListTopView = findViewById(R.id.ivListTopView);
        ivLocate = findViewById(R.id.ivLocate);

    }

    @Override
    protected void setListener() {
        super.setListener();
        ivCover.setOnClickListener(this);
        ivLocate.setOnClickListener(this);
        rlSearchLayout.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Shrinks the list when it is back at the top and not moving down, and expands it
        // otherwise; setRecyclerViewSize ignores calls that do not change the state.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Log.i("locdebug", "dy====" + dy);
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    // findFirstCompletelyVisibleItemPosition is 0 only when the first row is fully
                    // shown. For example, dy = 12 while still at the top goes to the else branch
                    // and expands the list, while dy = -8 at the top collapses it.
                    if (firstVisibleItemPosition == 0 && dy <= 0) {
                        Log.i("locdebug", "滑动到顶部");
                        setRecyclerViewSize(true);
                    } else {
                        setRecyclerViewSize(false);
                    }
                }
            }

        });
        searchResultListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Dragging the result list hides the soft keyboard so more results are
                        // visible.
                        KeyBoardUtils.KeyBoardHiddent(SendLocationActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
        searchResultListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page without clearing; onGetPoiResult appends it
                // because its page number is not 0.
                searchPageIndex =searchPageIndex+1;
                searchPoiByCity(false);
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            /**
             * 地图状态改变中
             * @param mapStatus 当前地图状态
             */
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            /**
             * 地图状态改变结束
             * 通过地图中心的地理位置进行反地理编码，刷新POI列表。
             * @param mapStatus 地图状态改变结束后的地图状态
             */

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // A POI tap has already loaded its detail and must keep the current list, so this
                // one map move is ignored.
                if (skipNextMapReload) {
                    skipNextMapReload = false;
                    return;
                }
                // After the user pans or zooms, the new center is reverse-geocoded, which clears
                // and refills the POI list, and the layout returns to its resting size.
                getPoiList(mapStatus.target, true);
                setRecyclerViewSize(true);
            }
        });
        etkeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box clears results and shows the cover again. Any other text starts a
                // fresh page-0 search on every edit. The setText("") in setUiMode for normal mode
                // also lands in the empty branch.
                if (TextUtils.isEmpty(etkeyWord.getText().toString())) {
                    searchResultAdapter.clear();
                    searchResultListView.setVisibility(View.GONE);
                    ivCover.setVisibility(View.VISIBLE);
                } else {
                    searchPoiByCity(true);
                }
            }
        });

        poiListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Highlights the row and sets the skip flag before moving the map, so the move
                // does not reload the list; then it fetches details that become selectLocation.
                PoiInfo poiInfo = poiListAdapter.getList().get(position);
                poiListAdapter.setSelectPosition(position);
                skipNextMapReload = true;
                setCenterPoint(poiInfo.location);
                getLocationDetail(poiInfo);
            }
        });
        searchResultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Picking a search hit leaves search mode and rebuilds the nearby-POI list around
                // that hit, which also selects its first entry.
                PoiInfo poiInfo = searchResultAdapter.getList().get(position);
                setCenterPoint(poiInfo.location);
                setUiMode(UI_MODE_NORMAL);
                getPoiList(poiInfo.location,true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent()!=null){
            // Both extras may be absent; showLocation then centers on the device fix.
            originLatLng = getIntent().getParcelableExtra("lanLng");
            originAddress = getIntent().getStringExtra("address");
        }

        // One geocoder serves both forward and reverse requests, and a single listener handles
        // both kinds of result.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(geoCoderResultListener);

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(getPoiSearchResultListener);
        poiListAdapter = new PoiListAdapter(this, R.layout.list_item_poi);
        recyclerView.setAdapter(poiListAdapter);

        // The search adapter uses the same row layout but keeps its own list, so search results
        // never disturb the nearby-POI list.
        searchResultAdapter = new PoiListAdapter(SendLocationActivity.this, R.layout.list_item_poi);
        RecyclerBuild recyclerBuild = new RecyclerBuild(searchResultListView)
                .setLinerLayout(true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(0));
        recyclerBuild.bindAdapter(searchResultAdapter, false);

    }

    private void startLocation() {
        // The service is created and the listener registered only once; start is requested on
        // every resume and every locate tap once permission is granted.
        if (locationService == null) {
            locationService = new LocationService(this);
            locationService.registerListener(this);
        }
        AbRxPermission.checkLocationPermission(this, new RxCallBack() {
            @Override
            public void onOk() {
                locationService.start();
            }

            @Override
            public void onCancel() {
                // Without permission no fix arrives, so the map stays where it is and only this
                // message is shown.
                AbToast.show("请打开定位权限");
            }

            @Override
            public void onNeverAsk(Activity context, String permission) {
                AbToast.show("请打开定位权限");
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Routes taps: the search bar enters search mode; cancel and the cover both return to normal
     * mode; locate forces centering on the device.
     */
    @Override public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rlSearchLayout) {
            setUiMode(UI_MODE_SEARCH);
        } else if (v.getId() == R.id.tvCancel) {
            setUiMode(UI_MODE_NORMAL);
        } else if (v.getId() == R.id.ivLocate) {
            locateClick = true;
            startLocation();
        } else if (v.getId() == R.id.ivCover) {
            setUiMode(UI_MODE_NORMAL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Each resume requests a new fix; onPause stops the service again.
        startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (locationService != null) {
            locationService.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view and every search object so no callbacks reach a finished activity.
        mapView.onDestroy();
        mSearch.destroy();
        poiSearch.destroy();
        if (getPoinDetailGeoCoder != null) {
            getPoinDetailGeoCoder.destroy();
        }
        if (locationService != null) {
            locationService.stop();
            locationService.unregisterListener(this);
        }
    }

    @Override
    public void onReceiveLocation(final BDLocation location) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only these three location types count as failure; any other type, including a
                // cached or offline fix, is shown. Stopping the service keeps it to one fix per
                // start.
                if (location != null && location.getLocType() != BDLocation.TypeServerError
                        && location.getLocType() != BDLocation.TypeNetWorkException
                        && location.getLocType() != BDLocation.TypeCriteriaException) {
                    if (locationService != null) {
                        locationService.stop();
                    }
                    showLocation(location);
                } else {
                    ToastUtils.showMessage(SendLocationActivity.this, "定位失败");
                }
            }
        });
    }

    @Override public void onConnectHotSpotMessage(String s, int i) {

    }

    private void showLocation(BDLocation location) {
        currentCity = location.getCity();
        // Shows the blue dot at the fix with its accuracy radius, and direction fixed at 0.
        mBaiduMap.setMyLocationEnabled(true);
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(0)// 此处设置开发者获取到的方向信息，顺时针0-360
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);

        // The animated move runs once; the immediate setCenterPoint below also recenters on every
        // fix.
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(16.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        Log.i("locdebug", "showLocation-thread" + Thread.currentThread().getName());
        // Decides the center. For example, when opened with coordinates, the first fix centers on
        // them; after locate is tapped, fixes center on the device. Without coordinates the device
        // position is always used.
        if (locateClick || originLatLng == null) {
            setCenterPoint(new LatLng(location.getLatitude(), location.getLongitude()));
            getPoiList(new LatLng(location.getLatitude(), location.getLongitude()), true);
        } else {
            setCenterPoint(originLatLng);
            getPoiList(originLatLng, true);
        }
        // If only an address was passed and a city is known, it is forward-geocoded. A successful
        // result recenters the map and reloads the list in onGetGeoCodeResult, replacing the
        // device-centered list.
        if (originLatLng == null && !TextUtils.isEmpty(originAddress) && !TextUtils.isEmpty(currentCity)) {
            mSearch.geocode(new GeoCodeOption()
                    .address(originAddress)
                    .city(currentCity));
        }
    }

    /**
     * Normal mode clears the search text, which through the text watcher also empties the results
     * and hides the result list. Search mode hides the header and focuses the box with the
     * keyboard open.
     */
    private void setUiMode(int mode) {
        if (mode == UI_MODE_NORMAL) {
            KeyBoardUtils.KeyBoardHiddent(this);
            headerBar.setVisibility(View.VISIBLE);
            etkeyWord.setText("");
            tvSearchHit.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            etkeyWord.setVisibility(View.GONE);
            ivCover.setVisibility(View.GONE);
            searchResultListView.setVisibility(View.GONE);
        } else if (mode == UI_MODE_SEARCH) {
            headerBar.setVisibility(View.GONE);
            tvSearchHit.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            etkeyWord.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.VISIBLE);
            etkeyWord.requestFocus();
            KeyBoardUtils.KeyBoardOpen(this, etkeyWord);
        }
    }

    private void searchPoiByCity(boolean isNewSearch) {
        // A new search clears results and restarts at page 0. If no city is known yet, nothing is
        // sent, but the clear has already happened.
        if (isNewSearch) {
            searchResultAdapter.clear();
            searchPageIndex = 0;
        }
        if (TextUtils.isEmpty(currentCity)) {
            return;
        }
        Log.i("locdebug", "currentCity=" + currentCity);
        // With 20 results per page, page n covers results 20n to 20n+19; for example, page 2
        // returns results 40 to 59.
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(currentCity)
                .keyword(etkeyWord.getText().toString())
                .pageCapacity(20)
                .pageNum(searchPageIndex));
    }

    /**
     * Clearing first means no stale POIs are shown while the asynchronous reverse-geocode runs;
     * the list is refilled in geoCoderResultListener.
     */
    private void getPoiList(LatLng ll, boolean isNeedClear) {
        Log.i("locdebug", "getPoiList-thread" + Thread.currentThread().getName());
        if (isNeedClear) {
            poiListAdapter.clear();
        }
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }

    /**
     * Shared callbacks for mSearch: a forward-geocode result recenters the map, and a
     * reverse-geocode result rebuilds the POI list and default selection.
     */
    OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A failed forward geocode is ignored, so the map keeps its fix-based center.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getLocation() == null) {
                return;
            }
            setCenterPoint(result.getLocation());
            getPoiList(result.getLocation(), true);
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            // Keeps currentCity in step with the city under the map center, so later keyword
            // searches use it.
            if (result.getAddressDetail() != null) {
                currentCity = result.getAddressDetail().city;
            }
            List<PoiInfo> poiList = result.getPoiList();
            if (firstGeo&&poiList!=null){
                firstGeo = false;
                for (PoiInfo poiInfo: poiList
                     ) {
                    if (poiInfo.address!=null&&poiInfo.address.equals(originAddress)){
                        poiList.remove(poiInfo);
                        poiList.add(0,poiInfo);
                    }
                }
            }
            // Replaces the list, highlights row 0 and requests its details, so a non-empty list
            // always gives a default selection. An empty or null list leaves selectLocation at its
            // previous value.
            poiListAdapter.clear();
            poiListAdapter.appendToList(poiList);
            poiListAdapter.setSelectPosition(0);
            if (poiList != null && poiList.size() > 0) {
                PoiInfo poiInfo = poiList.get(0);
                getLocationDetail(poiInfo);
            }

        }
    };

    OnGetPoiSearchResultListener getPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // The load-more footer is stopped before the error check, so it also stops when a page
            // fails.
            searchResultListView.loadMoreComplete();
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            List<PoiInfo> poiInfos = result.getAllPoi();
            // Results are appended so load-more pages accumulate; a first page replaces the list.
            if (result.getCurrentPageNum() == 0) {
                searchResultAdapter.clear();
            }
            searchResultAdapter.appendToList(poiInfos);
            // Showing results hides the cover, which is only visible while the search box is
            // empty.
            searchResultListView.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.GONE);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {

        }
    };

    /**
     * Jumps to the point at zoom 16 without animation, unlike the animated first-fix move.
     */
    private void setCenterPoint(LatLng ll) {
        MapStatus mapStatus = new MapStatus.Builder()
                .target(ll)
                .zoom(16)
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * Builds selectLocation from a POI. The previous geocoder is destroyed before a new one is
     * made, so at most one request is held at a time.
     */
    private void getLocationDetail(final PoiInfo poiInfo) {
        if (getPoinDetailGeoCoder != null) {
            getPoinDetailGeoCoder.destroy();
        }
        getPoinDetailGeoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {

                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                if (selectLocation==null){
                    selectLocation=new LocationInfo();
                }
                // Name and address come from the POI itself; coordinates, city, district and
                // province come from the reverse-geocode. If the result has no location, the
                // latitude and longitude keep values from an earlier selection.
                selectLocation.targetAddrDetail=poiInfo.address;
                selectLocation.targetAddrName=poiInfo.name;
                if (reverseGeoCodeResult.getLocation()!=null){
                    selectLocation.targetAddrLat=reverseGeoCodeResult.getLocation().latitude;
                    selectLocation.targetAddrLng=reverseGeoCodeResult.getLocation().longitude;
                }
                if (reverseGeoCodeResult.getAddressDetail()!=null){
                    selectLocation.targetCity=reverseGeoCodeResult.getAddressDetail().city;
                    selectLocation.targetCityRegion=reverseGeoCodeResult.getAddressDetail().district;
                    selectLocation.province=reverseGeoCodeResult.getAddressDetail().province;
                }
            }
        };
        getPoinDetailGeoCoder.setOnGetGeoCodeResultListener(listener);
        getPoinDetailGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(poiInfo.location));
    }

    /**
     * Guards against overlapping size animations. It is cleared when one starts and set again at
     * its end, and requests made in between are dropped, not queued, so the size can lag until the
     * next scroll.
     */
    boolean isAnimEnd = true;

    /**
     * Animates the map and list header together for 300 ms. For example, if dip2px(120) gives 360
     * px, expanding moves the map up by 180 px and shrinks the header by 360 px. Collapsing moves
     * the map back to 0 and grows the header by 360 px.
     */
    private void setRecyclerViewSize(boolean isSmall) {
        if (isRecyclerViewSmall != isSmall && isAnimEnd) {
            isAnimEnd = false;
            isRecyclerViewSmall = isSmall;
            int length = ScreenUtil.dip2px(120);
            ObjectAnimator translationYAnimator = null;
            if (isSmall) {
                 translationYAnimator = ObjectAnimator.ofFloat(rlMapLayout, "translationY", 0)
                        .setDuration(300);
            } else {
                 translationYAnimator = ObjectAnimator.ofFloat(rlMapLayout, "translationY", -length/2)
                        .setDuration(300);
            }

            final ViewGroup.LayoutParams layoutParams = ivListTopView.getLayoutParams();
            ValueAnimator heightAnimator = null;
            if (isSmall) {
                 // Heights are relative to the current header height, so an expand followed by a
                 // collapse returns it to its starting value.
                 heightAnimator = ValueAnimator.ofInt(layoutParams.height, layoutParams.height + length);
            } else {
                 heightAnimator = ValueAnimator.ofInt(layoutParams.height, layoutParams.height - length);
            }

            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator ani) {
                    // 获取当前属性动画执行到的值，并将这个值设置给列表顶部View的高度
                    int curHeight = (int) ani.getAnimatedValue();
                    ivListTopView.getLayoutParams().height = curHeight;
                    ivListTopView.requestLayout();// 请求重新布局
                }
            });
            heightAnimator.setDuration(300);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translationYAnimator, heightAnimator);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimEnd = true;
                }

                @Override public void onAnimationCancel(Animator animation) {

                }

                @Override public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        }
    }
}
