/*
 * Renders a row of status tabs, each labelled "label(count)". Their look depends on two pieces of
 * shared state, selectPosition and isTop. In top mode every tab has a transparent background and
 * white text, and only the selected tab shows its bottom line. Otherwise the selected tab gets the
 * pm_tab_bg background with white text, and the rest stay transparent with cl_5291de text. Both
 * setters trigger a full refresh, so every tab is restyled together.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.ProjectDashboardVO;

public class PMTabAdapter extends MultiItemTypeRecyclerAdapter<ProjectDashboardVO.ProjectManageStatusLabelDTO> {

    /**
     * Index of the highlighted tab. It starts at 0, so the first tab is selected until
     * setSelectPosition is called.
     */
    private int selectPosition;

    /**
     * Chooses between the two tab styles and starts as false.
     */
    private boolean isTop;

    public PMTabAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<ProjectDashboardVO.ProjectManageStatusLabelDTO>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_pm_tab;
            }

            @Override
            public boolean isForViewType(ProjectDashboardVO.ProjectManageStatusLabelDTO item, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, ProjectDashboardVO.ProjectManageStatusLabelDTO projectManageStatusLabelDTO, int position) {
                if (isTop) {
                    // Top mode sets the same background and text color for every tab, so only the
                    // bottom line tells the selected tab apart.
                    holder.setBackgroundColor(R.id.tvName, mContext.getResources().getColor(R.color.transparent));
                    holder.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.white));

                    if (position == selectPosition) {
                        holder.setInVisible(R.id.bottomLine, true);
                    } else {
                        holder.setInVisible(R.id.bottomLine, false);
                    }
                } else {
                    // The line is hidden in every row here, because this style marks the selection
                    // with a background instead.
                    holder.setInVisible(R.id.bottomLine, false);

                    if (position == selectPosition) {
                        holder.setBackgroundRes(R.id.tvName, R.drawable.pm_tab_bg);
                        holder.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.white));
                    } else {
                        holder.setBackgroundColor(R.id.tvName, mContext.getResources().getColor(R.color.transparent));
                        holder.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.cl_5291de));
                    }
                }

                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llContanier);
                // Adds 12dp on the outer edges only, left on the first tab and right on the last.
                // Middle tabs are reset because views are reused. With a single tab only the left
                // padding applies, since the position == 0 branch wins.
                if (position == 0) {
                    linearLayout.setPadding(ScreenUtil.dip2px(12), 0, 0 ,0);
                } else if (position == getItemCount() - 1) {
                    linearLayout.setPadding(0, 0, ScreenUtil.dip2px(12) ,0);
                } else {
                    linearLayout.setPadding(0, 0, 0, 0);
                }

                // Example: labelString "Open" with count 3 shows "Open(3)".
                holder.setText(R.id.tvName, projectManageStatusLabelDTO.labelString + "(" + projectManageStatusLabelDTO.count + ")");
            }
        });
    }

    /**
     * Always refreshes, even when the index has not changed.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * Refreshes only on an actual change, so repeated calls with the same value do not rebind the
     * list.
     */
    public void setTop(boolean top) {
        if (isTop != top) {
            isTop = top;
            notifyDataSetChanged();
        }
    }
}
