/*
 * Provides tag chips for a flow layout. It reports which positions start selected through
 * OnInitSelectedPosition and colours each chip to match. chooseList holds the selected item
 * positions. Detail mode draws every chip in the selected style whatever the list holds, while the
 * small flag shrinks chip height, padding and text size.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvono.dorvono.component.flowlayout.OnInitSelectedPosition;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.CustomerTagVO;

import java.util.List;

public class CustomerTagBaseAdapter extends CommonBaseAdapter<CustomerTagVO> implements OnInitSelectedPosition {

    /**
     * Stores the caller's list reference, so later changes to that list show up on the next bind
     * or selection query.
     */
    private List<Integer> chooseList;

    public boolean isDetailMode() {
        return isDetailMode;
    }

    private boolean isDetailMode = false;//详情态模式

    public CustomerTagBaseAdapter(Context context) {
        super(context, R.layout.tag_tag_item);
    }

    public void setDetailMode(boolean isDetailMode) {
        this.isDetailMode = isDetailMode;
        // Refreshes immediately, unlike setSmall and setChooseList, which take effect on the next
        // bind.
        notifyDataSetChanged();
    }

    public void setChooseList(List<Integer> chooseList) {
        this.chooseList = chooseList;
    }

    public List<Integer> getChooseList() {
        return chooseList;
    }

    private boolean isSmall = false;

    public void setSmall(boolean small) {
        isSmall = small;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // A null or empty list means no position is selected.
        return (AbPreconditions.checkNotEmptyList(chooseList) && chooseList.contains(position));
    }

    @Override
    protected void convert(ViewBaseHolder holder, CustomerTagVO data, int position) {
        TextView textView = (TextView) holder.getView(R.id.tv_tag);

        textView.setText(data.getCustomerTagName());
        LinearLayout llRoot = (LinearLayout) holder.getView(R.id.ll_tagsitemroot);
        if (isSmall) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
            // The layout params are reassigned only when the height actually differs, which avoids
            // a redundant layout request on recycled views.
            if (linearLayoutParams.height != AbScreenUtil.dip2px(21f)) {
                linearLayoutParams.height = AbScreenUtil.dip2px(21f);
                llRoot.setLayoutParams(linearLayoutParams);
            }
            llRoot.setPadding(AbScreenUtil.dip2px(9f),0,AbScreenUtil.dip2px(9f),0);
            // dip2px returns pixels, so the size unit is set to COMPLEX_UNIT_PX to stop the 11dp
            // value being scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AbScreenUtil.dip2px(11f));
        }
        // Both branches below set colour and background every time, so a recycled chip never keeps
        // the other state's look.
        if (isDetailMode) {
            textView.setTextColor(Color.parseColor("#367BD6"));
            holder.getView(R.id.ll_tagsitemroot).setBackgroundResource(R.drawable.tag_select_bg_drawable);
        } else {
            if (isSelectedPosition(position)) {
                textView.setTextColor(Color.parseColor("#367BD6"));
                holder.getView(R.id.ll_tagsitemroot).setBackgroundResource(R.drawable.tag_select_bg_drawable);
            } else {
                textView.setTextColor(Color.parseColor("#85888F"));
                holder.getView(R.id.ll_tagsitemroot).setBackgroundResource(R.drawable.tag_un_select_bg_drawable);
            }
        }
    }

}
