/*
 * Lets the user search club topics by typing, then pick an existing topic, open its detail page,
 * or start creating a new topic named after the typed text. Each text change puts a placeholder
 * row for the typed text into the adapter and starts a search through getTopicList. Responses are
 * merged by the same rule in onNext and in handleMessage. A sequence counter shared between
 * getTopicList and its callback drops stale responses. A row click is handled according to the
 * isForClubMain extra and whether the clicked row is the placeholder.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.TopicListAdapter;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.List;

public class ActivitySearchTopic extends ActivityAbsIPullToReView<PostTopicRecordVO> {

    /**
     * Result code sent back to the caller with the chosen topic's formatted name, postGid and
     * columnId when the page is not opened for the club main page.
     */
    public static final int TOPIC_SELECTED = 16;
    public static final int TOPIC_NEW_TOPIC_ADDED = 17;
    /**
     * Request code used both for ActivityAddTopic and for ActivityTopicDetail when they are
     * launched from a row click.
     */
    private static final int ADD_NEW_TOPIC = 1;

    private TextView tvCancel;
    private EditText etSearch;
    private String searchContent;

    private String lastRecordId = "";
    /**
     * Incremented on every getTopicList call, and each request keeps its own value. A response is
     * applied only if no newer request has started since. For example, typing "a" then "ab" sends
     * requests 1 and 2, and if request 1 answers after request 2 was sent, it is ignored.
     */
    private int searchSeq = 0;
    /**
     * Read from the launching Intent. When true, a chosen existing topic opens its detail page
     * instead of being returned as a result.
     */
    private boolean isForClubMain = false;
    /**
     * Taken from the columnId extra and forwarded only to ActivityAddTopic.
     */
    private String channelId;
    
    @Override
    public void requestData() {
        getTopicList();
    }

    @Override
    protected void loadViewLayout() {
        // Registered with the shared activity manager here and removed in onDestroy, so the two
        // calls must stay paired.
        ActivityManagerUtils.getManager().addActivity(this);
        setContentView(R.layout.activity_search_topic);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // Pulling is off from the start, so results come only from typing.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        etSearch = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void initData() {
        channelId=getIntent().getStringExtra("columnId");
        isForClubMain = getIntent().getBooleanExtra("isForClubMain", false);
        adapter = new TopicListAdapter(context);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setResult(RESULT_CANCELED);
                finish();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                searchContent  = s.toString();
                // A non-empty query first replaces the whole list with one placeholder row for the
                // typed text and then searches. An empty query clears the list and still fires a
                // search.
                if(!StringUtil.isNullOrEmpty(searchContent)){
                    addNewTopicItem();
                    processLogic();
                }else{
                    adapter.clear();
                    processLogic();
                }
            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is the click position minus one. Position 1 with an empty
                // postGid in item 0 is the placeholder from addNewTopicItem, so the typed text and
                // the column go to ActivityAddTopic to create that topic.
                if (1 == position && StringUtil.isNullOrEmpty(adapter.getList().get(0).postGid)) {
                    Intent intent = new Intent(ActivitySearchTopic.this,ActivityAddTopic.class);
                    intent.putExtra("topicName",etSearch.getText().toString());
                    intent.putExtra("columnId",channelId);
                    ActivityManagerUtils.getManager().goFoResult((Activity) context,intent, ADD_NEW_TOPIC);
                }else if(isForClubMain){
                    PostTopicRecordVO topicRecordVO = adapter.getList().get(position - 1);
                    Intent intent = new Intent(context, ActivityTopicDetail.class);
                    intent.putExtra("isTopic", true);
                    intent.putExtra("title", topicRecordVO.title);
                    intent.putExtra("talkType", topicRecordVO.postGid);
                    ActivityManagerUtils.getManager().goFoResult((Activity) context,intent, ADD_NEW_TOPIC);
                } else {
                    PostTopicRecordVO topicRecordVO = adapter.getList().get(position - 1);
                    Intent intent = new Intent();
                    intent.putExtra("topicName", getString(R.string.topic_name_format, topicRecordVO.title));
                    intent.putExtra("talkType", topicRecordVO.postGid);
                    // A topic without columnInfo is returned with an empty columnId rather than
                    // null.
                    intent.putExtra("columnId",topicRecordVO.columnInfo==null?"":topicRecordVO.columnInfo.columnId);
                    setResult(TOPIC_SELECTED, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // Removes a footer that onListViewRefresh may have added once loading was complete, before
        // a new search starts.
        pullToRefreshListView.getRefreshableView().removeFooterView(footView);
        getTopicList();
    }


    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult responseResult = (KResponseResult) msg.obj;
        // Only messages whose what is R.id.get_talk_list are handled. They use the same merge as
        // getTopicList's onNext, and false is always returned.
        if (R.id.get_talk_list == msg.what) {
            if (null != responseResult) {
                ListVO<PostTopicRecordVO> listVO = (ListVO<PostTopicRecordVO>) responseResult.getData();
                if(listVO!=null && StringUtil.isListNoNull(listVO.Items)){
                    List<PostTopicRecordVO> list = listVO.Items;
                    boolean isContainsSearchResult = false;
                    for (PostTopicRecordVO postTopic : list) {
                        if (postTopic.title.equals(searchContent)) {
                            isContainsSearchResult = true;
                            break;
                        }
                    }

                    if (isContainsSearchResult) {
                        adapter.clearTo(list);
                    } else {
                        adapter.appendToList(list);
                    }

                    onListViewLoad();
                    lastRecordId = list.get(list.size() - 1).postGid;
                }
            }
        }
        return false;
    }

    /**
     * Builds a row whose empty postGid marks it as the placeholder the click handler looks for,
     * with the typed text put into the topic name format. This row becomes the adapter's only
     * item.
     */
    private void addNewTopicItem() {
        PostTopicRecordVO topic = new PostTopicRecordVO();
        topic.postGid = "";
        topic.title = getString(R.string.topic_name_format, searchContent);
        List<PostTopicRecordVO> list = new ArrayList<PostTopicRecordVO>();
        list.add(topic);
        adapter.clearTo(list);
    }

    private void getTopicList() {
        final int seq = ++searchSeq;
        // Sends the current searchContent, made non-null by StringUtil.getNotNullString. The
        // subscription is tied to the activity's destroy event.
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().getTopicListSearch(StringUtil.getNotNullString(searchContent)), bindToLifecycleDestroy(), new NetSubscriber<ListVO<PostTopicRecordVO>>() {
            @Override
            public void onNext(KKHttpResult<ListVO<PostTopicRecordVO>> result) {
                if (seq != searchSeq) {
                    return;
                }
                ListVO<PostTopicRecordVO> listVO = result.getData();
                // An empty or missing result leaves the adapter unchanged, so the placeholder row
                // stays visible.
                if(listVO !=null && StringUtil.isListNoNull(listVO.Items)){
                    List<PostTopicRecordVO> list = listVO.Items;
                    boolean isContainsSearchResult = false;
                    for (PostTopicRecordVO postTopic : list) {
                        if (postTopic.title.equals(searchContent)) {
                            isContainsSearchResult = true;
                            break;
                        }
                    }
                    // If any result title equals the query exactly, the results replace the list
                    // and drop the placeholder, because that topic exists. Otherwise they are
                    // appended after it. For example, query "travel" with results ["travel",
                    // "travel tips"] shows only those two rows, while results ["travel tips"] show
                    // the placeholder and then "travel tips".
                    if (isContainsSearchResult) {
                        adapter.clearTo(list);
                    } else {
                        adapter.appendToList(list);
                    }

                    onListViewLoad();
                    lastRecordId = list.get(list.size() - 1).postGid;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        ActivityManagerUtils.getManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onListViewRefresh() {
        // isLoading keeps the refresh listener from being installed more than once.
        if (isLoading) {
            return;
        }
        isLoading = true;
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // When all data is loaded, after 500 ms the footer is removed and added again,
                // leaving a single copy, and pulling is disabled. Otherwise page is incremented
                // and the next page is requested.
                if (isLoadComplete) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onListViewLoad();
                            pullToRefreshListView.getRefreshableView().removeFooterView(footView);
                            pullToRefreshListView.getRefreshableView().addFooterView(footView);
                            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }, 500);

                } else {
                    page++;
                    doRequestData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onReceive(BaseResponse response) {

    }
}
