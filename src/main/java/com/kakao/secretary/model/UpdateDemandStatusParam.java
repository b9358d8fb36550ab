/*
 * Request body for changing a demand's status or a broker's status. The fields are boxed, so any
 * field left unset stays null instead of defaulting to 0.
 */
package com.kakao.secretary.model;

public class UpdateDemandStatusParam {
	public Long prefId;
	public Integer prefStatus;//1：客户中，2：开发中，3：成单中，4：关闭，5：完结
	public Long brokerId;
	public Integer brokerStatus;//1：待确认，2：已确认（默认），3：禁止，9：成单
	public Long userId;
	
	/**
	 * 客户中，开发中，成单中，关闭，完结
	 */
	public static final int DEMAND_STATUS_COMPLETE = 3;//完结
	public static final int DEMAND_STATUS_CLOSE = 4; //关闭
	
	/**
	 *待确认，已确认（默认），禁止，成交，取消 
	 */
	public static final int BROKER_STATUS_DEAL = 5; //成交
	public static final int BROKER_STATUS_FIRE = 3; //取消
}
