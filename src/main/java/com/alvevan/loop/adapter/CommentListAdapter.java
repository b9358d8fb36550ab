/*
 * Shows a comment list where each comment carries its own nested list of replies. A single view
 * delegate binds the author avatar, name, highlighted content, time and department, then fills a
 * CommentReplyListAdapter with the replies, collapsed to three until the user taps to see all.
 * Taps on the comment text or on a reply go to the Callback as a comment plus a target, letting
 * the caller start a reply to either.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.NoteCommentVO;

public class CommentListAdapter extends MultiItemTypeRecyclerAdapter<NoteCommentVO> {
    /**
     * May be null; every call site checks before calling reply.
     */
    private Callback callback;

    public interface Callback {
        /**
         * comment is the top-level comment; replyTo is the entry being answered, which equals
         * comment when the comment text itself is tapped.
         */
        void reply(NoteCommentVO comment, NoteCommentVO replyTo);
    }


    public CommentListAdapter(final Context context, Callback callback) {
        super(context);

        this.callback = callback;
        addItemViewDelegate(new ItemViewDelegate<NoteCommentVO>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.help_reply_list_item_layout;
            }

            @Override
            public boolean isForViewType(NoteCommentVO item, int position) {
                // Always true, so every item uses this one layout.
                return true;
            }


            @Override
            public void convert(final ViewRecycleHolder holder, final NoteCommentVO item, final int position) {
                holder.setVisible(R.id.toLine,false);
                ImageLoaderUtils.loadUserImage(item.createUserImage, (RoundImageView) holder.getView(R.id.ivUserHead));
                holder.setText(R.id.tvUserName, item.createUserName);
                holder.setText(R.id.tvContent, item.getHighLightContent());
                holder.setText(R.id.tvCreateTime, item.createTime);
                holder.setText(R.id.tvPosition, item.departmentInfo);

                final RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                if (item.replays != null && item.replays.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);

                    // A new reply adapter and layout manager are created on every bind, so nothing
                    // from the comment previously shown in this recycled row carries over.
                    final CommentReplyListAdapter adapter = new CommentReplyListAdapter(context);
                    recyclerView.setAdapter(adapter);
                    // Vertical scrolling is turned off so the nested list doesn't scroll inside
                    // the outer list.
                    recyclerView.setLayoutManager(new LinearLayoutManager(context) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });

                    holder.setText(R.id.tvMoreCommentNum,  "查看全部回复");
                    // only the first three replies are shown until the user expands them
                    if (item.replays.size() > 3 && !item.isShowAllReply) {
                        holder.setVisible(R.id.tvMoreCommentNum, true);
                        // With 5 replies and isShowAllReply false, the link shows and only replies
                        // 0 to 2 are listed; subList gives a view of item.replays, not a copy.
                        adapter.replaceAll(item.replays.subList(0, 3));
                    } else {
                        holder.setVisible(R.id.tvMoreCommentNum, false);
                        adapter.replaceAll(item.replays);
                    }

                    adapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            if(callback != null) {
                                // position is the index in the reply adapter, so it picks the
                                // reply that was tapped.
                                callback.reply(item, adapter.getItem(position));
                            }

                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    holder.setOnClickListener(R.id.tvMoreCommentNum, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The flag is stored on the item, so a later rebind of this comment
                            // keeps all replies shown.
                            item.isShowAllReply = true;
                            adapter.replaceAll(item.replays);
                            holder.setVisible(R.id.tvMoreCommentNum, false);
                        }
                    });
                } else {
                    // Without replies the nested list and the more link are both hidden, so a
                    // recycled row shows none of an earlier comment's replies.
                    recyclerView.setVisibility(View.GONE);
                    holder.setVisible(R.id.tvMoreCommentNum, false);
                }

                holder.setOnClickListener(R.id.tvContent, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if(callback != null) {
                            callback.reply(item, item);
                        }
                    }
                });
            }

        });
    }

}
