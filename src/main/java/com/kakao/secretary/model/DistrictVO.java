/*
 * Serializable district id and name, listed in BuyDemandBean.districtVOList.
 */
package com.kakao.secretary.model;

import java.io.Serializable;

public class DistrictVO implements Serializable {
	public int districtId;
	public String districtName;
}
