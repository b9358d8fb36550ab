/*
 * Carries four values, TranKid, TranType, AuditDataKid and AuditResult, with plain accessors; each
 * is a String, including TranKid, which Commission holds as an int.
 */
package com.kakao.topsales.vo;

public class ChangResult {
	private String TranKid;

	public String getTranKid() {
		return TranKid;
	}

	public void setTranKid(String tranKid) {
		TranKid = tranKid;
	}

	private String TranType;
	private String AuditDataKid;
	private String AuditResult;
	
	public String getTranType() {
		return TranType;
	}
	public void setTranType(String tranType) {
		TranType = tranType;
	}
	public String getAuditDataKid() {
		return AuditDataKid;
	}
	public void setAuditDataKid(String auditDataKid) {
		AuditDataKid = auditDataKid;
	}
	public String getAuditResult() {
		return AuditResult;
	}
	public void setAuditResult(String auditResult) {
		AuditResult = auditResult;
	}
	
	
}
