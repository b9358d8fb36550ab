/*
 * Holds a reason name and a flag saying whether it is selected.
 */
package com.kakao.topsales.vo.detailRelation;

import java.io.Serializable;

/**
 * 驳回原因
 */
public class RejectedReasonInfo implements Serializable {
	/**
	 * Bean introspection reads isSelected/setSelected as a property named selected.
	 */
	private boolean isSelected;
	private String reasonName;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getReasonName() {
		return reasonName;
	}

	public void setReasonName(String reasonName) {
		this.reasonName = reasonName;
	}
}
