package com.kakao.secretary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kakao.secretary.R;
import com.kakao.secretary.model.FollowRecordItem;
import com.kakao.secretary.utils.LocaleUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.StringUtil;

public class FollowRecordAdapter extends CommonRecyclerviewAdapter<FollowRecordItem> {

    public FollowRecordAdapter(Context mContext) {
        super(mContext, R.layout.follow_record_item);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, FollowRecordItem item, int position) {

        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        View line1 = holder.getView(R.id.line1);
        View point = holder.getView(R.id.point);
        TextView tvRecordType = (TextView) holder.getView(R.id.tv_record_type);
        TextView tvRecordContent = (TextView) holder.getView(R.id.tv_record_content);
        TextView tvNextTime = (TextView) holder.getView(R.id.tv_next_time);

        // Replacing the space moves the time onto a second line under the month and day.
        tvDate.setText(LocaleUtils.parseTime(item.getFollowTime(), "MM月dd日 HH:mm").replace(" ", "\n"));
        // The first record hides the upper connector with INVISIBLE rather than GONE, so its space
        // is kept and the dots stay aligned in the timeline.
        if(position == 0) {
            line1.setVisibility(View.INVISIBLE);
        } else {
            line1.setVisibility(View.VISIBLE);
        }
        // Chat, outgoing call and incoming call show the next-follow line. "follow_other" hides it
        // even when a next time exists. Other types leave the type text, dot and next-time
        // visibility untouched here; a record without a next time hides it below.
        if("follow_chat".equals(item.getFollowType())) {
            tvRecordType.setText("聊天");
            point.setBackgroundResource(R.drawable.bg_record_point_chat);
            tvNextTime.setVisibility(View.VISIBLE);
        } else if("follow_call".equals(item.getFollowType())) {
            tvRecordType.setText("去电");
            point.setBackgroundResource(R.drawable.bg_record_point_call);
            tvNextTime.setVisibility(View.VISIBLE);
        } else if("follow_answer".equals(item.getFollowType())) {
            tvRecordType.setText("来电");
            point.setBackgroundResource(R.drawable.bg_record_point_answer);
            tvNextTime.setVisibility(View.VISIBLE);
        } else if("follow_other".equals(item.getFollowType())) {
            tvRecordType.setText("其他");
            point.setBackgroundResource(R.drawable.bg_record_point_other);
            tvNextTime.setVisibility(View.GONE);
        }
        tvRecordContent.setText(item.getContent());
        // The next-follow text is written only when a next time is present; otherwise the line is hidden.
        if(!StringUtil.isNull(item.getNextFollowTime())) {
            tvNextTime.setText("下次跟进 " + LocaleUtils.parseTime(item.getNextFollowTime(), "MM月dd日 HH:mm"));
        } else {
            tvNextTime.setVisibility(View.GONE);
        }
    }
}
