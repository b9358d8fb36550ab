package com.kakao.topsales.vo;

/**
 * What the logged-in user may do on a building (checkBuildingCharacter).
 */
public class BuildingRole {

    /** 1 表示只能查看 */
    private int operation;

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }
}
