/*
 * Holds integer codes for two events, sending a house and changing a demand status.
 */
package com.kakao.secretary.common;

public class EventBusCode {
    public static final int SENDHOUSESUCCESS = 100; //发送好房成功事件
    public static final int CHANGE_DEMAND_STATUS = 101; //更改客源状态事件
}
