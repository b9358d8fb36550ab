/*
 * Renders editable activity tags in a grid-style adapter and reports taps through
 * ItemClickListener. Every tag uses the selected background. A delete icon appears only for tags
 * with a positive userId, and the tag body is clickable only for items marked as add. The listener
 * receives the tapped view's id, so one callback can tell a delete from an add.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.TagActivityVO;

public class EditableTagAdapter extends CommonBaseAdapter<TagActivityVO> {

    private ItemClickListener itemClickListener;

    public EditableTagAdapter(Context context, ItemClickListener itemClickListener) {
        super(context, R.layout.item_tag_edit);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(ViewBaseHolder holder, final TagActivityVO item, int position) {

        View rl_tags = holder.getView(R.id.rl_tags);

        rl_tags.setBackgroundResource(
                R.drawable.tag_select_bg_drawable);
        holder.setText(R.id.tv_tag, item.getTagActivityName());
        // Tags whose userId is zero or negative show no delete icon.
        if (item.getUserId() > 0) {
            holder.setVisible(R.id.iv_delete, true);
        } else {
            holder.setVisible(R.id.iv_delete, false);
        }

        // The delete listener is attached even when the icon is hidden. A hidden view receives no
        // taps, so only visible icons fire it.
        AbViewUtil.setOnclickLis(holder.getView(R.id.iv_delete), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (itemClickListener != null) {
                    itemClickListener.itemOnClick(R.id.iv_delete, item);
                }
            }
        });

        if (item.isAdd()) {
            AbViewUtil.setOnclickLis(holder.getView(R.id.rl_tags), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (itemClickListener != null) {
                        itemClickListener.itemOnClick(R.id.rl_tags, item);
                    }
                }
            });
        } else {
            // Clears any add listener left on a recycled view.
            AbViewUtil.setOnclickLis(holder.getView(R.id.rl_tags),null);
        }
    }

    /**
     * resId is R.id.iv_delete or R.id.rl_tags, telling the receiver which action was taken on the
     * tag.
     */
    public interface ItemClickListener {
        void itemOnClick(int resId, TagActivityVO tagsVO);
    }
}
