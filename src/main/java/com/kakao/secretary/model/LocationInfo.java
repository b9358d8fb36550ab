/*
 * Serializable target location: province, city, district, address text and a latitude/longitude
 * pair. RentDemandBean carries the same fields inline, except province.
 */
package com.kakao.secretary.model;

import java.io.Serializable;

public class LocationInfo implements Serializable{
	
	/**
	 * 省份
	 */
	public String province;
	
	/**
	 * 城市
	 */
	public String targetCity;
	
	/**
	 * 城区
	 */
	public String targetCityRegion;
	
	/**
	 * 目标地点「详细」
	 */
	public String targetAddrDetail;
	
	/**
	 * 目标地点「XX小区」
	 */
	public String targetAddrName;
	
	/**
	 * 目标地点「纬度」
	 */
	public double targetAddrLat;
	
	/**
	 * 目标地点「经度」
	 */
	public double targetAddrLng;
}
