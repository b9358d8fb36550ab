/*
 * Rent recommendation item that adds a distance text to the shared fields.
 */
package com.kakao.secretary.model;

public class RecommendRentHouseItem extends BaseRecommendHouseItem{
	public String distanceAndUnit;
}
