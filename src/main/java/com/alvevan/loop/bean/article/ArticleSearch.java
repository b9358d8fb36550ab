/*
 * Carries one paged article query: which page, its size, the column ids to match and a publish
 * status.
 */
package com.alvevan.loop.bean.article;

import java.util.List;

/**
 * Body of the article search (content-centric-api news list).
 */
public class ArticleSearch {

    /**
     * Together with pageSize this picks the slice of results; both default to 0 when unset.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Column ids to match, as Integer objects; a null list and an empty list are distinct values.
     */
    private List<Integer> columnIds;
    /** 1 已发布 */
    private int publishStatus;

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

    public List<Integer> getColumnIds() {
        return columnIds;
    }

    public void setColumnIds(List<Integer> columnIds) {
        this.columnIds = columnIds;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }
}
