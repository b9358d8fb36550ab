/*
 * Phone-book entry with an int id, a pinyin string, a building id string, a title and a phone
 * number, all reached through plain getters and setters.
 */
package com.kakao.topsales.vo;

public class TelBook {
	public String getF_PinYin() {
		return F_PinYin;
	}
	public void setF_PinYin(String f_PinYin) {
		F_PinYin = f_PinYin;
	}
	public int getKid() {
		return Kid;
	}
	public void setKid(int kid) {
		Kid = kid;
	}
	/**
	 * The building id is a String while Kid is an int; its setter sits further down.
	 */
	public String getF_BuildingKid() {
		return F_BuildingKid;
	}
	
	public String getF_Title() {
		return F_Title;
	}
	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}
	public String getF_Phone() {
		return F_Phone;
	}
	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}
	public void setF_BuildingKid(String f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}
	
	private String F_PinYin;
	private int Kid;
	private String F_BuildingKid;
	private String F_Title;
	private String F_Phone;
}
