/*
 * Singleton client that exposes the sales gateway endpoints as Observables: each public method
 * forwards its arguments to the matching method of the Retrofit service GatewayApiImpl and passes
 * the result through the inherited wrapObservable. The service proxy helpApi is only assigned in
 * ipHostChange, which first builds Retrofit against UrlHostConfig.TOP_SALES_URL and then creates
 * the proxy, so that call must have run before any request method. The confirm and audit
 * submissions send a JSON body when no image files are given and a multipart request when there
 * are some.
 */
package com.kakao.topsales.http;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topsales.vo.DefineListParam;
import com.dorvono.dorvono.config.UrlHostConfig;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class GatewayApi extends BaseBrokerApiManager {

    /**
     * Holder idiom: the single instance is created when this nested class is first initialized, on
     * the first getInstance call, and the JVM makes that initialization thread-safe.
     */
    private static class HelperHolder {
        public static final GatewayApi helper = new GatewayApi();
    }

    public static GatewayApi getInstance() {
        return HelperHolder.helper;
    }

    private GatewayApiImpl helpApi;

    /**
     * A null media type means the text part carries no Content-Type header of its own.
     */
    private RequestBody convertToRequestBody(String param) {
        return RequestBody.create(null, param);
    }

    /**
     * Puts every file under the same field name picUrl, typed image/jpeg, with the file's own name
     * as filename; a null or empty list yields null rather than an empty list, and the callers use
     * that null to choose the non-multipart request.
     */
    private List<MultipartBody.Part> getFilePart(List<File> fileList) {
        List<MultipartBody.Part> fileParts = null;
        if (fileList != null && fileList.size() > 0) {
            fileParts = new LinkedList<>();
            for (int i = 0; i < fileList.size(); i++) {
                File mFile = fileList.get(i);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), mFile);
                fileParts.add(MultipartBody.Part.createFormData("picUrl", mFile.getName(), requestBody));
            }
        }
        return fileParts;
    }


    @Override
    public void ipHostChange() {
        initRetrofit(UrlHostConfig.TOP_SALES_URL);
        helpApi = this.create(GatewayApiImpl.class);
    }


    public Observable GetBrokerPushCustomerListPageV1(DefineListParam paramVo) {
        return wrapObservable(this.helpApi.GetBrokerPushCustomerListPageV1(paramVo));
    }

    public Observable GetBrokerCustomerWaitAllListPageV1(DefineListParam paramVo) {
        return wrapObservable(this.helpApi.GetBrokerCustomerWaitAllListPageV1(paramVo));
    }

    public Observable GetMyCustomerPushDataV2(long processId) {
        return wrapObservable(helpApi.GetMyCustomerPushDataV2(processId));
    }

    public Observable checkBuildingCharacter(Map<String, Object> params) {
        return wrapObservable(helpApi.checkBuildingCharacter(params));
    }

    public Observable GetBrokerCustomerWaitInfoV1(Map<String, Object> params) {
        return wrapObservable(helpApi.GetBrokerCustomerWaitInfoV1(params));
    }

    public Observable OutflowApply(Map<String, Object> params) {
        return wrapObservable(helpApi.OutflowApply(params));
    }

    //确认报备 有照片时用 Multipart
    public Observable ConfirmCustomerWaitV1(Map<String, Object> params, List<File> fileList) {
        // Writes into the caller's map, so the caller sees the agent entry afterwards; it goes out
        // in both the JSON and the multipart form.
        params.put("agent", "android");
        List<MultipartBody.Part> fileParts = getFilePart(fileList);
        Map<String, RequestBody> params_temp = new HashMap<>();
        // Each value becomes a text part through toString, so every value in params must be
        // non-null.
        for (Map.Entry<String, Object> o : params.entrySet()) {
            RequestBody requestBody = convertToRequestBody(o.getValue().toString());
            params_temp.put(o.getKey(), requestBody);
        }
        Observable request;
        // Both branches hit the same URL: without files the original map is the JSON body, with
        // files the text parts travel alongside the picUrl file parts.
        if (fileParts == null) {
            request = helpApi.ConfirmCustomerWaitV1(params);
        } else {
            request = helpApi.ConfirmCustomerWaitV1(params_temp, fileParts);
        }
        return wrapObservable(request);
    }

    public Observable GetBrokerApplyV1(int brokerApplyKid) {
        return wrapObservable(helpApi.GetBrokerApplyV1(brokerApplyKid));
    }

    //修改报备提交 有照片时用 Multipart
    public Observable AuditBrokerApplyV1(Map<String, Object> params, List<File> fileList) {
        // Same flow as ConfirmCustomerWaitV1: add the agent entry, build text parts, then send
        // JSON or multipart depending on whether getFilePart returned null.
        params.put("agent", "android");
        List<MultipartBody.Part> fileParts = getFilePart(fileList);
        Map<String, RequestBody> params_temp = new HashMap<>();
        for (Map.Entry<String, Object> o : params.entrySet()) {
            RequestBody requestBody = convertToRequestBody(o.getValue().toString());
            params_temp.put(o.getKey(), requestBody);
        }
        Observable request;
        if (fileParts == null) {
            request = helpApi.AuditBrokerApplyV1(params);
        } else {
            request = helpApi.AuditBrokerApplyV1(params_temp, fileParts);
        }
        return wrapObservable(request);
    }

    //佣金计算
    public Observable GetBrokerage(long buildingKid, double money, long buildingStyleKid, double area, long brokerApplyKid, String handleTime) {
        return wrapObservable(helpApi.GetBrokerage(buildingKid, money, buildingStyleKid, area, brokerApplyKid, handleTime));
    }

    public Observable ValidateWeiXinQRCode(Map<String, Object> param) {
        return wrapObservable(helpApi.ValidateWeiXinQRCode(param));
    }

    public Observable GetAllConsultantByBuildingKid(int buildingKid) {
        return wrapObservable(helpApi.GetAllConsultantByBuildingKid(buildingKid));
    }

    public Observable NonChannelConfirmWithLook(Map<String, Object> param) {
        return wrapObservable(helpApi.NonChannelConfirmWithLook(param));
    }

    /**
     * Unlike getFilePart, each part is named by its index, so two files go out as file0 and file1;
     * fileList must be non-null.
     */
    public Observable postUploadImage(List<File> fileList) {

        List<MultipartBody.Part> fileParts = new LinkedList<>();
        for (int i = 0; i < fileList.size(); i++) {
            File mFile = fileList.get(i);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), mFile);
            fileParts.add(MultipartBody.Part.createFormData("file" + i, mFile.getName(), requestBody));
        }
        return wrapObservable(helpApi.postUploadImage(fileParts));
    }
}
