/*
 * Company picker built on SearchActivity: it queries companies for a city and keyword and hands
 * the tapped company back to the caller as the activity result. Typed text reaches searchCompany
 * through an extra change listener set to 400 ms and runs with no loading indicator. The keyboard
 * search action runs a reloading query that does show one. Results replace the list, and loadMore
 * only ends the load-more state because no further pages are fetched.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.wordfilter.StringLengthLimit;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.alvevan.loop.adapter.SearchCompanyAdapter;
import com.alvevan.loop.bean.post.OutletParam;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * @Description: 搜索公司
 */
public class SearchCompanyActivity extends SearchActivity {

    /**
     * Intent extra key for the city; it is written in start and read back in initAdapter.
     */
    public static String CITY_NAME = "city_name";

    public static void start(Context context,String cityName) {
        Intent intent = new Intent(context, SearchCompanyActivity.class);
        intent.putExtra(CITY_NAME,cityName);
        // The context is cast to Activity, so callers must start this screen from an activity.
        ActivityManagerUtils.getManager().goTo((Activity) context, intent);
    }

    private SearchCompanyAdapter searchCompanyAdapter;
    private String cityName  = "";
    @Override
    public CommonRecyclerviewAdapter initAdapter() {
        // cityName is read here because initAdapter is the first hook this class overrides; it is
        // null if the extra was never put.
        cityName = getIntent().getStringExtra(CITY_NAME);
        searchCompanyAdapter = new SearchCompanyAdapter(this);
        searchCompanyAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int position, ViewRecycleHolder holder) {
               Intent intent = new Intent();
               // The clicked item is cast to Serializable and returned under "searchCompany" with
               // RESULT_OK, which closes the picker.
               intent.putExtra("searchCompany",(Serializable) searchCompanyAdapter.getDatas().get(holder.getAdapterPosition()));
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        return searchCompanyAdapter;
    }

    @Override
    protected void setEditTextWatch() {
        super.setEditTextWatch();
        //限制搜索关键词长度
        edt_keyword.setFilters(new InputFilter[]{new StringLengthLimit(20)});

        // Runs alongside the parent's watcher, which here only toggles list visibility because
        // real-time search stays off; errors from this stream are ignored, and blank text triggers
        // no query.
        AbRxJavaUtils.setEditTextChangeLis(edt_keyword, 400, new Subscriber<TextViewTextChangeEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TextViewTextChangeEvent event) {
                String key = event.text().toString();
                if (!AbStringUtils.isEmpty(key)) {
                    doQuery(key, false);
                }
            }
        });

    }
    @Override
    public void doQuery(String keyWord, boolean reLoad) {
        searchCompany(keyWord,reLoad);

    }

    @Override
    public void loadMore() {
        // No paging exists, so load-more just stops its indicator.
        smartRefreshLayout.finishLoadMore();
    }

    private void searchCompany(String keyWord, boolean reLoad) {
        Observable<KKHttpResult<List<OutletParam>>> callObservable = LinkHttpApi.getInstance().getCompanyList(cityName,keyWord);

        // A reloading query also attaches this activity through doOnSubscribe and shows
        // netWorkLoading; typed queries pass the observable unchanged with no loading indicator.
        AbRxJavaUtils.toSubscribe(reLoad ? callObservable.doOnSubscribe(this) : callObservable, bindToLifecycleDestroy(), new NetSubscriber<List<OutletParam>>(reLoad ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<List<OutletParam>> value) {
                // The empty-view helper is updated first, whatever the data. The adapter is
                // replaced only for a non-empty list, so an empty result leaves earlier items in
                // the adapter.
                abEmptyViewHelper.endRefreshOnSuccess(true, value.getData(), null);
                if (AbPreconditions.checkNotEmptyList((Collection<OutletParam>) value.getData())) {
                    searchCompanyAdapter.replaceAll(value.getData());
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
}
