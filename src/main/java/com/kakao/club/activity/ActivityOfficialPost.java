/*
 * Shows one broker's profile header above a pull-to-refresh list of that broker's official posts.
 * initData reads the ownerInfo extra and closes the screen if it has no broker id; otherwise it
 * fills the header. processLogic then makes the first request with a loading dialog. Paging works
 * by cursor: each response stores the last item's postGid in lastRecordId for the next request to
 * send, and requestData clears it when page is back at 1, so a refresh starts from the top.
 */
package com.kakao.club.activity;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.OfficialPostAdapter;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.post.SimplePostRecordInfoVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

//官方 文章列表
public class ActivityOfficialPost extends ActivityAbsIPullToReView<SimplePostRecordInfoVO> {

    HeadBar headBar;
    ListView listView;
    ImageView ivHead;
    TextView tvNoData;
    TextView tvName;
    TextView tvContent;
    TextView tvCommpany;

    private SimpleBrokerInfoVO ownerInfo;
    /**
     * Cursor for the next page; while null, it is sent through StringUtil.getNotNullString, which
     * asks for the first page.
     */
    private String lastRecordId;

    private List<SimplePostRecordInfoVO> list = new ArrayList<>();

    public void requestData() {
        // Page 1 means a refresh, so the cursor is dropped before loading.
        if (page == 1) {
            lastRecordId = null;
        }
        getList(false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_system_card_list);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // BOTH enables both pull-down refresh and pull-up loading.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        headBar = (HeadBar) findViewById(R.id.title_head);
        // The header is added here, before initData sets the adapter.
        initHeadView();
    }

    public void initHeadView() {
        View view = LayoutInflater.from(context).inflate(R.layout.head_system_card, null);
        ivHead = (ImageView) view.findViewById(R.id.ivHead);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvCommpany = (TextView) view.findViewById(R.id.tvCommpany);
        listView.addHeaderView(view);
    }

    @Override
    protected void initData() {
        ownerInfo = getIntent().getParcelableExtra("ownerInfo");

        // Without an owner id there is nothing to request, so the screen closes, and return skips
        // the rest of setup.
        if (ownerInfo == null || StringUtil.isNullOrEmpty(ownerInfo.brokerId)) {
            finish();
            return;
        }

        adapter = new OfficialPostAdapter(context, handler);
        listView.setAdapter(adapter);

        ImageLoaderUtils.loadImage(ownerInfo.headImageUrl,ivHead);

        Glide.with(BaseLibConfig.getContext())
                .load(ownerInfo.headImageUrl)
                .placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher)
                .into(ivHead);
        headBar.setTitleTvString(ownerInfo.getShowName());
        tvName.setText(ownerInfo.getShowName());
        tvCommpany.setText(ownerInfo.getCompanyAndCity());
        tvContent.setText(StringUtil.getNotNullString(ownerInfo.desc));
        // pageNum is taken from ConfigMe.pageSize; the post request itself passes only the cursor
        // and ids.
        pageNum = ConfigMe.pageSize;
        isHeadView(true);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        getList(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.rvBack) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取官方发表列表
     *
     * @param isShowLoading 是否显示加载框
     */
    private void getList(boolean isShowLoading) {
        Observable observable = ClubApi.getInstance()
                .getOfficialPostList(AbUserCenter.getBrokerID(), StringUtil.getNotNullString(lastRecordId), ownerInfo.brokerId);
        if (isShowLoading) {
            observable = observable.doOnSubscribe(this);
        }
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<ListVO<SimplePostRecordInfoVO>>(isShowLoading ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<ListVO<SimplePostRecordInfoVO>> httpResult) {
                // A non-zero code shows the default empty state and leaves the list and cursor
                // untouched.
                if (httpResult.getCode() != 0) {
                    loadingLayout.setDefault(defaultImg, defaultMsg);
                    return;
                }

                ListVO<SimplePostRecordInfoVO> listVO = httpResult.getData();
                // A null payload only shows a toast, so the list and the no-data note stay as they
                // were.
                if (listVO == null) {
                    ToastUtils.showMessage(ActivityOfficialPost.this, "无数据返回", 1);
                    return;
                }

                List<SimplePostRecordInfoVO> list = listVO.Items;

                listViewNotifyDataSetChangedV2(list);
                ActivityOfficialPost.this.list = adapter.getList();

                // The no-data note appears only when the first page is empty; later empty pages
                // hide it.
                if (page == 1 && !StringUtil.isListNoNull(list)) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }

                // An empty page keeps the previous cursor, so the next request asks for the same
                // position again.
                if (StringUtil.isListNoNull(list)) {
                    lastRecordId = list.get(list.size() - 1).postGid;
                }
            }
        });


    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }
}
