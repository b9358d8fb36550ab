/*
 * Binds one row per share record: an unread-view badge, the shared item's name (tagged by share
 * type when type data exists), share time, view totals and a follow-up tip. The tip appears only
 * when the record's visitor list has a high-tendency visitor and the share type is a house or an
 * article. When `showChildList` is true, each row also hosts a nested, non-scrolling visitor list
 * driven by `WechatRecordListItemAdapter`. The flag is fixed at construction, so one adapter
 * instance always renders rows the same way.
 */
package com.alvevan.loop.wechat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.wechat.HouseShareVisitorList;
import com.alvevan.loop.bean.wechat.WechatShareRecordBean;
import com.alvevan.loop.wechat.MicroStoreHouseType;

public class WechatRecordListAdapter extends CommonRecyclerviewAdapter<WechatShareRecordBean> {

    /**
     * Set only by the two-argument constructor and never changed afterwards; the one-argument
     * constructor leaves nested visitor lists hidden for every row.
     */
    private boolean showChildList = false;

    public WechatRecordListAdapter(Context context) {
        super(context, R.layout.item_wechat_record_list);
    }

    public WechatRecordListAdapter(Context context, boolean showChildList) {
        super(context, R.layout.item_wechat_record_list);
        this.showChildList = showChildList;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, WechatShareRecordBean data, int position) {
        TextView tvTips = holder.getView(R.id.tv_tips);
        TextView tvRed = holder.getView(R.id.tv_red);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvNum = holder.getView(R.id.tv_num);
        TextView tvVisitorNum = holder.getView(R.id.tv_visitor_num);
        RecyclerView recycleViewVisitor = holder.getView(R.id.recycle_view_visitor);
        View line = holder.getView(R.id.line);
        // Badge rule: a `newViewNum` of 7 shows "7", 150 is capped to "99+", and 0 or any negative
        // count hides the badge.
        if (data.getNewViewNum() > 0) {
            tvRed.setVisibility(View.VISIBLE);
            tvRed.setText(data.getNewViewNum() > 99 ? "99+" : (data.getNewViewNum() + ""));
        } else {
            tvRed.setVisibility(View.GONE);
        }
        // With share type data, `MicroStoreHouseType.getTagString` builds the name together with a
        // type tag; without it, the plain house name is shown.
        if (data.getShareTypeDTO() != null) {
            tvName.setText(MicroStoreHouseType.getTagString(mContext, data.getShareTypeDTO(), data.getHouseName()));
        } else {
            tvName.setText(data.getHouseName());
        }
        tvTime.setText("分享于" + data.getCreateTime());
        tvNum.setText("访问 " + data.getTotalViewNum() + " 次");
        tvVisitorNum.setText(data.getVisitorCount() + "人访问");
        // Every branch sets the tip's visibility explicitly, so a recycled row never keeps the
        // tip, colors or background from a record it showed earlier.
        if (HouseShareVisitorList.hasHighTendency(data.getHouseShareVisiterListDTO())) {
            if (MicroStoreHouseType.isHouse(data.getShareType())) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("有高意向客户，快去联系吧 !");
                tvTips.setBackgroundResource(R.drawable.bg_shape_solid_fff2e8_stroke_80ff801a);
                tvTips.setTextColor(mContext.getResources().getColor(R.color.color_ff801a));
            } else if (MicroStoreHouseType.isArticle(data.getShareType())) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("有兴趣度高的客户，快去联系吧 !");
                tvTips.setBackgroundResource(R.drawable.bg_shape_solid_f1f9ec_stroke_8074c348);
                tvTips.setTextColor(mContext.getResources().getColor(R.color.color_74c348));
            } else {
                tvTips.setVisibility(View.GONE);
            }
        } else {
            tvTips.setVisibility(View.GONE);
        }
        if (showChildList) {
            WechatRecordListItemAdapter adapter;
            // Rows are recycled, so a nested adapter already attached to this view is reused. A
            // new one is created and bound with a linear, non-scrolling layout only the first
            // time, or when a different adapter type is attached.
            if (recycleViewVisitor.getAdapter() == null || !(recycleViewVisitor.getAdapter() instanceof WechatRecordListItemAdapter)) {
                adapter = new WechatRecordListItemAdapter(mContext);
                new RecyclerBuild(recycleViewVisitor).setLinearLayouNoScroll()
                        .bindAdapter(adapter, true);
            } else {
                adapter = (WechatRecordListItemAdapter) recycleViewVisitor.getAdapter();
            }
            // A null or empty visitor list hides both the nested list and its divider line instead
            // of showing an empty block.
            if (data.getHouseShareVisiterListDTO() != null && data.getHouseShareVisiterListDTO().size() > 0) {
                adapter.replaceAll(data.getHouseShareVisiterListDTO());
                recycleViewVisitor.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                recycleViewVisitor.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        } else {
            // With `showChildList` off, the nested list and divider are hidden on every bind.
            recycleViewVisitor.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }
}
