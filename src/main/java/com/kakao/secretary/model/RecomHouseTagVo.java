/*
 * One house tag label. The tagNameHL flag defaults to false.
 */
package com.kakao.secretary.model;

public class RecomHouseTagVo {
	public String tagName;// "此户型还可以"
	public boolean tagNameHL = false;
}
