/*
 * Lets the user pick one of their projects by name and returns it to the caller as the
 * searchCompany extra with RESULT_OK. Each query fetches every match in a single request, so
 * loadMore only closes the load-more state. When the calling class name contains ActAddNoteCommon,
 * a tap first reverse-geocodes the project's coordinates. onGetReverseGeoCodeResult then compares
 * the city code it gets with the city of the stored current location and asks for confirmation
 * when they differ. Other callers get the project back at once. selectProjectVO carries the tapped
 * project from the click to the geocoder callback or to the dialog.
 */
package com.alvevan.loop.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.LocationHelper;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.SearchProjectAdapter;
import com.alvevan.loop.bean.get.ProjectVO;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/****
 * 搜索项目
 */

public class SearchProjectActivity extends SearchActivity implements OnGetGeoCoderResultListener{

    private SearchProjectAdapter mSearchProjectAdapter;
    /**
     * Created in initAdapter, with this activity as its result listener, and released in
     * onDestroy.
     */
    private GeoCoder mGeoSearch;//异步搜索
    @Override
    public void doQuery(String keyword, boolean isShowLoading) {
        searchCompany(keyword,isShowLoading);
    }

    @Override
    public void loadMore() {
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public CommonRecyclerviewAdapter initAdapter() {
        // The caller must supply a fromClassName extra. It is read once, while the adapter is
        // built, and decides which tap path every item uses.
        boolean isAddNoteFlag = getIntent().getStringExtra("fromClassName").contains("ActAddNoteCommon");
        // The geocoder is set up here because the tap handler built below is its only user.
        mGeoSearch = GeoCoder.newInstance();
        mGeoSearch.setOnGetGeoCodeResultListener(this);
        mSearchProjectAdapter = new SearchProjectAdapter(this);
        mSearchProjectAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int position, ViewRecycleHolder holder) {
                ProjectVO bean = mSearchProjectAdapter.getDatas().get(holder.getAdapterPosition());
                if (bean != null) {
                    selectProjectVO=bean;
                    if(isAddNoteFlag){
                        // In note mode, a project that lacks either coordinate does nothing on
                        // tap: no geocode starts and the screen stays open.
                        if(!TextUtils.isEmpty(bean.getLatitude()) && !TextUtils.isEmpty(bean.getLongitude())){
                            // Coordinates are stored as strings and parsed to doubles, latitude
                            // first.
                            LatLng latLng = new LatLng(Double.parseDouble(bean.getLatitude()),Double.parseDouble(bean.getLongitude()));
                            // The answer arrives later in onGetReverseGeoCodeResult, which decides
                            // whether to return the project or ask first.
                            mGeoSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                        }
                    }else {
                        Intent intent = new Intent();
                        if(selectProjectVO!=null){
                            intent.putExtra("searchCompany",selectProjectVO);
                        }else {
                            intent.putExtra("searchCompany",new ProjectVO());
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                } else {
                    AbToast.show("请完善该项目信息");
                }
            }
        });

        return mSearchProjectAdapter;
    }
    private ProjectVO selectProjectVO;
    private void searchCompany(String keyword, boolean isShowLoading){

        Observable observable = LinkHttpApi.getInstance().getMyProjectByNameSell(keyword);
        if(isShowLoading){
            observable = observable.doOnSubscribe(this);
        }
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<List<ProjectVO>>(isShowLoading ? netWorkLoading : null)  {
            @Override
            public void onNext(KKHttpResult<List<ProjectVO>> result) {
                // Every response is treated as a complete first page, because this search has no
                // paging.
                abEmptyViewHelper.endRefreshOnSuccess(true, result.getData(), null);

                // A non-empty result replaces the adapter items. An empty one clears the
                // earlier items.
                if(AbPreconditions.checkNotEmptyList(result.getData())){
                    mSearchProjectAdapter.replaceAll(result.getData());
                }else {
                    mSearchProjectAdapter.replaceAll(new ArrayList<ProjectVO>());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mGeoSearch != null) {
            mGeoSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // The city check runs only when both the geocode result and a stored location exist; if
        // either one is null, the project is returned without asking.
        if(AbPreconditions.checkNotNullRetureBoolean(reverseGeoCodeResult) && AbPreconditions.checkNotNullRetureBoolean(LocationHelper.restoreLocationAddress())){
            // The stored city code is a string and is converted with a default of 0. A code that
            // cannot be read therefore differs from any non-zero geocoded code and brings up the
            // dialog.
            int currentAddressCityCode = AbStringUtils.toInt(LocationHelper.restoreLocationAddress().getCityCode(),0);
            if(reverseGeoCodeResult.getCityCode()!=currentAddressCityCode){
                // Returns without finishing; in this case the dialog's confirm button returns the
                // project and closes the screen.
                showDialog();
                return;
            }
        }
        Intent intent = new Intent();
        if(selectProjectVO!=null){
            intent.putExtra("searchCompany",selectProjectVO);
        }else {
            intent.putExtra("searchCompany",new ProjectVO());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Confirm returns selectProjectVO just as the path for a matching city does. Cancel, or a tap
     * outside the dialog, only closes the dialog and leaves the search open so that another
     * project can be chosen.
     */
    public void showDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(aty);
        mMaterialDialog.setTitle("提示")
                .setMessage("请确认记事城市和项目城市不一致")
                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent();
                        if(selectProjectVO!=null){
                            intent.putExtra("searchCompany",selectProjectVO);
                        }else {
                            intent.putExtra("searchCompany",new ProjectVO());
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mMaterialDialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }
}
