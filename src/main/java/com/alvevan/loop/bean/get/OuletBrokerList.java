package com.alvevan.loop.bean.get;

import com.alvevan.loop.bean.WrapList;

/**
 * The brokers of an outlet (items) and how many of them there are (count).
 */
public class OuletBrokerList extends WrapList<UserBrokerVO> {
}
