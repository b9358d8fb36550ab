/*
 * Shows one conversation: the arguments pick the peer and chat type, the message list shares its
 * backing list with the adapter, and an input bar sends text or opens a panel of actions. Setup in
 * onActivityCreated runs in a fixed order: arguments, then the Container, then the list and input
 * bar, then the observers, then the first load. Incoming and status-changed messages arrive
 * through two observers that update the same list. onDestroyView unregisters them and nulls the
 * adapter, which every callback checks before it touches the list.
 */
package com.obratro.uikit.session.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.im.TICallBack;
import com.obratro.im.TIMessageHelper;
import com.obratro.im.TIMsgBuilder;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.observable.TIObservable;
import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.AvatarEventListener;
import com.obratro.uikit.session.SessionCustomization;
import com.obratro.uikit.session.actions.BaseAction;
import com.obratro.uikit.session.module.Container;
import com.obratro.uikit.session.module.ModuleProxy;
import com.obratro.uikit.session.module.list.MsgAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：一个会话的消息列表（最近 20 条，上滑到顶再取更早的），下面是输入栏（文字、发送、“+”打开操作面板）。
 * <p>
 * 参数：account 会话对方账号；type 会话类型（TIChatType，默认单聊）；show_foot 是否显示输入栏（默认显示）；
 * customization 定制项（SessionCustomization）；hx_account 与 isHxChat 属于旧的聊天通道，本界面只经 IM 收发，
 * 不读它们。
 */
public class MessageFragment extends Fragment implements ModuleProxy {

    /**
     * Page size of each query; a page with fewer messages means there is no older history.
     */
    private static final int LOAD_LIMIT = 20;

    /** 会话对方账号（参数 account）。 */
    protected String sessionId;
    protected TIChatType sessionType = TIChatType.Chat;
    protected SessionCustomization customization;

    private boolean showFoot = true;
    private Container container;
    /**
     * Backing list shared with MsgAdapter: a change here changes what the adapter shows, so each
     * change is followed by a notify call.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private MsgAdapter msgAdapter;
    /**
     * The order of this list is the index each action gets, and onActivityResult uses that index
     * to route results.
     */
    private List<BaseAction> actions = new ArrayList<>();
    private AvatarEventListener avatarEventListener;

    private RecyclerView messageListView;
    private View inputBar;
    private EditText inputEdit;
    private Button moreButton;
    private GridLayout actionsPanel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_message_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        parseArguments();
        // The Container needs the session fields parsed above, and it is handed to the adapter and
        // to every action.
        container = new Container(getActivity(), sessionId, sessionType, this, customization);
        initMessageList();
        initInputBar();
        TIMessageHelper.registerReceiveMessageObserver(receiveObserver);
        TIMessageHelper.registerMessageStatusObserver(statusObserver);
        loadMessages();
    }

    private void parseArguments() {
        // Missing arguments act like an empty bundle: no account, single chat, input bar shown and
        // default customization.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        sessionId = args.getString("account");
        Serializable type = args.getSerializable("type");
        sessionType = type instanceof TIChatType ? (TIChatType) type : TIChatType.Chat;
        showFoot = args.getBoolean("show_foot", true);
        Serializable custom = args.getSerializable("customization");
        customization = custom instanceof SessionCustomization ? (SessionCustomization) custom : new SessionCustomization();
    }

    private void initMessageList() {
        View root = getView();
        messageListView = (RecyclerView) root.findViewById(R.id.im_message_list);
        messageListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        msgAdapter = new MsgAdapter(messageListView, items, container);
        // Passes on a listener that was set before the view existed.
        msgAdapter.setAvatarEventListener(avatarEventListener);
        messageListView.setAdapter(msgAdapter);
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    shouldCollapseInputPanel();
                }
                // Returning false lets the list still scroll after the touch closes the panel and
                // keyboard.
                return false;
            }
        });
    }

    private void initInputBar() {
        View root = getView();
        inputBar = root.findViewById(R.id.im_input_bar);
        inputEdit = (EditText) root.findViewById(R.id.im_input_edit);
        moreButton = (Button) root.findViewById(R.id.im_input_more);
        Button sendButton = (Button) root.findViewById(R.id.im_input_send);
        actionsPanel = (GridLayout) root.findViewById(R.id.im_actions_panel);

        inputBar.setVisibility(showFoot ? View.VISIBLE : View.GONE);
        actionsPanel.setVisibility(View.GONE);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEdit.getText().toString();
                // Text made only of whitespace is not sent, but any other text is sent exactly as
                // typed, spaces included.
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                // The box is cleared only when the message was accepted, so the text survives a
                // send attempt with no session.
                if (sendMessage(TIMsgBuilder.createTextMessage(sessionId, sessionType, text))) {
                    inputEdit.setText("");
                }
            }
        });
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the text box hides the action panel so it is not shown together
                    // with the keyboard.
                    actionsPanel.setVisibility(View.GONE);
                }
            }
        });

        actions = getActionList();
        actionsPanel.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            // The index is the action's position in the list, which onActivityResult recovers from
            // the request code.
            action.setIndex(i);
            action.setContainer(container);
            View item = inflater.inflate(R.layout.im_action_item, actionsPanel, false);
            ((ImageView) item.findViewById(R.id.im_action_icon)).setImageResource(action.getIconResId());
            ((TextView) item.findViewById(R.id.im_action_title)).setText(action.getTitleId());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            // Width 0 with a column weight of 1 gives every item an equal share of the row.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            actionsPanel.addView(item, params);
        }
        // With no actions there is no "+" button.
        moreButton.setVisibility(actions.isEmpty() ? View.GONE : View.VISIBLE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionsPanel.getVisibility() == View.VISIBLE) {
                    actionsPanel.setVisibility(View.GONE);
                } else {
                    // The keyboard is hidden before the panel opens, so the two are not shown
                    // together.
                    hideKeyboard();
                    actionsPanel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The actions of the "+" panel, in order; subclasses add theirs to the list this returns (a new
     * empty list each time).
     */
    protected List<BaseAction> getActionList() {
        return new ArrayList<>();
    }

    public void setAvatarEventListener(AvatarEventListener avatarEventListener) {
        this.avatarEventListener = avatarEventListener;
        if (msgAdapter != null) {
            msgAdapter.setAvatarEventListener(avatarEventListener);
        }
    }

    private void loadMessages() {
        // Without an account nothing is queried, and fetch-more stays off.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        // A null anchor asks for the newest LOAD_LIMIT messages.
        TIMessageHelper.queryMessageList(sessionId, sessionType, null, LOAD_LIMIT, new TICallBack<List<TIMessage>>() {
            @Override
            public void onSuccess(List<TIMessage> data) {
                // The view may have been destroyed while the query ran.
                if (msgAdapter == null) {
                    return;
                }
                items.clear();
                for (TIMessage message : data) {
                    items.add(message.getNativeMessage());
                }
                msgAdapter.notifyDataSetChanged();
                scrollToBottom();
                // Fetching older messages is enabled only when the first page was full; with fewer
                // than 20 messages there is nothing older.
                if (data.size() >= LOAD_LIMIT) {
                    msgAdapter.setOnFetchMoreListener(fetchMoreListener);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
            }
        });
    }

    private final BaseMultiItemFetchLoadAdapter.RequestFetchMoreListener fetchMoreListener = new BaseMultiItemFetchLoadAdapter.RequestFetchMoreListener() {
        @Override
        public void onFetchMoreRequested() {
            // The oldest message shown, first in the list, is the anchor for the next older page;
            // with an empty list the query starts from the newest messages again.
            TIMessage anchor = items.isEmpty() ? null : new TIMessage(items.get(0));
            TIMessageHelper.queryMessageList(sessionId, sessionType, anchor, LOAD_LIMIT, new TICallBack<List<TIMessage>>() {
                @Override
                public void onSuccess(List<TIMessage> data) {
                    if (msgAdapter == null) {
                        return;
                    }
                    List<IMMessage> older = new ArrayList<>();
                    for (TIMessage message : data) {
                        older.add(message.getNativeMessage());
                    }
                    // A short page, for example 7 of 20, ends fetching; a full page leaves
                    // fetching on for the next scroll to the top.
                    if (older.size() < LOAD_LIMIT) {
                        msgAdapter.fetchMoreEnd(older);
                    } else {
                        msgAdapter.fetchMoreComplete(older);
                    }
                }

                @Override
                public void onError(int code, String errorMsg) {
                    if (msgAdapter != null) {
                        // An error completes the round with no rows, using the same call as a full
                        // page rather than fetchMoreEnd.
                        msgAdapter.fetchMoreComplete(null);
                    }
                }
            });
        }
    };

    /**
     * Shows the message at the bottom of the list and sends it.
     */
    @Override
    public boolean sendMessage(TIMessage message) {
        // Returns false without sending when there is no session or the view is gone.
        if (TextUtils.isEmpty(sessionId) || msgAdapter == null) {
            return false;
        }
        // The message is shown before it is sent; later status changes update this row through
        // statusObserver.
        items.add(message.getNativeMessage());
        msgAdapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
        TIMessageHelper.sendMessage(message);
        return true;
    }

    @Override
    public void shouldCollapseInputPanel() {
        if (actionsPanel != null) {
            actionsPanel.setVisibility(View.GONE);
        }
        hideKeyboard();
    }

    /**
     * @return true when Back only closed the action panel
     */
    public boolean onBackPressed() {
        if (actionsPanel != null && actionsPanel.getVisibility() == View.VISIBLE) {
            actionsPanel.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Results of activities started by the actions (see BaseAction.makeRequestCode); the host
     * activity passes its results here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The upper bits minus one give the action index, and the lower 8 bits give the action's
        // own code. For example, 0x0203 gives index 1 and code 3, and any code below 0x100 gives
        // -1 and is ignored.
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(sessionId)) {
            // Tells the IM helper that this conversation is open while the screen is in front;
            // onPause clears it again.
            TIMessageHelper.setChattingAccount(sessionId, sessionType);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TIMessageHelper.setChattingAccount(null, null);
    }

    @Override
    public void onDestroyView() {
        TIMessageHelper.unregisterReceiveMessageObserver(receiveObserver);
        TIMessageHelper.unregisterMessageStatusObserver(statusObserver);
        // Nulling the adapter makes pending query callbacks and observer events return early.
        msgAdapter = null;
        super.onDestroyView();
    }

    private boolean isThisSession(TIMessage message) {
        // Both the account and the chat type must match, so a team and a single chat with the same
        // id stay apart.
        return TextUtils.equals(message.getSessionId(), sessionId) && message.getChatType() == sessionType;
    }

    private void scrollToBottom() {
        if (msgAdapter != null && msgAdapter.getDataSize() > 0) {
            messageListView.scrollToPosition(msgAdapter.getDataSize() - 1);
        }
    }

    private void hideKeyboard() {
        if (inputEdit == null || getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
        // Clearing focus means the next tap on the box fires the focus listener again, which
        // closes the panel.
        inputEdit.clearFocus();
    }

    private final TIObservable<List<TIMessage>> receiveObserver = new TIObservable<List<TIMessage>>() {
        @Override
        public void onEvent(List<TIMessage> messages) {
            if (msgAdapter == null) {
                return;
            }
            boolean added = false;
            for (TIMessage message : messages) {
                // A message already in the list with the same uuid is not added twice; new
                // messages go to the end.
                if (isThisSession(message) && msgAdapter.indexOf(message.getNativeMessage()) < 0) {
                    items.add(message.getNativeMessage());
                    added = true;
                }
            }
            if (added) {
                // A full refresh is used because one event may add several rows.
                msgAdapter.notifyDataSetChanged();
                scrollToBottom();
            }
        }
    };

    private final TIObservable<TIMessage> statusObserver = new TIObservable<TIMessage>() {
        @Override
        public void onEvent(TIMessage message) {
            if (msgAdapter == null || !isThisSession(message)) {
                return;
            }
            int index = msgAdapter.indexOf(message.getNativeMessage());
            if (index >= 0) {
                // The changed message replaces the old object at its position, so the row shows
                // the new status.
                items.set(index, message.getNativeMessage());
                msgAdapter.notifyItemChanged(index);
            }
        }
    };
}
