/*
 * Binds a list of NoticeItem records to two row layouts: message types of 100 and above use the
 * plain notice row, and lower types use the club-activity row. convert picks convertNotice or
 * convertClub from the layout the holder was inflated with. convertClub parses the item's message
 * JSON into a content bean and wraps it, with the type and create time, in one NotifyVO per bind.
 * It then attaches ViewClickListener instances that carry that NotifyVO. On click, those listeners
 * either hand it to the registered OnClickCallBack or open ActivityPostDetail. The callback field
 * is read at click time, so it may be set before or after rows are bound.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.FaceUtilBase;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.notify.NotifyVO;
import com.kakao.common.xRecycleView.MultiItemCommonAdapter;
import com.kakao.common.xRecycleView.MultiItemTypeSupport;
import com.kakao.common.xRecycleView.ViewHolder;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.NoticeItem;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends MultiItemCommonAdapter<NoticeItem> {
    /**
     * Item-type keys that getItemViewType returns and getLayoutId turns into layouts; only their
     * being distinct matters.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_CLUB = 2;

    /**
     * Receiver for reply-button taps. While it is null, reply taps do nothing.
     */
    private OnClickCallBack onClickCallBack;

    public NoticeAdapter(Context context, List<NoticeItem> data){
        super(context, data, new MultiItemTypeSupport<NoticeItem>() {
            @Override
            public int getLayoutId(int itemType) {
                // Any key other than TYPE_NORMAL falls through to the club layout, the same as
                // TYPE_CLUB.
                switch (itemType) {
                    case TYPE_NORMAL:
                        return R.layout.item_notice;
                    case TYPE_CLUB:
                        return R.layout.item_index_body_topic_msg_new;
                }
                return R.layout.item_index_body_topic_msg_new;
            }

            @Override
            public int getItemViewType(int position, NoticeItem item) {
                // Threshold split: for example, type 101 gives TYPE_NORMAL and type 5 gives
                // TYPE_CLUB. convertNotice only has cases for 100 to 103, so other types of 100
                // and above set no icon or title colour.
                if (100 <= item.getMessageType()) {
                    return TYPE_NORMAL;
                }
                return TYPE_CLUB;
            }
        });
    }

    @Override
    public void convertCreate(ViewHolder holder) {

    }

    @Override
    public void convert(ViewHolder holder, NoticeItem item) {
        // Dispatching on the inflated layout rather than on the item type means the chosen method
        // always finds the view ids it expects.
        switch (holder.getLayoutId()) {
            case R.layout.item_index_body_topic_msg_new:
                convertClub(holder, item);
                break;
            case R.layout.item_notice:
                convertNotice(holder, item);
                break;
        }
    }

    public void convertNotice(ViewHolder holder, NoticeItem item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_message, item.getMessage());

        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        // setTimeFormat writes the formatted create time straight into the TextView.
        PublicUtils.setTimeFormat(tvTime, item.getCreateTime());

        // message status 1 means read
        switch (item.getMessageType()) {
            // Each of types 100 to 103 chooses between a read and an unread icon for its category.
            // The title colour follows the same status test: notice_read for status 1,
            // notice_unread for anything else.
            case 100:
                if (item.getMessageStatus() == 1) {
                    holder.setImageResource(R.id.iv_image, R.drawable.ico_notice_read_passed);
                    holder.setTextColorRes(R.id.tv_title, R.color.notice_read);
                } else {
                    holder.setImageResource(R.id.iv_image, R.drawable.ico_notice_unread_passed);
                    holder.setTextColorRes(R.id.tv_title, R.color.notice_unread);
                }
                break;
            case 101:
                if (item.getMessageStatus() == 1) {
                    holder.setImageResource(R.id.iv_image, R.drawable.ico_notice_read_notpass);
                    holder.setTextColorRes(R.id.tv_title, R.color.notice_read);
                } else {
                    holder.setImageResource(R.id.iv_image, R.drawable.ico_notice_unread_notpass);
                    holder.setTextColorRes(R.id.tv_title, R.color.notice_unread);
                }
                break;
            case 102:
                if (item.getMessageStatus() == 1) {
                    holder.setImageResource(R.id.iv_image, R.drawable.ico_notice_read_common);
                    holder.setTextColorRes(R.id.tv_title, R.color.notice_read);
                } else {
                    holder.setImageResource(R.id.iv_image, R.drawable.ico_notice_unread_common);
                    holder.setTextColorRes(R.id.tv_title, R.color.notice_unread);
                }
                break;
            case 103:
                if (item.getMessageStatus() == 1) {
                    holder.setImageResource(R.id.iv_image, R.drawable.ico_notice_read_birthday);
                    holder.setTextColorRes(R.id.tv_title, R.color.notice_read);
                } else {
                    holder.setImageResource(R.id.iv_image, R.drawable.ico_notice_unread_birthday);
                    holder.setTextColorRes(R.id.tv_title, R.color.notice_unread);
                }
                break;
        }
    }

    public void convertClub(ViewHolder holder, NoticeItem item) {
        final int messageType = item.getMessageType();
        // The message field must hold ContentBean JSON. Sender info is read for every type, and
        // the origin post for every type except 4 and 8. The comment is read for types 1, 5 and 8,
        // and for type 7 when the sender lacks an id or a name.
        NotifyVO.ContentBean content = (NotifyVO.ContentBean) JsonParseUtils.jsonToBean(item.getMessage(), new TypeToken<NotifyVO.ContentBean>() {
        }.getType());
        NotifyVO.ContentBean.BrokerInfoBean senderInfo = content.getBrokerInfo();
        NotifyVO.ContentBean.CommentBean commentBean = content.getComment();
        NotifyVO.ContentBean.OriginPostInfoBean postInfoBean = content.getOriginPostInfo();
        // A single NotifyVO is built per bind and shared by every listener in this row, so all
        // clicks on the row act on the same message.
        NotifyVO msg = new NotifyVO();
        msg.setContent(content);
        msg.setType(messageType);
        msg.setCreateTime(item.getCreateTime());

        ImageView head = (ImageView) holder.getView(R.id.ivHead);
        ImageLoaderUtils.loadUserImage(senderInfo.getHeadImageUrl(), head);
        head.setOnClickListener(new ViewClickListener(msg));
        holder.setText(R.id.tvName, senderInfo.getBrokerName());

        if (senderInfo.isIsStar()) {
            holder.setVisible(R.id.ivStar, true);
        } else {
            holder.setVisible(R.id.ivStar, false);
        }

        // The action label is appended after the time is formatted. For example, type 5 gives the
        // formatted time followed by " 评论". Type 3 and unlisted types get no suffix.
        if (!StringUtil.isNull(item.getCreateTime())) {
            TextView tvTime = (TextView) holder.getView(R.id.tvTime);
            PublicUtils.setTimeFormat(tvTime, item.getCreateTime());

            switch (messageType) {
                case 5:
                case 1:
                    tvTime.append(" 评论");
                    break;
                case 7:
                case 6:
                    tvTime.append(" 转发");
                    break;
                case 4:
                    tvTime.append(" 关注");
                    break;
                case 8:
                case 2:
                    tvTime.append(" 赞");
                    break;
            }
        }

        // Reply is offered only for types outside this set, for example 1 and 5. The listener is
        // attached either way, but a hidden button cannot be tapped.
        boolean noReply = messageType == 3 ||
                messageType == 4 ||
                messageType == 2 ||
                messageType == 8 ||
                messageType == 6 ||
                messageType == 7;
        if (!noReply) {
            holder.setVisible(R.id.btn_reply, true);
        } else {
            holder.setVisible(R.id.btn_reply, false);
        }
        holder.setOnClickListener(R.id.btn_reply, new ViewClickListener(msg));
        // Type 6 (a repost) hides the comment block. Every other type shows it again, because the
        // row view is reused across items.
        if (messageType == 6) {
            holder.setVisible(R.id.rl_comment, false);
        } else {
            holder.setVisible(R.id.rl_comment, true);
        }

        TextView remarkTv = (TextView) holder.getView(R.id.tvRemark);
        TextView originComments = (TextView) holder.getView(R.id.origin_comments);
        TextView originCardTitle = (TextView) holder.getView(R.id.origin_card_content);
        TextView originCardbroker = (TextView) holder.getView(R.id.origin_card_name);
        RelativeLayout originCard = (RelativeLayout) holder.getView(R.id.rl_origin_card);

        RelativeLayout originCommentsContainer = (RelativeLayout) holder.getView(R.id.rl_origin);
        // Tapping the origin container opens the post. originComments is cleared on the next step
        // because a reused row may still carry the listener that type 8 attaches further down.
        originCommentsContainer.setOnClickListener(new ViewClickListener(msg));
        originComments.setOnClickListener(null);
        switch (messageType) {
            case 1:
                holder.setVisible(R.id.origin_comments, false);
                // The list stays null when the sender has no id, so getPostText then receives no
                // mention list.
                List<BrokerIdAndNameVO> mentionBroker1 = null;
                if (!StringUtil.isNullOrEmpty(senderInfo.getBrokerId())) {
                    mentionBroker1 = new ArrayList<>();
                    BrokerIdAndNameVO broker = new BrokerIdAndNameVO();
                    broker.brokerId = senderInfo.getBrokerId();
                    broker.brokerName = senderInfo.getBrokerName();
                    mentionBroker1.add(broker);
                }
                remarkTv.setText(FaceConversionUtil.getPostText(mContext, commentBean.getComment(), mentionBroker1));

                break;
            case 5:
                // Builds at most one mention: the replied-to broker if it has an id, otherwise the
                // sender if it has an id, otherwise none.
                List<BrokerIdAndNameVO> mentionBroker = new ArrayList<>();
                // 说明是评论对我评论的回复
                if (!StringUtil.isNullOrEmpty(commentBean.getRepliedBrokerId())) {
                    BrokerIdAndNameVO broker = new BrokerIdAndNameVO();
                    broker.brokerId = commentBean.getRepliedBrokerId();
                    broker.brokerName = commentBean.getRepliedBrokerName();
                    mentionBroker.add(broker);
                } else if (!StringUtil.isNullOrEmpty(senderInfo.getBrokerId())) {
                    BrokerIdAndNameVO broker = new BrokerIdAndNameVO();
                    broker.brokerId = senderInfo.getBrokerId();
                    broker.brokerName = senderInfo.getBrokerName();
                    mentionBroker.add(broker);
                }
                // Example: replied name A and comment "hi" give "回复@A:hi". The quoted original
                // becomes "@A评论@" plus the sender name, a colon and the replied comment.
                String comment = "回复@" + commentBean.getRepliedBrokerName() + ":" + commentBean.getComment();
                String repliedComment = "@" + commentBean.getRepliedBrokerName() + "评论@" + senderInfo.getBrokerName() + ":" + commentBean.getRepliedComment();

                remarkTv.setText(FaceConversionUtil.getPostText(mContext, comment, mentionBroker));
                originComments.setVisibility(View.VISIBLE);
                originComments.setText(FaceConversionUtil.getPostText(mContext, repliedComment, mentionBroker));
                // LinkMovementMethod lets the clickable spans produced by getPostText respond to
                // taps.
                remarkTv.setMovementMethod(LinkMovementMethod.getInstance());
                originComments.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 3:
                //提到了你
                remarkTv.setText("提到了你");
                originComments.setVisibility(View.GONE);
                break;
            case 6:   //转发
                remarkTv.setText("转发");
                originComments.setVisibility(View.GONE);
                break;

            case 2:
                //赞了我的
                remarkTv.setText(FaceUtilBase.getInstace().getPraiseExpStr(mContext, content.getMessage()));
                originComments.setVisibility(View.GONE);
                break;
            case 7:
                originComments.setVisibility(View.GONE);
                // Mention priority is the reverse of type 5: the sender first, then the replied
                // broker. Both candidates need a non-empty id and name.
                List<BrokerIdAndNameVO> commentPraisemb = new ArrayList<>();
                if (!StringUtil.isNullOrEmpty(senderInfo.getBrokerId()) && !StringUtil.isNullOrEmpty(senderInfo.getBrokerName())) {
                    BrokerIdAndNameVO broker = new BrokerIdAndNameVO();
                    broker.brokerId = senderInfo.getBrokerId();
                    broker.brokerName = senderInfo.getBrokerName();
                    commentPraisemb.add(broker);
                } else if (!StringUtil.isNullOrEmpty(commentBean.getRepliedBrokerId()) && !StringUtil.isNullOrEmpty(commentBean.getRepliedBrokerName())) {
                    BrokerIdAndNameVO broker = new BrokerIdAndNameVO();
                    broker.brokerId = commentBean.getRepliedBrokerId();
                    broker.brokerName = commentBean.getRepliedBrokerName();
                    commentPraisemb.add(broker);
                }
                remarkTv.setText(FaceConversionUtil.getPostText(mContext, content.getMessage(), commentPraisemb));
                remarkTv.setMovementMethod(LinkMovementMethod.getInstance());

                break;
            case 8:
                // Type 8 shows a fixed string resource as the remark and puts the liked comment,
                // face-converted, below it.
                remarkTv.setText(R.string.comment_praise_notice);
                originComments.setVisibility(View.VISIBLE);

                originComments.setText(FaceConversionUtil.getFaceOnlyText(mContext, commentBean.getComment()));
                // Only type 8 makes the comment text open the post as well as the container. Other
                // types clear that listener above.
                originComments.setOnClickListener(new ViewClickListener(msg));
                break;
        }
        // Type 4 hides the whole origin area and replaces any remark with a fixed follow message.
        // Type 8 keeps the container but hides the post card. Every other type fills the card from
        // the origin post, so that post must be present.
        if (messageType == 4) {
            originCommentsContainer.setVisibility(View.GONE);
            remarkTv.setVisibility(View.VISIBLE);
            originComments.setVisibility(View.GONE);
            remarkTv.setText("我关注了你");
        } else if (messageType == 8) {

            originCommentsContainer.setVisibility(View.VISIBLE);
            originCard.setVisibility(View.GONE);
        } else {
            originCommentsContainer.setVisibility(View.VISIBLE);
            originCard.setVisibility(View.VISIBLE);
            List<BrokerIdAndNameVO> originMentionBroker = new ArrayList<>();
            if (!StringUtil.isNullOrEmpty(postInfoBean.getOwnerInfo().getBrokerId())) {
                BrokerIdAndNameVO broker = new BrokerIdAndNameVO();
                broker.brokerId = postInfoBean.getOwnerInfo().getBrokerId();
                broker.brokerName = postInfoBean.getOwnerInfo().getBrokerName();
                originMentionBroker.add(broker);
            }
            // A null or empty title becomes "" before topic formatting, so getPostTopicText always
            // receives a non-null title.
            String originTitle;
            if (!StringUtil.isNullOrEmpty(postInfoBean.getTitle())) {
                originTitle = postInfoBean.getTitle();

            } else {
                originTitle = "";
            }
            originCardTitle.setText(FaceConversionUtil.getPostTopicText(mContext, originTitle, postInfoBean.getPostTopicId(), "", "", null));
            originCardTitle.setMovementMethod(LinkMovementMethod.getInstance());
            String contentImageUrl = postInfoBean.getContentImage();
            ImageView originCardPic = (ImageView) holder.getView(R.id.origin_card_pic);
            if (StringUtil.isNullOrEmpty(contentImageUrl)) {
                Glide.with(BaseLibConfig.getContext()).load(contentImageUrl).fitCenter().error(R.drawable.avatar_default_big).placeholder(R.drawable.avatar_default_big).into(originCardPic);
            } else {
                Glide.with(BaseLibConfig.getContext()).load(contentImageUrl).fitCenter().error(R.drawable.de_pic).placeholder(R.drawable.de_pic).into(originCardPic);
            }
            // The card's owner line is the owner name prefixed with "@".
            originCardbroker.setText("@" + postInfoBean.getOwnerInfo().getBrokerName());
        }
    }

    private String getFormatTime(String createTime) {

        return createTime;
    }

    /**
     * Replaces any earlier receiver. Existing rows use the new one on their next tap because
     * listeners read the field only at click time.
     */
    public void setOnClickCallBack(OnClickCallBack listener) {
        this.onClickCallBack = listener;
    }

    /**
     * Receives the NotifyVO of the row whose reply button was tapped.
     */
    public interface OnClickCallBack {

        void onClickCallBack(NotifyVO msg);
    }

    /**
     * Holds one row's NotifyVO and acts on the id of the clicked view. One class therefore serves
     * both the reply button and the views that open the post. Views whose ids have no case here,
     * such as ivHead, do nothing on click.
     */
    private class ViewClickListener implements View.OnClickListener {

        private NotifyVO topicMsg;

        public ViewClickListener(NotifyVO topicMsg) {
            this.topicMsg = topicMsg;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Guards against a listener created with a null message, so neither branch runs.
            if (topicMsg == null) {
                return;
            }
            switch (id) {
                case R.id.btn_reply: {
                    if (onClickCallBack != null) {
                        onClickCallBack.onClickCallBack(this.topicMsg);
                    }
                }
                break;

                case R.id.rl_origin://查看原文
                case R.id.origin_comments: {
                    Intent articleIntent = new Intent(mContext, ActivityPostDetail.class);
                    articleIntent.putExtra("targetBrokerId", topicMsg.getBrokerId());

                    // The post id comes from the origin post when one is present, otherwise from
                    // the content's own post gid. When the content has a comment, its id is added
                    // as whichCommentId.
                    if (topicMsg.getContent().getOriginPostInfo() != null) {
                        articleIntent.putExtra("id", topicMsg.getContent().getOriginPostInfo().getPostGid());
                    } else {
                        articleIntent.putExtra("id", topicMsg.getContent().getPostGid());
                    }
                    if (topicMsg.getContent().getComment() != null) {
                        articleIntent.putExtra("whichCommentId", topicMsg.getContent().getComment().getCommentId());
                    }
                    mContext.startActivity(articleIntent);
                }
                break;
            }

        }

    }
}
