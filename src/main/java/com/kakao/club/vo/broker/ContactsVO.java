package com.kakao.club.vo.broker;

/**
 * 人脉统计
 */
public class ContactsVO {
}
