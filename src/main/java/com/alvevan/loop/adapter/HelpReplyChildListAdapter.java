/*
 * Draws the second-level replies under a reply. Each row's text is an HTML-colored prefix naming
 * the author and the target user, followed by the reply's highlighted content, with the reply date
 * in its own view. Click handling is attached by HelpReplyListAdapter, which creates each
 * instance.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.HelpReplyVO;

/**
 * 回复子项列表
 */

public class HelpReplyChildListAdapter extends MultiItemTypeRecyclerAdapter<HelpReplyVO> {

    public HelpReplyChildListAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<HelpReplyVO>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.reply_list_item_layout;
            }

            @Override
            public boolean isForViewType(HelpReplyVO helpReplyVO, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, HelpReplyVO item, int position) {
                TextView textView = (TextView) holder.getView(R.id.tvContent);
                // The HTML is parsed so the two names show in the given color, and the plain " 回复
                // " between them stays uncolored.
                textView.setText(Html.fromHtml("<font color =#006CC0>" + item.createUserName + "</font>" + " 回复 <font color =#006CC0>" + item.targetUser + ":</font>"));
                // The content is appended after the prefix so both share one TextView; a plain
                // setText here would drop the prefix.
                textView.append(item.getHighLightContent());

                holder.setText(R.id.tvDate, item.replyDate);
            }
        });
    }
}
