/*
 * Pairs an id and title with a list of ChanceItem entries and a selection flag; getValue builds
 * its text from the list instead of returning the stored value.
 */
package com.kakao.topsales.vo;

import java.util.List;

public class GridItem {

    private int kid;
    private String title;
    private String value;
    private List<ChanceItem> chanceItemList;
    public List<ChanceItem> getChanceItemList() {
	return chanceItemList;
    }
    public void setChanceItemList(List<ChanceItem> chanceItemList) {
	this.chanceItemList = chanceItemList;
    }
    public Boolean getIsSelect() {
	return isSelect;
    }
    public void setIsSelect(Boolean isSelect) {
	this.isSelect = isSelect;
    }
    /**
     * A boxed Boolean starting false; setIsSelect accepts null, and unboxing a null from
     * getIsSelect throws NullPointerException.
     */
    private Boolean isSelect = false;
    public String getTitle() {
	return title;
    }
    public void setTitle(String title) {
	this.title = title;
    }
    public int getKid() {
	return kid;
    }
    public void setKid(int kid) {
	this.kid = kid;
    }
    /**
     * Joins the titles of items whose isF_IsDefault() is true with commas, e.g. A (default), B
     * (not), C (default) gives "A,C"; a null list gives "".
     */
    public String getValue() {
	StringBuffer stringBuffer = new StringBuffer();
	if(chanceItemList==null){
	    return stringBuffer.toString();
	}else {
	    for (ChanceItem chanceItem : chanceItemList) {
		if (chanceItem.isF_IsDefault()) {
		    // An empty buffer means no title yet, so no comma is written; if the first title is
		    // itself empty, the next one is appended without a leading comma.
		    if (stringBuffer.toString().equals("")) {
			stringBuffer.append(chanceItem.getF_Title());
		    } else {
			stringBuffer.append(",");
			stringBuffer.append(chanceItem.getF_Title());

		    }
		}
	    }
	    return stringBuffer.toString();
	}
    }
    public void setValue(String value) {
	this.value = value;
    }

}
