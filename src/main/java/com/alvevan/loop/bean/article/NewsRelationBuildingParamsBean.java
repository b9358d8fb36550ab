/*
 * Links one house to an article by id, name and house type. The same bean is read in NewsDetails,
 * sent in NewsItem and shown by HouseAdapter.
 */
package com.alvevan.loop.bean.article;

/**
 * A house linked to an article.
 */
public class NewsRelationBuildingParamsBean {

    /** 楼盘 id */
    private long bizId;
    /**
     * Display name; HouseAdapter shows only this field.
     */
    private String name;
    /** 房源类型，如 MicroStoreSelectUtils.NEW_HOUSE */
    private int type;

    public long getBizId() {
        return bizId;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
