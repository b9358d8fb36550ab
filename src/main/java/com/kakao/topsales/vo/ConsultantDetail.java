/*
 * Holds summary totals for one consultant row: counts of preordains, businesses, tickets, visitor
 * logs and fund checks, a business amount, and title, picture and phone strings. All accessors
 * read and write their fields directly.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or renaming
 * members changes it, and older serialized instances will then fail to load.
 */
public class ConsultantDetail implements Serializable {

	private int Kid;
	private String F_Title;
	private int AllPreordainCount;//预占数量
	private int AllBusinessCount;//成交数量
	private double AllBusiness;//成交金额
	private String F_FacePic;//头像
	private String F_Phone;
	/**
	 * Ticket and visitor-log counts sit apart from the annotated counts above; every count
	 * defaults to 0 and none is derived from another.
	 */
	private int AllTicketCount;
	private int AllVisitorsLogCount;
	private int AllCheckfundsCount;//资金验证数量

	
    public int getAllCheckfundsCount() {
		return AllCheckfundsCount;
	}


	public void setAllCheckfundsCount(int allCheckfundsCount) {
		AllCheckfundsCount = allCheckfundsCount;
	}


	public String getF_Title() {
	return F_Title;
}


public void setF_Title(String f_Title) {
	F_Title = f_Title;
}


	public double getAllBusiness() {
		return AllBusiness;
	}


	public void setAllBusiness(double allBusiness) {
		AllBusiness = allBusiness;
	}


	public String getF_FacePic() {
		return F_FacePic;
	}


	public void setF_FacePic(String f_FacePic) {
		F_FacePic = f_FacePic;
	}


	public int getKid() {
		return Kid;
	}


	public void setKid(int kid) {
		Kid = kid;
	}


	public int getAllPreordainCount() {
		return AllPreordainCount;
	}


	public void setAllPreordainCount(int allPreordainCount) {
		AllPreordainCount = allPreordainCount;
	}


	public String getF_Phone() {
		return F_Phone;
	}


	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}


	public int getAllBusinessCount() {
		return AllBusinessCount;
	}


	public void setAllBusinessCount(int allBusinessCount) {
		AllBusinessCount = allBusinessCount;
	}


	public int getAllVisitorsLogCount() {
		return AllVisitorsLogCount;
	}


	public void setAllVisitorsLogCount(int allVisitorsLogCount) {
		AllVisitorsLogCount = allVisitorsLogCount;
	}


	public int getAllTicketCount() {
		return AllTicketCount;
	}


	public void setAllTicketCount(int allTicketCount) {
		AllTicketCount = allTicketCount;
	}

}
