/*
 * Shows a group income ranking list. The top three rows get medal images and the first row a
 * highlighted background. Lower rows show a textual rank. Income is shown to one decimal place
 * with a "万" suffix. Both background drawables are built once per adapter and shared by all rows.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.widget.TextView;

import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.LinkIncomeRankDto;

import java.text.DecimalFormat;

public class GroupItemAdapter extends CommonRecyclerviewAdapter<LinkIncomeRankDto> {
    GradientDrawable drawableWhite = new AbDrawableUtil().setShape(GradientDrawable.RECTANGLE)
            .setCornerRadii(4).setBackgroundColor(R.color.sys_white)
            .setStroke(AbScreenUtil.dip2px(1), R.color.sys_line_split).build();

    GradientDrawable drawableYellow = new AbDrawableUtil().setShape(GradientDrawable.RECTANGLE)
            .setCornerRadii(4).setBackgroundColor(R.color.group_bg)
            .setStroke(AbScreenUtil.dip2px(1), R.color.sys_line_split).build();

    public GroupItemAdapter(Context context) {
        super(context, R.layout.item_fragment_mine_group);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, LinkIncomeRankDto data, int position) {
        // headCount from the base adapter is subtracted so that rank 0 is the first data row, not
        // a header row.
        int currentposition = position - headCount;
        TextView tv_rank = holder.getView(R.id.tv_rank);
        // The white background is applied on every bind first, so a recycled view that showed the
        // first row's highlight is reset.
        holder.getConvertView().setBackground(drawableWhite);
        if (currentposition == 0) {
            holder.getConvertView().setBackground(drawableYellow);
            holder.setVisible(R.id.tv_rank, false);
            holder.setVisible(R.id.iv_rank, true);
            holder.setImageResource(R.id.iv_rank, R.drawable.gold_me);
        } else if (currentposition == 1) {
            holder.setVisible(R.id.tv_rank, false);
            holder.setVisible(R.id.iv_rank, true);
            holder.setImageResource(R.id.iv_rank, R.drawable.silver_me);
        } else if (currentposition == 2) {
            holder.setVisible(R.id.tv_rank, false);
            holder.setVisible(R.id.iv_rank, true);
            holder.setImageResource(R.id.iv_rank, R.drawable.cuprum_me);
        } else {
            // Both rank views are hidden first, and the text rank reappears only when incomeRank
            // is non-null; otherwise the row shows no rank at all.
            holder.setVisible(R.id.tv_rank, false);
            holder.setVisible(R.id.iv_rank, false);
            if (AbPreconditions.checkNotNullRetureBoolean(data.getIncomeRank())) {
                holder.setVisible(R.id.tv_rank, true);
                // The font tag colours only the rank number, for example "第 4 位" with 4 coloured.
                tv_rank.setText(Html.fromHtml("第 <font color =#367bd6>" + data.getIncomeRank() + "</font> 位"));
            }
        }
        DecimalFormat df = new DecimalFormat("0.0");
        holder.setText(R.id.tv_groupname, data.getGroupName());
        // The "0.0" pattern keeps exactly one decimal place, so 12.34 is shown as "12.3万" and 5 as
        // "5.0万".
        holder.setText(R.id.tv_incomemoney, df.format(data.getIncomeMoney()) + "万");
        holder.setText(R.id.tv_cityname, data.getCityName());
    }
}
