/*
 * Shows one channel of club posts in a pull-to-refresh RecyclerView, with optional header views
 * (banner, unread-message bar, headline flipper, hot topics), a load-more footer, a full-window
 * filter overlay and inline praise, comment and delete actions. initView builds the views and
 * initData reads the arguments; then the index-0 channel loads at once while other channels wait
 * for lazyLoad. getPostList sends each load to the group or channel endpoint, and each response
 * either replaces or extends the adapter data, after which `list` is pointed at the adapter's
 * data. operatePosition is written by the adapter click callback and read later by the network
 * callbacks and the comment popup, so one post is acted on at a time. The parallel names and ids
 * lists collect @mentions from onActivityResult and are consumed by doComment.
 */
package com.kakao.club.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.GrowingIOUtils;
import com.common.support.utils.AbUserCenter;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.activity.ActClubMessage;
import com.kakao.club.activity.ActMyAtFriendList;
import com.kakao.club.activity.ActivityPublish;
import com.kakao.club.activity.ActivitySearchTopic;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.activity.TopsClubNoticeActivity;
import com.kakao.club.adapter.PostRecyclerAdapter;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.PostsSubscribe;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.ClubBannerContentView;
import com.kakao.club.view.InputPopupWindow;
import com.kakao.club.vo.ArticleListBean;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ClubCollectVO;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.OfficeTopPostInfoVO;
import com.kakao.club.vo.PostListExtends;
import com.kakao.club.vo.PostsResult;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.broker.RecommendBrokerOut;
import com.kakao.club.vo.broker.RecommendBrokerVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.club.vo.notify.LatestNotify;
import com.kakao.club.vo.post.BannerRecordVO;
import com.kakao.club.vo.post.PostDetailVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.club.vo.setting.UISetting;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.common.banner.ConvenientBanner;
import com.kakao.common.banner.holder.CBViewHolderCreator;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 圈子频道列表
 */
public class FragmentClubChannel extends BaseFragment implements IPullRefreshLister, PostRecyclerAdapter.RecyclerHeaderDelegate {

    /**
     * Header, footer and layout changes go through recyclerBuild, which wraps this view.
     */
    private RecyclerView mRecyclerView;

    private KkPullLayout kkPullLayout;

    /**
     * Replaced each time initAdapter runs; the click callback and all loaders use whichever
     * instance is current.
     */
    private PostRecyclerAdapter adapter;
    private RecyclerBuild recyclerBuild;
    private PullRefreshHelper pullRefreshHelper;
    /**
     * Paging cursor: set to the postGid of the last item in each response and sent on load-more.
     * onRefresh clears it, and channel refresh requests send "" anyway.
     */
    private String lastRecordId = "";
    /**
     * Reassigned to adapter.getDatas() after every successful load. Positions reported by the
     * adapter callback index into this list.
     */
    private List<PostRecordVO> list = new ArrayList<>();
    /**
     * Set by every adapter click callback before the action starts. Praise, comment,
     * comment-delete and post-delete callbacks read it when their response arrives, not the
     * position captured at click time.
     */
    private int operatePosition = -1;

    /**
     * Id of the comment being replied to. Empty means a top-level comment, and doComment then
     * omits repliedCommentId.
     */
    private String topicCommentId = "";

    /**
     * Together with targetBrokerName, it becomes the repliedInfo of the locally added comment when
     * topicCommentId is also non-empty.
     */
    private String targetBrokerId = "0";//评论目标ID

    private String targetBrokerName = "";//评论目标名称

    /**
     * Value of the "lId" argument. 0 selects eager loading in initData, the hot path in
     * getPostList and an empty channel argument in the list and banner requests.
     */
    private int index;

    /**
     * Sent to the linked-group endpoint only when channelId equals "group".
     */
    private int groupId;

    /**
     * The code checks for the values "main", "group" and "friend". Any other value is passed to
     * the channel and banner endpoints unless index is 0.
     */
    private String channelId;
    private InputPopupWindow inputPopupwindow;
    /**
     * names[i] is the mention text appended to the input and ids[i] is that broker's id. Every add
     * and remove touches both lists at the same index so doComment can pair them.
     */
    private List<String> names = new ArrayList<>();
    private List<String> ids = new ArrayList<>();
    private View topic_detail_header;
    private View footView;
    /**
     * Set to 1 by a refresh and incremented by a load-more. Response handlers treat pageIndex == 1
     * as "replace the data" and anything else as "append".
     */
    private int pageIndex = 1;

    private LinearLayout llHotTopics;
    private TextView tvMoreTopic,
            tvFirstTopic,
            tvSecondTopic,
            tvThirdTopic,
            tvForthTopic;

    /**
     * Does nothing if called before initView has found the RecyclerView.
     */
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Last list given to initHotTopics. goToHotTopic maps the four header labels onto its first
     * four entries.
     */
    private List<PostTopicRecordVO> hotTopics;

    /**
     * Set by doFilter so the next channel request shows the loading dialog even when posts are
     * already listed. It is cleared as soon as that request is built.
     */
    boolean isFilter = false;
    /**
     * Inflated in initView and attached to the activity's decor view, so it overlays the whole
     * window rather than only this fragment.
     */
    LinearLayout llFilterLayout;

    @Override
    protected int loadView() {
        return R.layout.fragment_club_channel;
    }


    @Override
    protected void initView(View view) {
        // Runs before initData, which uses ivFilter and inputPopupwindow created here.
        kkPullLayout = (KkPullLayout) view.findViewById(R.id.kkPullLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        kkPullLayout.disableWhenHorizontalMove(true);
        // Registers this fragment as the listener, so pull gestures call onRefresh and onLoadMore.
        pullRefreshHelper = new PullRefreshHelper(20, 1, this);
        pullRefreshHelper.initRefreshView(kkPullLayout);

        ivFilter = view.findViewById(R.id.ivFilter);
        // Inflated without a parent and then added to the decor FrameLayout; it stays outside the
        // fragment's own view tree.
        llFilterLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.post_list_filter_layout, null);
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        decorView.addView(llFilterLayout);

        tvAll = (TextView) llFilterLayout.findViewById(R.id.tvAll);
        tvMineSuggest = (TextView) llFilterLayout.findViewById(R.id.tvMineSuggest);
        tvTodo = (TextView) llFilterLayout.findViewById(R.id.tvTodo);

        // Popup for writing comments. The callback set in initData connects its send and @ buttons
        // back to this fragment.
        inputPopupwindow = new InputPopupWindow();
        inputPopupwindow.setFragmentManager(getFragmentManager());
        // Builds the message bar, banner, footer and headline views once. They are attached to the
        // list only when matching data arrives.
        initHeadView();
    }

    /**
     * Shown only for the advice column; a click opens llFilterLayout.
     */
    private ImageView ivFilter;

    TextView tvAll, tvMineSuggest, tvTodo;

    /**
     * From the "isAdviceColumn" argument (default false). It only controls whether the filter icon
     * is made visible.
     */
    boolean isAdviceColumn;

    @Override
    protected void initData() {
        // Without arguments, index stays 0 and channelId stays null. The fragment then loads
        // immediately and getPostList takes the hot-selected channel path.
        if (getArguments() != null) {
            index = getArguments().getInt("lId");
            channelId = getArguments().getString("channelId");
            groupId = getArguments().getInt("groupId");
            isAdviceColumn = getArguments().getBoolean("isAdviceColumn", false);
        }
        if (isAdviceColumn) {
            ivFilter.setVisibility(View.VISIBLE);
        }

        // The adapter must exist before any load, because the response handlers and header setup
        // call into it.
        initAdapter();

        // Only index 0 loads here. Other channels load from lazyLoad, which also calls initAdapter
        // again and so replaces this adapter.
        if (index == 0) {
            getPostList(true);
            getExtraInfo();
        }


        inputPopupwindow.setCallback(new InputPopupWindow.Callback() {
            @Override
            public boolean shouldDeleteAt(String mentionName) {
                // Stored mention text may begin with a space, so the spaced form is tried first
                // and then the plain one. If neither is stored, false is returned and nothing
                // changes. Example: with names holding " X" and a call with "X", the spaced entry
                // is found and removed along with its id.
                if (names.contains(" " + mentionName)) {
                    mentionName = " " + mentionName;
                } else if (!names.contains(mentionName)) {
                    return false;
                }
                // ids is trimmed first, using the index found in names, because removing the name
                // first would lose that index.
                ids.remove(names.indexOf(mentionName));
                names.remove(mentionName);
                return true;
            }

            @Override
            public void onTextCleaned() {
                // Empty input can hold no mentions, so both lists are cleared together to stay
                // aligned.
                names.clear();
                ids.clear();
            }

            @Override
            public void onSendBtnClicked(String text) {
                // Comments on the post chosen by the last adapter click (lvComment or
                // lvMainComment). The send button stays paused until doComment's onError resumes
                // it or its onNext dismisses the popup.
                doComment(list.get(operatePosition), text);
                inputPopupwindow.pauseSendBtn();
            }

            @Override
            public void onAtBtnClicked() {
                // The chosen broker returns through onActivityResult with result code 12.
                ActMyAtFriendList.startActivityWithAt(getActivity());
            }
        });
    }

    @Override
    protected void setListener() {
        // All four filter controls and the overlay background are routed to onClick. Tapping the
        // background outside the options closes the overlay.
        ivFilter.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvMineSuggest.setOnClickListener(this);
        tvTodo.setOnClickListener(this);
        llFilterLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each option handler calls doFilter, which hides the overlay, recolors the options and
        // reloads the list.
        if (v.getId() == R.id.ivFilter) {//筛选
            llFilterLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.llFilterLayout) {
            llFilterLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvAll) {
            dataType = null;
            doFilter(null);
        } else if (v.getId() == R.id.tvMineSuggest) {
            doFilter(1);
        } else if (v.getId() == R.id.tvTodo) {
            doFilter(2);
        }
    }

    /**
     * null for "all", otherwise 1 or 2; it is sent with every channel request. A value of 2 also
     * hides the publish button on the empty-list placeholder.
     */
    private Integer dataType;

    /**
     * Example: doFilter(2) sets dataType to 2, turns all three options white and highlights
     * tvTodo. The refresh then requests page 1 with dataType 2 and a loading dialog.
     */
    private void doFilter(Integer type) {
        dataType = type;
        llFilterLayout.setVisibility(View.GONE);
        tvAll.setTextColor(Color.parseColor("#FFFFFF"));
        tvMineSuggest.setTextColor(Color.parseColor("#FFFFFF"));
        tvTodo.setTextColor(Color.parseColor("#FFFFFF"));
        // null is tested first because the later comparisons unbox the Integer.
        if (type == null) {
            tvAll.setTextColor(Color.parseColor("#F5A623"));
        } else if (type == 1) {
            tvMineSuggest.setTextColor(Color.parseColor("#F5A623"));
        } else if (type == 2) {
            tvTodo.setTextColor(Color.parseColor("#F5A623"));
        }
        isFilter = true;
        getPostList(true);
    }

    @Override
    public void onLoadMore() {
        getPostList(false);
    }

    @Override
    public void onRefresh() {
        // Resets both the helper's page counter and the cursor before reloading banner, push
        // message and the first page.
        pullRefreshHelper.resetPageNum();
        lastRecordId = "";
        getExtraInfo();
        getPostList(true);

        // Posts command 519 on the EventBus so other subscribers know this list was refreshed.
        BaseResponse response = new BaseResponse<>();
        response.setCmd(519);
        EventBus.getDefault().post(response);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs the "lId" argument; it reads getArguments() without a null check.
        AbLazyLogger.d("lazyLoad=setUserVisibleHint== %s", getArguments().getInt("lId"));
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        AbLazyLogger.d("lazyLoad=lazyLoad== %s", getArguments().getInt("lId"));
        // Channels other than index 0 build their adapter and load here on their first lazy load.
        // Index 0 already loaded in initData.
        if (index != 0) {
            initAdapter();
            getPostList(true);
            getExtraInfo();
        }
    }


    /**
     * Records that command 30004 arrived while the index-0 fragment was hidden. retryLoad then
     * performs the refresh, and getChannelPostList clears the flag on every request.
     */
    boolean isChange = false;
    @Override
    public void onReceive(BaseResponse response) {
        switch (response.getCmd()) {
            // Command 514 carries a channel id as a String. Only the fragment showing that channel
            // scrolls to the top, starts the refresh animation and reloads page 1.
            case 514://频道切换刷新
                String channelIdRefresh = (String) response.getData();
                if (channelIdRefresh.equals(channelId)) {
                    mRecyclerView.scrollToPosition(0);
                    kkPullLayout.autoRefresh();
                    getPostList(true);
                }
                break;

            case 30004:
                // Only the index-0 channel reacts. It refreshes now if visible; otherwise it
                // defers via isChange until retryLoad.
                if (index == 0) {
                    if (isVisible) {
                        refreshChannel1();
                    } else {
                        isChange = true;
                    }
                }
                break;

            case 30005:
                // Re-reads the cached UI setting JSON. If the festival flag is on, the adapter's
                // flag is set and redrawn; this branch never clears the flag.
                String configStr = SharedPreferencesUtils.getInstance().getStrValue("clubUISetting", "");
                if (!TextUtils.isEmpty(configStr)) {
                    uiSetting = (UISetting) JsonParseUtils.jsonToBean(configStr, new TypeToken<UISetting>() {
                    }.getType());
                }
                if (uiSetting != null && uiSetting.isBrokerFestival()) {
                    if (adapter != null) {
                        adapter.setIs518(true);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    protected void retryLoad() {
        super.retryLoad();
        AbLazyLogger.d("lazyLoad=retryLoad== %s", getArguments().getInt("lId"));
        // Runs the refresh deferred by command 30004, and only for the index-0 channel.
        if (isChange && index == 0) {
            refreshChannel1();
        }
    }

    private void refreshChannel1() {
        // Cleared first so a later retryLoad does not refresh again.
        isChange = false;
        mRecyclerView.scrollToPosition(0);
        kkPullLayout.autoRefresh();
        getPostList(true);
    }

    /**
     * Index within a post's comment list of the comment being deleted. It is set in the adapter
     * callback and read by doDeleteComment's onNext.
     */
    private int positionNewNeed;

    private List<BannerRecordVO> bannerInfos;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String name;
        // Dispatches on resultCode, not requestCode. Each case below depends on the extras that
        // result code carries.
        switch (resultCode) {
            // Reloads only the first page of the list; banner and push message are not fetched
            // again.
            case 10:
                if (mRecyclerView != null && pullRefreshHelper != null) {
                    mRecyclerView.scrollToPosition(0);
                    //去接口数据刷新
                    pullRefreshHelper.resetPageNum();
                    getPostList(true);
                }
                break;

            case 13:
                // A valid returned position removes that post and returns. Any other position
                // falls through to the mention handling of case 12.
                int pos = data.getIntExtra("position", -1);
                if (pos >= 0 && pos < list.size()) {
                    list.remove(pos);
                    adapter.notifyDataSetChanged();
                    return;
                }
                // fall through
            case 12:
                // A mention picked from the friend list is added as prefix + broker name + " ",
                // and its id goes to ids at the same index. The input shows exactly the stored
                // text, which keeps shouldDeleteAt matching it.
                name = inputPopupwindow.getPrefix() + data.getStringExtra("tagBrokerName") + " ";
                names.add(name);
                ids.add(data.getStringExtra("tagBrokerId"));
                inputPopupwindow.appendText(name);
                break;

            case 20:
                // This local variable hides the field, so the field keeps its value. Out-of-range
                // positions and a missing post extra are ignored.
                int operatePosition = data.getIntExtra("position", -1);
                if (operatePosition < 0 || operatePosition >= list.size()) {
                    return;
                }
                PostDetailVO vo = data.getParcelableExtra("card_comment");
                ArrayList<CommentRecordVO> comments = data.getParcelableArrayListExtra("commentList");
                ArrayList<SimpleBrokerInfoVO> praiseList = data.getParcelableArrayListExtra("praiseList");
                if (vo == null) {
                    return;
                }
                // Copies comment and praise counts, praise state and both lists from the detail
                // screen onto the list entry, then redraws.
                PostRecordVO postRecordVO = list.get(operatePosition);
                postRecordVO.commentCount = vo.commentCount;
                postRecordVO.praiseCount = vo.praiseCount;
                postRecordVO.isPraise = vo.isPraise;
                postRecordVO.commentInfoList = comments;
                postRecordVO.praiseBrokerList = praiseList;
                list.set(operatePosition, postRecordVO);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private UISetting uiSetting;

    /**
     * Clicking the message bar removes it and opens the message screen with request code 1. It
     * then broadcasts command 504 with 0 through TViewWatcher and drops the stored notification.
     */
    public void initHeadView() {
        messageHeadView = LayoutInflater.from(context).inflate(R.layout.new_message_head_view, null);
        messageHeadView.setOnClickListener(v -> {
            recyclerBuild.removeHeaderView(messageHeadView);
            Intent intent = new Intent(getActivity(), ActClubMessage.class);
            // Unread counts are passed only when setUnreadMsg stored a notification that has not
            // been consumed by an earlier click.
            if (AbPreconditions.checkNotNullRetureBoolean(notifyTmp)) {
                intent.putExtra("atUnReadCount", notifyTmp.getAtUnReadCount());
                intent.putExtra("commentUnReadCount", notifyTmp.getCommentUnReadCount());
                intent.putExtra("praiseUnReadCount", notifyTmp.getPraiseUnReadCount());
            }
            startActivityForResult(intent, 1);
            BaseResponse response = new BaseResponse<>();
            response.setCmd(504);
            response.setData(0);
            TViewWatcher.newInstance().notifyAll(response);
            notifyTmp = null;
        });

        bannerView = (ConvenientBanner) LayoutInflater.from(context).inflate(R.layout.banner_header, null);
        // Banner height is rate times display width; for example, a width of 1080 px gives
        // (int)(0.42666668 × 1080) = 460 px. getBannerInfo passes the same rate to the page view
        // so pages match this container.
        float rate = 0.42666668F;
        int height = (int) (rate * ScreenUtil.getDisplayWidth());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        bannerView.setLayoutParams(params);

        footView = LayoutInflater.from(context).inflate(R.layout.list_footer, null);

        headlineLl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.club_headline_view, null);
        headlineViewFlipper = (ViewFlipper) headlineLl.findViewById(R.id.view_flipper);
        // Flips every 2500 ms, entering from the bottom and leaving at the top. setHeadlines
        // starts flipping only when there is more than one headline.
        headlineViewFlipper.setFlipInterval(2500);
        headlineViewFlipper.setInAnimation(getActivity(), R.anim.banner_bottom_in);
        headlineViewFlipper.setOutAnimation(getActivity(), R.anim.banner_top_out);
    }

    /**
     * Binds the hot-topic labels inside the given header view, with this fragment as their click
     * listener. widgetClick handles their ids.
     */
    private void initHeadView(View topic_detail_header) {
        llHotTopics = (LinearLayout) topic_detail_header.findViewById(R.id.ll_hot_topics);
        tvMoreTopic = (TextView) topic_detail_header.findViewById(R.id.tv_more_topic);


        tvFirstTopic = (TextView) topic_detail_header.findViewById(R.id.tv_hot_topic_1);
        tvSecondTopic = (TextView) topic_detail_header.findViewById(R.id.tv_hot_topic_2);
        tvThirdTopic = (TextView) topic_detail_header.findViewById(R.id.tv_hot_topic_3);
        tvForthTopic = (TextView) topic_detail_header.findViewById(R.id.tv_hot_topic_4);


        tvMoreTopic.setOnClickListener(this);
        tvFirstTopic.setOnClickListener(this);
        tvSecondTopic.setOnClickListener(this);
        tvThirdTopic.setOnClickListener(this);
        tvForthTopic.setOnClickListener(this);
    }


    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        // The "more" label opens topic search flagged isForClubMain. The four labels map to
        // hot-topic indices 0 to 3.
        if (id == R.id.tv_more_topic) {
            Intent intent = new Intent(getActivity(), ActivitySearchTopic.class);
            intent.putExtra("isForClubMain", true);
            ActivityManagerUtils.getManager().goTo(getActivity(), intent);
        } else if (id == R.id.tv_hot_topic_1) {
            goToHotTopic(0);
        } else if (id == R.id.tv_hot_topic_2) {
            goToHotTopic(1);
        } else if (id == R.id.tv_hot_topic_3) {
            goToHotTopic(2);
        } else if (id == R.id.tv_hot_topic_4) {
            goToHotTopic(3);
        }
    }

    private void goToHotTopic(int position) {
        // Ignores taps before topics arrive or beyond the list. Example: with two topics, the
        // third label (position 2) does nothing.
        if (hotTopics == null || position >= hotTopics.size()) {
            return;
        }
        Intent intent = new Intent(getActivity(), ActivityTopicDetail.class);
        intent.putExtra("isTopic", true);
        intent.putExtra("title", hotTopics.get(position).title);
        intent.putExtra("talkType", hotTopics.get(position).postGid);
        ActivityManagerUtils.getManager().goTo(getActivity(), intent);
    }

    /**
     * A null list hides the whole section. Otherwise all four labels are hidden and then one is
     * revealed per available topic, so a non-empty list of 3 shows labels one to three and hides
     * the fourth.
     */
    private void initHotTopics(List<PostTopicRecordVO> hotTopics) {
        this.hotTopics = hotTopics;
        if (hotTopics != null) {
            llHotTopics.setVisibility(View.VISIBLE);

            tvFirstTopic.setVisibility(View.GONE);
            tvSecondTopic.setVisibility(View.GONE);
            tvThirdTopic.setVisibility(View.GONE);
            tvForthTopic.setVisibility(View.GONE);

            if (hotTopics.size() >= 1) {
                tvFirstTopic.setText(getString(R.string.topic_name_format, hotTopics.get(0).title));

                tvFirstTopic.setVisibility(View.VISIBLE);
                tvSecondTopic.setVisibility(View.GONE);
                tvThirdTopic.setVisibility(View.GONE);
                tvForthTopic.setVisibility(View.GONE);
            }
            if (hotTopics.size() >= 2) {
                tvSecondTopic.setText(getString(R.string.topic_name_format, hotTopics.get(1).title));

                tvSecondTopic.setVisibility(View.VISIBLE);
                tvThirdTopic.setVisibility(View.GONE);
                tvForthTopic.setVisibility(View.GONE);
            }
            if (hotTopics.size() >= 3) {
                tvThirdTopic.setText(getString(R.string.topic_name_format, hotTopics.get(2).title));

                tvThirdTopic.setVisibility(View.VISIBLE);
                tvForthTopic.setVisibility(View.GONE);
            }
            if (hotTopics.size() >= 4) {
                tvThirdTopic.setText(getString(R.string.topic_name_format, hotTopics.get(2).title));
                tvForthTopic.setText(getString(R.string.topic_name_format, hotTopics.get(3).title));

                tvThirdTopic.setVisibility(View.VISIBLE);
                tvForthTopic.setVisibility(View.VISIBLE);
            }
        } else {
            llHotTopics.setVisibility(View.GONE);
        }
    }

    /**
     * 设置适配器
     */
    public void initAdapter() {
        // The text width comes from the display width with the value 70. isHotSelected is true for
        // any index other than 0 and 1.
        int showTextNum = ScreenUtil.getDisplayWidth(getActivity(), 70);
        boolean isHotSelected = index != 0 && index != 1;
        adapter = new PostRecyclerAdapter(context, showTextNum, isHotSelected, channelId);
        adapter.setDelegate(this);
        // Reads the cached UI setting JSON from shared preferences. The adapter's festival flag is
        // turned on when isBrokerFestival() is true.
        String configStr = SharedPreferencesUtils.getInstance().getStrValue("clubUISetting", "");
        if (!TextUtils.isEmpty(configStr)) {
            uiSetting = (UISetting) JsonParseUtils.jsonToBean(configStr, new TypeToken<UISetting>() {
            }.getType());
        }

        if (uiSetting != null && uiSetting.isBrokerFestival()) {
            adapter.setIs518(true);
        }

        // Each adapter click first stores the post position in operatePosition and then dispatches
        // on the id of the clicked view.
        adapter.setOnClickCallBackMore(new PostRecyclerAdapter.OnClickCallBackMore() {

            @Override
            public void onClickCallBackMore(int position, int positionIn, int type) {
                operatePosition = position;
                if (type == R.id.lvPraise) {
                    // Logs an analytics event with MobclickAgent, then sends a praise or cancel
                    // request depending on the post's current state.
                    MobclickAgent.onEvent(context, "A_CLUB_ZAN");
                    doPraise(position);
                } else if (type == R.id.tvDelete || type == R.id.txt_delete) {
                    doDelete(position);
                } else if (type == R.id.btnAddTopic) {
                    // Opens the publish screen with type 4 for the clicked topic, passing its
                    // postGid and formatted title, with request code 1.
                    Intent intent = new Intent(context, ActivityPublish.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("isTopic", true);
                    intent.putExtra("talkType", list.get(position).postGid);
                    intent.putExtra("title", getString(R.string.topic_name_format, list.get(position).title));
                    startActivityForResult(intent, 1);
                } else if (type == R.id.lvMainComment) {
                    // Replying to an existing comment: saves its id, author id and display name
                    // for doComment and opens the keyboard showing the target's name.
                    List<CommentRecordVO> commentInfoList = list.get(position).commentInfoList;
                    topicCommentId = commentInfoList.get(positionIn).commentId;
                    targetBrokerId = commentInfoList.get(positionIn).brokerId;
                    targetBrokerName = commentInfoList.get(positionIn).getShowName();
                    inputPopupwindow.showWithKeyboard(targetBrokerName);
                } else if (type == R.id.get_delete_comment) {
                    // The comment index must be saved before the request, because
                    // doDeleteComment's onNext removes that index.
                    positionNewNeed = positionIn;
                    //删除评论
                    doDeleteComment(list.get(position).commentInfoList.get(positionIn).commentId);
                } else if (type == R.id.lvComment) {
                    // Clearing the reply target makes doComment post a top-level comment without
                    // repliedInfo.
                    topicCommentId = "";
                    targetBrokerId = "";
                    targetBrokerName = "";
                    inputPopupwindow.showWithKeyboard(targetBrokerName);
                }
            }
        });

        // Rebuilt together with the adapter and used as a linear list. Every header and footer
        // change in this class goes through this builder.
        recyclerBuild = new RecyclerBuild(mRecyclerView).setLinerLayout(true).bindAdapter(adapter, true);

        // Inflated on each adapter build; it is added to the list only when a first-page response
        // contains hot topics.
        topic_detail_header = View.inflate(getActivity(), R.layout.topic_detail_header_main, null);
        initHeadView(topic_detail_header);
    }

    /**
     * 刷新/加载更多
     *
     * @param isRefresh
     */
    private void getPostList(boolean isRefresh) {
        // "group" uses the linked-group endpoint with groupId. Every other channel uses the
        // channel endpoint, and only index 0 passes isHotSelected as true.
        if (TextUtils.equals(channelId, "group")) {
            getClubLinkGrouList(groupId, isRefresh);
        } else if (index != 0) {
            boolean isHotSelected = false;
            getChannelPostList(isHotSelected, isRefresh);
        } else {
            boolean isHotSelected = true;
            getChannelPostList(isHotSelected, isRefresh);
        }
    }

    /**
     * 获取俱乐部列表
     *
     * @param isRefresh
     */
    private void getChannelPostList(boolean isHotSelected, boolean isRefresh) {
        // A real load makes any refresh deferred by isChange unnecessary. Refreshing the "main"
        // channel also fetches headlines and unread messages through getClubInfo.
        isChange = false;
        boolean isMainChannel = TextUtils.equals(channelId, "main");
        if (isMainChannel && isRefresh) {
            getClubInfo();
        }
        if (!isRefresh) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        // && binds tighter than ||, so the dialog shows for a refresh of an empty list or for any
        // filtered load. Example: a filter applied to a filled list still shows it.
        boolean showDialog = isRefresh && !StringUtil.isListNoNull(list) || isFilter;
        Observable<PostsResult> observable;
        if (showDialog) {
            // The channel argument is "" for "main" or index 0, otherwise channelId. The cursor is
            // "" on refresh and lastRecordId on load-more. doOnSubscribe(this) is attached only
            // when the dialog is shown.
            observable = ClubApi.getInstance().getChannelPostList(isMainChannel ? "" : index == 0 ? "" : channelId, isRefresh ? "" : StringUtil.getNotNullString(lastRecordId), dataType).doOnSubscribe(this);
        } else {
            observable = ClubApi.getInstance().getChannelPostList(isMainChannel ? "" : index == 0 ? "" : channelId, isRefresh ? "" : StringUtil.getNotNullString(lastRecordId), dataType);
        }
        // Reset right after the request is built, so only this one load counts as filtered.
        isFilter = false;
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new PostsSubscribe(showDialog ? netWorkLoading : null) {
            @Override
            public void onNext(PostsResult result) {
                ListVO data = (ListVO) result.getData();
                if (data == null) {
                    ToastUtils.showMessage(context, "无数据返回", Toast.LENGTH_LONG);
                    return;
                }
                // pageIndex is read when the response arrives; page 1 means the adapter data is
                // replaced.
                boolean list2Clear = pageIndex == 1;
                List<PostRecordVO> resultList = data.Items;
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }
                PostListExtends ext = result.getExtends();

                // The cursor advances only when the last item has a postGid; otherwise the
                // previous cursor is kept.
                if (resultList.size() > 0 && ((PostRecordVO) data.Items.get(resultList.size() - 1)).postGid != null) {
                    lastRecordId = resultList.get(data.Items.size() - 1).postGid;
                }
                // On page 1 with hot topics, a placeholder item with postType -2 is inserted at
                // hotTopicPosition, or appended if that is past the end. Example: 5 posts with
                // position 2 place it at index 2; position 9 appends it at index 5.
                if (list2Clear && ext != null && StringUtil.isListNoNull(ext.hotTopicList)) {
                    int index = ext.hotTopicPosition;
                    List<PostTopicRecordVO> hotTopics = ext.hotTopicList;
                    PostRecordVO hotTopic = new PostRecordVO();
                    hotTopic.postType = -2;
                    if (index >= resultList.size()) {
                        resultList.add(hotTopic);
                    } else {
                        resultList.add(index, hotTopic);
                    }
                    adapter.setHotTopics(hotTopics);
                    if (AbPreconditions.checkNotEmptyList(hotTopics)) {
                        // The topic header is added once, after the existing headers. Later
                        // responses only refresh its labels.
                        if (!recyclerBuild.containsHeader(topic_detail_header)) {
                            recyclerBuild.addHeadView(topic_detail_header, recyclerBuild.getHeaderSize());
                        }
                        initHotTopics(hotTopics);
                    }
                }


                boolean showEmpty = false;
                // An empty first page is replaced by a single placeholder with postType -4. Its
                // publish button is hidden when filtering by type 2, and it goes through the
                // helper's listViewNotifyDataSetChanged path.
                if (list2Clear && resultList.size() == 0) {
                    PostRecordVO topic = new PostRecordVO();
                    topic.postType = -4;
                    topic.hidePusbLishBtn = dataType != null && dataType == 2;
                    resultList.add(topic);
                    showEmpty = true;
                }
                if (adapter == null) {
                    initAdapter();
                }
                if (list2Clear) {
                    adapter.replaceAll(resultList);
                    if (showEmpty) {
                        pullRefreshHelper.listViewNotifyDataSetChanged(true, resultList, kkPullLayout);
                    } else {
                        pullRefreshHelper.notifyDataSetChanged(true, resultList, kkPullLayout);
                    }

                } else {
                    adapter.addAll(resultList);
                    pullRefreshHelper.notifyDataSetChanged(false, resultList, kkPullLayout);
                }
                // The footer appears only when a load-more returns nothing; every other response
                // removes it.
                if (!list2Clear && !StringUtil.isListNoNull(resultList)) {
                    recyclerBuild.addFootView(footView);
                } else {
                    recyclerBuild.removeFooterView(footView);
                }
                // From here on, callbacks that index by position operate on the adapter's current
                // data.
                list = adapter.getDatas();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Hands the error to the refresh helper to end the refresh or load-more state.
                pullRefreshHelper.listViewNotifyDataSetChanged(e, kkPullLayout);
            }
        });
    }

    /**
     * 获取关联群组
     *
     * @param groupId
     * @param isRefresh
     */
    private void getClubLinkGrouList(int groupId, boolean isRefresh) {
        // The request carries only groupId. pageIndex is still updated so the response replaces or
        // appends the adapter data.
        if (!isRefresh) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        boolean showDialog = isRefresh && !StringUtil.isListNoNull(list);
        Observable<KKHttpResult<ListVO<PostRecordVO>>> observable = ClubApi.getInstance().getClubLinkGrouList(groupId);

        // The loading dialog is shown only when refreshing an empty list.
        if (showDialog) {
            observable = observable.doOnSubscribe(this);
        }

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<ListVO<PostRecordVO>>(showDialog ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<ListVO<PostRecordVO>> result) {
                ListVO<PostRecordVO> data = result.getData();
                if (data == null) {
                    ToastUtils.showMessage(context, "无数据返回", Toast.LENGTH_LONG);
                    return;
                }
                boolean list2Clear = pageIndex == 1;
                List<PostRecordVO> resultList = data.Items;
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }

                if (resultList.size() > 0 && data.Items.get(resultList.size() - 1).postGid != null) {
                    lastRecordId = resultList.get(data.Items.size() - 1).postGid;
                }

                if (adapter == null) {
                    initAdapter();
                }
                if (list2Clear) {
                    adapter.replaceAll(resultList);
                    pullRefreshHelper.notifyDataSetChanged(true, resultList, kkPullLayout);
                } else {
                    adapter.addAll(resultList);
                    pullRefreshHelper.notifyDataSetChanged(false, resultList, kkPullLayout);
                }
                if (!list2Clear && !StringUtil.isListNoNull(resultList)) {
                    recyclerBuild.addFootView(footView);
                } else {
                    recyclerBuild.removeFooterView(footView);
                }
                list = adapter.getDatas();
                // After a first page, recommended friends are fetched for the adapter.
                if (list2Clear) {
                    getRecommendFriend();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, only the refresh animation is stopped; the adapter data stays as it
                // was.
                kkPullLayout.refreshComplete();
            }
        });
    }

    private ConvenientBanner bannerView;

    /**
     * getRecommendFriend requests page friendRecommendIndex + 1 and then stores the currentPage
     * the server returns. Example: 1 → requests 2; if the server reports 2, the next call requests
     * 3.
     */
    private int friendRecommendIndex = 1;

    /**
     * 获取我的好友的列表
     *
     * @param isRefresh
     */
    private void getFriendPostList(boolean isRefresh) {
        // Follows the same page, cursor, hot-topic and footer handling as getChannelPostList, but
        // uses the current broker id with the cursor always sent.
        if (!isRefresh) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        Observable<PostsResult> observable = ClubApi.getInstance().getFriendPostList(AbUserCenter.getBrokerID(), StringUtil.getNotNullString(lastRecordId));

        boolean showDialog = isRefresh && !StringUtil.isListNoNull(list);
        if (showDialog) {
            observable = observable.doOnSubscribe(this);
        }
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new PostsSubscribe(showDialog ? netWorkLoading : null) {
            @Override
            public void onNext(PostsResult result) {
                ListVO data = (ListVO) result.getData();
                if (data == null) {
                    ToastUtils.showMessage(context, "无数据返回", Toast.LENGTH_LONG);
                    return;
                }
                boolean list2Clear = pageIndex == 1;
                List<PostRecordVO> resultList = data.Items;
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }
                PostListExtends ext = result.getExtends();

                if (resultList.size() > 0 && ((PostRecordVO) data.Items.get(resultList.size() - 1)).postGid != null) {
                    lastRecordId = resultList.get(data.Items.size() - 1).postGid;
                }
                if (list2Clear && ext != null && StringUtil.isListNoNull(ext.hotTopicList)) {
                    int index = ext.hotTopicPosition;
                    List<PostTopicRecordVO> hotTopics = ext.hotTopicList;
                    PostRecordVO hotTopic = new PostRecordVO();
                    hotTopic.postType = -2;
                    if (index >= resultList.size()) {
                        resultList.add(hotTopic);
                    } else {
                        resultList.add(index, hotTopic);
                    }
                    adapter.setHotTopics(hotTopics);
                }
                if (adapter == null) {
                    initAdapter();
                }
                if (list2Clear) {
                    adapter.replaceAll(resultList);
                    pullRefreshHelper.notifyDataSetChanged(true, resultList, kkPullLayout);
                } else {
                    adapter.addAll(resultList);
                    pullRefreshHelper.notifyDataSetChanged(false, resultList, kkPullLayout);
                }
                if (!list2Clear && !StringUtil.isListNoNull(resultList)) {
                    recyclerBuild.addFootView(footView);
                } else {
                    recyclerBuild.removeFooterView(footView);
                }
                list = adapter.getDatas();
                if (list2Clear) {
                    getRecommendFriend();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                kkPullLayout.refreshComplete();
            }
        });
    }

    @Override
    public int getHeaderCount() {
        // Reported to the adapter through its header delegate. It returns 0 before initAdapter has
        // created recyclerBuild.
        return recyclerBuild != null ? recyclerBuild.getHeaderSize() : 0;
    }

    /**
     * 获取banner头部数据和推送消息
     */
    private void getExtraInfo() {
        // Skipped only for the "friend" channel; a null channelId still loads banner and push
        // message.
        if (channelId == null || !channelId.equals("friend")) {
            getBannerInfo();
            getPushMessage();
        }
    }

    private void getPushMessage() {
        Observable blog = ClubApi.getInstance().getPushMessage();
        AbRxJavaUtils.toSubscribe(blog, bindToLifecycleDestroy(), new NetSubscriber<OfficeTopPostInfoVO>(null) {
            @Override
            public void onNext(KKHttpResult<OfficeTopPostInfoVO> result) {
                // Opens the notice screen only when a post is returned with a non-zero postGid.
                if (result == null || result.getData() == null) {
                    return;
                }
                OfficeTopPostInfoVO vo = result.getData();
                if (vo == null || vo.getPostGid() == 0) {
                    return;
                }
                TopsClubNoticeActivity.start(getActivity(), vo);

            }
        });
    }

    /**
     * 获取banner数据
     */
    private void getBannerInfo() {
        boolean isGroupId = TextUtils.equals(channelId, "group");
        // The channel argument is "" for the group channel or index 0, otherwise channelId.
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().getBannerList(isGroupId || index == 0 ? "" : channelId), bindToLifecycleDestroy(), new NetSubscriber<List<BannerRecordVO>>(null) {
            @Override
            public void onNext(KKHttpResult<List<BannerRecordVO>> result) {
                bannerInfos = result.getData();
                // An empty result removes the banner. If the banner is already shown, only its
                // data is refreshed; otherwise its pages are built and it is inserted.
                if (!StringUtil.isListNoNull(bannerInfos)) {
                    recyclerBuild.removeHeaderView(bannerView);
                } else {
                    if (recyclerBuild.containsHeader(bannerView)) {
                        bannerView.setmDatas(bannerInfos);
                        bannerView.notifyDataSetChanged();
                    } else {

                        // Checked before the header is inserted, so a list that was at the top can
                        // be scrolled back to show the new banner.
                        boolean isTop = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                        float rate = 0.42666668F;
                        ClubBannerContentView view = new ClubBannerContentView(rate, AbScreenUtil.getScreenWidth());
                        bannerView.setPages(new CBViewHolderCreator<ClubBannerContentView>() {

                            @Override
                            public ClubBannerContentView createHolder() {
                                return view;
                            }
                        }, bannerInfos)
                                .setPageIndicator(new int[]{R.drawable.indicator, R.drawable.indicator_selected})
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                .setPageIndicatorAlignMarginBottom(10)
                                .startTurning(4000)
                                .setCanLoop(bannerInfos.size() > 1);
                        // The banner must be the first header. The message bar is taken out, the
                        // banner is inserted at 0, and the bar is added back (without an index)
                        // only if it was shown before.
                        boolean isMessageShowed = recyclerBuild.containsHeader(messageHeadView);
                        recyclerBuild.removeHeaderView(messageHeadView);
                        recyclerBuild.addHeadView(bannerView, 0);
                        if (isMessageShowed) {//重新加消息提醒
                            recyclerBuild.addHeadView(messageHeadView);
                        }
                        // Passes the banner pager and records to the analytics helper once, when
                        // the banner is first inserted.
                        GrowingIOUtils.growingIOBannerClub(bannerView.getViewPager(), bannerInfos);
                        if (isTop) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }
            }
        });
    }


    private LinearLayout headlineLl;
    private ViewFlipper headlineViewFlipper;


    /**
     * 头条
     *
     * @param articleList
     */
    private void setHeadlines(List<ArticleListBean> articleList) {
        // Old headlines are cleared before anything else, so an empty or null list just removes
        // the header.
        headlineViewFlipper.stopFlipping();
        headlineViewFlipper.removeAllViews();
        if (articleList == null || articleList.size() <= 0) {
            recyclerBuild.removeHeaderView(headlineLl);
            return;
        }
        headlineLl.findViewById(R.id.iv_headline_logo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String webUrl = articleList.get(0).webUrl;
                if (StringUtil.isNullOrEmpty(webUrl)) {
                    return;
                }
            }
        });

        if (articleList.size() > 0) {
            // Builds one single-line, ellipsized TextView per article as a flipper page; flipping
            // starts only when there are two or more.
            for (ArticleListBean item : articleList) {
                TextView head = new TextView(context);
                headlineViewFlipper.addView(head);
                head.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                head.setGravity(Gravity.CENTER_VERTICAL);
                head.setPadding(0, 0, 30, 0);
                head.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                head.setTextSize(14f);
                head.setTextColor(getResources().getColor(R.color.cl_666666));
                head.setText(item.title);
                head.setLines(1);
                head.setEllipsize(TextUtils.TruncateAt.END);
                head.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String webUrl = item.articleUrl;
                        if (StringUtil.isNullOrEmpty(webUrl)) {
                            return;
                        }
                    }
                });
            }
            if (articleList.size() > 1) {
                headlineViewFlipper.startFlipping();
            }
        }
        // Inserted at position 1 when the banner header is present, so it appears below the
        // banner; otherwise at 0.
        if (recyclerBuild.containsHeader(bannerView)) {
            recyclerBuild.addHeadView(headlineLl, 1);
        } else {
            recyclerBuild.addHeadView(headlineLl, 0);
        }
    }

    private View messageHeadView;
    private LatestNotify notifyTmp;

    private void setUnreadMsg(LatestNotify notify) {
        // Stores the raw value, which may be null, for the message-bar click. A null value is then
        // replaced by a new LatestNotify for the count checks below.
        this.notifyTmp = notify;
        if (notify == null) {
            notify = new LatestNotify();
        }
        // A zero count removes the bar. Otherwise the bar is added if missing and labelled; above
        // 99 the label is capped, e.g. 120 shows "99+条新消息" and 5 shows "5  条新消息".
        if (notify.getUnreadCount() == 0) {
            recyclerBuild.removeHeaderView(messageHeadView);
        } else {
            boolean isTop = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
            if (!recyclerBuild.containsHeader(messageHeadView)) {
                recyclerBuild.addHeadView(messageHeadView);
            }
            RoundStrokeImageView headView = (RoundStrokeImageView) messageHeadView.findViewById(R.id.ivHead);
            TextView tvMsgNum = (TextView) messageHeadView.findViewById(R.id.tvMsgNum);
            if (notify.getUnreadCount() > 99) {
                tvMsgNum.setText("99+条新消息");
            } else {
                tvMsgNum.setText(notify.getUnreadCount() + "  条新消息");
            }
            headView.setBackgroundResource(0);
            // Loads the avatar of the last notification's broker into the bar.
            ImageLoaderUtils.loadUserImage(notify.getLastNotify().getContent().getBrokerInfo().getHeadImageUrl(), headView);
            if (isTop) {
                mRecyclerView.scrollToPosition(0);
            }
        }
        // Every call broadcasts command 504 with the unread count through TViewWatcher, including
        // when the count is zero.
        BaseResponse response = new BaseResponse<>();
        response.setCmd(504);
        response.setData(notify.getUnreadCount());
        TViewWatcher.newInstance().notifyAll(response);
    }

    private void getRecommendFriend() {
        Observable observable = ClubApi.getInstance().getRecommendFriend(friendRecommendIndex + 1, 10);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<RecommendBrokerOut>() {
            @Override
            public void onNext(KKHttpResult<RecommendBrokerOut> result) {
                RecommendBrokerOut friends = result.getData();
                if (friends == null) {
                    return;
                }
                // Stored so the next call requests the page after the one the server reports.
                friendRecommendIndex = friends.currentPage;
                List<RecommendBrokerVO> brokers = friends.Items;
                // An empty or missing list clears the adapter's recommendations before the adapter
                // is told to redraw them.
                if (StringUtil.isListNoNull(brokers)) {
                    adapter.setRecommendFriends(brokers);
                } else {
                    adapter.setRecommendFriends(null);
                }
                adapter.notifyRecommendFriendsChanged();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false for every message, so none is consumed here.
        return false;
    }

    private void getClubInfo() {
        // Called only on refreshes of the "main" channel. Its data feeds the headline flipper and
        // the unread-message bar.
        Observable<KKHttpResult<ClubCollectVO>> observable = ClubApi.getInstance().getClubNewInfo();
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<ClubCollectVO>() {
            @Override
            public void onNext(KKHttpResult<ClubCollectVO> result) {
                ClubCollectVO data = result.getData();
                if (data == null) {
                    return;
                }
                setHeadlines(data.articleList);
                setUnreadMsg(data.lastNotify);
            }
        });
    }

    private void doPraise(final int position) {
        Map<String, String> params = new HashMap();
        boolean isPraise;
        // Nothing is sent while the list is empty. Otherwise, the current isPraise value chooses
        // the cancel endpoint or the praise endpoint.
        if (!StringUtil.isListNoNull(list)) {
            return;
        }
        isPraise = list.get(position).isPraise;
        params.put("brokerId", AbUserCenter.getBrokerID());
        params.put("postGid", list.get(position).postGid + "");
        Observable observable;
        if (isPraise) {
            observable = ClubApi.getInstance().postCancelPraise(AbJsonParseUtils.getJsonString(params));
        } else {
            observable = ClubApi.getInstance().postPraise(AbJsonParseUtils.getJsonString(params));
        }
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {
            @Override
            public void onNext(KKHttpResult<Boolean> result) {
                // Toggles the post at operatePosition. Un-praising decrements the count and
                // removes the current broker's entry; praising increments it and prepends a new
                // entry with the user's real name.
                if (list.get(operatePosition).praiseBrokerList == null) {
                    list.get(operatePosition).praiseBrokerList = new ArrayList<>();
                }
                if (list.get(operatePosition).isPraise) {
                    list.get(operatePosition).isPraise = false;
                    list.get(operatePosition).praiseCount = list.get(operatePosition).praiseCount - 1;
                    // Only the first entry whose brokerId matches the current broker is removed.
                    for (int i = 0; i < list.get(operatePosition).praiseBrokerList.size(); i++) {
                        if (list.get(operatePosition).praiseBrokerList.get(i).brokerId.equals(AbUserCenter.getBrokerID())) {
                            list.get(operatePosition).praiseBrokerList.remove(i);
                            break;
                        }
                    }
                } else {
                    list.get(operatePosition).isPraise = true;
                    list.get(operatePosition).praiseCount = list.get(operatePosition).praiseCount + 1;
                    SimpleBrokerInfoVO vo = new SimpleBrokerInfoVO();
                    vo.brokerId = AbUserCenter.getBrokerID();
                    vo.brokerName = AbUserCenter.getUser().getRealName();
                    list.get(operatePosition).praiseBrokerList.add(0, vo);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void doDelete(final int position) {
        Map<String, String> params = new HashMap();
        params.put("brokerId", AbUserCenter.getBrokerID());
        params.put("postGid", list.get(position).postGid + "");
        // Shows the loading dialog during the delete request.
        Observable<KKHttpResult<Boolean>> observable = ClubApi.getInstance().postDeletePost(AbJsonParseUtils.getJsonString(params)).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<Boolean> result) {
                // The post is removed from the list only when operatePosition is still in range.
                if (operatePosition < list.size()) {
                    list.remove(operatePosition);
                    // When the last post goes, a postType -4 placeholder is added, load-more is
                    // disabled and the footer removed, matching the empty first page in
                    // getChannelPostList.
                    if (!AbPreconditions.checkNotEmptyList(list)) {
                        PostRecordVO topic = new PostRecordVO();
                        topic.postType = -4;
                        topic.hidePusbLishBtn = dataType != null && dataType == 2;
                        list.add(topic);
                        kkPullLayout.setLoadMoreEnable(false);
                        recyclerBuild.removeFooterView(footView);
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void doComment(final PostRecordVO post, final String content) {
        Map<String, String> params = new HashMap();
        params.put("brokerId", AbUserCenter.getBrokerID());

        params.put("postGid", post.postGid + "");
        // repliedCommentId is sent only when replying to a comment.
        if (!StringUtil.isNullOrEmpty(topicCommentId)) {
            params.put("repliedCommentId", topicCommentId);
        }
        params.put("content", content);
        StringBuilder sbId = new StringBuilder();
        for (String id : ids) {
            sbId.append(id + ",");
        }
        // Ids are joined with commas and the trailing one is dropped. Example: ids ["7", "9"]
        // builds "7,9," and sends "7,9". The key is omitted when there are no mentions.
        if (ids.size() > 0) {
            params.put("atBrokerIds", sbId.substring(0, sbId.length() - 1));
        }
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postComment(AbJsonParseUtils.getJsonString(params)), bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                inputPopupwindow.resumeSendBtn();
            }

            @Override
            public void onNext(KKHttpResult<String> result) {
                // Builds the new comment locally from the sent content and the user's details,
                // using the server-returned id, instead of reloading the post.
                CommentRecordVO vo = new CommentRecordVO();
                vo.brokerId = AbUserCenter.getBrokerID();
                vo.content = content;
                vo.brokerName = AbUserCenter.getUser().getRealName();
                vo.commentId = result.getData();
                if (list.get(operatePosition).commentInfoList == null) {
                    list.get(operatePosition).commentInfoList = new ArrayList<>();
                }
                List<BrokerIdAndNameVO> atBrokers = new ArrayList<>();
                // Each mention name loses its first character, then "@" signs and surrounding
                // spaces. Example: " @Ann " becomes "@Ann " and then "Ann".
                for (int i = 0; i < ids.size(); i++) {
                    String name = names.get(i);
                    String brandName;
                    if (!StringUtil.isNull(name)
                            && names.get(i).length() > 0) {
                        brandName = names.get(i).substring(1);
                    } else {
                        brandName = "";
                    }


                    BrokerIdAndNameVO vo1 = new BrokerIdAndNameVO();
                    vo1.brokerId = ids.get(i);
                    vo1.brokerName = brandName.replace("@", "").trim();
                    atBrokers.add(vo1);
                }
                if (ids.size() > 0) {
                    vo.atBrokerList = atBrokers;

                }
                // repliedInfo is attached only for a reply, using the target saved by the
                // lvMainComment click.
                if (!StringUtil.isNullOrEmpty(topicCommentId) && !StringUtil.isNullOrEmpty(targetBrokerId)) {
                    SimpleBrokerInfoVO vo1 = new SimpleBrokerInfoVO();
                    vo1.brokerId = targetBrokerId;
                    vo1.brokerName = targetBrokerName;
                    vo.repliedInfo = vo1;
                }
                // The new comment goes first and the count rises by one. The visible list is then
                // cut to 3; for example, 5 entries lose indices 4 and 3.
                list.get(operatePosition).commentInfoList.add(0, vo);
                list.get(operatePosition).commentCount = list.get(operatePosition).commentCount + 1;
                int commentNum = 3;
                if (list.get(operatePosition).commentInfoList.size() > 3) {
                    for (int i = list.get(operatePosition).commentInfoList.size() - 1; i >= commentNum; i--) {
                        list.get(operatePosition).commentInfoList.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
                // Closing the popup ends the paused state set when the send button was pressed.
                inputPopupwindow.dismiss();
            }
        });
    }

    private void doDeleteComment(String commentId) {
        Map<String, String> params = new HashMap();
        params.put("brokerId", AbUserCenter.getBrokerID());
        params.put("commentId", commentId);
        Observable<KKHttpResult<Boolean>> observable = ClubApi.getInstance().postDeleteComment(AbJsonParseUtils.getJsonString(params)).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<Boolean> result) {
                // Removes the comment index saved in positionNewNeed from the post at
                // operatePosition and lowers its count by one.
                list.get(operatePosition).commentInfoList.remove(positionNewNeed);
                list.get(operatePosition).commentCount = list.get(operatePosition).commentCount - 1;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
