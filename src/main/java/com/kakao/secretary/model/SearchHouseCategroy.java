/*
 * Pairs a search type code with its display name. Its constants match those in
 * HouseSearchCategroyData.
 */
package com.kakao.secretary.model;

public class SearchHouseCategroy {
	public static final int SEARCH_TYPE_XG_RENT_HOUSE = 10;//查小钢新房
    public static final int SEARCH_TYPE_XG_SECOND_HOUSE = 11;//查小钢二手房
    public static final int SEARCH_TYPE_NETWORK_RENT_HOUSE = 20; //网络新房
    public static final int SEARCH_TYPE_NETWORK_SECOND_HOUSE = 21; //网络二手房
    public static final int SEARCH_TYPE_ALL_RENT_HOUSE = 31; //所有新房
    public static final int SEARCH_TYPE_ALL_SECOND_HOUSE = 32; //所有二手房
    public static final int SEARCH_TYPE_ALL_SOJOUR = 40; //全部度假房源
    
	public String name;
	public int type;
	
	/**
	 * Stores both arguments as given and does not check that type is one of the constants above.
	 */
	public SearchHouseCategroy(int type, String name) {
		super();
		this.type = type;
		this.name = name;
	}
	
}
