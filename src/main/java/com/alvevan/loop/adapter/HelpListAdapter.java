/*
 * Binds each help request into a card with author, content, times, project and status, plus a
 * nested, non-scrolling list of replies drawn by HelpReplyListAdapter. Replying, marking a request
 * solved and closing it are not handled here; they are forwarded through the Callback given to
 * setCallback, while a tap on the project name opens ProjectDetailActivity. The item's solved
 * value drives the card: 0 leaves it open and interactive, and 1 and 2 show a resolved or closed
 * tag. Those same values, 1 and 2, are what the two confirmations pass back. Holders are recycled,
 * so every visibility, color and alpha is set on both branches of each check.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.ProjectDetailActivity;
import com.alvevan.loop.bean.get.HelpListItemVO;

/**
 * 求助列表adapter
 */

public class HelpListAdapter extends MultiItemTypeRecyclerAdapter<HelpListItemVO> {

    /**
     * Host-side handlers. solve receives 1 after the "solved" confirmation and 2 after the "close"
     * confirmation.
     */
    public interface Callback {
        void solve(HelpListItemVO item, int tag);

        /**
         * Called with an empty name and -1, -1 when the help itself is answered, or with the
         * values forwarded from a tap inside the nested reply list.
         */
        void reply(String userName, HelpListItemVO item, long helpId,long createId,long replyCreateId);
    }

    /**
     * Read only when a click happens, so it may be set before or after items are bound; while it
     * is null, reply and solve taps do nothing.
     */
    private Callback callback;

    public HelpListAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<HelpListItemVO>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.help_list_item_layout;
            }

            @Override
            public boolean isForViewType(HelpListItemVO helpListItemVO, int position) {
                // There is one row type, so every item uses help_list_item_layout.
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, final HelpListItemVO item, int position) {
                //头像
                ImageLoaderUtils.loadUserImage(item.pictureUrl, (RoundImageView) holder.getView(R.id.ivUserHead));

                holder.setText(R.id.tvUserName, item.createUserName);
                holder.setText(R.id.tvContent, item.getHighLightContent());
                holder.setText(R.id.tvCreateTime, item.createTime);
                holder.setText(R.id.tvReplyTime, item.replyTime);
                holder.setText(R.id.tvProjectName, item.projectManagementName);
                holder.setText(R.id.tvPosition, item.position);



                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerReplyList);

                // Vertical scrolling is turned off so the nested replies lay out at full height
                // inside the outer list instead of scrolling on their own.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                if (item.replyList != null && item.replyList.size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new reply adapter and callback are made on every bind, so they capture the
                    // current item and not one from an earlier use of this recycled holder.
                    HelpReplyListAdapter adapter = new HelpReplyListAdapter(mContext);
                    adapter.setCallback(new HelpReplyListAdapter.Callback() {
                        @Override
                        public void replyReply(String userName, long replyCreateId, long replyId) {
                            // A reply to a reply is forwarded only while the help is open (solved
                            // == 0). The nested adapter's second argument, the id of the reply
                            // row, goes into reply's createId slot. Its third argument, the child
                            // reply's id or -1, goes into replyCreateId. helpId is always this
                            // item's id.
                            if (item.solved == 0) {
                                if (callback != null) {
                                    callback.reply(userName, item, item.id,replyCreateId,replyId);
                                }
                            }
                        }
                    });
                    // The replies are loaded into the adapter before it is attached to the view.
                    adapter.replaceAll(item.replyList);
                    recyclerView.setAdapter(adapter);
                } else {
                    // With no replies the list is hidden, but the layout manager set above stays
                    // on the view.
                    recyclerView.setVisibility(View.GONE);
                }

                // A solved or closed request never shows the reply button, and neither does the
                // user's own request (bePersonal).
                if (item.bePersonal || item.solved != 0) {
                    holder.setVisible(R.id.tvReply, false);
                } else {
                    holder.setVisible(R.id.tvReply, true);
                }

                // Together with the check above, an open request shows either the reply button
                // (someone else's request) or the solve/close row (the user's own), never both; a
                // solved or closed one shows neither.
                if (item.bePersonal && item.solved == 0) {
                    holder.setVisible(R.id.rlOperation, true);
                } else {
                    holder.setVisible(R.id.rlOperation, false);
                }

                TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
                Drawable drawable;
                if (item.hasReply) {
                    // With replies, the label is replyStr followed by the count and "条"; for
                    // example, replyCount 3 appends "3条". It is drawn in green with the answered
                    // tag, and the reply time turns green too. Without replies, the label is
                    // replyStr alone in the blue resource color with the waiting tag.
                    holder.setText(R.id.tvStatus, item.replyStr + item.replyCount + "条");

                    holder.setTextColor(R.id.tvStatus, Color.parseColor("#74C348"));
                    drawable = mContext.getResources().getDrawable(R.drawable.tag_answered);
                    holder.setBackgroundRes(R.id.tvStatus, R.drawable.help_has_reply_bg);
                    holder.setTextColor(R.id.tvReplyTime,Color.parseColor("#74C348"));
                } else {
                    holder.setText(R.id.tvStatus, item.replyStr);
                    drawable = mContext.getResources().getDrawable(R.drawable.tag_waitinganswer);
                    holder.setTextColor(R.id.tvStatus, context.getResources().getColor(R.color.cl_5291de));
                    holder.setBackgroundRes(R.id.tvStatus, R.drawable.help_wait_for_reply_bg);
                    holder.setTextColor(R.id.tvReplyTime,context.getResources().getColor(R.color.cl_5291de));
                }

                // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
                // first set from its minimum size; with empty bounds the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStatus.setCompoundDrawables(drawable, null, null, null);

                holder.setOnClickListener(R.id.tvProjectName, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The project link works only while the request is open.
                        if (item.solved == 0) {
                            ProjectDetailActivity.launch(mContext, item.projectManagementId);
                        }
                    }
                });

                holder.setOnClickListener(R.id.tvReply, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (item.solved == 0) {
                            if (callback != null) {
                                // An empty name and -1 ids mark a reply to the help itself rather
                                // than to a particular reply.
                                callback.reply("", item, item.id,-1,-1);
                            }
                        }
                    }
                });

                holder.setOnClickListener(R.id.tvSolved, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Solving asks for confirmation first. Only the positive button calls
                        // solve with 1, both buttons dismiss the dialog, and touching outside does
                        // not close it.
                        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
                        mMaterialDialog.setMessage("确定当前问题已经得到解决？")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        if (callback != null) {
                                            callback.solve(item, 1);
                                        }
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setCanceledOnTouchOutside(false)
                                .show();

                    }
                });

                holder.setOnClickListener(R.id.tvCloseHelp, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Closing works like the solve dialog but reports 2, the solved value that
                        // the block below draws as closed.
                        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
                        mMaterialDialog.setMessage("确定要关闭求助吗？关闭之后他人将无法为你解答")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        if (callback != null) {
                                            callback.solve(item, 2);
                                        }
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        mMaterialDialog.dismiss();
                                    }
                                })
                                .setCanceledOnTouchOutside(false)
                                .show();
                    }
                });

                // Container whose alpha marks closed requests.
                RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rlContentContainer);

                // For solved 1, the resolve tag replaces the status label, full opacity is kept,
                // and the reply time shows only if there are replies.
                if (item.solved == 1) {
                    holder.setVisible(R.id.ivSolveStatus, true);
                    holder.setImageResource(R.id.ivSolveStatus, R.drawable.tag_resolve);
                    holder.setVisible(R.id.tvStatus, false);
                    layout.setAlpha(1);
                    if (item.hasReply) {
                        holder.setVisible(R.id.tvReplyTime, true);
                    } else {
                        holder.setVisible(R.id.tvReplyTime, false);
                    }
                } else if (item.solved == 2) {
                    // For solved 2, the card shows the close tag in place of the status label and
                    // is dimmed to half opacity.
                    if (item.hasReply) {
                        holder.setVisible(R.id.tvReplyTime, true);
                    } else {
                        holder.setVisible(R.id.tvReplyTime, false);
                    }
                    holder.setVisible(R.id.tvStatus, false);
                    holder.setVisible(R.id.ivSolveStatus, true);
                    holder.setImageResource(R.id.ivSolveStatus, R.drawable.tag_close);
                    layout.setAlpha(0.5f);
                } else {
                    // Any other value, including 0, is treated as open: the status label and reply
                    // time are shown, the tag is hidden, and full opacity is restored in case the
                    // holder last showed a closed item.
                    holder.setVisible(R.id.ivSolveStatus, false);
                    holder.setVisible(R.id.tvStatus, true);
                    holder.setVisible(R.id.tvReplyTime, true);
                    layout.setAlpha(1);
                }
            }
        });
    }

    /**
     * Replaces any earlier callback; the click handlers pick up the new one on their next tap.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
