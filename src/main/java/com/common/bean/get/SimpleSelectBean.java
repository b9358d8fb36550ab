/*
 * Holds a name and two integer ids for a selectable item; the constructor takes palteGId first,
 * then palteName, then palteId, unlike the field order, and each value can be changed later
 * through its setter.
 */
package com.common.bean.get;

public class SimpleSelectBean {
	private String palteName;
	private int palteId;
	private int palteGId;
	public SimpleSelectBean(int palteGId,String palteName, int palteId) {
		this.palteGId = palteGId;
		this.palteName = palteName;
		this.palteId = palteId;
	}

	public void setPalteName(String palteName) {
		this.palteName = palteName;
	}

	public void setPalteId(int palteId) {
		this.palteId = palteId;
	}


	public String getPalteName() {
		return palteName;
	}

	public int getPalteId() {
		return palteId;
	}

	public int getPalteGId() {
		return palteGId;
	}

	public void setPalteGId(int palteGId) {
		this.palteGId = palteGId;
	}
}
