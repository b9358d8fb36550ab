/*
 * Holds one position's latitude and longitude, a formatted address, address parts (province, city,
 * district, street and their codes) and an update time, along with a Status that says whether
 * coordinates or an address are filled in. When a Baidu BDLocation is supplied, the coordinate
 * getters read from it and store its values into the plain fields. The address setters and getters
 * read and write an inner KKAddress object. Instances can be rebuilt from JSON with Gson through
 * createFromJSONString.
 */
package com.kakao.common.vo;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;

/**
 * 百度地图获取地理位置
 */
public class TopLocation {

	public static final String Baidu_Location = "baidu_location";
	private static final double DEF_VALUE = -1000L;

	/**
	 * Default coordinates returned when nothing else is set; the no-argument constructor leaves
	 * status INVALID, so hasCoordinates() reports false even though these fields hold numbers.
	 */
	private double latitude = 30.220386; // 纬度
	private double longitude = 120.18506; // 经度
	private String type = "";
	private String addrStr; // 详细的格式化地址
	private KKAddress kkAddress = new KKAddress();
	private Status status = Status.INVALID;
	private long updateTime;
	/**
	 * Being transient, Gson skips this flag, so an object rebuilt by createFromJSONString always
	 * has it false.
	 */
	private transient boolean fromLocation = false;

	private BDLocation location;

	public TopLocation() {
		status = Status.INVALID;
	}

	public TopLocation(double lat, double lng) {
		latitude = lat;
		longitude = lng;
		status = Status.HAS_LOCATION;
	}

	/**
	 * Status becomes HAS_LOCATION at once, but the latitude and longitude fields keep their
	 * defaults until a getter copies them from the BDLocation.
	 */
	public TopLocation(BDLocation location, String type) {
		this.location = location;
		this.type = type;
		status = Status.HAS_LOCATION;
	}

	/**
	 * Returns null for a null or empty string, and also for JSON that Gson cannot parse, since the
	 * exception is printed and swallowed.
	 */
	public static TopLocation createFromJSONString(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr))
			return null;
		TopLocation location = null;
		try {
			location = new Gson().fromJson(jsonStr, TopLocation.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return location;
	}

	public boolean isFromLocation() {
		return fromLocation;
	}

	public void setFromLocation(boolean fromLocation) {
		this.fromLocation = fromLocation;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	/**
	 * True for both HAS_LOCATION and HAS_LOCATION_ADDRESS, because only INVALID counts as missing.
	 */
	public boolean hasCoordinates() {
		return status != Status.INVALID;
	}

	public boolean hasAddress() {
		return status == Status.HAS_LOCATION_ADDRESS;
	}

	/**
	 * 纬度
	 */
	public double getLatitude() {
		// Each call overwrites the stored latitude with the BDLocation's value, so the field holds
		// the last value read.
		if (location != null)
			latitude = location.getLatitude();
		return latitude;
	}

	/**
	 * 经度
	 */
	public double getLongitude() {
		if (location != null)
			longitude = location.getLongitude();
		return longitude;
	}

	/**
	 * 详细的格式化地址
	 */
	public String getAddrStr() {
		return addrStr;
	}

	/**
	 * 详细的格式化地址
	 */
	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	/**
	 * 省名
	 */
	public String getProvinceName() {
		return kkAddress.provinceName;
	}

	/**
	 * 省名
	 */
	public void setProvinceName(String provinceName) {
		this.kkAddress.provinceName = provinceName;
	}

	/**
	 * 城市名
	 */
	public String getCityName() {
		return kkAddress.cityName;
	}

	/**
	 * 城市名
	 */
	public void setCityName(String cityName) {
		this.kkAddress.cityName = cityName;
	}

	public String getCityCode() {
		return kkAddress.cityCode;
	}

	public void setCityCode(String cityCode) {
		this.kkAddress.cityCode = cityCode;
	}

	/**
	 * 区县名
	 */
	public String getDistrictName() {
		return kkAddress.districtName;
	}

	/**
	 * 区县名
	 */
	public void setDistrictName(String districtName) {
		this.kkAddress.districtName = districtName;
	}

	/**
	 * 街道名
	 */
	public String getStreetName() {
		return kkAddress.streetName;
	}

	/**
	 * 街道名
	 */
	public void setStreetName(String streetName) {
		this.kkAddress.streetName = streetName;
	}

	/**
	 * 街道代码
	 */
	public String getStreetCode() {
		return kkAddress.streetCode;
	}

	/**
	 * 街道代码
	 */
	public void setStreetCode(String streetCode) {
		this.kkAddress.streetCode = streetCode;
	}

	/**
	 * 获取更新的时间
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	/**
	 * 设置更新的时间
	 */
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Holds the address parts; the outer accessors read and write its public fields directly.
	 */
	public class KKAddress {

		public String provinceName;
		public String cityName;
		public String cityCode;
		public String districtName;
		public String streetName;
		public String streetCode;
	}

	public enum Status {
		INVALID(0), HAS_LOCATION(1), HAS_LOCATION_ADDRESS(2);
		int _value;

		Status(int value) {
			_value = value;
		}

		/**
		 * Maps a stored integer back to a Status; only 1 and 2 are recognised, so any other value,
		 * for example 0 or 7, gives INVALID.
		 */
		static public Status getStatus(int i) {
			if (i == HAS_LOCATION_ADDRESS._value)
				return HAS_LOCATION_ADDRESS;
			else if (i == HAS_LOCATION._value)
				return HAS_LOCATION;
			return INVALID;
		}
	}

}
