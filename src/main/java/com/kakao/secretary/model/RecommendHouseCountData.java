/*
 * Intent and recommendation counts, given overall and split by buy, rent and sojourn demands.
 */
package com.kakao.secretary.model;

public class RecommendHouseCountData {
	public int intentHouseNum;
	public int recomdHouseNum;
	public int buyIntentHouseNum;
	public int buyRecomdHouseNum;
	public int rentIntentHouseNum;
	public int rentRecomdHouseNum;
	public int sojournIntentHouseNum;
	public int sojournRecomdHouseNum;
}
