package com.kakao.secretary.model;

/**
 * Order detail response; customerId stays 0 and cleanBizContent stays null when the response
 * leaves them out.
 */
public class OrderDetailResult {
    //userName	String	客户名称
    public String userName;
    //userHouseNum	String	客户房号
    public String userHouseNum;
    //userPhone	String	手机号
    public String userPhone;
    //orderBizType	String	customer_clean	业务类型
    public String orderBizType;
    //orderId	String	业务订单编号
    public String orderId;
    //customerId	int	客户ID,ss后台的订单不会显示，fcc后端会返回此字段
    public int customerId;
    //customerName	String	客户姓名,fcc后台可以拿客户名字
    public String customerName;
    //createTime	String	创建时间
    public String createTime;
    //orderStatus	int	110	状态码
    public int orderStatus;
    //orderStatusDesc	String	已预约	状态码描述
    public String orderStatusDesc;
    //showSingleAgain	boolean	是否可重新派单
    public boolean showSingleAgain;
    //payType	String	cash	支付类型码
    public String payType;
    //payTypeDsc	String	现金	支付类型
    public String payTypeDsc;
    //actPayPrice	double	支付金额（客户实际支付的金额）
    public double actPayPrice;
    //favourablePrice	double	优惠信息
    public double favourablePrice;
    //cleanBizContent	CleanOrderExtData		扩展信息（如果是保洁订单）
    public CleanOrderExtData  cleanBizContent;

    /**
     * Matches userAddr in UpdateOrderParam, which also carries userName, userPhone and
     * userHouseNum.
     */
    public String userAddr;
    //本地变量
    public String nimAccount;
}
