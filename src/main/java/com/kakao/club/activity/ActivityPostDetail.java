/*
 * Shows one club post with its comments and praises, and lets the user comment, reply, mention
 * brokers, praise, collect, report or delete. On start, getDetail fetches the post, picks one of
 * two header layouts by post type and fills it, then getList and getPraiseList fill the comment
 * list and the praise strip. Comment paging continues from the id of the last comment loaded. The
 * shared postDetail, commentList and praiseList are changed in place by click handlers and network
 * callbacks, and isUpdate records any change. On back, doGoback hands the changed post, its first
 * comments and its praise list back to the caller.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbUserCenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.CommentAdapter;
import com.kakao.club.adapter.PostDetailImageAdapter;
import com.kakao.club.adapter.PostImageAdapter;
import com.kakao.club.adapter.PraiseHeadAdapter;
import com.kakao.club.dao.CollectionManager;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.BaseNumberUtils;
import com.kakao.club.util.BitmapUtil;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.DialogUtil;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.MobclickAgentUtils;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.util.WuZhouNianTools;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.HorizontalListView;
import com.kakao.club.view.ListDialog;
import com.kakao.club.view.MultiListView;
import com.kakao.club.view.PraiseView;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.Collection;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.PostSocialNetworkVO;
import com.kakao.club.vo.PreviewMessageExtra;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.club.vo.post.PostDetailVO;
import com.kakao.club.webview.JsBridgeHelper.JsBridgeHelper;
import com.kakao.club.webview.JsBridgeHelper.WebViewJavascriptBridge;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.UrlHostConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.LogUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;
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
public class ActivityPostDetail extends ActivityAbsIPullToReView<CommentRecordVO> {

    LinearLayout ll_house_right;
    TextView tvOrigContent,tvName,tvCompany,tv_rentArea,tv_STCWY,tv_rentAmount,
            tv_villageName,tvTime,tvRemark,tv_type,txt_delete,tvTitle,tvAddress;
    WebView web_view;
    RoundStrokeImageView ivHead;
    ImageView ivLevel;
    ImageView ivStar;
    LinearLayout lvMainHouse, lvMainTopic;
    private Dialog longPressDialog;
    private TextView tvCommentCount;                        //评论的数目
    private TextView tvPraiseCount;                        //点赞的数目
    Button btn_praises;
    private RelativeLayout rvPraise;                    //点赞按钮
    private Button btn_send;                            //添加评论按钮
    private PraiseView praiseView;                        //点赞的图标
    MultiGridView gvIsRetweeted;                        //转发的图片列表
    RelativeLayout rvOrigTopic;                            //转发的帖子
    RelativeLayout rvLayoutPraise;
    TextView tvNoRetweeted;                                //原帖已删除提示
    RelativeLayout locationLayout;
    private ListView lVi;
    private View viewHead;
    private LinearLayout lvAdd;
    private PostDetailVO postDetail;                    //该帖子的详情
    private EditText etSendMessage;
    private RelativeLayout rvEdit;
    /**
     * Set when the server comment count differs from the cached one, after a comment is posted or
     * deleted, and after a praise toggle succeeds; doGoback returns a result only when it is true.
     */
    private boolean isUpdate;
    private String postGid;                            //帖子id
    HorizontalListView hListView;
    PostDetailImageAdapter postDetailImageAdapter;

    private HeadBar headBar;
    /**
     * Rebound to each loaded page's items and then to the adapter's own list. On an empty first
     * page it holds one blank CommentRecordVO placeholder, which is why several checks look at
     * commentId before treating an entry as a real comment.
     */
    private List<CommentRecordVO> commentList = new ArrayList<>();
    /**
     * Replaced by getPraiseList and edited in place by doPraise, which adds or removes the current
     * broker so the strip matches the toggle.
     */
    private List<SimpleBrokerInfoVO> praiseList = new ArrayList<>();
    PostImageAdapter gvPicAdapter;
    private View viewEmoji;
    /**
     * Copied from postDetail.canComment in initDataViewDetailBottom and read by canCommentSet to
     * decide whether the comment bar shows at all.
     */
    private boolean canComment;
    TextView tvHeat;
    ListView photoSystemListView;

    /**
     * Set from the isPreview flag of the JSON "extra" intent string; stays false when the extra is
     * absent or does not parse.
     */
    private boolean isPreview = false;
    /**
     * When true the post text is shown without topic links; it is also passed to CommentAdapter.
     */
    private boolean notNeedTopic;
    /**
     * Lets getList scroll to and highlight whichCommentId only on the first first-page load, not
     * after later reloads such as the one that follows posting a comment.
     */
    boolean isFirst = true;


    /**
     * Entry point for opening a post by id with topic links enabled. No "position" extra is added,
     * so initData falls back to -1 and the result sent by doGoback carries -1.
     */
    public static void inter(Context context, String id) {
        Intent intent = new Intent(context, ActivityPostDetail.class);
        intent.putExtra("id", id);
        intent.putExtra("notNeedTopic", false);
        context.startActivity(intent);
    }

    @Override
    public void requestData() {
        // Delegates to getList, which continues after lastRecordId rather than using a page
        // offset.
        getList();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_comment_list);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // Only pulling from the bottom is allowed, so the list can load more comments at its end
        // but has no pull-down refresh.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lVi = pullToRefreshListView.getRefreshableView();
        isHeadView(true);
        headBar = (HeadBar) findViewById(R.id.title_head);
        lvAdd = (LinearLayout) findViewById(R.id.lvAdd);
        etSendMessage = (EditText) findViewById(R.id.et_sendmessage);
        btn_send = (Button) findViewById(R.id.btn_send);
        viewEmoji = findViewById(R.id.ll_facechoose);                    //表情
        rvEdit = (RelativeLayout) findViewById(R.id.rvEdit);
        tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
    }

    @Override
    protected void initData() {

        // The post id from the "id" extra drives every request on this screen; a missing id is
        // sent as null.
        postGid = getIntent().getStringExtra("id");
        notNeedTopic = getIntent().getBooleanExtra("notNeedTopic", false);
        // Index of this post in the caller's list, echoed back with result codes 20 and 13 so the
        // caller can update or remove that row.
        position = getIntent().getIntExtra("position", -1);
        if (getIntent().hasExtra("whichCommentId"))
            whichCommentId = getIntent().getStringExtra("whichCommentId");

        // The optional "extra" JSON only decides isPreview; isPreview keeps its default of false
        // when the string is empty.
        String extra = getIntent().getStringExtra("extra");
        if (!StringUtil.isNullOrEmpty(extra)) {
            PreviewMessageExtra previewMessageExtra = AbJsonParseUtils.jsonToBean(extra, PreviewMessageExtra.class);
            if (previewMessageExtra != null && previewMessageExtra.isPreview) {
                isPreview = true;
            } else {
                isPreview = false;
            }
        }
        // Analytics event tagged with the post id, sent on every open.
        MobclickAgentUtils.onEvent(context, "A_CLUB_TZXQ", postGid);

        updateHeat();
        headBar.setTitleTvString(R.string.club_card_detail_title);
        initMenu();
        // setListener registers its click callback on this adapter, so initData has to run before
        // setListener.
        adapter = new CommentAdapter(context, handler, notNeedTopic);
        lVi.setAdapter(adapter);
        pageNum = ConfigMe.pageSize;
        etSendMessage.setHint(R.string.post_comment_hint);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key is taken, and it goes through doGoback so the
        // result for the caller is set before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doGoback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setListener() {
        setBaseListener();
        btn_send.setOnClickListener(this);
        // The send button starts disabled; the text watcher below enables it once the box holds
        // non-blank text.
        btn_send.setClickable(false);

        headBar.setBtnAction(this);

        findViewById(R.id.rvBack).setOnClickListener(this);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        findViewById(R.id.iv_at).setOnClickListener(this);
        etSendMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means a message of only spaces keeps the button disabled and grey.
                if (etSendMessage.getText().toString().trim().length() > 0) {
                    btn_send.setClickable(true);
                    btn_send.setTextColor(getResources().getColor(R.color.color_white));
                    btn_send.setBackgroundResource(R.drawable.btn_comment_sent_active);
                } else {
                    btn_send.setClickable(false);
                    btn_send.setTextColor(getResources().getColor(R.color.black9));
                    btn_send.setBackgroundResource(R.drawable.btn_comment_sent);
                }

                // Uses the untrimmed length, so mention tracking is reset only when the box is
                // fully empty; this keeps names and ids from pointing at text that no longer
                // exists.
                if (etSendMessage.getText().length() == 0) {
                    names.clear();
                    ids.clear();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable edit) {

            }
        });

        // Any touch on the input opens the keyboard and closes the emoji panel; returning false
        // lets the EditText still handle the touch, for example to place the cursor.
        etSendMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                PublicUtils.KeyBoardOpen((Activity) context, etSendMessage);

                findViewById(R.id.btn_face)
                        .setBackgroundResource(R.drawable.btn_face);
                viewEmoji.setVisibility(View.GONE);

                return false;
            }
        });


        etSendMessage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events reach the mention handling below; other actions are
                // reported as handled.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DEL) {

                    // Removes a tracked mention as one unit when delete is pressed right after it.
                    // Example: names holds " @Tom ", text is "hi @Tom " with the cursor at 8.
                    // preText is "hi @Tom ", atIndex is 3 and targetName is "@Tom ", which only
                    // matches with the leading space, so atIndex becomes 2. The matching id and
                    // name are dropped, characters 3 to 8 are removed, and returning false lets
                    // the normal delete remove the space, leaving "hi".
                    int cursorIndex = etSendMessage.getSelectionStart();
                    if (cursorIndex < 0) {
                        return false;
                    }

                    String preText = etSendMessage.getText().toString().substring(0, cursorIndex);
                    int atIndex = preText.lastIndexOf("@");
                    // With no "@" before the cursor the key falls through to a normal
                    // one-character delete.
                    if (atIndex < 0) {
                        return false;
                    }
                    // 删除时整体移除光标前的 @ 人名
                    String targetName = preText.substring(atIndex, cursorIndex);
                    if (names.contains(" " + targetName)) {
                        targetName = " " + targetName;
                        atIndex = atIndex - 1;
                    } else if (!names.contains(targetName)) {
                        return false;
                    }

                    // The id is removed by names.indexOf before the name itself is removed,
                    // keeping the two lists aligned by index.
                    ids.remove(names.indexOf(targetName));
                    names.remove(targetName);
                    // Deletion starts one past atIndex, leaving a single character (the "@" or the
                    // leading space) for the default delete that follows because the method
                    // returns false.
                    etSendMessage.getText().delete(atIndex + 1, cursorIndex);
                }
                return false;
            }
        });
        // Row clicks inside the comment list come back here with the row position and the clicked
        // view id.
        adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int position, int viewId) {
                // A tap on a comment body opens the reply, copy and delete menu for that row.
                if (viewId == R.id.lvMain) {
                    createCommentListDialog(position);
                } else if (viewId == R.id.lvMainTopic) {
                    if (postDetail == null) {
                        return;
                    }
                    doMsgCommentBg(false);
                    topicCommentId = "";
                    targetBrokerName = "";
                    etSendMessage.setHint(R.string.post_comment_hint);
                    canCommentSet();
                    if (viewEmoji.getVisibility() == View.VISIBLE) {
                        findViewById(R.id.btn_face)
                                .setBackgroundResource(R.drawable.btn_face);
                        viewEmoji.setVisibility(View.GONE);
                    }
                    PublicUtils.KeyBoardHiddent(ActivityPostDetail.this);

                } else if (viewId == R.id.praise_view) {
                    // The comment is marked praised and its count raised by one before the request
                    // is sent; doCommentPraise does not use its response, so this local change is
                    // what the row shows.
                    commentList.get(position).isPraise = true;
                    int currentPraise = commentList.get(position).praiseCount;
                    currentPraise = currentPraise + 1;
                    commentList.get(position).praiseCount = currentPraise;
                    doCommentPraise(position);
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        getDetail(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 12 carries tagBrokerName and tagBrokerId from the mention picker opened by
        // the "@" button.
        if (resultCode == 12) {
            String showName = "@";
            int curPos = etSendMessage.getSelectionStart();

            // A leading space is added unless the cursor sits right after a space. Example: text
            // "hi" with the cursor at 2 gives " @Tom "; text "hi " with the cursor at 3 gives
            // "@Tom "; a cursor at 0 always gives " @Tom ".
            if (etSendMessage.getSelectionStart() != 0) {
                if (curPos > 0
                        && etSendMessage.getText().charAt(curPos - 1) != ' ') {
                    showName = " @";
                }
            } else {
                showName = " @";
            }
            showName = showName + data.getStringExtra("tagBrokerName") + " ";
            // The exact inserted text, trailing space included, is stored in names so the
            // delete-key handler and doComment can match it later; its id goes into ids at the
            // same index.
            names.add(showName);
            ids.add(data.getStringExtra("tagBrokerId"));
            curPos = etSendMessage.getSelectionStart();
            etSendMessage.getText().insert(curPos, showName);
            // The keyboard is reopened only when the emoji panel is hidden, so the two do not show
            // together.
            if (viewEmoji.getVisibility() == View.GONE) {
                PublicUtils.KeyBoardOpenAgain(this);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initMenu() {
        // Four report reasons; the tapped index plus one becomes reportType, so reasons map to 1,
        // 2, 3 and 4 in list order.
        List<String> reportList = new ArrayList<String>();
        reportList.add(getString(R.string.seqing));
        reportList.add(getString(R.string.ruma));
        reportList.add(getString(R.string.qizha));
        reportList.add(getString(R.string.other));
        List<View.OnClickListener> clickListeners = new ArrayList<View.OnClickListener>();
        // The loop count has to match the four strings above, because ListDialog pairs labels and
        // listeners by position.
        for (int i = 0; i < 4; i++) {
            final int index = i;
            clickListeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listDialog.dismiss();
                    doReport(index + 1);
                }
            });
        }

        listDialog = new ListDialog(this, reportList, clickListeners);
    }

    private void initSystemPostDetail() {
        // Header for the system post types: title, time, text, an image list and a WebView. It
        // binds no author, delete, location or video views, so only loadDetailSystem may fill this
        // header.
        viewHead = LayoutInflater.from(context).inflate(
                R.layout.head_topic_detail_system, null);

        tvRemark = (TextView) viewHead.findViewById(R.id.tvRemark);
        tvTime = (TextView) viewHead.findViewById(R.id.tvTime);
        tvTitle = (TextView) viewHead.findViewById(R.id.tvTitle);
        lvMainTopic = (LinearLayout) viewHead.findViewById(R.id.lvMainTopic);

        photoSystemListView = (MultiListView) viewHead.findViewById(R.id.photoSystemListView);
        web_view = (WebView) viewHead.findViewById(R.id.web_view);
        btn_praises = (Button) viewHead.findViewById(R.id.btn_praises);
        rvLayoutPraise = (RelativeLayout) viewHead.findViewById(R.id.rvLayoutPraise);
        hListView = (HorizontalListView) viewHead.findViewById(R.id.horizon_listview);
        // The praise strip is set up the same way in both header builders because doPraise and
        // getPraiseList use it whatever the post type.
        praiseHeadAdapter = new PraiseHeadAdapter(context, handler, false);
        hListView.setAdapter(praiseHeadAdapter);

        rvPraise = (RelativeLayout) viewHead.findViewById(R.id.rvPraise);
        praiseView = (PraiseView) viewHead.findViewById(R.id.praise_view);
        tvPraiseCount = (TextView) viewHead.findViewById(R.id.tvPraiseCount);
        rvPraise.setOnClickListener(this);

        // The header is attached once; initDetailView checks viewHead for null so a second detail
        // load does not add another.
        lVi.addHeaderView(viewHead);
    }

    private void initCommonPostDetail() {
        // Header for ordinary posts and house or customer posts, covering the author row, the post
        // text and images, the forwarded-post box, the house card, the praise strip and the video
        // card.
        viewHead = LayoutInflater.from(context).inflate(
                R.layout.head_topic_detail, null);

        ivHead = (RoundStrokeImageView) viewHead.findViewById(R.id.ivHead);     //头像
        ivStar = (ImageView) viewHead.findViewById(R.id.ivStar);
        tvName = (TextView) viewHead.findViewById(R.id.tvName);
        tvCompany = (TextView) viewHead.findViewById(R.id.tvCommpany);
        ivLevel = (ImageView) viewHead.findViewById(R.id.ivLevel);
        txt_delete = (TextView) viewHead.findViewById(R.id.txt_delete);                    //删除
        tvHeat = (TextView) viewHead.findViewById(R.id.tv_heat);
        txt_delete = (TextView) viewHead.findViewById(R.id.txt_delete);

        tvNoRetweeted = (TextView) viewHead.findViewById(R.id.tvNoRetweeted);
        rvOrigTopic = (RelativeLayout) viewHead.findViewById(R.id.rvOrigTopic);
        tvRemarkOrigTopic = (TextView) viewHead.findViewById(R.id.tvRemarkOrigTopic);
        gvIsRetweeted = (MultiGridView) viewHead.findViewById(R.id.gvIsRetweeted);      //图片gridview
        tvRemark = (TextView) viewHead.findViewById(R.id.tvRemark);
        tvTime = (TextView) viewHead.findViewById(R.id.tvTime);

        tvAddress = (TextView) viewHead.findViewById(R.id.tvAddress);
        locationLayout = (RelativeLayout) viewHead.findViewById(R.id.rl_publish_location);
        tvTitle = (TextView) viewHead.findViewById(R.id.tvTitle);
        lvMainTopic = (LinearLayout) viewHead.findViewById(R.id.lvMainTopic);           //该评论的主体内容
        talk_content_gridView = (MultiGridView) viewHead.findViewById(R.id.talk_content_gridView);      //上传图片的gridview
        lvMainHouse = (LinearLayout) viewHead.findViewById(R.id.lvMainHouse);
        ll_house_right = (LinearLayout) viewHead.findViewById(R.id.ll_house_right);
        tvOrigContent = (TextView) viewHead.findViewById(R.id.tvOrigContent);

        tv_rentArea = (TextView) viewHead.findViewById(R.id.tv_rentArea);
        tv_STCWY = (TextView) viewHead.findViewById(R.id.tv_STCWY);
        tv_rentAmount = (TextView) viewHead.findViewById(R.id.tv_rentAmount);
        tv_villageName = (TextView) viewHead.findViewById(R.id.tv_villageName);
        tv_type = (TextView) viewHead.findViewById(R.id.tv_type);

        btn_praises = (Button) viewHead.findViewById(R.id.btn_praises);
        rvLayoutPraise = (RelativeLayout) viewHead.findViewById(R.id.rvLayoutPraise);
        hListView = (HorizontalListView) viewHead.findViewById(R.id.horizon_listview);
        praiseHeadAdapter = new PraiseHeadAdapter(context, handler, false);
        hListView.setAdapter(praiseHeadAdapter);

        rvPraise = (RelativeLayout) viewHead.findViewById(R.id.rvPraise);
        praiseView = (PraiseView) viewHead.findViewById(R.id.praise_view);
        tvPraiseCount = (TextView) viewHead.findViewById(R.id.tvPraiseCount);
        rvPraise.setOnClickListener(this);

        // The video card exists only in this layout; initVideoItem checks it for null.
        include_video_card = viewHead.findViewById(R.id.include_video_card);
        iv_club_card_video_over = (ImageView) viewHead.findViewById(R.id.iv_club_card_video_over);

        lVi.addHeaderView(viewHead);

        // When WuZhouNianTools reports open, the avatar frame is enlarged to 42 by 57 dp with a
        // crown background, and the avatar shrinks to 37 dp, offset 2 dp from the left and 18 dp
        // from the top.
        if (WuZhouNianTools.getInstance().isWuZhouNianOpen()) {
            RelativeLayout rvHead = (RelativeLayout) viewHead.findViewById(R.id.rvHead);
            ViewGroup.LayoutParams p2 = rvHead.getLayoutParams();
            p2.width = AbScreenUtil.dip2px(42);
            p2.height = AbScreenUtil.dip2px(57);
            rvHead.setLayoutParams(p2);
            rvHead.setBackgroundResource(R.drawable.wuzhounian_crown);
            RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) ivHead.getLayoutParams();
            p1.height = AbScreenUtil.dip2px(37);
            p1.width = AbScreenUtil.dip2px(37);
            p1.setMargins(AbScreenUtil.dip2px(2), AbScreenUtil.dip2px(18), 0, 0);
            ivHead.setLayoutParams(p1);
        }
    }

    View include_video_card;
    ImageView iv_club_card_video_over;
    TextView tvRemarkOrigTopic;
    MultiGridView talk_content_gridView;
    PostImageAdapter postImageAdapter;
    PraiseHeadAdapter praiseHeadAdapter;
    /**
     * Row index saved by the delete menu item before doDeleteComment runs; its callback removes
     * this row from commentList.
     */
    private int positionNewNeed;

    /**
     * 按帖子类型展示
     */
    private void initDetailView() {
        // Chooses the header by post type. Types 112 and 113 show the house or customer card. The
        // listed system types use the system header and loadDetailSystem. Anything else uses the
        // common header and shows the forwarded post's card when that post is type 112 or 113, or
        // the ordinary layout otherwise.
        int type = postDetail.postType;
        switch (type) {
            case 112:
            case 113:
                //房源、客源
                if (viewHead == null)
                    initCommonPostDetail();
                loadHouseDetail(postDetail);
                break;
            case 211:
            case 212:
            case 213:
            case 214:
            case 221:
            case 222:
            case 223:
            case 224:
            case 230:
            case 241:
            case 242:
            case 243:
            case 244:
                if (viewHead == null)
                    initSystemPostDetail();
                loadDetailSystem();
                break;
            default:
                if (viewHead == null)
                    initCommonPostDetail();

                if (postDetail.forwardedPostInfo != null &&
                        (postDetail.forwardedPostInfo.postType == 112 ||
                                postDetail.forwardedPostInfo.postType == 113))
                    loadHouseDetail(postDetail.forwardedPostInfo);
                else
                    initDataViewDetail();
                break;
        }
    }

    private void initHouseView(PostDetailVO item) {
        // Type 113 reads the customer block; any other type reads the house block.
        lvMainHouse.setVisibility(View.VISIBLE);
        if (item.postType == 113) {
            initCustomerType(item.customer);
        } else {
            initHouseType(item.house);
        }
    }

    private void initHouseView(ForwardedPostInfoVO item) {
        // Same card as for the post itself, plus a linked "@owner:title" line above it when the
        // forwarded post has a title.
        lvMainHouse.setVisibility(View.VISIBLE);

        if (item.postType == 113) {
            initCustomerType(item.customer);
        } else {
            initHouseType(item.house);
        }

        String retweetedContent = item.title;
        if (!StringUtil.isNullOrEmpty(retweetedContent)) {
            // Example: an owner shown as "Owner" and the title "Nice flat" give "@Owner:Nice
            // flat". The one-entry at-broker list lets getPostText turn that name into a link to
            // the owner.
            String mutilTagContent = "@" + item.ownerInfo.getShowName() + ":" + retweetedContent;
            List<BrokerIdAndNameVO> atBrokerList = new ArrayList<>();
            BrokerIdAndNameVO vo = new BrokerIdAndNameVO();
            vo.brokerId = item.ownerInfo.brokerId;
            vo.brokerName = item.ownerInfo.getShowName();
            atBrokerList.add(vo);
            tvOrigContent.setVisibility(View.VISIBLE);
            tvOrigContent.setText(FaceConversionUtil.getPostText(context, mutilTagContent, atBrokerList));
            tvOrigContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvOrigContent.setOnClickListener(this);
            // The card background turns white only when the quoted title line is shown.
            ll_house_right.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
        }
    }

    private void initHouseType(PostHouseVO house) {
        // A null house returns without touching the card, so its texts keep whatever they held
        // before.
        if (house == null) {
            return;
        }

        // Type 0 shows the sale label and a sale price; any other value shows the rent label and a
        // rent price. Amount and area are passed through bigDecimalZero with 0 before formatting.
        if (house.type == 0) {
            //出售
            tv_type.setText(context.getString(R.string.club_home_sale));
            tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_salehouse_cl));
            tv_rentAmount.setText(context.getString(R.string.sale_house_price, BaseNumberUtils.bigDecimalZero(house.amount, 0).toString()));
        } else {
            tv_type.setText(context.getString(R.string.club_home_lend));
            tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_renthouse_cl));
            tv_rentAmount.setText(context.getString(R.string.rent_house_price, BaseNumberUtils.bigDecimalZero(house.amount, 0).toString()));
        }
        tv_villageName.setText(house.villageName);
        tv_rentArea.setText(context.getString(R.string.house_area, BaseNumberUtils.bigDecimalZero(house.area, 0).toString()));
        tv_STCWY.setText(house.stcwy);
    }

    private void initCustomerType(PostSocialNetworkVO customer) {
        if (customer == null) {
            return;
        }

        // Type 0 is a purchase request and any other value a rental request. Price and area are
        // shown as ranges built by endRangeViewAction from the start and end values with the unit
        // string given.
        if (customer.type == 0) {
            //求购
            tv_type.setText(context.getString(R.string.club_home_buy));
            tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_buy_cl));
            tv_rentAmount.setText(context.getString(R.string.price, BaseNumberUtils.endRangeViewAction(context, customer.startQuote, customer.endQuote, context.getString(R.string.house_detail_unit_wan))));
            tv_villageName.setText(context.getString(R.string.buy_demand, customer.villageName));
        } else {
            tv_type.setText(context.getString(R.string.club_home_apply));
            tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_rent_cl));
            tv_rentAmount.setText(context.getString(R.string.rent, BaseNumberUtils.endRangeViewAction(context, customer.startQuote, customer.endQuote, context.getString(R.string.house_detail_unit_yuan_month))));
            tv_villageName.setText(context.getString(R.string.rent_demand, customer.villageName));
        }
        tv_rentArea.setText(context.getString(R.string.area, BaseNumberUtils.endRangeViewAction(context, customer.startArea, customer.endArea, context.getString(R.string.club_cell_area))));
        tv_STCWY.setText(customer.stcwy);
    }

    private void loadHouseDetail(ForwardedPostInfoVO item) {
        // Picks customer for type 113, otherwise house, and hides the card when the chosen block
        // is null. The author row below is always filled from postDetail, so a forwarded listing
        // shows under the outer post's author.
        PostHouseVO house = null;
        PostSocialNetworkVO customer = null;
        if (item.postType == 113)
            customer = item.customer;
        else
            house = item.house;
        if (customer == null && house == null) {
            lvMainHouse.setVisibility(View.GONE);
        } else {
            initHouseView(item);
        }
        loadHouseDetailInfo();
    }


    private void loadHouseDetail(PostDetailVO item) {
        // Same selection as the forwarded overload but reading the post itself.
        PostHouseVO house = null;
        PostSocialNetworkVO customer = null;
        if (item.postType == 113)
            customer = item.customer;
        else
            house = item.house;
        if (customer == null && house == null) {
            lvMainHouse.setVisibility(View.GONE);
        } else {
            initHouseView(item);
        }
        loadHouseDetailInfo();
    }

    private void loadHouseDetailInfo(){
        // Fills the author row, time, location, delete button and text for house and customer
        // posts. The image grid gets an adapter but stays hidden, and the forwarded-post views are
        // hidden too.
        tvTitle.setVisibility(View.GONE);
        tvName.setText(postDetail.ownerInfo.getShowName());

        tvCompany.setText(postDetail.ownerInfo.getCompanyAndCity());

        PublicUtils.getLevel(postDetail.ownerInfo.levelShow, ivLevel);

        ImageLoaderUtils.loadUserImage(postDetail.ownerInfo.headImageUrl, ivHead);
        if (postDetail.ownerInfo.isStar) {
            ivStar.setVisibility(View.GONE);
        } else {
            ivStar.setVisibility(View.GONE);

        }

        PublicUtils.setTimeFormat(tvTime, postDetail.createTime);
        if (StringUtil.isNullOrEmpty(postDetail.position)) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            tvAddress.setText(postDetail.position);
        }

        // The delete button shows only when the post owner is the signed-in broker;
        // ownerInfo.brokerId must not be null here.
        if (postDetail.ownerInfo.brokerId.equals(AbUserCenter.getBrokerID())) {
            txt_delete.setVisibility(View.VISIBLE);
        } else {
            txt_delete.setVisibility(View.GONE);
        }

        int imgCellWidth = ScreenUtil.getDisplayWidth(this, 10);
        postImageAdapter = new PostImageAdapter(context, imgCellWidth, postGid);
        postImageAdapter.setMode(1);
        talk_content_gridView.setAdapter(postImageAdapter);
        talk_content_gridView.setVisibility(View.GONE);

        if (StringUtil.isNull(postDetail.title)) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(FaceConversionUtil.getPostText(context, postDetail.title, postDetail.atBrokerList));
            tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Long press opens a copy dialog over the text as currently displayed; returning false
        // leaves the long press unconsumed.
        tvRemark.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressDialog = DialogUtil.createCopyDialog(context, tvRemark.getText().toString(), ActivityPostDetail.this);
                return false;
            }
        });

        gvIsRetweeted.setVisibility(View.GONE);
        tvNoRetweeted.setVisibility(View.GONE);

        rvLayoutPraise.setOnClickListener(this);
        btn_praises.setOnClickListener(this);
        ivHead.setOnClickListener(this);                       //用户的头像
        lvMainTopic.setOnClickListener(this);                    //增加一条评论
        txt_delete.setOnClickListener(this);
    }

    /**
     * 普通帖子展示
     */
    private void initDataViewDetail() {
        // Fills the common header for an ordinary post: the house card is hidden, then the author
        // row, time, location, delete button, text, image grid, forwarded post, click targets and
        // video card are set.
        lvMainHouse.setVisibility(View.GONE);

        tvTitle.setVisibility(View.GONE);
        tvName.setText(postDetail.ownerInfo.getShowName());

        tvCompany.setText(postDetail.ownerInfo.getCompanyAndCity());

        PublicUtils.getLevel(postDetail.ownerInfo.levelShow, ivLevel);

        ImageLoaderUtils.loadUserImage(postDetail.ownerInfo.headImageUrl, ivHead);
        if (postDetail.ownerInfo.isStar) {
            ivStar.setVisibility(View.VISIBLE);
        } else {
            ivStar.setVisibility(View.GONE);

        }

        PublicUtils.setTimeFormat(tvTime, postDetail.createTime);
        if (StringUtil.isNullOrEmpty(postDetail.position)) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            tvAddress.setText(postDetail.position);
        }

        if (postDetail.ownerInfo.brokerId.equals(AbUserCenter.getBrokerID())) {
            txt_delete.setVisibility(View.VISIBLE);
        } else {
            txt_delete.setVisibility(View.GONE);
        }

        int imgCellWidth = ScreenUtil.getDisplayWidth(this, 10);
        postImageAdapter = new PostImageAdapter(context, imgCellWidth, postGid);
        postImageAdapter.setMode(1);
        talk_content_gridView.setAdapter(postImageAdapter);
        if (StringUtil.isNull(postDetail.title)) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            // Topic links are added only when the post has a topic id and notNeedTopic is false;
            // otherwise only emoji and @-mentions are formatted.
            if (StringUtil.isNullOrEmpty(postDetail.postTopicId) || notNeedTopic) {
                tvRemark.setText(FaceConversionUtil.getPostText(context, postDetail.title, postDetail.atBrokerList));
            } else {
                //包含话题的
                SpannableString spName = FaceConversionUtil.getPostTopicText(context, postDetail.title,
                        postDetail.postTopicId, "", postDetail.ownerInfo.brokerId, postDetail.atBrokerList);
                tvRemark.setText(spName);
            }
            tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tvRemark.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Unlike the house layout, the copy dialog here gets the raw title rather than the
                // formatted text.
                longPressDialog = DialogUtil.createCopyDialog(context, postDetail.title, ActivityPostDetail.this);
                return false;
            }
        });
        // Column rule: 1 image gives 1 column, 2 or 4 give 2, any other count gives 3. For example
        // 3 images show in one row of 3 and 4 images in a 2 by 2 grid.
        int count = postDetail.imageList == null ? 0 : postDetail.imageList.size();
        if (count > 0) {
            talk_content_gridView.setVisibility(View.VISIBLE);

            if (count == 1) {
                talk_content_gridView.setNumColumns(1);
            } else if (count == 2 || count == 4) {
                talk_content_gridView.setNumColumns(2);
            } else {
                talk_content_gridView.setNumColumns(3);
            }
        } else {
            talk_content_gridView.setVisibility(View.GONE);
        }

        postImageAdapter.clearTo(postDetail.imageList);
        talk_content_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(context, ActivityBigPic.class);
                ArrayList<String> imgList = new ArrayList<>();
                // The URL list is rebuilt from postDetail.imageList on every tap, and the tapped
                // index says which photo to open first.
                for (ImageVO vo : postDetail.imageList) {
                    imgList.add(vo.imageUrl);
                }
                intent.putStringArrayListExtra("imgsUrl", imgList);
                intent.putExtra("whichPhoto", position);
                intent.putExtra("postId", postDetail.postGid);
                ActivityManagerUtils.getManager().goTo(
                        (Activity) context, intent);
            }
        });

        int cellWidth = ScreenUtil.getDisplayWidth(this, 15);
        gvPicAdapter = new PostImageAdapter(context, cellWidth, postGid);
        gvPicAdapter.setMode(1);
        gvIsRetweeted.setAdapter(gvPicAdapter);

        // Three states: a live forwarded post shows its box, a deleted one shows the "deleted"
        // notice whose tap only raises a toast, and no forwarded post hides both views.
        ForwardedPostInfoVO retweeted = postDetail.forwardedPostInfo;
        if (retweeted != null && !retweeted.isDeleted) {
            tvNoRetweeted.setVisibility(View.GONE);
            rvOrigTopic.setVisibility(View.VISIBLE);
            // The owner name and two spaces are prefixed to the title; the same prefix is passed
            // to the formatter so it can mark the name part.
            String title = retweeted.ownerInfo.getShowName() + "  " + retweeted.title;
            tvRemarkOrigTopic.setText(title);

            if (postDetail.postTopicId != null) {
                SpannableString spName = FaceConversionUtil.getPostTopicText(context, tvRemarkOrigTopic.getText().toString(),
                        retweeted.postTopicId, retweeted.ownerInfo.getShowName() + "  ",
                        retweeted.ownerInfo.brokerId, retweeted.atBrokerList);
                tvRemarkOrigTopic.setText(spName);
            } else {
                tvRemarkOrigTopic.setText(FaceConversionUtil.getForwardText(context, tvRemarkOrigTopic.getText().toString(),
                        retweeted.ownerInfo.getShowName() + "  ", retweeted.ownerInfo.brokerId,
                        retweeted.atBrokerList));
            }
            tvRemarkOrigTopic.setMovementMethod(LinkMovementMethod.getInstance());
            // Forwarded images use their own rule: 1 image gives 1 column, 4 give 2, and any other
            // count, including 2, gives 3.
            if (!StringUtil.isListNoNull(retweeted.imageList)) {
                gvIsRetweeted.setVisibility(View.GONE);
            } else {
                gvIsRetweeted.setVisibility(View.VISIBLE);

                int size = retweeted.imageList.size();

                if (size == 1) {
                    gvIsRetweeted.setNumColumns(1);
                } else if (size == 4) {
                    gvIsRetweeted.setNumColumns(2);
                } else {
                    gvIsRetweeted.setNumColumns(3);
                }
                gvPicAdapter.clearTo(retweeted.imageList);
                gvIsRetweeted.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // A tap on any forwarded image opens the forwarded post's detail for a
                        // result with request code 1, not the photo viewer.
                        Intent intent = new Intent(context, ActivityPostDetail.class);
                        intent.putExtra("id", postDetail.forwardedPostInfo.postGid);
                        intent.putExtra("position", -1);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                });
            }
            rvOrigTopic.setOnClickListener(this);
            tvRemarkOrigTopic.setOnClickListener(this);
        } else if (retweeted != null) {
            rvOrigTopic.setVisibility(View.GONE);
            tvNoRetweeted.setVisibility(View.VISIBLE);
            tvNoRetweeted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showMessage(context, "原贴已删除", 1);
                }
            });
        } else {
            rvOrigTopic.setVisibility(View.GONE);
            tvNoRetweeted.setVisibility(View.GONE);
        }

        rvLayoutPraise.setOnClickListener(this);
        btn_praises.setOnClickListener(this);
        ivHead.setOnClickListener(this);                       //用户的头像
        lvMainTopic.setOnClickListener(this);                    //增加一条评论
        txt_delete.setOnClickListener(this);

        // Run last, after the common header views are bound and the other content is filled.
        initVideoItem();
    }

    /**
     * 系统帖子详情
     */
    private void loadDetailSystem() {
        // Fills the system header. noticePattern 1 shows the native layout, 2 loads a share page
        // in the embedded WebView, and 3 hands the content URL to ActivityWebView and closes this
        // screen.
        int count = postDetail.imageList == null ? 0 : postDetail.imageList.size();
        tvTitle.setText(postDetail.title);
        PublicUtils.setTimeFormat(tvTime, postDetail.createTime);

        int imgCellWidth = ScreenUtil.getDisplayWidth(this, 10);
        // The image list adapter is filled even when there are no images; the list view is then
        // hidden instead.
        postDetailImageAdapter = new PostDetailImageAdapter(context, handler, imgCellWidth);
        postDetailImageAdapter.clearTo(postDetail.imageList);
        photoSystemListView.setAdapter(postDetailImageAdapter);

        if (count > 0) {
            photoSystemListView.setVisibility(View.VISIBLE);
        } else {
            photoSystemListView.setVisibility(View.GONE);
        }

        photoSystemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(context, ActivityBigPic.class);
                ArrayList<String> imgList = new ArrayList<>();
                for (ImageVO vo : postDetail.imageList) {
                    imgList.add(vo.imageUrl);
                }
                intent.putStringArrayListExtra("imgsUrl", imgList);
                intent.putExtra("whichPhoto", position);
                intent.putExtra("postId", postDetail.postGid);
                ActivityManagerUtils.getManager().goTo(
                        (Activity) context, intent);
            }
        });

        if (StringUtil.isNull(postDetail.title)) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            // System text is set as plain text, without emoji, mention or link formatting.
            tvRemark.setText(postDetail.title);
        }

        tvRemark.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressDialog = DialogUtil.createCopyDialog(context, tvRemark.getText().toString(), ActivityPostDetail.this);
                return false;
            }
        });

        if (postDetail.noticePattern == 1) {
            viewHead.findViewById(R.id.lvSystemDetail).setVisibility(View.VISIBLE);
            viewHead.findViewById(R.id.lvWebView).setVisibility(View.GONE);
        } else if (postDetail.noticePattern == 2 || postDetail.noticePattern == 3) {
            viewHead.findViewById(R.id.lvSystemDetail).setVisibility(View.GONE);
            viewHead.findViewById(R.id.lvWebView).setVisibility(View.VISIBLE);
            // A minimum height keeps the WebView visible while the page is still empty.
            web_view.setMinimumHeight(200);

            // The bridge has to exist before initWebViewClient, which registers its listeners on
            // it.
            jsBridgeHelper = new JsBridgeHelper(this, handler, web_view);
            initWebViewClient();

            WebSettings settings = web_view.getSettings();
            String oldUA = settings.getUserAgentString();
            // The app marker " TopsV5" is appended to the default user agent string.
            settings.setUserAgentString(oldUA + " TopsV5");
            web_view.clearCache(true);
            // 开启 DOM storage API 功能
            web_view.getSettings().setDomStorageEnabled(true);
            if (postDetail.noticePattern == 2) {
                // The share page is addressed by the post id, passed through getSafeAkUrl, and
                // then the signed-in broker id is appended as brokerKid.
                String url = UrlSecurityUtil.getSafeAkUrl(UrlHostConfig.CLUB_H5_URL + "/share_page.html?id=" + postDetail.postGid);
                String brokerKidSting = "&brokerKid=";
                url += brokerKidSting + AbUserCenter.getBrokerID();
                web_view.loadUrl(url);
            } else {
                ActivityWebView.start(this, UrlSecurityUtil.getSafeAkUrl(postDetail.contentUrl), "");
                // Pattern 3 never shows this screen's content; it opens the external page and
                // finishes this activity.
                finish();
            }
        }

        // These listeners are set for every pattern, including pattern 3 where the activity is
        // already finishing.
        rvLayoutPraise.setOnClickListener(this);
        btn_praises.setOnClickListener(this);
        lvMainTopic.setOnClickListener(this);                    //增加一条评论
    }

    private void initVideoItem() {
        // The system header has no video card, so the method does nothing until the common header
        // is built.
        if (include_video_card == null) {
            return;
        }
        // The card is shown and clickable only when the post has a video; otherwise it is hidden
        // and its listener removed.
        if (AbPreconditions.checkNotNullRetureBoolean(postDetail.videoVO)) {
            include_video_card.setVisibility(View.VISIBLE);
            include_video_card.setOnClickListener(this);
            Glide.with(this).asBitmap().load(postDetail.videoVO.getPreviewUrl()).fitCenter().error(R.drawable.xg_default).placeholder(R.drawable.xg_default).into(iv_club_card_video_over);
        } else {
            include_video_card.setVisibility(View.GONE);
            include_video_card.setOnClickListener(null);
        }
    }

    private JsBridgeHelper jsBridgeHelper;

    private void initWebViewClient() {

        // Routes link taps from the embedded page to native screens; every branch returns true, so
        // the WebView itself never navigates away from the loaded page.
        jsBridgeHelper.getBridge().setWebViewClientListener(new WebViewJavascriptBridge.CustomWebViewClientListener() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Bare scheme strings such as "http:" are only logged.
                if ("http://".equalsIgnoreCase(url) || "http:".equalsIgnoreCase(url) || "http:/".equalsIgnoreCase(url)) {
                    LogUtils.d("图片地址", "空url");
                } else {
                    // An image URL opens the photo viewer with that single image and then closes
                    // this screen.
                    if (BitmapUtil.isPhotoUrl(url)) {
                        Intent intent = new Intent(context, ActivityBigPic.class);
                        ArrayList<String> imgList = new ArrayList<>();
                        imgList.add(url);
                        intent.putStringArrayListExtra("imgsUrl", imgList);
                        intent.putExtra("whichPhoto", 0);
                        ActivityManagerUtils.getManager().goTo(
                                (Activity) context, intent);
                        finish();
                    } else {
                        // A topic link opens the topic screen with the "id" query value as
                        // talkType; if parsing fails the id stays empty.
                        if (url.startsWith("topbroker://club/topicDetail")) {
                            String id = "";
                            try {
                                Uri uri = Uri.parse(url);
                                id = uri.getQueryParameter("id");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(context, ActivityTopicDetail.class);
                            intent.putExtra("isTopic", true);
                            intent.putExtra("talkType", id);
                            ActivityManagerUtils.getManager().goTo(ActivityPostDetail.this, intent);

                            return true;
                        } else if (url.startsWith("topbroker://club/stateDetail")) {
                            String id = "";
                            try {
                                Uri uri = Uri.parse(url);
                                id = uri.getQueryParameter("id");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(context, ActivityPostDetail.class);
                            intent.putExtra("id", id);
                            ActivityManagerUtils.getManager().goTo(ActivityPostDetail.this, intent);

                            return true;
                        }

                        // Any other link opens in ActivityWebView after getSafeAkUrl.
                        ActivityWebView.start(ActivityPostDetail.this, UrlSecurityUtil.getSafeAkUrl(url), "");
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted() {
            }

            @Override
            public void onPageFinished() {

            }


            @Override
            public void onReceivedError() {
            }
        });
        jsBridgeHelper.getBridge().setChromeClientListener(new WebViewJavascriptBridge.CustomChromeClientListener() {

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return false;
            }

            @Override
            public void onProgressChanged(int newProgress) {
            }

            @Override
            public void onReceivedTitle(String title) {
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean
                    isUserGesture, Message resultMsg) {
                // A new-window request is given a throwaway WebView whose first navigation is sent
                // to ActivityWebView, so pages opened in a new window appear there instead of in
                // the page.
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        ActivityWebView.start(context, url, "");
                        return true;
                    }
                });
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });
    }

    private List<String> names = new ArrayList<>();
    private List<String> ids = new ArrayList<>();
    private int position;                    //用于记录当前的position，以便转发使用
    /**
     * Row whose highlight doMsgCommentBg sets or clears; it is set only when getList finds
     * whichCommentId.
     */
    private int whichPos;                    //需要标记背景的评论位置
    /**
     * Paging cursor holding the commentId of the last loaded comment; an empty string makes
     * getList start from the newest again, as after posting.
     */
    private String lastRecordId;
    /**
     * Comment to scroll to and highlight after the first load, read from the "whichCommentId"
     * extra.
     */
    String whichCommentId;
    /**
     * Local collected state; onClick flips it before the server call, and checkCollected resets it
     * from the server flag and the local record.
     */
    private boolean isCollected = false;

    public void initDataViewDetailBottom() {
        // The comment count is hidden at zero. The comment bar visibility then follows the post's
        // canComment flag.
        tvPraiseCount.setText(StringUtil.getCountStr(this.postDetail.praiseCount));    //点赞数目
        if (!(this.postDetail.commentCount == 0)) {
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(StringUtil.getCountStr(this.postDetail.commentCount));    //回复数目
        } else {
            tvCommentCount.setVisibility(View.GONE);
        }
        praiseView.setPraise(this.postDetail.isPraise);
        canComment = this.postDetail.canComment;
        canCommentSet();
    }

    @Override
    protected void onDestroy() {
        // The header WebView exists only for system posts, hence the null check before destroying
        // it.
        if (web_view != null) {
            web_view.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_at:
                ActMyAtFriendList.startActivityWithAt(this);
                break;
            case R.id.tv_comment:
                // Opens the full input box. A highlighted comment is cleared first, then the
                // collapsed bar is swapped for the input and the keyboard opens.
                if (postDetail == null) {
                    return;
                }
                //当选择了之前有背景颜色的评论的时候，就需要恢复该位置的背景色
                doMsgCommentBg(false);

                rvEdit.setVisibility(View.GONE);
                lvAdd.setVisibility(View.VISIBLE);
                etSendMessage.requestFocus();
                PublicUtils.KeyBoardOpen(this, etSendMessage);
                break;
            case R.id.rvPraise:
                if (postDetail == null) {
                    return;
                }
                MobclickAgent.onEvent(context, "A_TZ_ZTZ");
                // Optimistic toggle. Example: count 5 and not praised gives 6 and praised, and
                // doPraise then sends a praise request. The button stays disabled until that
                // request returns.
                praiseView.toggle(postDetail.isPraise);
                rvPraise.setEnabled(false);
                if (postDetail.isPraise) {
                    postDetail.isPraise = false;
                    postDetail.praiseCount = postDetail.praiseCount - 1;
                    praiseView.setPraise(false);
                } else {
                    postDetail.isPraise = true;
                    postDetail.praiseCount = postDetail.praiseCount + 1;
                    praiseView.setPraise(true);
                }
                tvPraiseCount.setText(String.valueOf(postDetail.praiseCount));    //点赞数目
                doPraise();
                break;
            case R.id.btn_send:
                // The button is disabled before anything else, so further taps do nothing until
                // the text watcher enables it again.
                btn_send.setClickable(false);
                if (postDetail == null) {
                    return;
                }
                MobclickAgent.onEvent(context, "A_TZ_PL");
                PublicUtils.KeyBoardHiddent(this);
                doComment();
                break;
            case R.id.rl_right:
                // The local flag is flipped and the toast shown before the local store and server
                // calls, whose results are not waited for.
                isCollected = !isCollected;
                showCollectToast(isCollected);
                if (isCollected) {
                    collect();
                } else {
                    cancelCollect();
                }
                break;
            case R.id.rvBack:
                doGoback();
                break;
            case R.id.ivHead:
                if (postDetail == null || postDetail.ownerInfo == null) {
                    return;

                }
                // System-type authors open the official account page; other authors open the
                // broker's post list with their name, company and avatar.
                if (PublicUtils.isSystemType(postDetail.postType)) {
                    Intent intent = new Intent(context, ActivityOfficialPost.class);
                    intent.putExtra("ownerInfo", postDetail.ownerInfo);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ActivityBrokerPost.class);
                    intent.putExtra("brokerId", postDetail.ownerInfo.brokerId);
                    intent.putExtra("brokerName", postDetail.ownerInfo.getShowName());
                    intent.putExtra("companyandcity", postDetail.ownerInfo.getCompanyAndCity());
                    intent.putExtra("headImageUrl", postDetail.ownerInfo.headImageUrl);
                    startActivity(intent);
                }
                break;
            case R.id.rvOrigTopic:
            case R.id.tvRemarkOrigTopic:
                // Needs forwardedPostInfo to be non-null; these views are clickable only after
                // initDataViewDetail has shown the forwarded box.
                Intent intent = new Intent(context, ActivityPostDetail.class);
                intent.putExtra("id", postDetail.forwardedPostInfo.postGid);
                intent.putExtra("position", -1);
                ((Activity) context).startActivityForResult(intent, 1);
                break;
            case R.id.include_video_card:
                Intent intent1 = new Intent(this, ActClubPlayer.class);
                intent1.putExtra("videopath", postDetail.videoVO.getVideoUrl());
                intent1.putExtra("previewUrl", postDetail.videoVO.getPreviewUrl());
                startActivity(intent1);
                break;
            case R.id.tvOrigContent:
                Intent intent4 = new Intent(context, ActivityPostDetail.class);
                intent4.putExtra("id", postDetail.forwardedPostInfo.postGid);
                intent4.putExtra("position", -1);
                context.startActivity(intent4);
                break;
            case R.id.btn_praises:
            case R.id.rvLayoutPraise:
                Intent intent2 = new Intent(context, PraiseListActivity.class);
                intent2.putExtra("postGid", postDetail.postGid);
                context.startActivity(intent2);
                break;
            case R.id.lvMainTopic:
                if (postDetail == null) {
                    return;
                }
                // Same reset as the adapter's lvMainTopic callback: the reply target is cleared
                // and the input goes back to a top-level comment.
                this.topicCommentId = "";
                this.targetBrokerName = "";
                etSendMessage.setHint(R.string.post_comment_hint);
                canCommentSet();
                if (viewEmoji.getVisibility() == View.VISIBLE) {
                    ((Activity) context).getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    findViewById(R.id.btn_face)
                            .setBackgroundResource(R.drawable.btn_face);
                    viewEmoji.setVisibility(View.GONE);
                }
                PublicUtils.KeyBoardHiddent(this);

                break;
            case R.id.ivPhotoOrigTopic:
                Intent intent3 = new Intent(context, ActivityBigPic.class);
                ArrayList<String> imgList = new ArrayList<>();
                for (int i = 0; i < postDetail.forwardedPostInfo.imageList
                        .size(); i++) {
                    imgList.add(postDetail.forwardedPostInfo.imageList.get(i).imageUrl);
                }
                intent3.putStringArrayListExtra("imgsUrl", imgList);
                intent3.putExtra("whichPhoto", 0);
                intent3.putExtra("postId", postDetail.forwardedPostInfo.postGid);
                ActivityManagerUtils.getManager().goTo(
                        (Activity) context, intent3);
                break;
            case R.id.txt_delete:
                // The callback ignores which button was pressed and calls doDelete.
                AbDialog.showConfirmAndCancelMdDialog(this, "要删除这条帖子吗？", new AbDialog.DialogCallback() {
                    @Override
                    public void onclick(int which) {
                        doDelete();
                    }
                });
                break;
            case R.id.tvReport:
                // The report item comes from the copy dialog shown on long press, so that dialog
                // is closed before the report menu opens.
                if (longPressDialog != null) {
                    longPressDialog.dismiss();
                }
                listDialog.show();
                break;
        }
    }

    private void doGoback() {
        // Nothing is returned unless something changed; result code 20 then carries the post, up
        // to three comments, the praise list and the caller's row position.
        if (isUpdate) {
            if (postDetail != null) {
                Intent intent = new Intent();
                final Bundle bundle = new Bundle();
                bundle.putParcelable("card_comment", postDetail);
                ArrayList<CommentRecordVO> commentList = getCommentArray();
                bundle.putParcelableArrayList("commentList", commentList);
                bundle.putParcelableArrayList("praiseList", (ArrayList<SimpleBrokerInfoVO>) praiseList);
                intent.putExtra("position", position);
                intent.putExtras(bundle);
                setResult(20, intent);
            }
        }
        finish();
    }

    /**
     * 获取最新的评论对象数组，最多取前3条
     *
     * @return
     */
    private ArrayList<CommentRecordVO> getCommentArray() {
        // Returns at most the first three comments. The list counts as empty when it is null, has
        // no entries, or holds only the placeholder, whose commentId is empty. For example a list
        // of 5 gives items 0 to 2, while a lone placeholder gives an empty list.
        ArrayList<CommentRecordVO> commentListNew = new ArrayList<CommentRecordVO>();
        if (null != commentList && (commentList.size() > 1
                || (commentList.size() == 1 && !StringUtil.isNullOrEmpty(commentList.get(0).commentId)))) {
            for (int i = 0; i < commentList.size(); i++) {
                if (i < 3) {
                    commentListNew.add(commentList.get(i));
                } else {
                    break;  //超过3条就终止
                }
            }
        }
        return commentListNew;
    }

    public void canCommentSet() {
        // With commenting allowed the collapsed bar shows and the full input is hidden; otherwise
        // both are hidden.
        if (canComment) {
            rvEdit.setVisibility(View.VISIBLE);
            lvAdd.setVisibility(View.GONE);
        } else {
            rvEdit.setVisibility(View.GONE);
            lvAdd.setVisibility(View.GONE);
        }
    }

    /**
     * 删除帖子
     */
    private void doDelete() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("brokerId", AbUserCenter.getBrokerID());
        paramsMap.put("postGid", "" + postDetail.postGid);
        // On success the screen closes with result code 13 and the row position; the caller
        // decides what to do with that row.
        AbRxJavaUtils.toSubscribe(
                ClubApi.getInstance().postDeletePost(AbJsonParseUtils.getJsonString(paramsMap)).doOnSubscribe(this),
                bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<String> jsonResult) {
                        ToastUtils.showMessage(ActivityPostDetail.this, "删除成功", 1);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(13, intent);
                        finish();
                    }
                }
        );
    }

    /**
     * 查询评论列表
     */
    private void getList() {
        // Loads the comment page after lastRecordId. Empty first pages get a placeholder row and
        // paging is switched off; a non-empty page goes through listViewNotifyDataSetChangedV2.
        AbRxJavaUtils.toSubscribe(
                ClubApi.getInstance().getCommentList(AbUserCenter.getBrokerID(), lastRecordId, postGid),
                bindToLifecycleDestroy(), new NetSubscriber<ListVO<CommentRecordVO>>() {
                    @Override
                    public void onNext(KKHttpResult<ListVO<CommentRecordVO>> listKKHttpResult) {
                        ListVO<CommentRecordVO> result = listKKHttpResult.getData();
                        if (result == null) {
                            ToastUtils.showMessage(ActivityPostDetail.this, "无数据返回", 1);
                            return;
                        }
                        // Items may be null here; the first-page branch below replaces null with
                        // an empty list before use.
                        commentList = result.Items;

                        if (postDetail != null) {
                            // A count that differs from the cached post means comments changed
                            // elsewhere, so the caller is told on return.
                            if (result.Count != postDetail.commentCount) {
                                isUpdate = true;
                            }
                            postDetail.commentCount = result.Count;
                            // A zero count hides the label only on the first page; on later pages
                            // the label stays as it is.
                            if (!(postDetail.commentCount == 0)) {
                                tvCommentCount.setVisibility(View.VISIBLE);
                                tvCommentCount.setText(StringUtil.getCountStr(result.Count));
                            } else if (page == 1) {
                                tvCommentCount.setVisibility(View.GONE);
                            }
                        }
                        boolean isEnabked = false;
                        if (page == 1) {
                            if (null == commentList) {
                                commentList = new ArrayList<CommentRecordVO>();
                            }
                            if (!StringUtil.isListNoNull(commentList)) {
                                // The blank placeholder row is added at the front, and paging is
                                // disabled because there is nothing more to load.
                                commentList.add(0, new CommentRecordVO());
                                isEnabked = true;
                            } else {
                                isEnabked = false;
                            }
                        }
                        if (isEnabked) {
                            adapter.clearTo(commentList);
                            onListViewLoad();
                            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            listViewNotifyDataSetChangedV2(commentList, false);
                        }
                        // Rebinding to the adapter's list makes the positions passed by adapter
                        // callbacks index the same list that the click handlers read.
                        commentList = adapter.getList();
                        if (StringUtil.isListNoNull(result.Items)) {
                            // The cursor advances only when this page returned items, so an empty
                            // later page keeps the previous cursor.
                            lastRecordId = result.Items.get(result.Items.size() - 1).commentId;
                        }
                        if (isFirst && page == 1) {
                            isFirst = false;
                            // The highlight target is searched in the loaded rows only; skipping
                            // entries with empty ids avoids matching the placeholder.
                            for (int i = 0; i < commentList.size(); i++) {
                                if (!StringUtil.isNullOrEmpty(commentList.get(i).commentId) && !StringUtil.isNullOrEmpty(whichCommentId) && commentList.get(i).commentId.equals(whichCommentId)) {
                                    lVi.setSelection(i);
                                    whichPos = i;
                                    doMsgCommentBg(true);
                                    break;
                                }
                            }
                        }

                    }

                }
        );
    }

    /**
     * 根据id查询
     */
    private void getDetail(boolean showNetWorkLoading) {
        // doOnSubscribe(this) is added only when the loading indicator is wanted.
        Observable comment = ClubApi.getInstance().getPostDetail(AbUserCenter.getBrokerID(), postGid);
        if (showNetWorkLoading)
            comment = comment.doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(comment, bindToLifecycleDestroy(), new NetSubscriber<PostDetailVO>(netWorkLoading) {

            @Override
            public void onNext(KKHttpResult<PostDetailVO> jsonResult) {
                postDetail = jsonResult.getData();
                if (postDetail == null) {
                    ToastUtils.showMessage(ActivityPostDetail.this, "无数据返回", 1);
                    return;
                }
                // The collected state is settled before the views are built from the new detail.
                checkCollected();
                etSendMessage.setText("");
                etSendMessage.setHint(R.string.post_comment_hint);
                initDetailView();
                initDataViewDetailBottom();

                // The comment and praise requests start only after the header exists, because
                // their callbacks write to tvCommentCount, praiseHeadAdapter and the praise strip
                // built by initDetailView.
                getList();
                getPraiseList();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error message is shown in the page's error text view.
                findViewById(R.id.tvError).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tvError)).setText(e.getMessage());
            }

        });
    }

    /**
     * Empty for a top-level comment; set by commentReply and sent as repliedCommentId.
     */
    private String topicCommentId = "";    //点击回复评论时，需要加上回复的commentId
    private String targetBrokerName = "";    //要回复的名称

    /**
     * 发表评论
     */
    private void doComment() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("brokerId", AbUserCenter.getBrokerID());
        paramsMap.put("postGid", "" + postGid);
        // repliedCommentId is sent only when replying to a comment.
        if (!StringUtil.isNullOrEmpty(topicCommentId)) {
            paramsMap.put("repliedCommentId", topicCommentId);
        }
        paramsMap.put("content", this.etSendMessage.getText().toString().trim());

        // Drops mentions whose text is no longer in the message, stepping i back after each
        // removal so the next entry is not skipped. ids is removed by the same index so the lists
        // stay aligned.
        for (int i = 0; i < this.names.size(); i++) {
            if (!this.etSendMessage.getText().toString().contains(this.names.get(i))) {
                this.names.remove(this.names.get(i));
                this.ids.remove(i);
                i--;
            }
        }
        // Joins the remaining ids with commas and drops the trailing comma. Example: ids "7" and
        // "9" become "7,9"; with no ids the field is left out.
        StringBuilder formatIds = new StringBuilder();
        for (String temp : ids) {
            formatIds.append(temp).append(",");
        }
        if (ids.size() > 0) {
            paramsMap.put("atBrokerIds", formatIds.substring(0, formatIds.length() - 1));
        }

        AbRxJavaUtils.toSubscribe(
                ClubApi.getInstance().postComment(AbJsonParseUtils.getJsonString(paramsMap)).doOnSubscribe(this),
                bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<String> jsonResult) {
                        // On success the reply state is cleared and lastRecordId emptied, so
                        // getList reloads from the newest comment and the new one appears.
                        etSendMessage.setText("");
                        etSendMessage.setHint(R.string.post_comment_hint);
                        topicCommentId = "";
                        targetBrokerName = "";
                        lastRecordId = "";
                        getList();
                        lvAdd.setVisibility(View.GONE);
                        rvEdit.setVisibility(View.VISIBLE);
                        isUpdate = true;
                    }
                }
        );
    }

    /**
     * 举报帖子
     *
     * @param reportType
     */
    private void doReport(int reportType) {
        Map<String, String> paramsMap = new HashMap<>();
        // reportType is the 1-based index chosen in the report menu built by initMenu.
        paramsMap.put("reportType", "" + reportType);
        paramsMap.put("reportedPostId", postGid);
        paramsMap.put("brokerId", AbUserCenter.getBrokerID());
        AbRxJavaUtils.toSubscribe(
                ClubApi.getInstance().postReport(AbJsonParseUtils.getJsonString(paramsMap)).doOnSubscribe(this),
                bindToLifecycleDestroy(), new NetSubscriber<String>() {
                    @Override
                    public void onNext(KKHttpResult<String> jsonResult) {
                        ToastUtils.showMessage(ActivityPostDetail.this, "举报成功", 1);
                    }

                }
        );
    }

    /**
     * 点赞
     */
    private void doPraise() {
        Map<String, String> paramsMap = new HashMap<>();
        if (postDetail == null) {
            return;
        }
        // onClick has already flipped isPraise, so true here means send praise and false means
        // cancel praise.
        final boolean currentIsPraise = postDetail.isPraise;
        paramsMap.put("brokerId", AbUserCenter.getBrokerID());
        paramsMap.put("postGid", postGid);
        Observable booleanObservable = currentIsPraise ?
                ClubApi.getInstance().postPraise(AbJsonParseUtils.getJsonString(paramsMap)) :
                ClubApi.getInstance().postCancelPraise(AbJsonParseUtils.getJsonString(paramsMap));
        AbRxJavaUtils.toSubscribe(
                booleanObservable, bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {
                    @Override
                    public void onNext(KKHttpResult<Boolean> booleanKKHttpResult) {
                        // The praise button is enabled again only on a successful response.
                        rvPraise.setEnabled(true);
                        if (postDetail == null)
                            return;

                        // The strip follows the current state: when the post is no longer praised,
                        // the first entry with the signed-in broker's id is removed; otherwise a
                        // new entry built from the signed-in user is put at the front.
                        if (!postDetail.isPraise) {
                            for (int i = 0; i < praiseList.size(); i++) {
                                if (praiseList.get(i).brokerId.equals(AbUserCenter.getBrokerID())) {
                                    praiseList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            SimpleBrokerInfoVO simpleBrokerInfoVO = new SimpleBrokerInfoVO();
                            simpleBrokerInfoVO.headImageUrl = AbUserCenter.getUser().getUserAvatar();
                            simpleBrokerInfoVO.brokerId = AbUserCenter.getBrokerID();
                            simpleBrokerInfoVO.brokerName = AbUserCenter.getUser().getRealName();
                            simpleBrokerInfoVO.isStar = false;
                            praiseList.add(0, simpleBrokerInfoVO);
                        }

                        if (StringUtil.isListNoNull(praiseList)) {
                            rvLayoutPraise.setVisibility(View.VISIBLE);
                            praiseHeadAdapter.clearTo(praiseList);
                            // Each avatar gets 46 dp, converted with the screen density. Example:
                            // density 3 gives 138 px per head, so 4 heads make the strip 552 px
                            // wide.
                            int width = (int) (context.getResources().getDisplayMetrics().density * 46);
                            hListView.getLayoutParams().width = praiseList.size() * width;
                        } else {
                            rvLayoutPraise.setVisibility(View.GONE);
                        }
                        isUpdate = true;
                    }

                }
        );
    }

    /**
     * 点赞列表
     */
    private void getPraiseList() {
        AbRxJavaUtils.toSubscribe(
                ClubApi.getInstance().getPraiseList(AbUserCenter.getBrokerID(), 1, 200, postGid),
                bindToLifecycleDestroy(), new NetSubscriber<ListVO<SimpleBrokerInfoVO>>() {
                    @Override
                    public void onNext(KKHttpResult<ListVO<SimpleBrokerInfoVO>> listKKHttpResult) {
                        ListVO<SimpleBrokerInfoVO> result = listKKHttpResult.getData();
                        if (result == null) {
                            ToastUtils.showMessage(ActivityPostDetail.this, "无数据返回", 1);
                            return;
                        }
                        praiseList = result.Items;
                        if (StringUtil.isListNoNull(praiseList)) {
                            rvLayoutPraise.setVisibility(View.VISIBLE);
                            praiseHeadAdapter.clearTo(praiseList);
                            int width = (int) (context.getResources().getDisplayMetrics().density * 46);
                            hListView.getLayoutParams().width = praiseList.size() * width;
                        } else {
                            rvLayoutPraise.setVisibility(View.GONE);
                        }

                    }

                }
        );
    }

    /**
     * 评论点赞
     *
     * @param position
     */
    private void doCommentPraise(int position) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("brokerId", AbUserCenter.getBrokerID());
        // Uses the row's commentId from commentList; the callback below does not use the response.
        paramsMap.put("commentId", commentList.get(position).commentId);
        AbRxJavaUtils.toSubscribe(
                ClubApi.getInstance().postCommentPraise(AbJsonParseUtils.getJsonString(paramsMap)),
                bindToLifecycleDestroy(), new NetSubscriber<String>() {
                    @Override
                    public void onNext(KKHttpResult<String> booleanKKHttpResult) {
                    }

                }
        );
    }

    /**
     * 评论删除
     *
     * @param commentId
     */
    private void doDeleteComment(String commentId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("brokerId", AbUserCenter.getBrokerID());
        paramsMap.put("commentId", commentId);
        AbRxJavaUtils.toSubscribe(
                ClubApi.getInstance().postDeleteComment(AbJsonParseUtils.getJsonString(paramsMap)),
                bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {
                    @Override
                    public void onNext(KKHttpResult<Boolean> booleanKKHttpResult) {
                        // Removes the row saved in positionNewNeed, guarded by a size check. The
                        // count is decremented locally, so it can get out of step with the server
                        // until the next getList.
                        if (ActivityPostDetail.this.commentList != null && ActivityPostDetail.this.commentList.size() > positionNewNeed) {
                            ActivityPostDetail.this.commentList.remove(positionNewNeed);
                        }
                        postDetail.commentCount = postDetail.commentCount - 1;
                        if (postDetail.commentCount > 0) {
                            tvCommentCount.setVisibility(View.VISIBLE);
                            tvCommentCount.setText(StringUtil.getCountStr(ActivityPostDetail.this.postDetail.commentCount));    //回复数目
                        } else {
                            tvCommentCount.setVisibility(View.GONE);
                        }
                        // Deleting the last comment puts the placeholder back and disables paging,
                        // matching the empty first-page state in getList.
                        if (!StringUtil.isListNoNull(commentList)) {
                            commentList.clear();
                            commentList.add(0, new CommentRecordVO());
                            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        adapter.notifyDataSetChanged();
                        lVi.removeFooterView(footView);
                        isUpdate = true;
                    }

                }
        );
    }

    /**
     * 提示收藏结果
     *
     * @param isCollect
     */
    private void showCollectToast(boolean isCollect) {
        ToastUtils.showMessage(context, isCollect ? R.string.collect_succeed : R.string.cancel_collected);
    }

    /**
     * 收藏上传服务器
     */
    private void uploadCollection() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("postGid", postGid);
        paramsMap.put("brokerId", AbUserCenter.getBrokerID());

        AbRxJavaUtils.toSubscribe(
                ClubApi.getInstance().postCollect(AbJsonParseUtils.getJsonString(paramsMap)),
                bindToLifecycleDestroy(), new NetSubscriber<Integer>() {
                    @Override
                    public void onNext(KKHttpResult<Integer> integerKKHttpResult) {
                        // The local record is marked as synced only when the server returns code
                        // 0.
                        if (integerKKHttpResult.getCode() == 0) {
                            CollectionManager.serverCollect(postGid);
                        }
                    }

                }
        );
    }

    /**
     * 取消收藏上传服务器
     */
    private void uploadCancelCollection() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("postGid", postGid);
        paramsMap.put("brokerId", AbUserCenter.getBrokerID());

        AbRxJavaUtils.toSubscribe(
                ClubApi.getInstance().postCancelCollect(AbJsonParseUtils.getJsonString(paramsMap)),
                bindToLifecycleDestroy(), new NetSubscriber<Integer>() {
                    @Override
                    public void onNext(KKHttpResult<Integer> integerKKHttpResult) {
                        // The local record is deleted only when the server confirms with code 0.
                        if (integerKKHttpResult.getCode() == 0) {
                            CollectionManager.delete(postGid);
                        }
                    }

                }
        );
    }

    private void checkCollected() {
        // Reconciles the server flag with the local record read by getCollection. If the server
        // says collected and the record is deleted but not uploaded, it is marked not uploaded and
        // shown as not collected; if it is deleted and uploaded, it is marked not deleted. If the
        // server says not collected, a deleted record is removed, an undeleted uploaded record is
        // marked deleted, and an undeleted record not yet uploaded keeps the post shown as
        // collected.
        Collection collection = CollectionManager.getCollection(postGid, false);
        if (postDetail.isCollect) {
            isCollected = true;
            if (collection != null) {
                if (collection.isDeleted() == 1 && collection.isUploaded() == 0) {
                    CollectionManager.markUploaded(postGid, 0);
                    isCollected = false;
                } else if (collection.isDeleted() == 1 && collection.isUploaded() == 1) {
                    CollectionManager.markDeleted(postGid, 0);
                }
            }
        } else {
            isCollected = false;
            if (collection != null) {
                if (collection.isDeleted() == 1) {
                    CollectionManager.delete(postGid);
                } else if (collection.isDeleted() == 0 && collection.isUploaded() == 1) {
                    CollectionManager.markDeleted(postGid, 1);
                } else if (collection.isDeleted() == 0 && collection.isUploaded() == 0) {
                    isCollected = true;
                }
            }
        }

        headBar.setRightBtn(false);
    }

    private void cancelCollect() {
        Collection collection = CollectionManager.getCollection(postGid, false);
        // Without a local record nothing is changed and no request is sent.
        if (collection != null) {
            CollectionManager.cancelCollect(collection);
            uploadCancelCollection();
        }
    }

    /**
     * Built on the first collect and reused for later toggles on this screen.
     */
    private Collection saveCollection;

    private void collect() {

        // The record is built once from the post then loaded; later collects reuse it even if
        // postDetail has since been reloaded.
        if (saveCollection == null) {

            saveCollection = new Collection();
            saveCollection.setTopicId(postGid);
            saveCollection.setCommonId(postGid);
            saveCollection.setType(PublicUtils.getPreviousPostType(postDetail.postType));
            boolean hasTopic = !StringUtil.isNullOrEmpty(postDetail.postTopicId);
            saveCollection.setAvatarUrl(postDetail.ownerInfo.headImageUrl);
            saveCollection.setName(postDetail.ownerInfo.getShowName());
            saveCollection.setIsStarBroker(postDetail.ownerInfo.isStar ? 1 : 0);
            String title = postDetail.title;
            // A forwarded post's title is appended after "//", using an empty string when that
            // title is null.
            if (postDetail.forwardedPostInfo != null)
                title = title + "//" + StringUtil.getNotNullString(postDetail.forwardedPostInfo.title);

            // System posts use the title as subtitle and a type label as content; the first image
            // URL becomes the picture when present.
            if (PublicUtils.isSystemType(postDetail.postType)) {
                //系统公告
                saveCollection.setSubTitle(postDetail.title);
                saveCollection.setContent(StringUtil.getSystemCardTypeString(this, saveCollection.getType()));
                if (StringUtil.isListNoNull(postDetail.imageList) && !StringUtil.isNullOrEmpty(postDetail.imageList.get(0).imageUrl)) {
                    saveCollection.setMainPicUrl(postDetail.imageList.get(0).imageUrl);
                }
            } else {
                // Posts with a first image get a "picture count" content and that image's
                // thumbnail. Posts that also have a topic id are stored as type 5, as the comment
                // in the code states.
                if (StringUtil.isListNoNull(postDetail.imageList) && !StringUtil.isNullOrEmpty(postDetail.imageList.get(0).imageUrl)) {
                    saveCollection.setSubTitle(title);

                    saveCollection.setContent(getString(R.string.collect_pic_count, postDetail.imageList.size()));
                    saveCollection.setMainPicUrl(postDetail.imageList.get(0).thumbImageUrl);
                    if (hasTopic)
                        saveCollection.setType(5); //如果普通贴子有topicId,则认为是话题帖
                } else if (postDetail.house != null && postDetail.postType == 112) {
                    //房源
                    saveCollection.setCommonId(postDetail.house.id);
                    saveCollection.setHouseType(postDetail.house.type);
                    saveCollection.setTitle(title);
                    if (saveCollection.getHouseType() == 0) {
                        //售房
                        saveCollection.setContent(postDetail.house.stcwy + " 面积:" + BaseNumberUtils.bigDecimalZero(postDetail.house.area, 0) + context.getString(R.string.club_cell_area) + "\n" + "价格:" + BaseNumberUtils.bigDecimalZero(postDetail.house.amount, 0) + context.getString(R.string.house_detail_unit_wan));
                    } else {
                        saveCollection.setContent(postDetail.house.stcwy + " 面积:" + BaseNumberUtils.bigDecimalZero(postDetail.house.area, 0) + context.getString(R.string.club_cell_area) + "\n" + "月租金:" + BaseNumberUtils.bigDecimalZero(postDetail.house.amount, 0) + context.getString(R.string.house_detail_unit_yuan_month));
                    }
                    saveCollection.setSubTitle(postDetail.house.villageName);
                    saveCollection.setCommonId(postDetail.house.id);
                } else if (postDetail.customer != null && postDetail.postType == 113) {
                    saveCollection.setCommonId(postDetail.customer.id);
                    saveCollection.setHouseType(postDetail.customer.type);
                    saveCollection.setTitle(title);
                    if (saveCollection.getHouseType() == 0) {
                        //求购
                        saveCollection.setContent(postDetail.customer.stcwy + " 面积:"
                                + BaseNumberUtils.endRangeViewAction(context, postDetail.customer.startArea, postDetail.customer.endArea, context.getString(R.string.club_cell_area))
                                + "\n" + "价格:" + BaseNumberUtils.endRangeViewAction(context, postDetail.customer.startQuote, postDetail.customer.endQuote, context.getString(R.string.house_detail_unit_wan)));
                        saveCollection.setSubTitle(postDetail.customer.villageName + "求购");
                    } else {
                        saveCollection.setContent(postDetail.customer.stcwy + " 面积:" + BaseNumberUtils.endRangeViewAction(context, postDetail.customer.startArea, postDetail.customer.endArea, context.getString(R.string.club_cell_area)) + "\n" + "月租金:" + BaseNumberUtils.endRangeViewAction(context, postDetail.customer.startQuote, postDetail.customer.endQuote, context.getString(R.string.house_detail_unit_yuan_month)));
                        saveCollection.setSubTitle(postDetail.customer.villageName + "求租");
                    }
                    saveCollection.setCommonId(postDetail.customer.id);
                } else {
                    //没图的
                    saveCollection.setSubTitle(title);
                }
            }


        }

        // The local store is updated first and the server request follows; uploadCollection marks
        // the record synced on success.
        CollectionManager.collect(saveCollection);
        uploadCollection();
    }

    /**
     * 帖子详情被点击，更新热度
     */
    private void updateHeat() {
        // Broadcasts an event with cmd 506, what 2 and code 1 whose message is the post id, so
        // listeners can raise this post's heat.
        BaseResponse<String> eventObj = new BaseResponse<>();
        eventObj.setCmd(506);
        eventObj.setMessage(postGid);
        eventObj.setWhat(2);
        eventObj.setCode(1);
        TViewWatcher.newInstance().notifyAll(eventObj);
    }

    /**
     * 获取分享图片地址
     *
     * @return
     */
    private String getShareImageUrl() {
        // System post types use their first thumbnail when it passes StringUtil.isNull, other
        // types when it is merely non-null; either way the owner's avatar URL is the fallback, and
        // an empty string when that is missing too.
        switch (postDetail.postType) {
            case 211:
            case 212:
            case 213:
            case 214:
            case 221:
            case 222:
            case 223:
            case 224:
            case 241:
            case 242:
            case 243:
            case 244:
                if (StringUtil.isListNoNull(postDetail.imageList) && !StringUtil.isNull(postDetail.imageList.get(0).thumbImageUrl)) {
                    return postDetail.imageList.get(0).thumbImageUrl;
                } else {
                    return StringUtil.getNotNullString(postDetail.ownerInfo.headImageUrl);
                }
            default:
                if (StringUtil.isListNoNull(postDetail.imageList) && postDetail.imageList.get(0).thumbImageUrl != null) {
                    return postDetail.imageList.get(0).thumbImageUrl;
                }
                return StringUtil.getNotNullString(postDetail.ownerInfo.headImageUrl);
        }
    }

    ListDialog listDialog;

    /**
     * Builds the row menu: reply and copy for every comment, plus a red delete item when the
     * comment's brokerId is the signed-in broker. Labels and listeners are paired by list
     * position.
     */
    private void createCommentListDialog(final int position) {
        List<String> contentList = new ArrayList<String>();
        contentList.add(getString(R.string.btn_reply));
        contentList.add(getString(R.string.btn_copy));
        List<View.OnClickListener> clickListeners = new ArrayList<View.OnClickListener>();
        clickListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentListDialog.dismiss();
                // commentReply runs 300 ms after the dialog is dismissed rather than immediately.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        commentReply(position);
                    }
                }, 300);
            }
        });
        clickListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentListDialog.dismiss();
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the comment text to the clipboard with the label "comment".
                cmb.setPrimaryClip(ClipData.newPlainText("comment", commentList.get(position).content));
                ToastUtils.showMessage(context, "已复制");
            }
        });

        if (commentList.get(position).brokerId.equals(AbUserCenter.getBrokerID())) {
            contentList.add(getString(R.string.btn_delete));
            clickListeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentListDialog.dismiss();
                    // The row is saved before the request so doDeleteComment's callback knows
                    // which row to remove.
                    positionNewNeed = position;
                    doDeleteComment(commentList.get(position).commentId);
                }
            });
        }

        HashMap<String, Integer> itemColors = new HashMap<>();
        // Delete is colored by its label text, so this entry has no effect when the delete item is
        // absent.
        itemColors.put(getString(R.string.btn_delete), R.color.cl_f64c48);
        commentListDialog = new ListDialog(context, contentList, clickListeners, itemColors);
        commentListDialog.show();
    }

    ListDialog commentListDialog;

    /**
     * 回复评论
     *
     * @param position
     */
    private void commentReply(int position) {
        // Ends quietly when the list shrank after the menu opened, for example after a reload.
        if (position > commentList.size() - 1) {
            return;
        }

        doMsgCommentBg(false);

        topicCommentId = commentList.get(position).commentId;
        // The reply target shows only as the hint. Example: a commenter shown as "Ann" gives the
        // hint "回复 Ann:" while the box text stays empty.
        targetBrokerName = "回复 " + commentList.get(position).getShowName() + ":";
        etSendMessage.setText("");
        etSendMessage.setHint(targetBrokerName);
        etSendMessage.setSelection(etSendMessage.getText().length());    //移动光标

        rvEdit.setVisibility(View.GONE);
        lvAdd.setVisibility(View.VISIBLE);
        etSendMessage.requestFocus();
        // When the emoji panel is open it is closed and the keyboard takes its place with resize
        // mode.
        if (viewEmoji.getVisibility() == View.VISIBLE) {
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            PublicUtils.KeyBoardOpen((Activity) context,
                    etSendMessage);
            findViewById(R.id.btn_face)
                    .setBackgroundResource(R.drawable.btn_face);
            viewEmoji.setVisibility(View.GONE);
        }
        PublicUtils.KeyBoardOpen(this, etSendMessage);
    }

    /**
     * 转发评论
     *
     * @param position
     */
    private void retweetComment(int position) {
        Bundle bundle = new Bundle();
        // Comments on house (112) and customer (113) posts cannot be forwarded; other posts open
        // the forward screen with the comment and the post.
        if (postDetail.postType != 113 && postDetail.postType != 112) {
            Intent intent = new Intent(context, ActivityForwardCommonPost.class);
            bundle.putParcelable("retweetComment", commentList.get(position));
            bundle.putParcelable("postDetail", postDetail);
            bundle.putBoolean("isRetweetComment", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, so no message is handled here.
        return false;
    }

    /**
     * 当选择了之前有背景颜色的评论的时候，就需要恢复该位置的背景色,
     *
     * @param current true 标记点击
     */
    public void doMsgCommentBg(boolean current) {
        // Sets or clears the highlight flag on the row at whichPos and refreshes the list; it does
        // nothing when the list is null or empty.
        if (StringUtil.isListNoNull(commentList)) {
            commentList.get(whichPos).isCheck = current;
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onReceive(BaseResponse response) {

    }
}
