/*
 * Declares the broker service's HTTP surface for Retrofit. It holds a large table of relative
 * endpoint paths, grouped by business module: customer follow-up, customers, messages, house
 * management applications, buildings, travel listings, orders and invitations. It also holds
 * annotated request methods for articles, new-house lists and WeChat share visit statistics. Paths
 * containing braces, such as {customerId}, are templates; Retrofit fills each slot from a @Path
 * argument of the same name when the string is used in a request annotation. Every method returns
 * an Observable of Response wrapping KKHttpResult, so subscribers see both the HTTP status and the
 * server envelope.
 */
package com.alvevan.loop.httpapi;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.alvevan.loop.bean.WrapList;
import com.alvevan.loop.bean.article.ArticleColumn;
import com.alvevan.loop.bean.article.ArticleItem;
import com.alvevan.loop.bean.article.ArticleWrapList;
import com.alvevan.loop.bean.article.LabelBean;
import com.alvevan.loop.bean.article.NewHouseItem;
import com.alvevan.loop.bean.article.NewHouseSearch;
import com.alvevan.loop.bean.wechat.UnRead;
import com.alvevan.loop.bean.wechat.VisitorVisitPathBean;
import com.alvevan.loop.bean.wechat.WechatHouseShareVisitDetail;
import com.alvevan.loop.bean.wechat.WechatShareRecordBean;
import com.alvevan.loop.bean.wechat.WechatShareRecordParam;
import com.alvevan.loop.bean.wechat.WechatVisitorRecordBean;
import com.alvevan.loop.bean.wechat.WxCustomerListBean;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BrokerServiceApi {
    //----------------------客户跟进模块-----------------------
    //跟进列表
    String FOLLOWLIST = "broker-service-api/v1/brokerFollow/all/{customerId}";
    //查询客户保留楼盘
    String FOLLOWBUILDINGLIST = "broker-service-api/v1/brokerFollow/getOrderBuild/{customerId}";
    //删除跟进
    String FOLLOWDELETE = "broker-service-api/v1/brokerFollow/{followId}";
    /**
     * Unlike FOLLOWDELETE above, this path and FOLLOWREMIND have no template slot, so the
     * follow-up they act on cannot be identified through the URL path itself.
     */
    String FOLLOWATTACH = "broker-service-api/v1/brokerFollow/followAttach";
    String FOLLOWREMIND = "broker-service-api/v1/brokerFollow/followRemind";
    /**
     * Order routes live under brokerOrder. ORDER_GETLIST_TEST further down uses the same segment
     * with getEventList, so the two are separate server routes.
     */
    String ORDER_GETLIST = "broker-service-api/v1/brokerOrder/list";
    //----------------
    String ORDER_COLOR = "broker-service-api/v1/brokerOrder/color";
    //------------------客户模块-------------------------
    //客户搜索
    String CUSTOMERSEARCH = "broker-service-api/v1/customer/search";
    //客户列表
    String CUSTOMER_CUSTOMER = "broker-service-api/v1/customer";
    /**
     * Distinct from GET_OPEN_CITY_LIST, which carries the same trailing note but sits under
     * brokerLandingPage instead of customer.
     */
    String CUSTOMER_REGIONLIST = "broker-service-api/v1/customer/regionList";//地区列表
    /**
     * CUSTOMER_CUSTOMER is the bare resource path and this one only adds a /list segment, so
     * confusing the two still produces a well-formed URL.
     */
    String CUSTOMERLIST = "broker-service-api/v1/customer/list";
    //普通客户详情
    String CUSTOMERDETONLYDETAIL = "broker-service-api/v1/customer/{customerId}";
    //添加客户
    String CUSTOMER_ADD = "broker-service-api/v1/customer/addEntity4App";
    //删除客户
    String CUSTOMER_DEL = "broker-service-api/v1/customer/{customerId}";
    //客户详情(所花派的楼盘)
    String CUSTOMER_SENTHOUSELIST = "broker-service-api/v1/customer/sentHouseList/{customerId}";
    //客户修改电话
    String CUSTOMER_UPDATEPHONE = "broker-service-api/v1/customer/updatePhone/{customerId}";
    /**
     * A fixed path with no customer slot, unlike the neighbouring update-phone and stop-entrust
     * routes.
     */
    String CUSTOMER_GETCLIENTINFOS = "broker-service-api/v1/customer/getClientInfos";
    String CUSTOMER_STOPENTRUST = "broker-service-api/v1/customer/stopEntrust/{customerId}";
    String CUSTOMER_GETALIPHONE = "broker-service-api/v1/customer/call";//呼叫阿里号码
    String CUSTOMER_sortTypes = "broker-service-api/v1/customer/sortTypes";
    /**
     * The customerDetail4App segment separates this route from CUSTOMERDETONLYDETAIL, whose path
     * is just customer/{customerId}.
     */
    String CUSTOMERDETAILAPP = "broker-service-api/v1/customer/customerDetail4App/{customerId}";
    /**
     * Declared among the customer constants but served under brokerHouseManage, the same segment
     * as the building match and application routes below.
     */
    String CUSTOMER_MATCH_LIST = "broker-service-api/v1/brokerHouseManage/customerMatchList";
    //行政区域列表
    String HOMEPAGE_OPENCITYLIST = "broker-service-api/brokerHome/openCityList";
    /**
     * Uses the v1 brokerLandingPage segment, while HOMEPAGE_OPENCITYLIST just above has no v1 and
     * uses brokerHome, so the two address different routes even though both end in openCityList.
     */
    String GET_OPEN_CITY_LIST = "broker-service-api/v1/brokerLandingPage/openCityList";//地区列表
    String GET_START_ADVITISEMENT = "broker-service-api/v1/brokerLandingPage/startAdvertising";//启示广告
    String GET_LAND_ADV_HOT = "broker-service-api/v1/brokerLandingPage/getLandingFirstPage";
    String GET_PREFERENCE_DETAIL = "broker-service-api/v1/brokerLandingPage/preferenceDetail";
    String MESSAGE_NOTIFY_LIST = "broker-service-api/v1/message/bizlist";
    /**
     * The dictionary type is not part of this path, so it has to be supplied outside the URL path.
     */
    String GET_CONFIG_INFO = "broker-service-api/v1/brokerDictionary/brokerDictionaryByType";
    String GET_COUNTRY_CODE = "broker-service-api/v1/customer/getCountryCode";
    String MESSAGE_NOTIFY_TAG = "broker-service-api/v1/message/tag";
    //消息设为已读
    String MESSAGE_NOTIFY_SETREAD = "broker-service-api/v1/message/setRead/{msgId}";
    String MESSAGE_NOTIFY_SETREAD_MSGDETAIL_ID = "broker-service-api/v1/message/setMessageReadByMsgDetailId/{msgDetailId}";
    /**
     * The {bizType} slot selects a whole business type in one call rather than a single message.
     */
    String MESSAGE_NOTIFY_SETALLREAD = "broker-service-api/v1/message/setBizMsgAllRead/{bizType}";
    //----------------------锁盘模块-----------------------------
    String BROKER_APPLY_CONSULTANTLIST = "broker-service-api/v1/brokerHouseManage/consultantList";
    // 锁盘公供盘建议需求
    String GET_TOPS_ADVERTISEMENT = "broker-service-api/v1/topsLandingPage/topsAdvertisementList";
    /**
     * These routes, like GET_TOPS_ADVERTISEMENT, sit under topsLandingPage rather than
     * brokerLandingPage, so they are separate from the broker landing-page constants above.
     */
    String GET_TOPS_COUNT = "broker-service-api/v1/topsLandingPage/topsCountDetail";
    String GET_TOPS_CUSTOMER_DETAIL = "broker-service-api/v1/topsLandingPage/topsCustomerDetail";
    String GET_TOPS_KBER_DETAIL = "broker-service-api/v1/topsLandingPage/kberDetail";


    // service接口 详情页
    // 楼盘详情
    String BUILDING_Detail = "broker-service-api/v1/building/buildingDetail/{buildingId}";
    //购房需求列表
    String BUILDING_DEMAND_BUYHOUSELIST = "broker-service-api/v1/demand/getMatchBuildingListByPurchaseId/";
    // 匹配客户
    String BUILDING_MATCH_CUSTOMER = "broker-service-api/v1/brokerHouseManage/buildingMatchList";
    //楼盘佣金
    String BUILDING_Commission = "broker-service-api/v1/building/buildingCommission";
    //添加买房需求
    String BUILDING_DEMAND_ADD_BUYHOURSE = "broker-service-api/v1/demand/purchase";
    //添加卖房需求
    String BUILDING_DEMAND_ADD_SELLHOURSE = "broker-service-api/v1/demand/sell";
    //添加求购需求
    String BUILDING_DEMAND_ADD_WANTHOURSE = "broker-service-api/v1/demand/want";
    //添加租房需求
    String BUILDING_DEMAND_ADD_RENTHOURSE = "broker-service-api/v1/demand/rent";

    //楼盘搜索
    String BUILDING_SEARCH_BUILD_LIST = "broker-service-api/v1/search/building-list";

    /**
     * The -v2 suffix is the only difference from BUILDING_SEARCH_BUILD_LIST, and both constants
     * remain declared.
     */
    String NETWORK_BUILDING_SEARCH_LIST = "broker-service-api/v1/search/building-list-v2";
    // 搜索楼盘点击preview
    String BUILDING_SEARCH_BUILD_POINT = "broker-service-api/v1/search/building/{buildingId}";

    /**
     * Has the same shape as BUILDING_SEARCH_BUILD_POINT, with the literal word complement where
     * {buildingId} would go, so the server tells them apart only by that last segment.
     */
    String BUILDING_SEARCH_complement = "broker-service-api/v1/search/building/complement";

    //search index
    String BUILDING_SEARCH_BUILD_LIST_INDEX = "broker-service-api/v1/search/query-building-list";
    // hot search
    String BUILDING_SEARCH_BUILD_HOTLIST = "broker-service-api/v1/search/hot-building-list";
    //search end
    /**
     * --------------------------------匹配客户经纪人--------------------------
     */
    //楼盘匹配客户
    String BUILDING_CANCELSCHEDULERECOMMEND = "broker-service-api/brokerHouseManage/cancelScheduleRecommend";
    /**
     * Uses the v1 brokerHouseManage prefix, while BUILDING_CANCELSCHEDULERECOMMEND just above
     * omits v1, so the two prefixes are not interchangeable.
     */
    String BUILDING_recommendCustomersAggregate = "broker-service-api/v1/brokerHouseManage/recommendCustomersAggregate";
    //楼盘匹配客户
    String BUILDING_buildingSelectList = "broker-service-api/v1/building/buildingSelectList";
    /**
     * Served from brokerHouseManage, not from the building segment used by the constants on either
     * side.
     */
    String BUILDING_nearbyBuildingList = "broker-service-api/v1/brokerHouseManage/nearbyBuildingList";
    String BUILDING_buildingFilterTypeDetail = "broker-service-api/v1/building/buildingFilterTypeDetail";
    /**
     * The network counterpart of BUILDING_MATCH_CUSTOMER: the same brokerHouseManage segment, but
     * the projectMatchList route instead of buildingMatchList.
     */
    String NETWORK_BUILDING_MATCH_CUSTOMER = "broker-service-api/v1/brokerHouseManage/projectMatchList";
    //我的楼盘模块
    String BUILDING_myBuildingList = "broker-service-api/v1/building/myBuildingList";
    //我的楼盘的详情模块端口
    String BUILDING_collectionBuilding = "broker-service-api/v1/building/collectionBuildingV3";
    //----------------
    //匹配客户楼盘列表
    String BUILDING_buildingList = "broker-service-api/v1/building/buildingList";
    //楼盘已匹配客户列表
    String BUILDING_matchedCustomerList = "broker-service-api/v1/building/matchedCustomerList";
    /**
     * The NETWORK_ constants mirror building routes: networkBuildingList pairs with buildingList,
     * and the next two pair with buildingDetail and buildingSelectList.
     */
    String NETWORK_buildingList = "broker-service-api/v1/building/networkBuildingList";

    String NETWORK_Detail = "broker-service-api/v1/building/networkBuildingDetail/{buildingId}";
    String NETWORK_buildingSelectList = "broker-service-api/v1/building/networkBuildingSelectList";
    //我有型楼盘列表
    String BUILDING_native_buildingList = "broker-service-api/v1/building/nativeBuildingList";

    //匹配经纪人楼盘热搜列表
    String BUILDING_hotSearchBuildingList = "broker-service-api/v1/building/hotSearchBuildingList";
    //跨城匹配楼盘列表
    String BUILDING_MATCH_CUSTOMER_CROSS = "broker-service-api/v1/demand/getCrossCityMatchBuildingListByPurchaseId/{demandId}/{purchaseId}";

    //获取公盘项目列表
    String ESTATE_GETPEOJECT = "broker-service-api/v1/travel/project";
    //获取公盘目的地
    String ESTATE_GETDESTINATION = "broker-service-api/v1/travel/destination";
    //获取公盘目的地详情
    String ESTATE_GETDESTINATIONDETAIL = "broker-service-api/v1/travel/destinationDetail";
    //获取静态信息
    String ESTATE_GETINFO = "broker-service-api/v1/travel/staticNote";
    // 获取目的地详情
    String ESTATE_GETDESTINATION2 = "broker-service-api/v1/travel/destination2";
    //获取带看攻略
    String ESTATE_GETROUTE = "broker-service-api/v1/travel/route";
    //获取值级经纪人讯息
    String ESTATE_GETCOMMOSSIONER = "broker-service-api/v1/travel/getTravelCommissioner";
    //    发起公盘申请
    String ESTATE_POSTCONSULT = "broker-service-api/v1/travel/consult";
    //查询公盘申请详情
    String ESTATE_GETCONSULTDETAIL = "broker-service-api/v1/travel/consultDetail/{consultId}";
    //    获取带看详情
    String ESTATE_GETVISITDETAIL = "broker-service-api/v1/travel/receptionApplyDetail";

    //智能推荐
    String RECOMMEND_CASE_PROVINCE_CITY = "broker-service-api/v1/brokerHouseManage/marketAreas";
    String RECOMMEND_CHOOSE_CASE_INFO = "broker-service-api/v1/brokerHouseManage/markets";
    /**
     * BROKER_ADDCUSTOMER_PRODUCTAGGREGATE below is the same route name with an Aggregate suffix,
     * so the two are separate endpoints.
     */
    String RECOMMEND_CUSTOMER_BUILDINGS = "broker-service-api/v1/brokerHouseManage/addCustomerAndRecommendProduct";
    //---------------订单模块--------------
    //通过运营形式获取列表
    String ORDER_GETLIST_TEST = "broker-service-api/v1/brokerOrder/getEventList";

    //完成号码
    String BROKER_ADDCUSTOMER_completePhone = "broker-service-api/v1/brokerHouseManage/completePhone";
    // 锁盘等申请 查看有没有带看锁盘的权益
    String BROKER_APPLY_HASVISIT = "broker-service-api/v1/brokerHouseManage/hasVisit";
    // 锁盘等申请 申请页面传递的数据
    String BROKER_APPLY_subscribeTransList = "broker-service-api/v1/brokerHouseManage/subscribeTransList";
    //货盘入口数据
    String BROKER_APPLY_ownerConsultant = "broker-service-api/v1/brokerHouseManage/ownerConsultant";
    //提交申请
    String BROKER_APPLY_submitApply = "broker-service-api/v1/brokerHouseManage/submitApply";
    //获取我的申请
    String BROKER_APPLY_MYAPPLYLIST = "broker-service-api/v1/brokerHouseManage/myApplicationList";
    //推荐列表
    String BROKER_APPLY_RECOMMENDDATION = "broker-service-api/v1/brokerHouseManage/recommendationList";
    //获取原因
    String BROKER_APPLY_REFUSEREASON = "broker-service-api/v1/brokerHouseManage/refuseReason";
    /**
     * Sits under brokerHouseManage, not the brokerOrder segment used by ORDER_GETLIST, and has no
     * slot for an order id.
     */
    String BROKER_APPLY_ORDERDETAIL = "broker-service-api/v1/brokerHouseManage/orderDetail";


    String BROKER_ADDCUSTOMER_PRODUCTAGGREGATE = "broker-service-api/v1/brokerHouseManage/addCustomerAndRecommendProductAggregate";
    String BROKER_ADDCUSTOMER_canApplyOrderList = "broker-service-api/v1/brokerHouseManage/canApplyOrderList";
    /**
     * No id slot, so the application being cancelled is not identified through the path.
     */
    String BROKER_ADDCUSTOMER_cancelApply = "broker-service-api/v1/brokerHouseManage/cancelApply";
    String BROKER_ADDCUSTOMER_BUILDINGTYPES = "broker-service-api/v1/brokerHouseManage/buildingTypes";

    /**
     * -----------------------------邀请有礼-----------------------------------
     */
    String GET_INVITATION_INFO = "broker-center-api/v1/brokershare/invitationInfo";
    /**
     * Invitation routes use the broker-center-api prefix instead of broker-service-api, so they
     * resolve against the same base URL but reach a different service path.
     */
    String GET_INVITATION_BAG_LIST = "broker-center-api/v1/brokershare/getBrokerBagList";

    //文章栏目
    @GET("broker-service-api/v1/article/columns")
    Observable<Response<KKHttpResult<List<ArticleColumn>>>> getArticleColumn();

    //文章列表
    @GET("broker-service-api/v1/article/news-list")
    Observable<Response<KKHttpResult<ArticleWrapList<ArticleItem>>>> getArticleList(@Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize, @Query("keyWords") String keyWords, @Query("cityId") String cityId,
            @Query("columnId") int columnId, @Query("latestDate") String latestDate);

    //新房列表
    @POST("broker-service-api/v1/newHouse/getNewHouseList")
    Observable<Response<KKHttpResult<WrapList<NewHouseItem>>>> getNewHouseList(@Body NewHouseSearch search);

    //推荐话题
    @GET("broker-service-api/v1/article/recommendTopics")
    Observable<Response<KKHttpResult<List<LabelBean>>>> getRecommendTopics(@Query("cityId") int cityId);

    //按类型统计未读的分享访问数
    @GET("broker-service-api/v1/houseshare/unReadHouseShareVisitCountByType")
    Observable<Response<KKHttpResult<List<UnRead>>>> getUnRead();

    //访客访问记录
    @GET("broker-service-api/v1/houseshare/getHouseShareListByOpenId/v3/{houseType}/{openId}")
    Observable<Response<KKHttpResult<WechatHouseShareVisitDetail>>> getVisitorVisitRecord(@Path("houseType") long houseType,
            @Path("openId") String openId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //微信分享记录
    @POST("broker-service-api/v1/houseshare/listHouseShareByUserToken")
    Observable<Response<KKHttpResult<List<WechatShareRecordBean>>>> getWechatShareRecord(@Body WechatShareRecordParam param);

    //访客访问路径
    @GET("broker-service-api/v1/houseshare/getHouseShareList/{houseShareVisitId}")
    Observable<Response<KKHttpResult<VisitorVisitPathBean>>> getWechatVisitorPath(@Path("houseShareVisitId") long houseShareVisitId);

    //分享详情及访客
    @GET("broker-service-api/v1/houseshare/getHouseShareDetailWithVisitors/{houseShareId}")
    Observable<Response<KKHttpResult<WechatVisitorRecordBean>>> getWechatVisitorRecord(@Path("houseShareId") long houseShareId,
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //微信访客列表
    @GET("broker-service-api/v1/houseshare/listHouseShareVisitors")
    Observable<Response<KKHttpResult<WxCustomerListBean>>> getWeixinCustomerListV2(@Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize, @Query("keyword") String keyword);
}
