/*
 * Gives app screens one Observable-returning call per secretary backend operation: demands,
 * regions, customers, coupons, orders and recommended houses. Each method adapts its arguments,
 * sometimes wrapping them in a parameter object or a map, then calls the Retrofit-built
 * SecretaryService and passes the result through wrapObservable from BaseDataSource. The class
 * keeps one shared instance reached through getInstance, and reInitInstance swaps it for a fresh
 * one. The service is built when an instance is constructed, so its base URL and HTTP client are
 * fixed from then until the instance is replaced.
 */
package com.kakao.secretary.repository;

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
import com.kakao.secretary.repository.basic.BaseDataSource;
import com.kakao.secretary.repository.basic.EnvironmentalConfig;
import com.kakao.secretary.repository.client.HttpClient;
import com.kakao.secretary.repository.param.BaseNetListBean;
import com.kakao.secretary.repository.param.BrokerIdParameters;
import com.kakao.secretary.repository.param.BuyDemandParams;
import com.kakao.secretary.repository.param.ChatAccountParameters;
import com.kakao.secretary.repository.param.CouponUpdateAllBean;
import com.kakao.secretary.repository.param.CouponUpdateBean;
import com.kakao.secretary.repository.param.CustomerChat;
import com.kakao.secretary.repository.param.CustomerMessage;
import com.kakao.secretary.repository.param.CustomerUserId;
import com.kakao.secretary.repository.param.CustomersSearchParameters;
import com.kakao.secretary.repository.param.DisChargeBroker;
import com.kakao.secretary.repository.param.DispatchParams;
import com.kakao.secretary.repository.param.EstateDemandParams;
import com.kakao.secretary.repository.param.GenericParameters;
import com.kakao.secretary.repository.param.LoanDemandParams;
import com.kakao.secretary.repository.param.RentInDemandParams;
import com.kakao.secretary.repository.param.RentOutDemandParams;
import com.kakao.secretary.repository.param.SellDemandParams;
import com.kakao.secretary.repository.param.StatusParameters;
import com.kakao.secretary.repository.param.ToIdParameters;
import com.kakao.secretary.repository.param.TouristDemandParams;
import com.kakao.secretary.repository.service.SecretaryService;
import com.dorvono.dorvono.component.retrofitadapters.RxJavaCallAdapterFactory;

import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class SecretaryDataSource extends BaseDataSource {

    /**
     * Runs as a field initializer on every construction, so EnvironmentalConfig.SECRETARY_URL and
     * HttpClient.getHttpClient() are read once per instance. Gson converts bodies and the RxJava
     * call adapter lets the service methods return Observables.
     */
    SecretaryService secretaryService = new Retrofit.Builder()
            .baseUrl(EnvironmentalConfig.SECRETARY_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(HttpClient.getHttpClient())
            .build().create(SecretaryService.class);

    /**
     * The shared instance; stays null until the first getInstance or reInitInstance call.
     */
    private static SecretaryDataSource ourInstance;

    /**
     * Builds the instance lazily on the first call and returns that same object on every later
     * call until reInitInstance replaces it.
     */
    public static SecretaryDataSource getInstance() {
        if (null == ourInstance) {
            ourInstance = new SecretaryDataSource();
        }
        return ourInstance;
    }

    /**
     * Replaces the instance unconditionally, which builds a new service from the current config
     * values; callers still holding the earlier reference keep using the old service.
     */
    public static void reInitInstance() {
        ourInstance = new SecretaryDataSource();
    }

    /**
     * Private, so instances come only from getInstance and reInitInstance.
     */
    private SecretaryDataSource() {
    }

    /**
     * Each create() call yields a new GenericParameters whose map goes with searchBrokerInfo,
     * getCustomersFollowCount, getSecretaryInfo and getFasterReplies.
     */
    GenericParameters.Factory defaultParamfactory = new GenericParameters.Factory();

    /**
     * Like every method below, hands back the wrapped Observable without subscribing to it, so the
     * caller decides when and on which thread it runs.
     */
    public Observable<UserInfoVO> getUserInfo(){
        return wrapObservable(secretaryService.getUserInfo());
    }

    /**
     * 需求相关
     **/

    public Observable<List<DemandItemBean>> getDemandList(int userId) {
        // Forwards the user id unchanged.
        return wrapObservable(secretaryService.getDemandList(userId));
    }

    public Observable<SearchedVillageInfo> searchVillage(int cityId, String query, int current, int pageSize) {
        // The city id, query text and paging values go to the service untouched, with current
        // before pageSize.
        return wrapObservable(secretaryService.searchVillage(cityId, query, current, pageSize));
    }

    public Observable<List<IdStringBean>> getRegionInfoList(int cityId) {
        // Delegates to the service's getRegionList, so the public name and the service name
        // differ.
        return wrapObservable(secretaryService.getRegionList(cityId));
    }

    public Observable<List<ProvinceVO>> getProvinceList(int countryId) {
        // Same argument as getAllProvinceList but a separate service call; the two return the same
        // element type.
        return wrapObservable(secretaryService.getProvinceList(countryId));
    }

    public Observable<List<ProvinceVO>> getAllProvinceList(int countryId) {
        return wrapObservable(secretaryService.getAllProvinceList(countryId));
    }

    public Observable<List<CityVO>> getCityList(int provinceId) {
        // Province id, as taken from a ProvinceVO, selects the cities returned.
        return wrapObservable(secretaryService.getCityList(provinceId));
    }

    public Observable<Object> addBuyDemand(BuyDemandParams params) {
        // Add and update for buy demands share BuyDemandParams; which record gets updated depends
        // on what the caller put in the params.
        return wrapObservable(secretaryService.addBuyDemand(params));
    }

    public Observable<Object> updateBuyDemand(BuyDemandParams params) {
        return wrapObservable(secretaryService.updateBuyDemand(params));
    }

    public Observable<Object> addRentInDemand(RentInDemandParams params) {
        // Rent-in add and update share RentInDemandParams.
        return wrapObservable(secretaryService.addRentInDemand(params));
    }

    public Observable<Object> updateRentInDemand(RentInDemandParams params) {
        return wrapObservable(secretaryService.updateRentInDemand(params));
    }

    public Observable<Object> addSellDemand(SellDemandParams params) {
        // Sell add and update share SellDemandParams.
        return wrapObservable(secretaryService.addSellDemand(params));
    }

    public Observable<Object> updateSellDemand(SellDemandParams params) {
        return wrapObservable(secretaryService.updateSellDemand(params));
    }

    public Observable<Object> addRentOutDemand(RentOutDemandParams params) {
        // Takes RentOutDemandParams for the add.
        return wrapObservable(secretaryService.addRentOutDemand(params));
    }

    public Observable<Object> updateRentOutDemand(SellDemandParams params) {
        // Takes SellDemandParams and forwards it to the rent-out update call.
        return wrapObservable(secretaryService.updateRentOutDemand(params));
    }

    public Observable<Object> addEstateDemand(EstateDemandParams params) {
        // Estate add and update share EstateDemandParams.
        return wrapObservable(secretaryService.addEstateDemand(params));
    }

    public Observable<Object> updateEstateDemand(EstateDemandParams params) {
        return wrapObservable(secretaryService.updateEstateDemand(params));
    }

    public Observable<Object> addLoanDemand(LoanDemandParams params) {
        // Loan add and update share LoanDemandParams.
        return wrapObservable(secretaryService.addLoanDemand(params));
    }

    public Observable<Object> updateLoanDemand(LoanDemandParams params) {
        return wrapObservable(secretaryService.updateLoanDemand(params));
    }

    public Observable<Object> addTouristDemand(TouristDemandParams params) {
        // Tourist add and update share TouristDemandParams.
        return wrapObservable(secretaryService.addTouristDemand(params));
    }

    public Observable<Object> updateTouristDemand(TouristDemandParams params) {
        return wrapObservable(secretaryService.updateTouristDemand(params));
    }

    public Observable<List<SojournDestinationVO>> getTouristCityList() {
        // No arguments; returns the destination list used with tourist demands.
        return wrapObservable(secretaryService.getTouristCityList());
    }

    public Observable<List<LoanInfoBean>> getLoanList() {
        // Uses a directly constructed GenericParameters rather than defaultParamfactory, so the
        // map comes from that class's no-arg constructor.
        return wrapObservable(secretaryService.getLoanList(new GenericParameters().toMap()));
    }

    public Observable<MatchedBrokerDTO> getMatchedBrokers(long demandId) {
        // Brokers matched against one demand, keyed by its id.
        return wrapObservable(secretaryService.getMatchedBrokers(demandId));
    }

    public Observable<Boolean> canDispatch(long demandId) {
        // Keyed by the same demand id as dispatch; the result is a Boolean from the server.
        return wrapObservable(secretaryService.canDispatch(demandId));
    }

    public Observable<Integer> dispatch(long demandId, DispatchParams params) {
        // Sends the demand id as a separate argument next to the DispatchParams body and yields an
        // Integer result.
        return wrapObservable(secretaryService.dispatch(demandId, params));
    }

    public Observable<List<BrokerInfoBean>> searchBrokerInfo(String query, int userId) {
        // Sends the query and user id together with the common parameter map from
        // defaultParamfactory.
        return wrapObservable(secretaryService.searchBrokerInfo(query, userId, defaultParamfactory.create().toMap()));
    }


    /**
     * 用户相关
     **/

    public Observable<CustomerDetail> getCustomerDetail(String customerId) {
        // Customer ids are strings in this group, unlike the int user ids used elsewhere.
        return wrapObservable(secretaryService.getCustomerDetail(customerId));
    }

    //获取跟进记录
    public Observable<List<FollowRecordItem>> getFollowRecord(String customerId) {
        // Reads the follow-up records for the given customer.
        return wrapObservable(secretaryService.getFollowRecord(customerId));
    }

    //添加跟进记录
    public Observable<Boolean> addFollowRecord(String customerId, HashMap<String, String> param) {
        // The caller builds the string map; it is forwarded as given.
        return wrapObservable(secretaryService.addFollowRecord(customerId, param));
    }

    //用户标签数据统计
    public Observable<CustomerStatisticsEntry> getCustomersFollowCount() {
        // Sends only the default parameter map, no customer-specific values.
        return wrapObservable(secretaryService.getCustomersFollowCount(defaultParamfactory.create().toMap()));
    }

    public Observable<PagedList<CustomerEntry>> getCustomersList(int currentPage, int pageLoadMore, String label, String inviteCode) {
        // Uses the four-argument CustomersSearchParameters constructor with label and inviteCode.
        return wrapObservable(secretaryService.getCustomersList(new CustomersSearchParameters(currentPage, pageLoadMore, label, inviteCode).toMap()));
    }

    public Observable<PagedList<CustomerEntry>> getSearchCustomersList(int currentPage, int pageLoadMore, String searchStr) {
        // Hits the same service call as getCustomersList but through the five-argument
        // constructor: for (1, 20, "abc") it builds CustomersSearchParameters(1, 20, null, "abc",
        // null), so the search text takes the second string slot and label is null.
        return wrapObservable(secretaryService.getCustomersList(new CustomersSearchParameters(currentPage, pageLoadMore, null, searchStr, null).toMap()));
    }

    public Observable<Boolean> editCustomer(String userId, HashMap<String, Object> param) {
        // User id and the mixed-type map are forwarded as given.
        return wrapObservable(secretaryService.editCustomer(userId, param));
    }

    public Observable<List<CustomerLabelItem>> getAllLabelData() {
        return wrapObservable(secretaryService.getAllLabelData());
    }

    public Observable<SecretaryInfo> getSecretaryInfo() {
        // Sends only the default parameter map to read the secretary's own profile.
        return wrapObservable(secretaryService.getSecretaryInfo(defaultParamfactory.create().toMap()));
    }

    public Observable<Boolean> updateSecretaryStatus(String status) {
        // Wraps the status string in StatusParameters before sending.
        return wrapObservable(secretaryService.updateSecretaryStatus(new StatusParameters(status)));
    }

    public Observable<List<QuickReplyData>> getFasterReplies() {
        // Quick-reply texts, requested with the default parameter map.
        return wrapObservable(secretaryService.getFasterReplies(defaultParamfactory.create().toMap()));
    }

    public Observable<String> callsBind(int userId) {
        // Wraps the user id in ToIdParameters; the server answers with a String.
        return wrapObservable(secretaryService.callsBind(new ToIdParameters(userId)));
    }

    public Observable<String> callsBindBroker(int BrokerId) {
        // Same pattern as callsBind but with BrokerIdParameters.
        return wrapObservable(secretaryService.callsBindBroker(new BrokerIdParameters(BrokerId)));
    }

    public Observable<Integer> feedback(int userId) {
        // Wraps the id in CustomerUserId and returns the server's Integer.
        return wrapObservable(secretaryService.feedback(new CustomerUserId(userId)));
    }

    public Observable<List<ChatAccountInfo>> getChatAccountById(List<String> accountId) {
        // Builds the full URL at call time from the current sGatewayOauth; plain concatenation
        // adds no separator, so that prefix must already end with a slash for the path to be well
        // formed.
        String pathUrl = EnvironmentalConfig.sGatewayOauth + "NimActive/exchanges";
        return wrapObservable(secretaryService.getChatAccountById(pathUrl, new ChatAccountParameters(accountId)));
    }

    public Observable<CustomerMessage> pullBrokerToCustomerImMsg(CustomerChat chat) {
        // The CustomerChat object is forwarded as the request.
        return wrapObservable(secretaryService.pullBrokerToCustomerImMsg(chat));
    }

    public Observable<Boolean> nimActive(HashMap<String, String> params) {
        // Same prefix rule as getChatAccountById, with the path "NimActive" alone.
        String pathUrl = EnvironmentalConfig.sGatewayOauth + "NimActive";
        return wrapObservable(secretaryService.nimActive(pathUrl, params));
    }

    public Observable<BaseNetListBean<CouponItemBean>> getCouponList(int customerId, int pageIndex, int pageSize) {
        // Argument order here is pageIndex then pageSize.
        return wrapObservable(secretaryService.getCouponList(customerId, pageIndex, pageSize));
    }

    public Observable<BookDetailBean> getBookDetail(int bookId) {
        // Looks up a single booking by its int id.
        return wrapObservable(secretaryService.getBookDetail(bookId));
    }

    public Observable<CouponDetailBean> getCouponDetail(int couponId) {
        // Looks up a single coupon by its int id.
        return wrapObservable(secretaryService.getCouponDetail(couponId));
    }

    public Observable<Boolean> disChargeBroker(DisChargeBroker broker) {
        // The DisChargeBroker object is forwarded as the request.
        return wrapObservable(secretaryService.disChargeBroker(broker));
    }

    public Observable<Boolean> updateUserAllCouponToUsed(CouponUpdateAllBean param) {
        // Marks all of a user's coupons used, as described by CouponUpdateAllBean;
        // updateUserCouponToUsed below covers one coupon.
        return wrapObservable(secretaryService.updateUserAllCouponToUsed(param));
    }

    public Observable<Boolean> updateUserCouponToUsed(CouponUpdateBean param) {
        // Single-coupon counterpart of updateUserAllCouponToUsed.
        return wrapObservable(secretaryService.updateUserCouponToUsed(param));
    }

    public Observable<CustomerOrderListEntry> getOrderList(int queryStatus, String searchKey, int pageSize, int pageIndex) {
        // Note pageSize comes before pageIndex here, the reverse of getCouponList.
        return wrapObservable(secretaryService.getOrderList(queryStatus, searchKey, pageSize, pageIndex));
    }

    public Observable<Boolean> updCustomerOrder(UpdateOrderParam param) {
        // Forwards UpdateOrderParam and reports success as a Boolean.
        return wrapObservable(secretaryService.updCustomerOrder(param));
    }

    public Observable<OrderDetailResult> getOrderDetail(String orderId) {
        // Order ids are strings.
        return wrapObservable(secretaryService.getOrderDetail(orderId));
    }

    /**
     * The brandCodes list is forwarded as given. The service call defines how an empty or null
     * list is encoded.
     */
    public Observable<RecommendHouseList> getRecommendHouseList(long prefId, String keySearch, int houseSourceType, List<String> brandCodes, int pageSize, int pageNum) {
        // pageSize precedes pageNum, matching getOrderList's order.
        return wrapObservable(secretaryService.getRecommendHouseList(prefId, keySearch, houseSourceType, brandCodes, pageSize, pageNum));
    }

    public Observable<LastDemandData> getLastDemandInfo(long userId, int demandType) {
        // Keyed by user id and an int demand type.
        return wrapObservable(secretaryService.getLastDemandInfo(userId, demandType));
    }

    public Observable<HasRecommendHouseList> getHasRecommendHouseList(long customerUserId, int type) {
        // Keyed by customer user id and an int type.
        return wrapObservable(secretaryService.getHasRecommendHouseList(customerUserId, type));
    }

    public Observable<Boolean> sendHouseImMsg(SendHouseParam param) {
        // Forwards SendHouseParam as the message request.
        return wrapObservable(secretaryService.sendHouseImMsg(param));
    }

    public Observable<String> getHouseDetailUrl(long brokerId, long houseId, int houseSourceType) {
        // The server returns the detail URL as a String built from the three values.
        return wrapObservable(secretaryService.getHouseDetailUrl(brokerId, houseId, houseSourceType));
    }

    public Observable<RecommendHouseCountData> getRecomedCount(long customerUserId) {
        // Counts for one customer, keyed by customer user id.
        return wrapObservable(secretaryService.getRecomedCount(customerUserId));
    }

    public Observable<Integer> sendOrder(SendOrderParam param) {
        // Forwards SendOrderParam and yields an Integer result.
        return wrapObservable(secretaryService.sendOrder(param));
    }


    public Observable<Boolean> sendInviteMsgToBroker(long customerUserId, String houseName) {
        // House name is sent alongside the customer user id.
        return wrapObservable(secretaryService.sendInviteMsgToBroker(customerUserId, houseName));
    }

    public Observable<Boolean> resetPreDialogue(long demandId) {
        // Keyed by demand id, like canDispatch and dispatch.
        return wrapObservable(secretaryService.resetPreDialogue(demandId));
    }

    public Observable<Boolean> changeStatus(UpdateDemandStatusParam param) {
        // Forwards UpdateDemandStatusParam as given.
        return wrapObservable(secretaryService.changeStatus(param));
    }

    public Observable<Boolean> checkAddPre(long customerUserId, int type) {
        // Returns the server's Boolean for the customer and type pair.
        return wrapObservable(secretaryService.checkAddPre(customerUserId, type));
    }

    public Observable<List<HouseSearchCategroyData>> getBigDataBrands() {
        // No arguments; returns brand categories for house search.
        return wrapObservable(secretaryService.getBigDataBrands());
    }

}
