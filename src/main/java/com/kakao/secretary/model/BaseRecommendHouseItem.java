/*
 * Holds the shared fields of one recommended house, including its tag lists and broker. The buy,
 * rent and sojourn item classes extend it.
 */
package com.kakao.secretary.model;

import java.util.List;

public class BaseRecommendHouseItem{
	public int houseId;
	public String houseUrl;
	public String houseName;
	public int houseType;
	public boolean hasKber;
	public String updateTime;
	public List<RecomHouseTagVo> netHouseSourceList;
	public List<RecomHouseTagVo> recomHouseMatchTags;
	public boolean closeSubway;
	public int brokerId;
	public String brokerCompany;
	public String brokerName;
}
