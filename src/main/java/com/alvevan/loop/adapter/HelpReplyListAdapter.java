/*
 * Draws the first-level replies to a help request, each with avatar, name, content, date, position
 * and an optional nested list of child replies drawn by HelpReplyChildListAdapter. A tap on a
 * reply's content or on one of its child rows is reported through Callback.replyReply, which
 * HelpListAdapter forwards to its own host. The callback is read at click time, so it can be set
 * after binding.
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
import com.alvevan.loop.bean.get.HelpReplyVO;

/**
 * 回复列表adapter
 */

public class HelpReplyListAdapter extends MultiItemTypeRecyclerAdapter<HelpReplyVO> {

    public interface Callback {
        /**
         * Gets the name to reply to, the id of the reply row (item.id), and the tapped child
         * reply's id, or -1 when the reply itself was tapped.
         */
        void replyReply(String userName, long helpId, long replyId);
    }

    /**
     * While null, taps on replies and child replies do nothing.
     */
    private Callback callback;

    public HelpReplyListAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<HelpReplyVO>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.help_reply_list_item_layout;
            }

            @Override
            public boolean isForViewType(HelpReplyVO helpReplyVO, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, final HelpReplyVO item, int position) {
                ImageLoaderUtils.loadUserImage(item.pictureUrl, (RoundImageView) holder.getView(R.id.ivUserHead));
                holder.setText(R.id.tvUserName, item.createUserName);
                holder.setText(R.id.tvContent, item.getHighLightContent());
                holder.setText(R.id.tvCreateTime, item.replyDate);
                holder.setText(R.id.tvPosition, item.position);
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);

                // The child list shows only when there are children and is hidden otherwise, so a
                // recycled holder does not keep an earlier row's children.
                if(item.replyList!=null && item.replyList.size()>0){
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new child adapter is made on every bind so its click listener captures
                    // this reply.
                    HelpReplyChildListAdapter adapter = new HelpReplyChildListAdapter(context);
                    recyclerView.setAdapter(adapter);
                    // Non-scrolling, so the children take their full height inside the parent row.
                    recyclerView.setLayoutManager(new LinearLayoutManager(context){
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    adapter.replaceAll(item.replyList);

                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view,
                                                RecyclerView.ViewHolder holder, int position) {
                            if (callback != null) {
                                // A child tap answers that child's author. The name and id come
                                // from the child adapter at the tapped position, and item.id is
                                // the parent reply's id.
                                callback.replyReply(adapter.getItem(position).createUserName,item.id,adapter.getItem(position).id);
                            }
                        }

                        @Override
                        public boolean onItemLongClick(View view,
                                                       RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                }else{
                    recyclerView.setVisibility(View.GONE);
                }

                holder.setOnClickListener(R.id.tvContent, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if(callback!=null){
                            // A tap on the content answers the reply's own author; -1 means no
                            // child reply was targeted.
                            callback.replyReply(item.createUserName,item.id,-1);
                        }
                    }
                });

            }
        });
    }

    /**
     * Replaces any earlier callback; the click handlers use it from their next tap.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

}
