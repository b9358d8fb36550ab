/*
 * Carries one article's data as plain fields with a getter and setter for each, including nested
 * video, promotion, label and advertisement objects. The only logic is hasVideo, which combines
 * the mode code with the video list. No field is set by a constructor, so ints start at 0 and
 * strings, lists and objects start as null until a setter or a deserializer fills them. Callers
 * must therefore allow for null lists and objects.
 */
package com.alvevan.loop.bean.article;

import com.alvevan.loop.article.utils.ArticleMode;

import java.util.List;

public class ArticleItem {
    /**
     * The id is an int and reads 0 until set, so this class alone cannot tell 0 apart from an
     * unset id.
     */
    private int articleId;
    private String articleTitle;
    private String articleSummary;
    //文章类型Id
    private int articleCategoryId;
    //类型名称
    private String articleTypeName;

    //话题Id
    private int articleTopicId;
    //话题名称
    private String articleTopicTitle;

    //栏目名称
    private String articleCategoryName;
    //栏目
    private int articleType;
    //类型
    private int articleMode;

    //文章tag
    private List<String> articleTag;
    //视频
    private List<ArticleVideo> articleVideos;
    //图片地址
    private List<String> articleImageUrls;
    //文章评论状态
    private int articleCommentStatus;
    //文章发布状态
    private int articleReleaseStatus;
    //是否推荐首页
    private int articleRecommendStatus;
    //文章来源网址
    private String articleSourceSite;
    //文章来源类型
    private int articleSourceType;
    //添加用户
    private int articleAddUserid;

    //发布时间
    private String articlePublishTime;
    //添加时间
    private String articleAddTime;

    //文章内容主体
    private String articleBody;
    //浏览量
    private int viewAmount;
    //参与人数
    private int viewerAmount;

    //评论数
    private int commentAmount;
    //是否收藏
    private int isCollected;

    /**
     * Both links are stored as given; no method here checks or builds them.
     */
    private String forwardShareUrl;
    private String articleH5Url;
    //项目认识信息
    private List<ArticlePromotion> promotions;
    /**
     * The ordering value is stored as received; nothing in this class sorts by it.
     */
    private int sort;
    private String authorName;
    private String recommendTags;//推荐标签
    private int shareNum;//分享量
    private int visitors;//访客
    //多种外部链接,如广告...
    private List<LabelBean> jointLabelBean;//不需要解析的广告或其他链接

    private Advertisement jointAdvertisement;//可解析的广告或其他链接
    private String disclaimerContent;//免责申明

    /**
     * Kept as a raw int like the other status fields; this class gives no meaning to any value.
     */
    private int redBagStatus;

    /**
     * Returns true if ArticleMode.hasVideo reports a video mode for articleMode, or if
     * articleVideos holds at least one entry. A null or empty list counts as no video, but the
     * mode check alone can still return true. For example, a video mode with a null list gives
     * true, and a non-video mode with one video also gives true.
     */
    public boolean hasVideo() {
        // The null check comes before size() so that a list never set does not throw.
        return ArticleMode.hasVideo(articleMode) || (articleVideos != null && articleVideos.size() > 0);
    }

    /**
     * The disclaimer text is stored unchanged and is null until set.
     */
    public String getDisclaimerContent() {
        return disclaimerContent;
    }

    public void setDisclaimerContent(String disclaimerContent) {
        this.disclaimerContent = disclaimerContent;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleSummary() {
        return articleSummary;
    }

    public void setArticleSummary(String articleSummary) {
        this.articleSummary = articleSummary;
    }

    public int getArticleCategoryId() {
        return articleCategoryId;
    }

    public void setArticleCategoryId(int articleCategoryId) {
        this.articleCategoryId = articleCategoryId;
    }

    public String getArticleTypeName() {
        return articleTypeName;
    }

    public void setArticleTypeName(String articleTypeName) {
        this.articleTypeName = articleTypeName;
    }

    public int getArticleTopicId() {
        return articleTopicId;
    }

    public void setArticleTopicId(int articleTopicId) {
        this.articleTopicId = articleTopicId;
    }

    public String getArticleTopicTitle() {
        return articleTopicTitle;
    }

    public void setArticleTopicTitle(String articleTopicTitle) {
        this.articleTopicTitle = articleTopicTitle;
    }

    public String getArticleCategoryName() {
        return articleCategoryName;
    }

    public void setArticleCategoryName(String articleCategoryName) {
        this.articleCategoryName = articleCategoryName;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getArticleMode() {
        return articleMode;
    }

    /**
     * Changing the mode can change what hasVideo returns even when articleVideos is untouched.
     */
    public void setArticleMode(int articleMode) {
        this.articleMode = articleMode;
    }

    /**
     * Tags come as a list here, while recommendTags is a single string; the two are not kept in
     * sync.
     */
    public List<String> getArticleTag() {
        return articleTag;
    }

    public void setArticleTag(List<String> articleTag) {
        this.articleTag = articleTag;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes videos changes this article
     * and what hasVideo reports.
     */
    public List<ArticleVideo> getArticleVideos() {
        return articleVideos;
    }

    /**
     * Stores the given list reference; passing null or an empty list leaves hasVideo depending
     * only on articleMode.
     */
    public void setArticleVideos(List<ArticleVideo> articleVideos) {
        this.articleVideos = articleVideos;
    }

    /**
     * May be null when no images were set; the list is returned as is.
     */
    public List<String> getArticleImageUrls() {
        return articleImageUrls;
    }

    public void setArticleImageUrls(List<String> articleImageUrls) {
        this.articleImageUrls = articleImageUrls;
    }

    public int getArticleCommentStatus() {
        return articleCommentStatus;
    }

    public void setArticleCommentStatus(int articleCommentStatus) {
        this.articleCommentStatus = articleCommentStatus;
    }

    public int getArticleReleaseStatus() {
        return articleReleaseStatus;
    }

    public void setArticleReleaseStatus(int articleReleaseStatus) {
        this.articleReleaseStatus = articleReleaseStatus;
    }

    public int getArticleRecommendStatus() {
        return articleRecommendStatus;
    }

    public void setArticleRecommendStatus(int articleRecommendStatus) {
        this.articleRecommendStatus = articleRecommendStatus;
    }

    public String getArticleSourceSite() {
        return articleSourceSite;
    }

    public void setArticleSourceSite(String articleSourceSite) {
        this.articleSourceSite = articleSourceSite;
    }

    public int getArticleSourceType() {
        return articleSourceType;
    }

    public void setArticleSourceType(int articleSourceType) {
        this.articleSourceType = articleSourceType;
    }

    public int getArticleAddUserid() {
        return articleAddUserid;
    }

    public void setArticleAddUserid(int articleAddUserid) {
        this.articleAddUserid = articleAddUserid;
    }

    /**
     * Stored as a string exactly as set; nothing here parses it or checks its format.
     */
    public String getArticlePublishTime() {
        return articlePublishTime;
    }

    public void setArticlePublishTime(String articlePublishTime) {
        this.articlePublishTime = articlePublishTime;
    }

    public String getArticleAddTime() {
        return articleAddTime;
    }

    public void setArticleAddTime(String articleAddTime) {
        this.articleAddTime = articleAddTime;
    }

    public String getArticleBody() {
        return articleBody;
    }

    public void setArticleBody(String articleBody) {
        this.articleBody = articleBody;
    }

    /**
     * viewAmount and viewerAmount are separate counters; neither is derived from the other here.
     */
    public int getViewAmount() {
        return viewAmount;
    }

    public void setViewAmount(int viewAmount) {
        this.viewAmount = viewAmount;
    }

    public int getViewerAmount() {
        return viewerAmount;
    }

    public void setViewerAmount(int viewerAmount) {
        this.viewerAmount = viewerAmount;
    }

    /**
     * A stored count, not computed from any comment list in this class.
     */
    public int getCommentAmount() {
        return commentAmount;
    }

    public void setCommentAmount(int commentAmount) {
        this.commentAmount = commentAmount;
    }

    /**
     * Returned as the raw int from the field, not converted to a boolean; callers compare the
     * value themselves.
     */
    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public String getForwardShareUrl() {
        return forwardShareUrl;
    }

    public void setForwardShareUrl(String forwardShareUrl) {
        this.forwardShareUrl = forwardShareUrl;
    }

    public String getArticleH5Url() {
        return articleH5Url;
    }

    public void setArticleH5Url(String articleH5Url) {
        this.articleH5Url = articleH5Url;
    }

    /**
     * Returns the stored promotion list reference, null until set; each entry is a Serializable
     * ArticlePromotion.
     */
    public List<ArticlePromotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<ArticlePromotion> promotions) {
        this.promotions = promotions;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getRecommendTags() {
        return recommendTags;
    }

    public void setRecommendTags(String recommendTags) {
        this.recommendTags = recommendTags;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * A plain stored counter; this class never increments it, so it changes only through the
     * setter.
     */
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

    /**
     * The list may be null or empty, and this class does not merge it with jointAdvertisement,
     * which is a single object held separately.
     */
    public List<LabelBean> getJointLabelBean() {
        return jointLabelBean;
    }

    public void setJointLabelBean(List<LabelBean> jointLabelBean) {
        this.jointLabelBean = jointLabelBean;
    }

    /**
     * Null until set, and independent of jointLabelBean.
     */
    public Advertisement getJointAdvertisement() {
        return jointAdvertisement;
    }

    public void setJointAdvertisement(Advertisement jointAdvertisement) {
        this.jointAdvertisement = jointAdvertisement;
    }

    public int getRedBagStatus() {
        return redBagStatus;
    }

    public void setRedBagStatus(int redBagStatus) {
        this.redBagStatus = redBagStatus;
    }
}
