/*
 * Shows a list of title and value pairs that is passed in at construction. Items flagged
 * isHighLight render their value in project_orange at 18sp bold, and all others use black_333 at
 * 14sp with the default typeface.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.ProjectBaseInfoBean;

import java.util.List;

public class ProjectInfoAdapter extends MultiItemTypeRecyclerAdapter<ProjectBaseInfoBean> {

    public ProjectInfoAdapter(Context context, List<ProjectBaseInfoBean> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<ProjectBaseInfoBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.project_info_item_layout;
            }

            @Override
            public boolean isForViewType(ProjectBaseInfoBean item, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, ProjectBaseInfoBean projectBaseInfoBean, int position) {
                // The style is applied to tvValue only; the title keeps the style from its layout.
                TextView textView = (TextView) holder.getView(R.id.tvValue);
                // Both branches set color, size and typeface, so a reused row never keeps the
                // highlight style of an earlier item.
                if (projectBaseInfoBean.isHighLight) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.project_orange));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.black_333));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setTypeface(Typeface.DEFAULT);
                }
                holder.setText(R.id.tvTitle,projectBaseInfoBean.title);
                // A null value is shown as "--" so the row never appears blank for missing data.
                holder.setText(R.id.tvValue, projectBaseInfoBean.value == null ? "--" : projectBaseInfoBean.value);

            }
        });
    }

}
