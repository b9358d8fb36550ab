/*
 * Shows one card per building a visitor opened, each with the tagged house name, a coloured
 * visit-count and stay-time line, and a nested list of visit details that can be expanded. The
 * expanded state is stored on the item itself. moreClickListener flips it and asks for that card
 * to be rebound, and convert then gives the nested adapter either the full detail list or an empty
 * one. The head and more areas carry their item as a view tag, which the two shared listeners read
 * back to find the tapped card.
 */
package com.alvevan.loop.wechat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityWebView;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.wechat.HouseShareVisitDetail;
import com.alvevan.loop.bean.wechat.HouseShareVisiteBuildingList;
import com.alvevan.loop.wechat.MicroStoreHouseType;
import com.alvevan.loop.wechat.utils.SpanUtils;
import com.alvevan.loop.wechat.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitorVisitRecordAdapter extends MultiItemTypeRecyclerAdapter<HouseShareVisiteBuildingList> {

    public VisitorVisitRecordAdapter(final Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<HouseShareVisiteBuildingList>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_visitor_visit_detail;
            }

            @Override
            public boolean isForViewType(HouseShareVisiteBuildingList item, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, HouseShareVisiteBuildingList item, int position) {
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                // The house name is passed to MicroStoreHouseType.getTagString together with the
                // item's share type.
                tvName.setText(MicroStoreHouseType.getTagString(mContext, item.getShareTypeDTO(), item.getHouseName()));

                TextView tvVisitNumberTime = (TextView) holder.getView(R.id.tv_visit_number_time);
                // The visit count is coloured orange and the stay time, converted from seconds by
                // TimeUtils.secondToTime, is coloured with color_74c348. The surrounding words
                // keep the view's default colour.
                tvVisitNumberTime.setText(new SpanUtils().append("访问 ")
                        .append(item.getMaxVisitCount() + "")
                        .setForegroundColor(context.getResources().getColor(R.color.orange))
                        .append(" 次，共停留 ")
                        .append(TimeUtils.secondToTime(item.getMaxVisitTime()))
                        .setForegroundColor(context.getResources().getColor(R.color.color_74c348))
                        .create());

                // One listener instance serves every row. The tag set next tells it which item the
                // view belongs to, and it is reset on each bind because holders are recycled.
                holder.setOnClickListener(R.id.rl_head, itemClickListener);
                holder.getView(R.id.rl_head).setTag(item);

                holder.setOnClickListener(R.id.rl_more, moreClickListener);
                holder.getView(R.id.rl_more).setTag(item);

                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.xRecyclerView);
                // Nested scrolling is turned off so the inner list moves with the outer list
                // rather than scrolling on its own.
                recyclerView.setNestedScrollingEnabled(false);
                WechatVisitorRecordItemAdapter recordItemAdapter;
                // Reuses the nested adapter already attached to a recycled holder. A new adapter
                // and layout manager are installed only the first time a holder binds.
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof WechatVisitorRecordItemAdapter) {
                    recordItemAdapter = (WechatVisitorRecordItemAdapter) recyclerView.getAdapter();
                } else {
                    recordItemAdapter = new WechatVisitorRecordItemAdapter(mContext);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.setAdapter(recordItemAdapter);
                }
                List<HouseShareVisitDetail> list = item.getHouseShareVisitDetailDTOS();
                // With no details there is nothing to expand, so the more control is hidden.
                if (list == null || list.size() <= 0) {
                    holder.setVisible(R.id.rl_more, false);
                } else {
                    holder.setVisible(R.id.rl_more, true);
                    if (item.isLocalOpen()) {
                        holder.setText(R.id.tv_more_list, "收起");
                        holder.setImageResource(R.id.img_more_list, R.drawable.bg_shape_arrow_up);

                    } else {
                        holder.setText(R.id.tv_more_list, "展开来访记录");
                        holder.setImageResource(R.id.img_more_list, R.drawable.bg_shape_arrow_down);
                        // A collapsed card binds an empty list, so the nested list shows nothing
                        // while keeping its adapter.
                        list = new ArrayList<>();
                    }
                }
                // Runs in every case, so a recycled nested list always takes this item's details
                // or nothing, never the previous card's rows.
                recordItemAdapter.replaceAll(list);
            }
        });
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Opens the tagged item's url in the web view. A view without such a tag, or an empty
            // url, makes the tap do nothing.
            if (v.getTag() != null && v.getTag() instanceof HouseShareVisiteBuildingList) {
                HouseShareVisiteBuildingList item = (HouseShareVisiteBuildingList) v.getTag();
                if (!TextUtils.isEmpty(item.getUrl())) {
                    ActivityWebView.start(mContext, item.getUrl(), "");
                }
            }
        }
    };


    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v.getTag() != null && v.getTag() instanceof HouseShareVisiteBuildingList) {
                HouseShareVisiteBuildingList item = (HouseShareVisiteBuildingList) v.getTag();
                // indexOf finds the item by equals. An item no longer in the data gives -1 and is
                // ignored. Otherwise the flag is flipped and only that card is rebound, which
                // makes convert pick the open or closed detail list.
                int p = getDatas().indexOf(item);
                if (p >= 0) {
                    item.setLocalOpen(!item.isLocalOpen());
                    notifyItemChanged(getDatas().indexOf(item));
                }
            }
        }
    };

}
