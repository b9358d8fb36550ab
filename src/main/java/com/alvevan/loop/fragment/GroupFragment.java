/*
 * Shows the user's group income card and a ranked list of group members, with pull-to-refresh.
 * initView inflates a separate header view and finds its widgets. initData attaches that header to
 * the recycler, sets up refresh and the empty helper, then loads. lazyLoad compares the corrected
 * current time with a fixed cutoff date. Before the cutoff it hides the income block and shows a
 * notice. getDatasGroupRank then fills the header and list from one response.
 */
package com.alvevan.loop.fragment;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.fragment.CBaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.overlayout.AbRecycleViewEmptyHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.GroupItemAdapter;
import com.alvevan.loop.bean.get.UserGroupIncomeRankDTO;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.Observable;

public class GroupFragment extends CBaseFragment implements IPullRefreshLister {

    private KkPullLayout kkPullLayout;
    private RecyclerView recycler;
    private TextView tv_name;
    private TextView tv_position;
    private TextView tv_kpi_default;
    private TextView tv_ranking;
    private TextView tv_unit;
    private RelativeLayout rl_group_income;
    private View fragment_mine_grou_header;
    private GroupItemAdapter mGroupItemAdapter;
    private PullRefreshHelper mPullRefreshHelper;
    private AbRecycleViewEmptyHelper abEmptyViewHelper;

    public GroupFragment() {
        // Required empty public constructor
    }


    @Override
    protected void initView(View view) {
        recycler = (RecyclerView) findView(view, R.id.recycler);
        kkPullLayout = (KkPullLayout) findView(view, R.id.mKkPullLayout);

        // The header is inflated on its own and added to the list in initData, so its fields must
        // be found here first.
        fragment_mine_grou_header = View.inflate(getActivity(), R.layout.fragment_mine_grou_header, null);
        tv_name = (TextView) findView(fragment_mine_grou_header, R.id.tv_name);//小组名字
        tv_position = (TextView) findView(fragment_mine_grou_header, R.id.tv_position);//小组类型
        tv_kpi_default = (TextView) findView(fragment_mine_grou_header, R.id.tv_kpi_default);
        tv_ranking = (TextView) findView(fragment_mine_grou_header, R.id.tv_ranking);//排名
        tv_unit = (TextView) findView(fragment_mine_grou_header, R.id.tv_unit);//单位
        rl_group_income = (RelativeLayout) findView(fragment_mine_grou_header, R.id.rl_group_income);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int loadView() {
        return R.layout.fragment_mine_group;
    }

    @Override
    protected void initData() {
        mGroupItemAdapter = new GroupItemAdapter(getActivity());
        // Item clicks are set to an empty handler, so tapping a member row does nothing.
        final RecyclerBuild recyclerBuild = new RecyclerBuild(recycler).setLinerLayout(true).bindAdapter(mGroupItemAdapter, true).setItemSpace(0, AbScreenUtil.dip2px(8)).setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int layoutPosition) {

            }
        });
        recyclerBuild.addHeadView(fragment_mine_grou_header);

        // The adapter is told how many headers precede its items so it can map positions past the
        // added header.
        mGroupItemAdapter.setHeadCount(recyclerBuild.getHeaderSize());
        mPullRefreshHelper = new PullRefreshHelper(10, 1, this);
        mPullRefreshHelper.initRefreshView(kkPullLayout);
        kkPullLayout.setLoadMoreEnable(false);
        // Created from the adapter that wraps the header, so empty or overview states appear below
        // the header instead of replacing it. It must exist before lazyLoad, which may use it at
        // once.
        abEmptyViewHelper = new AbRecycleViewEmptyHelper(recyclerBuild.getRecyclerAdapterWithHF());

        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        String end = "2017-07-01";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(end);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            long endTime = calendar.getTimeInMillis();
            // The current time is shifted by a stored offset (0 when none is saved) before the day
            // offset to the cutoff is computed. An offset of at least one shows the income block.
            // Otherwise the block is hidden and a notice image is shown instead.
            int offectDay = AbDateUtil.getOffectDay(new Date(System.currentTimeMillis()).getTime() + AbSharedUtil.getLong(AbSharedUtil.SConstant.CorrentTimeChange, 0L), endTime);
            if (offectDay >= 1) {
                rl_group_income.setVisibility(View.VISIBLE);
            } else {
                rl_group_income.setVisibility(View.GONE);
                abEmptyViewHelper.setRecyclerWithHeadViewData(Html.fromHtml("小组收入及排名<font color =#367bd6>7月1日</font>开始统计，敬请期待"), R.drawable.ranking_empty);
                // The header-aware empty view and showOverView(0) show the notice even though no
                // data has loaded yet.
                abEmptyViewHelper.setRecyclerWithHeadEmptyView(null, 200, 0);
                abEmptyViewHelper.showOverView(0);
            }
            // Data is fetched in both branches, so the member list still loads while the income
            // block is hidden.
            getDatasGroupRank(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        getDatasGroupRank(false);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 获取KPI数据
     */
    View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            getDatasGroupRank(true);
        }
    };

    /**
     * isLoading true hooks the loading indicator in through doOnSubscribe and passes it to the
     * subscriber. A pull refresh passes false and shows neither.
     */
    private void getDatasGroupRank(boolean isLoading) {
        Observable<KKHttpResult<UserGroupIncomeRankDTO>> observable = LinkHttpApi.getInstance().getGroupIncomeRank();
        AbRxJavaUtils.toSubscribe(isLoading ? observable.doOnSubscribe(this) : observable, bindToLifecycleDestroy()
                , new NetSubscriber<UserGroupIncomeRankDTO>(isLoading ? netWorkLoading : null) {
                    @Override
                    public void onNext(KKHttpResult<UserGroupIncomeRankDTO> dto) {
                        // The header is filled only when the response has data with a group id;
                        // otherwise the list shows the empty overview.
                        if (AbPreconditions.checkNotNullRetureBoolean(dto.getData()) && AbPreconditions.checkNotNullRetureBoolean(dto.getData().getGroupId())) {
                            tv_name.setText(dto.getData().getGroupName());
                            tv_position.setText(dto.getData().getBusinessGroupName());
                            if (AbPreconditions.checkNotNullRetureBoolean(dto.getData().getIncomeMoney())) {


                                // A present income is shown large, and the rank line appears only
                                // when a rank is also present. A missing income shows "0.0" at a
                                // smaller size with no rank.
                                tv_kpi_default.setText(String.valueOf(dto.getData().getIncomeMoney()));
                                tv_kpi_default.setTextSize(28);

                                tv_unit.setVisibility(View.VISIBLE);
                                tv_ranking.setVisibility(View.GONE);
                                if (AbPreconditions.checkNotNullRetureBoolean(dto.getData().getIncomeRank())) {
                                    String text = "第 <font color =#367bd6>" + dto.getData().getIncomeRank() + "</font> 位";
                                    Spanned spannedText = Html.fromHtml(text);
                                    tv_ranking.setVisibility(View.VISIBLE);
                                    tv_ranking.setText(spannedText);
                                }
                            } else {
                                tv_kpi_default.setText("0.0");
                                tv_kpi_default.setTextSize(14);

                                tv_unit.setVisibility(View.VISIBLE);
                                tv_ranking.setVisibility(View.GONE);
                            }
                            mGroupItemAdapter.replaceAll(dto.getData().getLinkIncomeRankDtoList());
                            abEmptyViewHelper.showOverView(mGroupItemAdapter.getDatas());
                        } else {
                            abEmptyViewHelper.showOverView(0);
                        }
                        // The refresh indicator is closed on success with null and on failure with
                        // the error, so a pull never stays open.
                        mPullRefreshHelper.listViewNotifyDataSetChanged(null, kkPullLayout);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the overview reflects whatever the adapter already holds, so
                        // earlier rows stay visible.
                        abEmptyViewHelper.showOverView(mGroupItemAdapter.getDatas());
                        mPullRefreshHelper.listViewNotifyDataSetChanged(e, kkPullLayout);
                    }
                });
    }

}
