package com.kakao.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBrokerPost;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.FaceUtilBase;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.notify.NotifyVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one notification row, with the layout driven by NotifyVO type: 1 and 5 comment, 2 and 8
 * praise, 3 mention, 4 follow, 6 and 7 forward.
 */
public class MymessageClubAdater extends CommonRecyclerviewAdapter<NotifyVO> {


    public MymessageClubAdater(Context context) {
        super(context, R.layout.item_index_body_topic_msg_new);

    }

    @Override
    protected void convert(final ViewRecycleHolder holder, final NotifyVO topicMsg, final int pos) {
        RelativeLayout rvMain = holder.getView(R.id.rvMain);
        RoundStrokeImageView ivHead = holder.getView(R.id.ivHead);
        ImageView ivStar = holder.getView(R.id.ivStar);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvTime = holder.getView(R.id.tvTime);
        Button btnReply = holder.getView(R.id.btn_reply);
        TextView tvRemark = holder.getView(R.id.tvRemark);
        TextView originComments = holder.getView(R.id.origin_comments); // 原评论
        ImageView originCardPic = holder.getView(R.id.origin_card_pic); // 原卡片图片
        TextView originCardName = holder.getView(R.id.origin_card_name); // 原卡片名字
        TextView originCardContent = holder.getView(R.id.origin_card_content); //原卡片内容
        RelativeLayout rlOriginCard = holder.getView(R.id.rl_origin_card);
        RelativeLayout rlOrigin = holder.getView(R.id.rl_origin);
        RelativeLayout rlComment = holder.getView(R.id.rl_comment);

        // One listener class serves several views, and onClick branches on the clicked view's id.
        ivHead.setOnClickListener(new ViewClickListener(topicMsg, pos, holder));
        btnReply.setOnClickListener(new ViewClickListener(topicMsg, pos, holder));
        rlOrigin.setOnClickListener(new ViewClickListener(topicMsg, pos, holder));
        // Cleared on every bind because rows are recycled and only type 8 makes the original
        // comment clickable.
        originComments.setOnClickListener(null);
        rvMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (getAdapterListener() != null) {
                    // A long press is reported to the adapter listener as R.id.lvDelete together
                    // with the holder.
                    getAdapterListener().onclick(R.id.lvDelete, holder);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        int type = topicMsg.getType();

        // Content and broker info are used without null checks for every type. The comment must be
        // present for types 1, 5, 7 and 8, and the original post for every type except 4 and 8.
        NotifyVO.ContentBean content = topicMsg.getContent();
        NotifyVO.ContentBean.BrokerInfoBean brokerInfoBean = content.getBrokerInfo();
        NotifyVO.ContentBean.CommentBean commentBean = content.getComment();
        NotifyVO.ContentBean.OriginPostInfoBean originPostInfoBean = content.getOriginPostInfo();

        ImageLoaderUtils.loadUserImage(brokerInfoBean.getHeadImageUrl(), ivHead);
        tvName.setText(brokerInfoBean.getBrokerName());

        if (brokerInfoBean.isIsStar()) {
            ivStar.setVisibility(View.VISIBLE);
        } else {
            ivStar.setVisibility(View.GONE);
        }
        // The action suffix is appended only when a create time exists. Type 3 and unlisted types
        // get no suffix.
        if (!StringUtil.isNull(topicMsg.getCreateTime())) {
            PublicUtils.setTimeFormat(tvTime, topicMsg.getCreateTime());
            switch (type) {
                case 1:
                case 5:
                    tvTime.append(" 评论");
                    break;
                case 6:
                case 7:
                    tvTime.append(" 转发");
                    break;
                case 4:
                    tvTime.append(" 关注");
                    break;
                case 2:
                case 8:
                    tvTime.append(" 赞");
                    break;
            }
        }

        //处理回复按钮的显示与隐藏
        if (type != 3
                && type != 4
                && type != 2
                && type != 8
                && type != 6
                && type != 7) {
            // The reply button shows for types 1 and 5 and for any type not excluded above.
            btnReply.setVisibility(View.VISIBLE);
        } else {
            btnReply.setVisibility(View.GONE);
        }

        if (type == 6) {
            rlComment.setVisibility(View.GONE); // 去掉评论
        } else {
            rlComment.setVisibility(View.VISIBLE);
        }

        switch (type) {
            case 1:
                originComments.setVisibility(View.GONE);
                List<BrokerIdAndNameVO> commentList = null;
                if (!StringUtil.isNullOrEmpty(brokerInfoBean.getBrokerId())) {
                    commentList = new ArrayList<BrokerIdAndNameVO>();
                    BrokerIdAndNameVO brokerIdAndName = new BrokerIdAndNameVO();
                    brokerIdAndName.brokerId = brokerInfoBean.getBrokerId();
                    brokerIdAndName.brokerName = brokerInfoBean.getBrokerName();
                    commentList.add(brokerIdAndName);
                }
                tvRemark.setText(FaceConversionUtil.getPostText(mContext, commentBean.getComment(), commentList));
                break;
            case 2:
                tvRemark.setText(FaceUtilBase.getInstace().getPraiseExpStr(mContext,content.getMessage()));
                originComments.setVisibility(View.GONE);
                break;
            case 3:
                tvRemark.setText("提到了你");
                originComments.setVisibility(View.GONE);
                break;
            case 5:
                originComments.setVisibility(View.VISIBLE);
                List<BrokerIdAndNameVO> replyList = new ArrayList<BrokerIdAndNameVO>();
                // The link target prefers the replied broker and falls back to the sender. The
                // same list feeds both the reply text and the original-comment text.
                if (!StringUtil.isNullOrEmpty(commentBean.getRepliedBrokerId())) {
                    BrokerIdAndNameVO brokerIdAndName = new BrokerIdAndNameVO();
                    brokerIdAndName.brokerId = commentBean.getRepliedBrokerId();
                    brokerIdAndName.brokerName = commentBean.getRepliedBrokerName();
                    replyList.add(brokerIdAndName);
                } else if (!StringUtil.isNullOrEmpty(brokerInfoBean.getBrokerId())) {
                    BrokerIdAndNameVO brokerIdAndName = new BrokerIdAndNameVO();
                    brokerIdAndName.brokerId = brokerInfoBean.getBrokerId();
                    brokerIdAndName.brokerName = brokerInfoBean.getBrokerName();
                    replyList.add(brokerIdAndName);
                }
                // With replied name "A", sender "B", comment "hi" and replied comment "ok", this
                // gives "回复@A:hi" and "@A评论@B:ok".
                String replyString = "回复@" + commentBean.getRepliedBrokerName() + ":" + commentBean.getComment();
                String origString = "@" + commentBean.getRepliedBrokerName() + "评论@" + brokerInfoBean.getBrokerName() + ":"
                        + commentBean.getRepliedComment();

                tvRemark.setText(FaceConversionUtil.getPostText(mContext, replyString, replyList));

                //设置原评论数据
                originComments.setText(FaceConversionUtil.getPostText(mContext, origString, replyList));
                // Without LinkMovementMethod, the clickable spans built into these texts would not
                // respond to taps.
                tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
                originComments.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 6:  // 转发
                tvRemark.setText("转发");
                originComments.setVisibility(View.GONE);
                break;
            case 7:
                originComments.setVisibility(View.GONE);
                List<BrokerIdAndNameVO> atList = new ArrayList<BrokerIdAndNameVO>();
                // Type 7 needs both id and name. The sender is tried before the replied broker,
                // and if neither is complete the message gets no link.
                if (!StringUtil.isNullOrEmpty(brokerInfoBean.getBrokerId()) && !StringUtil.isNullOrEmpty(brokerInfoBean.getBrokerName())) {
                    BrokerIdAndNameVO brokerIdAndName = new BrokerIdAndNameVO();
                    brokerIdAndName.brokerId = brokerInfoBean.getBrokerId();
                    brokerIdAndName.brokerName = brokerInfoBean.getBrokerName();
                    atList.add(brokerIdAndName);
                } else if (!StringUtil.isNullOrEmpty(commentBean.getRepliedBrokerId()) && !StringUtil.isNullOrEmpty(commentBean.getRepliedBrokerName())) {
                    BrokerIdAndNameVO brokerIdAndName = new BrokerIdAndNameVO();
                    brokerIdAndName.brokerId = commentBean.getRepliedBrokerId();
                    brokerIdAndName.brokerName = commentBean.getRepliedBrokerName();
                    atList.add(brokerIdAndName);
                }
                tvRemark.setText(FaceConversionUtil.getPostText(mContext, content.getMessage(), atList));
                tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 8:
                tvRemark.setText(R.string.comment_praise_notice);
                originComments.setVisibility(View.VISIBLE);
                originComments.setText(FaceConversionUtil.getFaceOnlyText(mContext, commentBean.getComment()));
                // The praised comment opens the post detail the same way the original block does.
                originComments.setOnClickListener(new ViewClickListener(topicMsg, pos, holder));
                break;
            default:
                break;
        }

        //关注type 进行特殊的处理
        if (type == 4) {
            rlOrigin.setVisibility(View.GONE);
            tvRemark.setVisibility(View.VISIBLE);
            originComments.setVisibility(View.GONE);
            tvRemark.setText("我关注了你");
        } else if (type == 8) {
            // Type 8 keeps the original block but hides the card. The praised comment set above
            // fills the block instead.
            rlOrigin.setVisibility(View.VISIBLE);
            rlOriginCard.setVisibility(View.GONE);
        } else {
            rlOrigin.setVisibility(View.VISIBLE);
            rlOriginCard.setVisibility(View.VISIBLE);

            // 回复原来的卡片数据设置 Content 为标题，Name 为用户名
            List<BrokerIdAndNameVO> list = new ArrayList<BrokerIdAndNameVO>();
            // The owner info of the original post must be non-null for every type except 4 and 8.
            if (!StringUtil.isNullOrEmpty(originPostInfoBean.getOwnerInfo().getBrokerId())) {
                BrokerIdAndNameVO bav = new BrokerIdAndNameVO();
                bav.brokerId = originPostInfoBean.getOwnerInfo().getBrokerId();
                bav.brokerName = originPostInfoBean.getOwnerInfo().getBrokerName();
                list.add(bav);
            }

            // A null or empty title is passed on as "".
            String title = "";
            if (!StringUtil.isNullOrEmpty(originPostInfoBean.getTitle())) {
                title = originPostInfoBean.getTitle();
            }
            originCardContent.setText(FaceConversionUtil.getPostTopicText(mContext, title,
                    topicMsg.getContent().getOriginPostInfo().getPostTopicId(), "", "", null));
            originCardContent.setMovementMethod(LinkMovementMethod.getInstance());

            // 加载原卡片图片
            String imgUrl = originPostInfoBean.getContentImage();
            // An empty URL uses avatar_default_big as placeholder and error image. Any other URL
            // uses de_pic.
            if (StringUtil.isNullOrEmpty(imgUrl)) {
                Glide.with(BaseLibConfig.getContext()).asBitmap().load(imgUrl)
                        .fitCenter()
                        .error(R.drawable.avatar_default_big)
                        .placeholder(R.drawable.avatar_default_big)
                        .into(originCardPic);
            } else {
                Glide.with(BaseLibConfig.getContext()).asBitmap().load(imgUrl)
                        .fitCenter().error(R.drawable.de_pic)
                        .placeholder(R.drawable.de_pic)
                        .into(originCardPic);
            }

            originCardName.setText("@" + AbStringUtils.nullOrString(originPostInfoBean.getOwnerInfo().getBrokerName()));
        }

        // Replied notifications are dimmed to half opacity. Both branches set alpha, so a recycled
        // row never keeps the previous item's value.
        if (topicMsg.isReplyed()) {
            rlComment.setAlpha(0.5f);
            rlOrigin.setAlpha(0.5f);
        } else {
            rlComment.setAlpha(1f);
            rlOrigin.setAlpha(1f);
        }
    }

    /**
     * Holds the item, position and holder captured at bind time, so a click acts on the row as it
     * was bound.
     */
    private class ViewClickListener implements View.OnClickListener {
        private NotifyVO topicMsg;
        private int position;
        private ViewRecycleHolder holder;

        public ViewClickListener(NotifyVO topicMsg, int position, ViewRecycleHolder holder) {
            this.topicMsg = topicMsg;
            this.position = position;
            this.holder = holder;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int i = v.getId();
            // A click on a row bound with a null item is ignored.
            if (topicMsg == null) return;

                if (i == R.id.ivHead) {
                    // mContext is cast to BaseKkActivity, so the adapter must be built with such
                    // an activity for avatar clicks to work.
                    Intent intent = new Intent((BaseKkActivity) mContext, ActivityBrokerPost.class);
                    intent.putExtra("brokerId", topicMsg.getContent().getBrokerInfo().getBrokerId());
                    intent.putExtra("brokerName", topicMsg.getContent().getBrokerInfo().getBrokerName());
                    ((BaseKkActivity) mContext).startActivity(intent);
                } else if (i == R.id.rl_origin || i == R.id.origin_comments) {
                    Intent intent1 = new Intent(mContext, ActivityPostDetail.class);
                    intent1.putExtra("targetBrokerId",topicMsg.getBrokerId()); // 目标经纪人id
                    // The opened post is the original post when one exists, otherwise the
                    // notification's own post gid.
                    if (topicMsg.getContent().getOriginPostInfo() != null){
                        intent1.putExtra("id",topicMsg.getContent().getOriginPostInfo().getPostGid()); // 主题GId
                    } else {
                        intent1.putExtra("id",topicMsg.getContent().getPostGid()); // 主题GId
                    }

                    if (topicMsg.getContent().getComment() != null){
                        // The comment id is passed only when the notification carries a comment.
                        intent1.putExtra("whichCommentId",topicMsg.getContent().getComment().getCommentId()); // 需要先展示的评论id
                    }
                    mContext.startActivity(intent1);

                } else if (i == R.id.btn_reply) {
                    if (getAdapterListener() != null) {
                        // The reply itself is left to the outer adapter listener, which receives
                        // the holder.
                        getAdapterListener().onclick(R.id.btn_reply,holder);
                    }
                }

        }
    }
}
