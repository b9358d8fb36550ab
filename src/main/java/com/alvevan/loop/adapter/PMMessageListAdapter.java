/*
 * Binds message rows into one shared layout: it fills the avatar, names, a summary of the original
 * item and the date, then picks which views to show from the type given to the constructor. Type
 * 10 shows highlighted content. Type 8 shows a reply line plus an optional parent message. Type 9
 * shows only the like icon. Rows with hasTodo 1 are greyed out, and a history tag marks where they
 * begin. Taps on tvReply go to the CallBack set through setCallBack, unless the summary is marked
 * deleted.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.MessageVO;
import com.alvevan.loop.utils.AtUserTextHighLightUtil;

public class PMMessageListAdapter extends MultiItemTypeRecyclerAdapter<MessageVO> {

    /**
     * Receiver for reply taps. It may stay null, and then a tap on tvReply that passes the deleted
     * check does nothing.
     */
    private CallBack callBack;

    /**
     * The type argument is captured by the delegate below and read on every bind, so one adapter
     * instance serves one message type for its whole life.
     */
    public PMMessageListAdapter(Context context, int type) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<MessageVO>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_msg_list;
            }

            @Override
            public boolean isForViewType(MessageVO item, int position) {
                // This is the only delegate, so every item is bound with item_msg_list.
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, MessageVO messageVO, int position) {
                ImageLoaderUtils.loadUserImage(messageVO.createUserImage, (ImageView) holder.getView(R.id.ivUserHead));
                holder.setText(R.id.tvUserName, messageVO.createUserName);
                if (messageVO.messageSummary != null) {
                    // The first summary image is used when there is one; with no images, the
                    // summary author's avatar fills the same ImageView.
                    if (AbPreconditions.checkNotEmptyList(messageVO.messageSummary.images)) {
                        ImageLoaderUtils.loadUserImage(messageVO.messageSummary.images.get(0), (ImageView) holder.getView(R.id.ivOriginalImg));
                    } else {
                        ImageLoaderUtils.loadUserImage(messageVO.messageSummary.createUserImage, (ImageView) holder.getView(R.id.ivOriginalImg));
                    }
                    holder.setText(R.id.tvOriginalUserName, messageVO.messageSummary.createUserName);
                    holder.setText(R.id.tvOriginalContent, messageVO.messageSummary.content);
                } else {
                    ((ImageView) holder.getView(R.id.ivOriginalImg)).setImageDrawable(null);
                    holder.setText(R.id.tvOriginalUserName, "");
                    holder.setText(R.id.tvOriginalContent, "");
                }
                holder.setText(R.id.tvDate, messageVO.createTime);

                if (type == 10) {
                    holder.setVisible(R.id.tvContent, true);
                    holder.setVisible(R.id.tvParentMsg, false);
                    holder.setVisible(R.id.ivLiked, false);
                    holder.setVisible(R.id.tvReply, false);

                    // Content goes through AtUserTextHighLightUtil together with atTargetUsers, so
                    // mentioned users are highlighted inside the text.
                    holder.setText(R.id.tvContent, AtUserTextHighLightUtil.getContent(messageVO.content, messageVO.atTargetUsers));
                } else if (type == 8) {
                    holder.setVisible(R.id.tvContent, true);
                    holder.setVisible(R.id.ivLiked, false);
                    holder.setVisible(R.id.tvReply, true);

                    TextView tvContent = (TextView) holder.getView(R.id.tvContent);
                    // The text is cleared first because append below would otherwise add onto text
                    // left over from a recycled row. When isTop is 0, the prefix "回复
                    // targetUserName：" comes before the content.
                    tvContent.setText("");
                    if (messageVO.isTop == 0) {
                        tvContent.setText("回复 " + messageVO.targetUserName + "：");
                    }
                    tvContent.append(AtUserTextHighLightUtil.getContent(messageVO.content, messageVO.atTargetUsers));

                    if (messageVO.parentMessage == null) {
                        holder.setVisible(R.id.tvParentMsg, false);
                    } else {
                        holder.setVisible(R.id.tvParentMsg, true);

                        TextView tvParentMsg = (TextView) holder.getView(R.id.tvParentMsg);
                        tvParentMsg.setText("");

                        // Builds the parent header. A parent with isTop 1 reads "name 评论：", and
                        // any other parent reads "name 回复 target：". The highlighted parent content
                        // is then appended after it.
                        StringBuilder textBuilder = new StringBuilder();
                        textBuilder.append(messageVO.parentMessage.createUserName);
                        if (messageVO.parentMessage.isTop == 1) {
                            textBuilder.append(" 评论：");
                        } else {
                            textBuilder.append(" 回复 ");
                            textBuilder.append(messageVO.parentMessage.targetUserName);
                            textBuilder.append("：");
                        }

                        tvParentMsg.setText(textBuilder.toString());
                        tvParentMsg.append(AtUserTextHighLightUtil.getContent(messageVO.parentMessage.content, messageVO.parentMessage.atTargetUsers));
                    }
                } else if (type == 9) {
                    // Type 9 hides every text part and shows only ivLiked. For types other than
                    // 10, 8 and 9, visibility is left as the recycled view had it.
                    holder.setVisible(R.id.tvContent, false);
                    holder.setVisible(R.id.tvParentMsg, false);
                    holder.setVisible(R.id.tvReply, false);
                    holder.setVisible(R.id.ivLiked, true);
                }

                // Show the history tag on the first handled message
                if (messageVO.hasTodo == 1 && (position == 0 || getDatas().get(position - 1).hasTodo == 0)) {
                    // Example: hasTodo values 0,0,1,1 put the tag only on position 2. Position 0
                    // has no predecessor to check, so a list that starts with hasTodo 1 shows the
                    // tag on its first row.
                    holder.setVisible(R.id.llHistoryTag, true);
                } else {
                    holder.setVisible(R.id.llHistoryTag, false);
                }

                // Both branches set all three colors because rows are reused. Handled rows use
                // c_999999 on every view, while open rows mix cl_333333 and c_666666.
                if (messageVO.hasTodo == 1) {
                    holder.setTextColor(R.id.tvContent, mContext.getResources().getColor(R.color.c_999999));
                    holder.setTextColor(R.id.tvParentMsg, mContext.getResources().getColor(R.color.c_999999));
                    holder.setTextColor(R.id.tvOriginalUserName, mContext.getResources().getColor(R.color.c_999999));
                } else {
                    holder.setTextColor(R.id.tvContent, mContext.getResources().getColor(R.color.cl_333333));
                    holder.setTextColor(R.id.tvParentMsg, mContext.getResources().getColor(R.color.c_666666));
                    holder.setTextColor(R.id.tvOriginalUserName, mContext.getResources().getColor(R.color.cl_333333));
                }

                // A new listener is set on each bind, and it captures this row's messageVO.
                holder.setOnClickListener(R.id.tvReply, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // A summary with isDeleted 1 stops the reply and shows a toast saying the
                        // note has been deleted.
                        if (messageVO.messageSummary != null && messageVO.messageSummary.isDeleted == 1) {
                            ToastUtils.showMessage(mContext, "该记事已被删除");
                            return;
                        }
                        if (callBack != null) {
                            callBack.reply(messageVO);
                        }
                    }
                });
            }
        });
    }

    /**
     * The field is read when a tap happens, not at bind time, so it can be set before or after the
     * data is loaded.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void reply(MessageVO messageVO);
    }
}
