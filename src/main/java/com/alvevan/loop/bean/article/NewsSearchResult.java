/*
 * Carries one article of the user's own lists and turns a list of them into ArticleItem feed
 * entries. The static getArticleList walks the input in order and skips null entries. For each
 * remaining result it copies the fields into a fresh ArticleItem through the getters below, so the
 * output keeps the input order minus any nulls. The setters only store values.
 */
package com.alvevan.loop.bean.article;

import com.alvevan.loop.article.utils.ArticleMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One article of the user's own article lists (published or drafts).
 */
public class NewsSearchResult {

    private int id;
    private String title;
    private String summary;
    /** 封面图 */
    private List<String> imageUrls;
    /**
     * The publish time is kept as the server's text and never parsed here.
     */
    private String publishTime;
    private String authorName;
    /** 浏览量 */
    private int viewAmount;
    /** 分享量 */
    private int shareNum;
    /** 访客数 */
    private int visitors;
    /** 文章的 H5 地址 */
    private String forwardH5Url;

    /**
     * Turns the results into feed items for the article list adapter, in the same order. A null
     * list gives an empty list.
     */
    public static List<ArticleItem> getArticleList(List<NewsSearchResult> results) {
        // A new list is built on every call, so each caller gets its own list.
        List<ArticleItem> items = new ArrayList<>();
        if (results == null) {
            return items;
        }
        for (NewsSearchResult result : results) {
            // A null element is dropped rather than turned into an empty item, so the output can
            // be shorter than the input: three results with one null give two items.
            if (result == null) {
                continue;
            }
            ArticleItem item = new ArticleItem();
            item.setArticleId(result.getId());
            item.setArticleTitle(result.getTitle());
            item.setArticleSummary(result.getSummary());
            item.setArticleImageUrls(result.getImageUrls());
            // Every item gets the ARTICLE mode value, because these results carry no mode of their
            // own.
            item.setArticleMode(ArticleMode.ARTICLE.getValue());
            item.setArticlePublishTime(result.getPublishTime());
            // The result has no separate add time, so the publish time fills both the publish time
            // and the add time of the item.
            item.setArticleAddTime(result.getPublishTime());
            item.setAuthorName(result.getAuthorName());
            item.setViewAmount(result.getViewAmount());
            item.setShareNum(result.getShareNum());
            item.setVisitors(result.getVisitors());
            // The one H5 address fills both the item's H5 URL and its forward-share URL.
            item.setArticleH5Url(result.getForwardH5Url());
            item.setForwardShareUrl(result.getForwardH5Url());
            items.add(item);
        }
        return items;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getViewAmount() {
        return viewAmount;
    }

    public void setViewAmount(int viewAmount) {
        this.viewAmount = viewAmount;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getVisitors() {
        return visitors;
    }

    public void setVisitors(int visitors) {
        this.visitors = visitors;
    }

    public String getForwardH5Url() {
        return forwardH5Url;
    }

    public void setForwardH5Url(String forwardH5Url) {
        this.forwardH5Url = forwardH5Url;
    }
}
