/*
 * Parameter object holding one broker id; the constructor hands a factory-made GenericParameters
 * to setup first, then stores the id.
 */
package com.kakao.secretary.repository.param;

/**
 * 绑定隐私号拨打给经纪人。
 */
public class BrokerIdParameters extends GenericParameters {
    private int brokerId;

    public BrokerIdParameters(int brokerId) {
        setup(new GenericParameters.Factory().create());
        this.brokerId = brokerId;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }
}
