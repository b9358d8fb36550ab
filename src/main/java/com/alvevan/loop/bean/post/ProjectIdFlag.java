package com.alvevan.loop.bean.post;

/**
 * A project linked to a note, with where it comes from.
 */
public class ProjectIdFlag {

    private int id;
    /** 1 楼盘中心的项目 */
    private int buildingCenterFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBuildingCenterFlag() {
        return buildingCenterFlag;
    }

    public void setBuildingCenterFlag(int buildingCenterFlag) {
        this.buildingCenterFlag = buildingCenterFlag;
    }
}
