/*
 * Holds one broker's profile, store, scan location and distance as private fields reached only
 * through getter and setter pairs. Setters store values as given without checks. Nothing here
 * derives one field from another, so apartDistance is never computed from the scan coordinates
 * inside this class. The id and all doubles read as zero while unset.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape;
 * adding or renaming members changes it and stops older serialized copies from loading.
 */
public class NoteBrokerVO implements Serializable
{
    /**
     * Primitive int, so an absent id reads as 0 rather than null.
     */
    private int brokerId;
    private String brokerAvatar; //头像
    private String brokerName; //经纪人名称
    private String brokerSex; //经纪人性别
    private String brokerHireDate; //经纪人入行时间
    private String brokerPhone; //经纪人电话
    private String brokerOutletName; //门店名称
    private String brokerOutletAddress; //门店地址
    private String brokerTag;

    // 扫码获取
    private String scanAddress;
    /**
     * Both coordinates default to 0.0, so a broker with no scan looks like a point at latitude 0,
     * longitude 0.
     */
    private double scanLongitude;
    private double scanLatitude;

    private double apartDistance;// 距离

    /**
     * Leaves all fields at their defaults: null strings, zero numbers.
     */
    public NoteBrokerVO()
    {
    }

    // 经纪人id
    public int getBrokerId()
    {
        return brokerId;
    }

    public void setBrokerId(int brokerId)
    {
        this.brokerId = brokerId;
    }


    // 头像
    public String getBrokerAvatar()
    {
        return brokerAvatar;
    }

    public void setBrokerAvatar(String brokerAvatar)
    {
        this.brokerAvatar = brokerAvatar;
    }


    // 经纪人名称
    public String getBrokerName()
    {
        return brokerName;
    }

    public void setBrokerName(String brokerName)
    {
        this.brokerName = brokerName;
    }

    // 经纪人性别
    public String getBrokerSex()
    {
        return brokerSex;
    }

    public void setBrokerSex(String brokerSex)
    {
        this.brokerSex = brokerSex;
    }

    // 经纪人电话
    public String getBrokerPhone()
    {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone)
    {
        this.brokerPhone = brokerPhone;
    }

    // 门店名称
    public String getBrokerOutletName()
    {
        return brokerOutletName;
    }

    public void setBrokerOutletName(String brokerOutletName)
    {
        this.brokerOutletName = brokerOutletName;
    }


    // 门店地址
    public String getBrokerOutletAddress()
    {
        return brokerOutletAddress;
    }

    public void setBrokerOutletAddress(String brokerOutletAddress)
    {
        this.brokerOutletAddress = brokerOutletAddress;
    }


    // 扫描地址
    public String getScanAddress()
    {
        return scanAddress;
    }

    public void setScanAddress(String scanAddress)
    {
        this.scanAddress = scanAddress;
    }

    // 扫描经度
    public double getScanLongitude()
    {
        return scanLongitude;
    }

    public void setScanLongitude(double scanLongitude)
    {
        this.scanLongitude = scanLongitude;
    }

    // 扫描纬度
    public double getScanLatitude()
    {
        return scanLatitude;
    }

    public void setScanLatitude(double scanLatitude)
    {
        this.scanLatitude = scanLatitude;
    }


    /**
     * Returns whatever setApartDistance last stored, or 0.0.
     */
    public double getApartDistance()
    {
        return apartDistance;
    }

    public void setApartDistance(double apartDistance)
    {
        this.apartDistance = apartDistance;
    }

    /**
     * The hire date stays a raw String; no parsing or format check happens here.
     */
    public String getBrokerHireDate()
    {
        return brokerHireDate;
    }

    public void setBrokerHireDate(String brokerHireDate)
    {
        this.brokerHireDate = brokerHireDate;
    }

    public String getBrokerTag()
    {
        return brokerTag;
    }

    public void setBrokerTag(String brokerTag)
    {
        this.brokerTag = brokerTag;
    }
}
