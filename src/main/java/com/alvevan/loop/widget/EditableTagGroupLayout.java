/*
 * Holds a group name and a FlowTagLayout of tags, both inflated in createView. Tag add and remove
 * calls are forwarded to the EditableTagAdapter given through setAdapter.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.EditableTagAdapter;
import com.alvevan.loop.bean.get.TagActivityVO;

public class EditableTagGroupLayout extends BaseHolderView {

    private EditableTagAdapter mAdatper;

    private TextView tag_groupname;

    private FlowTagLayout mFlowTagLayout;

    /**
     * The only place the title and flow layout are assigned, so setAdapter and setGroupName need
     * this to have run first.
     */
    @Override
    public View createView(Context context) {
        View inflate = View.inflate(context, R.layout.layout_activity_tag, null);
        tag_groupname = AbViewUtil.findView(inflate, R.id.tag_groupname);
        mFlowTagLayout = AbViewUtil.findView(inflate, R.id.mFlowTagLayout);

        return inflate;
    }

    public void setAdapter(EditableTagAdapter editableTagAdapter) {
        this.mAdatper = editableTagAdapter;
        mFlowTagLayout.setAdapter(editableTagAdapter);
        // Refreshes the flow layout right after binding so the adapter's current tags are drawn.
        editableTagAdapter.notifyDataSetChanged();
    }

    public void setGroupName(String name) {
        tag_groupname.setText(name);
    }

    /**
     * Without an adapter, this and addTag do nothing.
     */
    public void removeTag(TagActivityVO tagActivityVO) {
        if (mAdatper != null) {
            mAdatper.remove(tagActivityVO);
        }
    }

    public void addTag(TagActivityVO tagActivityVO) {
        if (mAdatper != null) {
            // Inserts one position before the end, keeping the adapter's last item last: with 3
            // items the new tag goes to index 2.
            mAdatper.add(mAdatper.getCount() - 1, tagActivityVO);
        }
    }


}
