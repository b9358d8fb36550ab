/*
 * Binds each MyEventVO into the item_myneedtodealt row, filling in the launch time, the title and
 * a sponsor line with a fixed prefix. A tap on the row is forwarded to the adapter listener,
 * passing the row view's id and the holder.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.MyEventVO;

public class MyNeedToDetailAdapter extends CommonRecyclerviewAdapter<MyEventVO> {

    public MyNeedToDetailAdapter(Context context) {
        super(context, R.layout.item_myneedtodealt);
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, final MyEventVO item, int position) {
        holder.setText(R.id.tv_time, item.getAuditLaunchTime());
        holder.setText(R.id.tv_tltle, item.getTitle());
        holder.setText(R.id.tv_Initiator, "发起人：" + item.getSponsorName());
        AbViewUtil.setOnclickLis(holder.getConvertView(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent.onClick is called before the row's own handling.
                VdsAgent.onClick(this, v);
                // The listener can be unset, and the null check then drops the tap without error.
                if (getAdapterListener() != null){
                    getAdapterListener().onclick(holder.getConvertView().getId(), holder);
                }
            }
        });
    }


}
