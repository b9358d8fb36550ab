/*
 * Serializable pair of a full-size picture URL and a thumbnail URL, both plain Strings set
 * independently.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class RejectImage implements Serializable {

	/**
	 * A fixed stream id keeps older serialized forms readable after compatible field changes.
	 */
	private static final long serialVersionUID = -1743297203836631068L;
	public String getF_PicUrl() {
		return F_PicUrl;
	}
	public void setF_PicUrl(String f_PicUrl) {
		F_PicUrl = f_PicUrl;
	}
	public String getF_ThumbPicUrl() {
		return F_ThumbPicUrl;
	}
	public void setF_ThumbPicUrl(String f_ThumbPicUrl) {
		F_ThumbPicUrl = f_ThumbPicUrl;
	}
	private String F_PicUrl;
	private String F_ThumbPicUrl;
}
