/*
 * Describes one house search category: a rentType code, its label and an optional brand list,
 * which the constructor leaves null.
 */
package com.kakao.secretary.model;

import java.util.List;

public class HouseSearchCategroyData {
	/**
	 * These codes repeat the constants of SearchHouseCategroy value for value, so a change to one
	 * set must be made in the other too.
	 */
	public static final int SEARCH_TYPE_XG_RENT_HOUSE = 10;//查小钢新房
    public static final int SEARCH_TYPE_XG_SECOND_HOUSE = 11;//查小钢二手房
    public static final int SEARCH_TYPE_NETWORK_RENT_HOUSE = 20; //网络新房
    public static final int SEARCH_TYPE_NETWORK_SECOND_HOUSE = 21; //网络二手房
    public static final int SEARCH_TYPE_ALL_RENT_HOUSE = 31; //所有新房
    public static final int SEARCH_TYPE_ALL_SECOND_HOUSE = 32; //所有二手房
    public static final int SEARCH_TYPE_ALL_SOJOUR = 40; //全部度假房源

	public String rentTypeDesc;
	public int rentType;
	
	public List<HouseSearchBrandData> bigDataBrands;

	public HouseSearchCategroyData(int rentType, String rentTypeDesc) {
		super();
		this.rentTypeDesc = rentTypeDesc;
		this.rentType = rentType;
	}
}
