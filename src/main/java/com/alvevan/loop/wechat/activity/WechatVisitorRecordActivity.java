/*
 * Shows the visitor record for one shared house, using the int house id passed in the Intent.
 * initData builds the list and requests the first page through getList. A successful response
 * fills the house header through refreshUI, then replaces or appends visitor rows depending on
 * whether the page is the helper's initial page. The pull-refresh helper calls onRefresh and
 * onLoadMore, which reuse getList without the loading dialog. The subscriber's commonCall swaps in
 * a placeholder header when the list has no rows, and setBottomView decides whether the
 * end-of-list footer is shown.
 */
package com.alvevan.loop.wechat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseApiManager;
import com.common.support.utils.AbImageDisplay;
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
import com.alvevan.loop.bean.wechat.HouseShareVisitorList;
import com.alvevan.loop.bean.wechat.WechatVisitorRecordBean;
import com.alvevan.loop.httpapi.BrokerServiceApi;
import com.alvevan.loop.wechat.adapter.WechatVisitorRecordAdapter;
import com.alvevan.loop.wechat.utils.HeadTitleUtil;

import java.util.List;

public class WechatVisitorRecordActivity extends CBaseActivity implements IPullRefreshLister {

    /**
     * Id of the house whose visitors are listed. initData reads it from the int extra, giving 0
     * when the extra is absent, and every page request sends it.
     */
    private long houseId;
    private PullRefreshHelper mPullRefreshHelper;
    private RecyclerBuild recyclerBuild;
    private WechatVisitorRecordAdapter adapter;
    private View footBottom;
    private View defaultView;
    /**
     * Holds the last non-null response body, including bodies from load-more pages. The
     * building-name row reads its url, so a tap before the first response does nothing.
     */
    private WechatVisitorRecordBean visitorRecordBean;

    LinearLayout llHeadScroll;
    KkPullLayout mKkPullLayout;
    RecyclerView xRecyclerView;
    TextView tvVisitorNumber;
    ImageView imgHouseTypeTip;
    TextView tvTime;
    TextView tvBuildingName;
    private RelativeLayout rlBuildingName;
    private ImageView imgDelete;
    AppBarLayout appBarLayout;
    public static final String HOUSE_ID_KEY = "house_id_key";

    /**
     * The id travels as an int extra, and initData reads it back with getIntExtra, so both sides
     * must keep the int type.
     */
    public static void launch(Activity activity, int houseId) {
        Intent intent = new Intent(activity, WechatVisitorRecordActivity.class);
        intent.putExtra(HOUSE_ID_KEY, houseId);
        activity.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_wechat_visitor_record);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setTitle(R.string.txt_visitor_record)
                .setLineVisibility(View.GONE)
                .setStatusBarTrans(true)
                .setNavigationBackButton(R.drawable.btn_back)
                .setTitleTextColor(getResources().getColor(R.color.cl_333333));
        headerBar.getMain_bar().setBackgroundColor(getResources().getColor(R.color.main_background_color));
    }

    @Override
    protected void initView() {
        llHeadScroll = (LinearLayout) findView(R.id.ll_head_scroll);
        mKkPullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);
        xRecyclerView = (RecyclerView) findViewById(R.id.xRecyclerView);
        tvVisitorNumber = (TextView) findViewById(R.id.tv_visitor_number);
        imgHouseTypeTip = (ImageView) findViewById(R.id.img_house_type_tip);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvBuildingName = (TextView) findViewById(R.id.tv_building_name);
        rlBuildingName = (RelativeLayout) findViewById(R.id.rl_building_name);
        imgDelete = (ImageView) findViewById(R.id.img_delete);
        appBarLayout = (AppBarLayout) findView(R.id.app_bar);

        // The helper owns the paging numbers that getList, refreshUI and the error path compare
        // against: the initial page, the next page and the page size. This activity is its refresh
        // listener.
        mPullRefreshHelper = new PullRefreshHelper(14, 1, this);
        mPullRefreshHelper.initRefreshView(mKkPullLayout);
        mPullRefreshHelper.setRreshEnable(false);
        mKkPullLayout.setHeadColor(getResources().getColor(R.color.transparent));

        // The footer and placeholder are inflated once and reused, so the callbacks add and remove
        // the same instances they attached earlier.
        initFoot();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);//需要设置顶部，不然状态栏会被填充
        }
        new HeadTitleUtil(appBarLayout, llHeadScroll, headerBar, mPullRefreshHelper).invoke();
    }

    private void initFoot() {
        // Inflated with no parent; recyclerBuild attaches it later as a footer.
        footBottom = LayoutInflater.from(mContext).inflate(R.layout.foot_common_bottom, null);
        footBottom.findViewById(R.id.ll_all_article_bottom).setBackgroundColor(getResources().getColor(R.color.transparent));
        defaultView = LayoutInflater.from(mContext).inflate(R.layout.micro_default_view, null);
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, and that id is still used for the request.
        houseId = getIntent().getIntExtra(HOUSE_ID_KEY, 0);
        adapter = new WechatVisitorRecordAdapter(this);
        recyclerBuild = new RecyclerBuild(xRecyclerView)
                .setLinerLayout(true)
                .bindAdapter(adapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                        // Opens the per-visitor record for the tapped row, keyed by that item's
                        // open id, using the position the listener reports as an index into the
                        // adapter.
                        VisitorVisitRecordActivity.launch(WechatVisitorRecordActivity.this, adapter.getItem(position).getOpenId());
                    }
                });
        // The first load asks for the initial page with isLoading true, so the loading dialog is
        // shown. Later loads from pulling pass false.
        getList(true, mPullRefreshHelper.getInitPageNum());
    }

    @Override
    protected void setListener() {
        rlBuildingName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Nothing happens until a response with a non-empty url has been stored.
                if (visitorRecordBean != null && !TextUtils.isEmpty(visitorRecordBean.getUrl())) {
                    ActivityWebView.start(WechatVisitorRecordActivity.this, visitorRecordBean.getUrl(), "");
                }
            }
        });
    }

    /**
     * isLoading only chooses whether netWorkLoading is given to the subscriber. pageIndex is
     * compared with the helper's initial page in every callback to choose between replacing the
     * list and appending to it.
     */
    private void getList(final boolean isLoading, final int pageIndex) {
        BaseApiManager.getInstance()
                .create(BrokerServiceApi.class)
                .getWechatVisitorRecord(
                        houseId,
                        pageIndex,
                        mPullRefreshHelper.getPageSize()
                )
                .compose(Transform.<WechatVisitorRecordBean>applyCommonTransform())
                .compose(this.<KKHttpResult<WechatVisitorRecordBean>>bindToLifecycleDestroy())
                .subscribe(new NetSubscriber<WechatVisitorRecordBean>(this, isLoading ? netWorkLoading : null) {
                    @Override
                    public void onNext(KKHttpResult<WechatVisitorRecordBean> httpResult) {
                        // A null result or null body skips both the UI update and the stored bean,
                        // so the previous header content stays on screen.
                        if (httpResult != null && httpResult.getData() != null) {
                            refreshUI(httpResult.getData(), pageIndex);
                            visitorRecordBean = httpResult.getData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed later page passes true, so the footer may stay if rows exist. A
                        // failed first page passes false, which removes it. The helper is then
                        // told the page brought null data.
                        setBottomView(pageIndex != mPullRefreshHelper.getInitPageNum());
                        mPullRefreshHelper.listViewNotifyDataSetChanged(pageIndex == mPullRefreshHelper.getInitPageNum(), null, mKkPullLayout);
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);
                        // When rows already exist the placeholder is removed. When there are none
                        // it is added as a header and load-more is disabled, so an empty result
                        // shows the placeholder instead of paging further.
                        if (adapter != null && adapter.getItemCount() > 0) {
                            recyclerBuild.removeHeaderView(defaultView);
                        } else {
                            recyclerBuild.addHeadView(defaultView);
                            mKkPullLayout.setLoadMoreEnable(false);
                        }
                    }
                });
    }

    /**
     * Updates the header from every page's body, not only the first, then merges that page's rows
     * into the adapter.
     */
    private void refreshUI(WechatVisitorRecordBean data, int pageIndex) {
        // getOnlineStatus is boxed, so null is checked before the comparison. Only 0 gets the
        // offline style (strike-through, grey_2 text, delete icon visible); null or any other
        // value gets the normal style.
        if (data.getOnlineStatus() != null && data.getOnlineStatus() == 0) {
            // setFlags replaces the whole paint flag set, so the other branch's setFlags(0) fully
            // clears a strike-through left by an earlier bind.
            tvBuildingName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvBuildingName.setTextColor(getResources().getColor(R.color.sys_grey_2));
            tvBuildingName.setText(data.getHouseName());
            imgDelete.setVisibility(View.VISIBLE);
        } else {
            tvBuildingName.getPaint().setFlags(0);
            tvBuildingName.setTextColor(getResources().getColor(R.color.sys_grey));
            tvBuildingName.setText(data.getHouseName());
            imgDelete.setVisibility(View.GONE);
        }

        tvTime.setText(data.getCreateTime());
        if (data.getShareTypeDTO() != null) {
            // When the share type is null, the icon keeps whatever it showed before.
            AbImageDisplay.displayImageWithDefault(imgHouseTypeTip, data.getShareTypeDTO().getShareTypeDetailIcon(), R.drawable.transparent_bg);
        }

        // The format string receives the total view count first and today's count second. The
        // result is parsed as HTML, so markup in the string resource can style the numbers.
        String visitNumber = String.format(BaseLibConfig.getString(R.string.txt_visit_detail_visit_number), data.getTotalViewNum(), data.getTodayViewNum());
        tvVisitorNumber.setText(Html.fromHtml(visitNumber));

        List<HouseShareVisitorList> list = data.getHouseShareVisiterListDTOS();

        // The share type is given to the adapter before the rows change, so the new rows bind with
        // it.
        adapter.setShareType(data.getHouseType());
        // The initial page replaces all rows (a refresh), and any other page appends.
        if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
            adapter.replaceAll(list);
            mPullRefreshHelper.listViewNotifyDataSetChanged(true, list, mKkPullLayout);
        } else {
            adapter.addAll(list);
            mPullRefreshHelper.listViewNotifyDataSetChanged(false, list, mKkPullLayout);
        }
        // A short page marks the end of the data. For example, with a page size of 10, a page of 7
        // rows or a null list asks for the footer, while a full 10 rows does not, since more may
        // follow.
        setBottomView(list == null || list.size() < mPullRefreshHelper.getPageSize());
    }

    @Override
    public void onLoadMore() {
        // Pull actions pass isLoading false, so the pull layout's own indicator is the only
        // feedback.
        getList(false, mPullRefreshHelper.getLoadMorePageNum());
    }

    @Override
    public void onRefresh() {
        getList(false, mPullRefreshHelper.getInitPageNum());
    }

    private void setBottomView(boolean hasBottomView) {
        // The footer is shown only when asked for and the adapter has at least one row, so an
        // empty list never shows the end marker.
        if (!hasBottomView || adapter.getItemCount() <= 0) {
            recyclerBuild.removeFooterView(footBottom);
        } else {
            recyclerBuild.addFootView(footBottom);
        }
    }
}
