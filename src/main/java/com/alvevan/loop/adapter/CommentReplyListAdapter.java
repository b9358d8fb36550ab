/*
 * Binds one reply line per item: the author name and, if present, the word for reply plus the
 * replied-to user, both colored through an HTML font tag, then a full-width colon and the
 * highlighted reply content, with the date in a separate view.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.NoteCommentVO;

public class CommentReplyListAdapter extends MultiItemTypeRecyclerAdapter<NoteCommentVO> {

    public CommentReplyListAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<NoteCommentVO>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.reply_list_item_layout;
            }

            @Override
            public boolean isForViewType(NoteCommentVO item, int position) {
                return true;
            }

            @Override
            public void convert(final ViewRecycleHolder holder, final NoteCommentVO item, final int position) {
                TextView tvContent = holder.getView(R.id.tvContent);
                String content = "<font color =#006CC0>" + item.createUserName + "</font>";
                // Without a replied-to name, the line reads just the author, the colon and the
                // content.
                if (!TextUtils.isEmpty(item.repliedCommentUserName)) {
                    content += "回复<font color =#006CC0>" + item.repliedCommentUserName + "</font>";
                }
                content += "：";
                tvContent.setText(Html.fromHtml(content));
                // Appended after the HTML header instead of being put into the markup, so the
                // content isn't parsed as HTML.
                tvContent.append(item.getHighLightContent());

                // The date goes to its own view, outside the formatted text.
                holder.setText(R.id.tvDate, item.createTime);
            }

        });
    }


}
