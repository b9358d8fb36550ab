/*
 * Builds the rows of a timeline list of customer process log entries. Each row shows the entry's
 * title and its showTime split into a date text and a time text. The top row (position 0) is drawn
 * in orange and every later row in gray. A detail view in each row is shown or hidden from the
 * entry's detailId and stage code. Inflated rows are reused through a ViewHolder kept as the
 * view's tag, so each call sets every field again rather than relying on what the row showed
 * before.
 */
package com.kakao.topsales.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topsales.R;
import com.kakao.topsales.vo.CustomerProcessLogList;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;

import java.util.Date;

public class RecommendTimelineAdapter extends AbstractAdapter<CustomerProcessLogList> {
    private int newlyRecPosition = -1;
    private boolean hasOperation = false;

    public RecommendTimelineAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    public void setHasOperation(boolean hasOperation) {
        this.hasOperation = hasOperation;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated and its child views are looked up once. A recycled row gets its
        // holder back from the tag and skips the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_timeline, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CustomerProcessLogList log = getList().get(position);
        int stage = log.getStage();
        // When detailId is missing or "0", the detail view is hidden whatever the stage is. Only
        // otherwise is the stage checked below.
        String detailId = log.getDetailId();
        // 0代表没有数据
        if (StringUtil.isNull(detailId) || "0".equals(detailId)) {
            holder.tv_detail.setVisibility(View.GONE);
        } else {
            // Each stage branch sets visibility explicitly. Without that, a recycled row would
            // keep the detail view of the entry it showed last.
            if (stage == 11) {
                holder.tv_detail.setVisibility(View.VISIBLE);
            } else if (stage == 10 || stage == 12 || stage == 13) {
                // Stages 10, 12 and 13 show the detail only on the newest row. For example, stage
                // 12 at position 0 shows it, while stage 12 at position 3 hides it.
                if (position == 0) {
                    holder.tv_detail.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_detail.setVisibility(View.GONE);
                }
            } else if (stage == 20 || stage == 21 || stage == 22) {
                holder.tv_detail.setVisibility(View.VISIBLE);
            } else if (stage == 70 || stage == 71 || stage == 72 || stage == 30 || stage == 31 || stage == 32 || stage == 40
                    || stage == 41 || stage == 42 || stage == 50 || stage == 51 || stage == 52) {
                holder.tv_detail.setVisibility(View.VISIBLE);
            } else if (stage == 60 || stage == 61 || stage == 62) {
                holder.tv_detail.setVisibility(View.VISIBLE);
            } else {
                // Any stage not named above hides the detail, for example 14 or 80.
                holder.tv_detail.setVisibility(View.GONE);
            }
        }

        // If showTime fails to parse, the title and colors are still set and the time fields are
        // cleared, so a recycled row shows no stale data.
        try {
            // The content text is always cleared, so a reused row never keeps text from an earlier
            // entry.
            holder.tv_title.setText(log.getShowInfo());
            holder.tv_content.setText("");

            // Both branches set the date color, title color and circle background. A reused row
            // that was once at position 0 is repainted gray when it moves down.
            if (position == 0) {
                holder.tv_time_date.setTextColor(Color.parseColor("#fcad03"));
                holder.tv_title.setTextColor(Color.parseColor("#fcad03"));
                holder.circle.setBackgroundResource(R.drawable.recommend_state_circle_orange);
            } else {
                holder.tv_time_date.setTextColor(Color.parseColor("#999999"));
                holder.tv_title.setTextColor(Color.parseColor("#666666"));
                holder.circle.setBackgroundResource(R.drawable.recommend_state_circle_gray);
            }

            // showTime is parsed with one TimeUtils format and rendered into two others, one for
            // the date view and one for the time view. A null or unparsable value throws, and the
            // catch below empties both views.
            Date date = TimeUtils.dateFormat.parse(log.getShowTime());
            holder.tv_time_date.setText(TimeUtils.dateFormat8.format(date));
            holder.tv_time.setText(TimeUtils.dateFormat6.format(date));
        } catch (Exception e) {
            holder.tv_time_date.setText("");
            holder.tv_time.setText("");
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches the six child views of one row. The circle is a TextView whose background drawable
     * marks the row's state.
     */
    public static class ViewHolder {
        private TextView tv_title, tv_time_date, tv_content, tv_time, circle, tv_detail;

        public ViewHolder(View convertView) {
            this.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            this.tv_time_date = (TextView) convertView.findViewById(R.id.tv_time_date);
            this.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            this.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            this.circle = (TextView) convertView.findViewById(R.id.circle);
            this.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
        }
    }
}
