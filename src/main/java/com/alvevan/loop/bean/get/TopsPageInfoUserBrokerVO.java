package com.alvevan.loop.bean.get;

/**
 * One page of the user's broker contacts (rows and total, as in {@link PageWrapList}).
 */
public class TopsPageInfoUserBrokerVO extends PageWrapList<UserBrokerVO> {
}
