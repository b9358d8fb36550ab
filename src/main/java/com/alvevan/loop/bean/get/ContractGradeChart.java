package com.alvevan.loop.bean.get;

/**
 * One KPI entry of a group contract; entries of one type are merged into a ContractGradeChatItem.
 */
public class ContractGradeChart {

    private int type;
    private int value;
    private int typeMaxValue;
    private int typeMinValue;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getTypeMaxValue() {
        return typeMaxValue;
    }

    public void setTypeMaxValue(int typeMaxValue) {
        this.typeMaxValue = typeMaxValue;
    }

    public int getTypeMinValue() {
        return typeMinValue;
    }

    public void setTypeMinValue(int typeMinValue) {
        this.typeMinValue = typeMinValue;
    }
}
