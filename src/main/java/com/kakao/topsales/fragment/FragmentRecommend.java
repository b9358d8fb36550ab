/*
 * Shows a paged list of recommended customers for one building, filtered by a string type code
 * parsed to an int for each request; it can also serve as a search-results page. initData creates
 * the adapter, loads page 1 unless in search mode, and starts a one-second runnable. That runnable
 * counts down the mm:ss timer of each unprocessed row and removes rows that expire. After each
 * successful load the total record count goes to TitleCallBack, and the adapter learns the type
 * and the search mode. Broadcasts from the define screen reload page 1 for the types they affect.
 */
package com.kakao.topsales.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topsales.R;
import com.kakao.topsales.activity.ActivityRecommendDetail;
import com.kakao.topsales.adapter.RecommendListAdapter;
import com.kakao.topsales.http.GatewayApi;
import com.kakao.topsales.vo.DefineListParam;
import com.kakao.topsales.vo.RecommendListInfo;
import com.kakao.topsales.vo.WrapList;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.util.Iterator;
import java.util.List;

/**
 * 推荐客户
 */
public class FragmentRecommend extends FragmentAbsIPullToReView {
    /**
     * Keys for the dataType and isSearch arguments.
     */
    private static final String DataType = "dataType";
    private static final String IsSearch = "isSearch";
    private static final String BUILDING_KID = "buildingKid";
    private int buildingKid;
    /**
     * Must hold an integer string because getRecommendCustomerList parses it with
     * Integer.parseInt; "0" is used until arguments or setType replace it.
     */
    private String strType = "0";
    private ListView mListView;
    /**
     * Optional listener; when null, the record count is not reported.
     */
    private TitleCallBack titleCallBack;
    /**
     * Search mode skips the automatic first load and switches the empty state to the search-result
     * image and message.
     */
    private boolean isSearchTag = false;

    /**
     * buildingKid is stored under the buildingKid key and read back in onCreate. dataType becomes
     * strType.
     */
    public static FragmentRecommend newInstance(int buildingKid, String dataType,
                                                boolean isSearch) {
        Bundle args = new Bundle();
        FragmentRecommend fragment = new FragmentRecommend();
        args.putSerializable(DataType, dataType);
        args.putInt(BUILDING_KID, buildingKid);
        args.putBoolean(IsSearch, isSearch);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called after each successful load with the current type code and the total record count as a
     * string.
     */
    public interface TitleCallBack {
        void titleChange(String dataType, String count);
    }

    public void setTitleCallBack(TitleCallBack titleCallBack) {
        this.titleCallBack = titleCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing dataType argument makes strType null, which the request's parseInt then
            // rejects.
            strType = (String) bundle.getSerializable(DataType);
            isSearchTag = bundle.getBoolean(IsSearch);
            buildingKid = bundle.getInt(BUILDING_KID, 0);
        }
        super.onCreate(savedInstanceState);
    }



    @Override
    public void requestData() {
        // Reloads with empty keywords, so in search mode a refresh drops any keywords used before.
        getRecommendCustomerList("", false);
    }

    @Override
    public int loadView() {
        return R.layout.fragment_recommend_customer;
    }

    @Override
    public void initView(View contentView) {
        // Looks views up through the inherited rootView field rather than the contentView
        // parameter.
        pullToRefreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.lv_recommend);
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
        mListView = pullToRefreshListView.getRefreshableView();
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Reads the row at position - 1, treating list position 1 as the first adapter
                // item, and passes its Kid to the detail screen.
                if (adapter.getCount() >= position) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ActivityRecommendDetail.class);
                    intent.putExtra("Kid",
                            ((RecommendListInfo) adapter.getList().get(position - 1)).getKid());
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void initData() {
        // The adapter is created here rather than in initView and is set on the pull-to-refresh
        // wrapper.
        adapter = new RecommendListAdapter(context, handler);
        pullToRefreshListView.setAdapter(adapter);

        // Outside search mode, the first page loads at once and the refreshing indicator appears
        // 500 ms later; in search mode the caller starts loading through getRecommendCustomerList
        // with keywords.
        if (!isSearchTag) {
            getRecommendCustomerList("", true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.setRefreshing(true);
                }
            }, 500);
        }
        // The countdown starts for every type, unlike the define list, which limits it to types 0
        // and 1.
        isrunning = true;
        handler.postDelayed(runnable, 1 * 1000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    public void onReceive(BaseResponse response) {
        // A re-recommend reloads types "0" and "4", and a define reloads types "0" to "3", each
        // from page 1. equals is called on the literals, so a null strType is simply not matched.
        if (response.getWhat() == ITranCode.ACT_DEFINE_CUSTOMER) {
            if (response.getCmd() == ITranCode.ACT_DEFINE_REQUEST_RECOMMEND) {
                if ("0".equals(strType) || "4".equals(strType)) {
                    page = 1;
                    getRecommendCustomerList("", false);
                }
            } else if (response.getCmd() == ITranCode.ACT_DEFINE_CUSTOMER_DEFINE) {
                if ("0".equals(strType) || "1".equals(strType)
                        || "2".equals(strType) || "3".equals(strType)) {
                    page = 1;
                    getRecommendCustomerList("", false);
                }
            }
        }
    }

    /**
     * 获取推荐客户列表
     *
     * @param keywords 搜索关键字
     * @param isLoading
     */
    public void getRecommendCustomerList(String keywords, boolean isLoading) {
        DefineListParam param = new DefineListParam();
        param.setBuildingKid(buildingKid);
        param.setPageIndex(page);
        param.setPageSize(pageNum);
        // A non-numeric or null strType throws NumberFormatException at this point, before any
        // request is sent.
        param.setType(Integer.parseInt(strType));
        param.setKeywords(keywords);
        param.setAgentId(AbUserCenter.getUser().getTenantId());
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().GetBrokerPushCustomerListPageV1(param)
                , bindToLifecycleDestroy(), new NetSubscriber<WrapList<RecommendListInfo>>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<WrapList<RecommendListInfo>> wrapListKKHttpResult) {
                        // A result that handleResult rejects resets the list with null.
                        if (!handleResult(wrapListKKHttpResult)) {
                            listViewNotifyDataSetChanged(null);
                            return;
                        }
                        if (wrapListKKHttpResult.getCode() == 0) {
                            WrapList<RecommendListInfo> data = wrapListKKHttpResult.getData();
                            // On code 0 the data is read without a null check, and
                            // getRecordsNumber supplies the title count.
                            List<RecommendListInfo> recommendListInfos = data.getRecords();
                            if (titleCallBack != null) {
                                titleCallBack.titleChange(strType,
                                        data.getRecordsNumber() + "");
                            }
                            // The empty-state image and message are chosen before the list update
                            // so the empty view uses them.
                            if (isSearchTag) {
                                loadingLayout.setBackgroundResource(R.color.white);
                                defaultMsg = R.string.no_search_result;
                                defaultImg = R.drawable.no_search_result;
                            } else {
                                defaultMsg = R.string.no_data;
                                defaultImg = R.drawable.ico_no_data;
                            }
                            // && binds tighter than ||, so a non-empty result or any page after
                            // the first takes this branch. An empty first page goes to the else
                            // branch and clears the adapter before updating; for example, page 1
                            // with 0 records clears, while page 3 with 0 records does not.
                            if (recommendListInfos != null && recommendListInfos.size() >= 1 || page != 1) {
                                ((RecommendListAdapter) adapter).setIsSearch(isSearchTag);
                                ((RecommendListAdapter) adapter).setStrType(strType);
                                listViewNotifyDataSetChanged(recommendListInfos);
                            } else {
                                adapter.clear();

                                ((RecommendListAdapter) adapter)
                                        .setIsSearch(isSearchTag);
                                ((RecommendListAdapter) adapter).setStrType(strType);
                                listViewNotifyDataSetChanged(recommendListInfos);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resets the list state with null before the base error handling runs.
                        listViewNotifyDataSetChanged(null);
                        super.onError(e);
                    }

                    @Override
                    public void commonCall(Throwable throwable) {
                        super.commonCall(throwable);

                    }
                });

    }

    @Override
    public void onDestroy() {
        // After the base destroy, the countdown is stopped by clearing the flag and dropping the
        // queued tick.
        super.onDestroy();
        isrunning = false;
        handler.removeCallbacks(runnable);
    }

    private boolean isrunning = false;
    /**
     * Reposts itself each second while isrunning is true. Rows with a null timer or one shorter
     * than five characters are skipped. Characters 0–1 are read as minutes and 3–4 as seconds,
     * minus one: "02:30" gives 2*60+30-1 = 149 and shows "02:29", while "00:00" gives -1 and the
     * row is removed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isrunning) {
                handler.postDelayed(runnable, 1 * 1000);
            } else {
                handler.removeCallbacks(runnable);
            }

            if (adapter.getList() == null) {
                return;
            }
            Iterator<RecommendListInfo> iterator = adapter.getList().iterator();
            while (iterator.hasNext()) {
                RecommendListInfo rec = iterator.next();
                if (rec.getF_ProcessNumber() != 0) {// 已进入处理流程的不做倒计时
                    continue;
                }
                if (rec.getCountdownTime() == null
                        || rec.getCountdownTime().length() < 5) {
                    continue;
                }
                int allTimer = Integer.parseInt(rec.getCountdownTime()
                        .substring(0, 2))
                        * 60
                        + Integer.parseInt(rec.getCountdownTime().substring(3,
                        5)) - 1;
                if (allTimer < 0) {
                    iterator.remove();// 倒计时结束则删除
                } else {
                    rec.setCountdownTime(timeShow(allTimer / 60) + ":"
                            + timeShow(allTimer % 60));// 修改
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Pads to two digits: 9 gives "09", a negative value gives "00", and values of 100 or more
     * print in full.
     */
    private String timeShow(int timePar) {
        if (timePar < 0) {
            return "00";
        }
        if (timePar < 10) {
            return "0" + timePar;
        }
        return timePar + "";
    }

    /**
     * Empties the adapter without requesting data or resetting page.
     */
    public void clear() {
        adapter.clear();
    }

    /**
     * Only replaces the type code; the new value applies from the next request and does not
     * trigger a reload.
     */
    public void setType(String type) {
        this.strType = type;
    }
}
