/*
 * Sojourn recommendation item that adds a float average price to the shared fields.
 */
package com.kakao.secretary.model;

public class RecommendSojourHouseItem extends BaseRecommendHouseItem{
	public float avgPrice;
}
