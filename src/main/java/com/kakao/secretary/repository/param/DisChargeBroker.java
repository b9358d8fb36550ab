/*
 * Names one demand and one broker to part. After the base setup, prefId and brokerId come from
 * setters and are 0 if left unset.
 */
package com.kakao.secretary.repository.param;

/**
 * 解除某需求的经纪人服务。
 */
public class DisChargeBroker extends GenericParameters {
    private long prefId;
    private int brokerId;

    public DisChargeBroker() {
        setup(new GenericParameters.Factory().create());
    }

    public long getPrefId() {
        return prefId;
    }

    public void setPrefId(long prefId) {
        this.prefId = prefId;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }
}
