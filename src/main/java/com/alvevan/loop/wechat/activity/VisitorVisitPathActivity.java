/*
 * Shows the path by which one share reached its visitors. `launch` passes the visit id, and
 * `initData` reads it and requests the whole path once through `getList`. `refreshUI` fills the
 * header and the list, adding the current user as an entry at the end. Pull-to-refresh repeats the
 * request, and load-more ends at once. When the list is empty after a request, a default view is
 * shown as a header.
 */
package com.alvevan.loop.wechat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseApiManager;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityWebView;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.wechat.VisitorVisitPathBean;
import com.alvevan.loop.httpapi.BrokerServiceApi;
import com.alvevan.loop.wechat.adapter.VisitorVisitPathAdapter;
import com.alvevan.loop.wechat.utils.HeadTitleUtil;

import java.util.ArrayList;
import java.util.List;

public class VisitorVisitPathActivity extends CBaseActivity implements IPullRefreshLister {
    LinearLayout llHeadScroll;
    KkPullLayout mKkPullLayout;
    RecyclerView xRecyclerView;
    ImageView img_house_type_tip;
    TextView tv_building_name;
    TextView tv_visit_layer;
    AppBarLayout appBarLayout;
    /**
     * The last path received; the building-name click reads its url.
     */
    VisitorVisitPathBean visitorVisitPathBean;
    private RecyclerBuild recyclerBuild;
    private PullRefreshHelper mPullRefreshHelper;
    private VisitorVisitPathAdapter adapter;

    public static void launch(Activity context, long visitId) {
        Intent intent = new Intent(context, VisitorVisitPathActivity.class);
        intent.putExtra(HOUSE_SHARE_VISIT_ID_KEY, visitId);
        context.startActivity(intent);
    }

    private TextView tvShare;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_visitor_visit_path);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setTitle(R.string.title_visitor_visit_path)
                .setLineVisibility(View.GONE)
                .setStatusBarTrans(true)
                .setNavigationBackButton(R.drawable.btn_back)
                .setTitleTextColor(getResources().getColor(R.color.cl_333333));
        headerBar.getMain_bar().setBackgroundColor(getResources().getColor(R.color.main_background_color));
    }

    @Override
    protected void initView() {
        llHeadScroll = findView(R.id.ll_head_scroll);
        mKkPullLayout = findViewById(R.id.mKkPullLayout);
        xRecyclerView = findViewById(R.id.xRecyclerView);
        tvShare = findViewById(R.id.tv_share);
        img_house_type_tip = findViewById(R.id.img_house_type_tip);
        tv_visit_layer = findViewById(R.id.tv_visit_layer);
        tv_building_name = findViewById(R.id.tv_building_name);
        appBarLayout = findView(R.id.app_bar);

        // `getInitPageNum()` from this helper is the page that means "replace" in `refreshUI` and
        // `onError`.
        mPullRefreshHelper = new PullRefreshHelper(14, 1, this);
        mPullRefreshHelper.initRefreshView(mKkPullLayout);
        mKkPullLayout.setHeadColor(getResources().getColor(R.color.transparent));
        initFoot();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The header bar made the status bar transparent, so the app bar is padded by the
            // status bar height to keep its content below it.
            appBarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }
        new HeadTitleUtil(appBarLayout, llHeadScroll, headerBar, mPullRefreshHelper).invoke();
    }

    private View defaultView;

    private void initFoot() {
        View footBottom = LayoutInflater.from(mContext).inflate(R.layout.foot_common_bottom, null);
        // Kept in a field so `commonCall` can add or remove the same instance as the empty-state
        // header.
        defaultView = LayoutInflater.from(mContext).inflate(R.layout.micro_default_view, null);

    }

    private static final String HOUSE_SHARE_VISIT_ID_KEY = "house_share_visit_id_key";
    private long houseShareVisitId;

    @Override
    protected void initData() {
        // A missing extra gives 0, and the request is then made for id 0.
        houseShareVisitId = getIntent().getLongExtra(HOUSE_SHARE_VISIT_ID_KEY, 0);
        adapter = new VisitorVisitPathAdapter(this);
        recyclerBuild = new RecyclerBuild(xRecyclerView)
                .setLinerLayout(true)
                .bindAdapter(adapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                    }
                });
        getList(true, mPullRefreshHelper.getInitPageNum());
    }

    @Override
    protected void setListener() {
        tv_building_name.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens the share url in a web view only after a path has loaded and its url is
                // non-empty.
                if (visitorVisitPathBean != null && !TextUtils.isEmpty(visitorVisitPathBean.getUrl())){
                    ActivityWebView.start(VisitorVisitPathActivity.this, visitorVisitPathBean.getUrl(), "");
                }
            }
        });
    }

    /**
     * The request sends only the visit id. `page` only chooses whether results replace or are
     * appended to the list. `showDialog` picks the loading dialog or none. The subscription is
     * tied to the activity's destroy.
     */
    private void getList(boolean showDialog, int page) {
        BaseApiManager.getInstance()
                .create(BrokerServiceApi.class)
                .getWechatVisitorPath(houseShareVisitId)
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycleDestroy())
                .subscribe(new NetSubscriber<VisitorVisitPathBean>(this, showDialog ? netWorkLoading : null) {

                    @Override
                    public void onNext(KKHttpResult<VisitorVisitPathBean> listKKHttpResult) {
                        // A null result or null data leaves the list and `visitorVisitPathBean`
                        // unchanged.
                        if (listKKHttpResult != null && listKKHttpResult.getData() != null) {
                            visitorVisitPathBean = listKKHttpResult.getData();
                            refreshUI(listKKHttpResult.getData(), page);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Ends the refresh state with no data, treating the initial page as a
                        // refresh.
                        mPullRefreshHelper.listViewNotifyDataSetChanged(
                                page == mPullRefreshHelper.getInitPageNum(), null, mKkPullLayout);
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);
                        super.commonCall(e);
                        // Shows `defaultView` as a header and disables load-more when there are no
                        // items; otherwise removes it.
                        if (adapter != null && adapter.getItemCount() > 0) {
                            recyclerBuild.removeHeaderView(defaultView);
                        } else {
                            recyclerBuild.addHeadView(defaultView);
                            mKkPullLayout.setLoadMoreEnable(false);
                        }
                    }
                });
    }

    private void refreshUI(VisitorVisitPathBean bean, int page) {
        tv_building_name.setText(bean.getHouseName());
        // The format argument is `shareLevel + 1`, so a level of 2 is shown as 3. The formatted
        // text is parsed as HTML.
        String visitLayer = String.format(BaseLibConfig.getString(R.string.txt_visit_path_layer), bean.getShareLevel() + 1);
        tv_visit_layer.setText(Html.fromHtml(visitLayer));
        if (bean.getShareTypeDTO() != null) {
            AbImageDisplay.displayImageWithDefault(img_house_type_tip, bean.getShareTypeDTO().getShareTypeDetailIcon()
                    , R.drawable.transparent_bg);
        }

        List<VisitorVisitPathBean.HouseShareVisitUserDTOSBean> beanList = getHouseShareVisitUserDTOS(bean);
        // The initial page replaces the adapter contents; any other page appends.
        if (page == mPullRefreshHelper.getInitPageNum()) {
            adapter.replaceAll(beanList);
            mPullRefreshHelper.listViewNotifyDataSetChanged(true, beanList, mKkPullLayout);
        } else {
            adapter.addAll(beanList);
            mPullRefreshHelper.listViewNotifyDataSetChanged(false, beanList, mKkPullLayout);
        }
    }

    /**
     * Changes and returns the bean's own list, so that list must accept `add`. A null list, or no
     * logged-in user, returns the list as it is. Otherwise one self entry with the share time and
     * the user's name and avatar is appended at the end.
     */
    private List<VisitorVisitPathBean.HouseShareVisitUserDTOSBean> getHouseShareVisitUserDTOS(VisitorVisitPathBean bean) {
        List<VisitorVisitPathBean.HouseShareVisitUserDTOSBean> houseShareVisitUserDTOS = bean.getHouseShareVisitUserDTOS();
        if (houseShareVisitUserDTOS == null) {
            return houseShareVisitUserDTOS;
        }
        if (AbUserCenter.getUser() == null) {
            return houseShareVisitUserDTOS;
        }
        VisitorVisitPathBean.HouseShareVisitUserDTOSBean houseShareVisitUserDTOSBean = new VisitorVisitPathBean.HouseShareVisitUserDTOSBean();
        houseShareVisitUserDTOSBean.setSelf(true);
        houseShareVisitUserDTOSBean.setCreateTime(bean.getShareTime());
        houseShareVisitUserDTOSBean.setNickName(AbUserCenter.getUser().getRealName());
        houseShareVisitUserDTOSBean.setHeadImgUrl(AbUserCenter.getUser().getUserAvatar());
        houseShareVisitUserDTOS.add(houseShareVisitUserDTOSBean);
        return houseShareVisitUserDTOS;
    }

    @Override
    public void onLoadMore() {
        // The whole path arrives in one response, so load-more has nothing further to fetch.
        mPullRefreshHelper.listViewNotifyDataSetChanged(false,
                new ArrayList<VisitorVisitPathBean.HouseShareVisitUserDTOSBean>(), mKkPullLayout);
    }


    @Override
    public void onRefresh() {
        // Re-requests the path without a loading dialog, as the initial page, so the list is
        // replaced.
        getList(false, mPullRefreshHelper.getInitPageNum());
    }
}
