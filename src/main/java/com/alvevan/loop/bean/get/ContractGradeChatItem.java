package com.alvevan.loop.bean.get;

/**
 * One KPI ring of the group page: the summed value of a type against its total.
 */
public class ContractGradeChatItem {

    private int type;
    private int value;
    private int total;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
