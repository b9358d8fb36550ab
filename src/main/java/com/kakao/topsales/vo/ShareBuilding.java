/*
 * Plain holder of three strings (logo, title and building introduction) with getters and setters.
 * Unlike several sibling classes it is not Serializable, so it can't go through Java
 * serialization.
 */
package com.kakao.topsales.vo;

public class ShareBuilding {

	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getBuildingIntroduction() {
		return BuildingIntroduction;
	}
	public void setBuildingIntroduction(String buildingIntroduction) {
		BuildingIntroduction = buildingIntroduction;
	}

	private String Logo;
	private String Title;
	private String BuildingIntroduction;


}
