package com.kakao.secretary.model;

/**
 * demandType 1, 2 and 3 map to buyHouseDemandVO, rentHouseDemandVo and sojournDemandVO.
 */
public class LastDemandData {
	/**
	 * 是否存在需求 true 代表存在，false不存在
	 */
	public boolean existDemand;
	/**
	 * 购买房源需求描述
	 */
	public BuyDemandBean buyHouseDemandVO;

	/**
	 * 租房源需求描述
	 */
	public RentDemandBean rentHouseDemandVo;

	/**
	 * 生活住宿需求
	 */
	public SojourDemandBean sojournDemandVO;
	/**
	 * 客户的ID
	 */
	public int customerUserId;

	/**
	 * 是否有生成经纪人订单 生成分配经纪人订单表示 demandDetail页面不可点击
	 */
	public boolean hasBrokerOrder;

	/**
	 * 需求类型（1:购房，2：租房，3.生活）
	 */
	public int demandType;
}
