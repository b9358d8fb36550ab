/*
 * Account check summary pairing received and pending commission amounts with their counts.
 */
package com.alvevan.loop.bean.post;

/**
 * 核账的信息
 */
public class CheckAccountInfo {
    // 已收佣金
    public double receivedAmount;

    // 待收佣金
    public double unreceivedAmount;

    public int receivedNum;

    public int unreceivedNum;
}
