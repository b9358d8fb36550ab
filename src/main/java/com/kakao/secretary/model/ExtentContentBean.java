package com.kakao.secretary.model;

/**
 * clientType ranges over 0, 1 and 2 as listed below. kberenterprise answers a yes/no question yet
 * is a String, so compare its text.
 */
public class ExtentContentBean {
	/**
	 * 客户类型【0普通账号、1超级经纪人，2超级带看经纪人】
	 */
	private int clientType;

	/**
	 * 是否有抠宝经纪人
	 */
	private String kberenterprise;

	private int kid;

	/**
	 * @return the clientType
	 */
	public int getClientType() {
		return clientType;
	}

	/**
	 * @param clientType the clientType to set
	 */
	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	/**
	 * @return the kberenterprise
	 */
	public String getKberenterprise() {
		return kberenterprise;
	}

	/**
	 * @param kberenterprise the kberenterprise to set
	 */
	public void setKberenterprise(String kberenterprise) {
		this.kberenterprise = kberenterprise;
	}

	/**
	 * @return the kid
	 */
	public int getKid() {
		return kid;
	}

	/**
	 * @param kid the kid to set
	 */
	public void setKid(int kid) {
		this.kid = kid;
	}
}
