/*
 * Shows one follow-up note, loaded by followId, with its paged comments, and lets the user like
 * it, comment, reply, edit or delete it, open a QR code, and step through a list of note ids.
 * initData reads the launch extras and calls getNoteDetail. Each detail response fills the header,
 * schedules readNote three seconds later and, unless onlyRefreshDetail is set, loads comment page
 * pageNum through getCommentList. The shared state is followId, noteDetailVO, pageNum and
 * onlyRefreshDetail. Next/last taps and onReceive events change that state before reloading, and
 * likes, reads, comments and replies patch noteDetailVO and the adapter in place instead of
 * reloading.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PrivilegeUtils;
import com.kakao.club.vo.LinkOrgUserVO;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.kakao.secretary.repository.param.BaseNetListBean;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDoubleClickUtils;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.CommentListAdapter;
import com.alvevan.loop.bean.appbean.BreakQrCodeBean;
import com.alvevan.loop.bean.get.NoteCommentVO;
import com.alvevan.loop.bean.get.NoteDetailVO;
import com.alvevan.loop.bean.post.AddCommentParam;
import com.alvevan.loop.bean.post.AddReplyParam;
import com.alvevan.loop.bean.post.UserActionParam;
import com.alvevan.loop.guide.GuideHelper;
import com.alvevan.loop.guide.GuideModel;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.HelpReplyPopupWindow;
import com.alvevan.loop.widget.projectmanagement.NoteDetailHeaderView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 跟进详情
 */
public class ProjectFollowDetailActivity extends CBaseActivity implements OnLoadMoreListener {

    private ImageView ivBack;
    private ImageView ivRightMenu;
    private ImageView mIvQrCode;
    private View pageLine;
    private NoteDetailHeaderView noteDetailHeaderView;

    /**
     * Id of the note on screen. Next/last navigation changes it, and the detail, comment list,
     * add-comment and delete requests all use it.
     */
    private long followId;

    /**
     * Last detail received from the server, null until the first successful load. Like, read, menu
     * and QR actions all read it.
     */
    private NoteDetailVO noteDetailVO;

    /**
     * When true, the first comment page scrolls down to the comments once. scrollToComment clears
     * it so later loads stay at the top.
     */
    private boolean showCommentLayout;
    private boolean showSkipToProjectDetailBtn=false;
    private boolean hideLastAndNext=false;
    /**
     * Note ids kept as strings and parsed with Long.parseLong, so a non-numeric entry throws
     * NumberFormatException in initData or navigation.
     */
    private List<String> idList;
    /**
     * Index of followId in idList. It stays 0 when the list is missing or the id is not found.
     */
    private int curentIdPosition;
    private TextView tvLastItem;
    private TextView tvNextItem;
    private LinearLayout llNextAndLast;

    private NestedScrollView scrollView;
    private LinearLayout llCommentLayout;
    private RecyclerView rcyCommentList;
    private FrameLayout fmEditLayout;
    private TextView tvComment;
    private ImageView ivLike;
    private RelativeLayout rlCommentCount;
    private TextView tvCommentCount;

    /**
     * Popup from the latest showCommentPop or showReplyPop call. onActivityResult adds the
     * selected users to this popup's input.
     */
    private HelpReplyPopupWindow replyPopupWindow;

    private CommentListAdapter commentListAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    private TopLocation topLocation;
    private LocationManager locationManager;

    /**
     * The handler posts runnable, which calls readNote. Each detail load cancels and reposts it.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Set while a QR uuid request is running so repeated taps send only one request. commonCall
     * clears it.
     */
    private boolean gettingUUID;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_note_detail);
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivRightMenu = findViewById(R.id.ivRightMenu);
        mIvQrCode = findViewById(R.id.iv_qr_code);
        noteDetailHeaderView = findViewById(R.id.noteDetailHeaderView);
        scrollView = findViewById(R.id.scrollView);
        llCommentLayout = findViewById(R.id.llCommentLayout);
        rcyCommentList = findViewById(R.id.rcyCommentList);
        tvComment = findViewById(R.id.tvComment);
        ivLike = findViewById(R.id.ivLike);
        rlCommentCount = findViewById(R.id.rlCommentCount);
        tvCommentCount = findViewById(R.id.tvCommentCount);
        tvLastItem = findViewById(R.id.tvLastItem);
        tvNextItem = findViewById(R.id.tvNextItem);
        llNextAndLast = findViewById(R.id.llNextAndLast);
        pageLine = findViewById(R.id.pageLine);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh is off. Only load-more is used, and onLoadMore fetches the next comment
        // page.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        fmEditLayout = findViewById(R.id.fmEditLayout);

        // A reply tap in the list passes both the top-level comment that owns the thread and the
        // comment being answered, so showReplyPop can send to one and append under the other.
        commentListAdapter = new CommentListAdapter(mContext, new CommentListAdapter.Callback() {
            @Override
            public void reply(NoteCommentVO parentCommentVO, NoteCommentVO replyTargetComment) {
                showReplyPop(parentCommentVO, replyTargetComment);
            }
        });
        // Vertical scrolling is disabled so the list lays out at full height inside the
        // NestedScrollView. The outer view does all the scrolling, and scrollToComment depends on
        // that.
        rcyCommentList.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcyCommentList.setAdapter(commentListAdapter);


        // Created during initView, so it posts to the main thread. The same runnable is reused so
        // removeCallbacks can cancel a pending read.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                readNote();
            }
        };
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode== Activity.RESULT_OK){
            if (requestCode == REQUEST_CODE_SELECT_USER){
                if (data != null){
                    List<LinkOrgUserVO> selectUser= (List<LinkOrgUserVO>) data.getSerializableExtra("result_customer");
                    boolean isAll= data.getBooleanExtra("result_is_all",false);
                    replyPopupWindow.getEtInput().addUsers(selectUser,isAll);
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing.
        followId=getIntent().getLongExtra("followId",0);
        showCommentLayout= getIntent().getBooleanExtra("showCommentLayout",false);
        showSkipToProjectDetailBtn= getIntent().getBooleanExtra("showSkipToProjectDetailBtn",false);
        hideLastAndNext= getIntent().getBooleanExtra("hideLastAndNext",false);
        idList=getIntent().getStringArrayListExtra("idList");
        // Finds followId's position so next/last start from the right place. For example, idList
        // ["5","9","12"] with followId 9 gives position 1, so both buttons show.
        if(AbPreconditions.checkNotEmptyList(idList)){
            for (String id:idList) {
                if(followId==Long.parseLong(id)){
                    curentIdPosition=idList.indexOf(id);
                    break;
                }
            }
        }
        // Whether the header offers a jump to the project detail comes straight from the launch
        // extra.
        noteDetailHeaderView.setShowSikpToDetailBtn(showSkipToProjectDetailBtn);
        // First load shows the loading indicator. setLastAndNextVisible and startLocation run
        // right away, without waiting for the response.
        getNoteDetail(true);
        setLastAndNextVisible();
        startLocation();

    }

    /**
     * Set only for the edit-success event so the next detail response skips the comment reload.
     * Every detail response, successful or failed, resets it to false.
     */
    private boolean onlyRefreshDetail = false;

    private void getNoteDetail(boolean showLoad) {
        // Hiding the content and scrolling to the top keeps the previous note from showing while
        // the new one loads. Both onNext and onError make it visible again.
        scrollView.setVisibility(View.GONE);
        scrollView.scrollTo(0, 0);
        // With showLoad false, null is passed as the loading view, so event-driven refreshes
        // happen without a loading indicator.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getNoteDetail(followId), bindToLifecycleDestroy(), new NetSubscriber<NoteDetailVO>(this,showLoad?netWorkLoading:null) {
            @Override
            public void onNext(KKHttpResult<NoteDetailVO> result) {
                if (result != null && result.getData() != null) {
                    noteDetailHeaderView.setVisibility(View.VISIBLE);
                    noteDetailVO = result.getData();
                    noteDetailHeaderView.setData(noteDetailVO);
                    // The QR button is considered only for scene 1 notes owned by the current
                    // user. setQrCode also checks a privilege.
                    setQrCode(noteDetailVO.scene == 1 && noteDetailVO.isCurrentUser);
                    // The menu shows if either edit or delete is allowed. showMenu then adds only
                    // the allowed items.
                    if (noteDetailVO.deletedAllow || noteDetailVO.modifiable) {
                        ivRightMenu.setVisibility(View.VISIBLE);
                    } else {
                        ivRightMenu.setVisibility(View.GONE);
                    }
                    if (noteDetailVO.isLiked == 1) {
                        ivLike.setImageResource(R.drawable.btn_liked);
                    } else {
                        ivLike.setImageResource(R.drawable.btn_like);
                    }
                    if (noteDetailVO.commentNum == 0) {
                        tvCommentCount.setVisibility(View.GONE);
                    } else {
                        tvCommentCount.setVisibility(View.VISIBLE);
                        // The badge is capped at 99. For example, 150 comments show "99+" and 7
                        // show "7". With 0 comments the badge is hidden.
                        tvCommentCount.setText(noteDetailVO.commentNum > 99 ? "99+" : String.valueOf(noteDetailVO.commentNum));
                    }
                    // Cancelling before reposting leaves only one pending read. Switching notes
                    // quickly restarts the 3000 ms wait, so a note is marked read only after a
                    // detail response has been on screen that long.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 3000);
                    // Loads page pageNum. Navigation and the 1000 event reset pageNum to 1 first,
                    // so the list is replaced rather than appended.
                    if (!onlyRefreshDetail) {
                        getCommentList();
                    }
                }
                onlyRefreshDetail = false;
                scrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onlyRefreshDetail = false;
                scrollView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getCommentList(){
        if(noteDetailVO==null)return;

        // The server's note type is derived from scene: scene 2 maps to 1 and any other scene to
        // 2. addLike, readNote and showCommentPop use the same mapping.
        int noteType=noteDetailVO.scene==2?1:2;
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getCommentList(noteType, followId, pageNum, pageSize), bindToLifecycleDestroy(), new NetSubscriber<BaseNetListBean<NoteCommentVO>>() {
            @Override
            public void onNext(KKHttpResult<BaseNetListBean<NoteCommentVO>> result) {
                // Stops the load-more footer on every response, including an empty one.
                smartRefreshLayout.finishLoadMore();
                if (result != null && result.getData() != null) {
                    if(AbPreconditions.checkNotEmptyList(result.getData().getItems())){
                        llCommentLayout.setVisibility(View.VISIBLE);
                        // Page 1 replaces the adapter contents. Later pages append.
                        if(pageNum==1){
                            commentListAdapter.replaceAll(result.getData().getItems());
                        }else {
                            commentListAdapter.addAll(result.getData().getItems());
                        }
                    }else {
                        // An empty first page hides the comment section. An empty later page
                        // leaves the loaded comments visible.
                        if(pageNum==1)llCommentLayout.setVisibility(View.GONE);
                    }
                    // Load-more stays on while the server total exceeds what the adapter holds.
                    // For example, with a total of 45, it stays on after pages 1 and 2 (20 and 40
                    // items) and turns off after page 3 (45 items).
                    if(result.getData().getCount()>commentListAdapter.getItemCount()){
                        smartRefreshLayout.setEnableLoadMore(true);
                    }else {
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                }else {
                    if(pageNum==1)llCommentLayout.setVisibility(View.GONE);
                }

                // Only first-page results adjust scrolling. The 50 ms delay lets the new rows lay
                // out before the comment section's position is measured.
                if(pageNum==1){
                    if(showCommentLayout){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToComment();
                            }
                        },50);
                    }else {
                        scrollView.scrollTo(0,0);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                smartRefreshLayout.finishLoadMore();
                // Rolls back the page that failed so the next load-more requests it again. For
                // example, if page 3 fails, pageNum goes back to 2 and the next onLoadMore asks
                // for 3 again.
                if (pageNum > 1) pageNum--;
            }
        });
    }

    /**
     * Comments are requested 20 at a time. pageNum starts at 1.
     */
    private int pageSize = 20;
    private int pageNum = 1;

    @Override
    protected void setListener() {
        // Every click goes to onClick below, which dispatches on the view id.
        ivBack.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        rlCommentCount.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        tvNextItem.setOnClickListener(this);
        tvLastItem.setOnClickListener(this);
        ivRightMenu.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        mIvQrCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ivBack) {
            finish();
        }else if(v.getId() == R.id.tvComment){
            showCommentPop();
        }else if(v.getId() == R.id.rlCommentCount){
            scrollToComment();
        }else if (v.getId() == R.id.ivLike) {
            // Double clicks are filtered so one tap sends at most one like request. addLike also
            // returns early if the note is already liked.
            if(!AbDoubleClickUtils.isDoubleClick()){
                addLike();
            }
        }else if (v.getId() == R.id.tvNextItem) {
            // Next moves one position forward. When the new position is inside idList, it switches
            // followId, updates the buttons, restarts comments at page 1 and reloads with the
            // loading indicator.
            curentIdPosition++;
            if (curentIdPosition>=0 && curentIdPosition<idList.size()){
                followId=Long.parseLong(idList.get(curentIdPosition));
                setLastAndNextVisible();
                pageNum=1;
                getNoteDetail(true);
            }
        }else if (v.getId() == R.id.tvLastItem) {
            // Last works the same as next, one position back.
            curentIdPosition--;
            if (curentIdPosition>=0 && curentIdPosition<idList.size()) {
                followId=Long.parseLong(idList.get(curentIdPosition));
                setLastAndNextVisible();
                pageNum=1;
                getNoteDetail(true);
            }
        }else if (v.getId() == R.id.ivRightMenu) {
            showMenu();
        }else if (v.getId() == R.id.iv_qr_code) {
            QRCodeUUID();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates when the screen closes, because the manager may still be waiting
        // for a fix.
        if (locationManager != null) locationManager.deactive();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page before the request. getCommentList's error handler moves it back if
        // the request fails.
        pageNum = pageNum + 1;
        getCommentList();
    }

    private void setQrCode(boolean isVisible) {
        // The button needs both the caller's condition and the "tops-cube:note:sweep-code"
        // privilege. When it appears, the one-time guide tip is scheduled.
        if (isVisible && PrivilegeUtils.checkPrivilege("tops-cube:note:sweep-code")) {
            mIvQrCode.setVisibility(View.VISIBLE);
            showGuide();
        } else {
            mIvQrCode.setVisibility(View.GONE);
        }
    }

    private void setLastAndNextVisible(){
        // With three ids: at position 0 only "next" shows, at position 1 both show with the
        // divider, and at position 2 only "last" shows. The divider hides whenever either button
        // hides. Fewer than two ids, or hideLastAndNext, hides the whole row.
        if(hideLastAndNext){
            llNextAndLast.setVisibility(View.GONE);
        }else if(AbPreconditions.checkNotEmptyList(idList) && idList.size()>=2){
            llNextAndLast.setVisibility(View.VISIBLE);
            pageLine.setVisibility(View.VISIBLE);
            if(curentIdPosition>0){
                tvLastItem.setVisibility(View.VISIBLE);
            }else {
                tvLastItem.setVisibility(View.GONE);
                pageLine.setVisibility(View.GONE);
            }
            if(curentIdPosition<idList.size()-1){
                tvNextItem.setVisibility(View.VISIBLE);
            }else {
                tvNextItem.setVisibility(View.GONE);
                pageLine.setVisibility(View.GONE);
            }
        }else {
            llNextAndLast.setVisibility(View.GONE);
        }
    }

    private void scrollToComment(){
        // Clearing the flag first stops later first-page loads from jumping to the comments again.
        showCommentLayout=false;
        if(llCommentLayout.getVisibility()==View.VISIBLE){
            int[] location=new int[2];
            llCommentLayout.getLocationInWindow(location);
            // Scrolls by the section's window y minus 48 dp and the status bar height. For
            // example, with y at 1200 px, 48 dp at 144 px on a 3x screen and a 72 px status bar,
            // it scrolls by 984 px.
            scrollView.smoothScrollBy(0,location[1]-ScreenUtil.dip2px(48) - ScreenUtil.getStatusBarHeight(this));
        }
    }

    /**
     * 点赞
     */
    private void addLike() {
        // Does nothing until the detail has loaded, or if the note is already liked. A like cannot
        // be undone here.
        if (noteDetailVO == null) return;
        if (noteDetailVO.isLiked == 1) return;
        int noteType=noteDetailVO.scene==2?1:2;
        // Action code 1 is sent for a like. readNote sends 2 through the same endpoint.
        UserActionParam param = new UserActionParam(noteDetailVO.id, noteType, 1);
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().userAction(param), ((CBaseActivity)mContext).bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {
            @Override
            public void onNext(KKHttpResult<Boolean> result) {
                // On success the like is applied locally: icon, count, and the current user
                // appended to likeUsers, created if null. The header's name list is then redrawn
                // without reloading the detail.
                if (result != null && result.getData()) {
                    ivLike.setImageResource(R.drawable.btn_liked);
                    noteDetailVO.isLiked = 1;
                    noteDetailVO.likeNum += 1;
                    if (noteDetailVO.likeUsers == null) noteDetailVO.likeUsers = new ArrayList<>();
                    noteDetailVO.likeUsers.add(new LinkOrgUserVO(AbUserCenter.getUser().getId(), AbUserCenter.getUser().getRealName()));
                    noteDetailHeaderView.setLikeUserNameView(noteDetailVO.likeUsers);
                }
            }
        });
    }




    private void showCommentPop(){
        // A new popup is built on each call. The method returns early when isShowLately reports
        // true, so the popup is not reopened.
        replyPopupWindow = new HelpReplyPopupWindow(getSupportFragmentManager());
        if(replyPopupWindow.isShowLately())return;
        replyPopupWindow.showWithKeyboard("我有话要说...");
        replyPopupWindow.setCallback(new HelpReplyPopupWindow.Callback() {
            @Override
            public void onSendBtnClicked(String inputContent, List<LinkOrgUserVO> atUserList) {
                // The comment is sent for followId with the scene-derived note type and any
                // @-mentioned users from the popup.
                int noteType=noteDetailVO.scene==2?1:2;
                AddCommentParam param=new AddCommentParam(followId,noteType,inputContent,atUserList);
                AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().addComment(param), ((CBaseActivity)mContext).bindToLifecycleDestroy(), new NetSubscriber<NoteCommentVO>() {
                    @Override
                    public void onNext(KKHttpResult<NoteCommentVO> result) {
                        if (result != null && result.getData()!=null) {
                            // The first comment on a note also reveals the section, which an empty
                            // first page had hidden.
                            if(llCommentLayout.getVisibility()==View.GONE){
                                llCommentLayout.setVisibility(View.VISIBLE);
                            }
                            // The returned comment goes to the top of the list, and the badge
                            // count is bumped locally without capping logic being skipped. After
                            // 500 ms the view scrolls to the comments so the new entry is visible.
                            commentListAdapter.add(0,result.getData());
                            noteDetailVO.commentNum += 1;
                            tvCommentCount.setVisibility(View.VISIBLE);
                            tvCommentCount.setText(noteDetailVO.commentNum > 99 ? "99+" : String.valueOf(noteDetailVO.commentNum));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollToComment();
                                }
                            },500);
                        }
                    }
                });
            }

            @Override
            public void skipToSelectUser() {
                // Opens the user picker for the note's bizId. Its result comes back in
                // onActivityResult under REQUEST_CODE_SELECT_USER.
                UserSelectActivity.launch(ProjectFollowDetailActivity.this,noteDetailVO.bizId,true,REQUEST_CODE_SELECT_USER);
            }
        });
    }

    /**
     * Request code for the user picker. onActivityResult matches it to route the picked users to
     * the popup.
     */
    private static final int REQUEST_CODE_SELECT_USER=100;

    private void showReplyPop(NoteCommentVO parentCommentVO, NoteCommentVO replyTargetComment){
        replyPopupWindow = new HelpReplyPopupWindow(getSupportFragmentManager());
        if(replyPopupWindow.isShowLately())return;
        // The hint names the author of the comment being answered.
        replyPopupWindow.showWithKeyboard("回复："+replyTargetComment.createUserName);
        replyPopupWindow.setCallback(new HelpReplyPopupWindow.Callback() {
            @Override
            public void onSendBtnClicked(String inputContent, List<LinkOrgUserVO> atUserList) {
                // The reply is addressed to replyTargetComment's id, but the result is appended to
                // parentCommentVO's replays list. Its replies are expanded and the whole adapter
                // is refreshed. The comment badge is not changed.
                AddReplyParam param=new AddReplyParam(replyTargetComment.id,inputContent,atUserList);
                AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().addReply(param), ((CBaseActivity)mContext).bindToLifecycleDestroy(), new NetSubscriber<NoteCommentVO>() {
                    @Override
                    public void onNext(KKHttpResult<NoteCommentVO> result) {
                        if (result != null && result.getData()!=null) {
                            if(parentCommentVO.replays==null){
                                parentCommentVO.replays=new ArrayList<>();
                            }
                            parentCommentVO.isShowAllReply=true;
                            parentCommentVO.replays.add(result.getData());
                            commentListAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void skipToSelectUser() {
                UserSelectActivity.launch(ProjectFollowDetailActivity.this,noteDetailVO.bizId,true,REQUEST_CODE_SELECT_USER);
            }
        });
    }

    /**
     * Runs from the delayed runnable. It returns early if no detail is loaded or the note is
     * already read.
     */
    private void readNote() {
        if (noteDetailVO == null) return;
        if (noteDetailVO.isRead == 1) return;
        int noteType = noteDetailVO.scene == 2 ? 1 : 2;
        // Action code 2 marks the note read for the current user.
        UserActionParam param = new UserActionParam(noteDetailVO.id, noteType, 2);
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().userAction(param), bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {
            @Override
            public void onNext(KKHttpResult<Boolean> result) {
                // On success the current user moves from the not-read list to the read list,
                // matched by real name. If no match is found, a new entry with the user's id and
                // name is appended. Both header lists are then redrawn.
                if (result != null && result.getData()) {
                    noteDetailVO.isRead = 1;
                    LinkOrgUserVO findReadUser = null;
                    if (noteDetailVO.hasNotReadUsers != null) {
                        for (LinkOrgUserVO readUser : noteDetailVO.hasNotReadUsers) {
                            if (readUser.getRealName().equals(AbUserCenter.getUser().getRealName())) {
                                findReadUser = readUser;
                                break;
                            }
                        }
                    }
                    if (noteDetailVO.hasReadUsers == null)
                        noteDetailVO.hasReadUsers = new ArrayList<>();

                    if (findReadUser != null) {
                        noteDetailVO.hasReadUsers.add(findReadUser);
                        noteDetailVO.hasNotReadUsers.remove(findReadUser);
                    } else {
                        noteDetailVO.hasReadUsers.add(new LinkOrgUserVO(AbUserCenter.getUser().getId(), AbUserCenter.getUser().getRealName()));
                    }
                    noteDetailHeaderView.setReadUserNameView(noteDetailVO.hasReadUsers);
                    noteDetailHeaderView.setNotReadUserNameView(noteDetailVO.hasNotReadUsers);
                }
            }
        });
    }

    @Override
    public void onReceive(BaseResponse response) {
        super.onReceive(response);
        // Event 70009 refreshes only the detail, silently. Event 1000 refreshes the detail and
        // then reloads the comments from the first page.
        if (response.getWhat() == ITranCode.PM_EDIT_FOLLOW_SUCCESS) {
            onlyRefreshDetail = true;
            getNoteDetail(false);
        }else if (response.getWhat()==1000){
            pageNum = 1;
            getNoteDetail(false);
        }
    }

    /**
     * Kept in a field so the item listener can dismiss the popup after choosing delete.
     */
    private IMButtomPopup imButtomPopup;

    private void showMenu() {
        IMButtomPopup.OnPopupItemOnClickListener onPopupItemClickListener = new IMButtomPopup.OnPopupItemOnClickListener() {
            @Override
            public void onPopupItemClick(IMActionPopupItem item, int position) {
                // Item values 1 and 2 are set when the actions are added below, so the switch
                // matches them and not list positions.
                switch (item.mItemValue) {
                    case 1://编辑
                        AddNoteActivity.launchFormEdit(ProjectFollowDetailActivity.this,noteDetailVO);
                        break;
                    case 2://删除
                        showDeleteConfirm();
                        imButtomPopup.dismiss();
                        break;
                }
            }
        };

        imButtomPopup = new IMButtomPopup((Activity) mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, onPopupItemClickListener);
        // Only actions the detail allows are added, so the popup may contain just one of edit or
        // delete.
        if (noteDetailVO.modifiable) {//编辑
            imButtomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =" + "#333333" + " >编辑</font>"), false, 1, false));
        }
        if (noteDetailVO.deletedAllow) {//删除
            imButtomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =" + "#f64c48" + " >删除</font>"), false, 2, false));
        }
        // The cancel label comes from the string resources and is wrapped in the same font markup
        // as the actions.
        imButtomPopup.setCancleBtn(Html.fromHtml("<font color =" + "#333333" + ">" + mContext.getResources().getString(R.string.cancel) + "</font>"));
        imButtomPopup.showPop((Activity) mContext);
    }

    private void showDeleteConfirm() {
        // Asks for confirmation before the irreversible delete. Touching outside the dialog does
        // not dismiss it.
        MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setMessage("删除跟进记录，删除之后本次跟进将不再恢复")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Scene 2 notes use deletePMNote and all other scenes use deleteNote, both
                        // keyed by followId.
                        AbRxJavaUtils.toSubscribe(noteDetailVO.scene == 2
                                        ? LinkHttpApi.getInstance().deletePMNote(followId)
                                        : LinkHttpApi.getInstance().deleteNote(followId),
                                ((CBaseActivity)mContext).bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {

                            @Override
                            public void onNext(KKHttpResult<Boolean> result) {
                                // Checks for null before unboxing the Boolean. Only a true result
                                // posts PM_DELETE_FOLLOW_SUCCESS on the default EventBus and
                                // closes the screen.
                                if (result != null && result.getData()!=null && result.getData()) {
                                    BaseResponse response=new BaseResponse();
                                    response.setWhat(ITranCode.PM_DELETE_FOLLOW_SUCCESS);
                                    EventBus.getDefault().post(response);
                                    finish();
                                }
                            }
                        });
                        // Closes the dialog as soon as the request starts, without waiting for the
                        // result.
                        mMaterialDialog.dismiss();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        }).setCanceledOnTouchOutside(false)
                .show();
    }

    public void startLocation() {
        // An existing manager is stopped and reactivated. Otherwise one is created with 5000
        // passed along with a listener.
        if (locationManager != null) {
            locationManager.deactive();
        } else {
            locationManager = new LocationManager(BaseLibConfig.getContext(), new LocationManager.KKLocationListener() {
                @Override
                public void onLocationChanged(TopLocation location) {
                    // Keeps the first fix in topLocation and then stops. A failure also stops the
                    // manager, so it never keeps running after one result.
                    topLocation = location;
                    locationManager.deactive();
                }

                @Override
                public void onLocationChangedFail(int errorCode, String errorInfo) {
                    locationManager.deactive();
                }
            }, 5000);
        }
        // Runs for both the reused and the new manager.
        locationManager.activate(true);
    }

    private void QRCodeUUID() {
        //防止重复点击
        if (gettingUUID) return;
        // The flag is cleared only in commonCall, so a tap while a request is pending is ignored.
        gettingUUID = true;
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().qrcodeUUID(), bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading) {

            @Override
            public void onNext(KKHttpResult<String> result) {
                if (result != null && result.getData() != null) {
                    // The QR payload is JSON holding the current user id, the server-issued uuid,
                    // the note id and the note's coordinates. It is passed to
                    // NotepadQRCodeActivity for display.
                    BreakQrCodeBean breakQrCodeBean = new BreakQrCodeBean();
                    breakQrCodeBean.setUserId(AbUserCenter.getUser().getId());
                    breakQrCodeBean.setUuId(result.getData());
                    breakQrCodeBean.setNoteId(noteDetailVO.id);
                    breakQrCodeBean.setLatitude(noteDetailVO.latitude);
                    breakQrCodeBean.setLongitude(noteDetailVO.longitude);
                    String qrCode = AbJsonParseUtils.getJsonString(breakQrCodeBean);
                    NotepadQRCodeActivity.start(ProjectFollowDetailActivity.this, qrCode);
                }
            }

            @Override
            public void commonCall(Throwable e) {
                // Clears the guard before delegating to the base handler so the button works
                // again.
                gettingUUID = false;
                super.commonCall(e);
            }
        });
    }

    private void showGuide() {
        // Returns early if the QR view is missing.
        if (mIvQrCode == null) {
            return;
        }

        // The 300 ms delay lets the QR button lay out before the guide anchors a tip to it. The
        // key from getVersion identifies this tip to GuideHelper.
        mIvQrCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                GuideHelper.getInstance().showTipGuide(ProjectFollowDetailActivity.this, new GuideModel(mIvQrCode, R.string.guide_tip_scan), getVersion());
            }
        }, 300);
    }

    private String getVersion() {
        // This is the key passed to the guide helper, for example
        // "com.alvevan.loop.activity.ProjectFollowDetailActivityGuide1.2.1".
        return this.getClass().getName() + "Guide1.2.1";
    }

    /**
     * Launches with navigation ids. idList must be an ArrayList or null because it is cast before
     * being put in the intent.
     */
    public static void start(Context context, long followId, boolean showSkipProjectDetailBtn,List<String> idList) {
        Intent intent = new Intent(context, ProjectFollowDetailActivity.class);
        intent.putExtra("followId", followId);
        intent.putExtra("showSkipToProjectDetailBtn", showSkipProjectDetailBtn);
        intent.putStringArrayListExtra("idList",(ArrayList<String>)idList);
        context.startActivity(intent);
    }

    /**
     * Same as the four-argument overload, but also asks the first comment page to scroll to the
     * comments.
     */
    public static void start(Context context, long followId, boolean showSkipProjectDetailBtn,List<String> idList,boolean showCommentLayout) {
        Intent intent = new Intent(context, ProjectFollowDetailActivity.class);
        intent.putExtra("followId", followId);
        intent.putExtra("showSkipToProjectDetailBtn", showSkipProjectDetailBtn);
        intent.putStringArrayListExtra("idList",(ArrayList<String>)idList);
        intent.putExtra("showCommentLayout",showCommentLayout);
        context.startActivity(intent);
    }

    /**
     * Launches without idList, so next/last stay hidden whatever hideLastAndNext says, because
     * setLastAndNextVisible needs at least two ids.
     */
    public static void start(Context context, long followId, boolean showSkipProjectDetailBtn,boolean hideLastAndNext) {
        Intent intent = new Intent(context, ProjectFollowDetailActivity.class);
        intent.putExtra("followId", followId);
        intent.putExtra("showSkipToProjectDetailBtn", showSkipProjectDetailBtn);
        intent.putExtra("hideLastAndNext", hideLastAndNext);
        context.startActivity(intent);
    }
}
