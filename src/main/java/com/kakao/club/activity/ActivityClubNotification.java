/*
 * Shows the broker's club notifications in a list and lets the user delete one or reply to it with
 * @mentions. processLogic picks the first load: the recent list (page 1, ten items), or the paged
 * history when the intent sets isHistoryData. Tapping the footer switches to history on the same
 * screen. After each load, both loaders point list at whatever adapter.getList() returns, so row
 * positions from adapter callbacks index list directly. names and ids are parallel lists: each
 * inserted mention text sits at the same index as its broker id, and every add, remove or clear in
 * this class touches both.
 */
package com.kakao.club.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.NotificationAdapter;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.XChatLayout;
import com.kakao.club.vo.ChatEmoji;
import com.kakao.club.vo.notify.NotifyOut;
import com.kakao.club.vo.notify.NotifyVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 交流中的消息类
 */
public class ActivityClubNotification extends ActivityAbsIPullToReView<NotifyVO> implements
        AbstractAdapter.OnClickCallBack {
    // 标题
    TextView tbTitleTv;
    // 头部headBar
    HeadBar headBar;
    /**
     * The ListView inside the pull-to-refresh wrapper; the footer and the adapter are attached to
     * it, not to the wrapper.
     */
    ListView lVi;
    private RelativeLayout rvKeyBoard;
    private XChatLayout xChatLayout;

    List<String> names = new ArrayList<>();
    List<String> ids=new ArrayList<>();
    /**
     * Reassigned after every load to the adapter's list; the reply hint, send and delete all index
     * into it by row position.
     */
    private List<NotifyVO> list = new ArrayList<>();

    private TextView viewHistoryBtn;
    /**
     * True while the last row is on screen; onScroll sets it and onScrollStateChanged reads it.
     */
    private boolean isBottom;
    /**
     * Starts from the intent extra and becomes true once the footer is tapped; decides whether the
     * history footer is shown.
     */
    boolean isHistoryData;
    /**
     * Row of the last adapter click; the reply send and the delete success handler both read it
     * later.
     */
    int position;

    @Override
    public void requestData() {
        // Fetches the history endpoint at the current page and page size, with no progress
        // indicator.
        getHistoryList(false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_topic_msg);
    }

    @Override
    protected void initView() {
        // 标题
        tbTitleTv = (TextView) findViewById(R.id.tbTitleTv);
        headBar = (HeadBar) findViewById(R.id.title_head);
        // 加载布局
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // Starts with the pull mode DISABLED; history mode later sets it to null instead.
        mode = PullToRefreshBase.Mode.DISABLED;
        lVi = pullToRefreshListView.getRefreshableView();
        rvKeyBoard = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        xChatLayout = (XChatLayout) findViewById(R.id.xchat_layout);
        // 初始化底部的加载更多view
        initFooterView();
    }

    @Override
    protected void initData() {

        isHistoryData = getIntent().getBooleanExtra("isHistoryData", false);

        tbTitleTv.setText("消息");
        adapter = new NotificationAdapter(context, handler);
        // Recent mode gets the "view history" footer; history mode gets no footer and clears mode.
        if (!isHistoryData) {
            lVi.addFooterView(viewHistoryBtn);

        } else {
            mode = null;
        }
        lVi.setAdapter(adapter);
        // Page size used by getHistoryList; getList always asks for 10.
        pageNum = 20;
        adapter.setOnClickCallBack(this);

    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        rvKeyBoard.setOnClickListener(this);
        xChatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
            @Override
            public void onAtBtnClicked() {
                ActMyAtFriendList.startActivityWithAt(ActivityClubNotification.this);
            }

            @Override
            public void onSendBtnClicked(String text) {
                // Replies to the row stored by onClickCallBack, so a reply button must have been
                // tapped first to set position.
                doComment(list.get(position), text);
            }

            @Override
            public void onTopicBtnClicked() {

            }

            @Override
            public void onEditContentNone() {
                // With the input empty no mention can remain, so both lists are cleared together
                // to stay paired.
                names.clear();
                ids.clear();
            }

            @Override
            public boolean onEditKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled; key events with any other action return true and are
                // consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    // A backspace right after a stored mention deletes the whole mention in one
                    // press.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        EditText editText = xChatLayout.getEt_sendmessage();

                        int cursor = editText.getSelectionStart();
                        if (cursor >= 0) {
                            String text = editText.getText().toString().substring(0, cursor);
                            // Finds the nearest "@" before the cursor; for "hi @Tom " with the
                            // cursor at 8, position is 3 and name becomes "@Tom ".
                            int position = text.lastIndexOf("@");
                            if (position >= 0) {
                                String name = text.substring(position, cursor);
                                // A mention inserted after a non-space character was stored with a
                                // leading space, so name and position are widened by one character
                                // to include it.
                                if (names.contains(" " + name)) {
                                    name = " " + name;
                                    position--;
                                } else if (!names.contains(name)) {
                                    return false;
                                }
                                // The index is read from names, so ids has to be removed first
                                // while that entry still exists.
                                ids.remove(names.indexOf(name));
                                names.remove(name);
                                // Deletes every character of the mention except the first;
                                // returning false lets the default backspace remove that one. For
                                // "hi @Tom " this deletes 4 to 8, leaving "hi @", and the
                                // backspace then leaves "hi ".
                                editText.getText().delete(position + 1, cursor);
                            }


                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public void onCorpusSelected(ChatEmoji emoji) {

            }
        });
        lVi.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // When scrolling stops at the bottom in recent mode, the footer is removed and
                // added again, so only one copy ends the list.
                if (isBottom &&
                        scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (!isHistoryData) {
                        lVi.removeFooterView(viewHistoryBtn);
                        lVi.addFooterView(viewHistoryBtn);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // For example, rows 5 to 9 visible of 10 gives 5 + 5 == 10, so the list is at the
                // bottom.
                isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
            }
        });
    }

    @Override
    protected void processLogic() {
        if (isHistoryData) {
            getHistoryList(true);
        } else {
            getList(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 12 carries the picked broker in the tagBrokerName and tagBrokerId extras.
        if (resultCode == 12) {
            EditText et_sendmessage = xChatLayout.getEt_sendmessage();
            int i = et_sendmessage.getSelectionStart();
            String name = "";
            // A leading space is added when the cursor is at the start or right after a non-space
            // character. Inserting Tom after "hi" gives " @Tom "; after "hi " it gives "@Tom ".
            if (et_sendmessage.getSelectionStart() == 0) {
                name = " @";
            } else {
                name = "@";
                if (i > 0) {
                    if (et_sendmessage.getText().charAt(i - 1) != ' ') {
                        name = " @";
                    }
                }
            }
            name += data.getStringExtra("tagBrokerName") + " ";
            // Added to both lists at the same index, so onEditKey and doComment can later pair
            // them.
            names.add(name);
            ids.add(data.getStringExtra("tagBrokerId"));
            int pos = et_sendmessage.getSelectionStart();
            // The inserted text matches the names entry, including any leading space.
            et_sendmessage.getText().insert(pos, name);
            // The keyboard is reopened only when the emoji panel is not showing.
            if (xChatLayout.getViewEmoji().getVisibility() == View.GONE)
                PublicUtils.KeyBoardOpenAgain(ActivityClubNotification.this);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.rvBack) {
            // Returns result code 10 to the caller before closing.
            setResult(10);
            finish();
        } else if (id == R.id.tv_look_history_msg) {
            // Switches to history mode: the footer goes away for good, mode is cleared and the
            // history list is loaded with progress shown.
            lVi.removeFooterView(viewHistoryBtn);
            mode = null;
            isHistoryData = true;
            getHistoryList(true);
        } else if (id == R.id.rvKeyBoard) {
            // The overlay is shown during a reply; tapping it hides the overlay and the keyboard.
            showRvKeyBoard(false);
            PublicUtils.KeyBoardHiddent(ActivityClubNotification.this);
        }
    }

    @Override
    public void onClickCallBack(int position, int id) {
        // Stored before branching, because the delete success handler and the later send both read
        // this field rather than a parameter.
        this.position = position;
        if (id == R.id.lvDelete) {
            createDialog(position);
        } else if (id == R.id.btn_reply) {
            EditText et_sendmessage = xChatLayout.getEt_sendmessage();
            // The hint names the author of the notification being answered. The text is cleared so
            // an earlier draft is not sent with this reply.
            et_sendmessage.setHint("回复 " + list.get(this.position).getContent().getBrokerInfo().getBrokerName() + ":");
            et_sendmessage.setText("");
            et_sendmessage.requestFocus();
            // 控制键盘由其他表情布局切换到输入法
            ((Activity) context).getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Leaves the emoji state: resets the face button and hides the emoji panel before the
            // keyboard opens.
            xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
            xChatLayout.getViewEmoji().setVisibility(View.GONE);

            PublicUtils.KeyBoardOpen(ActivityClubNotification.this, et_sendmessage);
            // The overlay catches taps outside the input; see the rvKeyBoard branch in onClick.
            showRvKeyBoard(true);
        }
    }

    private void showRvKeyBoard(boolean show) {
        if (show) {
            rvKeyBoard.setVisibility(View.VISIBLE);
        } else {
            rvKeyBoard.setVisibility(View.GONE);
        }
    }

    // 删除消息的dialog
    @SuppressLint("InflateParams")
    private Dialog createDialog(final int position) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.mydialog, null);

        final Dialog dialog = new AlertDialog.Builder(context, R.style.selectorDialog).create();
        dialog.show();
        VdsAgent.showDialog(dialog);

        // The content view is set after show(), because AlertDialog builds its own layout when it
        // is first shown and would replace one set earlier.
        dialog.getWindow().setContentView(layout);
        // The shared dialog layout shows only its delete row here; the copy row is hidden.
        layout.findViewById(R.id.lvDelete).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.tvCopy).setVisibility(View.GONE);

        layout.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Deletes the row whose position was captured when the dialog was built, then
                // closes the dialog.
                doDelelteMsg(position);
                dialog.dismiss();
            }
        });

        layout.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        return dialog;
    }

    private void getList(boolean isShowProgress) {
        final Observable<KKHttpResult<NotifyOut>> observable =
                ClubApi.getInstance().getNotificationList(AbUserCenter.getBrokerID(), 1, 10, false, null);
        // The progress hook and netWorkLoading are used only when isShowProgress is true; the
        // subscription is bound to the activity's destroy.
        AbRxJavaUtils.toSubscribe(isShowProgress ? observable.doOnSubscribe(this) : observable, this.bindToLifecycleDestroy(),
                new NetSubscriber<NotifyOut>(isShowProgress ? this.netWorkLoading : null) {
                    @Override
                    public void onNext(KKHttpResult<NotifyOut> baseResponse) {
                        NotifyOut data = baseResponse.getData();
                        // A null payload is replaced by a new NotifyOut, so getItems() is never
                        // called on null data.
                        List<NotifyVO> topicPosts = (data == null ? new NotifyOut() : data).getItems();
                        listViewNotifyDataSetChangedV2(topicPosts);
                        // list is re-read from the adapter so later positions match the rows as
                        // displayed.
                        list = ActivityClubNotification.this.adapter.getList();
                    }
                });
    }

    // 加载更多的方法
    private void getHistoryList(boolean isShowProgress) {
        final Observable<KKHttpResult<NotifyOut>> observable =
                ClubApi.getInstance().getNotificationList(AbUserCenter.getBrokerID(), page, pageNum, true, null);
        AbRxJavaUtils.toSubscribe(isShowProgress ? observable.doOnSubscribe(this) : observable, this.bindToLifecycleDestroy(),
                new NetSubscriber<NotifyOut>(isShowProgress ? this.netWorkLoading : null) {
                    @Override
                    public void onNext(KKHttpResult<NotifyOut> baseResponse) {
                        NotifyOut data = baseResponse.getData();
                        List<NotifyVO> topicPosts = (data == null ? new NotifyOut() : data).getItems();
                        listViewNotifyDataSetChangedV2(topicPosts);
                        list = ActivityClubNotification.this.adapter.getList();
                    }
                });
    }

    private void doDelelteMsg(final int position) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("brokerId", AbUserCenter.getBrokerID());
        // The notify id comes from the position captured by the dialog.
        paramsMap.put("notifyId", list.get(position).getNotifyId());

        Observable<KKHttpResult<String>> observable = ClubApi.getInstance().postDeleteNotification(AbJsonParseUtils.getJsonString
                (paramsMap));

        AbRxJavaUtils.toSubscribe(observable.doOnSubscribe(this), this.bindToLifecycleDestroy(),
                new NetSubscriber<String>(this.netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<String> baseResponse) {
                        // On success, the row at the stored click position is removed and the list
                        // refreshed locally; nothing is reloaded. footView is also removed from
                        // the list.
                        list.remove(ActivityClubNotification.this.position);
                        adapter.notifyDataSetChanged();
                        lVi.removeFooterView(footView);

                    }
                });
    }

    private void doComment(final NotifyVO bean, String et_comment) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("brokerId", AbUserCenter.getBrokerID());
        paramsMap.put("postGid", bean.getContent().getOriginPostInfo().getPostGid());
        // repliedCommentId is sent only when the notification's comment has a non-empty id.
        if (!StringUtil.isNullOrEmpty(bean.getContent().getComment().getCommentId()))
            paramsMap.put("repliedCommentId", bean.getContent().getComment().getCommentId());
        paramsMap.put("content", et_comment);
        // Mentions whose text no longer appears in the comment are dropped from both lists. The
        // i-- rechecks the entry that shifted into slot i.
        // The sent text is trimmed; the names are matched against the untrimmed input as inserted.
        String input = xChatLayout.getEt_sendmessage().getText().toString();
        for (int i = 0; i < names.size(); i++) {
            if (!input.contains(names.get(i))) {
                names.remove(names.get(i));
                ids.remove(i);
                i--;
            }
        }
        // Joins the remaining ids with commas: ["7","9"] builds "7,9," and the substring drops the
        // last comma to give "7,9". With no ids, atBrokerIds is left out.
        StringBuilder sb = new StringBuilder();
        for (String s : ids) {
            sb.append(s);
            sb.append(",");
        }
        if (ids.size() > 0)
            paramsMap.put("atBrokerIds", sb.substring(0, sb.length() - 1));
        Observable<KKHttpResult<String>> observable = ClubApi.getInstance().postComment(AbJsonParseUtils.getJsonString
                (paramsMap));

        AbRxJavaUtils.toSubscribe(observable.doOnSubscribe(this), this.bindToLifecycleDestroy(),
                new NetSubscriber<String>(this.netWorkLoading) {

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);
                        // On failure the send button is enabled again and the typed text is kept.
                        xChatLayout.resumeSendBtn();
                    }

                    @Override
                    public void onNext(KKHttpResult<String> baseResponse) {
                        // Marks the row at the stored position as replied and clears the input.
                        list.get(position).setReplyed(true);
                        adapter.notifyDataSetChanged();
                        xChatLayout.getEt_sendmessage().setText("");
                    }
                });
    }

    // 初始化底部的加载更多view
    private void initFooterView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View footer = inflater.inflate(R.layout.layout_footer_topicmsg, null);
        // Only the TextView from the inflated footer is kept; initData, the scroll listener and
        // onClick add and remove that same view as the footer.
        viewHistoryBtn = (TextView) footer.findViewById(R.id.tv_look_history_msg);
        viewHistoryBtn.setOnClickListener(this);
    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


}
