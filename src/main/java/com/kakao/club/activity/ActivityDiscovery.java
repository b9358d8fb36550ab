/*
 * Builds the discovery screen from one request that returns hot topics and hot posts, each filling
 * its own list and section. initView and initData attach an adapter to each list. processLogic
 * then calls getDiscoveryList, whose response decides which sections are visible and reveals the
 * scroll view. Tapping a topic opens its detail screen for a result. The header links open search
 * or the full topic list, or close this screen for more posts.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.PostAdapter;
import com.kakao.club.adapter.TopicListAdapter;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.post.FindInitVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.List;

import rx.Observable;

// 发现界面
public class ActivityDiscovery extends BaseNewActivity {
    private HeadBar headBar;
    private PostAdapter hotPostsAdapter;
    private TopicListAdapter hotTopicsAdapter;
    private ListView lvHotTopics, lvHotClubPosts;
    private ScrollView svDiscovery;
    private LinearLayout lltopic;
    private LinearLayout llpost;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_discovery);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        svDiscovery = (ScrollView) findViewById(R.id.sv_discovery);
        lvHotTopics = (ListView) findViewById(R.id.topic_list);
        lvHotClubPosts = (ListView) findViewById(R.id.club_hot_list);
        lltopic = (LinearLayout) findViewById(R.id.ll_topic);
        llpost = (LinearLayout) findViewById(R.id.ll_post);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(R.string.discovery);
        hotTopicsAdapter = new TopicListAdapter(context, false);
        lvHotTopics.setAdapter(hotTopicsAdapter);

        // Image width given to PostAdapter, taken from ScreenUtil.getDisplayWidth with the
        // argument 70.
        int imageWidth = ScreenUtil.getDisplayWidth(this, 70);
        hotPostsAdapter = new PostAdapter(context, imageWidth, AbUserCenter.getBrokerID());
        hotPostsAdapter.setDiscovery(true);
        lvHotClubPosts.setAdapter(hotPostsAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvSearch).setOnClickListener(this);
        findViewById(R.id.tv_more_topics).setOnClickListener(this);
        findViewById(R.id.tv_more_posts).setOnClickListener(this);
        lvHotTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(context, ActivityTopicDetail.class);
                intent.putExtra("isTopic", true);
                // The title and the postGid (sent as talkType) come from the tapped adapter row;
                // the detail screen starts with request code 1.
                intent.putExtra("title", hotTopicsAdapter.getList().get(position).title);
                intent.putExtra("talkType", hotTopicsAdapter.getList().get(position).postGid);
                ActivityManagerUtils.getManager().goFoResult((Activity) context, intent, 1);
            }
        });
    }

    @Override
    protected void processLogic() {
        getDiscoveryList();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (R.id.rvSearch == v.getId()) {
            startActivity(new Intent(this, ActivitySearch.class));
        } else if (R.id.tv_more_topics == v.getId()) {
            Intent intentMain = new Intent(context, ActivityTopicList.class);
            ActivityManagerUtils.getManager().goTo((Activity) context, intentMain);
        } else if (R.id.tv_more_posts == v.getId()) {
            // "More posts" closes this screen instead of opening a new one.
            finish();
        }

    }


    // 获取发现界面的帖子数据
    private void getDiscoveryList() {
        final Observable<KKHttpResult<FindInitVO>> observable =
                ClubApi.getInstance().getDiscovery(AbUserCenter.getBrokerID());
        AbRxJavaUtils.toSubscribe(observable.doOnSubscribe(this), this.bindToLifecycleDestroy(),
                new NetSubscriber<FindInitVO>(this.netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<FindInitVO> baseResponse) {
                        FindInitVO result = baseResponse.getData();
                        // A null payload returns before any view changes, so the scroll view and
                        // both sections keep their layout state.
                        if (result == null) {
                            return;
                        }
                        List<PostRecordVO> posts = result.postList;
                        List<PostTopicRecordVO> topics = result.topicList;

                        // Each section is shown only when its list passes isListNoNull, and
                        // clearTo replaces the adapter contents; otherwise the section is hidden
                        // and its adapter keeps what it held.
                        if (StringUtil.isListNoNull(topics)) {
                            lltopic.setVisibility(View.VISIBLE);
                            hotTopicsAdapter.clearTo(topics);
                        }else
                            lltopic.setVisibility(View.GONE);

                        if (StringUtil.isListNoNull(posts)) {
                            llpost.setVisibility(View.VISIBLE);
                            hotPostsAdapter.clearTo(posts);
                        }else
                            llpost.setVisibility(View.GONE);
                        // Revealed only after a non-null response, whether or not either section
                        // has data.
                        svDiscovery.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
