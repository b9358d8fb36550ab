/*
 * Carries the filters and paging of one list request as plain fields with no checks, so an int or
 * long left unset stays 0 and keywords stays null.
 */
package com.kakao.topsales.vo;

/**
 * Body of the paged customer-list queries (GetBrokerPushCustomerListPageV1 and
 * GetBrokerCustomerWaitAllListPageV1). The main app's com.alvevan.loop.bean.DefineListParam is
 * this same body.
 */
public class DefineListParam {

    /** 楼盘（项目）id */
    private int buildingKid;
    /**
     * Page to fetch; nothing here checks its range or its base.
     */
    private int pageIndex;
    /**
     * Records asked for per page; 0 until set.
     */
    private int pageSize;
    /** 状态/流程类型 */
    private int type;
    /**
     * Search text, stored as given without trimming; null when never set.
     */
    private String keywords;
    /** 公司（租户）id */
    private long agentId;

    public int getBuildingKid() {
        return buildingKid;
    }

    public void setBuildingKid(int buildingKid) {
        this.buildingKid = buildingKid;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public long getAgentId() {
        return agentId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }
}
