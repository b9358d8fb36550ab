/*
 * Declares the HTTP endpoints the secretary module calls, as a Retrofit interface whose methods
 * each describe one request by annotation and carry no body. Every method returns an RxJava 1
 * Observable of a Retrofit Response wrapping the server's ResponseResult envelope. The HTTP status
 * is therefore available alongside the payload, and only transport or conversion failures reach
 * onError. Relative paths resolve against the base URL of the Retrofit instance that creates the
 * proxy, except in the two @Url methods. The endpoints cover customers and follow records,
 * demands, dispatching to brokers, house recommendations, coupons, region lookups and call
 * binding.
 */
package com.kakao.secretary.repository.service;

import com.kakao.club.vo.UserInfoVO;
import com.kakao.secretary.model.BookDetailBean;
import com.kakao.secretary.model.BrokerInfoBean;
import com.kakao.secretary.model.ChatAccountInfo;
import com.kakao.secretary.model.CityVO;
import com.kakao.secretary.model.CouponDetailBean;
import com.kakao.secretary.model.CouponItemBean;
import com.kakao.secretary.model.CustomerDetail;
import com.kakao.secretary.model.CustomerEntry;
import com.kakao.secretary.model.CustomerLabelItem;
import com.kakao.secretary.model.CustomerOrderListEntry;
import com.kakao.secretary.model.CustomerStatisticsEntry;
import com.kakao.secretary.model.DemandItemBean;
import com.kakao.secretary.model.FollowRecordItem;
import com.kakao.secretary.model.HasRecommendHouseList;
import com.kakao.secretary.model.HouseSearchCategroyData;
import com.kakao.secretary.model.IdStringBean;
import com.kakao.secretary.model.LastDemandData;
import com.kakao.secretary.model.LoanInfoBean;
import com.kakao.secretary.model.MatchedBrokerDTO;
import com.kakao.secretary.model.OrderDetailResult;
import com.kakao.secretary.model.PagedList;
import com.kakao.secretary.model.ProvinceVO;
import com.kakao.secretary.model.QuickReplyData;
import com.kakao.secretary.model.RecommendHouseCountData;
import com.kakao.secretary.model.RecommendHouseList;
import com.kakao.secretary.model.SearchedVillageInfo;
import com.kakao.secretary.model.SecretaryInfo;
import com.kakao.secretary.model.SendHouseParam;
import com.kakao.secretary.model.SendOrderParam;
import com.kakao.secretary.model.SojournDestinationVO;
import com.kakao.secretary.model.UpdateDemandStatusParam;
import com.kakao.secretary.model.UpdateOrderParam;
import com.kakao.secretary.repository.basic.ResponseResult;
import com.kakao.secretary.repository.param.BaseNetListBean;
import com.kakao.secretary.repository.param.BrokerIdParameters;
import com.kakao.secretary.repository.param.BuyDemandParams;
import com.kakao.secretary.repository.param.ChatAccountParameters;
import com.kakao.secretary.repository.param.CouponUpdateAllBean;
import com.kakao.secretary.repository.param.CouponUpdateBean;
import com.kakao.secretary.repository.param.CustomerChat;
import com.kakao.secretary.repository.param.CustomerMessage;
import com.kakao.secretary.repository.param.CustomerUserId;
import com.kakao.secretary.repository.param.DisChargeBroker;
import com.kakao.secretary.repository.param.DispatchParams;
import com.kakao.secretary.repository.param.EstateDemandParams;
import com.kakao.secretary.repository.param.LoanDemandParams;
import com.kakao.secretary.repository.param.RentInDemandParams;
import com.kakao.secretary.repository.param.RentOutDemandParams;
import com.kakao.secretary.repository.param.SellDemandParams;
import com.kakao.secretary.repository.param.StatusParameters;
import com.kakao.secretary.repository.param.ToIdParameters;
import com.kakao.secretary.repository.param.TouristDemandParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations through its create method, so a
 * signature change only alters the outgoing request. The request is sent when the returned
 * Observable is subscribed to, and each new subscription sends it again.
 */
public interface SecretaryService {
    /**
     * Each map entry becomes one query parameter, using its key as the name and its value's string
     * form as the value. Retrofit refuses a null key or a null value when it builds the request.
     */
    @GET("secretary")
    Observable<Response<ResponseResult<SecretaryInfo>>> getSecretaryInfo(@QueryMap Map<String, Object> queryMap);

    @POST("secretary/commute")
    Observable<Response<ResponseResult<Boolean>>> updateSecretaryStatus(@Body StatusParameters statusParameters);

    /**
     * The id string is URL-encoded into the {customerUserId} segment, and Retrofit rejects null
     * for a path value. This GET reads the records list that addFollowRecord writes to under the
     * same id.
     */
    @GET("follows/{customerUserId}/records")
    Observable<Response<ResponseResult<List<FollowRecordItem>>>> getFollowRecord(@Path("customerUserId") String userId);

    /**
     * The map is serialized as the request body by the configured converter, so its keys must
     * match the field names the server expects.
     */
    @PUT("follows/{customerUserId}")
    Observable<Response<ResponseResult<Boolean>>> addFollowRecord(@Path("customerUserId") String userId, @Body HashMap<String, String> hashMap);

    @GET("labels/all")
    Observable<Response<ResponseResult<List<CustomerLabelItem>>>> getAllLabelData();

    @POST("immsg/pullBrokerToCustomerImMsg")
    Observable<Response<ResponseResult<CustomerMessage>>> pullBrokerToCustomerImMsg(@Body CustomerChat customerChat);

    @POST("feedback/initFeedback")
    Observable<Response<ResponseResult<Integer>>> feedback(@Body CustomerUserId customerUserId);

    @POST("demand/changeStatus")
    Observable<Response<ResponseResult<Boolean>>> changeStatus(@Body UpdateDemandStatusParam updateDemandStatusParam);

    @GET("commons/provinces/{countryId}")
    Observable<Response<ResponseResult<List<ProvinceVO>>>> getProvinceList(@Path("countryId") int nCountryID);

    @GET("commons/provinces/{countryId}/all")
    Observable<Response<ResponseResult<List<ProvinceVO>>>> getAllProvinceList(@Path("countryId") int nCountryID);

    @GET("commons/cities/{provinceId}")
    Observable<Response<ResponseResult<List<CityVO>>>> getCityList(@Path("provinceId") int nProvinceID);

    @GET("commons/regions/{cityId}")
    Observable<Response<ResponseResult<List<IdStringBean>>>> getRegionList(@Path("cityId") int nCityID);

    /**
     * getCustomersList and getCustomersFollowCount take separate maps, and nothing here makes them
     * carry the same filters.
     */
    @GET("customers/search")
    Observable<Response<ResponseResult<PagedList<CustomerEntry>>>> getCustomersList(@QueryMap Map<String, Object> queryMap);

    @GET("customers/count")
    Observable<Response<ResponseResult<CustomerStatisticsEntry>>> getCustomersFollowCount(@QueryMap Map<String, Object> queryMap);

    @GET("user/userInfo")
    Observable<Response<ResponseResult<UserInfoVO>>> getUserInfo();

    @GET("customersorder/getCustomerOrderDetails")
    Observable<Response<ResponseResult<OrderDetailResult>>> getOrderDetail(@Query("orderId") String nOrderID);

    /**
     * The Java argument pageIndex is sent under the name pageNum. A null searchKey is left out of
     * the URL, while the int arguments are always sent, even when they are zero.
     */
    @GET("customersorder/listCustomerOrder")
    Observable<Response<ResponseResult<CustomerOrderListEntry>>> getOrderList(@Query("queryStatus") int queryStatus, @Query("searchKey") String searchKey, @Query("pageSize") int pageSize, @Query("pageNum") int pageIndex);

    @POST("customersorder/updCustomerOrder")
    Observable<Response<ResponseResult<Boolean>>> updCustomerOrder(@Body UpdateOrderParam updateOrderParam);

    @GET("customers/{customerUserId}")
    Observable<Response<ResponseResult<CustomerDetail>>> getCustomerDetail(@Path("customerUserId") String customerUserId);

    /**
     * Same path template as getCustomerDetail, but PUT, with the edited fields given as a
     * converter-serialized map.
     */
    @PUT("customers/{customerUserId}")
    Observable<Response<ResponseResult<Boolean>>> editCustomer(@Path("customerUserId") String customerUserId, @Body HashMap<String, Object> hashMap);

    /**
     * Unlike the path-based customer methods, the customer id goes into the query string here, as
     * a long. The demand type selects which demand's last record is returned.
     */
    @GET("demand/getLastDemandInfo")
    Observable<Response<ResponseResult<LastDemandData>>> getLastDemandInfo(@Query("customerUserId") long nCustomerUserId, @Query("demandType") int nDemandType);

    /**
     * Demand methods come in add/update pairs, each posting one parameter object serialized by the
     * converter. The result is typed Object, so any payload is left untyped and up to the caller
     * to inspect or ignore.
     */
    @POST("demand/addRentHouseDemand")
    Observable<Response<ResponseResult<Object>>> addRentInDemand(@Body RentInDemandParams addRentDemandParams);

    @POST("demand/updateRentHouseDemand")
    Observable<Response<ResponseResult<Object>>> updateRentInDemand(@Body RentInDemandParams addRentDemandParams);

    @POST("demand/addRentOutDemand")
    Observable<Response<ResponseResult<Object>>> addRentOutDemand(@Body RentOutDemandParams addRentDemandParams);

    @POST("demand/updateRentOutDemand")
    Observable<Response<ResponseResult<Object>>> updateRentOutDemand(@Body SellDemandParams addRentDemandParams);

    @POST("demand/addSellHouseDemand")
    Observable<Response<ResponseResult<Object>>> addSellDemand(@Body SellDemandParams addSellDemandParams);

    @POST("demand/updateSellHouseDemand")
    Observable<Response<ResponseResult<Object>>> updateSellDemand(@Body SellDemandParams addSellDemandParams);

    @POST("demand/addBuyHouseDemand")
    Observable<Response<ResponseResult<Object>>> addBuyDemand(@Body BuyDemandParams addBuyDemandParams);

    @POST("demand/updateBuyHouseDemand")
    Observable<Response<ResponseResult<Object>>> updateBuyDemand(@Body BuyDemandParams addBuyDemandParams);

    @POST("demand/addSojournDemand")
    Observable<Response<ResponseResult<Object>>> addTouristDemand(@Body TouristDemandParams addTouristDemandParams);

    @POST("demand/updateSojournDemand")
    Observable<Response<ResponseResult<Object>>> updateTouristDemand(@Body TouristDemandParams addTouristDemandParams);

    @POST("demand/addLoanDemand")
    Observable<Response<ResponseResult<Object>>> addLoanDemand(@Body LoanDemandParams addLoanDemandParams);

    @POST("demand/updateLoanDemand")
    Observable<Response<ResponseResult<Object>>> updateLoanDemand(@Body LoanDemandParams addLoanDemandParams);

    @POST("demand/addEstateDemand")
    Observable<Response<ResponseResult<Object>>> addEstateDemand(@Body EstateDemandParams estateDemandParams);

    @POST("demand/updateEstateDemand")
    Observable<Response<ResponseResult<Object>>> updateEstateDemand(@Body EstateDemandParams estateDemandParams);

    /**
     * Both values always go in the query string. preType is passed through as given, with no range
     * check on this side.
     */
    @GET("house/v2/listRecomedHouseInfo")
    Observable<Response<ResponseResult<HasRecommendHouseList>>> getHasRecommendHouseList(@Query("customerUserId") long customerUserId, @Query("preType") int preType);

    /**
     * The prefId fills the path segment, and the body is posted alongside it. canDispatch and
     * getMatchedBrokers take the same prefId, but each is a separate request, and nothing here
     * sets an order between them.
     */
    @POST("v3Dispatch/{prefId}")
    Observable<Response<ResponseResult<Integer>>> dispatch(@Path("prefId") long prefId, @Body DispatchParams dispatchParams);

    /**
     * Posts to a fixed dispatchOneBroker path, so the target comes only from fields of the body.
     * The returned Integer is passed through as the server sends it.
     */
    @POST("v3Dispatch/dispatchOneBroker")
    Observable<Response<ResponseResult<Integer>>> sendOrder(@Body SendOrderParam sendOrderParam);

    @GET("brokers/v3/matched/{prefId}/prefs")
    Observable<Response<ResponseResult<MatchedBrokerDTO>>> getMatchedBrokers(@Path("prefId") long prefId);

    /**
     * Query names are sent exactly as written, so keyWord here and keyword in searchBrokerInfo are
     * different parameters to the server.
     */
    @GET("buildings/{cityId}/search")
    Observable<Response<ResponseResult<SearchedVillageInfo>>> searchVillage(@Path("cityId") int cityId, @Query("keyWord") String keyWord, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * The explicit keyword and userId parameters and the map entries all end up in one query
     * string. Retrofit does not remove duplicates, so a map key of keyword would send that name
     * twice.
     */
    @GET("brokers/v3/search")
    Observable<Response<ResponseResult<List<BrokerInfoBean>>>> searchBrokerInfo(@Query("keyword") String keyword, @Query("userId") int userId, @QueryMap Map<String, Object> params);

    @GET("brokers/v3/sendInviteMsgToBroker")
    Observable<Response<ResponseResult<Boolean>>> sendInviteMsgToBroker(@Query("customerUserId") long customerUserId, @Query("houseName") String houseName);

    @POST("house/sendHouseImMsgV2")
    Observable<Response<ResponseResult<Boolean>>> sendHouseImMsg(@Body SendHouseParam sendHouseParam);

    @GET("v3Dispatch/check/{prefId}")
    Observable<Response<ResponseResult<Boolean>>> canDispatch(@Path("prefId") long prefId);

    /**
     * The list expands to one brandCodes parameter per element: ["a","b"] gives
     * brandCodes=a&brandCodes=b. An empty list adds nothing, and a null list or a null keySearch
     * is omitted.
     */
    @GET("house/listRecomHouseByQry")
    Observable<Response<ResponseResult<RecommendHouseList>>> getRecommendHouseList(@Query("prefId") long prefId, @Query("keySearch") String keySearch, @Query("houseSourceType") int houseSourceType, @Query("brandCodes") List<String> listBrandId, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * The Java argument houseSourceType is sent under the query name houseType. The result is a
     * String, which callers receive instead of building the detail address themselves.
     */
    @GET("house/getHouseInfoUrl")
    Observable<Response<ResponseResult<String>>> getHouseDetailUrl(@Query("brokerId") long brokerId, @Query("houseId") long houseId, @Query("houseType") int houseSourceType);

    @GET("demand/checkAddPre")
    Observable<Response<ResponseResult<Boolean>>> checkAddPre(@Query("customerUserId") long customerUserId, @Query("type") int type);

    @GET("reply/listQuickReply")
    Observable<Response<ResponseResult<List<QuickReplyData>>>> getFasterReplies(@QueryMap Map<String, Object> params);

    /**
     * The customer id goes in the path, and paging goes in the query as pageIndex and pageSize.
     * The list arrives wrapped in BaseNetListBean rather than in the PagedList that
     * getCustomersList uses.
     */
    @GET("appcoupon/getUserAppCouponList/{customerId}")
    Observable<Response<ResponseResult<BaseNetListBean<CouponItemBean>>>> getCouponList(@Path("customerId") int customerId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("appcoupon/getAppCouponUseInfoById/{userCouponUseId}")
    Observable<Response<ResponseResult<CouponDetailBean>>> getCouponDetail(@Path("userCouponUseId") int userCouponUseId);

    /**
     * Marks a single coupon as used. The companion updateUserAllCouponToUsed posts a different
     * body type for the bulk case.
     */
    @POST("appcoupon/updateUserCouponToUsed")
    Observable<Response<ResponseResult<Boolean>>> updateUserCouponToUsed(@Body CouponUpdateBean couponUpdateParams);

    @POST("appcoupon/updateUserAllCouponToUsed")
    Observable<Response<ResponseResult<Boolean>>> updateUserAllCouponToUsed(@Body CouponUpdateAllBean couponUpdateAllParams);

    @GET("demand/getSojournDestinationList")
    Observable<Response<ResponseResult<List<SojournDestinationVO>>>> getTouristCityList();

    /**
     * A POST with no body, so the path id is the only input the server receives.
     */
    @POST("customers/resetPreDialogue/{customerUserId}")
    Observable<Response<ResponseResult<Boolean>>> resetPreDialogue(@Path("customerUserId") long customerUserId);

    @GET("demand/loan/getLoanList")
    Observable<Response<ResponseResult<List<LoanInfoBean>>>> getLoanList(@QueryMap Map<String, Object> param);

    /**
     * callsBind and callsBindBroker differ only in path and parameter type. Both return a String
     * payload.
     */
    @POST("calls/bind")
    Observable<Response<ResponseResult<String>>> callsBind(@Body ToIdParameters params);

    @POST("calls/bindBroker")
    Observable<Response<ResponseResult<String>>> callsBindBroker(@Body BrokerIdParameters params);

    @POST("secretary/dischargeBroker")
    Observable<Response<ResponseResult<Boolean>>> disChargeBroker(@Body DisChargeBroker params);

    @GET("demand/v3/getDemandList/{userId}")
    Observable<Response<ResponseResult<List<DemandItemBean>>>> getDemandList(@Path("userId") int userId);

    @POST
    Observable<Response<ResponseResult<List<ChatAccountInfo>>>> getChatAccountById(@Url String url, @Body ChatAccountParameters params);

    @GET("secretary/book/getBook/{receiveId}")
    Observable<Response<ResponseResult<BookDetailBean>>> getBookDetail(@Path("receiveId") int receiveId);

    @GET("house/getRecomedData")
    Observable<Response<ResponseResult<RecommendHouseCountData>>> getRecomedCount(@Query("customerUserId") long customerUserId);

    @POST
    Observable<Response<ResponseResult<Boolean>>> nimActive(@Url String url, @Body HashMap<String, String> params);

    /**
     * Takes no parameters and returns the categories as a list.
     */
    @GET("house/bigDataBrands")
    Observable<Response<ResponseResult<List<HouseSearchCategroyData>>>> getBigDataBrands();
}
