/*
 * Brand entry with id, code and name, listed in HouseSearchCategroyData.bigDataBrands.
 */
package com.kakao.secretary.model;

public class HouseSearchBrandData {
	public long id;
	public String brandCode;
	public String brandName;
}
