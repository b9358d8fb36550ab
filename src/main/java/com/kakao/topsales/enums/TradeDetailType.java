/*
 * Maps trade-detail code strings to constants. The codes group by their tens digit: 1, 2 and 3 add
 * a ticket, purchase or deal; 11 to 13 send back; 21 to 23 change; 31 and 41 to 42 convert to a
 * purchase or a deal.
 */
package com.kakao.topsales.enums;

import com.telnono.main.baseplatform.util.StringUtil;

public enum TradeDetailType {
    AddTicket("1"),
    SendbackTicket("11"),
    ChangeTicket("21"),
    AddPurchase("2"),
    SendbackPurchase("12"),
    ChangePurchase("22"),
    TicketToPurchase("31"),
    AddDeal("3"),
    SendbackDeal("13"),
    ChangeDeal("23"),
    TicketToDeal("41"),
    PurchaseToDeal("42");

    private TradeDetailType(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }

    /**
     * A null or unmatched code falls back to AddTicket. For example, "32" yields AddTicket and
     * cannot be told apart from "1".
     */
    public static TradeDetailType getTypeByValue(String value){
        TradeDetailType type = AddTicket;
        if (StringUtil.isNull(value)) {
            return type;
        }
        switch (value){
        case "1":
            type=AddTicket;
            break;
        case "11":
            type=SendbackTicket;
            break;
        case "21":
            type=ChangeTicket;
            break;
        case "2":
            type=AddPurchase;
            break;
        case "12":
            type=SendbackPurchase;
            break;
        case "22":
            type=ChangePurchase;
            break;
        case "31":
            type=TicketToPurchase;
            break;
        case "3":
            type=AddDeal;
            break;
        case "13":
            type=SendbackDeal;
            break;
        case "23":
            type=ChangeDeal;
            break;
        case "41":
            type=TicketToDeal;
            break;
        case "42":
            type=PurchaseToDeal;
            break;
        default:break;
        }
        return type;
    }
}
