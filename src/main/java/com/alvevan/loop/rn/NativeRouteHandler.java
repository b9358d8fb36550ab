/*
 * Implements RouteHandler so that calls coming from React Native code end up as native screens,
 * dialogs or events. Most methods pass their arguments straight to a screen's launch or start
 * helper. Some first parse a JSON string into a bean (LinkOrgVO or ProjectTodoVO), and others post
 * a BaseResponse on EventBus or TViewWatcher instead of opening a screen. The class keeps no
 * state, so each call stands alone.
 */
package com.alvevan.loop.rn;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.common.support.utils.AbUserCenter;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.activity.ActivityClub;
import com.kakao.club.activity.ActivityWebView;
import com.kakao.topsales.activity.ActivityRecommendCustomer;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.config.UrlHostConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.alvevan.loop.activity.AddProjectInfoActivity;
import com.alvevan.loop.activity.BaiduMapActivity;
import com.alvevan.loop.activity.BrokerListActivity;
import com.alvevan.loop.activity.DailyPagerActivity;
import com.alvevan.loop.activity.DailyPagerDetailActivity;
import com.alvevan.loop.activity.LoginActivity;
import com.alvevan.loop.activity.NoteListActivity;
import com.alvevan.loop.activity.ProjectManagerActivity;
import com.alvevan.loop.article.activity.MyArticleActivity;
import com.alvevan.loop.bean.get.ProjectTodoVO;
import com.alvevan.loop.organization.bean.LinkOrgVO;
import com.alvevan.loop.rn.daily.DistributeBuildingActivity;
import com.alvevan.loop.toplinkqrcode.ActivityScan;
import com.alvevan.loop.utils.TodoListUtils;
import com.alvevan.loop.wechat.activity.VisitorListActivity;
import com.alvevan.loop.wechat.activity.WechatRecordListActivity;
import com.alvevan.loop.wechat.activity.WechatVisitorRecordActivity;
import com.alvevan.loop.widget.BottomSelectDialog;
import com.jalraren.rn.utils.RouteHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NativeRouteHandler implements RouteHandler {

    @Override
    public void startWebView(Activity activity, String url) {
        ActivityWebView.start(activity,url,"",false);
    }

    @Override
    public void editBuyerCustomer(Activity activity, ReadableMap readableMap, final Promise promise) {
    }

    @Override
    public void skipTosaleCustomerDetails(Activity activity, long customerId) {
    }

    @Override
    public void selectSaleHouse(Activity activity, ReadableMap readableMap, final Promise promise) {
    }

    @Override
    public void skipToDaliyNoteList(Activity activity,String teamJsonString, int readType,String beginTime,String endTime) {
        // The teamJsonString is parsed as a LinkOrgVO JSON object and passed on as a one-item list.
        ArrayList<LinkOrgVO> relatedOrgs =new ArrayList<>();

        // The anonymous TypeToken subclass captures the target type for Gson, and the cast is
        // needed because the parse helper returns a general object.
        LinkOrgVO linkOrgVO = (LinkOrgVO) JsonParseUtils.jsonToBean(teamJsonString,new TypeToken<LinkOrgVO>(){}.getType());
        relatedOrgs.add(linkOrgVO);

        // The one-item org list is passed on together with readType and the begin and end times.
        DailyPagerDetailActivity.launch(activity,relatedOrgs,readType,beginTime,endTime);
    }

    @Override
    public void skipToDaliyManage(Activity activity, String teamJsonString, String beginTime, String endTime) {
        // An empty or unparsable teamJsonString launches the screen with an empty org list.
        ArrayList<LinkOrgVO> relatedOrgs =new ArrayList<>();
        if(!TextUtils.isEmpty(teamJsonString)){
            LinkOrgVO linkOrgVO = (LinkOrgVO) JsonParseUtils.jsonToBean(teamJsonString,new TypeToken<LinkOrgVO>(){}.getType());
            // Only a non-null parse result is added, so the list holds zero or one node.
            if(linkOrgVO!=null)
                relatedOrgs.add(linkOrgVO);
        }
        DailyPagerActivity.launch(activity,relatedOrgs,beginTime,endTime);
    }

    @Override
    public void toCustomerDetail(Activity activity, int customerId) {
    }

    @Override
    public void skipToReportCustomerList(Activity activity, int buildingId,String buildingTitle) {
        ActivityRecommendCustomer.launch(activity,buildingId,0);
    }

    @Override
    public void transformToDeal(Activity activity, String auditId, String tranType, int saleType, boolean isRedo) {
    }

    @Override
    public void skipToBrokerList(Activity activity, int outletId) {
        BrokerListActivity.launch(activity,outletId);
    }

    @Override
    public void skipToNoteList(Activity activity, String userToken, String beginTime, String endTime) {
        NoteListActivity.launch(activity,userToken,beginTime,endTime);
    }

    @Override
    public void skipToMarketingVisitList(Activity activity) {
        WechatRecordListActivity.launch(activity);
    }

    @Override
    public void skipToMarketingVisitorList(Activity activity) {
        VisitorListActivity.launch(activity);
    }

    @Override
    public void skipToMarketingShareDetails(Activity activity, int id) {
        WechatVisitorRecordActivity.launch(activity,id);
    }

    @Override
    public void skipToMarketingArticle(Activity activity) {
        MyArticleActivity.launch(activity);
    }

    @Override
    public void skipToPublishBuilding(Activity activity) {
        // Opens the add-project H5 address from UrlHostConfig in a web view rather than a native
        // screen.
        ActivityWebView.start(activity, UrlHostConfig.AGENT_ADD_PROJECT_H5,"");
    }

    @Override
    public void skipToPublishArticle(Activity activity) {
        BottomSelectDialog.showArticle(activity);
    }

    @Override
    public void skipToAddProject(Activity activity) {
        AddProjectInfoActivity.launch(activity);
    }

    @Override
    public void skipToDistributeProject(Activity activity) {
        // The same screen is launched by skipToRecommendBuilding.
        DistributeBuildingActivity.launch(activity);
    }

    @Override
    public void skipToAddNote(Activity activity) {
        // Opens nothing itself: it posts a HOME_ADD_NOTE response on the default EventBus, and
        // what happens next depends on the subscribers registered for it.
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setWhat(ITranCode.HOME_ADD_NOTE);
        EventBus.getDefault().post(baseResponse);
    }

    @Override
    public void skipToProjectManager(Activity activity) {
        ProjectManagerActivity.launch(activity);
    }

    @Override
    public void skipToNewReactNative(Activity activity, ReadableMap map) {
        // A null map, or a map without "initialRouteName", launches nothing.
        if(map != null){
            String initialRouteName = null;
            if(map.hasKey("initialRouteName")){
                initialRouteName = map.getString("initialRouteName");

                // Uses the Activity overload, so the new React screen joins the caller's task
                // without task flags.
                CommonSkipReactActivity.launch(activity,initialRouteName);
            }
        }
    }

    @Override
    public void skipToRecommendBuilding(Activity activity) {
        DistributeBuildingActivity.launch(activity);
    }

    @Override
    public void skipToScan(Activity activity) {
        ActivityScan.launch(activity);
    }

    @Override
    public void skipToTodoWithType(Activity activity, String todoStr) {
        if(!TextUtils.isEmpty(todoStr)){
            ProjectTodoVO projectTodoVO = (ProjectTodoVO) AbJsonParseUtils.jsonToBean(todoStr,new TypeToken<ProjectTodoVO>(){}.getType());
            if(projectTodoVO != null){
                TodoListUtils.skipTodo(activity, projectTodoVO);
            }
        }
    }

    @Override
    public void skipToMapOnlyLook(Activity activity, double lng, double lat) {
        // LatLng takes latitude first, so the parameters are passed in the reverse of their
        // declared lng, lat order.
        BaiduMapActivity.start(activity,new LatLng(lat,lng),true);
    }

    @Override
    public void skipClub(Activity activity) {
        // When the login tag is false, the user is sent to LoginActivity instead of the club
        // screen.
        if(AbUserCenter.getLoginTag()){
            ActivityClub.launch(activity);
        }else{
            KJActivityManager.create().goTo(activity, LoginActivity.class);
        }
    }

    @Override
    public void showImageBrowser(Activity activity, List<String> photos,int index) {
        Intent intent = new Intent(activity, ActivityBigPic.class);
        intent.putExtra("index", index);
        // The cast needs photos to actually be an ArrayList; any other List implementation throws
        // ClassCastException here.
        intent.putExtra("photos", (ArrayList<String>) photos);
        ActivityManagerUtils.getManager().goFoResult(activity, intent);
    }

    @Override
    public void refreshCommon(Activity activity, String param) {
        BaseResponse baseResponse = new BaseResponse();
        // Switching on a null String throws NullPointerException. Unknown values match no case, so
        // the BaseResponse is built but never sent.
        switch (param){
            case "DEFINE_CUSTOMER":
                //消息通知 客户页面的统计数据。
                baseResponse.setWhat(ITranCode.ACT_DEFINE_CUSTOMER);
                // Both cases use ACT_DEFINE_CUSTOMER as the what code and differ only in cmd, so
                // listeners tell the two refreshes apart by cmd.
                baseResponse.setCmd(ITranCode.ACT_DEFINE_CUSTOMER_DEFINE);
                TViewWatcher.newInstance().notifyAll(baseResponse);
                break;
            case "REQUEST_RECOMMEND":
                // Same notification path as DEFINE_CUSTOMER, but with the recommend-request
                // command.
                baseResponse.setWhat(ITranCode.ACT_DEFINE_CUSTOMER);
                baseResponse.setCmd(ITranCode.ACT_DEFINE_REQUEST_RECOMMEND);
                TViewWatcher.newInstance().notifyAll(baseResponse);
                break;
        }

    }

    @Override
    public void shareFile(Activity activity, String path, String name) {
        // Only a TopReactActivity can load the file; for any other activity the call does nothing.
        if(activity instanceof TopReactActivity){
            ((TopReactActivity)activity).loadFile(path,name,true);
        }
    }
}
