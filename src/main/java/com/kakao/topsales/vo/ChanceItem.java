/*
 * Holds one selectable option with an int Kid, a title, a string type, an int item type, an int
 * check marker, a free-text value, and flags for default and selection, each behind a plain getter
 * and setter with no checks.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class ChanceItem implements Serializable {
	/**
	 * Fixed, so adding fields keeps previously serialized instances readable; renaming or retyping
	 * a field still changes what stored data maps to.
	 */
	private static final long serialVersionUID = -2510741112546009375L;
	private int Kid;
	private String F_Title;
	private String F_Type;
	private int F_ItemType;
	private int isCheck;
	private String value;

	private boolean F_IsDefault;
	private boolean isSelect;

	public boolean isF_IsDefault() {
		return F_IsDefault;
	}

	public void setF_IsDefault(boolean f_IsDefault) {
		F_IsDefault = f_IsDefault;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getF_Type() {
		return F_Type;
	}

	public void setF_Type(String f_Type) {
		F_Type = f_Type;
	}

	public int getF_ItemType() {
		return F_ItemType;
	}

	public void setF_ItemType(int f_ItemType) {
		F_ItemType = f_ItemType;
	}

	public int getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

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

}
