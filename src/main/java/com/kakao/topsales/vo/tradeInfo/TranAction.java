/*
 * Describes one action entry by name and title, with hidden and disabled flags and an order
 * number. It is serializable and is held in lists by PurchaseEntity, TicketEntity and TradeModel.
 */
package com.kakao.topsales.vo.tradeInfo;

import java.io.Serializable;

public class TranAction implements Serializable{
    private String Name;
    private String Title;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public boolean isHidden() {
        return Hidden;
    }

    public void setHidden(boolean hidden) {
        Hidden = hidden;
    }

    public boolean isDisable() {
        return Disable;
    }

    public void setDisable(boolean disable) {
        Disable = disable;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    /**
     * Unset flags default to false, and Order defaults to 0.
     */
    private boolean Hidden;
    private boolean Disable;
    private int Order;
}
