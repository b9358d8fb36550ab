package com.alvevan.loop.type;

/**
 * Process states of a channel (broker-reported) customer, offered in the customer list's state
 * filter; the value is sent as the type of GetBrokerPushCustomerListPageV1, and ALL (0) asks for
 * every state.
 */
public enum DefineProcess {
    ALL(0, "全部"),
    WAIT_DEFINE(1, "待界定"),
    DEFINE_VALID(2, "界定有效"),
    LOOK(3, "已带看"),
    VISIT(4, "已到访"),
    TICKET(5, "已认筹"),
    SUBSCRIBE(6, "已认购"),
    DEAL(7, "已成交"),
    BELONG(8, "已归属"),
    INVALID(9, "无效"),
    LOST(10, "已流失");

    private final int value;
    private final String type;

    DefineProcess(int value, String type) {
        this.value = value;
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    /**
     * The label shown for the state.
     */
    public String getType() {
        return type;
    }
}
