/*
 * Location picker backed by the device location and Baidu map search. Each location fix updates
 * the current coordinates. Until a reverse geocode returns points of interest, each fix triggers
 * one, and its POI list fills the list while the search box is empty. Typing starts a nearby
 * keyword search around the latest coordinates, 15 results per page within 1000 m; pulling up
 * fetches further pages, which are appended. A header row offers either "no location" or the typed
 * text. Tapping any row returns result code 1000 with latitude, longitude, title and address.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.LocationSelectAdapter;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地点选择
 * 
 */
public class ActivityLocationSelect extends BaseNewActivity implements
		LocationManager.KKLocationListener, AdapterView.OnItemClickListener,
		OnGetGeoCoderResultListener {

	private HeadBar headBar;
	private PullToRefreshListView pullToRefreshListView;
	private ListView lVi;
	private EditText edtText_search;
	private LocationSelectAdapter adapter;
	/**
	 * Holds the POIs from the last successful reverse geocode. It is shown again whenever the
	 * keyword is cleared, and stays null until such a geocode arrives.
	 */
	private List<PoiInfo> list;
	/**
	 * latitude and longitude are the centre of every nearby search. They change on each location
	 * fix and when a POI row is picked, and are 0.0 before the first fix.
	 */
	private double latitude;
	private double longitude;
	private LocationManager locationManager;
	private String nowAddpoint;
	/**
	 * PoiSearch实例
	 */
	private PoiSearch poiSearch;
	private GeoCoder mGeoSearch;

	private View headView;
	private TextView addressNameTv;
	private TextView detailAddressTv;
	private ImageView icoAddPoiIv;
	private ImageView icoSelectedIv;
	/**
	 * The current search text, set on every text change. It is null before the first change, which
	 * isNullOrEmpty treats as no keyword.
	 */
	private String keyWord;
	private static final int TYPE_KEYWORD = 1;
	private static final int TYPE_NO_KEYWORD = 2;
	private static final int MAX_COUNT = 3;

	/**
	 * Stays true until a reverse geocode yields a POI list, so failed geocodes are retried on the
	 * next location fix.
	 */
	private boolean locOnce = true;

	/**
	 * 搜索半径，单位是米
	 */
	private int radius = 1000;
	/**
	 * page总容量
	 */
	private int capacity = 15;
	/**
	 * loc_page is the page passed to the search: reset to 1 on each text change and advanced by
	 * requestData. totalPage comes from the last successful result.
	 */
	private int loc_page = 1;
	private int totalPage = 0;
	/**
	 * Chooses whether onGetPoiResult appends to the list or replaces it.
	 */
	private boolean isLoadMore = false;

	@Override
	public void onReceive(BaseResponse baseResponse) {
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_location_select);

	}

	@Override
	protected void initView() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
		// The mode is set to DISABLED again in setListener, so pull-up stays off until a keyword
		// is typed.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lVi = pullToRefreshListView.getRefreshableView();

		headBar = (HeadBar) findViewById(R.id.title_head);
		edtText_search = (EditText) findViewById(R.id.edtText_search);
		// The header row is inflated without a parent and added above the adapter rows.
		// onItemClick treats position 1 as this header and position n ≥ 2 as adapter item n − 2,
		// so one row precedes it.
		headView = LayoutInflater.from(this).inflate(
				R.layout.item_location_select, null);

		addressNameTv = (TextView) headView.findViewById(R.id.addressNameTv);
		detailAddressTv = (TextView) headView
				.findViewById(R.id.detailAddressTv);
		icoAddPoiIv = (ImageView) headView.findViewById(R.id.ico_item_loc_add);
		icoSelectedIv = (ImageView) headView
				.findViewById(R.id.ico_item_loc_selected);

	}

	@Override
	protected void initData() {
		nowAddpoint = getIntent().getStringExtra("nowAddpoint");
		headBar.setTitleTvString("选择地点");

		locationManager = new LocationManager(this, this,
				1800000);
		locationManager.activate(true);
		// 初始化POI信息查询实例
		poiSearch = PoiSearch.newInstance();
		mGeoSearch = GeoCoder.newInstance();
		// The adapter receives the activity's handler and the "nowAddpoint" extra from the
		// launching Intent.
		adapter = new LocationSelectAdapter(this, handler, nowAddpoint);

		setNotShowItem();

		lVi.addHeaderView(headView);
		lVi.setAdapter(adapter);

	}

	@Override
	protected void setListener() {
		lVi.setOnItemClickListener(this);
		// 设置查询结果监听者
		poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
		mGeoSearch.setOnGetGeoCodeResultListener(this);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Another page is requested only while loc_page ≤ totalPage; otherwise the
						// pull just ends its indicator. isLoadMore makes the result append instead
						// of replace.
						if (loc_page <= totalPage) {
							isLoadMore = true;
							requestData();
						} else {
							refreshView.onRefreshComplete();
						}
					}

				});
		edtText_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// Every edit restarts from page 1 in replace mode, so results from an earlier
				// keyword are discarded.
				isLoadMore = false;
				loc_page = 1;
				keyWord = s.toString();
				// With no keyword, the header returns to "no location", the list shows the
				// reverse-geocode POIs (the field list, possibly still null) and pull-up is
				// disabled.
				if (StringUtil.isNullOrEmpty(keyWord)) {
					setNotShowItem();
					adapter.clearTo(list);
					pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				} else {
					// With a keyword, the header offers the typed text itself as a custom place,
					// and page 1 of the nearby search is requested.
					setSelfDefItem();
					nearbySearch(loc_page, keyWord);
					pullToRefreshListView
							.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void setNotShowItem() {
		// Header state for sending without a location: blue label, with detail text and both icons
		// hidden.
		addressNameTv.setText("不显示位置");
		addressNameTv.setTextColor(Color.parseColor("#0091e8"));
		detailAddressTv.setVisibility(View.GONE);
		icoAddPoiIv.setVisibility(View.GONE);
		icoSelectedIv.setVisibility(View.GONE);
	}

	private void setSelfDefItem() {
		// Header state for a custom place named by the keyword: grey text, an "use this text" hint
		// and the add icon.
		addressNameTv.setText(keyWord);
		addressNameTv.setTextColor(Color.parseColor("#999999"));
		detailAddressTv.setVisibility(View.VISIBLE);
		icoAddPoiIv.setVisibility(View.VISIBLE);
		icoSelectedIv.setVisibility(View.GONE);
		detailAddressTv.setText("使用此文字发表");
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		PoiInfo item = null;
		String title = "";
		String address = "";
		// Picking the header returns its label (the no-location text or the keyword) with an empty
		// address. The latitude and longitude sent are whatever was last set: the latest fix or an
		// earlier pick.
		if (position == 1) {
			title = addressNameTv.getText().toString();
		} else {
			// A null item leaves the title and address empty but still finishes with a result.
			item = adapter.getList().get(position - 2);
			if (item != null) {
				latitude = item.location.latitude;
				longitude = item.location.longitude;
				title = item.name;
				address = item.address;
			}
		}
		Intent intent = new Intent();
		intent.putExtra("Lat", latitude);
		intent.putExtra("Lng", longitude);
		intent.putExtra("AddPosition", title);
		intent.putExtra("Address", address);
		// The caller reads result code 1000 and the Lat, Lng, AddPosition and Address extras.
		setResult(1000, intent);
		// The keyboard is hidden before finishing so it does not stay open over the previous
		// screen.
		PublicUtils.KeyBoardHiddent((Activity) context);
		finish();
	}

	// 定位到当前坐标
	@Override
	public void onLocationChanged(TopLocation aMapLocation) {

		longitude = aMapLocation.getLongitude();
		latitude = aMapLocation.getLatitude();
		LatLng ll = new LatLng(latitude, longitude);
		// A reverse geocode is requested only until one succeeds; later fixes just move the search
		// centre.
		if (locOnce) {
			// 反地理编码查询示例
			mGeoSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
		}

	}

	@Override
	public void onLocationChangedFail(int errorCode, String errorInfo) {
		// A location failure is reported to Umeng as JSON with type "addnote", the error code and
		// the message; the screen shows nothing.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", "addnote");
		map.put("code", errorCode);
		map.put("message", errorInfo);
		MobclickAgent.reportError(BaseLibConfig.getContext(),
				AbJsonParseUtils.getJsonString(map));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// poiSearch is nulled after destroy, so the null check in nearbySearch skips any search
		// requested afterwards.
		if (null != poiSearch) {
			poiSearch.destroy();
			poiSearch=null;
		}
	}

	/**
	 * 批量查询
	 */

	private void nearbySearch(int pageNumber, String keyword) {
		// Centres the search on the current coordinates, with the given keyword, capacity per
		// page, radius in metres and page number.
		PoiNearbySearchOption strOption = new PoiNearbySearchOption();
		strOption
				.location(new LatLng(latitude, longitude))
				.keyword(keyword)
				.pageCapacity(capacity)
				.radius(radius)
				.pageNum(pageNumber); // 分页编号
		if(null!=poiSearch)
		poiSearch.searchNearby(strOption);
		// 发起nearby检索请求
	}

	/**
	 * POI检索结果监听者
	 * 
	 */
	private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {

		/**
		 * 获取POI检索结果
		 * 
		 * @param result
		 *            poi检索结果类
		 */
		public void onGetPoiResult(PoiResult result) {
			// A null or failed result leaves the list and totalPage unchanged, but the refresh
			// indicator is still completed below.
			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
				totalPage = result.getTotalPageNum();
				// This local list shadows the field list, so search results never replace the
				// stored reverse-geocode POIs.
				List<PoiInfo> list = result.getAllPoi();
				if (isLoadMore) {
					adapter.appendToList(list);
				} else {
					adapter.clearTo(list);
				}
			}
			pullToRefreshListView.onRefreshComplete();
		}

		public void onGetPoiDetailResult(PoiDetailResult result) {
			// Shows a "no result found" toast on error, then ends the refresh indicator.
			if (result.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastUtils.showMessage(ActivityLocationSelect.this, "抱歉，未找到结果");
			}
			pullToRefreshListView.onRefreshComplete();
		}

		public void onGetPoiIndoorResult(PoiIndoorResult poiDetailResult) {
		}
	};

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result, an error or a missing POI list leaves locOnce true, so the next fix tries
		// again.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
				|| result.getPoiList() == null) {
			return;
		}
		locOnce = false;
		List<PoiInfo> items = result.getPoiList();
		list = items;
		// The geocode list is applied only if no keyword is active, so a late geocode does not
		// overwrite search results.
		if (StringUtil.isNullOrEmpty(keyWord)) {
			adapter.clearTo(list);
		}
	}

	public void requestData() {
		// Advances the page before searching; it is called only from pull-up, and isLoadMore is
		// already true at that point.
		loc_page++;
		nearbySearch(loc_page, keyWord);
	}

}
