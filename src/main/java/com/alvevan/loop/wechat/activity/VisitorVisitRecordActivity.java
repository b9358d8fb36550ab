/*
 * Shows one visitor's profile header and a paged list of the buildings they visited, fetched by
 * the visitor's openId and a house-type filter. The openId comes in through the launch intent, and
 * initData builds the adapter and requests the first page. getList feeds each response into
 * refreshUI for the header and into the adapter, where a first page replaces the list and a later
 * page appends to it. It then adds or removes a footer or an empty-state header view. Choosing a
 * type in the popup changes houseType and reloads from the first page, so houseType, openId and
 * the adapter are shared by every request path.
 */
package com.alvevan.loop.wechat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseApiManager;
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
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.wechat.HouseShareVisiteBuildingList;
import com.alvevan.loop.bean.wechat.WechatHouseShareVisitDetail;
import com.alvevan.loop.httpapi.BrokerServiceApi;
import com.alvevan.loop.wechat.MicroStoreHouseType;
import com.alvevan.loop.wechat.adapter.VisitorVisitRecordAdapter;
import com.alvevan.loop.wechat.dialog.ChoosePopWindow;
import com.alvevan.loop.wechat.utils.HeadTitleUtil;

import java.util.List;

/**
 * 功能: 访客到访记录
 */
public class VisitorVisitRecordActivity extends CBaseActivity implements IPullRefreshLister {
    /**
     * Intent extra key; launch writes the openId under it and initData reads it back.
     */
    private static final String OPEN_ID_KEY = "open_id_key";

    LinearLayout llHeadScroll;
    ImageView imgHead;
    TextView tvPhone;
    TextView tvVisitNumber;
    TextView tvName;
    TextView tvType;
    ImageView imgGrayDown;
    KkPullLayout mKkPullLayout;
    RecyclerView xRecyclerView;
    TextView tvShare;
    AppBarLayout appBarLayout;
    private ChoosePopWindow popWindow;
    private RecyclerBuild recyclerBuild;
    private VisitorVisitRecordAdapter adapter;
    private PullRefreshHelper mPullRefreshHelper;

    private View footBottom;
    private View defaultView;
    /**
     * Holds the latest response body; each onNext overwrites it, and it becomes null when the
     * result is null.
     */
    private WechatHouseShareVisitDetail visitorBean;
    /**
     * Type filter sent with every list request; it starts at 0 and changes only when an entry is
     * picked in the popup.
     */
    private int houseType = 0;
    private String openId;

    /**
     * The openId is put into the intent unchanged, including when it is null.
     */
    public static void launch(Activity activity, String openId) {
        Intent intent = new Intent(activity, VisitorVisitRecordActivity.class);
        intent.putExtra(OPEN_ID_KEY, openId);
        activity.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_visitor_visit_record);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                        .setTitle(R.string.title_visitor_visit_record)
                        .setLineVisibility(View.GONE)
                        .setStatusBarTrans(true)
                        .setNavigationBackButton(R.drawable.btn_back)
                        .setTitleTextColor(getResources().getColor(R.color.cl_333333));
        headerBar.getMain_bar().setBackgroundColor(getResources().getColor(R.color.main_background_color));
    }

    @Override
    protected void initView() {
        llHeadScroll = findView(R.id.ll_head_scroll);
        imgHead = findView(R.id.img_head);
        tvPhone = findView(R.id.tv_phone);
        tvVisitNumber = findView(R.id.tv_visit_number);
        tvName = findView(R.id.tv_name);
        tvType = findView(R.id.tv_type);
        imgGrayDown = findView(R.id.img_gray_down);

        mKkPullLayout = findViewById(R.id.mKkPullLayout);
        xRecyclerView = findViewById(R.id.xRecyclerView);

        tvShare = findViewById(R.id.tv_share);
        appBarLayout = findView(R.id.app_bar);

        // This activity is passed as the IPullRefreshLister, so the helper's refresh and load-more
        // events come back to onRefresh and onLoadMore below.
        mPullRefreshHelper = new PullRefreshHelper(14,1,this);
        mPullRefreshHelper.initRefreshView(mKkPullLayout);
        mPullRefreshHelper.setRreshEnable(false);
        mKkPullLayout.setHeadColor(getResources().getColor(R.color.transparent));

        initFoot();

        // The header bar is set to a translucent status bar, so on API 21+ the app bar is padded
        // by the status bar height to keep its content from sitting under it.
        if (Build.VERSION.SDK_INT >= 21) {
            appBarLayout.setPadding(0,StatusBarUtil.getStatusBarHeight(this),0,0);
        }

        // Receives the app bar, scroll header, header bar and pull helper, so it must run after
        // all four have been created above.
        new HeadTitleUtil(appBarLayout,llHeadScroll,headerBar,mPullRefreshHelper).invoke();
    }

    /**
     * Both views are inflated once with no parent and reused; setBottomView and commonCall add and
     * remove these same instances by reference.
     */
    private void initFoot() {
        footBottom = LayoutInflater.from(mContext).inflate(R.layout.foot_common_bottom,null);
        footBottom.findViewById(R.id.ll_all_article_bottom).setBackgroundColor(getResources().getColor(R.color.transparent));
        defaultView = LayoutInflater.from(mContext).inflate(R.layout.micro_default_view, null);
    }

    @Override
    protected void initData() {
        // Read before the first getList because every request sends the openId.
        openId = getIntent().getStringExtra(OPEN_ID_KEY);
        adapter = new VisitorVisitRecordAdapter(this);
        recyclerBuild = new RecyclerBuild(xRecyclerView)
                            .setLinerLayout(true)
                            .bindAdapter(adapter,true)
                            .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerAdapterWithHF hf, RecyclerView.ViewHolder holder, int position) {
                                    // A tap opens the item's URL in the web view; items with an
                                    // empty or null URL do nothing.
                                    HouseShareVisiteBuildingList item = adapter.getItem(position);
                                    if (!TextUtils.isEmpty(item.getUrl())) {
                                        ActivityWebView.start(VisitorVisitRecordActivity.this, item.getUrl(), "");
                                    }
                                }
                            });
        // The first load shows the loading indicator; later loads from refresh, load-more or the
        // filter pass false.
        getList(true,mPullRefreshHelper.getInitPageNum());
    }

    @Override
    protected void setListener() {
        tvType.setOnClickListener(this);
        imgGrayDown.setOnClickListener(this);
    }

    /**
     * The pageIndex decides the mode: if it equals getInitPageNum, the list is replaced, and any
     * other value appends. For example, onLoadMore passes getLoadMorePageNum, so its results go
     * through addAll rather than replaceAll.
     */
    private void getList(boolean showLoading, int pageIndex) {
        BaseApiManager.getInstance().create(BrokerServiceApi.class)
                .getVisitorVisitRecord(houseType,openId,pageIndex,mPullRefreshHelper.getPageSize())
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycleDestroy())
                .subscribe(new NetSubscriber<WechatHouseShareVisitDetail>(this, showLoading ? netWorkLoading : null) {
                    @Override
                    public void onNext(KKHttpResult<WechatHouseShareVisitDetail> result) {
                        // A null result or null data leaves the header and the list unchanged in
                        // onNext.
                        visitorBean = (result == null ? null : result.getData());
                        if (visitorBean != null) {
                            refreshUI();
                            List<HouseShareVisiteBuildingList> houseShareVisiteBuildingListDTOS = visitorBean.getHouseShareVisiteBuildingListDTOS();
                            if (pageIndex == mPullRefreshHelper.getInitPageNum()){
                                if (houseShareVisiteBuildingListDTOS != null && houseShareVisiteBuildingListDTOS.size() > 0) {
                                   // Only on a first-page load is the first item flagged with
                                   // setLocalOpen(true); appended pages never set the flag.
                                   houseShareVisiteBuildingListDTOS.get(0).setLocalOpen(true);
                                }
                                // A reload from the filter also lands here, so switching types
                                // discards the earlier rows instead of mixing them in.
                                adapter.replaceAll(houseShareVisiteBuildingListDTOS);
                                mPullRefreshHelper.listViewNotifyDataSetChanged(true,houseShareVisiteBuildingListDTOS,mKkPullLayout);
                            } else {
                                adapter.addAll(houseShareVisiteBuildingListDTOS);
                                mPullRefreshHelper.listViewNotifyDataSetChanged(false,houseShareVisiteBuildingListDTOS,mKkPullLayout);
                            }
                            //底部view，数量不够时显示
                            setBottomView(houseShareVisiteBuildingListDTOS == null || houseShareVisiteBuildingListDTOS.size() < mPullRefreshHelper.getPageSize());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a first-page failure the footer is removed. On a later-page failure
                        // it is added if the list already has rows, and notify is told it is not a
                        // fresh load.
                        setBottomView(pageIndex != mPullRefreshHelper.getInitPageNum());
                        mPullRefreshHelper.listViewNotifyDataSetChanged(pageIndex == mPullRefreshHelper.getInitPageNum(),null,mKkPullLayout);
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);
                        // With no rows, the default view is shown as a header and load-more is
                        // turned off; once rows exist, that header is removed again.
                        if(adapter == null || adapter.getItemCount() <= 0){
                            recyclerBuild.addHeadView(defaultView);
                            mKkPullLayout.setLoadMoreEnable(false);
                        } else {
                            recyclerBuild.removeHeaderView(defaultView);
                        }
                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_gray_down:
            case R.id.tv_type:
                // The popup is built once and reused; its callback dismisses it, shows the chosen
                // name, stores the value in houseType and reloads the first page.
                if (popWindow == null){
                    popWindow = new ChoosePopWindow(this, new ChoosePopWindow.OnClickListener() {
                        @Override
                        public void onClickCallBack(MicroStoreHouseType model) {
                            popWindow.dismiss();
                            tvType.setText(model.getName());
                            houseType = model.getValue();
                            getList(false,mPullRefreshHelper.getInitPageNum());
                        }
                    });
                }
                // Before each show, the current label is passed as the selected value and the type
                // list is set again.
                popWindow.setSelectValue(tvType.getText().toString());
                popWindow.setData(MicroStoreHouseType.getTypeBeanList(true));
                popWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shadow3));
                popWindow.showAsDropDown(tvType, 0, -100);
                VdsAgent.showAsDropDown((PopupWindow) popWindow, tvType, 0, -100);
                break;
        }
    }

    /**
     * The phone row is hidden when the remark phone is empty, and the name falls back from the
     * remark name to the nickname.
     */
    private void refreshUI(){
        if (visitorBean != null){
            ImageLoaderUtils.loadUserImage(visitorBean.getHeadImgUrl(),imgHead);
            tvPhone.setText(visitorBean.getRemarkPhone());
            tvPhone.setVisibility(TextUtils.isEmpty(visitorBean.getRemarkPhone()) ? View.GONE : View.VISIBLE);
            tvName.setText(TextUtils.isEmpty(visitorBean.getRemarkName()) ? visitorBean.getNickName() : visitorBean.getRemarkName());
            // The format string receives the maximum visit count first and the total visited
            // buildings second, so its placeholders must follow that order.
            tvVisitNumber.setText(String.format(BaseLibConfig.getString(R.string.txt_visitor_visit_record_number),visitorBean.getMaxVisitCount(),visitorBean.getTotalVisitBuilding()));
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more requests the helper's next page number without the loading dialog, and the
        // results are appended.
        getList(false,mPullRefreshHelper.getLoadMorePageNum());
    }

    @Override
    public void onRefresh() {
        getList(false,mPullRefreshHelper.getInitPageNum());
    }

    /**
     * The footer is added only when needAdd is true and the adapter has rows. For example, a page
     * shorter than getPageSize on a non-empty list gets the footer, but an empty list never does,
     * which leaves the default view on its own.
     */
    private void setBottomView(boolean needAdd){
        if (needAdd && adapter.getItemCount() > 0) {
            recyclerBuild.addFootView(footBottom);
        } else {
            recyclerBuild.removeFooterView(footBottom);
        }
    }
}
