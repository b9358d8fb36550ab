/*
 * A customer's rental demand: room, people, area and budget bounds, move date, district text,
 * search source, remark and a target location with coordinates.
 */
package com.kakao.secretary.model;

public class RentDemandBean {
	public long prefId;
	public int room;
	public int numOfPeople;
	public int areaBottom;
	public int areaTop;
	public int budgetBottom;
	public int budgetTop;
	public int moveDate;
	/**
	 * A single string, unlike the district list in BuyDemandBean.
	 */
	public String districts;
	public int rentType;//0:智能搜房1：网络租房（丁香园）2：查小钢、3：同时查阅
	public String remark;
	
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
