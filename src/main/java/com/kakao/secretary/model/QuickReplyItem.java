package com.kakao.secretary.model;

/**
 * 快速回复问题描述内容
 */
public class QuickReplyItem{
	/**
	 * 快速回复问题描述内容ID
	 */
	public int replyId;
	/**
	 * 快速回复问题描述内容
	 */
	public String replyContent;
	
	/**
	 * 回复的排序ID 0是第一条，1是第二条
	 */
	public float sort;
	
	/**
	 * 如果不能修改只能删除的情况设置为false(默认设置项,修改为true)
	 */
	public boolean modify;
}
