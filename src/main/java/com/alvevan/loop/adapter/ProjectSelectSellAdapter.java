/*
 * Lists selected projects by name, each with a delete icon that removes that entry from the
 * adapter. In detail mode the icon is hidden and the rows are read-only.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.ProjectVO;

public class ProjectSelectSellAdapter extends CommonRecyclerviewAdapter<ProjectVO> {

    /**
     * Starts as false, so rows are editable by default.
     */
    private boolean isDetailMode = false;

    public ProjectSelectSellAdapter(Context context) {
        super(context, R.layout.item_project_select);
    }

    /**
     * Does not refresh the list. The new mode applies as rows are next bound, so rows already on
     * screen keep the old mode until they are rebound.
     */
    public void setDetailMode(boolean isDetailMode) {
        this.isDetailMode = isDetailMode;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, ProjectVO vo, int position) {
        TextView tvProName = (TextView) holder.getView(R.id.tv_project_name);
        ImageView ivDel = (ImageView) holder.getView(R.id.iv_project_del);

        tvProName.setText(vo.getProjectName());
        if (isDetailMode) {
            // GONE rather than INVISIBLE, so the hidden icon takes no space in detail mode.
            ivDel.setVisibility(View.GONE);
        } else {
            ivDel.setVisibility(View.VISIBLE);
            AbViewUtil.setOnclickLis(ivDel, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Removes the entry at the position captured when this row was bound, using
                    // the adapter's own remove.
                    ProjectSelectSellAdapter.this.remove(position);
                }
            });
        }
    }
}
