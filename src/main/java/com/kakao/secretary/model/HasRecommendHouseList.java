/*
 * Groups the recommended houses of one demand prefId with intent and recommendation counts.
 */
package com.kakao.secretary.model;

import java.util.List;

public class HasRecommendHouseList {
	public int intentHouseNum;
	public int recomdHouseNum;
	public long prefId;
	public List<HasRecommendHouseItem> recomedHouseInfoVos;
}
