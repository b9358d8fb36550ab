/*
 * Tabbed screen listing article columns: initData requests the column list from BrokerServiceApi,
 * and each non-empty reply builds one ArticleListFragment per column, in reply order. The
 * ViewPager gets the pager adapter only after that, because the adapter reads the fragments and
 * articleColumns fields, which stay null until the first non-empty reply. The tabs are then bound
 * to the pager and take their titles from each column's name.
 */
package com.alvevan.loop.article.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseApiManager;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.tablayout.SlidingTabLayout;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.article.fragment.ArticleListFragment;
import com.alvevan.loop.bean.article.ArticleColumn;
import com.alvevan.loop.httpapi.BrokerServiceApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 */
@Deprecated
public class ArticleListActivity extends CBaseActivity {
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<ArticleColumn> articleColumns;
    private List<ArticleListFragment> fragments;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ArticleListActivity.class));
    }

    /**
     * Starting an activity from a non-Activity context requires NEW_TASK, and CLEAR_TASK also
     * clears the existing task before this screen starts.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_article_list);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setLineVisibility(View.GONE)
                .setBackgroundColor(getResources().getColor(R.color.sys_white))
                .setTitleTextColor(getResources().getColor(R.color.cl_333333))
                .setNavigationBackButton(R.drawable.btn_back)
                .setStatusBarTrans(true)
                .setTitle("\u8d44\u8baf");
    }

    @Override
    protected void initView() {
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // Keeps up to five pages on each side of the current one alive, so switching among a
        // handful of columns does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(5);
    }

    @Override
    protected void initData() {
        getArticleColumn();
    }

    /**
     * Position i maps to fragments[i] and articleColumns[i], and both lists come from the same
     * reply in the same order, so each tab title matches its page.
     */
    private final FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return articleColumns.get(position).getColumnName();
        }
    };

    private void getArticleColumn() {
        BaseApiManager.getInstance().create(BrokerServiceApi.class).getArticleColumn()
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycleDestroy())
                .subscribe(new NetSubscriber<List<ArticleColumn>>() {
                    @Override
                    public void onNext(KKHttpResult<List<ArticleColumn>> o) {
                        // A null reply or an empty column list changes nothing and leaves any
                        // pages already shown.
                        if (o!=null ) {
                            if (o.getData() != null && o.getData().size() > 0) {
                                articleColumns = o.getData();
                                // A repeat reply reuses the existing list, so the old fragments
                                // are dropped before the new ones are added.
                                if (fragments != null) {
                                    fragments.clear();
                                } else {
                                    fragments = new ArrayList<>();
                                }
                                for (ArticleColumn column : o.getData()) {
                                    fragments.add(ArticleListFragment.getInstance(column.getId(),column.getType()));
                                }
                                if (fragments.size() > 0) {
                                    // Only the first page is flagged with
                                    // setFirstShowDialog(true).
                                    fragments.get(0).setFirstShowDialog(true);
                                }
                                // The adapter is set before the tabs are bound, so the tab layout
                                // gets a pager that already has its pages and titles.
                                mViewPager.setAdapter(fragmentPagerAdapter);
                                mTabLayout.setViewPager(mViewPager);
                            }
                        }
                    }
                });
    }

    @Override
    protected void setListener() {
    }
}
