/*
 * Holds the figures shown on a summary view as one Java-serializable bean: counts as ints, areas
 * as floats, one money value as a double and other money values as strings, plus a few status
 * flags. Every getter returns its field and every setter stores its argument; nothing here sums,
 * checks or converts, so each figure is only as consistent with the others as the code that sets
 * it.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class's members, so adding,
 * removing or changing most fields or methods changes it and earlier serialized instances then
 * fail to read back with InvalidClassException.
 */
public class MainViewInfo implements Serializable {
	private int AllEffectiveCount;       //全部有效客户
	private int UnAllocationIntentCount; //未配置的意向客户数
	private int UnConfirmed;//未确认的手机报告
	private int ToFollowUpCustomerCount; // 待跟进客户数
	private int NaturalComeCount;//自然来访人数
	private int BrokerApplyUnAuditCount;//经纪人未审核数
	/**
	 * toDayPoint and myPoint have plain int accessors; both read 0 until set.
	 */
	private int toDayPoint;
	private int myPoint;
	/**
	 * Held as a String, unlike the int counts; it is null until set, and a caller that parses it
	 * must handle null or non-numeric text, which Double.parseDouble rejects with an exception.
	 */
	private String UnitAllBusinessMoney;//全部成交金额
	private int TodayPreordainCount;//今日认购
	private int TodayReservationCount;//今日签约
	private int ScheduleCount;//今日行程
	private int TodayBusinessCount;//今日成交
	private int DayOfFirstCome;//本月到访
	/**
	 * A float keeps about seven significant decimal digits, so larger area figures are rounded
	 * when stored; TodayReservationArea below has the same range.
	 */
	private float TodayBusinessArea;//今日回款面积
	private float TodayReservationArea;//今日接待面积
	/**
	 * A double, while the cumulative money figures below are strings; a binary double cannot hold
	 * most decimal fractions exactly, so 0.1 is stored as a close approximation.
	 */
	private double TodayBusinessMoney;//今日回款金额
	/**
	 * AllCustomerCount below carries the same label but is a String; the two have separate
	 * accessors and neither is filled from the other.
	 */
	private int AllCount;//累计客户总数
	private int AllPreordainCount;//累计认购
 	/**
 	 * Public, like ScheduleCountProcessed, AllCheckfundsCount and UnconfirmedApply; code can write
 	 * it directly, which has the same effect as the setter since the setter only assigns.
 	 */
 	public int UnReadSmsPushCount;// 新短信个数
	private int AllBusinessCount;//累计成交
	private int AllTicketCount;//累计来电
	private int AllIntentComeCount;//累计来访
	private int AllWeiXinCount;//累计微信人数
	private int AllAgainCome;//累计二访
	private int AllIntentPhoneCount;//累计意向电话
	private int TodayCheckfundsCount;//今日回款组数
	private int TodayTicketCount;//今日来电
	private int TodayIntentPhoneCount;//今日来电意向
	private int TodayIntentComeCount;//今日来电到访
	private int UpToNowAllBusinessCount;//截至目前成交
	private int F_WeiXinCount;//累计微信直推
	private String AllCustomerCount;//累计客户总数
	private int WeiXinCustomerCount;//微信客户总数
	private int WeiXinCustomerCountAll;//累计微信客户总数
	/**
	 * Kept apart from ScheduleCount; nothing checks that the processed count stays at or below it.
	 */
	public int ScheduleCountProcessed;//今日已处理的行程
	private int CustomerWeiXinCount;//待处理的微信客户
	private int WithLookCount; //已带看客户数
	public int AllCheckfundsCount;
	private boolean IsSign;
	public int UnconfirmedApply;
	/**
	 * Separate from UnConfirmed above, which carries the same label; each has its own getter and
	 * setter.
	 */
	private int UnConfirmedAll;//未确认的手机报告
	private boolean F_IsRealTime;
	/**
	 * Nothing checks that AllCustomerWaitOutFllowCount stays within AllCustomerWaitCount; each is
	 * set on its own.
	 */
	private int AllCustomerWaitCount;
	private int AllCustomerWaitOutFllowCount;//待跟进客户中，超过24小时的客户数
	/**
	 * AllBusinessMoney and AllBusinessMoneyNew share a label but are separate strings; setting one
	 * leaves the other unchanged.
	 */
	private String AllBusinessMoney;//累计成交金额
	private String AllBusinessMoneyNew;//累计成交金额
	private String AllPreordainMoney;
	private int AllRecommendCount;//累计转介
	/**
	 * Read by both isValid() and isIsValid() and written only by setIsValid, so the two getters
	 * always agree.
	 */
	private boolean IsValid;//是否可用
	/**
	 * The capitalized IsDefine is the field that isDefine(), isIsDefine(), setDefine and
	 * setIsDefine all use.
	 */
	private boolean IsDefine;
	private String InvaildMsg;
	/**
	 * getDefineTime and setDefineTime use this capitalized field.
	 */
	private String DefineTime;
	private String defineTime;
	private boolean isDefine;
	/**
	 * An int, so callers compare it as a number; it reads 0 until set.
	 */
	private int iscomelook;

	public int getIscomelook() {
		return iscomelook;
	}

	public void setIscomelook(int iscomelook) {
		this.iscomelook = iscomelook;
	}

	public int getBrokerApplyUnAuditCount() {
		return BrokerApplyUnAuditCount;
	}

	public void setBrokerApplyUnAuditCount(int brokerApplyUnAuditCount) {
		BrokerApplyUnAuditCount = brokerApplyUnAuditCount;
	}

	public String getAllPreordainMoney() {
		return AllPreordainMoney;
	}

	public void setAllPreordainMoney(String allPreordainMoney) {
		AllPreordainMoney = allPreordainMoney;
	}

	public boolean isDefine() {
		return IsDefine;
	}

	public void setDefine(boolean isDefine) {
		IsDefine = isDefine;
	}

	/**
	 * Returns defineCountTime, which is declared below these accessors and reads 0 until set.
	 */
	public int getDefineCountTime() {
		return defineCountTime;
	}

	public void setDefineCountTime(int defineCountTime) {
		this.defineCountTime = defineCountTime;
	}

	private int defineCountTime;

	/**
	 * Returns IsSign, which only setIsSign writes; it is false until then.
	 */
	public boolean isSign() {
		return IsSign;
	}

	public void setIsSign(boolean isSign) {
		IsSign = isSign;
	}

	public boolean isValid() {
		return IsValid;
	}

	public int getAllCustomerWaitOutFllowCount() {
		return AllCustomerWaitOutFllowCount;
	}

	public void setAllCustomerWaitOutFllowCount(int allCustomerWaitOutFllowCount) {
		AllCustomerWaitOutFllowCount = allCustomerWaitOutFllowCount;
	}

	public int getAllCustomerWaitCount() {
		return AllCustomerWaitCount;
	}

	public void setAllCustomerWaitCount(int allCustomerWaitCount) {
		AllCustomerWaitCount = allCustomerWaitCount;
	}

	public String getAllBusinessMoneyNew() {
		return AllBusinessMoneyNew;
	}

	public void setAllBusinessMoneyNew(String allBusinessMoneyNew) {
		AllBusinessMoneyNew = allBusinessMoneyNew;
	}

	public String getAllBusinessMoney() {
		return AllBusinessMoney;
	}

	/**
	 * Stores the text unchanged; no format or number check is made.
	 */
	public void setAllBusinessMoney(String allBusinessMoney) {
		AllBusinessMoney = allBusinessMoney;
	}

	public int getToDayPoint() {
		return toDayPoint;
	}

	public void setToDayPoint(int toDayPoint) {
		this.toDayPoint = toDayPoint;
	}

	public int getMyPoint() {
		return myPoint;
	}

	public void setMyPoint(int myPoint) {
		this.myPoint = myPoint;
	}

	public String getUnitAllBusinessMoney() {
		return UnitAllBusinessMoney;
	}

	public void setUnitAllBusinessMoney(String unitAllBusinessMoney) {
		UnitAllBusinessMoney = unitAllBusinessMoney;
	}

	public int getTodayPreordainCount() {
		return TodayPreordainCount;
	}

	public void setTodayPreordainCount(int todayPreordainCount) {
		TodayPreordainCount = todayPreordainCount;
	}

	public int getTodayReservationCount() {
		return TodayReservationCount;
	}

	public void setTodayReservationCount(int todayReservationCount) {
		TodayReservationCount = todayReservationCount;
	}

	public int getDayOfFirstCome() {
		return DayOfFirstCome;
	}

	public void setDayOfFirstCome(int dayOfFirstCome) {
		DayOfFirstCome = dayOfFirstCome;
	}

	public int getTodayBusinessCount() {
		return TodayBusinessCount;
	}

	public void setTodayBusinessCount(int todayBusinessCount) {
		TodayBusinessCount = todayBusinessCount;
	}

	public double getTodayBusinessMoney() {
		return TodayBusinessMoney;
	}

	/**
	 * Stores the double as given; no rounding to whole cents happens here.
	 */
	public void setTodayBusinessMoney(double todayBusinessMoney) {
		TodayBusinessMoney = todayBusinessMoney;
	}

	public float getTodayBusinessArea() {
		return TodayBusinessArea;
	}

	/**
	 * A double passed in must be cast to float first, losing precision beyond about seven digits.
	 */
	public void setTodayBusinessArea(float todayBusinessArea) {
		TodayBusinessArea = todayBusinessArea;
	}

	public int getAllPreordainCount() {
		return AllPreordainCount;
	}

	public void setAllPreordainCount(int allPreordainCount) {
		AllPreordainCount = allPreordainCount;
	}

	public int getToFollowUpCustomerCount() {
		return ToFollowUpCustomerCount;
	}

	public void setToFollowUpCustomerCount(int toFollowUpCustomerCount) {
		ToFollowUpCustomerCount = toFollowUpCustomerCount;
	}

	public boolean isIsValid() {
		return IsValid;
	}

	public void setIsValid(boolean isValid) {
		IsValid = isValid;
	}

	public String getInvaildMsg() {
		return InvaildMsg;
	}

	public void setInvaildMsg(String invaildMsg) {
		InvaildMsg = invaildMsg;
	}

	public String getDefineTime() {
		return DefineTime;
	}

	public void setDefineTime(String defineTime) {
		DefineTime = defineTime;
	}

	public boolean isIsDefine() {
		return IsDefine;
	}

	public void setIsDefine(boolean isDefine) {
		IsDefine = isDefine;
	}

	public int getAllRecommendCount() {
		return AllRecommendCount;
	}

	public void setAllRecommendCount(int allRecommendCount) {
		AllRecommendCount = allRecommendCount;
	}

	public int getAllEffectiveCount() {
		return AllEffectiveCount;
	}

	public void setAllEffectiveCount(int allEffectiveCount) {
		AllEffectiveCount = allEffectiveCount;
	}

	public int getWithLookCount() {
		return WithLookCount;
	}

	public void setWithLookCount(int withLookCount) {
		WithLookCount = withLookCount;
	}

	public int getNaturalComeCount() {
		return NaturalComeCount;
	}

	public void setNaturalComeCount(int naturalComeCount) {
		NaturalComeCount = naturalComeCount;
	}

	public int getCustomerWeiXinCount() {
		return CustomerWeiXinCount;
	}

	public void setCustomerWeiXinCount(int customerWeiXinCount) {
		CustomerWeiXinCount = customerWeiXinCount;
	}

	public int getScheduleCountProcessed() {
		return ScheduleCountProcessed;
	}

	public void setScheduleCountProcessed(int scheduleCountProcessed) {
		ScheduleCountProcessed = scheduleCountProcessed;
	}

	public int getScheduleCount() {
		return ScheduleCount;
	}

	public void setScheduleCount(int scheduleCount) {
		ScheduleCount = scheduleCount;
	}

	public int getWeiXinCustomerCountAll() {
		return WeiXinCustomerCountAll;
	}

	public void setWeiXinCustomerCountAll(int weiXinCustomerCountAll) {
		WeiXinCustomerCountAll = weiXinCustomerCountAll;
	}

	public int getUnconfirmedApply() {
		return UnconfirmedApply;
	}

	public void setUnconfirmedApply(int unconfirmedApply) {
		UnconfirmedApply = unconfirmedApply;
	}

	public int getUnConfirmedAll() {
		return UnConfirmedAll;
	}

	public void setUnConfirmedAll(int unConfirmedAll) {
		UnConfirmedAll = unConfirmedAll;
	}

	public boolean isF_IsRealTime() {
		return F_IsRealTime;
	}

	public void setF_IsRealTime(boolean f_IsRealTime) {
		F_IsRealTime = f_IsRealTime;
	}

	public int getUnConfirmed() {
		return UnConfirmed;
	}

	public void setUnConfirmed(int unConfirmed) {
		UnConfirmed = unConfirmed;
	}

	/**
	 * Reads the public field directly, so a value written without the setter is also returned
	 * here.
	 */
	public int getUnReadSmsPushCount() {
		return UnReadSmsPushCount;
	}

	public void setUnReadSmsPushCount(int unReadSmsPushCount) {
		UnReadSmsPushCount = unReadSmsPushCount;
	}

	public int getWeiXinCustomerCount() {
		return WeiXinCustomerCount;
	}

	public void setWeiXinCustomerCount(int weiXinCustomerCount) {
		WeiXinCustomerCount = weiXinCustomerCount;
	}

	public int getUnAllocationIntentCount() {
		return UnAllocationIntentCount;
	}

	public void setUnAllocationIntentCount(int unAllocationIntentCount) {
		UnAllocationIntentCount = unAllocationIntentCount;
	}

	/**
	 * Returns a String, so an unset total comes back as null rather than the 0 that getAllCount
	 * would give.
	 */
	public String getAllCustomerCount() {
		return AllCustomerCount;
	}

	public void setAllCustomerCount(String allCustomerCount) {
		AllCustomerCount = allCustomerCount;
	}

	public int getAllIntentPhoneCount() {
		return AllIntentPhoneCount;
	}
	public void setAllIntentPhoneCount(int allIntentPhoneCount) {
		AllIntentPhoneCount = allIntentPhoneCount;
	}
	public int getAllAgainCome() {
		return AllAgainCome;
	}
	public void setAllAgainCome(int allAgainCome) {
		AllAgainCome = allAgainCome;
	}
	public int getAllWeiXinCount() {
		return AllWeiXinCount;
	}
	public void setAllWeiXinCount(int allWeiXinCount) {
		AllWeiXinCount = allWeiXinCount;
	}
	public int getAllCheckfundsCount() {
		return AllCheckfundsCount;
	}
	public void setAllCheckfundsCount(int allCheckfundsCount) {
		AllCheckfundsCount = allCheckfundsCount;
	}
	public int getAllTicketCount() {
		return AllTicketCount;
	}
	public void setAllTicketCount(int allTicketCount) {
		AllTicketCount = allTicketCount;
	}
	public int getAllIntentComeCount() {
		return AllIntentComeCount;
	}
	public void setAllIntentComeCount(int allIntentComeCount) {
		AllIntentComeCount = allIntentComeCount;
	}
	public float getTodayReservationArea() {
		return TodayReservationArea;
	}
	public void setTodayReservationArea(float todayReservationArea) {
		TodayReservationArea = todayReservationArea;
	}
	public int getTodayCheckfundsCount() {
		return TodayCheckfundsCount;
	}
	public void setTodayCheckfundsCount(int todayCheckfundsCount) {
		TodayCheckfundsCount = todayCheckfundsCount;
	}
	public int getTodayTicketCount() {
		return TodayTicketCount;
	}
	public void setTodayTicketCount(int todayTicketCount) {
		TodayTicketCount = todayTicketCount;
	}
	public int getUpToNowAllBusinessCount() {
		return UpToNowAllBusinessCount;
	}
	public void setUpToNowAllBusinessCount(int upToNowAllBusinessCount) {
		UpToNowAllBusinessCount = upToNowAllBusinessCount;
	}
	/**
	 * Returns the float F_ReturnMoney declared at the end of the class; it reads 0.0 until set.
	 */
	public float getF_ReturnMoney() {
		return F_ReturnMoney;
	}
	public void setF_ReturnMoney(float f_ReturnMoney) {
		F_ReturnMoney = f_ReturnMoney;
	}
	public int getTodayIntentComeCount() {
		return TodayIntentComeCount;
	}
	public void setTodayIntentComeCount(int todayIntentComeCount) {
		TodayIntentComeCount = todayIntentComeCount;
	}
	public int getTodayIntentPhoneCount() {
		return TodayIntentPhoneCount;
	}
	public void setTodayIntentPhoneCount(int todayIntentPhoneCount) {
		TodayIntentPhoneCount = todayIntentPhoneCount;
	}
	public int getF_WeiXinCount() {
		return F_WeiXinCount;
	}
	public void setF_WeiXinCount(int f_WeiXinCount) {
		F_WeiXinCount = f_WeiXinCount;
	}
	public int getAllCount() {
		return AllCount;
	}
	public void setAllCount(int allCount) {
		AllCount = allCount;
	}
	public int getAllBusinessCount() {
		return AllBusinessCount;
	}
	public void setAllBusinessCount(int allBusinessCount) {
		AllBusinessCount = allBusinessCount;
	}

	private float F_ReturnMoney;//今日回款


}
