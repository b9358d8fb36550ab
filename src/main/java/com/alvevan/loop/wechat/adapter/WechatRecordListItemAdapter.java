/*
 * Renders one visitor line inside a share record's nested list: an avatar plus a single text line
 * made of the nick name, the time of the visitor's first detail entry and the stay duration of
 * that same entry. `getTime` and `getSecond` both read element 0 of the visitor's detail list.
 * Each returns an empty string when that list is null or empty, so the line then shows only the
 * name.
 */
package com.alvevan.loop.wechat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.view.RoundImageView;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.wechat.HouseShareVisitDetail;
import com.alvevan.loop.bean.wechat.HouseShareVisitorList;
import com.alvevan.loop.wechat.utils.SpanUtils;
import com.alvevan.loop.wechat.utils.TimeUtils;

import java.util.Date;

public class WechatRecordListItemAdapter extends CommonRecyclerviewAdapter<HouseShareVisitorList> {
    public WechatRecordListItemAdapter(Context context) {
        super(context, R.layout.item_home_micro_store_share_secondary);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, HouseShareVisitorList item, int position) {
        RoundImageView img_head = holder.getView(R.id.img_head);
        TextView tv_dec = holder.getView(R.id.tv_dec);
        AbImageDisplay.displayImage(item.getHeadImgUrl(), img_head);
        // Segments are joined with no separator of their own, which is why the name and
        // `getTime`'s result each carry a trailing space.
        tv_dec.setText(new SpanUtils().append(item.getNickName() + " ")
                .append(getTime(item))
                .append(getSecond(item))
                .create());
    }

    /**
     * Formats the first detail entry's `visitTime` in seconds through `TimeUtils.secondToTime`,
     * after a fixed prefix.
     */
    private String getSecond(HouseShareVisitorList item) {
        if (item.getHouseShareVisitDetailDTOS() != null && item.getHouseShareVisitDetailDTOS().size() > 0) {
            HouseShareVisitDetail shareVisitDetail = item.getHouseShareVisitDetailDTOS().get(0);
            return "停留" + TimeUtils.secondToTime(shareVisitDetail.getVisitTime());
        }
        return "";
    }

    /**
     * Parses `createTime` with the pattern "yyyy-MM-dd HH:mm:ss". A visit at 14:05:09 today shows
     * "14:05 ", while visits on other days use the month-day pattern `AbDateUtil.dateFormatMDNew`.
     */
    private String getTime(HouseShareVisitorList item) {
        if (item.getHouseShareVisitDetailDTOS() != null && item.getHouseShareVisitDetailDTOS().size() > 0) {
            HouseShareVisitDetail shareVisitDetail = item.getHouseShareVisitDetailDTOS().get(0);
            String time = shareVisitDetail.getCreateTime();
            Date date = AbDateUtil.getDateByFormat(time, "yyyy-MM-dd HH:mm:ss");
            if (AbDateUtil.isToday(date)) {
                return AbDateUtil.getStringByFormat(time, "yyyy-MM-dd HH:mm:ss", "HH:mm") + " ";
            } else {
                return AbDateUtil.getStringByFormat(time, "yyyy-MM-dd HH:mm:ss", AbDateUtil.dateFormatMDNew) + " ";
            }
        }
        return "";
    }
}
