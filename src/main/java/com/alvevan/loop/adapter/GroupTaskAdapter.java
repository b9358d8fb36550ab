/*
 * Shows detail cards for a group task. Each card holds order number, project, allocation month,
 * expected payback date, return rate, and three yuan amounts. The amounts are formatted with
 * thousands separators by getInsertStr.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.LinkOrderDetailDto;

/**
 * 分组任务详情
 */
public class GroupTaskAdapter extends CommonRecyclerviewAdapter<LinkOrderDetailDto> {

    public GroupTaskAdapter(Context context) {
        super(context, R.layout.item_group_task_detail);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, LinkOrderDetailDto data, int position) {
        TextView tv_ordernumber = holder.getView(R.id.tv_ordernumber);
        TextView tv_project_name = holder.getView(R.id.tv_project_name);
        TextView tv_part_time = holder.getView(R.id.tv_part_time);
        TextView tv_backing_time = holder.getView(R.id.tv_backing_time);
        TextView tv_back_rate = holder.getView(R.id.tv_back_rate);
        TextView tv_total_requestback = holder.getView(R.id.tv_total_requestback);
        TextView tv_total_hasback = holder.getView(R.id.tv_total_hasback);
        TextView tv_total_noback = holder.getView(R.id.tv_total_noback);

        tv_ordernumber.setText("业务单号: " + data.getResultId());
        tv_project_name.setText("项目名称: " + data.getProductName());
        tv_part_time.setText("分配月份: " + data.getDistributionTime());
        tv_backing_time.setText("预计回款日期: " + data.getEstimateCavTime());
        tv_back_rate.setText("回款率: " + data.getReturnRate() + "%");
        tv_total_requestback.setText("￥" + getInsertStr(data.getIncomeAccounts()));
        tv_total_hasback.setText("￥" + getInsertStr(data.getCavAccounts()));
        tv_total_noback.setText("￥" + getInsertStr(data.getRemainderAcounts()));
    }

    /**
     * Inserts commas from the right every three digits. For 1234567, which has length 7, a comma
     * goes at index 4 ("1234,567") and then at index 1 ("1,234,567"), after which the index is -2
     * and the loop stops. Working right to left keeps the indices still to be used valid, because
     * each insert only shifts characters after it. Numbers of three or fewer digits get no comma.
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
