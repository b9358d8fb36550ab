/*
 * Declares the navigation and action entry points, each taking the current Activity and opening
 * another screen or flow. All return void; only editBuyerCustomer and selectSaleHouse give back a
 * result, through a React Native Promise. Arguments come as plain values, JSON strings or
 * ReadableMaps.
 */
package com.jalraren.rn.utils;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

import java.util.List;

public interface RouteHandler {


    /**
     * The team selection arrives as a JSON string, with the period as begin and end time strings;
     * skipToDaliyNoteList takes the same inputs plus a readType.
     */
    void skipToDaliyManage(Activity activity, String teamJsonString, String beginTime, String endTime);

    void transformToDeal(Activity activity, String auditId, String tranType, int saleType, boolean isRedo);

    void skipToProjectManager(Activity activity);

    void skipToScan(Activity activity);

    void skipToAddProject(Activity activity);

    void skipToMarketingArticle(Activity activity);

    void skipToMarketingVisitorList(Activity activity);

    void skipToMarketingShareDetails(Activity activity, int id);

    void skipToMarketingVisitList(Activity activity);

    /**
     * The ReadableMap is passed through whole, so this interface sets no keys for it.
     */
    void skipToNewReactNative(Activity activity, ReadableMap data);

    void skipToRecommendBuilding(Activity activity);

    void skipToMapOnlyLook(Activity activity, double lon, double lat);

    void skipToReportCustomerList(Activity activity, int buildingId, String buildingTitle);

    void skipToBrokerList(Activity activity, int outletId);

    void skipToPublishBuilding(Activity activity);

    void skipToPublishArticle(Activity activity);

    void skipToTodoWithType(Activity activity, String type);

    void skipToNoteList(Activity activity, String userToken, String beginTime, String endTime);

    void skipToAddNote(Activity activity);

    void skipToDistributeProject(Activity activity);

    void skipToDaliyNoteList(Activity activity, String teamJsonString, int readType, String beginTime, String endTime);

    void showImageBrowser(Activity activity, List<String> data, int position);

    /**
     * The outcome goes to the caller only through the Promise, not a return value.
     */
    void editBuyerCustomer(Activity currentActivity, ReadableMap data, Promise promise);

    void shareFile(Activity activity, String href, String title);

    void refreshCommon(Activity activity, String eventName);

    void skipTosaleCustomerDetails(Activity activity, long id);

    void toCustomerDetail(Activity activity, int id);

    void selectSaleHouse(Activity activity, ReadableMap data, Promise promise);

    void skipClub(Activity activity);

    void startWebView(Activity activity, String href);
}
