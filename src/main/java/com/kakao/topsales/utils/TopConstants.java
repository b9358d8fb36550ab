/*
 * Shared numeric IDs and string keys that mark customer categories, home-page entries and
 * page-routing cases. All are compile-time constants, so Java copies their values into the code
 * that uses them, and changing one means rebuilding that code.
 */
package com.kakao.topsales.utils;

public class TopConstants {
    /**
     * The expired and pending IDs are 1001 and 1000. They must stay distinct for callers to tell
     * the two cases apart.
     */
    public static final int OUT_OF_TIME_DEFINE = 1001 ; //已过期定义ID
    public static final int WAIT_DEFINE = 1000 ;//待定id

    /*新客户*/
    public static final String NEW_CUSTOMER = "NewCustom"; //首页 --> 新客户
    public static final String PUBLIC_CUSTOMER = "PublicCustom"; //首页 --> 公共客户
    /*公客页跳转判断条件*/
    public static final String BROKER_CUSTOMER_DEFINE = "BrokerCustomDefine";  //经纪人公客
    public static final String BROKER_APPLY_BUSINESS = "BrokerApplyBusiness"; //经纪人申请留电
    public static final String BROKER_APPLY_PREORDAIN = "BrokerApplyPreordain";  //经纪人申请约访
    public static final String BROKER_APPLY_COME = "BrokerApplyCome"; //经纪人申请带看
    public static final String BROKER_APPLY_LOOK = "BrokerApplyLook";  //经纪人申请举牌
    public static final String BROKER_APPLY_TICKET = "BrokerApplyTicket";  //经纪人申请开票

    /*公客页跳转判断条件*/
    public static final String CUSTOMER_WILL_FOLLOW = "CustomerWillFllow";
    public static final String CONSULTANT_SALE_LEASE = "ConsultantSaleLease";
    public static final String CONSULTANT_SALE_BUSINESS = "ConsultantSaleBusiness";
    public static final String CONSULTANT_SALE_PREORDAIN = "ConsultantSalePreordain";

    //金额管理
    public static final String MONEY_MANAGEMENT = "MoneyManagement";

    //交易管理
    public static final String TRADE_MANAGEMENT = "Transaction";

    public static final String IS_LOGIN = "is_login";
    //微信客户
    public static final String WEIXIN_CUSTOMER="WeiXinCustom";   //微信客户区分标志
}
