/*
 * Shows a tabbed screen of article lists. initData requests the channel list, and each response
 * rebuilds the page and title lists: a fixed personal page comes first, then one list page for
 * each column of the first channel result. The pager adapter reads both lists by position, so they
 * must stay the same length and be filled before the adapter is attached. The add icon opens a
 * bottom selection dialog, and the drafts label opens the drafts screen.
 */
package com.alvevan.loop.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseApiManager;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.tablayout.SlidingTabLayout;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.article.fragment.ArticleListFragment;
import com.alvevan.loop.article.fragment.MyArticleFragment;
import com.alvevan.loop.article.utils.ArticleColumnType;
import com.alvevan.loop.bean.article.ColumnItem;
import com.alvevan.loop.bean.article.ColumnResult;
import com.alvevan.loop.httpapi.ContentService;
import com.alvevan.loop.widget.BottomSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyArticleActivity extends CBaseActivity {

    private ImageView mImgAdd;
    private SlidingTabLayout mTabLayout;
    private TextView mTvDrafts;
    private ViewPager mViewPager;

    /**
     * Pager pages; null until the first channel response, then cleared and refilled on each later
     * response.
     */
    private List<Fragment> fragments;
    /**
     * Tab titles, index-aligned with fragments so getPageTitle(position) names the page at
     * getItem(position).
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Columns of the first channel result; a response with no data leaves the previous columns in
     * place, so they are rebuilt again.
     */
    private List<ColumnItem> columnItems = null;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyArticleActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_my_article_list);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this).setStatusBarTrans(true, getResources().getColor(R.color.sys_heard_bar)).setBackgroundColor(getResources().getColor(R.color.sys_white))
                .setTitleTextColor(getResources().getColor(R.color.cl_333333))
                .setNavigationBackButton(R.drawable.btn_back)
                .setTitle("资讯");
    }

    @Override
    protected void initView() {
        mImgAdd = (ImageView) findViewById(R.id.img_add);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mTvDrafts = (TextView) findViewById(R.id.tv_drafts);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        getChannelList();
    }

    @Override
    protected void setListener() {
        // Both views route to this activity's onClick, which tells them apart by reference.
        mImgAdd.setOnClickListener(this);
        mTvDrafts.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if(v == mImgAdd) {
            BottomSelectDialog.showArticle(this);
        } else if(v == mTvDrafts) {
            DraftsActivity.launch(this);
        }
    }

    /**
     * Query sent with belongChannel, showWithTile and the current user's tenant id; the
     * subscription is bound to the destroy lifecycle so the callback is dropped once the activity
     * is destroyed.
     */
    public void getChannelList(){
        Map<String, Object> params = new HashMap<>();
        params.put("belongChannel", 4);
        params.put("showWithTile", 1);
        params.put("tenantId", AbUserCenter.getUser().getTenantId());
        BaseApiManager.getInstance().create(ContentService.class)
                .channelList(params).compose(Transform.applyCommonTransform()).compose(bindToLifecycleDestroy())
                .subscribe(new NetSubscriber<List<ColumnResult>>() {
                    @Override
                    public void onNext(KKHttpResult<List<ColumnResult>> result) {
                        if (result != null) {
                            List<ColumnResult> results = result.getData();
                            // Only the first channel result is used; its columns become the list
                            // tabs and any further results are ignored.
                            if (results != null && results.size() > 0) {
                                columnItems = results.get(0).getColumns();
                            }
                        }

                        // The existing list is cleared rather than replaced; the adapter reads the
                        // field on every call, so either keeps getItem and getCount consistent.
                        if (fragments != null) {
                            fragments.clear();
                        } else {
                            fragments = new ArrayList<>();
                        }
                        titles.clear();

                        // The personal page is added even when the response had no columns, so N
                        // columns give N+1 tabs, e.g. 3 columns make 4 pages with this one at
                        // index 0.
                        fragments.add(MyArticleFragment.getInstance(false, 1));
                        titles.add("我的");


                        if(columnItems != null && columnItems.size() > 0) {
                            for(ColumnItem channelItem : columnItems) {
                                fragments.add(ArticleListFragment.getInstance(channelItem.getId(), ArticleColumnType.Normal.getValue()));
                                titles.add(channelItem.getColumnName());
                            }
                        }

                        // The adapter is attached only after both lists are complete, and the tab
                        // layout is bound afterwards so it reads the current titles.
                        mViewPager.setAdapter(fragmentPagerAdapter);
                        mTabLayout.setViewPager(mViewPager);
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        // Errors only get the base subscriber handling; on a first failure the
                        // pager never receives an adapter and stays empty.
                        super.commonCall(e);
                    }

                });
    }

    /**
     * Created at field initialization, but its methods read fragments and titles lazily; it must
     * not be attached before fragments is non-null, which the response handler ensures.
     */
    private FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    };
}
