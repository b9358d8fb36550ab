/*
 * Mutable parameter bean for an estate-service demand. After the base setup, the caller sets the
 * ids and type, the village (id, name and optional coordinates), the room code, the area and the
 * rent through setters.
 */
package com.kakao.secretary.repository.param;

/**
 * 地产服务需求（type 4）的新增 / 修改参数：小区、户型、面积（平方米）与租金（元）。
 */
public class EstateDemandParams extends GenericParameters {
    private int userId;
    private int secretaryId;
    /**
     * Identifies the demand when modifying one; a long, while the user and secretary ids are ints.
     */
    private long demandId;
    /**
     * Set by the caller; nothing here fills in the value named in the class doc, so it stays 0 if
     * forgotten.
     */
    private int type;
    private int villageId;
    private String villageName;
    /**
     * Boxed Double, so unlike the primitive fields the coordinates can stay null when no position
     * is known.
     */
    private Double villageLatitude;
    private Double villageLongitude;
    /**
     * Integer code with no meaning given here; 0 if unset.
     */
    private int room;
    /**
     * Square metres as a double, so a value such as 89.5 is allowed.
     */
    private double coveredArea;
    /**
     * Yuan as a double: 3500.0 means 3,500 yuan.
     */
    private double rentPrice;

    public EstateDemandParams() {
        setup(new GenericParameters.Factory().create());
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSecretaryId() {
        return secretaryId;
    }

    public void setSecretaryId(int secretaryId) {
        this.secretaryId = secretaryId;
    }

    public long getDemandId() {
        return demandId;
    }

    public void setDemandId(long demandId) {
        this.demandId = demandId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public Double getVillageLatitude() {
        return villageLatitude;
    }

    public void setVillageLatitude(Double villageLatitude) {
        this.villageLatitude = villageLatitude;
    }

    public Double getVillageLongitude() {
        return villageLongitude;
    }

    public void setVillageLongitude(Double villageLongitude) {
        this.villageLongitude = villageLongitude;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public double getCoveredArea() {
        return coveredArea;
    }

    public void setCoveredArea(double coveredArea) {
        this.coveredArea = coveredArea;
    }

    public double getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(double rentPrice) {
        this.rentPrice = rentPrice;
    }
}
