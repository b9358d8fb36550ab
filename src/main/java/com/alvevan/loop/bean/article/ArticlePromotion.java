/*
 * Holds one promotion's data as plain fields with getters and setters, and supports Java
 * serialization. It links a promotion to an article, a building and a project by int ids, and
 * keeps broker avatars and a broker count as separate values. No field is set by a constructor, so
 * ints start at 0 and strings and lists start as null.
 */
package com.alvevan.loop.bean.article;

import java.io.Serializable;
import java.util.List;

public class ArticlePromotion implements Serializable {

    /**
     * A fixed UID lets serialized copies be read back as long as the fields stay compatible;
     * changing it makes older serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -1544580979682163423L;
    private int promotionId;
    private int promotionType;
    //推广名称
    private String promotionName;
    private String promotionSummary;
    /**
     * Serialization works only if the list objects assigned here are themselves serializable,
     * since the List type alone does not require it.
     */
    private List<String> promotionImageUrls;
    private int promotionArticleId;
    private List<String> promotionBrokerAvatars;
    /**
     * Kept apart from promotionBrokerAvatars and never computed from its size, so the count can
     * differ from the number of avatars held.
     */
    private int promotionBrokerCount;
    /**
     * The building id and building type are separate ints; setting one does not change the other.
     */
    private int promotionBuildingId;
    private int promotionBuildingType;
    private String promotionValue;

    public String getPromotionValue() {
        return promotionValue;
    }

    public void setPromotionValue(String promotionValue) {
        this.promotionValue = promotionValue;
    }

    private int promotionProjectId;

    public int getPromotionProjectId() {
        return promotionProjectId;
    }

    public void setPromotionProjectId(int promotionProjectId) {
        this.promotionProjectId = promotionProjectId;
    }

    public List<String> getPromotionImageUrls() {
        return promotionImageUrls;
    }

    public void setPromotionImageUrls(List<String> promotionImageUrls) {
        this.promotionImageUrls = promotionImageUrls;
    }

    public List<String> getPromotionBrokerAvatars() {
        return promotionBrokerAvatars;
    }

    public void setPromotionBrokerAvatars(List<String> promotionBrokerAvatars) {
        this.promotionBrokerAvatars = promotionBrokerAvatars;
    }

    public int getPromotionBrokerCount() {
        return promotionBrokerCount;
    }

    public void setPromotionBrokerCount(int promotionBrokerCount) {
        this.promotionBrokerCount = promotionBrokerCount;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionSummary() {
        return promotionSummary;
    }

    public void setPromotionSummary(String promotionSummary) {
        this.promotionSummary = promotionSummary;
    }

    public int getPromotionArticleId() {
        return promotionArticleId;
    }

    public void setPromotionArticleId(int promotionArticleId) {
        this.promotionArticleId = promotionArticleId;
    }

    public int getPromotionBuildingId() {
        return promotionBuildingId;
    }

    public void setPromotionBuildingId(int promotionBuildingId) {
        this.promotionBuildingId = promotionBuildingId;
    }

    public int getPromotionBuildingType() {
        return promotionBuildingType;
    }

    public void setPromotionBuildingType(int promotionBuildingType) {
        this.promotionBuildingType = promotionBuildingType;
    }
}
