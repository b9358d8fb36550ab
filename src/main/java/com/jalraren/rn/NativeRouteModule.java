/*
 * Bridges React Native JavaScript calls to native Android screens and data lookups. Each
 * @ReactMethod fetches its handler from the NativeModuleHelper singleton at call time, so handlers
 * can be registered after this module is built. When a handler is missing, the call either does
 * nothing or rejects its promise with code "-1". rctOpenNativePage switches on a method string and
 * unpacks a ReadableMap into typed arguments for RouteHandler. The promise-taking methods either
 * pass the promise on to a handler, which then owns settling it, or settle it directly.
 */
package com.jalraren.rn;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.jalraren.rn.utils.RouteHandler;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Holds no state of its own; everything it needs comes from the React context and the helper
 * singleton on each call.
 */
public class NativeRouteModule extends ReactContextBaseJavaModule {


    public NativeRouteModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // JavaScript finds this module under this registered name rather than the class name, so
        // changing it breaks every JS caller.
        return "NativeRouterModule";
    }

    /**
     * Returns nothing to JS. It does nothing when no RouteHandler is registered, when
     * getCurrentActivity() returns null, or when the method string matches no case, since the
     * switch has no default branch.
     */
    @ReactMethod
    public void rctOpenNativePage(String method, ReadableMap params) {
        RouteHandler router = NativeModuleHelper.getInstance().getRouteHandler();
        Activity currentActivity = this.getCurrentActivity();
        if (router != null && currentActivity != null) {
            // The method must be non-null, because switching on a null String throws
            // NullPointerException.
            switch(method) {
                case "goBack":
                    Intent intent;
                    // With a "data" key, the string goes back to the launching activity as
                    // RESULT_OK with an extra also named "data". Without that key the activity
                    // just finishes and no result is set here.
                    if (params != null && params.hasKey("data")) {
                        intent = new Intent();
                        intent.putExtra("data", params.getString("data"));
                        currentActivity.setResult(Activity.RESULT_OK,intent);
                        currentActivity.finish();
                    } else {
                        currentActivity.finish();
                    }
                    break;
                case "skipTopSalesCustomer":
                    if (params != null) {
                        // customerId is read without a hasKey check, so JS must send it whenever
                        // it sends params.
                        int customerId = params.getInt("customerId");
                        router.skipTosaleCustomerDetails(currentActivity, customerId);
                    }
                    break;
                case "skipToNewReactNative":
                    router.skipToNewReactNative(currentActivity, params);
                    break;
                case "skipToAddNote":
                    router.skipToAddNote(currentActivity);
                    break;
                case "skipToProjectManager":
                    router.skipToProjectManager(currentActivity);
                    break;
                case "skipToDistributeProject":
                    router.skipToDistributeProject(currentActivity);
                    break;
                case "skipToAddProject":
                    router.skipToAddProject(currentActivity);
                    break;
                case "skipToPublishArticle":
                    router.skipToPublishArticle(currentActivity);
                    break;
                case "skipToPublishBuilding":
                    router.skipToPublishBuilding(currentActivity);
                    break;
                case "skipToRecommendBuilding":
                    router.skipToRecommendBuilding(currentActivity);
                    break;
                case "skipToScan":
                    router.skipToScan(currentActivity);
                    break;
                case "skipToTodoWithType":
                    if (params != null) {
                        String itemType = params.getString("itemJsonString");
                        router.skipToTodoWithType(currentActivity, itemType);


                    }
                    break;
                case "skipToMapOnlyLook":
                    if (params != null) {
                        // Both coordinates are required keys, and the router receives longitude
                        // before latitude.
                        double longitude = params.getDouble("longitude");
                        double latitude = params.getDouble("latitude");
                        router.skipToMapOnlyLook(currentActivity, longitude, latitude);
                    }
                    break;
                case "skipClub":
                    if (params != null) {
                        router.skipClub(currentActivity);
                    }
                    break;
                case "showImageBrowser":
                    // The urls are copied one by one into a plain List<String>, and a null array
                    // gives an empty list. currentIndex is read unchecked, so it must still be
                    // present.
                    if (params != null && params.hasKey("urls")) {
                        ReadableArray urls = params.getArray("urls");
                        List<String> strUrls = new ArrayList<>();
                        if (urls != null) {
                            for(int i = 0; i < urls.size(); ++i) {
                                strUrls.add(urls.getString(i));
                            }
                        }

                        router.showImageBrowser(currentActivity, strUrls, params.getInt("currentIndex"));
                    }
                    break;
                case "transformToDeal":
                    // Entry needs both auditId and tranType. isRedo defaults to false and saleType
                    // to 0 when they are absent.
                    if (params != null && params.hasKey("auditId") && params.hasKey("tranType")) {
                        int auditId = params.hasKey("auditId") ? params.getInt("auditId") : 0;
                        int tranType = params.hasKey("tranType") ? params.getInt("tranType") : 0;
                        boolean isRedo = params.hasKey("isRedo") && params.getBoolean("isRedo");
                        int saleType = params.hasKey("saleType") ? params.getInt("saleType") : 0;
                        // A non-positive audit id ends the whole call here. Otherwise the ids
                        // reach the router as decimal strings, so auditId 42 and tranType 1 become
                        // "42" and "1".
                        if (auditId <= 0) {
                            return;
                        }

                        router.transformToDeal(currentActivity, auditId + "", tranType + "", saleType, isRedo);
                    }
                    break;
                case "toCustomerDetail":
                    if (params != null && params.hasKey("customerId")) {
                        int customerId = params.getInt("customerId");
                        router.toCustomerDetail(currentActivity, customerId);
                    }
                    break;
                case "refreshCommon":
                    if (params != null && params.hasKey("name")) {
                        String name = params.getString("name");
                        router.refreshCommon(currentActivity, name);
                    }
                    break;
                case "shareFile":
                    if (params != null && params.hasKey("url")) {
                        String url = params.getString("url");
                        // name falls back to an empty string, so the router never gets null for a
                        // missing name.
                        String name = "";
                        if (params.hasKey("name")) {
                            name = params.getString("name");
                        }
                        router.shareFile(currentActivity, url, name);
                    }
                    break;
                case "openWebView":
                    if (params != null) {
                        String url = params.getString("url");
                        router.startWebView(currentActivity, url);
                    }
                    break;
                case "skipToDaliyPagerDetail":
                    if (params!= null){
                        // timeBucket is optional. When it is absent, beginTime and endTime both
                        // stay null and are passed on as null.
                        ReadableMap timeBucket = null;
                        if (params.hasKey("timeBucket")){
                            timeBucket =    params.getMap("timeBucket");
                        }
                        String beginTime =null;
                        String endTime =null;

                        if (timeBucket!= null){
                            beginTime =  timeBucket.getString("beginTime");
                            endTime  = timeBucket.getString("endTime");

                        }


                        Log.d("RN","1 beginTime:" + beginTime + "endTime:"+endTime);


                        // teamJsonString and readType are required keys here, unlike the optional
                        // time bucket.
                        router.skipToDaliyNoteList(currentActivity,
                                params.getString("teamJsonString"),
                                params.getInt("readType"),beginTime,endTime);

                    }

                    break;
                case "skipToMarketingArticle":
                    router.skipToMarketingArticle(currentActivity); // 跳转到营销文章页
                    break;
                case "skipToMarketingVisitList":
                    router.skipToMarketingVisitList(currentActivity);
                    break;
                case "skipToMarketingVisitorList":
                    router.skipToMarketingVisitorList(currentActivity); // 跳转到营销访客列表页
                    break;
                case "skipToMarketingShareDetails":
                    if (params!= null){
                        int shareId =    params.getInt("shareId");
                        router.skipToMarketingShareDetails(currentActivity,shareId);
                    }
                    break;
                case "skipToNoteList":
                    if (params!= null){
                        // Uses the same optional time bucket handling as the daily paper case, but
                        // identifies the list by userToken.
                        ReadableMap timeBucket = null;
                        if (params.hasKey("timeBucket")){
                            timeBucket =    params.getMap("timeBucket");
                        }
                        String beginTime =null;
                        String endTime =null;
                        if (timeBucket!= null){
                            beginTime =  timeBucket.getString("beginTime");
                            endTime  = timeBucket.getString("endTime");
                        }
                        router.skipToNoteList(currentActivity,
                                params.getString("userToken"),
                                beginTime,endTime);
                    }
                    break;
                case "skipToDaliyManage":
                    if (params!= null){
                        // Uses the same optional time bucket as above, with teamJsonString as a
                        // required key.
                        ReadableMap timeBucket = null;
                        if (params.hasKey("timeBucket")){
                            timeBucket =    params.getMap("timeBucket");
                        }
                        String beginTime =null;
                        String endTime =null;
                        if (timeBucket!= null){
                            beginTime =  timeBucket.getString("beginTime");
                            endTime  = timeBucket.getString("endTime");
                        }
                        router.skipToDaliyManage(currentActivity,
                                params.getString("teamJsonString"),
                                beginTime,endTime);
                    }
                    break;

                // 跳转报备客户列表界面
                case "skipToReportCustomerList":
                    if (params!= null){
                        // projectId and projectName are read without hasKey checks, so both must
                        // be sent.
                        router.skipToReportCustomerList(currentActivity,
                                params.getInt("projectId"),
                                params.getString("projectName"));
                    }
                    break;


                case "skipToBrokerList":
                    if (params != null){
                        // outletId is a required integer key.
                        router.skipToBrokerList(currentActivity,
                                params.getInt("outletId"));
                    }
                    break;
            }

        }
    }

    /**
     * Hands the promise to the user-info handler, which takes over settling it. The module rejects
     * only when no handler is registered.
     */
    @ReactMethod
    public void selectLocationToMap(ReadableMap params, Promise promise) {
        if (NativeModuleHelper.getInstance().getUserInfoHandler() != null) {
            NativeModuleHelper.getInstance().getUserInfoHandler().getMapPoint(this.getCurrentActivity(), promise);
        } else {
            promise.reject("-1", "获取信息失败");
        }
    }

    @ReactMethod
    public void showImagePicker(ReadableMap params, Promise promise){
        // The activity and the handler are checked here. The handler is expected to settle the promise.
        if(getCurrentActivity() != null && NativeModuleHelper.getInstance().getUserInfoHandler() != null){
            NativeModuleHelper.getInstance().getUserInfoHandler().showImagePicker(getCurrentActivity(), params, promise);
        } else {
            // Unlike the sibling methods, this one tolerates a null promise.
            if (promise != null) {
                promise.reject("-1", "失败");
            }
        }
    }

    /**
     * Settles the promise within this call, resolving it with whatever value the handler returns
     * for the current activity.
     */
    @ReactMethod
    public void getBrokerDetailBrokerId( Promise promise) {

        if (NativeModuleHelper.getInstance().getUserInfoHandler() != null) {

            Log.d("ReactNativeJS", "1");
            promise.resolve(NativeModuleHelper.getInstance().getUserInfoHandler()
                    .getBrokerDetailBrokerId(this.getCurrentActivity()));

        } else {
            promise.reject("-1", "获取信息失败");
        }
    }


    /**
     * The route handler receives the promise and is responsible for settling it. The module
     * rejects only when that handler is missing.
     */
    @ReactMethod
    public  void selectSaleHouse(ReadableMap params, Promise promise) {
        if (NativeModuleHelper.getInstance().getRouteHandler() != null) {
            NativeModuleHelper.getInstance().getRouteHandler().selectSaleHouse(this.getCurrentActivity(), params, promise);
        } else {
            promise.reject("-1", "获取信息失败");
        }

    }


    /**
     * The promise-based counterpart of rctOpenNativePage. Only "editBuyerCustomer" is recognized,
     * and every other method string rejects with code "-1".
     */
    @ReactMethod
    public void openNativePage(String method, ReadableMap params, Promise promise) {
        switch (method) {
            case "editBuyerCustomer": {
                if (NativeModuleHelper.getInstance().getRouteHandler() != null) {
                    NativeModuleHelper.getInstance().getRouteHandler().editBuyerCustomer(this.getCurrentActivity(), params, promise);
                } else {
                    promise.reject("-1", "获取信息失败");
                }
                break;
            }
            default: {
                promise.reject("-1", "失败");
                break;
            }
        }
    }

}
