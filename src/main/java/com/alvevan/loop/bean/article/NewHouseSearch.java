/*
 * Carries one paged query for micro-store buildings: page, size, an online-status filter, the
 * agent company and a display source to leave out.
 */
package com.alvevan.loop.bean.article;

/**
 * Body of the new-house list query of the micro-store.
 */
public class NewHouseSearch {

    private int pageIndex;
    /**
     * Number of buildings per page; 0 when unset.
     */
    private int pageSize;
    /** 1 已上线 */
    private int onlineStatus;
    /**
     * Company whose buildings are listed; a long that stays 0 unless set.
     */
    private long agentCompanyId;
    /**
     * Display-source code excluded from the results; 0 when unset, and this class gives the codes
     * no meaning.
     */
    private int excludeDisplaySource;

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

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public long getAgentCompanyId() {
        return agentCompanyId;
    }

    public void setAgentCompanyId(long agentCompanyId) {
        this.agentCompanyId = agentCompanyId;
    }

    public int getExcludeDisplaySource() {
        return excludeDisplaySource;
    }

    public void setExcludeDisplaySource(int excludeDisplaySource) {
        this.excludeDisplaySource = excludeDisplaySource;
    }
}
