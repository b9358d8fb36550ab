/*
 * Bundles detail objects for three record kinds, voucher, deal and pre-deal, each with a current
 * slot, a New slot and a cancel slot, nine references in all. Every field starts null and is set
 * on its own, so any combination may be filled and readers must check for null.
 */
package com.kakao.topsales.vo.detailRelation;

import java.io.Serializable;

/**
 * Serialization succeeds only when every non-null field refers to a serializable object; null
 * fields need nothing.
 */
public class TradeRelatedDetailModel implements Serializable {
	private VoucherInfo voucherNewInfo;
	/**
	 * The three cancel fields share the CancelInfo type, so the type alone does not say which
	 * record kind a value belongs to; only the field it sits in does.
	 */
	private CancelInfo voucherCancelInfo;
	private CancelInfo dealCancelInfo;
	private DealInfo dealInfo;
	private DealInfo dealNewInfo;
	private CancelInfo preDealCancelInfo;
	private PreDealInfo preDealInfo;
	private PreDealInfo preDealNewInfo;
	private VoucherInfo voucherInfo;

	public VoucherInfo getVoucherNewInfo() {
		return voucherNewInfo;
	}

	public void setVoucherNewInfo(VoucherInfo voucherNewInfo) {
		this.voucherNewInfo = voucherNewInfo;
	}

	public CancelInfo getVoucherCancelInfo() {
		return voucherCancelInfo;
	}

	public void setVoucherCancelInfo(CancelInfo voucherCancelInfo) {
		this.voucherCancelInfo = voucherCancelInfo;
	}

	public CancelInfo getDealCancelInfo() {
		return dealCancelInfo;
	}

	public void setDealCancelInfo(CancelInfo dealCancelInfo) {
		this.dealCancelInfo = dealCancelInfo;
	}

	public DealInfo getDealInfo() {
		return dealInfo;
	}

	public void setDealInfo(DealInfo dealInfo) {
		this.dealInfo = dealInfo;
	}

	public DealInfo getDealNewInfo() {
		return dealNewInfo;
	}

	public void setDealNewInfo(DealInfo dealNewInfo) {
		this.dealNewInfo = dealNewInfo;
	}

	public CancelInfo getPreDealCancelInfo() {
		return preDealCancelInfo;
	}

	public void setPreDealCancelInfo(CancelInfo preDealCancelInfo) {
		this.preDealCancelInfo = preDealCancelInfo;
	}

	public PreDealInfo getPreDealInfo() {
		return preDealInfo;
	}

	public void setPreDealInfo(PreDealInfo preDealInfo) {
		this.preDealInfo = preDealInfo;
	}

	public PreDealInfo getPreDealNewInfo() {
		return preDealNewInfo;
	}

	public void setPreDealNewInfo(PreDealInfo preDealNewInfo) {
		this.preDealNewInfo = preDealNewInfo;
	}

	public VoucherInfo getVoucherInfo() {
		return voucherInfo;
	}

	public void setVoucherInfo(VoucherInfo voucherInfo) {
		this.voucherInfo = voucherInfo;
	}
}
