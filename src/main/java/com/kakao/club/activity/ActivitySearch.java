/*
 * Runs the club search screen in two modes chosen by whether the launching intent carries a
 * "whichType" extra. Without it, the screen shows a keyword box, a stored search history and an
 * overview of brokers, posts, topics and official accounts, three of each. With it, the screen is
 * a paged, pull-to-refresh list for one category. Both modes go through getSearchListNew, which
 * builds the request from the intent and fills either the four overview adapters or the base
 * class's single adapter. keywordStr holds the last searched text and is shared by refreshes, the
 * "more" links and the adapters' keyword.
 */
package com.kakao.club.activity;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.BrokerSearchAdapter;
import com.kakao.club.adapter.OfficialSearchAdapter;
import com.kakao.club.adapter.PostSearchAdapter;
import com.kakao.club.adapter.SearchHistoryAdapter;
import com.kakao.club.adapter.TopicSearchAdapter;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.BrokerInfoVO;
import com.kakao.club.vo.BrokerPostVO;
import com.kakao.club.vo.OfficialBrokerVO;
import com.kakao.club.vo.SearchDean;
import com.kakao.club.vo.TopicPostVO;
import com.kakao.club.vo.search.SearchResultVO;
import com.kakao.topbroker.R;
import com.lidroid.xutils.db.sqlite.Selector;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.dao.DBHelperUtils;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ActivitySearch extends ActivityAbsIPullToReView {

    EditText edtText_search;

    /**
     * Shown only if a layout path makes it visible; initData hides it and no search result shows
     * it again.
     */
    TextView tvNoData;// 搜索结果为空

    LinearLayout lvBroker;// 经纪人整个布局

    TextView tvMoreBroker;

    ListView listViewBroker;

    LinearLayout lvCompany;// 公司整个布局

    TextView tvMoreCompany;

    ListView listViewCompany;

    LinearLayout lvPost;// 帖子整个布局

    TextView tvMorePost;

    ListView listViewPost;

    LinearLayout llTopic;//话题整个布局

    LinearLayout ll_official; //官方单独作为一个模块

    TextView tv_more_official;// 官方更多

    TextView tvMoreTopic;// 话题更多

    ListView lvTopic;//话题列表

    ListView lv_official;

    LinearLayout llTitle;

    BrokerSearchAdapter searchBrokerAdapter;

    PostSearchAdapter searchPostAdapter;

    TopicSearchAdapter searchTopicAdapter;

    OfficialSearchAdapter searchOfficialAdapter;

    RelativeLayout rvPullToRefreshListView;

    HeadBar headBar;

    ListView pullToRefreshlVi;

    RelativeLayout rvMain;

    TextView txt_search;

    /**
     * Each of these four lists is replaced wholesale by the latest response, so it may become null
     * when the server omits a category.
     */
    private List<BrokerInfoVO> brokerSearchList = new ArrayList<>();

    private List<BrokerPostVO> postSearchList = new ArrayList<>();

    private List<TopicPostVO> topicSearchList = new ArrayList<>();

    private List<OfficialBrokerVO> officialSearchList = new ArrayList<>();

    ListView lViSearchHistory;

    SearchHistoryAdapter searchHistoryAdapter;

    /**
     * Newest-first history loaded from the database, plus one extra trailing row that
     * noOrGasHistory appends as the "clear history" entry.
     */
    List<SearchDean> searchHistoryList = new ArrayList<>();

    /**
     * Last keyword searched; reused by pull-to-refresh paging, by the keyword set on each adapter
     * and by the "more" intents.
     */
    String keywordStr;

    /**
     * Called by the pull-to-refresh base for refresh and load-more; it repeats the current keyword
     * without the loading indicator.
     */
    @Override
    public void requestData() {
        getSearchListNew(keywordStr, false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search_broker_new);
    }

    @Override
    protected void initView() {

        headBar = (HeadBar) findViewById(R.id.title_head);
        llTitle = (LinearLayout) findViewById(R.id.LvSearchTop);
        rvMain = (RelativeLayout) findViewById(R.id.rvMain);
        edtText_search = (EditText) findViewById(R.id.edtText_search);
        txt_search = (TextView) findViewById(R.id.txt_search);

        tvNoData = (TextView) findViewById(R.id.tvNoData);// 无搜索结果

        lvBroker = (LinearLayout) findViewById(R.id.lvBroker);// 整个经纪人布局
        tvMoreBroker = (TextView) findViewById(R.id.tvMoreBroker);
        listViewBroker = (ListView) findViewById(R.id.listViewBroker);

        lvCompany = (LinearLayout) findViewById(R.id.lvCompany);// 整个公司布局
        tvMoreCompany = (TextView) findViewById(R.id.tvMoreCompany);
        listViewCompany = (ListView) findViewById(R.id.listViewCompany);

        lvPost = (LinearLayout) findViewById(R.id.lvPost);// 整个帖子布局
        tvMorePost = (TextView) findViewById(R.id.tvMorePost);
        listViewPost = (ListView) findViewById(R.id.listViewPost);

        // topic layout
        llTopic = (LinearLayout) findViewById(R.id.ll_post);
        tvMoreTopic = (TextView) findViewById(R.id.tv_more_topics);

        lvTopic = (ListView) findViewById(R.id.lv_topic);
        ll_official = (LinearLayout) findView(R.id.ll_official);
        lv_official = (ListView) findView(R.id.lv_official);
        tv_more_official = (TextView) findView(R.id.tv_more_official);

        // Container for the single-category paged list, shown only in "whichType" mode.
        rvPullToRefreshListView = (RelativeLayout) findViewById(R.id.rvPullToRefreshListView);

        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // BOTH lets the user pull down to refresh and pull up to load the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshlVi = pullToRefreshListView.getRefreshableView();

        lViSearchHistory = (ListView) findViewById(R.id.lViSearchHistory);
    }

    /**
     * Sets up one of the two modes, loads the history and wires the history row clicks; every
     * result section starts hidden until a response arrives.
     */
    @Override
    protected void initData() {
        MobclickAgent.onEvent(context, "A_CLUB_SS");
        //隐藏 无结果文本 Text
        tvNoData.setVisibility(View.GONE);
        lvBroker.setVisibility(View.GONE);
        lvCompany.setVisibility(View.GONE);
        lvPost.setVisibility(View.GONE);
        llTopic.setVisibility(View.GONE);
        ll_official.setVisibility(View.GONE);
        // 有传入类型
        if (getIntent().hasExtra("whichType")) {
            headBar.setVisibility(View.VISIBLE);
            llTitle.setVisibility(View.GONE);
            headBar.setTitleTvString(R.string.search_result);
            rvPullToRefreshListView.setVisibility(View.VISIBLE);

            findViewById(R.id.rvHistory).setVisibility(View.GONE);
            int currentType = getIntent().getIntExtra("whichType", -1);
            // Types start at 1, so the -1 default for a missing or bad value closes the screen.
            if (currentType <= 0) {
                finish();
            }
            // 1 means posts, 2 means brokers and 3 means official accounts; the same numbers are
            // sent to the server and checked in onNext.
            if (currentType == 2) {
                adapter = new BrokerSearchAdapter(context, handler, currentType);
            } else if (currentType == 1) {
                adapter = new PostSearchAdapter(context, handler);
            } else if (currentType == 3) {
                adapter = new OfficialSearchAdapter(context, handler);
            }
            pullToRefreshlVi.setAdapter(adapter);
            // Single-category pages use the configured page size; the overview request instead
            // asks for 3 per category.
            pageNum = ConfigMe.pageSize;
        } else {
            headBar.setVisibility(View.GONE);
            llTitle.setVisibility(View.VISIBLE);
            rvPullToRefreshListView.setVisibility(View.GONE);

            // The broker adapter gets type 2 explicitly so it renders the same way as the broker
            // "more" screen.
            searchBrokerAdapter = new BrokerSearchAdapter(context, handler, 2);
            listViewBroker.setAdapter(searchBrokerAdapter);
            searchPostAdapter = new PostSearchAdapter(context, handler);
            listViewPost.setAdapter(searchPostAdapter);
            searchTopicAdapter = new TopicSearchAdapter(context, handler);
            lvTopic.setAdapter(searchTopicAdapter);
            searchOfficialAdapter = new OfficialSearchAdapter(context, handler);
            lv_official.setAdapter(searchOfficialAdapter);
        }
        searchHistoryAdapter = new SearchHistoryAdapter(context, handler);
        lViSearchHistory.setAdapter(searchHistoryAdapter);

        //初始化 搜索列表
        searchHistoryList = DBHelperUtils.getInstance().getAllByQuery(Selector.from(SearchDean.class)
                .orderBy("id", true));

        //软键盘 搜索
        edtText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key takes the same path as tapping the search text, so
                // validation and history saving happen only once, in onClick.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    txt_search.callOnClick();
                    // Returning false lets the system carry on with its default handling of the
                    // action.
                    return false;
                }
                return false;
            }
        });

        noOrGasHistory();

        // Rows report the tapped view's id: rvMain for the row itself and img_delete for its
        // delete icon.
        searchHistoryAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int position, int inID) {
                if (inID == R.id.rvMain) {
                    // The last position is the "clear history" row added by noOrGasHistory; with
                    // three saved searches the list has size 4 and tapping position 3 wipes the
                    // list and the table.
                    if (position == searchHistoryList.size() - 1) {
                        searchHistoryList.clear();
                        DBHelperUtils.getInstance().deleteAll(SearchDean.class);
                        noOrGasHistory();
                    } else {
                        // Any other row re-runs that search with the loading indicator and swaps
                        // the history panel for the results panel.
                        getSearchListNew(searchHistoryList.get(position).getSearchStr(), true);
                        edtText_search.setText(searchHistoryList.get(position).getSearchStr());
                        edtText_search.setSelection(edtText_search.getEditableText().length());
                        keywordStr = searchHistoryList.get(position).getSearchStr();
                        findViewById(R.id.scroll_content).setVisibility(View.VISIBLE);
                        findViewById(R.id.rvHistory).setVisibility(View.GONE);
                        findViewById(R.id.txt_no_data).setVisibility(View.GONE);
                    }
                } else if (inID == R.id.img_delete) {
                    // Deleting one entry removes it from both the database and the in-memory list
                    // before the panel is redrawn.
                    DBHelperUtils.getInstance().delete(searchHistoryList.get(position));
                    searchHistoryList.remove(position);
                    noOrGasHistory();
                }
            }
        });
    }

    /**
     * Moves a search to the top of the history: a case-insensitive match is deleted first, then a
     * fresh row is saved so it gets a new, highest id. For example, saving "Beijing" when
     * "beijing" exists leaves one entry, now first. The break matters because the loop removes
     * from the list it is iterating.
     */
    public void addOrDelStr(String str) {
        for (SearchDean dean : searchHistoryList) {
            if (dean.getSearchStr().equalsIgnoreCase(str)) {
                searchHistoryList.remove(dean);
                DBHelperUtils.getInstance().delete(dean);
                break;
            }
        }
        SearchDean dean = new SearchDean(str, AbUserCenter.getBrokerID());
        DBHelperUtils.getInstance().save(dean);
        // Reloading from the database replaces the in-memory list, so it no longer holds the
        // appended "clear history" row.
        searchHistoryList = DBHelperUtils.getInstance().getAllByQuery(Selector.from(SearchDean.class).
                orderBy("id", true));
    }

    /**
     * Set once the "clear history" row has been appended, so repeated redraws do not add it again.
     */
    boolean isFirst;

    /**
     * Redraws the history panel: a non-empty list shows the header and rows, and an empty or null
     * list shows the "no data" text instead.
     */
    public void noOrGasHistory() {
        if (StringUtil.isListNoNull(searchHistoryList)) {
            findViewById(R.id.txt_no_data).setVisibility(View.GONE);
            if (!isFirst) {
                SearchDean dean = new SearchDean(getString(R.string.empty_history), AbUserCenter.getBrokerID());
                searchHistoryList.add(dean);
                isFirst = true;
            }
            searchHistoryAdapter.clearTo(searchHistoryList);
            findViewById(R.id.rvHsitoryHead).setVisibility(View.VISIBLE);
        } else {
            // Resets a null list to an empty one so later add and remove calls have a list to work
            // on.
            searchHistoryList = new ArrayList<>();
            findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.rvHsitoryHead).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.txt_search).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        if (getIntent().hasExtra("whichType")) {
            keywordStr = getIntent().getStringExtra("keyword");
            getSearchListNew(keywordStr, true);
        }
    }

    /**
     * Handles results posted to the activity handler: a non-zero code resets the loading layout to
     * its default image and message, and code 2 also shows the server's message. It always returns
     * false.
     */
    @Override
    public boolean handleMessage(Message msg) {

        KResponseResult responseResult = (KResponseResult) msg.obj;

        if (responseResult.getCode() != 0) {
            if (responseResult.getCode() == 2) {
                ToastUtils.showMessage(context, responseResult.getMessage());
            }
            loadingLayout.setDefault(defaultImg, defaultMsg);
            return false;
        }
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Click analytics hook; it runs before the click is dispatched below.
        VdsAgent.onClick(this, v);

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_search:
                // The blank check, history and the request all use the trimmed text.
                if (StringUtil.isNullOrEmpty(edtText_search.getText().toString().trim())) {
                    return;
                }
                //隐藏键盘
                PublicUtils.KeyBoardHiddent(ActivitySearch.this);

                addOrDelStr(edtText_search.getText().toString().trim());
                keywordStr = edtText_search.getText().toString().trim();
                // A new keyword is requested with the loading indicator, then the results panel
                // replaces the history panel.
                getSearchListNew(keywordStr, true);
                findViewById(R.id.scroll_content).setVisibility(View.VISIBLE);
                findViewById(R.id.rvHistory).setVisibility(View.GONE);
                findViewById(R.id.txt_no_data).setVisibility(View.GONE);
                break;
            // Each "more" link opens another instance of this activity for one category with the
            // current keyword. The link only has this activity as its listener when the total for
            // that category exceeds 3.
            case R.id.tvMoreBroker:
                Intent intent = new Intent(ActivitySearch.this, ActivitySearch.class);
                intent.putExtra("whichType", 2);
                intent.putExtra("keyword", keywordStr);
                startActivity(intent);
                break;
            case R.id.tvMorePost:
                Intent postIntent = new Intent(ActivitySearch.this, ActivitySearch.class);
                postIntent.putExtra("whichType", 1);
                postIntent.putExtra("keyword", keywordStr);
                startActivity(postIntent);
                break;
            case R.id.tv_more_official:
                Intent officialIntent = new Intent(ActivitySearch.this, ActivitySearch.class);
                officialIntent.putExtra("whichType", 3);
                officialIntent.putExtra("keyword", keywordStr);
                startActivity(officialIntent);
                break;
        }
    }

    /**
     * Builds and sends the search request, then routes the response either to the single-category
     * adapter or to the four overview sections. showLoading is true for new keywords and false for
     * refresh and paging.
     */
    private void getSearchListNew(String keyword, boolean showLoading) {
        // Type 0 (no extra) asks for the overview across all categories, three of each. Otherwise
        // the screen's own type is sent with the list's page and page size.
        int whichType = 0;
        if (getIntent().hasExtra("whichType")) {
            whichType = getIntent().getIntExtra("whichType", 0);
        }
        Observable<KKHttpResult<SearchResultVO>> observable = ClubApi.getInstance()
                .getSearch(AbUserCenter.getBrokerID(), keyword, whichType, page, whichType == 0 ? 3 : pageNum);
        if (showLoading) {
            // Only loading requests run the subscribe hook and give the subscriber the network
            // loading view; background refreshes show neither.
            observable = observable.doOnSubscribe(this);
        }

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<SearchResultVO>
                (showLoading ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<SearchResultVO> result) {
                // A non-zero code shows the default loading state and leaves the lists unchanged.
                if (result.getCode() != 0) {
                    loadingLayout.setDefault(defaultImg, defaultMsg);
                    return;
                }
                SearchResultVO data = result.getData();
                // A successful response with no data changes nothing on screen.
                if (data == null)
                    return;
                brokerSearchList = data.brokers;
                postSearchList = data.postList;
                topicSearchList = data.topicList;
                officialSearchList = data.officialBrokerVOList;
                // 有传入类型,就查看更多
                if (getIntent().hasExtra("whichType")) {
                    switch (getIntent().getIntExtra("whichType", 0)) {
                        case 1:
                            // The instanceof check keeps a mismatch between type and adapter from
                            // causing a cast failure.
                            if (adapter instanceof PostSearchAdapter) {
                                ((PostSearchAdapter) adapter).setKeyWord(keywordStr);
                                // listViewNotifyDataSetChanged belongs to the base class, which
                                // uses the current page to decide whether to replace or extend the
                                // list.
                                listViewNotifyDataSetChanged(postSearchList);
                            }
                            break;
                        case 2:
                            if (adapter instanceof BrokerSearchAdapter) {
                                ((BrokerSearchAdapter) adapter).setKeyWord(keywordStr);
                                listViewNotifyDataSetChanged(brokerSearchList);
                            }
                            break;
                        case 3:
                            if (adapter instanceof OfficialSearchAdapter) {
                                ((OfficialSearchAdapter) adapter).setKeyWord(keywordStr);
                                listViewNotifyDataSetChanged(officialSearchList);
                            }
                            break;
                    }
                } else {// 不传入类型--全部搜索
                    // The company section is always hidden in the overview; the other four
                    // sections are shown and each then fills or shows its own empty text.
                    lvBroker.setVisibility(View.VISIBLE);
                    lvCompany.setVisibility(View.GONE);
                    lvPost.setVisibility(View.VISIBLE);
                    llTopic.setVisibility(View.VISIBLE);
                    ll_official.setVisibility(View.VISIBLE);

                    // 经纪人
                    if (StringUtil.isListNoNull(brokerSearchList)) {
                        searchBrokerAdapter.setKeyWord(keywordStr);
                        searchBrokerAdapter.clearTo(brokerSearchList);
                        if (data.brokersTotalCount > 3) {
                            tvMoreBroker.setVisibility(View.VISIBLE);
                            tvMoreBroker.setText(getString(R.string.more_broker));
                            tvMoreBroker.setOnClickListener(ActivitySearch.this);
                        } else {
                            tvMoreBroker.setVisibility(View.GONE);
                        }
                    } else {
                        // With no results, the same "more" view shows the section's empty text,
                        // and its listener is removed so tapping it does nothing.
                        searchBrokerAdapter.clear();
                        tvMoreBroker.setVisibility(View.VISIBLE);
                        tvMoreBroker.setText(getString(R.string.no_more_broker));
                        tvMoreBroker.setOnClickListener(null);
                    }

                    // 帖子
                    if (StringUtil.isListNoNull(postSearchList)) {
                        searchPostAdapter.setKeyWord(keywordStr);
                        searchPostAdapter.clearTo(postSearchList);
                        if (data.postsTotalCount > 3) {
                            tvMorePost.setVisibility(View.VISIBLE);
                            tvMorePost.setText(getString(R.string.more_post));
                            tvMorePost.setOnClickListener(ActivitySearch.this);
                        } else {
                            tvMorePost.setVisibility(View.GONE);
                        }
                    } else {
                        searchPostAdapter.clear();
                        tvMorePost.setVisibility(View.VISIBLE);
                        tvMorePost.setText(getString(R.string.no_more_post));
                        tvMorePost.setOnClickListener(null);
                    }
                    // 官方
                    if (StringUtil.isListNoNull(officialSearchList)) {
                        searchOfficialAdapter.setKeyWord(keywordStr);
                        searchOfficialAdapter.clearTo(officialSearchList);
                        if (data.officialsTotalCount > 3) {
                            tv_more_official.setVisibility(View.VISIBLE);
                            tv_more_official.setText(getString(R.string.more_topics));
                            tv_more_official.setOnClickListener(ActivitySearch.this);
                        } else {
                            tv_more_official.setVisibility(View.GONE);
                        }
                    } else {
                        searchOfficialAdapter.clear();
                        tv_more_official.setVisibility(View.VISIBLE);
                        tv_more_official.setText(getString(R.string.no_more_office));
                        tv_more_official.setOnClickListener(null);
                    }

                    // Topics follow the same fill-or-empty rule as the sections above.
                    if (StringUtil.isListNoNull(topicSearchList)) {
                        searchTopicAdapter.setKeyWord(keywordStr);
                        searchTopicAdapter.clearTo(topicSearchList);
                        if (data.topicTotalCount > 3) {
                            tvMoreTopic.setVisibility(View.VISIBLE);
                            tvMoreTopic.setText(getString(R.string.more_topics));
                            tvMoreTopic.setOnClickListener(ActivitySearch.this);
                        } else {
                            tvMoreTopic.setVisibility(View.GONE);
                        }
                    } else {
                        searchTopicAdapter.clear();
                        tvMoreTopic.setVisibility(View.VISIBLE);
                        tvMoreTopic.setText(getString(R.string.no_more_topic));
                        tvMoreTopic.setOnClickListener(null);
                    }

                }
            }
        });
    }

    /**
     * No bus events are handled on this screen.
     */
    @Override
    public void onReceive(BaseResponse baseResponse) {
    }
}
