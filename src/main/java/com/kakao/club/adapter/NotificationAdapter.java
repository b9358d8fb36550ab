/*
 * Binds notification records (NotifyVO) to rows of a message list. getExView reuses or inflates
 * the row and caches its child views in a ViewHolder kept as the view's tag. It then reads the
 * record's integer type and, from that, picks the time label, the remark text, the reply button
 * and the original-post block. Rows are recycled, so visibility and alpha are set explicitly for
 * each type rather than left at layout defaults. Taps go to ViewClickListener, which opens the
 * poster's page or the post detail screen, or passes the reply button to the inherited
 * onClickCallBack; a long press on the row reports R.id.lvDelete through the same callback.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends AbstractAdapter<NotifyVO> {

    /**
     * 初始化
     *
     * @param context
     */
    public NotificationAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {

        // A recycled convertView is reused as is. A new row is inflated with attachToRoot false,
        // so the parent's layout params apply without adding the view to the list itself.
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_index_body_topic_msg_new, parent, false);
        }

        NotifyVO mData = getItem(position);

        // The tag is checked separately from convertView, so a reused view that has no holder
        // still gets one before any child view is touched.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        // New listeners are created on every bind so they capture this item and position, not the
        // item the recycled view showed before.
        viewHolder.ivHead.setOnClickListener(new ViewClickListener(mData, position, viewHolder));
        viewHolder.btnReply.setOnClickListener(new ViewClickListener(mData, position, viewHolder));
        viewHolder.rlOrigin.setOnClickListener(new ViewClickListener(mData, position, viewHolder));
        // The original-comment text is cleared of any listener here; only type 8 attaches one
        // again further down, so for every other type tapping it does nothing.
        viewHolder.tvOriginComments.setOnClickListener(null);

        // A long press hands the position and R.id.lvDelete to the callback. Returning false
        // leaves the long click unconsumed.
        viewHolder.rvMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != onClickCallBack) {
                    onClickCallBack.onClickCallBack(position, R.id.lvDelete);
                }
                return false;
            }
        });

        // brokerInfo is dereferenced straight away for every type, so every item needs a non-null
        // content and brokerInfo. comment and originPostInfo are read only in the branches that
        // use them.
        int type = mData.getType();
        NotifyVO.ContentBean contentBean = mData.getContent();
        NotifyVO.ContentBean.BrokerInfoBean brokerInfoBean = contentBean.getBrokerInfo();
        NotifyVO.ContentBean.CommentBean commentBean = contentBean.getComment();
        NotifyVO.ContentBean.OriginPostInfoBean originPostInfoBean = contentBean.getOriginPostInfo();

        ImageLoaderUtils.loadUserImage(brokerInfoBean.getHeadImageUrl(), viewHolder.ivHead);
        viewHolder.tvName.setText(brokerInfoBean.getBrokerName());
        if(brokerInfoBean.isIsStar()) {
            viewHolder.ivStar.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivStar.setVisibility(View.GONE);
        }

        // The time is formatted only when createTime is present, and then a label is appended by
        // type: 1 and 5 get the comment label, 4 follow, 2 and 8 like, 6 and 7 forward. Type 3
        // gets no label. For example, type 8 shows the formatted time followed by " 赞".
        if (!StringUtil.isNull(mData.getCreateTime())) {
            PublicUtils.setTimeFormat(viewHolder.tvTime, mData.getCreateTime());
            switch (type) {
                case 1:
                case 5:
                    viewHolder.tvTime.append(" " + "评论");
                    break;
                case 4: //关注
                    viewHolder.tvTime.append(" 关注");
                    break;
                case 2:
                case 8: //赞
                    viewHolder.tvTime.append(" 赞");
                    break;
                case 6:
                case 7: //转发
                    viewHolder.tvTime.append(" 转发");
                    break;
            }

        }

        // The reply button stays visible only for types 1 and 5, or for any type outside 2, 3, 4,
        // 6, 7 and 8.
        if (type == 3 || type == 4 || type == 2 || type == 8 || type == 6 || type == 7) {
            viewHolder.btnReply.setVisibility(View.GONE);
        } else {
            viewHolder.btnReply.setVisibility(View.VISIBLE);
        }


        // Only type 6 hides the whole comment area.
        if(type == 6) {
            viewHolder.rlComment.setVisibility(View.GONE);
        }else {
            viewHolder.rlComment.setVisibility(View.VISIBLE);
        }

        // Sets the remark text for each type. Type 4 has no case here because it is handled after
        // the switch.
        switch (type) {
            case 1: //评论
                viewHolder.tvOriginComments.setVisibility(View.GONE);
                // For type 1, a one-entry list with the poster's id and name is built only when
                // brokerId is non-empty; otherwise getPostText receives null.
                List<BrokerIdAndNameVO> faceBrokerLists = null;
                if (!StringUtil.isNullOrEmpty(brokerInfoBean.getBrokerId())) {
                    faceBrokerLists = new ArrayList<>();
                    BrokerIdAndNameVO vo = new BrokerIdAndNameVO();
                    vo.brokerId = brokerInfoBean.getBrokerId();
                    vo.brokerName = brokerInfoBean.getBrokerName();
                    faceBrokerLists.add(vo);
                }

                viewHolder.tvRemark.setText(FaceConversionUtil.getPostText(context, commentBean.getComment(), faceBrokerLists));
                break;
            case 2: //点赞
                viewHolder.tvRemark.setText(FaceUtilBase.getInstace().getPraiseExpStr(context, contentBean.getMessage()));
                viewHolder.tvOriginComments.setVisibility(View.GONE);
                break;
            case 3: //提到了你
                viewHolder.tvRemark.setText("提到了你");
                viewHolder.tvOriginComments.setVisibility(View.GONE);
                break;
            case 5: //评论回复

                viewHolder.tvOriginComments.setVisibility(View.VISIBLE);
                List<BrokerIdAndNameVO> faceBrokerInfo = new ArrayList<>();
                // For type 5, the single entry prefers the replied-to broker and falls back to the
                // poster. If neither id is set, the list stays empty.
                if (!StringUtil.isNullOrEmpty(commentBean.getRepliedBrokerId())) {
                    BrokerIdAndNameVO vo = new BrokerIdAndNameVO();
                    vo.brokerId = commentBean.getRepliedBrokerId();
                    vo.brokerName = commentBean.getRepliedBrokerName();
                    faceBrokerInfo.add(vo);
                } else if (!StringUtil.isNullOrEmpty(brokerInfoBean.getBrokerId())) {
                    BrokerIdAndNameVO vo = new BrokerIdAndNameVO();
                    vo.brokerId = brokerInfoBean.getBrokerId();
                    vo.brokerName = brokerInfoBean.getBrokerName();
                    faceBrokerInfo.add(vo);
                }

                // With repliedBrokerName "A", poster "B", comment "hi" and repliedComment "old",
                // the remark reads "回复@A:hi" and the quoted original reads "@A评论@B:old".
                String newComment = "回复@" + commentBean.getRepliedBrokerName() + ":" + commentBean.getComment();
                String originComment = "@" + commentBean.getRepliedBrokerName() + "评论@" + brokerInfoBean.getBrokerName() + ":" + commentBean.getRepliedComment();
                viewHolder.tvRemark.setText(FaceConversionUtil.getPostText(context, newComment, faceBrokerInfo));
                viewHolder.tvOriginComments.setText(FaceConversionUtil.getPostText(context, originComment, faceBrokerInfo));

                // LinkMovementMethod lets the clickable spans produced by getPostText respond to
                // taps; without it the spans render but do not react.
                viewHolder.tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.tvOriginComments.setMovementMethod(LinkMovementMethod.getInstance());
                break;

            // Type 6 only sets a fixed label, because its comment area was already hidden above.
            case 6: //分享
                viewHolder.tvRemark.setText("转发");
                break;
            case 7: //提到我的人转发
                viewHolder.tvOriginComments.setVisibility(View.GONE);
                // For type 7, the poster is used when both its id and name are non-empty,
                // otherwise the replied-to broker under the same test. The list may end up empty.
                List<BrokerIdAndNameVO> friends = new ArrayList<>();
                if (!StringUtil.isNullOrEmpty(brokerInfoBean.getBrokerId()) && !StringUtil.isNullOrEmpty(brokerInfoBean.getBrokerName())) {
                    BrokerIdAndNameVO vo = new BrokerIdAndNameVO();
                    vo.brokerId = brokerInfoBean.getBrokerId();
                    vo.brokerName = brokerInfoBean.getBrokerName();
                    friends.add(vo);
                } else if (!StringUtil.isNullOrEmpty(commentBean.getRepliedBrokerId()) && !StringUtil.isNullOrEmpty(commentBean.getRepliedBrokerName())) {
                    BrokerIdAndNameVO vo = new BrokerIdAndNameVO();
                    vo.brokerId = commentBean.getRepliedBrokerId();
                    vo.brokerName = commentBean.getRepliedBrokerName();
                    friends.add(vo);
                }
                viewHolder.tvRemark.setText(FaceConversionUtil.getPostText(context, contentBean.getMessage(), friends));
                viewHolder.tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 8:  //赞评论
                // For type 8, the liked comment is shown with getFaceOnlyText. The click listener
                // removed earlier is attached again, so tapping the comment opens the post.
                viewHolder.tvRemark.setText(R.string.comment_praise_notice);
                viewHolder.tvOriginComments.setVisibility(View.VISIBLE);
                viewHolder.tvOriginComments.setText(FaceConversionUtil.getFaceOnlyText(context, commentBean.getComment()));
                viewHolder.tvOriginComments.setOnClickListener(new ViewClickListener(mData, position, viewHolder));
                break;
        }

        // Type 4 hides the original-post block and overwrites whatever the remark held with a
        // fixed follow message.
        if (type == 4) {
            viewHolder.rlOrigin.setVisibility(View.GONE);
            viewHolder.tvRemark.setVisibility(View.VISIBLE);
            viewHolder.tvOriginComments.setVisibility(View.GONE);
            viewHolder.tvRemark.setText("我关注了你");
        } else if (type == 8) {
            viewHolder.rlOrigin.setVisibility(View.VISIBLE);
            viewHolder.rlOriginCard.setVisibility(View.GONE);
        } else {
            // All other types show the card, which requires originPostInfo and its owner info to
            // be non-null.
            viewHolder.rlOrigin.setVisibility(View.VISIBLE);
            viewHolder.rlOriginCard.setVisibility(View.VISIBLE);
            List<BrokerIdAndNameVO> faceBrokerInfo = new ArrayList<>();
            if(!StringUtil.isNullOrEmpty(originPostInfoBean.getOwnerInfo().getBrokerId())) {
                BrokerIdAndNameVO vo = new BrokerIdAndNameVO();
                vo.brokerId = originPostInfoBean.getOwnerInfo().getBrokerId();
                vo.brokerName = originPostInfoBean.getOwnerInfo().getBrokerName();
                faceBrokerInfo.add(vo);
            }
            // A missing title becomes "" before topic conversion, so no null reaches
            // getPostTopicText.
            String originContent = "";
            if(!StringUtil.isNullOrEmpty(originPostInfoBean.getTitle())) {
                originContent = originPostInfoBean.getTitle();
            }
            viewHolder.tvOriginContent.setText(FaceConversionUtil.getPostTopicText(context,originContent,mData.getContent().getOriginPostInfo().getPostTopicId(), "", "", null));
            viewHolder.tvOriginContent.setMovementMethod(LinkMovementMethod.getInstance());
            String contentImage = originPostInfoBean.getContentImage();
            // An empty image URL gets avatar_default_big as placeholder and error image; a set URL
            // uses de_pic for both while loading or on failure. Glide is bound to BaseLibConfig's
            // context, not the adapter's.
            if (StringUtil.isNullOrEmpty(contentImage)) {
                Glide.with(BaseLibConfig.getContext()).load(contentImage).fitCenter().error(R.drawable.avatar_default_big).placeholder(R.drawable.avatar_default_big).into(viewHolder.ivOriginPic);
            } else {
                Glide.with(BaseLibConfig.getContext()).load(contentImage).fitCenter().error(R.drawable.de_pic).placeholder(R.drawable.de_pic).into(viewHolder.ivOriginPic);
            }
            viewHolder.tvOriginName.setText("@" + AbStringUtils.nullOrString(originPostInfoBean.getOwnerInfo().getBrokerName()));
        }

        // Rows already replied to are dimmed to half opacity. The else branch restores full
        // opacity, because a recycled row may have been dimmed before.
        if (mData.isReplyed()) {
            viewHolder.rlComment.setAlpha(0.5f);
            viewHolder.rlOrigin.setAlpha(0.5f);
        } else {
            viewHolder.rlComment.setAlpha(1f);
            viewHolder.rlOrigin.setAlpha(1f);
        }

        return view;
    }

    /**
     * Click handler created per bind and shared by the avatar, the reply button, the original-post
     * block and, for type 8, the quoted comment; it dispatches on the clicked view's id.
     */
    private class ViewClickListener implements View.OnClickListener {

        private NotifyVO topicMsg;
        private ViewHolder viewHolder;
        private int position;

        public ViewClickListener(NotifyVO topicMsg, int position, ViewHolder viewHolder) {
            this.topicMsg = topicMsg;
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            int id = view.getId();
            // Without an item there is nothing to open, so the click is ignored.
            if (null == topicMsg) {
                return;
            }
            // Opens the poster's page with their id and name. context is cast to BaseKkActivity,
            // so the adapter must be built with such an activity.
            if (id == R.id.ivHead) { //头像
                Intent intent = new Intent((BaseKkActivity) context, ActivityBrokerPost.class);
                intent.putExtra("brokerId", topicMsg.getContent().getBrokerInfo().getBrokerId());
                intent.putExtra("brokerName", topicMsg.getContent().getBrokerInfo().getBrokerName());
                ((BaseKkActivity) context).startActivity(intent);
            } else if (id == R.id.rl_origin || id == R.id.origin_comments) {
                Intent intent = new Intent(context, ActivityPostDetail.class);
                intent.putExtra("targetBrokerId", topicMsg.getBrokerId());
                if (topicMsg.getContent().getOriginPostInfo() != null) {
                    intent.putExtra("id", topicMsg.getContent().getOriginPostInfo().getPostGid());
                } else {
                    intent.putExtra("id", topicMsg.getContent().getPostGid());
                }
                if (topicMsg.getContent().getComment() != null) {
                    intent.putExtra("whichCommentId", topicMsg.getContent().getComment().getCommentId());
                }
                context.startActivity(intent);
            } else if (id == R.id.btn_reply) { //回复
                if (null != onClickCallBack) {
                    onClickCallBack.onClickCallBack(position, R.id.btn_reply);
                }
            }
        }
    }

    /**
     * 为了ListView的优化，使用ViewHolder加载图片
     */
    private static class ViewHolder {
        /**
         * Child views of one row, looked up once per inflated view and reused on every bind.
         */
        RelativeLayout rvMain;
        RoundStrokeImageView ivHead;
        ImageView ivStar;  //明星标签
        TextView tvName;
        TextView tvTime;
        Button btnReply;
        TextView tvRemark;
        TextView tvOriginComments;

        ImageView ivOriginPic;
        TextView tvOriginName;
        TextView tvOriginContent;
        RelativeLayout rlOriginCard;
        RelativeLayout rlOrigin;
        RelativeLayout rlComment;

        /**
         * Each id must exist in item_index_body_topic_msg_new, and the casts fix the widget types
         * the layout must use.
         */
        public ViewHolder(View view) {
            rvMain = (RelativeLayout) view.findViewById(R.id.rvMain);
            ivHead = (RoundStrokeImageView) view.findViewById(R.id.ivHead);
            ivStar = (ImageView) view.findViewById(R.id.ivStar);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            btnReply = (Button) view.findViewById(R.id.btn_reply);
            tvRemark = (TextView) view.findViewById(R.id.tvRemark);
            tvOriginComments = (TextView) view.findViewById(R.id.origin_comments);
            ivOriginPic = (ImageView) view.findViewById(R.id.origin_card_pic);
            tvOriginName = (TextView) view.findViewById(R.id.origin_card_name);
            tvOriginContent = (TextView) view.findViewById(R.id.origin_card_content);
            rlOriginCard = (RelativeLayout) view.findViewById(R.id.rl_origin_card);
            rlOrigin = (RelativeLayout) view.findViewById(R.id.rl_origin);
            rlComment = (RelativeLayout) view.findViewById(R.id.rl_comment);
        }
    }

}
