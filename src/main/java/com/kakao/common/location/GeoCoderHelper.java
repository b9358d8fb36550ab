/*
 * Wraps the Baidu map SDK geocoder so callers can look up the address at a coordinate and receive
 * it as a string map through one listener. Each query method first gets a fresh GeoCoder from
 * getGeoCoder that is registered to this object, so results come back through the callbacks below.
 * Raw GPS coordinates are converted into Baidu coordinates before the lookup. Only reverse lookups
 * produce output: the result is flattened into named fields and passed to the listener with code
 * 1, or as an empty map with code -1.
 */
package com.kakao.common.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.HashMap;
import java.util.Map;

public class GeoCoderHelper implements OnGetGeoCoderResultListener {
	
	public interface onGeoLocationLis {
		/**
		 * result is 1 when addressMap holds the looked-up fields, and -1 when the lookup failed,
		 * in which case the map is empty.
		 */
		public void geoLocationLis(int result, Map<String,String> addressMap);
	}
	
	private onGeoLocationLis monGeoLocationLis;
	
	/**
	 * Replaced on every query, so it holds only the most recent instance.
	 */
	private GeoCoder mGeoCoder;
	
	public void setOnGeoLocationLis(onGeoLocationLis lis) {
		this.monGeoLocationLis = lis;
	}
	
	public void destrotyGeo() {
		if (mGeoCoder != null) {
			mGeoCoder.destroy();
		}
	}
	
	/**
	 * Destroys any earlier instance before creating a new one, so only one GeoCoder is kept alive.
	 * Registering this object is what routes results into onGetReverseGeoCodeResult.
	 */
	protected GeoCoder getGeoCoder() {
		destrotyGeo();
		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(this);
		return mGeoCoder;
	}
	
	/**
	 * 地址解析
	 * @param city
	 * @param address
	 */
	public void geocode(String city, String address) {
		getGeoCoder().geocode(
				new GeoCodeOption().city(city).address(address));
		
	}
	
	/**
	 * 离散点反地址查询
	 * 
	 * @param lat
	 * @param lng
	 */
	public void reverseGeoCode(double lat, double lng) {
		// The coordinates are passed through unchanged, so they must already be in Baidu's
		// coordinate system; use reverseGeoCodeGPS for raw GPS readings.
		GeoCoder geoCoder = getGeoCoder();
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
				.location(new LatLng(lat, lng)));
	}
	
	/**
	 * GPS反地址查询
	 * @param gpslat
	 * @param gpslng
	 */
	public void reverseGeoCodeGPS(double gpslat, double gpslng) {
		GeoCoder geoCoder = getGeoCoder();
		LatLng sourceLatLng = new LatLng(gpslat, gpslng);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(getBaiduCoorFromGPSCoor(sourceLatLng)));
	}
	
	//转换GPS到百度点
	protected LatLng getBaiduCoorFromGPSCoor(LatLng gpsCoor) {
		//百度定位安卓API自带的转换类
		CoordinateConverter converter = new CoordinateConverter();
		// Declares the input as GPS coordinates so that convert returns the matching Baidu point.
		converter.from(CoordinateConverter.CoordType.GPS);
		converter.coord(gpsCoor);
		return converter.convert();
	}
	
	/**
	 * 地址查询返回数据
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
	}

	/**
	 * 地址反查询后，返回数据
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult gcr) {
		Map<String,String> addressMap = new HashMap<String,String>();
		// A null result and any error code both take the failure branch.
		if (gcr != null && 
				gcr.error == SearchResult.ERRORNO.NO_ERROR) {
			ReverseGeoCodeResult.AddressComponent ac = gcr.getAddressDetail();
			addressMap.put("address", gcr.getAddress());
			addressMap.put("province", ac.province);
			addressMap.put("city", ac.city);
			addressMap.put("district", ac.district);
			addressMap.put("street", ac.street);
			addressMap.put("streetNumber", ac.streetNumber);
			addressMap.put("addressDescription", gcr.getSematicDescription());
			if (monGeoLocationLis != null) {
				monGeoLocationLis.geoLocationLis(1, addressMap);
			}
		} else {
			if (monGeoLocationLis != null) {
				monGeoLocationLis.geoLocationLis(-1, addressMap);
			}
		}
		
	}
}
