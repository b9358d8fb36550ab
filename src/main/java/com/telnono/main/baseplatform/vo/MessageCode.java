/*
 * Holds error codes as mutable statics, and at class load copies three of them into
 * mIgnoreMessageList. Reassigning a field later leaves the list unchanged, and
 * ERR_KBER_SENT_HOUSE_TWO is never added.
 */
package com.telnono.main.baseplatform.vo;

import java.util.ArrayList;
import java.util.List;

public class MessageCode {
	public static List <Integer> mIgnoreMessageList = new ArrayList <>();
	// 二手房申请已被处理
	public static int ERR_TWO_APPLY = 20161021;
	// 登录密码错误
	public static int ERR_LOGIN_PSW = -1;
	// 登录用户名不存在
	public static int ERR_LOGIN_NAME = -4;
	// 该二手房已被其他经纪人预定
	public static int ERR_KBER_SENT_HOUSE_TWO = 2005;

	static {
		mIgnoreMessageList.add(ERR_TWO_APPLY);
		mIgnoreMessageList.add(ERR_LOGIN_PSW);
		mIgnoreMessageList.add(ERR_LOGIN_NAME);
	}
}
