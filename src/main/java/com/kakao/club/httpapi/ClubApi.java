/*
 * Exposes the club service's HTTP endpoints as one shared instance: each request method forwards
 * its arguments to the matching ClubApiImpl call and returns that call passed through
 * wrapObservable, typed as a raw Observable. Read-style methods pass ids, cursors, page values and
 * filters through unchanged. Most post methods wrap a caller-built JSON string in a RequestBody,
 * and postUploadImage turns files into multipart parts. The ClubApiImpl instance is shared state
 * that is set in ipHostChange against UrlHostConfig.CLUB_URL, so that method must have run before
 * any request method; calling it again replaces the instance used by later calls.
 */
package com.kakao.club.httpapi;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.club.util.StringUtil;
import com.dorvono.dorvono.config.UrlHostConfig;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class ClubApi extends BaseBrokerApiManager {

    /**
     * Assigned only in ipHostChange within this class, and every request method dereferences it,
     * so a request made before ipHostChange has run would hit a null reference.
     */
    private ClubApiImpl clubApi;

    /**
     * Built by string concatenation once, when the singleton is constructed; ipHostChange does not
     * recompute it.
     */
    public String HTTP_SHAREMANAGER_INTRODUCE=UrlHostConfig.CLUB_H5_URL+"ShareManager/StarBroker/introduce.html";//素材&分享页面

    /**
     * Returns the same instance on every call. Creation is deferred until HelperHolder is first
     * loaded here, and JVM class initialisation makes that creation happen once even when threads
     * race.
     */
    public static ClubApi getInstance(){
        return HelperHolder.helper;
    }

    @Override
    public void ipHostChange() {
        // Rebuilds the client against the club host first, then create produces the ClubApiImpl
        // that all request methods below will use from now on.
        initRetrofit(UrlHostConfig.CLUB_URL);
        clubApi = create(ClubApiImpl.class);
    }

    private static class HelperHolder {
        public static final ClubApi helper = new ClubApi();
    }

    public Observable getChannelList(String brokerId) {
        // The second argument is always true here, so callers cannot request the other variant of
        // the channel list through this wrapper.
        return (wrapObservable(clubApi.getChannels(brokerId,true)));
    }

    /**
     * 得到经纪人首页
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public Observable getBrokerAtList(int pageIndex, int pageSize) {
        return wrapObservable(clubApi.getBrokerAtList(pageIndex, pageSize));
    }

    /**
     * 保存频道排序
     * @param body
     * @return
     */
    public Observable postSaveChannelOrder(String body) {
        // The caller's string becomes the body byte for byte under a UTF-8 JSON content type, with
        // no parsing or validation here; a malformed body only fails at the server. OkHttp's
        // String overload reads the content immediately, so a null body fails here rather than
        // when the request is sent. The other JSON post methods below follow this same pattern.
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);

        return wrapObservable(clubApi.postSaveOrder(bodyJson));
    }

    /**
     * 获取banner列表
     * @param columnId
     * @return
     */
    public Observable getBannerList(String columnId){
        // columnId is passed through StringUtil.getNotNullString before it reaches the request,
        // rather than being handed to the endpoint as given.
        return wrapObservable(clubApi.getBannerList(StringUtil.getNotNullString(columnId)));
    }

    /**
     * 获取推送消息
     * @return
     */
    public Observable getPushMessage()
    {
        return wrapObservable(clubApi.getPushMessage());
    }

    /**
     * 获取通道里的帖子列表
     * @param columnId
     * @param lastId
     * @param dataType
     * @return
     */
    public Observable getChannelPostList(String columnId, String lastId, Integer dataType)
    {
        // dataType is boxed, so a null can be passed and reaches ClubApiImpl as null.
        return wrapObservable(clubApi.getChannelPosts(columnId, lastId,dataType));
    }

    /**
     * 获取朋友的帖子列表
     * @param userId
     * @param lastId
     * @return
     */
    public Observable getFriendPostList(String userId, String lastId)
    {
        // Paging here is by lastId rather than by a page number, unlike getRecommendFriend below.
        return wrapObservable(clubApi.getFriendPosts(userId, lastId));
    }

    /**
     * 获取话题帖子列表
     * @param topicId
     * @param lastId
     * @return
     */
    public Observable getTopicPosts(String topicId, String lastId){
        return wrapObservable(clubApi.getTopicPosts(topicId, lastId));
    }

    /**
     * 获取推荐好友
     * @param currentPage
     * @param pageSize
     * @return
     */
    public Observable getRecommendFriend(Integer currentPage, Integer pageSize)
    {
        // Both paging values are boxed Integers forwarded as given, so null is not replaced with a
        // default.
        return wrapObservable(clubApi.getRecommendFriends(currentPage, pageSize));
    }

    /**
     * app_club校验个人头像消息是否已经消息阅读
     * @param brokerId
     * @return
     */
    public Observable getUnreadCount(String brokerId)
    {
        return wrapObservable(clubApi.getUnreadCount(brokerId));
    }

    /**
     * 获取朋友圈配置
     * @return
     */
    public Observable getClubInfo(){
        return wrapObservable(clubApi.getClubInfo());
    }

    /*
     * 获取Club发表的路书
     */
    public Observable getBrokerPostList(String userId, String lastId){
        // The wrapper name and the endpoint name differ: getBrokerPostList maps to getBrokerPosts.
        return wrapObservable(clubApi.getBrokerPosts(userId, lastId));
    }

    /*
     * 获取中国地图数据
     *
     * @param linkGroupId
     * @return
     */
    public Observable getClubLinkGrouList(int linkGroupId) {
        // The odd spelling getClubLinkGrouList is shared by the wrapper and the ClubApiImpl
        // method, so renaming one means renaming both.
        return wrapObservable(clubApi.getClubLinkGrouList(linkGroupId));
    }

    /**
     * 获取朋友圈专栏
     */
    public Observable getColumnThemeList() {
        return wrapObservable(clubApi.getColumnThemeList());
    }

    /**
     * 获取在朋友圈是否显示高大尚图标
     * @return
     */
    public Observable getIsFiveYearFestive() {
        return wrapObservable(clubApi.getIsFiveYearFestive());
    }

    public Observable getFeedbackNim(){
        return wrapObservable(clubApi.getFeedbackNim());
    }

    public Observable getDiscovery(String userId){
        return wrapObservable(clubApi.getDiscovery(userId));
    }
    public Observable getCollectionList(String userId, Integer startIndex, Integer pageSize){
        // Maps to getCollections. Unlike the lastId-based lists, this one pages by startIndex and
        // pageSize.
        return wrapObservable(clubApi.getCollections(userId, startIndex, pageSize));
    }

    public Observable getNotificationList(String userId, Integer startIndex, Integer pageSize, Boolean isRead, Integer type){
        // isRead and type are boxed, so callers may pass null for either, and it is forwarded
        // unchanged.
        return wrapObservable(clubApi.getNotifications(userId, startIndex, pageSize, isRead, type));
    }

    public Observable getOfficialPostList(String brokerId,
                                              String lastRecordId,
                                              String systemId){
        // lastRecordId is the paging cursor here, and systemId is forwarded alongside it
        // unchanged.
        return wrapObservable(clubApi.getOfficialPosts(brokerId,lastRecordId,systemId));
    }

    public Observable getCommentList(String brokerId,
                                     String lastId,
                                     String postGid){
        return wrapObservable(clubApi.getCommentList(brokerId,lastId,postGid));
    }


    public Observable getPostDetail(String brokerId,
                                    String postGid){
        return wrapObservable(clubApi.getPostDetail(brokerId,postGid));
    }

    public Observable getPraiseList(String brokerId,
                                    Integer startIndex,
                                    Integer pageSize,
                                    String postGid){
        // Argument order matters: postGid comes last, after the paging values, which matches the
        // ClubApiImpl signature.
        return wrapObservable(clubApi.getPraiseList(brokerId,startIndex,pageSize,postGid));
    }

    public Observable getSearch(String userId,
                               String keyword,
                               Integer type,
                               Integer startIndex,
                               Integer pageSize){
        // keyword is forwarded as given, with no trimming or null replacement, unlike columnId in
        // getBannerList.
        return wrapObservable(clubApi.getSearch(userId,keyword,type,startIndex,pageSize));
    }

    /**
     * Takes pageIndex for paging and keyword as a filter; both are forwarded as given.
     */
    public Observable getConcernBroker(int sortType, int pageIndex, int pageSize, String keyword) {
        return wrapObservable(clubApi.getConcernBroker(sortType, pageIndex, pageSize,keyword));
    }

    /**
     *获取推荐经纪人
     */
    public Observable getRecommendBroker(int currentPage,
                                           int pageSize) {
        // Takes primitive ints, so unlike getRecommendFriend a null page value cannot reach the
        // request.
        return wrapObservable(clubApi.getRecommendBroker(currentPage, pageSize));
    }

    public Observable getTopicList(String brokerId, String keyword, String lastRecordId, String columnId){
        // Maps to getTopics. All four strings are forwarded unchanged, including a null columnId.
        return wrapObservable(clubApi.getTopics(brokerId,keyword,lastRecordId,columnId));
    }

    public Observable getTopicListSearch(String keyword){
        return wrapObservable(clubApi.getTopicsSearch(keyword));
    }
    /*
     * 得到话题详情
     */
    public Observable getTopicDetail(String brokerId, String topicId){
        return wrapObservable(clubApi.getTopicDetail(brokerId,topicId));
    }

    /**
     * 获取用户信息
     */
    public Observable getBrokerDetail(String brokerId,
                                      String targetBrokerId) {
        return wrapObservable(clubApi.getBrokerDetail(brokerId, targetBrokerId));
    }

    /**
     * 获取发现页面和掌上经纪人的未读分享信息
     */
    public Observable getCount() {
        // The wrapper name is singular, but it calls ClubApiImpl.getCounts.
        return wrapObservable(clubApi.getCounts());
    }

    /**
     * 获取俱乐部信息
     */
    public Observable getClubNewInfo() {
        return wrapObservable(clubApi.getClubNewInfo());
    }


    /**
     * 得到类型帖子的列表
     *
     * @param userId
     * @param Types      当Type=0时，表示获取指定用户发布的文章列表，否则表示获取跟微信多图文类似场景的数据列表(参考首页)。列表包括0，1，2，3，4。　0：该用户发的文章；　1：关注的经纪人文章；　2：好友的转发；　3：朋友圈机构公告；　4：(类似订阅号公共通道)系统推送的消息。可以同时传多个，中间用逗号隔开。如 0，1。
     * @param startIndex
     * @param pageSize
     * @param isRead
     * @return
     */
    public Observable getListByTypeList(String userId,
                                        List<Integer> Types,
                                        int startIndex,
                                        int pageSize,
                                        boolean isRead)
    {
        // No joining is done here: Types goes to ClubApiImpl as a List, so for example [0, 1]
        // stays a two-element list and is not turned into the string "0,1".
        return wrapObservable(clubApi.getListByTypeList(userId, Types, startIndex, pageSize,isRead));
    }

    /**
     *获取发现配置
     */
    public Observable getClubSetting() {
        // The wrapper and endpoint names differ: getClubSetting calls ClubApiImpl.getUISetting.
        return wrapObservable(clubApi.getUISetting());
    }

    /**
     * 关注
     * @param body
     * @return
     */
    public Observable postAttention(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postAttention(bodyJson)));
    }

    /**
     * 取消关注
     * @param body
     * @return
     */
    public Observable postCancelAttention(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        // The endpoint name reverses the wrapper's word order: postCancelAttention calls
        // postAttentionCancel.
        return (wrapObservable(clubApi.postAttentionCancel(bodyJson)));
    }
    /**
     * This takes a JSON body like the other post methods but has no doc comment; the body's fields
     * are decided entirely by the caller.
     */
    public Observable postUpdateHeat(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postUpdateHeat(bodyJson)));
    }


    /**
     *上传点击
     * @param body
     * @return
     */
    public Observable postStatics(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postStatics(bodyJson)));
    }

    /**
     *点赞
     * @param body
     * @return
     */
    public Observable postPraise(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postPraise(bodyJson)));
    }

    /**
     *取消点赞
     * @param body
     * @return
     */
    public Observable postCancelPraise(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postCancelPraise(bodyJson)));
    }


    /**
     * 删除一篇文章
     * @param body
     * @return
     */
    public Observable postDeletePost(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postDeletePost(bodyJson)));
    }

    /**
     * 提交评论
     * @param body
     * @return
     */
    public Observable postComment(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postComment(bodyJson)));
    }

    /**
     * 删除评论
     * @param body
     * @return
     */
    public Observable postDeleteComment(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postDeleteComment(bodyJson)));
    }

    /**
     * 增加主题
     *
     * @param body
     * @return
     */
    public Observable postAddTopic(String body) {
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        return (wrapObservable(clubApi.postAddTopic(bodyJson)));
    }

    /**
     * 上传多张照片
     *
     * @param listFile
     * @return
     */
    public Observable postUploadImage(List<File> listFile) {
        // Builds one multipart part per file, in list order. A null list fails at size(), while an
        // empty list still sends the request with no parts.
        List<MultipartBody.Part> parts = new LinkedList<>();
        for (int i = 0; i < listFile.size(); i++) {
            File file = listFile.get(i);
            // Every file is labelled image/jpeg whatever its extension. OkHttp's File overload
            // reads the file only when the request body is written, so a file deleted before
            // sending makes the upload fail then.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            // Field names are numbered from zero by position: for [a.png, b.jpg] the parts are
            // file0 named a.png and file1 named b.jpg.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file" + i, file.getName(), requestBody);
            parts.add(part);
        }
        return wrapObservable(clubApi.postUploadImage(parts));
    }


    /**
     * 针对某个主角设置别名
     * @param body
     * @return
     */
    public Observable postEditAlias(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postEditAlias(bodyJson)));
    }

    /**
     * 转发路书
     * @param body
     * @return
     */
    public Observable postForwardPost(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        // The wrapper name and endpoint name differ: postForwardPost calls
        // ClubApiImpl.postForward.
        return (wrapObservable(clubApi.postForward(bodyJson)));
    }

    /**
     * 批量收藏帖子
     * @param body
     * @return
     */
    public Observable postBatchCollect(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        // The body is expected to describe several posts at once. Its shape is left entirely to
        // the caller and is not checked here.
        return (wrapObservable(clubApi.postBatchCollect(bodyJson)));
    }

    /**
     * 删除单条消息
     * @param body
     * @return
     */
    public Observable postDeleteNotification(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postDeleteNotification(bodyJson)));
    }


    /**
     * 新增爆料，投诉
     * @param body
     * @return
     */
    public Observable postReport(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postReport(bodyJson)));
    }

    /**
     * 对评论点赞
     * @param body
     * @return
     */
    public Observable postCommentPraise(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postCommentPraise(bodyJson)));
    }

    /**
     * 收藏
     * @param body
     * @return
     */
    public Observable postCollect(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postCollect(bodyJson)));
    }

    /**
     * 取消收藏
     * @param body
     * @return
     */
    public Observable postCancelCollect(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postCancelCollect(bodyJson)));
    }

    /**
     * 屏蔽
     * @param body
     * @return
     */
    public Observable postShield(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postShield(bodyJson)));
    }

    /**
     * 取消屏蔽
     * @param body
     * @return
     */
    public Observable postCancelShield(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postCancelShield(bodyJson)));
    }

    /**
     * 发表驴博
     * @param body
     * @return
     */
    public Observable postAddPost(String body){
        RequestBody bodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),body);
        return (wrapObservable(clubApi.postAddPost(bodyJson)));
    }

    /**
     * getTitle takes no arguments and forwards straight to ClubApiImpl.getTitle; it has no doc
     * comment, unlike its neighbours.
     */
    public Observable getTitle() {
        return wrapObservable(clubApi.getTitle());
    }

}
