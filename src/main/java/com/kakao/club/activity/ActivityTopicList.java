/*
 * Shows the topic list of one column and opens a topic's detail page when a row is tapped. Both
 * requestData and processLogic go through getTopicList, which pages by cursor: page 1 sends an
 * empty cursor, and later pages send the postGid of the last item received. Only the processLogic
 * path passes the network loading view and hands the activity to doOnSubscribe.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.support.utils.AbUserCenter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.TopicListAdapter;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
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

import java.util.List;

import rx.Observable;

public class ActivityTopicList extends ActivityAbsIPullToReView<PostTopicRecordVO> {
    private ListView lVi;
    private HeadBar headBar;
    /**
     * Cursor for the next page. It is updated only when a response has items and its last item's
     * postGid is non-null; otherwise the previous cursor is reused.
     */
    private String lastRecordId = "";
    private String columnId;

    @Override
    public void requestData() {
        getTopicList(false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_topic_list);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        lVi = pullToRefreshListView.getRefreshableView();
        headBar = (HeadBar) findViewById(R.id.title_head);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(getString(R.string.topic));
        columnId = getIntent().getStringExtra("columnId");
        adapter = new TopicListAdapter(context);
        lVi.setAdapter(adapter);
        lVi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ActivityTopicDetail.class);
                intent.putExtra("isTopic", true);
                // The adapter index is the click position minus one. The topic title, and its
                // postGid as talkType, go to ActivityTopicDetail with request code 1.
                intent.putExtra("title", adapter.getList().get(position - 1).title);
                intent.putExtra("talkType", adapter.getList().get(position - 1).postGid);
                ActivityManagerUtils.getManager().goFoResult((Activity) context, intent, 1);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        getTopicList(true);
    }

    private void getTopicList(boolean isRefresh) {
        // Arguments are the broker ID from AbUserCenter, a fixed empty string, the page cursor and
        // the columnId. The last two are made non-null by StringUtil.getNotNullString.
        Observable<KKHttpResult<ListVO<PostTopicRecordVO>>> observable = ClubApi.getInstance()
                .getTopicList(AbUserCenter.getBrokerID(), "", page == 1 ? "" : StringUtil.getNotNullString(lastRecordId), StringUtil.getNotNullString(columnId));
        // Only the refresh path registers the activity through doOnSubscribe and gives
        // netWorkLoading to the subscriber; requestData passes null there.
        if (isRefresh) {
            observable = observable.doOnSubscribe(this);
        }
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<ListVO<PostTopicRecordVO>>(isRefresh?netWorkLoading:null) {
            @Override
            public void onNext(KKHttpResult<ListVO<PostTopicRecordVO>> result) {
                ListVO<PostTopicRecordVO> listVO = result.getData();
                // A null body is ignored, while a null or empty Items list is still passed to
                // listViewNotifyDataSetChangedV2.
                if (null == listVO) return;
                List<PostTopicRecordVO> list = listVO.Items;
                listViewNotifyDataSetChangedV2(list);
                if (StringUtil.isListNoNull(list) && list.get(list.size() - 1).postGid != null) {
                    lastRecordId = list.get(list.size() - 1).postGid;
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onReceive(BaseResponse response) {

    }
}
