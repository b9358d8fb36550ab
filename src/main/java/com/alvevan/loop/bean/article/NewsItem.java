/*
 * Carries one article to save, either a new article or an edit, and either published or kept as a
 * draft. newsId 0 marks a new article, and requestType picks publish (1) or draft (2). sourceType,
 * whetherCopy and beCopiedNewsId tell where the text came from, and the author fields and linked
 * buildings complete the body. Every field starts at its Java default, so requestType is 0,
 * neither publish nor draft, until it is set.
 */
package com.alvevan.loop.bean.article;

import java.util.List;

/**
 * Body of addNews/editNews: one article to save or publish.
 */
public class NewsItem {

    /** 0 表示新增 */
    private long newsId;
    /**
     * Title; no length or emptiness check is made here.
     */
    private String title;
    private String summary;
    /** HTML 正文 */
    private String body;
    /** 列表封面图 */
    private List<String> homepageImageUrls;
    /**
     * Tags as plain names, the same form as NewsDetails.tagNames.
     */
    private List<String> tagNames;
    /** 1 发布，2 存草稿 */
    private int requestType;
    /** "1" 原创，"2" 转载 */
    private String sourceType;
    /**
     * Whether the article is a copy; read together with beCopiedNewsId.
     */
    private boolean whetherCopy;
    /**
     * Id of the article copied from; stays 0 unless set.
     */
    private long beCopiedNewsId;
    /**
     * Author id and name go with authorHeadImage, which is a plain URL string here but a wrapped
     * HomepageImageBean in NewsDetails.
     */
    private long authorId;
    private String authorName;
    private String authorHeadImage;
    /** 关联房源 */
    private List<NewsRelationBuildingParamsBean> newsRelationBuildingDTOS;

    public long getNewsId() {
        return newsId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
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

    public List<String> getHomepageImageUrls() {
        return homepageImageUrls;
    }

    public void setHomepageImageUrls(List<String> homepageImageUrls) {
        this.homepageImageUrls = homepageImageUrls;
    }

    public List<String> getTagNames() {
        return tagNames;
    }

    public void setTagNames(List<String> tagNames) {
        this.tagNames = tagNames;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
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

    public long getBeCopiedNewsId() {
        return beCopiedNewsId;
    }

    public void setBeCopiedNewsId(long beCopiedNewsId) {
        this.beCopiedNewsId = beCopiedNewsId;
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

    public String getAuthorHeadImage() {
        return authorHeadImage;
    }

    public void setAuthorHeadImage(String authorHeadImage) {
        this.authorHeadImage = authorHeadImage;
    }

    public List<NewsRelationBuildingParamsBean> getNewsRelationBuildingDTOS() {
        return newsRelationBuildingDTOS;
    }

    public void setNewsRelationBuildingDTOS(List<NewsRelationBuildingParamsBean> newsRelationBuildingDTOS) {
        this.newsRelationBuildingDTOS = newsRelationBuildingDTOS;
    }
}
