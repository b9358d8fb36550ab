package com.alvevan.loop.bean;

/**
 * One house type of a project, stored as a JSON list in the house-type field.
 */
public class RoomType {

    /** 户型名称 */
    private String name;
    /** 居室 */
    private String room;
    /** 户型面积（㎡） */
    private String area;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
