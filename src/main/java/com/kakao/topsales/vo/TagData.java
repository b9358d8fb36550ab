/*
 * Mutable holder for one tagged entry: a key, a position, a need flag, a belong string, a default
 * value and a toast message. The class only stores these; nothing here checks need or shows
 * toastMsg, so callers decide what each means. An unset need reads false and an unset pos reads 0.
 */
package com.kakao.topsales.vo;

public class TagData {

	private String key;
	private int pos;
	private boolean need;
	private String belong;
	private String defaultValue;
	private String toastMsg;
	
	
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	public String getToastMsg() {
		return toastMsg;
	}
	public void setToastMsg(String toastMsg) {
		this.toastMsg = toastMsg;
	}
	public boolean isNeed() {
		return need;
	}
	public void setNeed(boolean need) {
		this.need = need;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getBelong() {
		return belong;
	}
	public void setBelong(String belong) {
		this.belong = belong;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	
}
