/*
 * Describes one room with string fields for titles, ridgepole and unit names, area, prices, Kid
 * and type name, and is serializable. PurchaseEntity and TradeModel reference it as RoomInfo, but
 * neither of their conversions to TradeItem copies it.
 */
package com.kakao.topsales.vo.tradeInfo;

import java.io.Serializable;

public class RoomInfoEntity implements Serializable{
    private String FullTitle;
    private String RoomRidgepoleName;
    private String RoomUnitName;
    /**
     * Area, AvgPrice and Price are text, not numbers. Nothing here checks that AvgPrice matches
     * Price divided by Area, so take each value as given, parse it with care and allow for null.
     */
    private String Area;
    private String AvgPrice;
    private String F_Title;
    private String Kid;
    private String Price;
    private String RoomTypeName;

    public String getFullTitle() {
        return FullTitle;
    }

    public void setFullTitle(String fullTitle) {
        FullTitle = fullTitle;
    }

    public String getRoomRidgepoleName() {
        return RoomRidgepoleName;
    }

    public void setRoomRidgepoleName(String roomRidgepoleName) {
        RoomRidgepoleName = roomRidgepoleName;
    }

    public String getRoomUnitName() {
        return RoomUnitName;
    }

    public void setRoomUnitName(String roomUnitName) {
        RoomUnitName = roomUnitName;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getAvgPrice() {
        return AvgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        AvgPrice = avgPrice;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }

    public String getKid() {
        return Kid;
    }

    public void setKid(String kid) {
        Kid = kid;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getRoomTypeName() {
        return RoomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        RoomTypeName = roomTypeName;
    }
}
