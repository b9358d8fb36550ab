/*
 * Lets the user pick a developer from a list fetched from the server and returns the choice to the
 * caller. start opens the screen for request code 228 with a position extra, which is kept in
 * outPosition and echoed back in every result. getDevelopers loads the list and sorts it on an IO
 * thread with SocialComparator, which also stores each item's first character. markFirstChar then
 * flags group boundaries, and the adapter shows the result on the main thread. Tapping an item, or
 * receiving an OK result for code 228 from the search screen, finishes with RESULT_OK.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.DevelopersAdapter;
import com.alvevan.loop.bean.get.BrandVO;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择开发商
 */
public class ActivityDeveloper extends CBaseActivity {

    private RelativeLayout rvSearch;
    private RecyclerView recycler_contact;
    private DevelopersAdapter mAdapter;
    private LinearLayout ll_rootview;
    private TextView tv_total;

    /**
     * Retry action handed to the empty-view helper on success and failure; it reloads only when
     * AbUserCenter.getUser() passes the precondition check.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (AbPreconditions.checkNotNullRetureBoolean(AbUserCenter.getUser()))
                getDevelopers(true);
        }
    };
    public static final String POSITION = "position";
    private AbEmptyViewHelper abEmptyViewHelper;
    /**
     * Caller-supplied slot index read in initData and put back into each result, so the caller
     * knows which entry the chosen developer belongs to.
     */
    private int outPosition = 0;

    public static void start(Activity activity, int position) {
        Intent mIntent = new Intent();
        mIntent.setClass(activity, ActivityDeveloper.class);
        mIntent.putExtra(POSITION, position);
        // The same code 228 is what onActivityResult checks before forwarding a search result.
        activity.startActivityForResult(mIntent, 228);
    }

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle("开发商列表");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_developer);
    }

    @Override
    protected void initView() {
        recycler_contact = findView(R.id.recycler_contact);
        rvSearch = findView(R.id.rvSearch);
        ll_rootview = findView(R.id.ll_rootview);
        tv_total = findView(R.id.tv_total);

        mAdapter = new DevelopersAdapter(this);
        RecyclerBuild builder = new RecyclerBuild(recycler_contact);
        builder.bindAdapter(mAdapter, true)
                .setLinerLayout(true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(15));
        mAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View viewHold, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The tapped item is sent as a Serializable under "resultData", alongside the
                // position the caller passed in.
                intent.putExtra("resultData", (Serializable) mAdapter.getDatas().get(position));
                intent.putExtra(POSITION, outPosition);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler_contact.setAdapter(mAdapter);
        //空数据
        abEmptyViewHelper = new AbEmptyViewHelper(ll_rootview, this);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the caller supplied no position.
        outPosition = getIntent().getIntExtra(POSITION, 0);
        abEmptyViewHelper.setEmtyViewData("暂时没有开发商", R.drawable.contacts_emptystates);
        getDevelopers(true);
    }

    @Override
    protected void setListener() {
        rvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The current list is handed to the search screen as an ArrayList, so the
                // adapter's data must be an ArrayList at runtime for this cast to hold.
                ActivitySearchDevelop.launch(ActivityDeveloper.this, (ArrayList<BrandVO>) mAdapter.getDatas());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result is forwarded as this screen's own result, with the position added, so
        // the caller receives the same extras as from a direct tap.
        if (resultCode == RESULT_OK && requestCode == 228) {
            data.putExtra(POSITION, outPosition);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 标记每组首字母的第一项和最后一项
     */
    private void markFirstChar(List<BrandVO> list) {
        // The method needs the list sorted so equal first characters are adjacent, and it needs
        // firstChar already set. With two or more items, every item is compared at least once
        // during sorting, so the comparator has filled firstChar. A single item is never compared,
        // which is why it is filled here.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (list.size() == 1) {
            list.get(0).setFirstChar(StringUtil.getFirstChar(list.get(0).getName()));
        }
        list.get(0).setFirst(true);
        list.get(list.size() - 1).setLast(true);
        // Each pair of neighbours decides both flags. For the first characters A, A, B: at i=1
        // they match, so item 1 is not first and item 0 is not last. At i=2 they differ, so item 2
        // is first and item 1 is last. Item 2 is already last from the line above.
        for (int i = 1; i < list.size(); i++) {
            list.get(i).setFirst(!list.get(i).getFirstChar().equals(list.get(i - 1).getFirstChar()));
            list.get(i - 1).setLast(!list.get(i).getFirstChar().equals(list.get(i - 1).getFirstChar()));
        }
    }

    /**
     * Orders items by first character: "#" first (rank 0), then characters in 'A'..'z' ascending
     * (rank 1), then other characters descending (rank 2), then "@" last (rank 3). As a side
     * effect, it writes each compared item's first character, which markFirstChar reads.
     */
    private class SocialComparator implements Comparator<BrandVO> {

        @Override
        public int compare(BrandVO s1, BrandVO s2) {
            String firstNameS1 = StringUtil.getFirstChar(s1.getName());
            s1.setFirstChar(firstNameS1);

            String firstNameS2 = StringUtil.getFirstChar(s2.getName());
            s2.setFirstChar(firstNameS2);

            int r1 = rank(firstNameS1);
            int r2 = rank(firstNameS2);
            if (r1 != r2) {
                // Different ranks decide the order outright, whatever the characters themselves
                // are.
                return r1 < r2 ? -1 : 1;
            } else if (r1 == 1) {
                return firstNameS1.compareTo(firstNameS2);
            } else if (r1 == 2) {
                return -firstNameS1.compareTo(firstNameS2);
            }
            // Reached only for two rank 0 or two rank 3 items, which have the same first character
            // anyway.
            return 0;
        }

        private int rank(String c) {
            if (c.equals("#")) {
                return 0;
            }
            if (c.equals("@")) {
                return 3;
            }
            // The range 'A' to 'z' covers both letter cases plus the six ASCII signs between 'Z'
            // and 'a'.
            return c.charAt(0) >= 'A' && c.charAt(0) <= 'z' ? 1 : 2;
        }
    }

    private void getDevelopers(boolean isRefresh) {
        if (isRefresh) {
            // Only a refresh call puts the empty-view helper into its refreshing state.
            abEmptyViewHelper.beginRefresh();
        }
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getBrandList(),
                this.bindToLifecycleDestroy(), new NetSubscriber<List<BrandVO>>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<List<BrandVO>> httpResult) {
                        if (httpResult == null || httpResult.getData() == null) {
                            return;
                        }

                        // Sorting and marking run on an IO thread, and the sorted list is
                        // delivered on the main thread, where the adapter and views are touched.
                        // The server's list is sorted in place.
                        Observable.create(new Observable.OnSubscribe<List<BrandVO>>() {
                            @Override
                            public void call(Subscriber<? super List<BrandVO>> subscriber) {
                                List<BrandVO> list = httpResult.getData();
                                Collections.sort(list, new SocialComparator());
                                markFirstChar(list);
                                subscriber.onNext(list);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<BrandVO>>() {
                                    @Override
                                    public void call(List<BrandVO> data) {
                                        mAdapter.replaceAll(data);
                                        // The header count shows the number of items received. For
                                        // example, 12 items gives "共12家开发商".
                                        tv_total.setText(String.format("共%d家开发商", data.size()));
                                        abEmptyViewHelper.endRefreshOnSuccess(true, mAdapter.getDatas(), onClickListener);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        abEmptyViewHelper.endRefreshOnFail(true, e, onClickListener);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request ends the refresh with the error and offers the same
                        // retry listener.
                        abEmptyViewHelper.endRefreshOnFail(true, e, onClickListener);
                    }
                });
    }

}
