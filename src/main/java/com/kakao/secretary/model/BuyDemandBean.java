package com.kakao.secretary.model;

import java.util.List;

public class BuyDemandBean {
	public long prefId;
	/**
	 * Codes 10, 11, 20 and 21 equal the SEARCH_TYPE values in SearchHouseCategroy.
	 */
	public int houseType;// 买、租、二手、生活【 10 查小钢新房、11 查小钢二手房、20 网络新房
							// 21 网络二手房、22 生活】
	public int room;
	public int areaBottom;
	public int areaTop;
	public int budgetBottom;// 单位万
	public int budgetTop;// 单位万
	public int purpose;// 服务目的【1 自住 2 投资 3 升级 4 其他】
	public List<DistrictVO> districtVOList;
}
