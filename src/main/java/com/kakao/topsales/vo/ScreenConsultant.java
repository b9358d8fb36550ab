/*
 * Serializable consultant entry for screening, with an int Kid that defaults to 0 and a title
 * string.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class ScreenConsultant implements Serializable {

	private int Kid;

	public int getKid() {
		return Kid;
	}

	public void setKid(int kid) {
		Kid = kid;
	}

	public String getF_Title() {
		return F_Title;
	}

	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}

	private String F_Title;

}
