/*
 * Draws one grade item of a contract as a dashed circle progress with a label, inside the grid
 * built by MyGroupGridAdapter.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.ContractGradeChatItem;
import com.alvevan.loop.widget.DashCircleProgress;

public class MyGroupGridItemAdapter extends CommonRecyclerviewAdapter<ContractGradeChatItem> {

    public MyGroupGridItemAdapter(Context context) {
        super(context, R.layout.item_mygroup_griditem);
    }


    @Override
    protected void convert(ViewRecycleHolder holder, final ContractGradeChatItem contractGradeChatItem, int position) {
        DashCircleProgress dashCircleProgress = (DashCircleProgress) holder.getView(R.id.dcp_circle);
        TextView tvOpration = (TextView) holder.getView(R.id.tv_opration);
        // The label is the type followed by the total in parentheses; for example, type "A" with
        // total 5 gives "A(5)".
        tvOpration.setText(contractGradeChatItem.getType()+"("+contractGradeChatItem.getTotal()+")");
        // The item's value and total both go to the circle, the same total that the label shows.
        dashCircleProgress.setAutoProgress(contractGradeChatItem.getValue(),contractGradeChatItem.getTotal());
    }
}
