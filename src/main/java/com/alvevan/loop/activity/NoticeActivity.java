/*
 * Shows a paged list of notifications in a pull-to-refresh RecyclerView, marks them read one at a
 * time or all at once, and lets the user reply to a notification through an XChatLayout input that
 * supports @-mentions. getNotices fills the adapter from LinkHttpApi: the first page replaces the
 * list and later pages are appended, while PullRefreshHelper and AbEmptyViewHelper track paging
 * and the empty or error view. A reply tap in the adapter calls onClickCallBack, which stores the
 * NotifyVO that doComment later posts against. Mentions picked in ActMyAtFriendList live in the
 * parallel names and ids lists, which the key handler and doComment prune as the text changes.
 */
package com.alvevan.loop.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActMyAtFriendList;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.XChatLayout;
import com.kakao.club.vo.ChatEmoji;
import com.kakao.club.vo.notify.NotifyVO;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.NoticeAdapter;
import com.alvevan.loop.bean.NoticeItem;
import com.alvevan.loop.bean.NoticeStatus;
import com.alvevan.loop.bean.get.PageWrapList;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IPullRefreshLister so PullRefreshHelper can call onRefresh and onLoadMore, and the
 * adapter's OnClickCallBack so reply taps reach onClickCallBack.
 */
public class NoticeActivity extends CBaseActivity implements IPullRefreshLister, NoticeAdapter.OnClickCallBack {

    RecyclerView recyclerView;

    private KkPullLayout kkPullLayout;
    /**
     * Built from pageSize and pageIndex; it supplies the first-page and next-page numbers that
     * onRefresh and onLoadMore pass to getNotices.
     */
    private PullRefreshHelper mPullRefreshHelper;
    //数据分页和页码
    private int pageIndex = 1;
    /**
     * Neither paging field is reassigned here; they seed the helper and are reused by the first
     * load and by the empty-view retry.
     */
    private int pageSize = 20;
    private AbEmptyViewHelper abEmptyViewHelper;

    NoticeAdapter adapter;

    /**
     * The notification being replied to, set only in onClickCallBack and read in doComment, so a
     * reply tap has to happen before a send.
     */
    NotifyVO notifyVO;
    /**
     * Overlay shown while the reply keyboard is open; tapping it closes both the overlay and the
     * keyboard.
     */
    private RelativeLayout rvKeyBoard;
    private XChatLayout xChatLayout;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_notice);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle("通知");
        headerBar.setRightText("全部已读");
        // Sends one all-messages request with status 1, then sets every loaded item to read
        // locally without waiting for the server.
        headerBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NoticeStatus noticeStatus = new NoticeStatus();
                noticeStatus.setMessageStatus(1);
                noticeStatus.setAllMessageFlag(true);
                setNotices(noticeStatus);
                for (NoticeItem noticeItem : adapter.getList()) {
                    noticeItem.setMessageStatus(1);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        kkPullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);
        rvKeyBoard = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        xChatLayout = (XChatLayout) findViewById(R.id.xchat_layout);

    }

    @Override
    protected void initData() {
        ArrayList<NoticeItem> dataList = new ArrayList<NoticeItem>();
        adapter = new NoticeAdapter(this, dataList);
        adapter.setOnClickCallBack(this);
        // Linear list with 50dp item spacing; an item tap looks up its NoticeItem by position in
        // the adapter's own list.
        new RecyclerBuild(recyclerView).setLinerLayout(true).bindAdapter(
                adapter, true)
                .setItemSpaceWithMargin(ScreenUtil.dip2px(50), -1, -1).setOnItemClickLis(new
                        RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        NoticeItem noticeItem = NoticeActivity.this.adapter.getList().get(position);
                        handleOnItemClick(noticeItem);

                    }
                });

        // initRefreshView hooks the pull gestures to this activity's onRefresh and onLoadMore.
        mPullRefreshHelper = new PullRefreshHelper(pageSize, pageIndex, this);
        mPullRefreshHelper.initRefreshView(kkPullLayout);

        abEmptyViewHelper = new AbEmptyViewHelper(kkPullLayout, this);
        abEmptyViewHelper.setEmtyViewData("暂无消息", R.drawable.message_emptystates);

        // The first load passes true so the empty-view helper shows its loading state.
        getNotices(true, pageIndex, pageSize);
    }

    @Override
    protected void setListener() {
        rvKeyBoard.setOnClickListener(this);
        // Only the @, send and content-cleared events do anything; corpus and topic selections are
        // ignored.
        xChatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
            @Override
            public void onCorpusSelected(ChatEmoji emoji) {

            }

            @Override
            public void onTopicBtnClicked() {

            }

            @Override
            public void onAtBtnClicked() {
                // The chosen person comes back through onActivityResult with resultCode 12.
                ActMyAtFriendList.startActivityWithAt(NoticeActivity.this);
            }

            @Override
            public void onSendBtnClicked(String msg) {
                doComment(notifyVO, msg);
            }

            @Override
            public void onEditContentNone() {
                // Emptying the input drops every mention, so names and ids stay in step with the
                // text.
                names.clear();
                ids.clear();
            }

            @Override
            public boolean onEditKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are inspected; any other action returns true.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    String editText;
                    EditText et_sendmessage = xChatLayout.getEt_sendmessage();
                    if (keyCode == KeyEvent.KEYCODE_DEL) {//监听到用户按下了删除键
                        int selectionStart = et_sendmessage.getSelectionStart(); //获取光标位置
                        if (selectionStart < 0) {
                            return false;
                        }
                        // Looks back from the cursor to the last '@' to see whether the cursor
                        // sits right after a whole mention token such as "@Tom ".
                        editText = et_sendmessage.getText().toString().substring(0, selectionStart);
                        int begin = editText.lastIndexOf("@");
                        if (begin < 0) {
                            return false;
                        }
                        String lastString = editText.substring(begin, selectionStart);
                        // Tokens inserted with a leading space are stored as " @Tom "; matching
                        // that form moves begin back by one so the space is removed as well.
                        if (names.contains(" " + lastString)) {
                            begin = begin - 1; //空格一起删除
                            lastString = " " + lastString;
                        } else if (!names.contains(lastString)) {
                            return false;
                        }
                        // ids is indexed by the token's position in names, so the id must be
                        // removed before names.remove shifts that list.
                        ids.remove(names.indexOf(lastString));
                        names.remove(lastString);
                        // Deletion starts at begin+1, one character short: for "hi @Tom " with the
                        // cursor at the end, begin is 3, so "Tom " goes and '@' stays; returning
                        // false leaves the key unconsumed so the editor's own delete takes that
                        // last character. For a leading-space token begin is 2, so "@Tom " goes
                        // and the space is left for the key.
                        et_sendmessage.getText().delete(begin + 1, selectionStart);
                        return false;
                    }
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * names holds each mention token exactly as inserted, and ids holds the broker id at the same
     * index; every add or remove touches both lists.
     */
    List<String> names = new ArrayList<>();
    List<String> ids = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 12 carries tagBrokerName and tagBrokerId for the picked person.
        if (resultCode == 12) {  //选择@人
            EditText et_sendmessage = xChatLayout.getEt_sendmessage();
            int index = et_sendmessage.getSelectionStart(); //获取光标位置
            String str = "";
            // A space is prepended when the cursor is at the start or follows a non-space
            // character: "hi" with the cursor at 2 gets " @Tom ", while "hi " gets "@Tom ".
            if (et_sendmessage.getSelectionStart() == 0 || (index > 0 && et_sendmessage.getText().charAt(index - 1) != ' ')) {
                str = " ";
                str = str + "@";
            } else {
                str = "@";
            }
            str = str + data.getStringExtra("tagBrokerName") + " ";
            // The stored token keeps that optional leading space, which the delete handler checks
            // for.
            names.add(str);
            ids.add(data.getStringExtra("tagBrokerId"));
            index = et_sendmessage.getSelectionStart(); //获取光标位置
            Editable editable = et_sendmessage.getText();
            editable.insert(index, str);
            // The soft keyboard is reopened only when the emoji panel is hidden.
            if (xChatLayout.getViewEmoji().getVisibility() == View.GONE) {
                PublicUtils.KeyBoardOpenAgain(this);
            }
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.rvBack) {
            // Result code 10 is handed back to the caller when leaving through the back button.
            setResult(10);
            finish();
        } else if (id == R.id.tv_look_history_msg) {

        } else if (id == R.id.rvKeyBoard) {
            // Tapping the overlay ends the reply session by hiding it and the keyboard.
            showRvKeyBoard(false);
            PublicUtils.KeyBoardHiddent(this);
        }
    }

    //回复
    private void doComment(final NotifyVO notifyVO, String message) {
        // postGid comes from the notification's original post, and repliedCommentId is added only
        // when the notification carries a non-empty comment id, so the reply targets either the
        // post or that comment.
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId", AbUserCenter.getBrokerID());
        map.put("postGid", notifyVO.getContent().getOriginPostInfo().getPostGid());
        if (!StringUtil.isNullOrEmpty(notifyVO.getContent().getComment().getCommentId())) {
            map.put("repliedCommentId", notifyVO.getContent().getComment().getCommentId());
        }
        map.put("content", message);
        // message is trimmed; the names are matched against the untrimmed input as inserted.
        String input = xChatLayout.getEt_sendmessage().getText().toString();
        // Drops mentions whose token no longer appears in the box, together with the id at the
        // same index; h-- re-checks the element that slid into slot h.
        for (int h = 0; h < names.size(); h++) {
            if (!input.contains(names.get(h))) {
                //说明输入框中没有该人
                names.remove(names.get(h));
                ids.remove(h);
                h--;
            }
        }
        // Joins the remaining ids with commas and cuts the trailing comma, so ["7","9"] becomes
        // "7,9"; with no ids, atBrokerIds is left out.
        StringBuilder brokerids = new StringBuilder();
        for (String i : ids) {
            brokerids.append(i);
            brokerids.append(",");
        }
        if (ids.size() > 0) {
            brokerids = new StringBuilder(brokerids.substring(0, brokerids.length() - 1));
            map.put("atBrokerIds", brokerids.toString());
        }
        // bindToLifecycleDestroy ties the request to this activity, and netWorkLoading drives the
        // loading indicator.
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postComment(AbJsonParseUtils.getJsonString
                (map)).doOnSubscribe(this), bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<String> stringKKHttpResult) {
                // On success the stored NotifyVO is flagged as replied, the list is redrawn and
                // the input is cleared.
                notifyVO.setReplyed(true);
                adapter.notifyDataSetChanged();
                xChatLayout.getEt_sendmessage().setText("");
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                // commonCall re-enables the send button through resumeSendBtn.
                xChatLayout.resumeSendBtn();
            }
        });
    }

    @Override
    public void onLoadMore() {
        getNotices(false, mPullRefreshHelper.getLoadMorePageNum(), mPullRefreshHelper.getPageSize());
    }

    @Override
    public void onRefresh() {
        // Requests the helper's initial page, which getNotices treats as a replace rather than an
        // append; no loading overlay is shown.
        getNotices(false, mPullRefreshHelper.getInitPageNum(), mPullRefreshHelper.getPageSize());
    }

    private void handleOnItemClick(NoticeItem noticeItem) {

        // Every message type takes the default branch.
        switch (noticeItem.getMessageType()) {
            default:
                // Only unread items (status 0) are sent, with the item's id alone in idList; the
                // item is then set to read locally, redrawn, and updateMine is called.
                if (noticeItem.getMessageStatus() == 0) {
                    List<Integer> idList = new ArrayList<>();
                    idList.add((int) noticeItem.getId());
                    NoticeStatus noticeStatus = new NoticeStatus();
                    noticeStatus.setIdList(idList);
                    noticeStatus.setMessageStatus(1);
                    setNotices(noticeStatus);

                    noticeItem.setMessageStatus(1);
                    adapter.notifyDataSetChanged();
                    updateMine();
                }
        }
    }

    private void showRvKeyBoard(boolean flag) {
        if (flag) {
            rvKeyBoard.setVisibility(View.VISIBLE);
        } else {
            rvKeyBoard.setVisibility(View.GONE);
        }
    }

    /**
     * Makes this notification the reply target, sets a hint naming its sender, clears the text,
     * resizes the window for the soft keyboard, hides the emoji panel, opens the keyboard and
     * shows the overlay.
     */
    @Override
    public void onClickCallBack(NotifyVO notifyVO) {
        this.notifyVO = notifyVO;
        EditText et_sendmessage = xChatLayout.getEt_sendmessage();
        et_sendmessage.setHint("回复 " + notifyVO.getContent().getBrokerInfo().getBrokerName() + ":");
        et_sendmessage.setText("");
        et_sendmessage.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
        xChatLayout.getViewEmoji().setVisibility(View.GONE);
        PublicUtils.KeyBoardOpen(this, et_sendmessage);
        showRvKeyBoard(true);
    }

    private void updateMine() {
        BaseResponse response = new BaseResponse<>();
        // Posts what-code 1001 on the default EventBus after an item is marked read, for
        // subscribers that track read state.
        response.setWhat(1001);
        EventBus.getDefault().post(response);
    }


    private void setNotices(NoticeStatus noticeStatus) {
        // The response is ignored; callers update local state themselves without waiting for it.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().setNoticesStatus
                (noticeStatus).doOnSubscribe(this), bindToLifecycleDestroy(), new NetSubscriber<Integer>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<Integer> integerKKHttpResult) {
            }
        });
    }

    /**
     * The pageIndex parameter shadows the field; it is compared with the helper's initial page to
     * choose between replacing and appending.
     */
    private void getNotices(final boolean showEmptyViewHelper, final int pageIndex, int pageSize) {
        if (showEmptyViewHelper) {
            abEmptyViewHelper.beginRefresh();
        }
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getNotices(pageIndex,
                pageSize), bindToLifecycleDestroy(), new NetSubscriber<PageWrapList<NoticeItem>>() {

            @Override
            public void onNext(KKHttpResult<PageWrapList<NoticeItem>> kkHttpResult) {
                // The initial page replaces the adapter contents via clearTo and tells the helper
                // true; any other page is appended and reported with false, along with the
                // received list.
                if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                    adapter.clearTo(kkHttpResult.getData().getList());
                    mPullRefreshHelper.listViewNotifyDataSetChanged(true, kkHttpResult.getData().getList(), kkPullLayout);

                } else {
                    adapter.appendToList(kkHttpResult.getData().getList());
                    mPullRefreshHelper.listViewNotifyDataSetChanged(false, kkHttpResult.getData().getList(), kkPullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The helper is told about the failure so the pull layout can stop its refresh or
                // load-more state.
                mPullRefreshHelper.listViewNotifyDataSetChanged(e, kkPullLayout);
            }

            @Override
            public void commonCall(Throwable throwable) {
                super.commonCall(throwable);
                // endRefresh receives the current list, the error and the retry listener to choose
                // between the list, the empty view and the error view.
                abEmptyViewHelper.endRefresh(adapter.getList(), throwable, onClickListener);
            }
        });
    }

    /**
     * Retry listener for the empty view; it reloads using the field values 1 and 20 and shows the
     * loading state again.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            getNotices(true, pageIndex, pageSize);
        }
    };


}
