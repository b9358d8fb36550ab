/*
 * Lists one visitor's visit detail entries using two layouts chosen by
 * `parentHouseShareVisitDetailId`. Entries with an id of zero or less are top-level visits, with a
 * divider and a "today" flag; entries above zero are sub-browses that show the name of the
 * resource browsed. Both layouts show the time as "MM/dd HH:mm:ss" and a stay text, with the read
 * percentage added when it is positive. One shared click listener opens the sub-browse's URL in a
 * web view when it has resource data, and otherwise opens the visit path screen for the entry's
 * detail id.
 */
package com.alvevan.loop.wechat.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kakao.club.activity.ActivityWebView;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.wechat.HouseShareVisitDetail;
import com.alvevan.loop.wechat.MicroStoreHouseType;
import com.alvevan.loop.wechat.activity.VisitorVisitPathActivity;
import com.alvevan.loop.wechat.utils.TimeUtils;

public class WechatVisitorRecordItemAdapter extends MultiItemTypeRecyclerAdapter<HouseShareVisitDetail> {

    /**
     * `WechatVisitorRecordAdapter` uses this as the number of entries shown while a visitor's list
     * is collapsed, and shows its expand control only when there are more than this many.
     */
    public static final int MAX_NUM = 4;

    public WechatVisitorRecordItemAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<HouseShareVisitDetail>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_sub_wechat_visite_detail;
            }

            @Override
            public boolean isForViewType(HouseShareVisitDetail item, int position) {
                // This test and the second delegate's `> 0` test are complementary, so every item
                // matches exactly one layout.
                return item.getParentHouseShareVisitDetailId() <= 0;
            }

            @Override
            public void convert(ViewRecycleHolder holder, HouseShareVisitDetail houseShareVisiterListDetailDTO, int position) {
                // Hides the divider only at position 0, the first row of the nested list,
                // whichever layout that row uses.
                holder.setVisible(R.id.line, position == 0 ? false : true);
                holder.setText(R.id.tv_time, AbDateUtil.getStringByFormat(houseShareVisiterListDetailDTO.getCreateTime(), "MM/dd HH:mm:ss"));
                StringBuilder builder = new StringBuilder();
                // The stay text fills a string resource with the formatted duration. A
                // `readLength` of 35 appends a space and a second resource filled with "35%",
                // while 0 or less adds nothing.
                builder.append(String.format(BaseLibConfig.getString(R.string.txt_share_stop_time), TimeUtils.secondToTime(houseShareVisiterListDetailDTO.getVisitTime())));
                if (houseShareVisiterListDetailDTO.getReadLength() > 0) {
                    builder.append(" ");
                    builder.append(String.format(BaseLibConfig.getString(R.string.txt_share_stop_length), houseShareVisiterListDetailDTO.getReadLength() + "%"));
                }
                holder.setText(R.id.tv_stop_time, builder.toString());
                // Both branches set the flag and the text color, so a recycled row does not keep
                // today's red styling.
                if (houseShareVisiterListDetailDTO.isIsTodayVisitor()) {
                    holder.setVisible(R.id.tv_new_flag, true);
                    holder.setTextColor(R.id.tv_stop_time, context.getResources().getColor(R.color.color_red_f54c48));
                } else {
                    holder.setVisible(R.id.tv_new_flag, false);
                    holder.setTextColor(R.id.tv_stop_time, context.getResources().getColor(R.color.sys_grey));
                }

                holder.setOnClickListener(R.id.rl_layout_item, itemClickListener);
                holder.getView(R.id.rl_layout_item).setTag(houseShareVisiterListDetailDTO);
            }
        });

        addItemViewDelegate(new ItemViewDelegate<HouseShareVisitDetail>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_sub_wechat_visite_detail_2;
            }

            @Override
            public boolean isForViewType(HouseShareVisitDetail item, int position) {
                return item.getParentHouseShareVisitDetailId() > 0;
            }

            @Override
            public void convert(ViewRecycleHolder holder, HouseShareVisitDetail houseShareVisiterListDetailDTO, int position) {
                // Sub-browse rows add a fixed suffix to the time and have no divider or today
                // flag.
                holder.setText(R.id.tv_time, AbDateUtil.getStringByFormat(houseShareVisiterListDetailDTO.getCreateTime(), "MM/dd HH:mm:ss") + " 浏览");
                StringBuilder builder = new StringBuilder();
                builder.append(String.format(BaseLibConfig.getString(R.string.txt_share_stop_time), TimeUtils.secondToTime(houseShareVisiterListDetailDTO.getVisitTime())));
                if (houseShareVisiterListDetailDTO.getReadLength() > 0) {
                    builder.append(" ");
                    builder.append(String.format(BaseLibConfig.getString(R.string.txt_share_stop_length), houseShareVisiterListDetailDTO.getReadLength() + "%"));
                }
                holder.setText(R.id.tv_stop_time, builder.toString());

                TextView textView = holder.getView(R.id.tv_name);
                // Without resource data the name is cleared to "", so a recycled row cannot show
                // another entry's resource name.
                if (houseShareVisiterListDetailDTO.getShareVisitDTO() != null) {
                    textView.setText(MicroStoreHouseType.getTagString(mContext, houseShareVisiterListDetailDTO.getShareVisitDTO().getShareTypeDTO(), houseShareVisiterListDetailDTO.getShareVisitDTO().getResourceName()));
                } else {
                    textView.setText("");
                }
                holder.setOnClickListener(R.id.rl_layout_item, itemClickListener);
                holder.getView(R.id.rl_layout_item).setTag(houseShareVisiterListDetailDTO);
            }
        });
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof HouseShareVisitDetail) {
                HouseShareVisitDetail info = (HouseShareVisitDetail) v.getTag();
                // A sub-browse opens its resource URL only when it has resource data. Any other
                // entry, including a sub-browse without that data, opens the visit path screen,
                // which needs the context to be an `Activity`.
                if (info.getParentHouseShareVisitDetailId() > 0 && info.getShareVisitDTO() != null) {
                    ActivityWebView.start(mContext, info.getShareVisitDTO().getUrl(), "");
                } else {
                    VisitorVisitPathActivity.launch((Activity) mContext, info.getHouseShareVisitDetailId());
                }
            }
        }
    };
}
