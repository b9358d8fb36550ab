package com.alvevan.loop.bean.wechat;

import com.alvevan.loop.bean.WrapList;

/**
 * One page of the WeChat visitors (items) and the total number of visitors (count).
 */
public class WxCustomerListBean extends WrapList<WeixinCustomerDetailDTOListBean> {
}
