/*
 * Shows the tags chosen for a note as chips in a FlexboxLayout, or a placeholder text when no list
 * is set. Tapping the container does not edit tags here. It calls Callback.showSelectTagLayout so
 * the owner can show a tag picker and later pass the chosen list back through setSelectTags.
 * getSelectTags returns the last list that setSelectTags accepted.
 */
package com.alvevan.loop.widget.ownview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.TagActivityVO;

import java.util.List;

public class NoteAddTagsCommonLayout extends BaseHolderView {
    private FlexboxLayout fl_tagsGroups;
    private TextView tv_addproject;
    private List<TagActivityVO> selectTags;
    private LinearLayout llContanier;
    private Callback callback;

    public interface Callback {
        void showSelectTagLayout();
    }

    /**
     * The callback may be null; the click handler checks for it and then does nothing.
     */
    public NoteAddTagsCommonLayout(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View createView(Context context) {
        View rootView = View.inflate(context, R.layout.note_addt_tags_common, null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        fl_tagsGroups = AbViewUtil.findView(rootView, R.id.fl_tagsGroups);
        tv_addproject = AbViewUtil.findView(rootView, R.id.tv_addproject);
        llContanier = AbViewUtil.findView(rootView, R.id.llContanier);
        llContanier.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callback != null)
                    callback.showSelectTagLayout();
            }
        });
    }

    public List<TagActivityVO> getSelectTags() {
        return selectTags;
    }

    /**
     * When AbPreconditions.checkNotNullRetureBoolean accepts the list, the list is stored, the
     * placeholder is hidden and the chips are rebuilt. removeAllViews runs first so that repeated
     * calls do not stack old chips. Otherwise the placeholder returns, but the field keeps its
     * previous list.
     */
    public void setSelectTags(List<TagActivityVO> selectTags) {
        if (AbPreconditions.checkNotNullRetureBoolean(selectTags)) {
            this.selectTags = selectTags;
            tv_addproject.setVisibility(View.GONE);
            fl_tagsGroups.setVisibility(View.VISIBLE);
            fl_tagsGroups.removeAllViews();
            for (TagActivityVO activityVO : selectTags) {
                TextView textView = new TextView(rootView.getContext());
                textView.setBackgroundResource(R.drawable.tag_select_bg_drawable);
                textView.setTextColor(rootView.getContext().getResources().getColor(R.color.cl_5291de));
                // Each chip gets 13dp horizontal and 5dp vertical padding, converted to pixels by
                // ScreenUtil.dip2px, plus 12dp right and bottom margins that space the chips as
                // they wrap across rows.
                textView.setPadding(ScreenUtil.dip2px(13), ScreenUtil.dip2px(5), ScreenUtil.dip2px(13), ScreenUtil.dip2px(5));
                textView.setText(activityVO.getTagActivityName());
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, ScreenUtil.dip2px(12), ScreenUtil.dip2px(12));
                textView.setLayoutParams(layoutParams);
                fl_tagsGroups.addView(textView);
            }
        } else {
            tv_addproject.setVisibility(View.VISIBLE);
            fl_tagsGroups.setVisibility(View.GONE);
        }
    }
}
