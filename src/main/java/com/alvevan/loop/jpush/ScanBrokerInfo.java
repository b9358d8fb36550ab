/*
 * Serializable bean for a broker scan result. PushNotifyService builds it from the nested
 * "scanBrokerInfo" JSON string and posts it as the data of the what-1000 event. The nested
 * ScanStatus enum pairs numeric status codes with Chinese message texts.
 */
package com.alvevan.loop.jpush;

import java.io.Serializable;

public class ScanBrokerInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private String brokerName;
    private String brokerPic;
    private String outletName;
    private String scanText;
    private int scanStatus;
    private int brokerId;

    public String getScanText() {
        return scanText;
    }

    public void setScanText(String scanText) {
        this.scanText = scanText;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerPic() {
        return brokerPic;
    }

    public void setBrokerPic(String brokerPic) {
        this.brokerPic = brokerPic;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public int getScanStatus() {
        return scanStatus;
    }

    public void setScanStatus(int scanStatus) {
        this.scanStatus = scanStatus;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    /**
     * The output omits scanText and brokerId, so the log line in PushNotifyService.getBrokerInfo
     * doesn't show them.
     */
    @Override
    public String toString() {
        return "ScanBrokerInfo{" +
                "brokerName='" + brokerName + '\'' +
                ", brokerPic='" + brokerPic + '\'' +
                ", outletName='" + outletName + '\'' +
                ", scanStatus=" + scanStatus +
                '}';
    }

    /**
     * 销冠经纪扫码枚举
     *
     */
    public enum ScanStatus {

        /**
         * Codes 1, 2 and 6 have a "{0}" slot in MessageFormat style; nothing here fills it in.
         */
        SCAN_SUCCESS_NEW(1, "绑定成功，有效期{0}天"),
        SCAN_SUCCESS_RENEW(2, "绑定成功续约有效，有效期{0}天"),
        SCAN_SUCCESS_INVALID(3, "绑定失败，该经纪人在保护期内"),
        SCAN_SUCCESS_DISTANCE_HANDOVER (4, "绑定失败，扫码位置超过记事位置一公里"),
        SCAN_SUCCESS_NO_OPEN_POSITION(5, "绑定失败，扫码位置不明，建议打开销冠经纪定位"),
        SCAN_FAIL_TENANT_PROTECT(6, "经纪人当前归属于其他同事，可在{0}天后重新扫码确定归属。");
        /**
         * Only value has a getter; the message text in type can't be read from outside.
         */
        private int value;
        private String type;

        ScanStatus(int value, String type) {
            this.value = value;
            this.type = type;
        }

        public int getValue() {
            return value;
        }
    }

}
