/*
 * Shows group task list rows with the product name, its id in parentheses, the estimated income
 * and cleared amounts in yuan with thousands separators, and the return rate as a percentage.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.LinkDistributionTaskInfoDto;

/**
 * 分组任务列表
 */
public class GroupTaskListAdapter extends CommonRecyclerviewAdapter<LinkDistributionTaskInfoDto> {

    public GroupTaskListAdapter(Context context) {
        super(context, R.layout.item_grouplist);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, LinkDistributionTaskInfoDto data, int position) {

        TextView tv_address = holder.getView(R.id.tv_address);
        TextView total_money = holder.getView(R.id.total_money);
        TextView noback_money = holder.getView(R.id.noback_money);
        TextView hasback_money = holder.getView(R.id.hasback_money);
        TextView tv_address_order = holder.getView(R.id.tv_address_order);

        tv_address.setText(data.getProductName());
        tv_address_order.setText("(" + data.getProductId() + ")");
        total_money.setText("￥" + getInsertStr(data.getEstimatedIncomeAmount()));
        hasback_money.setText("￥" + getInsertStr(data.getCavAccounts()));
        // This view, despite its id, shows the return rate followed by "%", not an amount.
        noback_money.setText(String.valueOf(data.getReturnRate())+"%");
    }

    /**
     * Same right-to-left comma insertion as in GroupTaskAdapter. For example, 50000 becomes
     * "50,000": the first insert is at index 2, and the next index, -1, ends the loop.
     */
    private String getInsertStr(int number) {
        StringBuilder sb = new StringBuilder(String.valueOf(number));
        int position = sb.length()-3;
        while (position > 0){
            sb.insert(position,',');
            position -= 3;
        }
        return sb.toString();
    }
}
