/*
 * Recommendation result: a count plus separate buy, rent and sojourn item lists.
 */
package com.kakao.secretary.model;

import java.util.List;

public class RecommendHouseList {
	public int count;
	public List<RecommendBuyHouseItem> buyHouseVOList;
	public List<RecommendRentHouseItem> rentHouseVOList;
	public List<RecommendSojourHouseItem> sojournHouseVOList;
}
