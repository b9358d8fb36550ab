package com.kakao.secretary.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing succeeds only if the concrete lists assigned here are Serializable; the getters hand
 * back the stored lists, not copies.
 */
public class MatchedBrokerDTO implements Serializable {

    private List<BrokerInfoBean> matchedBrokers;
    
    private List<BrokerInfoBean> specifiedBrokers;
    
    /**
     * Boxed Integer ids, compared against the int BrokerInfoBean.brokerId; a null entry throws
     * when unboxed.
     */
    private List<Integer> inServiceBrokerIdList;

    /**
     * @return the matchedBrokers
     */
    public List<BrokerInfoBean> getMatchedBrokers() {
        return matchedBrokers;
    }

    /**
     * @param matchedBrokers the matchedBrokers to set
     */
    public void setMatchedBrokers(List<BrokerInfoBean> matchedBrokers) {
        this.matchedBrokers = matchedBrokers;
    }

    /**
     * @return the specifiedBrokers
     */
    public List<BrokerInfoBean> getSpecifiedBrokers() {
        return specifiedBrokers;
    }

    /**
     * @param specifiedBrokers the specifiedBrokers to set
     */
    public void setSpecifiedBrokers(List<BrokerInfoBean> specifiedBrokers) {
        this.specifiedBrokers = specifiedBrokers;
    }

    /**
     * @return the inServiceBrokerIdList
     */
    public List<Integer> getInServiceBrokerIdList() {
        return inServiceBrokerIdList;
    }

    /**
     * @param inServiceBrokerIdList the inServiceBrokerIdList to set
     */
    public void setInServiceBrokerIdList(List<Integer> inServiceBrokerIdList) {
        this.inServiceBrokerIdList = inServiceBrokerIdList;
    }
    
}
