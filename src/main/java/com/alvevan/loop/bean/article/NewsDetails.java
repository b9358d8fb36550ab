/*
 * Holds an article as loaded for editing, in shapes that differ from the NewsItem body used to
 * save it. Cover images and the author's head image are HomepageImageBean wrappers rather than URL
 * strings, and linked buildings come in newsRelationBuildingVOS rather than
 * newsRelationBuildingDTOS. Copying an article into NewsItem therefore means taking each image's
 * url and moving the building list across.
 */
package com.alvevan.loop.bean.article;

import java.util.List;

/**
 * One article as loaded for editing (getNewsDetail / getArticleDetail).
 */
public class NewsDetails {

    private String title;
    private String summary;
    private String body;
    /**
     * Cover images, each wrapping one url; NewsItem carries the same images as plain strings in
     * homepageImageUrls.
     */
    private List<HomepageImageBean> homepageImage;
    private List<String> tagNames;
    /**
     * Source type as a string; NewsItem gives "1" for original and "2" for reprint in its field of
     * the same name.
     */
    private String sourceType;
    /**
     * Same name and type as NewsItem.whetherCopy.
     */
    private boolean whetherCopy;
    private long authorId;
    private String authorName;
    /**
     * Author head image as a single wrapped url, whereas NewsItem.authorHeadImage is a plain
     * string.
     */
    private HomepageImageBean authorHeadImage;
    /**
     * Linked buildings, the same bean type that NewsItem sends in newsRelationBuildingDTOS and
     * HouseAdapter lists.
     */
    private List<NewsRelationBuildingParamsBean> newsRelationBuildingVOS;

    /**
     * An image of the article (a cover image or the author's head image).
     */
    public static class HomepageImageBean {
        /**
         * Image address, the wrapper's only field.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<HomepageImageBean> getHomepageImage() {
        return homepageImage;
    }

    public void setHomepageImage(List<HomepageImageBean> homepageImage) {
        this.homepageImage = homepageImage;
    }

    public List<String> getTagNames() {
        return tagNames;
    }

    public void setTagNames(List<String> tagNames) {
        this.tagNames = tagNames;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isWhetherCopy() {
        return whetherCopy;
    }

    public void setWhetherCopy(boolean whetherCopy) {
        this.whetherCopy = whetherCopy;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public HomepageImageBean getAuthorHeadImage() {
        return authorHeadImage;
    }

    public void setAuthorHeadImage(HomepageImageBean authorHeadImage) {
        this.authorHeadImage = authorHeadImage;
    }

    public List<NewsRelationBuildingParamsBean> getNewsRelationBuildingVOS() {
        return newsRelationBuildingVOS;
    }

    public void setNewsRelationBuildingVOS(List<NewsRelationBuildingParamsBean> newsRelationBuildingVOS) {
        this.newsRelationBuildingVOS = newsRelationBuildingVOS;
    }
}
