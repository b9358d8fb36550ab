/*
 * Binds one recent-contact row. The avatar and nickname are read from TIUserInfoHelper each time a
 * row is bound, the message text comes from getContent, and the time and the unread badge come
 * from the contact itself.
 */
package com.obratro.uikit.recent.holder;

import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIRecentContact;
import com.obratro.im.model.TIUser;
import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.obratro.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.obratro.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.obratro.uikit.common.util.sys.TimeUtil;
import com.obratro.uikit.session.emoji.MoonUtil;

/**
 * 最近会话的一行：头像、昵称、最后一条消息、时间、未读数
 */
public class RecentViewHolder extends RecyclerViewHolder<BaseMultiItemQuickAdapter, BaseViewHolder, TIRecentContact> {

    public RecentViewHolder(BaseMultiItemQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, TIRecentContact recent, int position, boolean isScrolling) {
        ImageView avatar = holder.getView(R.id.im_recent_avatar);
        TextView name = holder.getView(R.id.im_recent_name);
        TextView message = holder.getView(R.id.im_recent_message);
        TextView time = holder.getView(R.id.im_recent_time);
        TextView unread = holder.getView(R.id.im_recent_unread);

        // User info is read at bind time, so rebinding after a user info change shows the new
        // avatar.
        TIUser user = TIUserInfoHelper.getTiUser(recent.getContactId());
        String url = user != null ? user.getAvatarUrl() : null;
        if (TextUtils.isEmpty(url)) {
            // Clears any load still pending on this recycled view, so the previous contact's
            // avatar cannot arrive later.
            Glide.with(avatar.getContext().getApplicationContext()).clear(avatar);
            avatar.setImageResource(R.drawable.im_avatar_default);
        } else {
            // The avatar is cut to a circle, with the default drawable shown while it loads and
            // when it fails.
            Glide.with(avatar.getContext().getApplicationContext())
                    .load(url)
                    .circleCrop()
                    .placeholder(R.drawable.im_avatar_default)
                    .error(R.drawable.im_avatar_default)
                    .into(avatar);
        }
        name.setText(TIUserInfoHelper.getNikeName(recent.getContactId()));
        MoonUtil.identifyFaceExpressionAndATags(message.getContext(), message, getContent(recent), ImageSpan.ALIGN_BOTTOM);
        // A time of zero or less shows nothing. Abbreviated days before today show only the day,
        // for example "昨天" for yesterday.
        time.setText(recent.getTime() > 0 ? TimeUtil.getTimeShowString(recent.getTime(), true) : "");

        int count = recent.getUnreadCount();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Badge: 0 hides it, 5 shows "5", and 150 shows "99+".
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * Text of the last message; pictures and voice show a label.
     */
    protected String getContent(TIRecentContact recent) {
        // Protected, so a subclass can give its own labels for other message types.
        switch (recent.getMsgType()) {
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            default:
                // Text messages with null or empty content show "[消息]" instead of a blank line.
                return TextUtils.isEmpty(recent.getContent()) ? "[消息]" : recent.getContent();
        }
    }
}
