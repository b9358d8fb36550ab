/*
 * Plain holder for one saved search entry; its getters and setters store values as given.
 */
package com.kakao.secretary.model;

/**
 * 本地搜索历史（xUtils 表，id 自增）。searchType 区分搜索页，searchBody 为搜索词或选中项的名称，
 * searchId 与经纬度为选中项（如小区）的 id 和位置。
 */
public class SearchHistoryBean {
    /**
     * No constructor sets id, so it reads 0 until setId runs.
     */
    private int id;
    private int searchType;
    private String searchBody;
    private int searchId;
    private double latitude;
    private double longitude;

    public SearchHistoryBean() {
    }

    /**
     * Sets only searchType; the body stays null and searchId, latitude and longitude stay 0, which
     * is what a plain typed keyword leaves unless a chosen item's id and position are set.
     */
    public SearchHistoryBean(int searchType) {
        this.searchType = searchType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getSearchBody() {
        return searchBody;
    }

    public void setSearchBody(String searchBody) {
        this.searchBody = searchBody;
    }

    public int getSearchId() {
        return searchId;
    }

    public void setSearchId(int searchId) {
        this.searchId = searchId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
