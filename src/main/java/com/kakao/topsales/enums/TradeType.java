/*
 * Four trade kinds, each with a numeric string id and a Chinese display name, looked up by id.
 */
package com.kakao.topsales.enums;

import com.telnono.main.baseplatform.util.StringUtil;

public enum TradeType {

    Ticket("1", "认筹"), Purchase("2", "认购"), Deal("3", "成交"), Lease("4", "租赁");

    private TradeType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    private String id;
    private String name;

    /**
     * A null or unknown id falls back to Ticket. For example, "5" yields Ticket, the same as "1".
     */
    public static TradeType getTypeById(String id) {
        TradeType type = Ticket;
        if (StringUtil.isNull(id)) {
            return type;
        }
        switch (id) {
		case "1":
			type = Ticket;
			break;
		case "2":
			type = Purchase;
			break;
		case "3":
			type = Deal;
			break;
		case "4":
			type = Lease;
			break;
		default:
			break;
		}
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
    
}
