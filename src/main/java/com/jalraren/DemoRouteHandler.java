/*
 * Answers the navigation and action calls that React Native makes through RouteHandler. Most
 * methods have empty bodies, so a call returns with no screen change and nothing sent back.
 * selectSaleHouse and editBuyerCustomer ignore their parameters and resolve the promise with a
 * fixed map. shareFile only shows a long toast containing the url.
 */
package com.jalraren;

import android.app.Activity;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jalraren.rn.utils.RouteHandler;

import java.util.List;

public class DemoRouteHandler implements RouteHandler {
    /**
     * Empty, so the audit id, type, sale type and redo flag are all ignored.
     */
    @Override
    public void transformToDeal(Activity context, String auditId, String tranType,int saleType, boolean isRedo) {
    }
    @Override
    public void skipToRecommendBuilding(Activity context){
        //跳到推荐楼盘

    }

    @Override
    public void refreshCommon(Activity context, String eventName) {
        //更新通知

    }

    @Override
    public void skipToMapOnlyLook(Activity context,double lng,double lat) {
        //打开地图,只看不选

    }

    @Override
    public void selectSaleHouse(Activity context, ReadableMap httpParams, Promise promise) {
       //选房
        //返回示例
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("unitName", "111122");//单元名
        writableMap.putString("propertyName", "propertyName");//楼盘名
        writableMap.putString("houseTypeName", "houseTypeName");//户型名字
        // Areas and prices go in as doubles, so JS receives plain numbers, such as 200 for the
        // inner area and 220 for the covered area.
        writableMap.putDouble("innerArea", 200);//内面积
        writableMap.putDouble("coveredArea", 220);//建面积
        writableMap.putDouble("floorPrice", 5000);
        writableMap.putDouble("tablePrice", 6000);
        // roomId is also written as a double, so it arrives in JS as the number 1, not as a
        // string.
        writableMap.putDouble("roomId", 1);//房间id
        // The promise is resolved once, synchronously, before the method returns, and httpParams
        // is never read.
        promise.resolve(writableMap);
    }

    @Override
    public void toCustomerDetail(Activity context, int customerId) {
        //跳转到客户详情

    }

    @Override
    public void skipToScan(Activity context) {
        //跳转到扫一扫

    }

    @Override
    public void skipToReportCustomerList(Activity context, int projectId, String projectName) {

    }

    @Override
    public void skipToBrokerList(Activity context, int outletId) {

    }

    @Override
    public void skipToProjectManager(Activity context) {
        //跳转到楼盘列表

    }

    @Override
    public void skipToDistributeProject(Activity context) {
        //跳转到分销楼盘

    }

    @Override
    public void skipToNewReactNative(Activity context, ReadableMap httpParams) {

    }

    @Override
    public void startWebView(Activity context,String urlParams) {
        //跳转到原生H5

    }

    @Override
    public void skipToMarketingShareDetails(Activity context, int id) {


    }

    @Override
    public void editBuyerCustomer(Activity context, ReadableMap httpParams, Promise promise) {
     //添加买受人
        WritableMap writableMap = Arguments.createMap();
        // All three fields are strings. The promise resolves once with them, and httpParams is not
        // read.
        writableMap.putString("customerName", "TestName");//姓名
        writableMap.putString("phone", "1822222222");//电话
        writableMap.putString("sex", "先生");//性别
        promise.resolve(writableMap);
    }


    @Override
    public void skipToDaliyManage(Activity context, String teamId, String startTime, String endTime ) {

    }

    @Override
    public void skipToDaliyNoteList(Activity context, String teamId, int readType, String startTime, String endTime) {
        //跳转到记事列表

    }

    @Override
    public void skipToNoteList(Activity context,  String userToken, String startTime, String endTime) {
        //跳转到记事列表

    }

    @Override
    public void shareFile(Activity context, String url, String name) {
        //分享文件

        Toast toast = Toast.makeText(context, ""+url, Toast.LENGTH_LONG);
        // The url is concatenated with an empty string above, so a null url shows as the text null
        // instead of throwing. makeText and show need a thread with a Looper, such as the main
        // thread.
        toast.show();
        VdsAgent.showToast(toast);

    }

    @Override
    public void skipToAddNote(Activity context) {
        //添加记事

    }

    @Override
    public void skipClub(Activity context) {
        //跳到学院

    }

    @Override
    public void skipToTodoWithType(Activity context, String type) {

    }

    @Override
    public void skipToPublishBuilding(Activity context) {

    }



    @Override
    public void skipToPublishArticle(Activity context) {

    }

    @Override
    public void skipToMarketingArticle(Activity context) {

    }

    @Override
    public void skipToMarketingVisitorList(Activity context) {

    }

    @Override
    public void skipToMarketingVisitList(Activity context) {
        //跳转到行销拜访记录

    }

    /**
     * This takes the customer id as a long, while toCustomerDetail takes an int.
     */
    @Override
    public void skipTosaleCustomerDetails(Activity context, long customerId) {
        //跳转到客户细节页

    }

    @Override
    public void skipToAddProject(Activity context) {
        //跳转到添加楼盘
    }

    /**
     * Empty, so the url list and start position are ignored.
     */
    @Override
    public void showImageBrowser(Activity context, List<String> urls, int position) {
    }
}
