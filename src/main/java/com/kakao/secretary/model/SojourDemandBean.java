package com.kakao.secretary.model;

import java.util.List;

/**
 * Destinations come as SojournDestinationVO items; the budget bounds share the unit used in
 * BuyDemandBean.
 */
public class SojourDemandBean {
	public long prefId;
	public int purpose;//居住目的【1 周末休闲 2 亲子出游 3 父母出游 4 全家出游 5 校外体验】
	public int room;
	public List<SojournDestinationVO> sojournDestinationList;
	public int budgetBottom;//单位万
	public int budgetTop;//单位万
	public int propertyType;//期望房源类型【1 城堡 2 豪宅 】
	public String sojournTitle;
	public int sojournId;
}
