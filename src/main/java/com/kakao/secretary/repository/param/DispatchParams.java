/*
 * Parameter object holding broker ids for a dispatch: all matched brokers, the checked ones and
 * the unchecked ones. The constructor also sets the shared device and city fields. The three lists
 * start as null, and toMap leaves out any list that is still null.
 */
package com.kakao.secretary.repository.param;

import java.util.List;

public class DispatchParams extends GenericParameters {

    private List<Integer> matchedBrokers;     //所有匹配到的BrokerId

    private List<Integer> specifiedBrokers;    //勾选的BrokerId

    private List<Integer> unCheckSpecifiedBrokers;//未勾选的BrokerId

    public DispatchParams() {
        setup(new GenericParameters.Factory().create());
    }

    public List<Integer> getMatchedBrokers() {
        return matchedBrokers;
    }

    public void setMatchedBrokers(List<Integer> matchedBrokers) {
        this.matchedBrokers = matchedBrokers;
    }

    public List<Integer> getSpecifiedBrokers() {
        return specifiedBrokers;
    }

    public void setSpecifiedBrokers(List<Integer> specifiedBrokers) {
        this.specifiedBrokers = specifiedBrokers;
    }

    public List<Integer> getUnCheckSpecifiedBrokers() {
        return unCheckSpecifiedBrokers;
    }

    public void setUnCheckSpecifiedBrokers(List<Integer> unCheckSpecifiedBrokers) {
        this.unCheckSpecifiedBrokers = unCheckSpecifiedBrokers;
    }
}
