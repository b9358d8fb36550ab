/*
 * Pairs an old and a new TradeModel for a change of trade, with separate old/new slots for the
 * deal-or-buy case and the lease case. It also carries the audit state, building id, trade id and
 * trade type. The class does not check which pair is filled or whether an old slot has a matching
 * new slot.
 */
package com.kakao.topsales.vo.tradeInfo;

public class ChangeModel {
	/**
	 * All four TradeModel slots start as null, and the getters return null until the matching
	 * setter is called.
	 */
	private TradeModel dealBuyModelold;
	private TradeModel dealBuyModelnew;
	private TradeModel leaseModelold;
	private TradeModel leaseModelnew;
	/**
	 * auditstate is a String, while building, trankid and trantype are ints that default to 0 when
	 * unset.
	 */
	private String auditstate;
	private int building;
	private int trankid;
	private int trantype;
	
	public TradeModel getLeaseModelold() {
		return leaseModelold;
	}
	public void setLeaseModelold(TradeModel leaseModelold) {
		this.leaseModelold = leaseModelold;
	}
	public TradeModel getLeaseModelnew() {
		return leaseModelnew;
	}
	public void setLeaseModelnew(TradeModel leaseModelnew) {
		this.leaseModelnew = leaseModelnew;
	}
	public String getAuditstate() {
		return auditstate;
	}
	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}
	public int getBuilding() {
		return building;
	}
	public void setBuilding(int building) {
		this.building = building;
	}
	public int getTrankid() {
		return trankid;
	}
	public void setTrankid(int trankid) {
		this.trankid = trankid;
	}
	public int getTrantype() {
		return trantype;
	}
	public void setTrantype(int trantype) {
		this.trantype = trantype;
	}
	public TradeModel getDealBuyModelnew() {
		return dealBuyModelnew;
	}
	public void setDealBuyModelnew(TradeModel dealBuyModelnew) {
		this.dealBuyModelnew = dealBuyModelnew;
	}
	public ChangeModel() {
		super();
	}
	public TradeModel getDealBuyModelold() {
		return dealBuyModelold;
	}
	public void setDealBuyModelold(TradeModel dealBuyModelold) {
		this.dealBuyModelold = dealBuyModelold;
	}
	
	
}
