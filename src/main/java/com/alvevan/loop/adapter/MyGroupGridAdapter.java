/*
 * Lists contracts, each with a title, a total score, and a collapsible three-column grid of grade
 * items drawn by MyGroupGridItemAdapter. The expand flag is kept on the ContractBaseInfo itself. A
 * tap on the arrow flips that flag and redraws the whole list with notifyDataSetChanged, and
 * convert then rebuilds each grid from the flag. Because the state lives in the data, it survives
 * holder recycling.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.ContractBaseInfo;

public class MyGroupGridAdapter extends CommonRecyclerviewAdapter<ContractBaseInfo> {

    public MyGroupGridAdapter(Context context) {
        super(context, R.layout.item_mygroup_grid);
    }


    @Override
    protected void convert(ViewRecycleHolder holder, final ContractBaseInfo contractBaseInfo, int position) {
        TextView tvContract = (TextView) holder.getView(R.id.tv_coopration);
        TextView tvCount = (TextView) holder.getView(R.id.tv_count);
        LinearLayout llArraw = (LinearLayout) holder.getView(R.id.ll_arraw_down);
        ImageView ivFord = (ImageView) holder.getView(R.id.iv_ford);
        // The listener is set again on every bind so it toggles the item now shown in this holder.
        AbViewUtil.setOnclickLis(llArraw, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (contractBaseInfo.isExpand()) {
                    contractBaseInfo.setExpand(false);
                } else {
                    contractBaseInfo.setExpand(true);
                }
                // The whole list is refreshed, not only this row, so the grid is rebuilt in
                // convert.
                MyGroupGridAdapter.this.notifyDataSetChanged();
            }
        });
        tvContract.setText("合同: " + contractBaseInfo.getProjectName());
        // The total value is shown with "分"; for example, 12 gives "12分".
        tvCount.setText(contractBaseInfo.getContractTotalValue() + "分");
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rcv_group_grid);
        // A new inner adapter is made on every bind. It is filled only when the contract is
        // expanded and cleared otherwise, so a collapsed row holds no items.
        MyGroupGridItemAdapter adapter = new MyGroupGridItemAdapter(mContext);
        if (contractBaseInfo.isExpand()) {
            ivFord.setImageResource(R.drawable.expand_fold);
            adapter.replaceAll(contractBaseInfo.getGradeChatItems());
        } else {
            ivFord.setImageResource(R.drawable.expand_unfold);
            adapter.clear();
        }

        // Sets a three-column, non-scrolling grid and binds the new adapter, on every bind.
        new RecyclerBuild(recyclerView)
                .setGridLayoutNoScroll(3)
                .bindAdapter(adapter, false);
        // Visibility follows the inner adapter's data, so the grid is hidden both for a collapsed
        // contract and for an expanded one with no grade items.
        if (AbPreconditions.checkNotEmptyList(adapter.getDatas())) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

}
