/*
 * Buy recommendation item that adds nothing to the fields of BaseRecommendHouseItem.
 */
package com.kakao.secretary.model;

public class RecommendBuyHouseItem extends BaseRecommendHouseItem{
}
