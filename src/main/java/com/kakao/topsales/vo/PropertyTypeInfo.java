/*
 * Serializable pair of an int key and a title; with no declared serialVersionUID, changing the
 * fields changes the default stream id.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class PropertyTypeInfo implements Serializable {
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
	private int Kid;
	private String F_Title;
}
