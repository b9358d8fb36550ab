/*
 * Holds one customer record as a plain serializable bean: many private fields, each with a getter
 * and a setter, plus one static accessor for the serial version constant. No method computes,
 * validates or converts anything. Each getter returns its field as stored and each setter
 * overwrites it, so rules about formats, codes and colours live with whoever fills or reads the
 * object. Times, status codes and some ids are Strings, money and area are floats, most other ids
 * are ints and Kid is a long. Until a setter runs, fields hold Java defaults: null, 0 or false.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class Customer implements Serializable {
	/**
	 * Fixed, so Java serialization does not derive the id from the class shape. A stream field not
	 * declared here is skipped, and a declared field absent from the stream keeps its default.
	 * Changing a field's type is an incompatible change that deserialization rejects, and changing
	 * this number rejects every stream written with the old one.
	 */
	private static final long serialVersionUID = 4303134079600951213L;
	private String message;
	/**
	 * Kept as a long, while CustomerExist stores its Kid as an int. Copying across needs a
	 * narrowing cast, which wraps values above 2147483647; for example, (int) 2147483648L is
	 * -2147483648.
	 */
	private long Kid;
	/**
	 * Like every int field here, it reads 0 until set, so 0 cannot be told apart from a value that
	 * was never provided.
	 */
	private int F_CustomTypeKid; // 客源类型ID
	private String Chong;
	/**
	 * Separate from F_OwnAdminKid below; nothing here keeps the two in step.
	 */
	private int F_ConsultantKid;
	private String F_Phone;
	/**
	 * All time fields are Strings with no format check here. Parsing and time zone handling fall
	 * to the reader, and two values compared directly compare as text, not as instants.
	 */
	private String F_AddTime; //添加时间
	private String F_Number; //楼盘编号
	private String F_BusinessTime; //成交时间
	/**
	 * A float holds about seven significant digits and is exact only to a step that grows with
	 * magnitude; for example, 1234567.89f is stored as 1234567.875.
	 */
	private float F_Area;//房间面积
	private String F_BuildingTitle;//楼盘
	
	private String F_ConfirmerName;//确认提醒人  姓名
	private String F_ConfirmTime;// 确认时间
	private String F_IsOutflowTime; //流失时间
	private String F_ProcessText; //确认提醒  发出来时 
	private String F_NextFollowLastTime; //下次跟进时间
	private String CountdownTime; //流失  文本时间格式
	/**
	 * Defaults to false, so an object that never had setF_IsConfirm called reads as not confirmed.
	 */
	private boolean F_IsConfirm;	//是否确认提醒
	private String NowTime; // 当前系统时间
	private String F_Phone2;//电话2
	private String F_Phone3; //电话3
	private boolean F_IsAnewPush; //自动被重新分配的客户 -> 申请流失
	private String PushTime; //重新分配的时间
	/**
	 * Despite the true/false wording, the value is a String. Callers compare text, for example
	 * "false".equals(getLastTime()), and null is a third state that neither "true" nor "false"
	 * matches.
	 */
	private String LastTime; //已成交中 是否提交流失申请,flase表示客户已流失,true则是新分配
	private boolean IsCanFollow;//是否可以 跟进
	/**
	 * Stored as given; no range is enforced, so a value outside whatever scale the reader expects
	 * passes through unchanged.
	 */
	private float Point;//客户分析星级评价
	private String F_Level;
	private String TeamName;// 当前维护顾问 + 团队
	private String WeiXinBrokerName; // 微信关注经纪人名称
	private String F_WeiXinBrokerKid; //微信经纪人Kid
	private boolean F_WeiXinIsComeLook; //已绑定的看房者是否来过现场
	private boolean F_WeiXinIsBind;//客户绑定到
	/**
	 * A String, so the 0 case is the text "0", tested with "0".equals(...) rather than as a
	 * number; null is distinct from it.
	 */
	private String F_WeiXinCustomerKid;//当前客户绑定之前客户的Kid，不需要解绑则为0
	private String F_WeiXinAgreementKid;//微信协议Kid
	private String buildingChannelName;//来电渠道楼盘显示名称
	/**
	 * 放心付会员相关
	 */
	private String customerLevelId;//采种客户所需等级id
	public String getCustomerLevelId() {
		return customerLevelId;
	}
	public void setCustomerLevelId(String customerLevelId) {
		this.customerLevelId = customerLevelId;
	}
	public String getBuildingChannelName() {
		return buildingChannelName;
	}
	public void setBuildingChannelName(String buildingChannelName) {
		this.buildingChannelName = buildingChannelName;
	}
	
	private String secretkey;
	public String getSecretkey() {
		return secretkey;
	}
	public void setSecretkey(String secretkey) {
		this.secretkey = secretkey;
	}
	
	private String F_PhoneFollowNextDayColor; //次日回访时间显示标色 null为不显示 默认颜色红色
	private String F_ComeFollowNextDayColor; // 着字提醒
	/**
	 * These accessors for F_FirstComeTime, F_FirstPhoneTime and DealStatus appear before the
	 * fields are declared; Java resolves fields across the whole class, so declaration order does
	 * not matter here.
	 */
	public String getF_FirstComeTime() {
		return F_FirstComeTime;
	}
	public void setF_FirstComeTime(String f_FirstComeTime) {
		// The parameter differs from the field only by the case of its first letter, so the bare
		// name on the left is the field. Renaming the parameter to F_FirstComeTime would shadow
		// the field and turn this into a self-assignment unless this. is added.
		F_FirstComeTime = f_FirstComeTime;
	}
	public String getF_FirstPhoneTime() {
		return F_FirstPhoneTime;
	}
	public void setF_FirstPhoneTime(String f_FirstPhoneTime) {
		F_FirstPhoneTime = f_FirstPhoneTime;
	}
	public String getDealStatus() {
		return DealStatus;
	}
	public void setDealStatus(String dealStatus) {
		DealStatus = dealStatus;
	}
	private String F_FirstComeTime;//第一次上门时间
	private String F_FirstPhoneTime;//第一次拨打电话时间
	/**
	 * Codes are Strings such as "7", not ints, so compare with "7".equals(getDealStatus()); ==
	 * tests String identity and can fail for equal text.
	 */
	private String DealStatus;//预约成交-成交状态 1 流失待确认 2 已流失 3 待预约成交 4 已预约 5 待定金 6 已定金 7 已成交
	private String F_FollowLastRemark;//建房无忧房源 获取上次跟进备注
	/**
	 * 上次电话跟进备注    电话跟进
	 */
	private String F_PhoneFollowNextDayRemark;
	/**
	 * 上次上门随访备注  上门随访
	 */
	private String F_ComeFollowNextDayRemark;

	public String getF_FollowLastRemark() {
		return F_FollowLastRemark;
	}
	/**
	 * Here the parameter has exactly the field's name, so this. is what makes the assignment reach
	 * the field; dropping it would leave the field unchanged.
	 */
	public void setF_FollowLastRemark(String F_FollowLastRemark) {
		this.F_FollowLastRemark = F_FollowLastRemark;
	}
	public String getF_PhoneFollowNextDayRemark() {
		return F_PhoneFollowNextDayRemark;
	}
	public void setF_PhoneFollowNextDayRemark(String f_PhoneFollowNextDayRemark) {
		F_PhoneFollowNextDayRemark = f_PhoneFollowNextDayRemark;
	}
	public String getF_ComeFollowNextDayRemark() {
		return F_ComeFollowNextDayRemark;
	}
	public void setF_ComeFollowNextDayRemark(String f_ComeFollowNextDayRemark) {
		F_ComeFollowNextDayRemark = f_ComeFollowNextDayRemark;
	}
	public String getF_PhoneFollowNextDayColor() {
		return F_PhoneFollowNextDayColor;
	}
	public void setF_PhoneFollowNextDayColor(String f_PhoneFollowNextDayColor) {
		F_PhoneFollowNextDayColor = f_PhoneFollowNextDayColor;
	}
	public String getF_ComeFollowNextDayColor() {
		return F_ComeFollowNextDayColor;
	}
	public void setF_ComeFollowNextDayColor(String f_ComeFollowNextDayColor) {
		F_ComeFollowNextDayColor = f_ComeFollowNextDayColor;
	}
	
	public boolean isF_WeiXinIsBind() {
		return F_WeiXinIsBind;
	}
	public void setF_WeiXinIsBind(boolean f_WeiXinIsBind) {
		F_WeiXinIsBind = f_WeiXinIsBind;
	}
	public boolean isF_WeiXinIsComeLook() {
		return F_WeiXinIsComeLook;
	}
	public void setF_WeiXinIsComeLook(boolean f_WeiXinIsComeLook) {
		F_WeiXinIsComeLook = f_WeiXinIsComeLook;
	}
	/**
	 * The only field given an explicit initializer; false matches the default. Because it lives on
	 * each instance, every customer object carries its own selection flag.
	 */
	private boolean isListSelected = false; //判断列表是否被选中  
	private boolean IsComeLook;//是否上门 
	private boolean ConsultantEnabled;//判断该客源是否受清洗限制
	/**
	 * Any text is stored as given, for example "#FFF000"; turning it into a colour, and handling
	 * null or malformed values, is left to the reader.
	 */
	private String DealStatusColor; // #FFF000 十六进制   显示字体的颜色
	private String DealStatusTxt; // 状态文本
	private String F_CustomerFollowTypeName;//客源状态		 Starz、A、B、C、D、E
	private String F_FollowAdminName; // 跟进人姓名
	/**
	 * Distinct from F_FollowLastTime further down: getFollowLastTime and getF_FollowLastTime read
	 * separate fields, and setting one leaves the other unchanged.
	 */
	private String FollowLastTime;//跟进时间
	private String TypeName;//客源状态  在客源类型 状态方面名字
	private String OwnAdminName; //当前维护顾问姓名
	private String F_Remark;
	/**
	 * The array reference is stored and returned as is, so the caller that set it and every caller
	 * that reads it share one array; changes through either side show in both.
	 */
	private String[] ChanceItemKidList;
	
	
	private int F_OwnAdminKid;
	private String Day; // 未分配  排序    申请流失 申请流失是否被驳回
	private String LastRemark; //最后跟进内容
	private String F_TypeCode;//成交状态编码
	/**
	 * The codes are String text such as "1", so compare as text, for example
	 * "1".equals(getF_CustomStatus()), or parse before any numeric test.
	 */
	private String F_CustomStatus;//最后的跟进客源状态0=未确认 1=A 2=B 3=C 4=D 客源状态		 Starz、A、B、C、D、E
	private String F_CustomStatusName;//客源最后的跟进客源状态名称客源状态		 Starz、A、B、C、D、E
	private String F_CustomClassName;//客源自定义分类名称 预约客户  意向客户
	private String F_PreordainTime;//预约时间
	
	public String getF_BusinessTime() {
		return F_BusinessTime;
	}
	public void setF_BusinessTime(String f_BusinessTime) {
		F_BusinessTime = f_BusinessTime;
	}
	public String getF_PreordainTime() {
		return F_PreordainTime;
	}
	public void setF_PreordainTime(String f_PreordainTime) {
		F_PreordainTime = f_PreordainTime;
	}
	public String getF_CustomClassName() {
		return F_CustomClassName;
	}
	public void setF_CustomClassName(String f_CustomClassName) {
		F_CustomClassName = f_CustomClassName;
	}
	public String getF_CustomStatusName() {
		return F_CustomStatusName;
	}
	public void setF_CustomStatusName(String f_CustomStatusName) {
		F_CustomStatusName = f_CustomStatusName;
	}
	public String getF_CustomStatus() {
		return F_CustomStatus;
	}
	public void setF_CustomStatus(String f_CustomStatus) {
		F_CustomStatus = f_CustomStatus;
	}
	public String getF_TypeCode() {
		return F_TypeCode;
	}
	public void setF_TypeCode(String f_TypeCode) {
		F_TypeCode = f_TypeCode;
	}
	public String getLastRemark() {
		return LastRemark;
	}
	public void setLastRemark(String lastRemark) {
		LastRemark = lastRemark;
	}
	public String getDay() {
		return Day;
	}
	public void setDay(String day) {
		Day = day;
	}
	public String getF_ProcessText() {
		return F_ProcessText;
	}
	public void setF_ProcessText(String f_ProcessText) {
		F_ProcessText = f_ProcessText;
	}
	public String getF_BuildingTitle() {
		return F_BuildingTitle;
	}
	public void setF_BuildingTitle(String f_BuildingTitle) {
		F_BuildingTitle = f_BuildingTitle;
	}
	public String getF_ConfirmerName() {
		return F_ConfirmerName;
	}
	public void setF_ConfirmerName(String f_ConfirmerName) {
		F_ConfirmerName = f_ConfirmerName;
	}
	public String getF_ConfirmTime() {
		return F_ConfirmTime;
	}
	public void setF_ConfirmTime(String f_ConfirmTime) {
		F_ConfirmTime = f_ConfirmTime;
	}
	public String getF_IsOutflowTime() {
		return F_IsOutflowTime;
	}
	public void setF_IsOutflowTime(String f_IsOutflowTime) {
		F_IsOutflowTime = f_IsOutflowTime;
	}
	
	public String getCountdownTime() {
		return CountdownTime;
	}
	public void setCountdownTime(String countdownTime) {
		CountdownTime = countdownTime;
	}
	public boolean isF_IsConfirm() {
		return F_IsConfirm;
	}
	public void setF_IsConfirm(boolean f_IsConfirm) {
		F_IsConfirm = f_IsConfirm;
	}
	
	public String getNowTime() {
		return NowTime;
	}
	public void setNowTime(String nowTime) {
		NowTime = nowTime;
	}
	public String getPushTime() {
		return PushTime;
	}
	public void setPushTime(String pushTime) {
		PushTime = pushTime;
	}
	
	public String getWeiXinBrokerName() {
		return WeiXinBrokerName;
	}
	public void setWeiXinBrokerName(String weiXinBrokerName) {
		WeiXinBrokerName = weiXinBrokerName;
	}
	public String getF_WeiXinBrokerKid() {
		return F_WeiXinBrokerKid;
	}
	public void setF_WeiXinBrokerKid(String f_WeiXinBrokerKid) {
		F_WeiXinBrokerKid = f_WeiXinBrokerKid;
	}
	public String getF_WeiXinCustomerKid() {
		return F_WeiXinCustomerKid;
	}
	public void setF_WeiXinCustomerKid(String f_WeiXinCustomerKid) {
		F_WeiXinCustomerKid = f_WeiXinCustomerKid;
	}
	public String getF_WeiXinAgreementKid() {
		return F_WeiXinAgreementKid;
	}
	public void setF_WeiXinAgreementKid(String f_WeiXinAgreementKid) {
		F_WeiXinAgreementKid = f_WeiXinAgreementKid;
	}
	
	public String getF_Title() {
		return F_Title;
	}
	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}
	/**
	 * F_Title is declared after its getter and setter, which class-wide field scope allows; it is
	 * a separate field from F_BuildingTitle.
	 */
	private String F_Title; //楼盘名称
	
	public boolean isF_IsAnewPush() {
		return F_IsAnewPush;
	}
	public void setF_IsAnewPush(boolean f_IsAnewPush) {
		F_IsAnewPush = f_IsAnewPush;
	}
	public String getLastTime() {
		return LastTime;
	}
	public void setLastTime(String lastTime) {
		LastTime = lastTime;
	}
	
	public boolean isIsCanFollow() {
		return IsCanFollow;
	}
	public void setIsCanFollow(boolean isCanFollow) {
		IsCanFollow = isCanFollow;
	}
	/**
	 * Money is kept as a String, unlike the float price fields. Arithmetic needs Float.parseFloat,
	 * which throws NumberFormatException on non-numeric text and NullPointerException on null.
	 */
	private String F_EarnestMoney; // 定金 数额
	private String F_Time;// 到期时间
	private String F_FollowLastTime;
	/**
	 * Several ids sit in one comma-separated String, and splitting is up to the reader; for
	 * example, "4,7".split(",") gives the two entries "4" and "7".
	 */
	private String F_AttentionFactorKid;// 关注因子-意向楼盘的卖点： 4	地铁 多个的话中间的,, 逗号隔开
	private int F_AgeKid;				// 年龄
	private int F_BudgetKid;			//预算ID
	private int F_BuildingKid;			//意向楼盘ID
	private int F_DecorationKid;		//装修情况
	/**
	 * A String, while F_RegisterAdminKid and F_OwnAdminKid are ints, so comparing these ids needs
	 * a conversion first.
	 */
	private String F_EditAdminKid;		//编辑 人ID  其他BOSS进行编辑ID
	private String F_EditTime;			//编辑时间
	private int F_FloorNeedKid;			//楼层选择
	private int F_HouseAreaKid;			//房屋面积
	private int F_HousePurposeKid;		//买房用途
	private int F_IndustryKid;			//行业
	private int F_LiveAreaKid;			//户籍情况
	private String F_Purpose;			//客户的其他需求
	private int F_RegisterAdminKid;		//录入人ID  硬登人ID ---> 导客
	private int F_RoomStyleKid;			//客房风格
	private int F_RoomTypeKid;			//意向户型
	private String F_Sex;				//性别
	private int F_SourceKid;			//来源
	private int F_WorkAreaKid;			//工作地点
	
	/**
	 * One-line accessors for F_IsNewCustom, which is declared on the next line.
	 */
	public boolean isF_IsNewCustom(){return F_IsNewCustom;}
	public void setF_IsNewCustom(boolean f_IsNewCustom){this.F_IsNewCustom=f_IsNewCustom;}
	private boolean F_IsNewCustom;										//导客回访判断是否p> ->跳流程 ,下次回访是否为楼盘项目成交状态
	private String RoomStatus;			// 房勤那边的申请看房状态
	public String getRoomStatus() {
		return RoomStatus;
	}
	/**
	 * The parameter is named status; the value is stored unchanged, null included.
	 */
	public void setRoomStatus(String status) {
		this.RoomStatus= status;
	}
	public String getF_Number() {
		return F_Number;
	}
	public void setF_Number(String f_Number) {
		F_Number = f_Number;
	}
	public float getF_Area() {
		return F_Area;
	}
	public void setF_Area(float f_Area) {
		F_Area = f_Area;
	}
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	/**
	 * Display text kept apart from the numeric F_Area. Setting either does not update the other,
	 * so callers set both to keep them in agreement.
	 */
	private String AreaName;//面积显示
	public float getF_AvgPrice() {
		return F_AvgPrice;
	}
	public void setF_AvgPrice(float f_AvgPrice) {
		F_AvgPrice = f_AvgPrice;
	}
	public float getF_Price() {
		return F_Price;
	}
	public void setF_Price(float f_Price) {
		F_Price = f_Price;
	}
	/**
	 * F_AvgPrice, F_Price and F_Area are independent, and nothing here derives one from the
	 * others; for example, an area of 100 at an average of 20000 does not fill in a total of
	 * 2000000.
	 */
	private float F_AvgPrice;
	private float F_Price;//总价
	/**
	 * Separate from F_Price, so the two prices may differ; BusinessAvgPrice is likewise not
	 * computed from F_BusinessMoney and F_Area.
	 */
	private float F_BusinessMoney;//成交价格
	private float BusinessAvgPrice;//单价
	public float getF_BusinessMoney() {
		return F_BusinessMoney;
	}
	public void setF_BusinessMoney(float f_BusinessMoney) {
		F_BusinessMoney = f_BusinessMoney;
	}
	public float getBusinessAvgPrice() {
		return BusinessAvgPrice;
	}
	public void setBusinessAvgPrice(float businessAvgPrice) {
		BusinessAvgPrice = businessAvgPrice;
	}
	
	public String getF_EarnestMoney() {
		return F_EarnestMoney;
	}
	public void setF_EarnestMoney(String f_EarnestMoney) {
		F_EarnestMoney = f_EarnestMoney;
	}
	public String getF_Time() {
		return F_Time;
	}
	public void setF_Time(String f_Time) {
		F_Time = f_Time;
	}
	public String getF_FollowLastTime() {
		return F_FollowLastTime;
	}
	public void setF_FollowLastTime(String f_FollowLastTime) {
		F_FollowLastTime = f_FollowLastTime;
	}
	public String getF_NextFollowLastTime() {
		return F_NextFollowLastTime;
	}
	public void setF_NextFollowLastTime(String f_NextFollowLastTime) {
		F_NextFollowLastTime = f_NextFollowLastTime;
	}
	public int getF_CustomTypeKid() {
		return F_CustomTypeKid;
	}
	public void setF_CustomTypeKid(int f_CustomTypeKid) {
		this.F_CustomTypeKid = f_CustomTypeKid;
	}
	public String getChong() {
		return Chong;
	}
	public void setChong(String chong) {
		Chong = chong;
	}
	public String getF_Phone2() {
		return F_Phone2;
	}
	public void setF_Phone2(String f_Phone2) {
		F_Phone2 = f_Phone2;
	}
	public String getF_Phone3() {
		return F_Phone3;
	}
	public void setF_Phone3(String f_Phone3) {
		F_Phone3 = f_Phone3;
	}
	public int getF_ConsultantKid() {
		return F_ConsultantKid;
	}
	public void setF_ConsultantKid(int f_ConsultantKid) {
		F_ConsultantKid = f_ConsultantKid;
	}
	public String getF_AddTime() {
		return F_AddTime;
	}
	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}
	public long getKid() {
		return Kid;
	}
	public void setKid(long kid) {
		Kid = kid;
	}
	
	public String getF_Phone() {
		return F_Phone;
	}
	/**
	 * The parameter is named string rather than after the field, so the bare F_Phone on the left
	 * is the field.
	 */
	public void setF_Phone(String string) {
		F_Phone = string;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getF_FollowAdminName() {
		return F_FollowAdminName;
	}
	public void setF_FollowAdminName(String f_FollowAdminName) {
		F_FollowAdminName = f_FollowAdminName;
	}
	public int getF_OwnAdminKid() {
		return F_OwnAdminKid;
	}
	public void setF_OwnAdminKid(int f_OwnAdminKid) {
		F_OwnAdminKid = f_OwnAdminKid;
	}
	public String getOwnAdminName() {
		return OwnAdminName;
	}
	public void setOwnAdminName(String ownAdminName) {
		OwnAdminName = ownAdminName;
	}
	
	
	
	
	public String getF_Level() {
		return F_Level;
	}
	public void setF_Level(String f_Level) {
		F_Level = f_Level;
	}
	public float getPoint() {
		return Point;
	}
	public void setPoint(float point) {
		Point = point;
	}
	
	
	
	
	public boolean isComeLook() {
		return IsComeLook;
	}
	public void setIsComeLook(boolean isComeLook) {
		IsComeLook = isComeLook;
	}
	/**
	 * A boolean getter with the get prefix instead of is; JavaBeans introspection accepts both
	 * forms for boolean properties.
	 */
	public boolean getConsultantEnabled() {
		return ConsultantEnabled;
	}
	public void setConsultantEnabled(boolean consultantEnabled) {
		ConsultantEnabled = consultantEnabled;
	}
	public String getFollowLastTime() {
		return FollowLastTime;
	}
	public void setFollowLastTime(String followLastTime) {
		FollowLastTime = followLastTime;
	}
	public String getTeamName() {
		return TeamName;
	}
	public void setTeamName(String teamName) {
		TeamName = teamName;
	}
	public String getF_Remark() {
		return F_Remark;
	}
	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}
	/**
	 * Static, so it returns the same constant for every instance and can be called without one.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public String[] getChanceItemKidList() {
		return ChanceItemKidList;
	}
	public void setChanceItemKidList(String[] chanceItemKidList) {
		ChanceItemKidList = chanceItemKidList;
	}

	public String getF_Purpose() {
		return F_Purpose;
	}
	public void setF_Purpose(String f_Purpose) {
		F_Purpose = f_Purpose;
	}
	public int getF_AgeKid() {
		return F_AgeKid;
	}
	public void setF_AgeKid(int f_AgeKid) {
		F_AgeKid = f_AgeKid;
	}
	public int getF_BudgetKid() {
		return F_BudgetKid;
	}
	public void setF_BudgetKid(int f_BudgetKid) {
		F_BudgetKid = f_BudgetKid;
	}
	public int getF_BuildingKid() {
		return F_BuildingKid;
	}
	public void setF_BuildingKid(int f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}
	public int getF_DecorationKid() {
		return F_DecorationKid;
	}
	public void setF_DecorationKid(int f_DecorationKid) {
		F_DecorationKid = f_DecorationKid;
	}
	public String getF_EditAdminKid() {
		return F_EditAdminKid;
	}
	public void setF_EditAdminKid(String f_EditAdminKid) {
		F_EditAdminKid = f_EditAdminKid;
	}
	public String getF_EditTime() {
		return F_EditTime;
	}
	public void setF_EditTime(String f_EditTime) {
		F_EditTime = f_EditTime;
	}
	public int getF_FloorNeedKid() {
		return F_FloorNeedKid;
	}
	public void setF_FloorNeedKid(int f_FloorNeedKid) {
		F_FloorNeedKid = f_FloorNeedKid;
	}
	public int getF_HouseAreaKid() {
		return F_HouseAreaKid;
	}
	public void setF_HouseAreaKid(int f_HouseAreaKid) {
		F_HouseAreaKid = f_HouseAreaKid;
	}
	public int getF_HousePurposeKid() {
		return F_HousePurposeKid;
	}
	public void setF_HousePurposeKid(int f_HousePurposeKid) {
		F_HousePurposeKid = f_HousePurposeKid;
	}
	public int getF_IndustryKid() {
		return F_IndustryKid;
	}
	public void setF_IndustryKid(int f_IndustryKid) {
		F_IndustryKid = f_IndustryKid;
	}
	public int getF_LiveAreaKid() {
		return F_LiveAreaKid;
	}
	public void setF_LiveAreaKid(int f_LiveAreaKid) {
		F_LiveAreaKid = f_LiveAreaKid;
	}
	public int getF_RegisterAdminKid() {
		return F_RegisterAdminKid;
	}
	public void setF_RegisterAdminKid(int f_RegisterAdminKid) {
		F_RegisterAdminKid = f_RegisterAdminKid;
	}
	public int getF_RoomStyleKid() {
		return F_RoomStyleKid;
	}
	public void setF_RoomStyleKid(int f_RoomStyleKid) {
		F_RoomStyleKid = f_RoomStyleKid;
	}
	public int getF_RoomTypeKid() {
		return F_RoomTypeKid;
	}
	public void setF_RoomTypeKid(int f_RoomTypeKid) {
		F_RoomTypeKid = f_RoomTypeKid;
	}
	public String getF_Sex() {
		return F_Sex;
	}
	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}
	public int getF_SourceKid() {
		return F_SourceKid;
	}
	public void setF_SourceKid(int f_SourceKid) {
		F_SourceKid = f_SourceKid;
	}
	public int getF_WorkAreaKid() {
		return F_WorkAreaKid;
	}
	public void setF_WorkAreaKid(int f_WorkAreaKid) {
		F_WorkAreaKid = f_WorkAreaKid;
	}
	public String getF_AttentionFactorKid() {
		return F_AttentionFactorKid;
	}
	public void setF_AttentionFactorKid(String f_AttentionFactorKid) {
		F_AttentionFactorKid = f_AttentionFactorKid;
	}
	/**
	 * 获取 是否被选中
	 */
	public boolean isListSelected() {
		// The field and the method share the name isListSelected; Java keeps fields and methods
		// apart, so this returns the field.
		return isListSelected;
	}
	/**
	 * 设置 是否被选中
	 */
	public void setListSelected(boolean isListSelected) {
		// The parameter shadows the field of the same name, so this. is required for the store to
		// reach the field.
		this.isListSelected = isListSelected;
	}
	public String getF_CustomerFollowTypeName() {
		return F_CustomerFollowTypeName;
	}
	public void setF_CustomerFollowTypeName(String f_CustomerFollowTypeName) {
		this.F_CustomerFollowTypeName = f_CustomerFollowTypeName;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public String getDealStatusTxt() {
		return DealStatusTxt;
	}
	public void setDealStatusTxt(String dealStatusTxt) {
		DealStatusTxt = dealStatusTxt;
	}
	public String getDealStatusColor() {
		return DealStatusColor;
	}
	public void setDealStatusColor(String dealStatusColor) {
		// Stored unchanged. DealStatusColor and DealStatusTxt are set separately, and nothing here
		// keeps them matched to DealStatus.
		DealStatusColor = dealStatusColor;
	}
	
}
