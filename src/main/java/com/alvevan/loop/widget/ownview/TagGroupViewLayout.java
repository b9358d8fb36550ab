/*
 * Holder for one titled group of tags in a flow layout, backed by a TagAddNoteAdapter that keeps
 * both the tags and the chosen positions. Selection starts disabled. setCheckMode enables it, and
 * setOnTagSelectListener keeps the adapter's chosen positions in step with taps. getSelectTags
 * turns those positions back into tags.
 */
package com.alvevan.loop.widget.ownview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.flowlayout.OnTagSelectListener;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.TagAddNoteAdapter;
import com.alvevan.loop.bean.get.TagActivityVO;

import java.util.ArrayList;
import java.util.List;

public class TagGroupViewLayout extends BaseHolderView {

    private TextView tag_groupname;
    private FlowTagLayout mFlowTagLayout;
    private TagAddNoteAdapter mTagAddNoteAdapter;

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.tag_tag_group, null);
        tag_groupname = (TextView) AbViewUtil.findView(view, R.id.tag_groupname);
        mFlowTagLayout = (FlowTagLayout) AbViewUtil.findView(view, R.id.mFlowTagLayout);
        mFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        mTagAddNoteAdapter = new TagAddNoteAdapter(context);
        mFlowTagLayout.setAdapter(mTagAddNoteAdapter);
        return view;
    }

    public void setDatas(List<TagActivityVO> list, List<Integer> selectList){
        // selectList holds positions within list, not tag ids, since getSelectTags indexes the
        // adapter list with them.
        mTagAddNoteAdapter.setChooseList(selectList);
        mTagAddNoteAdapter.replaceAll(list);
    }

    public void setGroupName(String name) {
        tag_groupname.setText(name);
    }

    public void setCheckMode(int mode) {
        mFlowTagLayout.setTagCheckedMode(mode);
    }

    public void setOnTagSelectListener() {
        mFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Each tap replaces the adapter's chosen positions with the layout's full current
                // selection, then redraws.
                mTagAddNoteAdapter.setChooseList(selectedList);
                mTagAddNoteAdapter.notifyDataSetChanged();
            }
        });
    }

    public List<TagActivityVO> getSelectTags() {
        AbLazyLogger.d("TagActivityVO:%s", AbJsonParseUtils.getJsonString(mTagAddNoteAdapter.getList()));
        List<TagActivityVO> mList = new ArrayList<>();
        if (AbPreconditions.checkNotEmptyList(mTagAddNoteAdapter.getChooseList())) {
            for (int i = 0; i < mTagAddNoteAdapter.getChooseList().size(); i++) {
                // With chosen positions [0,2], the tags at positions 0 and 2 are returned. Each is
                // stamped with the group title as its category name, which changes the adapter's
                // own objects.
                TagActivityVO tagActivityVO = mTagAddNoteAdapter.getList().get(mTagAddNoteAdapter.getChooseList().get(i));
                tagActivityVO.setTagActivityCategoryName(tag_groupname.getText().toString());
                mList.add(tagActivityVO);
            }
        }
        return mList;
    }

    public void setDetailMode(boolean isDetailMode) {
        // Only true is forwarded; passing false leaves the adapter's detail mode as it was.
        if (isDetailMode) {
            mTagAddNoteAdapter.setDetailMode(isDetailMode);
        }
    }
}
