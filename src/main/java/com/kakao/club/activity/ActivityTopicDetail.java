/*
 * Shows one discussion topic: a header holding the topic's name, image, creator, participant
 * count, description and channel, and below it a paged list of posts that loads more when pulled
 * from the bottom. processLogic starts two requests: the topic detail, which fills the header and
 * reconciles the local saved-collection record, and the first post page. Later pages pass the last
 * post's postGid as a cursor. Post actions raised by PostAdapter (praise, delete, image viewer,
 * reply, comment delete) call the network and then patch the shared list in place, with pos and
 * positionNewNeed recording which post and comment they target. A bottom input bar sends comments
 * whose @-mentions are tracked in the parallel names and ids lists, and scrolling fades the top
 * bar from transparent to white.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.PostAdapter;
import com.kakao.club.dao.CollectionManager;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.PostsSubscribe;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.Collection;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.PostListExtends;
import com.kakao.club.vo.PostsResult;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.club.vo.post.PostDetailVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.club.vo.topic.PostTopicDetailVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.ExpandableTextView;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 话题详情
 */
public class ActivityTopicDetail extends ActivityAbsIPullToReView<PostRecordVO> {
    private RelativeLayout rlHead;
    private View headBottomDivider;
    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivPublish;
    private ImageView ivCollect;
    private ListView listView;
    /**
     * When true, getList's onNext drops each response before it touches the header or the list.
     */
    private boolean detailResponseFailed = false;   // 详情请求是否失败（失败后不加载话题列表）
    /**
     * Set by loadFailed. While it is true, updateHeadBar keeps the opaque header instead of
     * switching back to the transparent one. The next post page that arrives clears it and
     * restores the transparent look.
     */
    private boolean hasNoData = false;              // 详情请求失败，无数据
    /**
     * Chooses the collect icon in both header styles. checkCollected sets it from server and local
     * state, and doCollect flips it before any request is answered.
     */
    private boolean isCollected = false;      // 是否已收藏
    /**
     * Built by the first collect() call from talkTopicDetail and then reused for each later
     * collect on this screen.
     */
    private Collection saveCollection;              // 缓存需要收藏的话题详情

    /**
     * After each page, getList re-points this to adapter.getList(), so the position values passed
     * by the adapter callbacks index the same rows the adapter draws.
     */
    private List<PostRecordVO> list = new ArrayList<>();

    @Override
    public void requestData() {
        // Reloads posts without the loading overlay. page keeps its current value, and
        // onActivityResult sets it to 1 first when a full reload is wanted.
        getList(false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_topic_detail);
    }

    /**
     * postGid of the last post received. getList sends it as the cursor for every page after the
     * first and sends an empty string for page 1.
     */
    private String lastRecordId = "";

    @Override
    protected void initView() {
        rlHead = (RelativeLayout) findViewById(R.id.rl_head);
        headBottomDivider = findViewById(R.id.head_bottom_divider);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivPublish = (ImageView) findViewById(R.id.iv_publish);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);

        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // The inner ListView receives the header view, the adapter and the scroll listener.
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 只能上拉加载
        etSendMessage = (EditText) findViewById(R.id.et_sendmessage);
        btn_send = (Button) findViewById(R.id.btn_send);
        viewEmoji = findViewById(R.id.ll_facechoose);

        // Registering a listener makes the bar clickable, so taps on it stop there instead of
        // reaching the list behind it. The body only reports the click to VdsAgent.
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        isHeadView(true);
        // Needs listView to be assigned above, because the header is added to it.
        initHeadView();
    }

    /**
     * 初始化话题顶部详情View
     */
    private void initHeadView() {
        headView = inflater.inflate(R.layout.main_topic_head, null);

        llScrollTab = (LinearLayout) headView.findViewById(R.id.ll_scroll_tab);
        llHotTopics = (LinearLayout) headView.findViewById(R.id.ll_hot_topics);
        tvMoreTopic = (TextView) headView.findViewById(R.id.tv_more_topic);
        tvFirstTopic = (TextView) headView.findViewById(R.id.tv_hot_topic_1);
        tvSecondTopic = (TextView) headView.findViewById(R.id.tv_hot_topic_2);
        tvThirdTopic = (TextView) headView.findViewById(R.id.tv_hot_topic_3);
        tvForthTopic = (TextView) headView.findViewById(R.id.tv_hot_topic_4);

        tvTopicName = (TextView) headView.findViewById(R.id.tv_name);
        tvCreatorName = (TextView) headView.findViewById(R.id.tv_creator);
        ivTopic = (ImageView) headView.findViewById(R.id.iv_topic_image);
        txt_takein_num = (TextView) headView.findViewById(R.id.txt_takein_num);
        tvTalkTopicContent = (ExpandableTextView) headView.findViewById(R.id.tvTalkTopicContent);
        rlChannel = (RelativeLayout) headView.findViewById(R.id.rl_channel);
        tvChannelName = (TextView) headView.findViewById(R.id.tv_channel_name);

        // The header becomes the list's first row and scrolls with the posts, so tvTopicName's
        // screen position changes as the user scrolls; updateHeadBar compares that position
        // against begin.
        listView.addHeaderView(headView);


    }

    private View headView;
    private LinearLayout llScrollTab; // 话题列表+搜索标签行
    private LinearLayout llHotTopics; // 热门话题
    private TextView tvMoreTopic;     // 话题列表
    private TextView tvFirstTopic;
    private TextView tvSecondTopic;
    private TextView tvThirdTopic;
    private TextView tvForthTopic;

    private TextView tvTopicName;     // 话题名称
    private TextView tvCreatorName;   // 创建人名称
    ImageView ivTopic;         // 话题图片

    TextView txt_takein_num;   // 已参与人数
    ExpandableTextView tvTalkTopicContent;
    RelativeLayout rlChannel;       // 所属频道
    TextView tvChannelName;         // 所属频道名称


    /**
     * Shared by top-level comments and by replies to a comment. The hint shows which mode is
     * active, and topicCommentId decides what doComment sends.
     */
    EditText etSendMessage;
    Button btn_send;// 输入框，发送按钮
    private View viewEmoji;         // 表情面板

    /**
     * 从上一个页面传递过来的话题名称
     */
    private String title;
    /**
     * postGid of the loaded topic, assigned in initHeadData. It keys the local collection record
     * and the collect and cancel requests.
     */
    private String topicId;
    /**
     * Stays null until getTopicDetail receives data. doCollect and both publish paths check it
     * before reading columnInfo or other fields.
     */
    private PostTopicDetailVO talkTopicDetail;

    @Override
    protected void initData() {
        // talkType identifies the topic. It is used for the detail request, for the post pages and
        // for matching the 516 broadcast in onReceive. title is shown until the detail response
        // replaces it.
        isTopic = getIntent().getBooleanExtra("isTopic", false);
        talkType = getIntent().getStringExtra("talkType");
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }

        tvTopicName.setText(title);

        int cutPx = ScreenUtil.getDisplayWidth(ActivityTopicDetail.this, 70);
        adapter = new PostAdapter(context, cutPx, AbUserCenter.getBrokerID());
        ((PostAdapter) adapter).setIsTopicPosts(true);
        listView.setAdapter(adapter);
        pageNum = ConfigMe.pageSizeSmall;
        ((PostAdapter) adapter).setOnClickCallBackMore(new PostAdapter.OnClickCallBackMore() {

            @Override
            public void onClickCallBackMore(int position, int positionNewNeed, int resId) {
                pos = position;
                // pos is stored for every action; the response handlers of delete and comment read
                // pos when the response arrives, not their position argument.
                if (resId == R.id.lvPraise) {// 点赞
                    doPraise(position);
                } else if (resId == R.id.txt_delete) {// 删除我的动态
                    doDelete(position);
                } else if (resId == R.id.ivPhotoFirst) {/* 查看大图 */
                    // Opens the viewer on the first image and passes every image URL of the post.
                    // A post whose imageList is null opens nothing.
                    Intent intent = new Intent(context, ActivityBigPic.class);
                    ArrayList<String> imgsUrl = new ArrayList<>();
                    if (list.get(position).imageList == null)
                        return;
                    for (ImageVO ivRes : list.get(position).imageList) {
                        imgsUrl.add(ivRes.imageUrl);
                    }
                    intent.putStringArrayListExtra("imgsUrl", imgsUrl);
                    intent.putExtra("whichPhoto", 0);
                    intent.putExtra("needSend", true);
                    intent.putExtra("postId", list.get(position).postGid);
                    startActivity(intent);
                } else if (resId == R.id.btnAddTopic) {// 添加话题
                    // 发布页
                    Intent intent = new Intent(context, ActivityPublish.class);
                    // Same launch as the publish buttons in onClick, with two differences:
                    // columnId is sent only when it is non-null, and whichFrom is not set. The
                    // result comes back through onActivityResult with request code 1.
                    intent.putExtra("type", 4);
                    intent.putExtra("isTopic", isTopic);
                    intent.putExtra("talkType", talkType);
                    intent.putExtra("title", getString(R.string.topic_name_format, title));
                    if(talkTopicDetail != null && talkTopicDetail.columnInfo != null && talkTopicDetail.columnInfo.columnId != null) {
                        intent.putExtra("columnId", talkTopicDetail.columnInfo.columnId);
                    }
                    startActivityForResult(intent, 1);
                } else if (resId == R.id.lvMainComment) {
                    // Reply to one comment. Its commentId becomes the repliedCommentId that
                    // doComment sends, and the broker id and name are kept so the local comment
                    // record can show whom it answers.
                    List<CommentRecordVO> list1 = list.get(position).commentInfoList;
                    topicCommentId = list1.get(positionNewNeed).commentId;
                    targetBrokerId = list1.get(positionNewNeed).brokerId;
                    targetBrokerName = list1.get(positionNewNeed).getShowName();

                    // For a comment by X, the hint reads "回复 X:".
                    etSendMessage.setHint("回复 " + targetBrokerName + ":");
                    showRvKeyBoard(true);
                    etSendMessage.requestFocus();

                    ((Activity) context).getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    // 收起表情面板
                    findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                    // The emoji panel is hidden whenever the keyboard is opened, so the two do not
                    // show together.
                    viewEmoji.setVisibility(View.GONE);
                    PublicUtils.KeyBoardOpen(ActivityTopicDetail.this, etSendMessage);
                } else if (resId == R.id.get_delete_comment) {// 删除这个回复
                    // Kept for doDeleteComment, which takes it with pos when the request starts.
                    ActivityTopicDetail.this.positionNewNeed = positionNewNeed;
                    if (list.get(position) == null
                            || list.get(position).commentInfoList == null
                            || list.get(position).commentInfoList.get(positionNewNeed) == null)
                        return;

                    // positionNewNeed was stored above before this call, because doDeleteComment
                    // reads it as a field rather than as a parameter.
                    doDeleteComment(list.get(position).commentInfoList.get(positionNewNeed).commentId);

                } else if (resId == R.id.lvComment) {
                    // Top-level comment on post pos. Clearing topicCommentId and targetBrokerId
                    // makes doComment leave out repliedCommentId and attach no repliedInfo.
                    etSendMessage.setHint(R.string.club_comment_detail_edit_hint);
                    topicCommentId = "";
                    targetBrokerId = "";
                    targetBrokerName = "";
                    findViewById(R.id.rvKeyBoard).setVisibility(View.VISIBLE);
                    etSendMessage.requestFocus();
                    ((Activity) context).getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    PublicUtils.KeyBoardOpen((Activity) context, etSendMessage);
                    // 收起表情面板
                    findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                    viewEmoji.setVisibility(View.GONE);
                    PublicUtils.KeyBoardOpen(ActivityTopicDetail.this, etSendMessage);
                }
            }
        });
        // Both send-button text colors are read once here and reused on every text change.
        color_white = getResources().getColor(R.color.color_white);
        black9 = getResources().getColor(R.color.black9);
        // 监听输入框
        TextWatcher mTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button becomes active only when the trimmed text is non-empty; for
                // example, "   " keeps it disabled.
                if (etSendMessage.getText().toString().trim().length() > 0) {
                    btn_send.setClickable(true);
                    btn_send.setTextColor(color_white);
                    btn_send.setBackgroundResource(R.drawable.btn_comment_sent_active);
                } else {
                    btn_send.setClickable(false);
                    btn_send.setTextColor(black9);
                    btn_send.setBackgroundResource(R.drawable.btn_comment_sent);
                }
                // Emptying the box drops every tracked mention, so an @ tag the user cleared is
                // not sent later as an atBrokerId.
                if (etSendMessage.getText().length() == 0) {
                    names.clear();
                    ids.clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etSendMessage.addTextChangedListener(mTextWatcher);
        etSendMessage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key-down DEL is inspected. Deleting at the end of a tracked @ mention
                // removes the whole tag and its broker id in one press.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 判断是否为删除键
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        int selectionStart = etSendMessage.getSelectionStart();
                        if (selectionStart >= 0) {
                            String text = etSendMessage.getText().toString()
                                    .substring(0, selectionStart);
                            // Example: text "hi @Bob " with the cursor at 8 gives i = 3 and name
                            // "@Bob ". If names holds " @Bob ", name becomes " @Bob " and i
                            // becomes 2.
                            int i = text.lastIndexOf("@");
                            if (i >= 0) {
                                String name = text.substring(i, selectionStart);
                                if (names.contains(" " + name)) {
                                    name = " " + name;
                                    i--;
                                } else if (!names.contains(name)) {
                                    // The text after the last @ is not a whole tracked tag (for
                                    // example, the cursor sits inside "@Bo"), so normal
                                    // one-character deletion happens.
                                    return false;
                                }
                                // The index is read before names.remove so that ids, which is kept
                                // parallel to names, loses the matching entry.
                                ids.remove(names.indexOf(name));
                                names.remove(name);
                                // This deletes from i + 1 to the cursor, and returning false then
                                // lets the default DEL remove the character at i. In the " @Bob "
                                // example, "@Bob " is cut first and the default press then removes
                                // the leading space.
                                etSendMessage.getText().delete(i + 1, selectionStart);

                            }
                        }
                    }
                    return false;

                } else {
                    // Non-down events for any key, such as key-up, are consumed here.
                    return true;
                }

            }
        });
        etSendMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.KeyBoardOpen((Activity) context, etSendMessage);
                // 收起表情面板
                findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                viewEmoji.setVisibility(View.GONE);
                // Returning false lets the EditText still handle the touch, for example to place
                // the cursor and take focus.
                return false;
            }
        });
    }

    List<String> names = new ArrayList<String>();
    List<String> ids = new ArrayList<String>();
    int color_white, black9;
    /**
     * An empty value means a top-level comment on the post. Otherwise it holds the id of the
     * comment being replied to.
     */
    String topicCommentId = "";
    String targetBrokerId = "";
    String targetBrokerName = "";
    /**
     * Forwarded unchanged to the publish page.
     */
    boolean isTopic;
    private String talkType;

    @Override
    protected void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_publish).setOnClickListener(this);
        findViewById(R.id.iv_collect).setOnClickListener(this);
        findViewById(R.id.iv_at).setOnClickListener(this);
        findViewById(R.id.rvKeyBoard).setOnClickListener(this);
        findViewById(R.id.btnPublish).setOnClickListener(this);
        tvMoreTopic.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        // Disabled until the TextWatcher sees non-blank text.
        btn_send.setClickable(false);
        tvFirstTopic.setOnClickListener(this);
        tvSecondTopic.setOnClickListener(this);
        tvThirdTopic.setOnClickListener(this);
        tvForthTopic.setOnClickListener(this);

        // The header bar is recomputed both during scrolling and once scrolling comes to rest.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    updateHeadBar();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                updateHeadBar();
            }
        });
    }

    @Override
    protected void processLogic() {
        // The detail and the first page are requested at the same time, with no order between
        // their responses. Only the list request shows the loading overlay.
        getTopicDetail();
        getList(true);
    }


    @Override
    public void onReceive(BaseResponse baseResponse) {
        // Only command 516 whose message equals this screen's talkType reloads the posts. 505 and
        // any other command are ignored.
        int cmd = baseResponse.getCmd();
        if (505 != cmd) {
            if (516 == cmd) {
                if (baseResponse.getMessage().equals(talkType)) {
                    getList(false);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // begin is measured once, on the first focus gain, after layout has given rlHead its
        // position and height. Example: a bar at y 0 with height 150 gives begin 150.
        if (hasFocus && begin == 0) {
            int[] location = new int[2];
            rlHead.getLocationOnScreen(location);
            begin = location[1] + rlHead.getHeight();
        }
    }

    private int begin = 0;
    int pos;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, not requestCode, so the child page's result code selects
        // the action.
        switch (resultCode) {
            case 10:
                // Result 10 scrolls back to the top and reloads from page 1.
                listView.setSelection(0);
                page = 1;
                requestData();
                break;
            case 13:
                // Result 13 removes the row the child page reports; a missing extra defaults to 0,
                // and an index outside the list is ignored.
                int position = data.getIntExtra("position", 0);// 要删除数据的position
                if (position < 0 || position >= list.size())
                    break;
                list.remove(position);
                adapter.notifyDataSetChanged();
                break;
            case 20:
                int position1 = data.getIntExtra("position", 0);// 要替换数据的position
                if (position1 < 0 || position1 >= list.size())
                    break;
                // Result 20 copies the counts, praise flag, comment list and praiser list from the
                // comment page into the existing row.
                PostDetailVO data2 = data.getParcelableExtra("card_comment");// 评论页返回可能修改过的数据
                ArrayList<CommentRecordVO> commentList = data
                        .getParcelableArrayListExtra("commentList");
                ArrayList<SimpleBrokerInfoVO> praiseList = data
                        .getParcelableArrayListExtra("praiseList");
                // With no card_comment extra, the method returns here without calling
                // super.onActivityResult.
                if (data2 == null)
                    return;
                PostRecordVO newRecord = list.get(position1);
                newRecord.commentCount = data2.commentCount;
                newRecord.praiseCount = data2.praiseCount;
                newRecord.isPraise = data2.isPraise;
                newRecord.commentInfoList = commentList;
                newRecord.praiseBrokerList = praiseList;
                list.set(position1, newRecord);
                adapter.notifyDataSetChanged();
                break;
            case 12:
                // Result 12 inserts a picked @ mention at the cursor. " @" is used unless the
                // character before the cursor is a space. Example: "hi" with the cursor at 2
                // becomes "hi @Bob ", and "hi " becomes "hi @Bob ". At position 0, " @" is still
                // used.
                int selectionStart = etSendMessage.getSelectionStart();
                String str = " @";
                if (etSendMessage.getSelectionStart() != 0
                        && (selectionStart <= 0 || etSendMessage.getText().charAt(
                        selectionStart - 1) == ' ')) {
                    str = "@";
                }
                // The exact inserted text is stored, so doComment's contains check and the DEL
                // handler can match it later.
                names.add(str + data.getStringExtra("tagBrokerName") + " ");
                ids.add(data.getStringExtra("tagBrokerId"));
                int curCarsor = etSendMessage.getSelectionStart();
                etSendMessage.getText().insert(curCarsor,
                        str + data.getStringExtra("tagBrokerName") + " ");
                if (viewEmoji.getVisibility() == View.GONE) {
                    PublicUtils.KeyBoardOpenAgain(ActivityTopicDetail.this);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setBaseListener() {
        super.setBaseListener();
    }

    // 详情数据请求失败
    private void loadFailed(String msg) {
        // Switches the top bar to its opaque white style with dark icons, hides publish and
        // collect, and shows the load error. Because hasNoData is set, updateHeadBar will not turn
        // the bar transparent again.
        hasNoData = true;
        loadingLayout.setDefault(defaultImg, msg);
        rlHead.setBackgroundColor(Color.WHITE);
        ivBack.setImageResource(R.drawable.ico_back);
        ivPublish.setImageResource(R.drawable.btn_publish);
        ivCollect.setImageResource(isCollected ? R.drawable.collected : R.drawable.collection);
        ivPublish.setVisibility(View.GONE);
        ivCollect.setVisibility(View.GONE);
        headBottomDivider.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    // 头部数显示
    public void initHeadData(PostTopicDetailVO data) {
        // topicId must be assigned before checkCollected, which uses it as the collection key.
        topicId = data.postGid;
        checkCollected();
        if (StringUtil.isNull(title)) title = "";
        // The title from the detail response replaces the one passed by the intent. This value is
        // also used for the white bar's title and the publish title.
        title = data.title;
        tvTopicName.setText(title);

        if (data.ownerInfo != null) {
            tvCreatorName.setText(getString(R.string.topic_creator, data.ownerInfo.getShowName()));
        }

        String url = null;
        if (data.detailImage != null) {
            url = data.detailImage.imageUrl;
        }

        // When the topic has no detailImage, an empty string is loaded; xg_default serves as both
        // placeholder and error image.
        Glide.with(BaseLibConfig.getContext())
                .load(StringUtil.getNotNullString(url))
                .placeholder(R.drawable.xg_default)
                .error(R.drawable.xg_default)
                .fitCenter()
                .into(ivTopic);

        // postCount fills the participant text.
        txt_takein_num.setText(getString(R.string.people_have_participated, data.postCount));
        if (StringUtil.isNullOrEmpty(data.content)) {
            tvTalkTopicContent.setVisibility(View.GONE);
        } else {
            tvTalkTopicContent.setVisibility(View.VISIBLE);
            tvTalkTopicContent.setText(FaceConversionUtil.getFaceOnlyText(this, data.content));
        }
        mState = SPREAD_STATE;
        // The channel row shows only when columnInfo exists and its title is non-empty.
        if(data.columnInfo != null && !StringUtil.isNullOrEmpty(data.columnInfo.title)) {
            rlChannel.setVisibility(View.VISIBLE);
            tvChannelName.setText(data.columnInfo.title);
        } else {
            rlChannel.setVisibility(View.GONE);
        }
    }

    /**
     * rvKeyBoard is the bottom input bar shared by comments and replies.
     */
    private void showRvKeyBoard(boolean isShow) {
        if (isShow) {
            findViewById(R.id.rvKeyBoard).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rvKeyBoard).setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rvMessage:
                startActivityForResult(new Intent(ActivityTopicDetail.this, ActClubMessage.class), 1);
                break;
            case R.id.btnPublish:
            // Both the bottom publish button and the header publish icon open the publish page for
            // this topic. columnId is put whenever columnInfo exists, even if its columnId is
            // null.
            case R.id.iv_publish:
                MobclickAgent.onEvent(context, "A_CLUB_LBHT");
                // 发布页
                Intent intent = new Intent(context, ActivityPublish.class);
                intent.putExtra("type", 4);
                intent.putExtra("isTopic", isTopic);
                intent.putExtra("talkType", talkType);
                if(talkTopicDetail != null && talkTopicDetail.columnInfo != null) {
                    intent.putExtra("columnId", talkTopicDetail.columnInfo.columnId);
                }
                intent.putExtra("whichFrom", 1);
                intent.putExtra("title", getString(R.string.topic_name_format, title));
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_back:
                // Clears and hides the input bar and the keyboard before closing the page.
                findViewById(R.id.rvKeyBoard).setVisibility(View.GONE);
                etSendMessage.setText("");
                etSendMessage.setHint(R.string.club_comment_detail_edit_hint);
                PublicUtils.KeyBoardHiddent(ActivityTopicDetail.this);
                finish();
                break;
            case R.id.iv_at:
                ActMyAtFriendList.startActivityWithAt(ActivityTopicDetail.this);
                break;
            case R.id.btn_send:
                btn_send.setClickable(false);
                // The comment goes to list.get(pos), the post last touched through an adapter
                // callback. The button is disabled until the TextWatcher re-enables it.
                doComment(list.get(pos));
                break;
            // A tap on the input bar's own area closes it and resets the hint; the typed text is
            // kept.
            case R.id.rvKeyBoard:
                findViewById(R.id.rvKeyBoard).setVisibility(View.GONE);
                etSendMessage.setHint(R.string.club_comment_detail_edit_hint);
                PublicUtils.KeyBoardHiddent(ActivityTopicDetail.this);
                break;
            case R.id.tv_more_topic:
                goToTopicList();
                break;
            case R.id.tv_hot_topic_1:
                // Each hot-topic chip maps to the same index in hotTopics; goToHotTopic ignores
                // indexes past the end.
                goToHotTopic(0);
                break;
            case R.id.tv_hot_topic_2:
                goToHotTopic(1);
                break;
            case R.id.tv_hot_topic_3:
                goToHotTopic(2);
                break;
            case R.id.tv_hot_topic_4:
                goToHotTopic(3);
                break;
            case R.id.iv_collect:
                doCollect();
                break;
            default:
                break;
        }
    }

    private void doCollect() {
        // Without a loaded detail nothing happens; collect() reads talkTopicDetail's fields
        // directly.
        if (talkTopicDetail == null) return;
        // The icon and toast switch at once, before the local store and server calls run.
        isCollected = !isCollected;
        updateHeadBar();
        showCollectToast(isCollected);
        if (isCollected) {
            collect();
        } else {
            cancelCollect();
        }
    }

    // 获取话题详情
    private void getTopicDetail() {
        // Fetches the topic detail for talkType. The subscription is bound to the destroy
        // lifecycle, so it stops when the page is destroyed.
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().getTopicDetail(AbUserCenter.getBrokerID(), talkType),
                bindToLifecycleDestroy(), new NetSubscriber<PostTopicDetailVO>() {
                    @Override
                    public void onNext(KKHttpResult<PostTopicDetailVO> data) {
                        // A non-zero code switches the page to the failure view, but the payload
                        // is still read below.
                        if (data.getCode() != 0) {
                            loadFailed(data.getMessage());
                        }
                        talkTopicDetail = data.getData();
                        // With no detail or no postGid the page closes, since topicId and the
                        // header depend on them.
                        if (talkTopicDetail == null || talkTopicDetail.postGid == null) {
                            finish();
                            return;
                        }
                        initHeadData(talkTopicDetail);
                    }
                });
    }

    // 获取话题的消息列表
    private void getList(final boolean isShowLoading) {
        // Page 1 sends an empty cursor. Any other page sends lastRecordId; for example, after a
        // first page whose last post is P, page 2 asks for posts after P.
        Observable doOnSubscribeObservable = ClubApi.getInstance().getTopicPosts(talkType, page != 1 ? StringUtil.getNotNullString(lastRecordId) : "");
        // The loading view is passed only for the initial load. Reloads and load-more run
        // silently.
        PostsSubscribe subscriber = new PostsSubscribe(isShowLoading? netWorkLoading : null) {
            @Override
            public void onNext(PostsResult data) {
                if (detailResponseFailed) return;

                // The first post page after a failed detail load undoes loadFailed's opaque header
                // and restores the transparent style with white icons.
                if (hasNoData) {
                    hasNoData = false;
                    rlHead.setBackgroundColor(getResources().getColor(R.color.transparent));
                    ivBack.setImageResource(R.drawable.ico_back_white);
                    ivPublish.setImageResource(R.drawable.btn_publish_white);
                    ivCollect.setImageResource(isCollected ? R.drawable.collected_white : R.drawable.collection_white);
                    headBottomDivider.setVisibility(View.GONE);
                    tvTitle.setText("");
                }

                ListVO<PostRecordVO> listVO = data.getData();
                // A response without data shows a toast and leaves the list and cursor unchanged.
                if (listVO == null) {
                    ToastUtils.showMessage(ActivityTopicDetail.this, "无数据返回", 1);
                    return;
                }
                List<PostRecordVO> result = listVO.Items;

                // Hot topics come with the first page only.
                if (page == 1) {
                    initHotTopics(data);
                }

                listViewNotifyDataSetChangedV2(result);
                // The cursor advances only when the page is non-empty and its last post has a
                // postGid; otherwise the next request repeats the old cursor.
                if (StringUtil.isListNoNull(listVO.Items)) {
                    if (listVO.Items.get(listVO.Items.size() - 1).postGid != null) {
                        lastRecordId = listVO.Items.get(listVO.Items.size() - 1).postGid;
                    }
                }
                list = adapter.getList();
                // The empty-state view tracks the adapter's row count after each page.
                findViewById(R.id.lvNoData).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        };

        // doOnSubscribe(this) is attached only when the loading view is shown.
        AbRxJavaUtils.toSubscribe(isShowLoading? doOnSubscribeObservable.doOnSubscribe(this): doOnSubscribeObservable,
                bindToLifecycleDestroy(), subscriber);
    }


    // 点赞 (position 当前点赞的item在数据中列表的位置)
    private void doPraise(final int position) {
        final Map<String, String> map = new HashMap<>();
        // An empty or null list ends here before any index is read.
        if (!StringUtil.isListNoNull(list)) return;
        boolean hasPraised = list.get(position).isPraise;
        map.put("brokerId", AbUserCenter.getBrokerID());
        map.put("postGid", "" + list.get(position).postGid);
        // The request is chosen from the praise state at tap time: a cancel if already praised,
        // otherwise a praise.
        Observable observable = hasPraised?
                ClubApi.getInstance().postCancelPraise(AbJsonParseUtils.getJsonString(map)):
                ClubApi.getInstance().postPraise(AbJsonParseUtils.getJsonString(map));
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new
                NetSubscriber<Boolean>() {
                    @Override
                    public void onNext(KKHttpResult<Boolean> data) {
                        if (list.get(position).praiseBrokerList == null) {
                            list.get(position).praiseBrokerList = new ArrayList<>();
                        }
                        // The toggle reads isPraise again when the response arrives and flips it,
                        // adjusting praiseCount by one in the same direction.
                        if (list.get(position).isPraise) {
                            list.get(position).isPraise = false;// 取消点赞
                            list.get(position).praiseCount = list.get(position).praiseCount - 1;
                            // Only the first praiser entry with the current broker id is removed.
                            for (int i = 0; i < list.get(position).praiseBrokerList.size(); i++) {
                                if (list
                                        .get(position).praiseBrokerList.get(i).brokerId
                                        .equals(AbUserCenter.getBrokerID())) {
                                    list.get(position).praiseBrokerList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            list.get(position).isPraise = true;
                            list.get(position).praiseCount = list.get(position).praiseCount + 1;
                            SimpleBrokerInfoVO praiseBrokerVO = new SimpleBrokerInfoVO();
                            praiseBrokerVO.brokerId = AbUserCenter.getBrokerID();
                            praiseBrokerVO.brokerName = AbUserCenter.getUser().getRealName();
                            // The new praiser goes to the front, so the adapter shows the current
                            // user first.
                            list.get(position).praiseBrokerList.add(0, praiseBrokerVO);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    // 删除
    private void doDelete(int position) {
        // The request uses position, but onNext removes the row at pos, which holds the same value
        // when the delete came from the adapter callback.
        final Map<String, String> map = new HashMap<>();
        map.put("brokerId", AbUserCenter.getBrokerID());
        map.put("postGid", "" + list.get(position).postGid);
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postDeletePost(AbJsonParseUtils.getJsonString(map)).doOnSubscribe(ActivityTopicDetail.this),
                bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<String> data) {
                        if (pos < list.size()) {
                            list.remove(pos);
                            adapter.notifyDataSetChanged();
                            // The footer is removed after a delete, and the empty view shows once
                            // the last post is gone.
                            listView.removeFooterView(footView);
                            if (list.size() == 0)
                                findViewById(R.id.lvNoData).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    // 评论
    private void doComment(PostRecordVO cr) {
        // Builds the request from the box text, the reply target in topicCommentId and the
        // mentions still present in the text. On success it prepends a local copy to the post's
        // comments.
        final Map<String, String> map = new HashMap<>();
        map.put("brokerId", AbUserCenter.getBrokerID());
        map.put("postGid", "" + cr.postGid);
        if (!StringUtil.isNullOrEmpty(topicCommentId)) {
            map.put("repliedCommentId", topicCommentId);
        }
        map.put("content", etSendMessage.getText().toString().trim());

        // 检查at列表
        for (int i = 0; i < names.size(); i++) {
            // Mentions whose tag text no longer appears in the box are dropped from both lists.
            // i-- makes the loop recheck the entry that shifted into slot i.
            if (!etSendMessage.getText().toString().contains(names.get(i))) {
                names.remove(names.get(i));
                ids.remove(i);
                i--;
            }
        }
        // Example: ids ["a", "b"] build "a,b," and the substring below trims it to "a,b". With no
        // ids, atBrokerIds is not sent.
        StringBuffer atBrokerIdSB = new StringBuffer();
        for (String brokerId : ids) {
            atBrokerIdSB = atBrokerIdSB.append(brokerId).append(",");
        }
        if (ids.size() > 0) {
            String atBrokerIds = atBrokerIdSB.substring(0, atBrokerIdSB.length() - 1);
            map.put("atBrokerIds", atBrokerIds);// 需要at人的id
        }
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postComment(AbJsonParseUtils.getJsonString(map)).doOnSubscribe(ActivityTopicDetail.this), bindToLifecycleDestroy(),
                new NetSubscriber<String>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<String> data) {
                        // The local record mirrors what was sent. The server's data becomes its
                        // commentId, so it can be deleted later without reloading.
                        CommentRecordVO cr = new CommentRecordVO();

                        cr.brokerId = AbUserCenter.getBrokerID();
                        // The box is read before it is cleared at the end of this handler, so the
                        // content matches what was sent.
                        cr.content = etSendMessage.getText().toString().trim();
                        cr.brokerName = AbUserCenter.getUser().getRealName();
                        cr.commentId = data.getData();
                        if (list.get(pos).commentInfoList == null) {
                            list.get(pos).commentInfoList = new ArrayList<>();
                        }
                        List<BrokerIdAndNameVO> atList = new ArrayList<>();

                        for (int i = 0; i < ids.size(); i++) {
                            String str = "";
                            if (!StringUtil.isNull(names.get(i))
                                    && names.get(i).length() > 0) {
                                // A stored tag such as " @Bob " or "@Bob " loses its first
                                // character, then the "@" and the spaces, leaving "Bob" as the
                                // display name.
                                str = names.get(i).substring(1);
                            }
                            BrokerIdAndNameVO b = new BrokerIdAndNameVO();
                            b.brokerId = ids.get(i);
                            b.brokerName = str.replace("@", "").trim();
                            atList.add(b);
                        }
                        if (ids.size() > 0) {
                            cr.atBrokerList = atList;
                        }

                        // repliedInfo is attached only for replies, meaning both a comment id and
                        // a target broker were set by the reply action.
                        if (!StringUtil.isNullOrEmpty(topicCommentId)
                                && !StringUtil.isNullOrEmpty(targetBrokerId)) {
                            SimpleBrokerInfoVO repliedInfo = new SimpleBrokerInfoVO();
                            repliedInfo.brokerId = targetBrokerId;
                            repliedInfo.brokerName = targetBrokerName;
                            cr.repliedInfo = repliedInfo;
                        }
                        // The newest comment goes first and commentCount grows by one, even though
                        // the list is then cut.
                        list.get(pos).commentInfoList.add(0, cr);
                        list.get(pos).commentCount = list.get(pos).commentCount + 1;
                        // 只显示3条评论
                        if (list.get(pos).commentInfoList.size() > 3) {
                            // Only the first three comments are kept in the row. For example, 4
                            // entries lose index 3 and commentCount still counts all of them.
                            for (int i = list.get(pos).commentInfoList.size() - 1; i >= 3; i--) {
                                list.get(pos).commentInfoList.remove(i);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Resets the input to the top-level comment state and closes the bar and
                        // keyboard.
                        etSendMessage.setText("");
                        etSendMessage.setHint(R.string.club_comment_detail_edit_hint);
                        showRvKeyBoard(false);
                        PublicUtils.KeyBoardHiddent(ActivityTopicDetail.this);
                    }
                });
    }

    // 删除回复（pos为当前点击的item在列表中的位置，positionNewNeed为回复的位置）
    int positionNewNeed;

    private void doDeleteComment(final String commentId) {
        Map<String, String> map = new HashMap<>();
        map.put("brokerId", AbUserCenter.getBrokerID());
        map.put("commentId", String.valueOf(commentId));
        // The post and comment indexes are copied when the request starts, so a later tap that
        // changes pos or positionNewNeed does not change which comment is removed.
        final int postPos = pos, commentPos = positionNewNeed;
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postDeleteComment(AbJsonParseUtils.getJsonString(map)),
                bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {
                    @Override
                    public void onNext(KKHttpResult<Boolean> data) {
                        // Removes the comment at pos and positionNewNeed as they stood when the
                        // request started.
                        list.get(postPos).commentInfoList.remove(commentPos);
                        // commentCount drops by one to match the removed entry.
                        list.get(postPos).commentCount = list.get(postPos).commentCount - 1;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private List<PostTopicRecordVO> hotTopics;

    private void initHotTopics(PostsResult data) {

        // Without extends data the hot-topic row keeps its current state.
        PostListExtends ext = data.getExtends();
        if (ext == null) return;

        // The list is kept for goToHotTopic to read titles and ids from when a chip is tapped.
        hotTopics = ext.hotTopicList;
        if (hotTopics != null) {
            llHotTopics.setVisibility(View.VISIBLE);
            tvFirstTopic.setVisibility(View.GONE);
            tvSecondTopic.setVisibility(View.GONE);
            tvThirdTopic.setVisibility(View.GONE);
            tvForthTopic.setVisibility(View.GONE);

            // Chips are shown in pairs. For example, 3 topics show the first two, 4 or more show
            // four, and 0 or 1 show the row with no chips.
            if (hotTopics.size() >= 2) {
                tvFirstTopic.setText(getString(R.string.topic_name_format, hotTopics.get(0).title));
                tvSecondTopic.setText(getString(R.string.topic_name_format, hotTopics.get(1).title));
                tvFirstTopic.setVisibility(View.VISIBLE);
                tvSecondTopic.setVisibility(View.VISIBLE);
            }

            if (hotTopics.size() >= 4) {
                tvThirdTopic.setText(getString(R.string.topic_name_format, hotTopics.get(2).title));
                tvForthTopic.setText(getString(R.string.topic_name_format, hotTopics.get(3).title));
                tvThirdTopic.setVisibility(View.VISIBLE);
                tvForthTopic.setVisibility(View.VISIBLE);
            }
        } else {
            // A null hot-topic list hides the whole row.
            llHotTopics.setVisibility(View.GONE);
        }
    }

    private void goToHotTopic(int position) {
        // Taps on a chip whose index is not in hotTopics do nothing.
        if (hotTopics == null || position >= hotTopics.size()) return;
        Intent intent = new Intent(this, ActivityTopicDetail.class);
        intent.putExtra("isTopic", true);
        intent.putExtra("title", hotTopics.get(position).title);
        // Opens another instance of this page, with the hot topic's postGid as its talkType.
        intent.putExtra("talkType", hotTopics.get(position).postGid);
        ActivityManagerUtils.getManager().goFoResult(this, intent, 1);
    }

    // 去往话题列表页面
    private void goToTopicList() {
        Intent intent = new Intent(context, ActivitySearchTopic.class);
        intent.putExtra("isForClubMain", true);
        ActivityManagerUtils.getManager().goTo(this, intent);
    }

    /**
     * Fades the top bar using how far tvTopicName has scrolled above begin, the bottom edge of the
     * bar.
     */
    private void updateHeadBar() {
        int[] pos = new int[2];
        tvTopicName.getLocationOnScreen(pos);
        int top = pos[1];
        // Example: begin 300 and top 150 give alpha (150/300)*200 = 100, hex "64", so the color is
        // "#64ffffff". A top of 0 or above the screen gives 200 or more, and the bar turns fully
        // white.
        if (top < begin) {
            int alpha = (int) ((float) (begin - pos[1]) / begin * 200);
            if (alpha < 200) { // 颜色渐变
                // Values below 16 would give one hex digit and a seven-digit color string, which
                // Color.parseColor rejects. The floor of 20 ("14" in hex) always keeps two digits.
                if (alpha < 20) alpha = 20;
                String sAlpha = Integer.toHexString(alpha);
                String color = "#" + sAlpha + "ffffff";
                rlHead.setBackgroundColor(Color.parseColor(color));
                headBottomDivider.setVisibility(View.GONE);
                tvTitle.setText("");
                ivPublish.setVisibility(View.VISIBLE);
            } else { // 白色
                // Fully white: dark icons, the divider and the title appear, and the publish icon
                // hides.
                ivBack.setImageResource(R.drawable.ico_back);
                ivPublish.setImageResource(R.drawable.btn_publish);
                ivCollect.setImageResource(isCollected ? R.drawable.collected : R.drawable.collection);
                rlHead.setBackgroundColor(getResources().getColor(R.color.white));
                headBottomDivider.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
                ivPublish.setVisibility(View.GONE);
            }
        } else {
            // Below begin the bar is transparent with white icons, unless a failed detail load has
            // fixed it in the opaque style.
            if (!hasNoData) { // 透明
                rlHead.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivBack.setImageResource(R.drawable.ico_back_white);
                ivPublish.setImageResource(R.drawable.btn_publish_white);
                ivCollect.setImageResource(isCollected ? R.drawable.collected_white : R.drawable.collection_white);
                headBottomDivider.setVisibility(View.GONE);
                tvTitle.setText("");
                ivPublish.setVisibility(View.VISIBLE);
            }
        }
    }

    private int SHRINK_UP_STATE = 1;
    private int SPREAD_STATE = 2;
    private int mState = SPREAD_STATE;
    private int CONTENT_DESC_MAX_LINE = 4;

    /**
     * The toast reports the new state right after doCollect flips it.
     */
    private void showCollectToast(boolean isCollect) {
        ToastUtils.showMessage(context, isCollect?R.string.collect_succeed: R.string.cancel_collected);
    }

    /**
     * Sends the collect request for topicId. On a response it calls
     * CollectionManager.serverCollect, without checking the code.
     */
    private void uploadCollection() {
        Map<String, String> map = new HashMap<>();
        map.put("postGid", topicId);
        map.put("brokerId", AbUserCenter.getBrokerID());
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postCollect(AbJsonParseUtils.getJsonString(map)),
                bindToLifecycleDestroy(), new NetSubscriber<Integer>() {
                    @Override
                    public void onNext(KKHttpResult<Integer> data) {
                        CollectionManager.serverCollect(topicId);
                    }
                });
    }

    /**
     * Sends the cancel request. The local record is deleted only when the response code is 0.
     */
    private void uploadCancelCollection() {
        Map<String, String> map = new HashMap<>();
        map.put("postGid", topicId);
        map.put("brokerId", AbUserCenter.getBrokerID());
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postCancelCollect(AbJsonParseUtils.getJsonString(map)),
                bindToLifecycleDestroy(), new NetSubscriber<Integer>() {
                    @Override
                    public void onNext(KKHttpResult<Integer> data) {
                        if(data.getCode() == 0) {
                            CollectionManager.delete(topicId);
                        }
                    }
                });
    }

    /**
     * Reconciles the server's isCollect flag with the local record's isDeleted and isUploaded
     * flags, and sets isCollected. It needs both topicId and talkTopicDetail, which initHeadData
     * provides.
     */
    private void checkCollected() {
        if(!StringUtil.isNullOrEmpty(topicId) && talkTopicDetail != null) {
            Collection c = CollectionManager.getCollection(topicId, false);
            if (talkTopicDetail.isCollect) {
                isCollected = true;
                if (c != null) {
                    // Server collected, local record deleted but not uploaded: marked uploaded 0
                    // and shown as not collected.
                    if (c.isDeleted() == 1 && c.isUploaded() == 0) {
                        CollectionManager.markUploaded(topicId, 0);
                        isCollected = false;
                    } else if (c.isDeleted() == 1 && c.isUploaded() == 1) {
                        // Server collected, local record deleted and uploaded: the deleted mark is
                        // set back to 0 and the topic shows as collected.
                        CollectionManager.markDeleted(topicId, 0);
                    }
                }
            } else {
                isCollected = false;
                if (c != null) {
                    // Server not collected: a deleted local record is removed, and an undeleted
                    // uploaded one is marked deleted.
                    if (c.isDeleted() == 1) {
                        CollectionManager.delete(topicId);
                    } else if (c.isDeleted() == 0 && c.isUploaded() == 1) {
                        CollectionManager.markDeleted(topicId, 1);
                    } else if (c.isDeleted() == 0 && c.isUploaded() == 0) {
                        // Undeleted and not uploaded locally shows as collected even though the
                        // server says otherwise.
                        isCollected = true;
                    }
                }
            }
            // White icon variants are used because the bar starts transparent. Collect stays
            // hidden while publish is visible.
            ivCollect.setImageResource(isCollected ? R.drawable.collected_white : R.drawable.collection_white);
            if(ivPublish.getVisibility() == View.VISIBLE) {
                ivCollect.setVisibility(View.GONE);
            }
        }
    }

    private void cancelCollect() {
        // Without a local record nothing is cancelled and no request is sent.
        Collection c = CollectionManager.getCollection(topicId, false);
        if (c != null) {
            CollectionManager.cancelCollect(c);
            uploadCancelCollection();
        }
    }

    private void collect() {

        // The record is built once from the detail and reused for later collects; it needs
        // talkTopicDetail to be loaded.
        if (saveCollection == null) {
            saveCollection = new Collection();
            // The record gets type 21, with the topic id and talkType as its ids and the creator's
            // avatar, star flag and name when ownerInfo exists.
            saveCollection.setType(21);
            saveCollection.setTopicId(topicId);
            saveCollection.setCommonId(talkType);
            saveCollection.setSubTitle(context.getString(R.string.topic_name_format, talkTopicDetail.title));
            if (talkTopicDetail.ownerInfo != null) {
                saveCollection.setAvatarUrl(StringUtil.getNotNullString(talkTopicDetail.ownerInfo.headImageUrl));
                saveCollection.setIsStarBroker(talkTopicDetail.ownerInfo.isStar ? 1 : 0);
                saveCollection.setName(talkTopicDetail.ownerInfo.brokerName);
            }

            if (talkTopicDetail.detailImage != null
                    && !StringUtil.isNullOrEmpty(talkTopicDetail.detailImage.imageUrl)) {
                saveCollection.setMainPicUrl(talkTopicDetail.detailImage.imageUrl);
            }
        }
        // The local store is updated first, then the server request goes out.
        CollectionManager.collect(saveCollection);
        uploadCollection();
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
