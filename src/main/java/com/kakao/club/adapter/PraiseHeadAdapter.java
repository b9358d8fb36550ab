/*
 * Shows the brokers who praised a post, either as avatar heads or, when isOnlyNameText is true, as
 * a run of name labels capped at five. Each bind attaches a fresh LvButtonListener holding that
 * item's broker. The listener tells avatar taps from name taps by view id and opens
 * ActivityBrokerPost, sending the full broker details for an avatar tap and only the brokerId for
 * a name tap. The context must be a BaseKkActivity, since the listener casts it to start the
 * activity.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBrokerPost;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * 头像列表
 */
public class PraiseHeadAdapter extends AbstractAdapter<SimpleBrokerInfoVO> {

    private Context context;
    /**
     * Fixed at construction. It selects name labels over avatar heads for every row.
     */
    private boolean isOnlyNameText;

    public PraiseHeadAdapter(Context context, Handler handler, boolean isOnlyNameText) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
        this.isOnlyNameText = isOnlyNameText;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_praise_head, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SimpleBrokerInfoVO data = getItem(position);
        // Each mode sets the visibility of both rvHead and tvPraisePerson, because a recycled row
        // may come from either state.
        if(isOnlyNameText){
            viewHolder.rvHead.setVisibility(View.GONE);
            viewHolder.tvPraisePerson.setVisibility(View.VISIBLE);
            // Punctuation depends on position. A single item shows the bare name. Rows before the
            // last and below index 4 end with a comma. With five or fewer items, the last row is
            // bare. With more than five, index 4 ends with "..." and every later row is hidden.
            // For seven items this gives four comma names, one "..." name, and rows 5 and 6
            // hidden.
            if(position == 0 && getCount() == 1){
                viewHolder.tvPraisePerson.setText(data.getShowName());
            }else if(position < getCount() -  1 && position < 4){
                viewHolder.tvPraisePerson.setText(data.getShowName() + ",");
            }else if(getCount() <= 5 && position == getCount() - 1){
                viewHolder.tvPraisePerson.setText(data.getShowName());
            } else if(getCount() > 5 && position == 4){
                viewHolder.tvPraisePerson.setText(data.getShowName() + "...");
            } else {
                viewHolder.tvPraisePerson.setVisibility(View.GONE);
            }
            viewHolder.tvPraisePerson.setOnClickListener(new LvButtonListener(data,viewHolder));
        }else {
            viewHolder.rvHead.setVisibility(View.VISIBLE);
            viewHolder.tvPraisePerson.setVisibility(View.GONE);
            // Avatar mode loads the head image and shows the star badge only for star brokers,
            // setting it both ways for recycled rows.
            ImageLoaderUtils.loadUserImage(data.headImageUrl, viewHolder.ivHead);
            if (data.isStar) {
                viewHolder.ivStar.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivStar.setVisibility(View.GONE);
            }
            viewHolder.ivHead.setOnClickListener(new LvButtonListener(data, viewHolder));
        }
        return convertView;
    }

    /**
     * ListView Item设置
     */
    class LvButtonListener implements View.OnClickListener {
        private SimpleBrokerInfoVO data;
        private ViewHolder viewHolder;

        LvButtonListener(SimpleBrokerInfoVO data, ViewHolder viewHolder) {
            this.data = data;
            this.viewHolder = viewHolder;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int vId = v.getId();

            if (vId == R.id.ivHead) {
                // An avatar tap also reports the A_CLUB_DZTX event, and passes name,
                // company-and-city and head image URL besides the brokerId.
                MobclickAgent.onEvent(context, "A_CLUB_DZTX");
                Intent intent = new Intent(context, ActivityBrokerPost.class);
                intent.putExtra("brokerId", data.brokerId);
                intent.putExtra("brokerName", data.getShowName());
                intent.putExtra("companyandcity",data.getCompanyAndCity());
                intent.putExtra("headImageUrl",data.headImageUrl);
                ((BaseKkActivity) context).startActivity(intent);
            }else if(vId == R.id.tvPraisePerson){
                // A name tap sends only the brokerId.
                Intent intent = new Intent(context, ActivityBrokerPost.class);
                intent.putExtra("brokerId", data.brokerId);
                ((BaseKkActivity) context).startActivity(intent);
            }
        }
    }

    private static class ViewHolder {
        ImageView ivStar;
        TextView tvPraisePerson;
        RoundStrokeImageView ivHead;
        RelativeLayout rvHead;

        public ViewHolder(View view) {
            rvHead = (RelativeLayout) view.findViewById(R.id.rvHead);
            ivHead = (RoundStrokeImageView) view.findViewById(R.id.ivHead);
            ivStar = (ImageView) view.findViewById(R.id.ivStar);
            tvPraisePerson = (TextView) view.findViewById(R.id.tvPraisePerson);
        }
    }
}
