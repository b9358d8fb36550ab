/*
 * Holds one row of pending-work counts as plain mutable fields with pass-through getters and
 * setters: a type code and name, a category code and name, and two int counts.
 */
package com.kakao.topsales.vo;

public class PendingItem {
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public int getUnCount() {
		return UnCount;
	}
	public void setUnCount(int unCount) {
		UnCount = unCount;
	}
	public int getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public String getCategoryName() {
		return CategoryName;
	}
	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
	private String Type;
	private String TypeName;

	/**
	 * The two counts are never checked against each other, so UnCount can exceed TotalCount if set
	 * that way; both start at 0.
	 */
	private int UnCount;
	private int TotalCount;
	private String Category;
	private String CategoryName;
}
