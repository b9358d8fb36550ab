/*
 * Shows the broker's notifications as either the recent @-mention feed or the paged notification
 * history, and lets the user reply to an entry or delete it. initData picks the mode from the
 * isHistoryData extra, and processLogic runs the first load. After each response, both loaders
 * replace the shared list with the adapter's contents. Tapping reply on a row stores its index in
 * position and opens the chat input; the send callback then posts a comment for
 * list.get(position). Mentions picked from the friend list are tracked in the parallel names and
 * ids lists, which the delete-key handler and doComment keep aligned index by index.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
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
import com.kakao.club.httpapi.LinkApi;
import com.kakao.club.util.LinkClubBean;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.XChatLayout;
import com.kakao.club.vo.ChatEmoji;
import com.kakao.club.vo.UserMessageVO;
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

//我的消息

public class ActivityNotification extends ActivityAbsIPullToReView<NotifyVO> implements AbstractAdapter.OnClickCallBack {

    TextView tbTitleTv;
    HeadBar headBar;
    ListView listView;

    private RelativeLayout rvKeyBoard;
    private TextView viewHistoryBtn;
    /**
     * True when the last list row is on screen; onScroll updates it and onScrollStateChanged reads
     * it.
     */
    private boolean isBottom;
    /**
     * False shows the mention feed with a history footer button; true loads the paged history, and
     * that footer is not shown.
     */
    boolean isHistoryData;
    /**
     * Mention texts exactly as they were inserted into the input; ids holds each broker id at the
     * same index, so every removal must touch both lists.
     */
    List<String> names = new ArrayList<>();
    List<String> ids = new ArrayList<>();
    /**
     * Index of the row last acted on through onClickCallBack; the send callback and the delete
     * success handler both read it.
     */
    int position;
    private XChatLayout xChatLayout;

    /**
     * Replaced by adapter.getList() after each load, so it matches what the adapter shows and the
     * row indexes that adapter callbacks pass in.
     */
    private List<NotifyVO> list = new ArrayList<>();

    /**
     * Always reloads the history endpoint without a loading dialog, whichever mode is active.
     */
    public void requestData() {
        getHistoryList(false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_topic_msg);
    }

    @Override
    protected void initView() {
        tbTitleTv = (TextView) findViewById(R.id.tbTitleTv);
        headBar = (HeadBar) findViewById(R.id.title_head);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // Pull-to-refresh starts disabled; history mode later clears mode instead.
        mode = PullToRefreshBase.Mode.DISABLED;
        listView = pullToRefreshListView.getRefreshableView();
        rvKeyBoard = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        xChatLayout = (XChatLayout) findViewById(R.id.xchat_layout);
        initFooterView();
    }

    @Override
    protected void initData() {
        isHistoryData = getIntent().getBooleanExtra("isHistoryData", false);

        tbTitleTv.setText("消息");
        adapter = new NotificationAdapter(context, handler);
        if (!isHistoryData) {
            // Only the recent feed gets the history footer button.
            listView.addFooterView(viewHistoryBtn);
        } else {
            mode = null;
        }
        listView.setAdapter(adapter);
        // Page size sent with every history request.
        pageNum = 20;
        adapter.setOnClickCallBack(this);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        rvKeyBoard.setOnClickListener(this);

        xChatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
            @Override
            public void onSendBtnClicked(String s) {
                // Replies to the row chosen last in onClickCallBack; position is not reset after
                // sending.
                doComment(list.get(position), s);
            }

            @Override
            public void onCorpusSelected(ChatEmoji emoji) {

            }

            @Override
            public void onTopicBtnClicked() {

            }

            @Override
            public void onAtBtnClicked() {
                ActMyAtFriendList.startActivityWithAt(ActivityNotification.this);
            }

            @Override
            public void onEditContentNone() {
                // An empty input holds no mention, so both tracking lists are cleared together.
                names.clear();
                ids.clear();
            }

            @Override
            public boolean onEditKey(View v, int keyCode, KeyEvent event) {
                // Events other than key-down return true at this point, so only the key press is
                // examined.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }

                // Deleting right after a mention removes the whole mention. E.g. with text "hi
                // @Bob " and the cursor at 8, lastIndexOf("@") is 3 and the candidate is "@Bob ".
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    EditText editText = xChatLayout.getEt_sendmessage();
                    Editable s = editText.getText();

                    int selectionStart = editText.getSelectionStart();
                    if (selectionStart >= 0) {
                        String newString = s.toString().substring(0, selectionStart);
                        int apostropheIndex = newString.lastIndexOf("@");

                        if (apostropheIndex >= 0) {

                            String imageName = newString.substring(apostropheIndex, selectionStart);

                            // A mention stored with a leading space, such as " @Bob ", is matched
                            // by widening the candidate one character to the left, so
                            // apostropheIndex then points at the space. A candidate that matches
                            // neither form is an ordinary @ and is left to normal deletion.
                            if (names.contains(" " + imageName)) {
                                imageName = " " + imageName;
                                apostropheIndex--;
                            } else if (names.contains(imageName)) {

                            } else {
                                return false;
                            }
                            // The id index is read before the name is removed; removing the name
                            // first would make indexOf return -1 or a shifted index.
                            ids.remove(names.indexOf(imageName));
                            names.remove(imageName);
                            // Deletes from just after apostropheIndex to the cursor, so "hi @Bob "
                            // becomes "hi " for a spaced mention and "hi @" for an unspaced one;
                            // the character at apostropheIndex stays.
                            editText.getText().delete(apostropheIndex + 1, selectionStart);
                        }
                    }
                }
                return false;
            }

        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Re-adds the footer when scrolling settles at the bottom; removing it first keeps
                // the list from holding two copies.
                if (isBottom && scrollState == SCROLL_STATE_IDLE && !isHistoryData) {
                    listView.removeFooterView(viewHistoryBtn);
                    listView.addFooterView(viewHistoryBtn);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // E.g. rows 15 to 19 visible out of 20 give 15 + 5 == 20, so isBottom is true.
                isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
            }
        });
    }

    @Override
    protected void processLogic() {
        // The first load shows the loading dialog, and the mode picks the endpoint.
        if (isHistoryData) {
            getHistoryList(true);
        } else {
            getList(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 12 is handled; its intent must carry tagBrokerName and tagBrokerId.
        if (resultCode == 12) {
            EditText editText = xChatLayout.getEt_sendmessage();
            int index = editText.getSelectionStart();
            String needLine = "";
            // At cursor 0, or after a non-space character, the mention gets a leading space ("
            // @"); right after a space it gets "@". E.g. "hi" with the cursor at 2 inserts " @Bob
            // ", while "hi " with the cursor at 3 inserts "@Bob ".
            if (editText.getSelectionStart() != 0) {
                if (index > 0) {
                    if (editText.getText().charAt(index - 1) != ' ') {
                        needLine = " @";
                    } else {
                        needLine = "@";
                    }
                } else {
                    needLine = "@";
                }
            } else {
                needLine = " @";
            }
            // The stored key may start with a space and is inserted exactly as stored; onEditKey
            // and doComment match against this stored form.
            String name = needLine + data.getStringExtra("tagBrokerName") + " ";

            // Name and id are appended together so their indexes stay paired.
            names.add(name);
            ids.add(data.getStringExtra("tagBrokerId"));

            int selectionStart = editText.getSelectionStart();
            editText.getText().insert(selectionStart, name);

            // The keyboard is reopened only while the emoji panel is hidden.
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
            setResult(10);
            finish();
        } else if (id == R.id.tv_look_history_msg) {
            // Switching to history removes the footer, clears mode and sets the flag before
            // loading, so the scroll listener no longer re-adds the footer.
            listView.removeFooterView(viewHistoryBtn);
            mode = null;
            isHistoryData = true;
            getHistoryList(true);
        } else if (id == R.id.rvKeyBoard) {
            showRvKeyBoard(false);
            PublicUtils.KeyBoardHiddent(this);
        }
    }

    @Override
    public void onClickCallBack(int position, int id) {
        // Saved before branching so that doComment's callbacks and the delete success handler act
        // on this row.
        this.position = position;

        if (id == R.id.lvDelete) {
            createDialog(position);
        } else if (id == R.id.btn_reply) {
            EditText editText = xChatLayout.getEt_sendmessage();
            // The hint names the broker of the selected notification, so that row's content and
            // broker info must be non-null.
            editText.setHint("回复 " + list.get(this.position).getContent().getBrokerInfo().getBrokerName() + ":");
            editText.setText("");
            editText.requestFocus();
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
            xChatLayout.getViewEmoji().setVisibility(View.GONE);

            PublicUtils.KeyBoardOpen(this, editText);

            // rvKeyBoard stays visible while replying; tapping it hides both it and the keyboard
            // in onClick.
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

    //    删除对话框
    private Dialog createDialog(final int position) {
        // Inflated without a parent because the dialog's window hosts it.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mydialog, null);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.selectorDialog).create();
        dialog.show();//必须先设置Show 再设置content
        VdsAgent.showDialog(dialog);
        dialog.getWindow().setContentView(layout);
        // The shared dialog layout shows only its delete entry here; copy is hidden.
        layout.findViewById(R.id.lvDelete).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.tvCopy).setVisibility(View.GONE);
        layout.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The network delete starts first, and the dialog closes at once without waiting
                // for the result.
                doDelelteMsg(position);
                dialog.dismiss();
            }
        });

        // Tapping R.id.lv only dismisses the dialog.
        layout.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 获取消息列表
     *
     * @param isShowLoading 是否显示加载框
     */
    private void getList(boolean isShowLoading) {
        // Always requests the first page of ten mentions; this mode has no paging.
        Observable observable = LinkApi.getInstance()
                .getBrokerAtList(1, 10);
        if (isShowLoading) {
            observable = observable.doOnSubscribe(this);
        }
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<LinkClubBean<UserMessageVO>>(isShowLoading ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<LinkClubBean<UserMessageVO>> httpResult) {
                List<NotifyVO> list1 = new ArrayList<>();
                List<UserMessageVO> list = httpResult.getData().list;
                for (int i = 0; i < list.size(); i++) {
                    // Only message types 1 through 8 are kept. Each one's message field is JSON
                    // holding a NotifyVO under brokerInfo, which is unwrapped through BrokerInfo.
                    if (list.get(i).getMessageType() == 1 || list.get(i).getMessageType() == 2 || list.get(i).getMessageType() == 3 || list.get(i).getMessageType() == 4
                            || list.get(i).getMessageType() == 5 || list.get(i).getMessageType() == 6 || list.get(i).getMessageType() == 7 || list.get(i).getMessageType() == 8
                            ) {
                        list1.add(AbJsonParseUtils.jsonToBean(list.get(i).getMessage(), BrokerInfo.class).getBrokerInfo());
                    }
                }
                listViewNotifyDataSetChangedV2(list1);
                // Refreshes the shared list from the adapter so that row indexes from callbacks
                // match.
                ActivityNotification.this.list = adapter.getList();
            }
        });
    }

    /**
     * 获取历史消息列表
     *
     * @param isShowLoading 是否显示加载框
     */
    private void getHistoryList(boolean isShowLoading) {
        // page is a base-class field; pageNum was set to 20 in initData.
        Observable observableRefresh = ClubApi.getInstance()
                .getNotificationList(AbUserCenter.getBrokerID(), page, pageNum, true, null);

        if (isShowLoading) {
            observableRefresh = observableRefresh.doOnSubscribe(this);
        }
        AbRxJavaUtils.toSubscribe(observableRefresh, bindToLifecycleDestroy(), new NetSubscriber<NotifyOut>(isShowLoading ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<NotifyOut> httpResult) {
                NotifyOut notifyOut = httpResult.getData();
                // A missing payload becomes an empty NotifyOut so the adapter update still runs
                // with its items.
                if (notifyOut == null) {
                    notifyOut = new NotifyOut();
                }
                List<NotifyVO> list = notifyOut.getItems();
                listViewNotifyDataSetChangedV2(list);
                ActivityNotification.this.list = adapter.getList();
            }
        });

    }

    private void doDelelteMsg(int positon) {
        Map<String, Object> paramWrapper = new HashMap<>();
        paramWrapper.put("brokerId", AbUserCenter.getBrokerID());
        // The notify id is taken by the row's index in list, so list must still match the adapter.
        paramWrapper.put("notifyId", list.get(positon).getNotifyId());

        Observable observable = ClubApi.getInstance()
                .postDeleteNotification(AbJsonParseUtils.getJsonString(paramWrapper)).doOnSubscribe(ActivityNotification.this);//消息删除
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<String> stringKKHttpResult) {
                // On success the row at position is removed locally and the footer view is
                // dropped; the list is not reloaded.
                list.remove(position);
                adapter.notifyDataSetChanged();
                listView.removeFooterView(footView);
            }
        });
    }

    private void doComment(NotifyVO notifyVO, String content) {
        Map<String, Object> paramWrapper = new HashMap<>();
        paramWrapper.put("brokerId", AbUserCenter.getBrokerID());
        // The reply targets the notification's original post, so content, originPostInfo and
        // comment must all be non-null.
        paramWrapper.put("postGid", notifyVO.getContent().getOriginPostInfo().getPostGid());

        if (!StringUtil.isNullOrEmpty(notifyVO.getContent().getComment().getCommentId())) {
            paramWrapper.put("repliedCommentId", notifyVO.getContent().getComment().getCommentId()); //回复的commentId，为空时不传这个参数
        }

        paramWrapper.put("content", content);

        // Drops every mention whose key no longer appears in the content, along with the id at the
        // same index. i-- keeps the next entry from being skipped after the shift.
        // The sent text is trimmed; the names are matched against the untrimmed input as inserted.
        String input = xChatLayout.getEt_sendmessage().getText().toString();
        for (int i = 0; i < names.size(); i++) {
            if (!input.contains(names.get(i))) {

                names.remove(names.get(i));
                ids.remove(i);
                i--;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            sb.append(id).append(",");
        }
        if (ids.size() > 0) {
            // Ids are joined with commas and the trailing comma is cut, so ids "7" and "9" give
            // "7,9"; the key is omitted when no mention remains.
            paramWrapper.put("atBrokerIds", sb.substring(0, sb.length() - 1));
        }

        Observable observable = ClubApi.getInstance()
                .postComment(AbJsonParseUtils.getJsonString(paramWrapper)).doOnSubscribe(ActivityNotification.this);//回复帖子
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<String> stringKKHttpResult) {
                // On success the row is marked replied and the input is emptied.
                list.get(position).setReplyed(true);
                adapter.notifyDataSetChanged();
                xChatLayout.getEt_sendmessage().setText("");
            }

            @Override
            public void commonCall(Throwable mSubscribed) {
                super.commonCall(mSubscribed);
                // After the base handling, resumeSendBtn restores the send button.
                xChatLayout.resumeSendBtn();
            }
        });
    }

    /**
     * Mirrors message JSON that holds a single brokerInfo object, so getList can take the NotifyVO
     * out of it.
     */
    private class BrokerInfo {
        private NotifyVO brokerInfo;

        public NotifyVO getBrokerInfo() {
            return brokerInfo;
        }

        public void setBrokerInfo(NotifyVO brokerInfo) {
            this.brokerInfo = brokerInfo;
        }
    }


    private void initFooterView() {
        // The footer layout is inflated once; only its text view is kept, and that view is what
        // gets added to the list.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_footer_topicmsg, null);
        viewHistoryBtn = (TextView) view.findViewById(R.id.tv_look_history_msg);
        viewHistoryBtn.setOnClickListener(this);
    }





    /**
     * No handler messages are processed; returning false leaves them unhandled.
     */
    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }
}
