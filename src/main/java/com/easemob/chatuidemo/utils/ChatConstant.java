package com.easemob.chatuidemo.utils;

/**
 * Plain int codes in separate groups. Values repeat across groups, so APPLY_TYPE_LOOK and
 * APPLY_CHATSOURCE_BROKER_SALES are both 1. A value only has meaning together with the field it
 * came from.
 */
public class ChatConstant {

    // 发送消息时 身份
    public static final int MESSAGE_IDENTITY_MINE = 0x01;// 我的消息
    public static final int MESSAGE_IDENTITY_TO = 0x02;// 对方是买家 顾问是经纪人
    public static final int MESSAGE_IDENTITY_OTHER = 0x03;// 经纪人

    // 申请状态
    public static final int APPLY_STATE_NO = 0x00;// 未申请
    public static final int APPLY_STATE_SUCCEED = 0x01;// 申请成功
    public static final int APPLY_STATE_FAIL = 0x02;// 申请失败
    public static final int APPLY_STATE_CANCEL = 0x03;// 已取消

    // 申请类型
    public static final int APPLY_TYPE_LOOK = 1;//申请看房
    public static final int APPLY_TYPE_NATRUE = 2;//申请客户行情
    public static final int APPLY_TYPE_TICKET = 3;//申请购票
    public static final int APPLY_TYPE_SUBSCRIPTION = 4;//申请认筹
    public static final int APPLY_TYPE_BUSINESS = 5;//申请洽谈
    public static final int APPLY_TYPE_BELONG = 6;//申请归属
    public static final int APPLY_TYPE_CANCEL = 7;//申请取消归属


    // 顾问申请类型
    public static final int CONSALUTANT_APPLY_TYPE_SUBSCRIPTION = 11;//顾问申请认筹
    public static final int CONSALUTANT_APPLY_TYPE_BUSINESS = 12;//顾问申请洽谈
    public static final int CONSALUTANT_APPLY_TYPE_LEASE = 13;//顾问申请租赁

    // 定义好询客户
    public static final int CONSALUTANT_DEFINE_CUSTOMER = 20;
    //申请身份
    public static final int AUDIT_IDENTITY = 30;
    //审核认筹
    public static final int AUDIT_SUBSCRIPTION = 31;
    //审核转换
    public static final int AUDIT_TURNOVER = 32;
    //审核租赁
    public static final int AUDIT_LEASE = 33;
    //审核续约
    public static final int AUDIT_CHANGE = 34;


    // 申请来源
    public static final int APPLY_CHATSOURCE_BROKER_SALES = 1;//经纪人/销售
    public static final int APPLY_CHATSOURCE_CLUB = 2;//俱乐部
}
