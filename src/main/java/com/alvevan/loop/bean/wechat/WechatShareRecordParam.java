/*
 * Request body for one page of share records of a given type.
 */
package com.alvevan.loop.bean.wechat;

/**
 * Body of the WeChat share record query.
 */
public class WechatShareRecordParam {

    /** 分享类型 */
    private int type;
    /**
     * The page index and size are sent as set; nothing here rejects zero or negative values or
     * decides whether the first page is 0 or 1.
     */
    private int pageIndex;
    private int pageSize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
