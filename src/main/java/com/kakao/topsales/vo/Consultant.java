/*
 * Holds one consultant entry: an int Kid, a real name, an int F_BuildingKid, an int isChecked
 * marker and a cell phone, each with a plain getter and setter.
 */
package com.kakao.topsales.vo;

public class Consultant {

	
	private int Kid;
	private String F_RealName;
	private int F_BuildingKid;
	/**
	 * An int rather than a boolean, defaulting to 0; what nonzero values mean is left to callers.
	 */
	private int isChecked;
	private String F_CellPhone;
	
	
	public String getF_RealName() {
		return F_RealName;
	}
	public void setF_RealName(String f_RealName) {
		F_RealName = f_RealName;
	}
	public String getF_CellPhone() {
		return F_CellPhone;
	}
	public void setF_CellPhone(String f_CellPhone) {
		F_CellPhone = f_CellPhone;
	}
	public int getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}
	public int getKid() {
		return Kid;
	}
	public void setKid(int kid) {
		Kid = kid;
	}
	public int getF_BuildingKid() {
		return F_BuildingKid;
	}
	public void setF_BuildingKid(int f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}
	
	
	
}
