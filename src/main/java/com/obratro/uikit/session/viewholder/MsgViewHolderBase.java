/*
 * Binds one message row. convert looks up the shared row views once per view holder. Each bind
 * then runs a fixed sequence that sets the time stamp, side and bubble, avatar, sender name, send
 * status and click handlers, and only then does the subclass fill its content. Two things read on
 * every bind decide the layout: isMiddleItem gives a centred row without avatar, name or status,
 * and the message direction picks left or right. Clicks reach the subclass through onItemClick,
 * avatar events go to the listener held by MsgAdapter, and the alert button sends the message
 * again.
 */
package com.obratro.uikit.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obratro.im.TIMessageHelper;
import com.obratro.im.cache.NimUserInfoCache;
import com.obratro.im.cache.TeamDataCache;
import com.obratro.im.msg.TIMessage;
import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.obratro.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.obratro.uikit.common.util.sys.TimeUtil;
import com.obratro.uikit.session.AvatarEventListener;
import com.obratro.uikit.session.module.list.MsgAdapter;

import java.util.Map;

/**
 * 消息气泡的基类。每行由 im_message_item（时间、头像、昵称、发送状态、内容框）和子类的内容布局
 * （getContentResId，放进内容框）组成；子类在 inflateContentView 里找自己的控件，在 bindContentView
 * 里显示 nativeMessage / tiMessage。
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {

    /**
     * Local extension key: the avatar address to show instead of the sender's own.
     */
    public static final String KEY_MUST_SHOW_PIC = "must_show_pic";

    /**
     * Five minutes in milliseconds, 300000: a row closer than this to the previous message hides
     * its time.
     */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    protected Context context;
    /** The whole row. */
    protected View view;
    /**
     * Replaced on every bind; the click handlers read it when clicked, so they act on the message
     * bound last.
     */
    protected IMMessage nativeMessage;
    protected TIMessage tiMessage;

    protected TextView timeTextView;
    protected ImageView avatarLeft;
    protected ImageView avatarRight;
    protected TextView nameTextView;
    protected FrameLayout contentContainer;
    /** Shown for a message that failed to send; a tap sends it again. */
    protected View alertButton;
    /** Shown while a message is sending. */
    protected ProgressBar progressBar;

    private LinearLayout bodyLayout;
    private BaseViewHolder holder;
    private int position;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /** Layout of the content, put inside the bubble. */
    protected abstract int getContentResId();

    /** Find the content's views (once per row view). */
    protected abstract void inflateContentView();

    /** Show the message in the content's views. */
    protected abstract void bindContentView();

    /** The content was tapped. */
    protected void onItemClick() {
    }

    /**
     * True: a centred row without avatars and bubble (tips, notices).
     */
    protected boolean isMiddleItem() {
        return false;
    }

    /** Bubble of a received message; 0: none. */
    protected int leftBackground() {
        // By default both sides come from the custom methods, so a subclass can change one side
        // alone through either method.
        return customLeftBackground();
    }

    /** Bubble of a sent message; 0: none. */
    protected int rightBackground() {
        return customRightBackground();
    }

    /** The kit's bubble of received messages. */
    protected int customLeftBackground() {
        return R.drawable.im_message_left_bg;
    }

    /** The kit's bubble of sent messages. */
    protected int customRightBackground() {
        return R.drawable.im_message_right_bg;
    }

    protected boolean isReceivedMessage() {
        return nativeMessage.getDirect() == MsgDirectionEnum.In;
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Places the view inside its FrameLayout or LinearLayout parent (Gravity flags).
     */
    protected void setGravity(View view, int gravity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
        } else if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = gravity;
        }
        // The layout params are set back even when they are unchanged, which makes the parent lay
        // the view out again.
        view.setLayoutParams(params);
    }

    /** Null when the list is not a MsgAdapter. */
    protected MsgAdapter getMsgAdapter() {
        return adapter instanceof MsgAdapter ? (MsgAdapter) adapter : null;
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        // Row views are looked up, and the content layout inflated, only when this holder object
        // changes; rebinding the same holder to another message reuses them.
        if (this.holder != holder) {
            this.holder = holder;
            view = holder.getConvertView();
            context = view.getContext();
            inflate();
        }
        this.position = position;
        nativeMessage = data;
        // A fresh wrapper on each bind keeps tiMessage matched to nativeMessage.
        tiMessage = new TIMessage(data);
        refresh();
    }

    private void inflate() {
        timeTextView = (TextView) view.findViewById(R.id.message_item_time);
        avatarLeft = (ImageView) view.findViewById(R.id.message_item_portrait_left);
        avatarRight = (ImageView) view.findViewById(R.id.message_item_portrait_right);
        nameTextView = (TextView) view.findViewById(R.id.message_item_nickname);
        bodyLayout = (LinearLayout) view.findViewById(R.id.message_item_body);
        contentContainer = (FrameLayout) view.findViewById(R.id.message_item_content);
        alertButton = view.findViewById(R.id.message_item_alert);
        progressBar = (ProgressBar) view.findViewById(R.id.message_item_progress);
        // The subclass content is added inside the content frame before inflateContentView looks
        // up its views.
        View.inflate(context, getContentResId(), contentContainer);
        inflateContentView();
    }

    private void refresh() {
        setTime();
        setLayout();
        setHead();
        setName();
        setStatus();
        setListeners();
        // Content is bound last, so it sees the layout, background and padding already set for
        // this message.
        bindContentView();
    }

    private void setTime() {
        boolean show = true;
        // The first row always shows its time. Other rows show it only when 5 minutes or more have
        // passed since the previous message: a gap of 299999 ms hides it, and 300000 ms shows it.
        // A previous item that is not a message also leaves the time shown.
        if (position > 0 && position - 1 < adapter.getDataSize()) {
            Object previous = adapter.getData().get(position - 1);
            if (previous instanceof IMMessage) {
                show = nativeMessage.getTime() - ((IMMessage) previous).getTime() >= SHOW_TIME_INTERVAL;
            }
        }
        if (show) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtil.getTimeShowString(nativeMessage.getTime(), false));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    private void setLayout() {
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        bodyLayout.setGravity(middle ? Gravity.CENTER_HORIZONTAL : (received ? Gravity.START : Gravity.END));
        nameTextView.setGravity(received ? Gravity.START : Gravity.END);
        // a received bubble comes first, a sent one after its progress and alert
        bodyLayout.removeView(contentContainer);
        // Removing and then adding moves the same frame: index 0 puts it first, and the child
        // count puts it last.
        bodyLayout.addView(contentContainer, received ? 0 : bodyLayout.getChildCount());

        // Middle rows never get a bubble; a subclass that returns 0 for a side also gets no bubble
        // and no padding.
        int background = middle ? 0 : (received ? leftBackground() : rightBackground());
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
            float density = context.getResources().getDisplayMetrics().density;
            // 12 dp and 9 dp of padding, rounded to pixels: at density 1.5 that is 18 px and 14
            // px.
            int horizontal = (int) (12 * density + 0.5f);
            int vertical = (int) (9 * density + 0.5f);
            contentContainer.setPadding(horizontal, vertical, horizontal, vertical);
        } else {
            contentContainer.setBackground(null);
            contentContainer.setPadding(0, 0, 0, 0);
        }
    }

    private void setHead() {
        if (isMiddleItem()) {
            avatarLeft.setVisibility(View.GONE);
            avatarRight.setVisibility(View.GONE);
            return;
        }
        ImageView show = isReceivedMessage() ? avatarLeft : avatarRight;
        ImageView hide = isReceivedMessage() ? avatarRight : avatarLeft;
        // Rows are reused, so the unused side is hidden on every bind.
        hide.setVisibility(View.GONE);
        show.setVisibility(View.VISIBLE);

        String url = null;
        Map<String, Object> local = nativeMessage.getLocalExtension();
        // An avatar address in the local extension wins; otherwise the sender's cached user info
        // is used; with neither, the default picture shows.
        if (local != null && local.get(KEY_MUST_SHOW_PIC) instanceof String) {
            url = (String) local.get(KEY_MUST_SHOW_PIC);
        }
        if (TextUtils.isEmpty(url)) {
            NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(nativeMessage.getFromAccount());
            url = user != null ? user.getAvatar() : null;
        }
        if (TextUtils.isEmpty(url)) {
            // Clearing first stops a load started for an earlier message in this reused row from
            // replacing the default picture.
            Glide.with(context.getApplicationContext()).clear(show);
            show.setImageResource(R.drawable.im_avatar_default);
        } else {
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .circleCrop()
                    .placeholder(R.drawable.im_avatar_default)
                    .error(R.drawable.im_avatar_default)
                    .into(show);
        }
    }

    private void setName() {
        // Names show only on received, non-middle rows of team chats; an empty display name falls
        // back to the sender's account.
        if (nativeMessage.getSessionType() == SessionTypeEnum.Team && isReceivedMessage() && !isMiddleItem()) {
            String name = TeamDataCache.getInstance().getDisplayNameWithoutMe(nativeMessage.getSessionId(), nativeMessage.getFromAccount());
            nameTextView.setText(TextUtils.isEmpty(name) ? nativeMessage.getFromAccount() : name);
            nameTextView.setVisibility(View.VISIBLE);
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }

    private void setStatus() {
        MsgStatusEnum status = nativeMessage.getStatus();
        // Progress and alert show only on sent, non-middle rows: sending shows progress, fail
        // shows the alert, and any other status shows neither.
        boolean sent = !isReceivedMessage() && !isMiddleItem();
        progressBar.setVisibility(sent && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(sent && status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
    }

    private void setListeners() {
        // Handlers are set again on each bind; they call this holder's methods and read its fields
        // at click time.
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        View.OnClickListener avatarClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvatarEventListener listener = avatarEventListener();
                if (listener != null) {
                    listener.onAvatarClicked(tiMessage);
                }
            }
        };
        View.OnLongClickListener avatarLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AvatarEventListener listener = avatarEventListener();
                // Without a listener the long click is not consumed.
                return listener != null && listener.onAvatarLongClicked(tiMessage);
            }
        };
        avatarLeft.setOnClickListener(avatarClick);
        avatarRight.setOnClickListener(avatarClick);
        avatarLeft.setOnLongClickListener(avatarLongClick);
        avatarRight.setOnLongClickListener(avatarLongClick);
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert hides at once, and the same message is sent again.
                alertButton.setVisibility(View.GONE);
                TIMessageHelper.sendMessage(tiMessage);
            }
        });
    }

    private AvatarEventListener avatarEventListener() {
        // Returns null when the list is not a MsgAdapter or when no listener is set.
        MsgAdapter msgAdapter = getMsgAdapter();
        return msgAdapter != null ? msgAdapter.getAvatarEventListener() : null;
    }
}
