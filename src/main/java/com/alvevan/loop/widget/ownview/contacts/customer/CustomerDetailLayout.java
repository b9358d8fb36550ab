/*
 * Display-only footer, inflated from R.layout.foot_customer_detail, showing a contact's wechat
 * value and up to three project names as tags. setRootView makes the FlowTagLayout non-checkable
 * and disabled and creates a TagsAdapter. initView attaches that adapter and fills it only when
 * the VO has projects.
 */
package com.alvevan.loop.widget.ownview.contacts.customer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.TagsAdapter;
import com.alvevan.loop.bean.get.NoteProjectVO;
import com.alvevan.loop.bean.get.SocialNetworkVO;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailLayout extends BaseHolderView {
    private TextView tv_weixin;
    private TextView tv_project_name;
    private FlowTagLayout flow_tags;
    private TagsAdapter adapter;

    @Override
    public View createView(Context context) {
        View rootView = View.inflate(context, R.layout.foot_customer_detail, null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        tv_weixin = AbViewUtil.findView(rootView, R.id.tv_weixin);
        tv_project_name = AbViewUtil.findView(rootView, R.id.tv_project_name);
        flow_tags = AbViewUtil.findView(rootView, R.id.flow_tags);
        // NONE mode together with setEnabled(false) keeps the tags display-only.
        flow_tags.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        flow_tags.setEnabled(false);
        adapter = new TagsAdapter(rootView.getContext());

    }

    public void initView(SocialNetworkVO socialNetworkVO) {
        // The VO must not be null, because it is dereferenced before any check.
        tv_weixin.setText(socialNetworkVO.getWechat());
        // With no projects, the adapter is not attached, so the tag area keeps its earlier
        // content, which is empty on first use.
        if (AbPreconditions.checkNotEmptyList(socialNetworkVO.getCustomerProjectVOList())) {
            // For example, five projects give the names at indices 0 to 2, and two projects give
            // both names.
            List<String> tempList = new ArrayList<>();
            // at most the first three project names are shown
            for (int i = 0; i < Math.min(socialNetworkVO.getCustomerProjectVOList().size(), 3); i++) {
                NoteProjectVO projectVO = socialNetworkVO.getCustomerProjectVOList().get(i);
                tempList.add(projectVO.getProjectName());
            }
            // The adapter is attached here rather than in setRootView, so the tag view has no
            // adapter until a VO with projects arrives.
            flow_tags.setAdapter(adapter);
            adapter.replaceAll(tempList);
        }
    }


}
