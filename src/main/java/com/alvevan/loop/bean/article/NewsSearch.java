/*
 * Holds the paging and filter values for a query of the user's own articles. Nothing is checked:
 * an unset page index or size stays 0, and an unset request type or keyword text stays null.
 */
package com.alvevan.loop.bean.article;

/**
 * Body of the query for the user's own articles (published or drafts).
 */
public class NewsSearch {

    /**
     * The page number and rows per page are passed on as set, and nothing here bounds them to
     * positive values.
     */
    private int pageIndex;
    private int pageSize;
    /** "1" 已发布，"2" 草稿 */
    private String requestType;
    /**
     * Search text for the query, null when never set.
     */
    private String keyWords;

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

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
