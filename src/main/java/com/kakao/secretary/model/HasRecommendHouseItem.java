/*
 * Describes one house already recommended to a customer, with display labels, room and hall
 * counts, broker and tag list. HasRecommendHouseList carries a list of these. All fields are
 * public and unchecked, so an unset field reads as null, zero or false.
 */
package com.kakao.secretary.model;

import java.util.List;

public class HasRecommendHouseItem {
    public boolean canSendSms; /*若是TRUE,则该套房源需要打电话给经纪人，和经纪人端的sendSMS含义一致*/

    public boolean hasIntention;
	public int houseId;
	public String houseUrl;
	public int houseType;
	public String districtName;//区域名称
	public String projectName;//项目名称
	public String priceLabel;
	public String updateTime;
	public int kberStatus;//0则不显示
	public String logoPicUrl;
	public String avgPriceAndUnit;
	public String distanceAndUnit;
	public int room;
	public int hall; /*厅*/
	public int brokerId;
	public String brokerName;
	public String outletName;
	public String decorationStr;
    public String avgPriceLabel;
    public String buildAreaLabel;
	public String city;
	public String property;
	public String blockName;
	public List<RecomHouseTagVo> netHouseSourceList;

}
