/*
 * Groups the quick-reply items of one scene under its tagId and tagName. serialVersionUID pins the
 * serialized form's version.
 */
package com.kakao.secretary.model;

import java.io.Serializable;
import java.util.List;

public class QuickReplyData implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 快速回复场景类型ID
	 */
	public int tagId;
	/**
	 * 快速会打场景类型名称
	 */
	public String tagName;
	/**
	 * 每个快速回复场景类型下面的回复内容列表
	 */
	public List<QuickReplyItem> listQuickReplys;
}
