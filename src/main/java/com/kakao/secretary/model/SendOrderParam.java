/*
 * Post body that pairs a demand prefId with the chosen brokerId.
 */
package com.kakao.secretary.model;

/**
 * 发送在线下单的参数(Post请求)
 */
public class SendOrderParam {
    public long prefId;
    public int brokerId;
}
