/*
 * Plain holder for a booking's building address, room number and start time, all kept as strings
 * exactly as set, with no parsing or checks.
 */
package com.kakao.secretary.model;

/**
 * 预约来访卡的预约信息
 */
public class BookDetailBean {
    private String buildingAddress;
    private String roomno;
    /**
     * Stored as a string, so reading its time format is left to the caller.
     */
    private String startTime;

    public String getBuildingAddress() {
        return buildingAddress;
    }

    public void setBuildingAddress(String buildingAddress) {
        this.buildingAddress = buildingAddress;
    }

    public String getRoomno() {
        return roomno;
    }

    public void setRoomno(String roomno) {
        this.roomno = roomno;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
