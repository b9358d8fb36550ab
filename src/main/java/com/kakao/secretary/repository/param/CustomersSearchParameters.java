/*
 * Immutable query for one page of customers. Both constructors run the base setup, every field is
 * fixed at construction, and only getters are exposed.
 */
package com.kakao.secretary.repository.param;

/**
 * 客户列表的查询条件：页码、每页条数、状态（process / finished / invalid，空为全部）、
 * 关键字（姓名或手机号），以及下次跟进时间的上限（yyyy-MM-dd HH:mm:ss，空为不限）。
 */
public class CustomersSearchParameters extends GenericParameters {
    private int pageIndex;
    private int pageSize;
    private String status;
    private String keyword;
    private String nextFollowTime;

    /**
     * Delegates with keyword null; e.g. (1, 20, "process", null) asks for page 1 of 20 in-process
     * customers with no keyword and no follow-time cap.
     */
    public CustomersSearchParameters(int pageIndex, int pageSize, String status, String nextFollowTime) {
        this(pageIndex, pageSize, status, null, nextFollowTime);
    }

    public CustomersSearchParameters(int pageIndex, int pageSize, String status, String keyword, String nextFollowTime) {
        setup(new GenericParameters.Factory().create());
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.status = status;
        this.keyword = keyword;
        this.nextFollowTime = nextFollowTime;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getStatus() {
        return status;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getNextFollowTime() {
        return nextFollowTime;
    }
}
