/*
 * Holds one country row with an int Kid and name, full name, short name and phone code strings
 * behind direct accessors.
 */
package com.kakao.topsales.vo;

public class CountryCode {

	private int Kid;
	private String F_Name;
	private String F_FullName;
	private String F_ShortName;
	/**
	 * The phone code is a String, so any leading symbol or zeros are kept as given; nothing here
	 * formats or validates it.
	 */
	private String F_PhoneCode;

	public int getKid() {
		return Kid;
	}

	public void setKid(int kid) {
		Kid = kid;
	}

	public String getF_Name() {
		return F_Name;
	}

	public void setF_Name(String f_Name) {
		F_Name = f_Name;
	}

	public String getF_FullName() {
		return F_FullName;
	}

	public void setF_FullName(String f_FullName) {
		F_FullName = f_FullName;
	}

	public String getF_ShortName() {
		return F_ShortName;
	}

	public void setF_ShortName(String f_ShortName) {
		F_ShortName = f_ShortName;
	}

	public String getF_PhoneCode() {
		return F_PhoneCode;
	}

	public void setF_PhoneCode(String f_PhoneCode) {
		F_PhoneCode = f_PhoneCode;
	}

}
