/*
 * Binds selected colleagues as name rows in one of two modes. In detail mode the delete icon is
 * hidden and tapping the row opens the colleague through BrokerMainJumpHelper; otherwise the icon
 * is shown and removes the row, and the row itself has no click. Because views are recycled, each
 * branch also clears the listener the other branch may have set.
 */
package com.alvevan.loop.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.organization.BrokerMainJumpHelper;

public class ColleagueSelectAdapter extends CommonRecyclerviewAdapter<LinkOrgUserVO> {

    /**
     * Off by default; setDetailMode doesn't refresh the list, so it takes effect only on rows
     * bound after the call.
     */
    private boolean isDetailMode = false;

    public ColleagueSelectAdapter(Context context) {
        super(context, R.layout.item_project_select);
    }

    public void setDetailMode(boolean isDetailMode){
        this.isDetailMode = isDetailMode;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, final LinkOrgUserVO linkOrgUserVO, final int position) {
        TextView tvName = holder.getView(R.id.tv_project_name);
        ImageView ivDelete = holder.getView(R.id.iv_project_del);
        RelativeLayout rlMain = holder.getView(R.id.rl_main);
        // Real name is preferred, then colleague name. If both are empty, the text is cleared.
        if(!TextUtils.isEmpty(linkOrgUserVO.getRealName())){
            tvName.setText(linkOrgUserVO.getRealName());
        }else if(!TextUtils.isEmpty(linkOrgUserVO.getColleagueName())){
            tvName.setText(linkOrgUserVO.getColleagueName());
        }else{
            tvName.setText("");
        }
        if(isDetailMode){
            ivDelete.setVisibility(View.GONE);
            AbViewUtil.setOnclickLis(ivDelete,null);
            AbViewUtil.setOnclickLis(rlMain, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // fall back to the colleague id when no id is set
                    if(linkOrgUserVO.getId() == 0){
                        linkOrgUserVO.setId(linkOrgUserVO.getColleagueId());
                    }
                    // Casts mContext to Activity, so the adapter must be built with an Activity
                    // context for this tap to work.
                    BrokerMainJumpHelper.start((Activity) mContext,linkOrgUserVO);
                }
            });
        }else{
            ivDelete.setVisibility(View.VISIBLE);
            AbViewUtil.setOnclickLis(ivDelete, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Removes by the position captured when this row was bound.
                    remove(position);
                }
            });
            // Clearing the row click keeps a recycled view from still opening a colleague after
            // detail mode is turned off.
            AbViewUtil.setOnclickLis(rlMain,null);
        }
    }
}
