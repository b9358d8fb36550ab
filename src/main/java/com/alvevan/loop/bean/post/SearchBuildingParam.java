/*
 * Search request with a keyword and paging fields; neither page value is range-checked here.
 */
package com.alvevan.loop.bean.post;

public class SearchBuildingParam {
    public String keyword;
    public int pageIndex;
    public int pageSize;
}
