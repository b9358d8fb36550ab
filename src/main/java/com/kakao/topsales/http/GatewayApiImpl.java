/*
 * Retrofit service definition for the sales gateway: each method maps one endpoint, resolved
 * against the base URL that GatewayApi passes to initRetrofit, and returns an Observable of the
 * raw Response wrapping a KKHttpResult with the typed payload. Requests use three encodings:
 * objects sent as the body by the configured converter, form-encoded fields, and multipart parts.
 * ConfirmCustomerWaitV1 and AuditBrokerApplyV1 each have a plain-body overload and a multipart
 * overload on the same URL, and GatewayApi chooses between them.
 */
package com.kakao.topsales.http;

import com.kakao.topsales.vo.ApplyDetail;
import com.kakao.topsales.vo.BuildingRole;
import com.kakao.topsales.vo.CalculateBrokerage;
import com.kakao.topsales.vo.ConfirmLookInfo;
import com.kakao.topsales.vo.Consultant;
import com.kakao.topsales.vo.DefineCustomer;
import com.kakao.topsales.vo.DefineCustomerList;
import com.kakao.topsales.vo.DefineListParam;
import com.kakao.topsales.vo.RecommendCustomerDetail;
import com.kakao.topsales.vo.RecommendListInfo;
import com.kakao.topsales.vo.UploadAttachmentVO;
import com.kakao.topsales.vo.WrapList;
import com.dorvono.dorvono.component.http.KKHttpResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

import rx.Observable;

public interface GatewayApiImpl {

    /**
     * Has no leading slash, so Retrofit resolves every path relative to the base URL instead of
     * replacing the base URL's path.
     */
    String TOP_SALES = "apibuild/";

    /**
     * The whole list parameter object is serialized as the request body.
     */
    @POST(TOP_SALES + "Broker/BrokerCustomerWait/GetBrokerPushCustomerListPageV1")
    Observable<Response<KKHttpResult<WrapList<RecommendListInfo>>>> GetBrokerPushCustomerListPageV1(@Body DefineListParam param);

    @POST(TOP_SALES + "Broker/BrokerCustomerWait/GetBrokerCustomerWaitAllListPageV1")
    Observable<Response<KKHttpResult<DefineCustomerList>>> GetBrokerCustomerWaitAllListPageV1(@Body DefineListParam params);

    /**
     * processId fills the last path segment, so this request is a GET with no body.
     */
    @GET(TOP_SALES + "BrokerApp/CustomerApp/GetMyCustomerPushDataV2/{processId}")
    Observable<Response<KKHttpResult<RecommendCustomerDetail>>> GetMyCustomerPushDataV2(@Path("processId") long processId);

    @POST(TOP_SALES + "BrokerApp/CustomerApp/GetMyCustomerPushDataV2/checkBuildingCharacter")
    Observable<Response<KKHttpResult<BuildingRole>>> checkBuildingCharacter(@Body Map<String, Object> params);

    @POST(TOP_SALES + "Broker/BrokerCustomerWait/GetBrokerCustomerWaitInfoV1")
    Observable<Response<KKHttpResult<DefineCustomer>>> GetBrokerCustomerWaitInfoV1(@Body Map<String, Object> params);

    /**
     * The payload is typed as Object, so no specific data type is requested from the converter.
     */
    @POST(TOP_SALES + "Broker/BrokerCustomerWait/OutflowApply")
    Observable<Response<KKHttpResult<Object>>> OutflowApply(@Body Map<String, Object> params);

    //确认报备 无照片
    @POST(TOP_SALES + "Broker/BrokerCustomerWait/ConfirmCustomerWaitV1")
    Observable<Response<KKHttpResult<Object>>> ConfirmCustomerWaitV1(@Body Map<String, Object> params);

    //确认报备 有照片 （Multipart）
    @Multipart
    @POST(TOP_SALES + "Broker/BrokerCustomerWait/ConfirmCustomerWaitV1")
    Observable<Response<KKHttpResult<Object>>> ConfirmCustomerWaitV1(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> fileParts);

    /**
     * Form-encoded, so the id travels as a brokerApplyKid field in the body rather than as JSON.
     */
    @FormUrlEncoded
    @POST(TOP_SALES + "Broker/BrokerApply/GetBrokerApplyV1")
    Observable<Response<KKHttpResult<ApplyDetail>>> GetBrokerApplyV1(@Field("brokerApplyKid") int brokerApplyKid);

    //修改报备提交 无照片
    @POST(TOP_SALES + "Broker/BrokerApply/AuditBrokerApplyV1")
    Observable<Response<KKHttpResult<Object>>> AuditBrokerApplyV1(@Body Map<String, Object> params);

    //修改报备提交 有照片 （Multipart）
    @Multipart
    @POST(TOP_SALES + "Broker/BrokerApply/AuditBrokerApplyV1")
    Observable<Response<KKHttpResult<Object>>> AuditBrokerApplyV1(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> file);

    //佣金计算
    @FormUrlEncoded
    @POST(TOP_SALES + "BrokerApply/GetBrokerage")
    Observable<Response<KKHttpResult<CalculateBrokerage>>> GetBrokerage(@Field("buildingKid") long buildingKid, @Field("money") double money
            , @Field("buildingStyleKid") long buildingStyleKid, @Field("area") double area
            , @Field("brokerApplyKid") long brokerApplyKid, @Field("handleTime") String handleTime);

    @POST(TOP_SALES + "Customer/Customer/ValidateWeiXinQRCode")
    Observable<Response<KKHttpResult<ConfirmLookInfo>>> ValidateWeiXinQRCode(@Body Map<String, Object> param);

    /**
     * Form-encoded lookup that returns the list of consultants for one building id.
     */
    @FormUrlEncoded
    @POST(TOP_SALES + "building/building/GetAllConsultantByBuildingKid")
    Observable<Response<KKHttpResult<List<Consultant>>>> GetAllConsultantByBuildingKid(@Field("buildingKid") int buildingKid);

    @POST(TOP_SALES + "Customer/Customer/NonChannelConfirmWithLook")
    Observable<Response<KKHttpResult<Object>>> NonChannelConfirmWithLook(@Body Map<String, Object> params);

    /**
     * Takes ready-made parts, so the part names and media types are decided by
     * GatewayApi.postUploadImage.
     */
    @Multipart
    @POST(TOP_SALES + "upload/attachments")
    Observable<Response<KKHttpResult<List<UploadAttachmentVO>>>> postUploadImage(@Part List<MultipartBody.Part> fileParts);

}
