/*
 * Declares the club HTTP endpoints as a Retrofit service interface. Retrofit turns each annotated
 * method into a request whose path is one of the string constants here, resolved against its base
 * URL. Reads are GET calls with @Query parameters, writes are POST calls with a RequestBody the
 * caller builds, and images go up as multipart parts. Every method returns an RxJava Observable of
 * a Retrofit Response, so callers get the HTTP status along with the parsed body. Lists page
 * either by currentPage/pageSize or by a lastRecordId cursor.
 */
package com.kakao.club.httpapi;

import com.kakao.club.vo.AtRecordVO;
import com.kakao.club.vo.Channel;
import com.kakao.club.vo.ClubCollectVO;
import com.kakao.club.vo.CommonList;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.OfficeTopPostInfoVO;
import com.kakao.club.vo.PostsResult;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.ThemeVO;
import com.kakao.club.vo.broker.BrokerInfo;
import com.kakao.club.vo.broker.BrokerRecommendVO;
import com.kakao.club.vo.broker.BrokerVO;
import com.kakao.club.vo.broker.ContactsVO;
import com.kakao.club.vo.broker.RecommendBrokerOut;
import com.kakao.club.vo.collection.MyCollectionPostRecordVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.club.vo.file.ImageAttachmentParam;
import com.kakao.club.vo.notify.LatestNotify;
import com.kakao.club.vo.notify.NotifyOut;
import com.kakao.club.vo.post.BannerRecordVO;
import com.kakao.club.vo.post.FindInitVO;
import com.kakao.club.vo.post.PostDetailVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.club.vo.post.SimplePostRecordInfoVO;
import com.kakao.club.vo.search.SearchResultVO;
import com.kakao.club.vo.setting.UISettingVo;
import com.kakao.club.vo.topic.PostTopicDetailVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.dorvono.dorvono.component.http.KKHttpResult;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface ClubApiImpl {

    String GET_RECOMMEND_FRIEND = "broker/recommend/list";//推荐人脉
    String POST_ATTENTION = "broker/following/add";//关注某个人
    String POST_ATTENTION_CANCEL = "broker/following/cancel";//取消关注
    String GET_BROKER_POSTS = "post/broker/list";//某个人所发的帖子
    String POST_ADD_POST = "post/add";//发帖

    //获取文章点赞列表
    @GET(GET_PRAISE_LIST)
    Observable<Response<KKHttpResult<ListVO<SimpleBrokerInfoVO>>>> getPraiseList(@Query("brokerId") String brokerId, @Query("currentPage") Integer currentPage, @Query("pageSize") Integer pageSize, @Query("postGid") String postGid);

    String GET_BROKER_DETAIL = "broker/detail";//某个人的名片信息


    String GET_POST_DETAIL = "post/detail";//获取文章详情
    String CLUB_NEW_INFO = "club/new/info";//获取俱乐部新信息

    String GET_COLLECTIONS = "post/collection/list";//获取收藏列表
    /**
     * Path for getListByTypeList. Retrofit expands its List<Integer> types into one type= pair per
     * element, so [1, 3] becomes type=1&type=3, and an empty list adds no type parameter. The
     * primitive currentPage, pageSize and isRead are always sent.
     */
    String LIST_By_Type_List = "notify/listByTypeList";//  根据类型-筛选数据（包括已读未度）
    String GET_CHANNELS = "column/list";//获取栏目
    String GET_DISCOVERY = "post/find/init";//获取发现信息




    String GET_FRIEND_POSTS = "post/club/attentional/list";//获取朋友的文章列表



    String GET_SYSTEM_ISFIVEYEARFESTIVE = "system/isSpringFestive";//获取系统的设置

    String GET_NOTIFICATIONS = "notify/list";//获取通知列表
    String GET_UNREAD_COUNT = "notify/last-notify-stat-info";//最新一条消息类型
    String GET_COMMENT_LIST = "comment/list";

    // 删除通知
    String POST_DELETE_NOTIFICATION = "notify/delete";

    String GET_COLUMN_THEME_LIST = "column/theme/list";

    //获取系统栏目主题
    @GET(GET_COLUMN_THEME_LIST)
    Observable<Response<KKHttpResult<List<ThemeVO>>>> getColumnThemeList();


    String POST_ADD_TOPIC = "topic/add";




    /**
     * The RequestBody goes out exactly as built, so its content type and encoding are the caller's
     * choice; the returned data is parsed as a String.
     */
    @POST(POST_ADD_TOPIC)
    Observable<Response<KKHttpResult<String>>> postAddTopic(@Body RequestBody body);



    @GET("broker/contacts/statistics")
    Observable<Response<KKHttpResult<ContactsVO>>> getCounts();


    /**
     * getPraiseList's annotation already names this constant before this declaration. That
     * compiles because only the constant's value is needed.
     */
    String GET_PRAISE_LIST = "post/praise/list";//获取文章点赞列表




    String GET_BANNER_LIST = "post/banner/list"; // banner位






    //根据queryType获取数据
    @GET(LIST_By_Type_List)
    Observable<Response<KKHttpResult<NotifyOut>>> getListByTypeList(@Query("brokerId") String brokerId, @Query("type") List<Integer> types, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("isRead") boolean isRead);


    @GET("system/feedbackNimAccid")
    Observable<Response<KKHttpResult<String>>> getFeedbackNim();

    /**
     * Unlike most methods here, the body is parsed straight into PostsResult rather than a
     * KKHttpResult wrapper; getTopicPosts and getChannelPosts do the same. A null lastRecordId is
     * left out of the query.
     */
    @GET(GET_FRIEND_POSTS)
    Observable<Response<PostsResult>> getFriendPosts(@Query("brokerId") String brokerId, @Query("lastRecordId") String lastRecordId);

    @GET("post/officeTopPostInfo")
    Observable<Response<KKHttpResult<OfficeTopPostInfoVO>>> getPushMessage();



    /**
     * Pages by page number: currentPage and pageSize are boxed, so a null for either drops that
     * parameter from the URL.
     */
    @GET(GET_COLLECTIONS)
    Observable<Response<KKHttpResult<ListVO<MyCollectionPostRecordVO>>>> getCollections(@Query("brokerId") String brokerId, @Query("currentPage") Integer currentPage, @Query("pageSize") Integer pageSize);

    //获取系统最新的设置
    @GET("system/settings")
    Observable<Response<KKHttpResult<UISettingVo>>> getUISetting();

    /**
     * Pages by cursor: each request passes lastRecordId instead of a page number.
     */
    @GET(GET_COMMENT_LIST)
    Observable<Response<KKHttpResult<ListVO<CommentRecordVO>>>> getCommentList(@Query("brokerId") String brokerId, @Query("lastRecordId") String lastRecordId, @Query("postGid") String postGid);



    @Multipart
    @POST(POST_UPLOAD_IMG)
    Observable<Response<KKHttpResult<List<ImageAttachmentParam>>>> postUploadImage(@Part List<MultipartBody.Part> images);

    /**
     * Parses into the same ClubCollectVO type as getClubInfo, but calls a different path.
     */
    @GET(CLUB_NEW_INFO)
    Observable<Response<KKHttpResult<ClubCollectVO>>> getClubNewInfo();

    //获取发现信息
    @GET(GET_DISCOVERY)
    Observable<Response<KKHttpResult<FindInitVO>>> getDiscovery(@Query("brokerId") String brokerId);

    //获取文章详情
    @GET(GET_POST_DETAIL)
    Observable<Response<KKHttpResult<PostDetailVO>>> getPostDetail(@Query("brokerId") String brokerId, @Query("postGid") String postGid);

    /**
     * Like getTopics and getCommentList, this list pages by lastRecordId.
     */
    String GET_OFFICIAL_POSTS = "post/official/list";

    //获取官方文章列表
    @GET(GET_OFFICIAL_POSTS)
    Observable<Response<KKHttpResult<ListVO<SimplePostRecordInfoVO>>>> getOfficialPosts(@Query("brokerId") String brokerId, @Query("lastRecordId") String lastRecordId, @Query("systemId") String systemId);


    //获取话题列表(model分页)
    @GET(GET_TOPICS)
    Observable<Response<KKHttpResult<ListVO<PostTopicRecordVO>>>> getTopics(@Query("brokerId") String brokerId, @Query("keyword") String keyword, @Query("lastRecordId") String lastRecordId, @Query("columnId") String columnId);

    //获取栏目列表(不分页)
    @GET(GET_CHANNELS)
    Observable<Response<KKHttpResult<List<Channel>>>> getChannels(@Query("brokerId") String brokerId, @Query("isShowKnowledge") boolean flag);


    //话题搜索（不分页）
    @GET(GET_TOPICS)
    Observable<Response<KKHttpResult<ListVO<PostTopicRecordVO>>>> getTopicsSearch(@Query("keyword") String keyword);

    // 获取栏目轮播图
    @GET(GET_BANNER_LIST)
    Observable<Response<KKHttpResult<List<BannerRecordVO>>>> getBannerList(@Query("columnId") String columnId);

    /**
     * Shares its result type with getClubNewInfo but requests GET_CLUB_INFO.
     */
    @GET(GET_CLUB_INFO)
    Observable<Response<KKHttpResult<ClubCollectVO>>> getClubInfo();

    //获取话题详情
    @GET(GET_TOPIC_DETAIL)
    Observable<Response<KKHttpResult<PostTopicDetailVO>>> getTopicDetail(@Query("brokerId") String brokerId, @Query("postGid") String postGid);

    /**
     * Path for getTopicPosts. That method sends topicId together with the lastRecordId cursor, and
     * its body is read as PostsResult.
     */
    final public static String GET_TOPIC_POSTS = "post/club/topic/list";

    //获取话题下的文章列表
    @GET(GET_TOPIC_POSTS)
    Observable<Response<PostsResult>> getTopicPosts(@Query("topicId") String topicId, @Query("lastRecordId") String lastRecordId);

    //获取订阅号文章
    @GET(CLUB_LINKGROUP_LIST)
    Observable<Response<KKHttpResult<ListVO<PostRecordVO>>>> getClubLinkGrouList(@Query("linkGroupId") int linkGroupId);



    /**
     * Path for getClubLinkGrouList. That method's linkGroupId is a primitive int, so it is always
     * present in the query.
     */
    final public static String CLUB_LINKGROUP_LIST = "post/club/linkGroup/list";
    //获取频道文章列表
    @GET(GET_CHANNEL_POSTS)
    Observable<Response<PostsResult>> getChannelPosts(@Query("columnId") String columnId, @Query("lastRecordId") String lastRecordId, @Query("dataType") Integer dataType);


    //获取默认频道
    @GET("column/default")
    Observable<Response<KKHttpResult<Channel>>> getTitle();

    /**
     * The returned data is a single Boolean.
     */
    @GET(GET_SYSTEM_ISFIVEYEARFESTIVE)
    Observable<Response<KKHttpResult<Boolean>>> getIsFiveYearFestive();


    //搜索
    @GET(GET_SEARCH)
    Observable<Response<KKHttpResult<SearchResultVO>>> getSearch(@Query("brokerId") String brokerId, @Query("keyword") String keyword, @Query("searchType") Integer searchType, @Query("currentPage") Integer currentPage, @Query("pageSize") Integer pageSize);

    // 屏蔽
    @POST(POST_SHIELD)
    Observable<Response<KKHttpResult<String>>> postShield(@Body RequestBody body);


    /**
     * Path for getChannelPosts. That method's dataType is an Integer, so passing null sends only
     * columnId and lastRecordId.
     */
    final public static String GET_CHANNEL_POSTS = "post/club/column/list";//获取频道文章列表
    final public static String GET_TOPIC_DETAIL = "topic/detail";//获取话题详情
    /**
     * Path shared by getTopics and getTopicsSearch. The search variant sends only keyword, so the
     * two requests differ only in which query parameters reach the server.
     */
    final public static String GET_TOPICS = "topic/list";//获取话题列表
    /**
     * Path for postUploadImage. The response data is a list of ImageAttachmentParam.
     */
    final public static String POST_UPLOAD_IMG = "upload/attachments";//文件上传
    final public static String POST_PRAISE = "post/praise/add";//点赞
    final public static String POST_COLLECT = "collection/add";//收藏
    final public static String POST_CANCEL_COLLECT = "collection/cancel";//取消收藏
    final public static String POST_SHIELD = "broker/shielding/add";//屏蔽
    final public static String POST_SHIELD_CANCEL = "broker/shielding/cancel";//取消屏蔽
    final public static String POST_REPORT = "broker/report/add";//投诉
    //收藏文章批量编辑
    final public static String POST_BATCH_COLLECT = "collection/batchOperate";
    final public static String POST_PRAISE_CANCEL = "post/praise/cancel";//取消点赞
    final public static String POST_COMMENT = "comment/add";//评论
    final public static String POST_COMMENT_PRAISE = "comment/praise/add";//评论点赞
    final public static String POST_UPDATE_HEAT = "post/popularity/add";//更新文章热度
    final public static String POST_DELETE_POST = "post/delete";//删除某个人的文章
    final public static String POST_FORWARD = "post/forward";//转发
    final public static String POST_COMMENT_DELETE = "comment/delete";//删除评论
    final public static String POST_EDIT_ALIAS = "broker/alias/add";//编辑备注名
    final public static String POST_STATICS = "stat/club/view";//统计
    final public static String GET_SEARCH = "search/search";//与人脉相关所有的模糊查询列表
    final public static String POST_SAVE_CHANNEL_ORDER = "column/orders/save";//保存栏目排序

    final public static String GET_CLUB_INFO = "club/info";

    /**
     * Path for getBrokerAtList. That method pages by number with primitive ints, so both values
     * are always sent, and it takes no brokerId.
     */
    final public static String BROKER_AT_LIST = "broker/at/list";

    @GET(BROKER_AT_LIST)
    Observable<Response<KKHttpResult<ListVO<AtRecordVO>>>> getBrokerAtList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);


    /**
     * The literal is the same path as GET_RECOMMEND_FRIEND, so this method and getRecommendBroker
     * hit one endpoint. This one parses the data as RecommendBrokerOut, while getRecommendBroker
     * uses CommonList<BrokerRecommendVO>.
     */
    @GET("broker/recommend/list")
    Observable<Response<KKHttpResult<RecommendBrokerOut>>> getRecommendFriends(@Query("currentPage") Integer currentPage, @Query("pageSize") Integer pageSize);

    /**
     * Takes targetBrokerId where most methods take brokerId, paging by lastRecordId.
     */
    @GET(GET_BROKER_POSTS)
    Observable<Response<KKHttpResult<ListVO<PostRecordVO>>>> getBrokerPosts(@Query("targetBrokerId") String targetBrokerId, @Query("lastRecordId") String lastRecordId);

    /**
     * Sends brokerId and targetBrokerId as two separate query parameters; the result is read as
     * BrokerInfo.
     */
    @GET(GET_BROKER_DETAIL)
    Observable<Response<KKHttpResult<BrokerInfo>>> getBrokerDetail(@Query("brokerId") String brokerId, @Query("targetBrokerId") String targetBrokerId);

    /**
     * Follow and its cancel at POST_ATTENTION_CANCEL both return Boolean data and take
     * caller-built bodies.
     */
    @POST(POST_ATTENTION)
    Observable<Response<KKHttpResult<Boolean>>> postAttention(@Body RequestBody body);

    @POST(POST_ATTENTION_CANCEL)
    Observable<Response<KKHttpResult<Boolean>>> postAttentionCancel(@Body RequestBody body);


    @GET(GET_NOTIFICATIONS)
    Observable<Response<KKHttpResult<NotifyOut>>> getNotifications(@Query("brokerId") String brokerId, @Query("currentPage") Integer currentPage, @Query("pageSize") Integer pageSize, @Query("isRead") Boolean isRead, @Query("type") Integer type);

    @GET(GET_UNREAD_COUNT)
    Observable<Response<KKHttpResult<LatestNotify>>> getUnreadCount(@Query("brokerId") String brokerId);

    //查询人脉列表(全部人脉)
    @GET("broker/list")
    Observable<Response<KKHttpResult<CommonList<BrokerVO>>>> getConcernBroker(@Query("type") Integer type, @Query("currentPage") Integer currentPage, @Query("pageSize") Integer pageSize, @Query("keyword") String keyword);


    @GET(GET_RECOMMEND_FRIEND)
    Observable<Response<KKHttpResult<CommonList<BrokerRecommendVO>>>> getRecommendBroker(@Query("currentPage") Integer currentPage, @Query("pageSize") Integer pageSize);

    /**
     * Saves an alias from the posted body; the reply data is a Boolean.
     */
    @POST(POST_EDIT_ALIAS)
    Observable<Response<KKHttpResult<Boolean>>> postEditAlias(@Body RequestBody body);


    @POST(POST_DELETE_NOTIFICATION)
    Observable<Response<KKHttpResult<String>>> postDeleteNotification(@Body RequestBody body);

    //发帖
    @POST(POST_ADD_POST)
    Observable<Response<KKHttpResult<String>>> postAddPost(@Body RequestBody body);

    @POST(POST_FORWARD)
    Observable<Response<KKHttpResult<String>>> postForward(@Body RequestBody body);

    @POST(POST_PRAISE)
    Observable<Response<KKHttpResult<Boolean>>> postPraise(@Body RequestBody body);

    /**
     * Collect, its cancel and the batch edit all return Integer data, while praise and its cancel
     * return Boolean.
     */
    @POST(POST_COLLECT)
    Observable<Response<KKHttpResult<Integer>>> postCollect(@Body RequestBody body);

    @POST(POST_CANCEL_COLLECT)
    Observable<Response<KKHttpResult<Integer>>> postCancelCollect(@Body RequestBody body);

    @POST(POST_BATCH_COLLECT)
    Observable<Response<KKHttpResult<Integer>>> postBatchCollect(@Body RequestBody body);

    @POST(POST_PRAISE_CANCEL)
    Observable<Response<KKHttpResult<Boolean>>> postCancelPraise(@Body RequestBody body);

    @POST(POST_COMMENT)
    Observable<Response<KKHttpResult<String>>> postComment(@Body RequestBody body);

    @POST(POST_COMMENT_PRAISE)
    Observable<Response<KKHttpResult<String>>> postCommentPraise(@Body RequestBody body);

    @POST(POST_COMMENT_DELETE)
    Observable<Response<KKHttpResult<Boolean>>> postDeleteComment(@Body RequestBody body);

    @POST(POST_UPDATE_HEAT)
    Observable<Response<KKHttpResult<Boolean>>> postUpdateHeat(@Body RequestBody body);

    @POST(POST_DELETE_POST)
    Observable<Response<KKHttpResult<Boolean>>> postDeletePost(@Body RequestBody body);

    @POST(POST_REPORT)
    Observable<Response<KKHttpResult<String>>> postReport(@Body RequestBody body);

    @POST(POST_SAVE_CHANNEL_ORDER)
    Observable<Response<KKHttpResult<Boolean>>> postSaveOrder(@Body RequestBody body);

    @POST(POST_SHIELD_CANCEL)
    Observable<Response<KKHttpResult<String>>> postCancelShield(@Body RequestBody body);

    /**
     * Posts view statistics to POST_STATICS and returns Boolean data, like the other plain write
     * calls.
     */
    @POST(POST_STATICS)
    Observable<Response<KKHttpResult<Boolean>>> postStatics(@Body RequestBody body);


}
