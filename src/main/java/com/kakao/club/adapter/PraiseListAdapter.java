/*
 * Lists the brokers who praised a post as full rows, each with name, avatar, star badge, company
 * and city, and a level icon. getExView fills a new or recycled row through ViewHolder and
 * attaches a new LvButtonListener carrying that row's broker. Tapping the row opens
 * ActivityBrokerPost with the broker's id, name, company-and-city and head image URL. The context
 * must be a BaseKkActivity, because the listener casts it to start the activity.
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
import com.kakao.club.util.PublicUtils;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

/**
 * 点赞
 */
public class PraiseListAdapter extends AbstractAdapter<SimpleBrokerInfoVO> {

    /**
     * Used for inflating rows and for the listener's navigation. The constructor stores the same
     * context it gives to the base adapter.
     */
    private Context context;

    public PraiseListAdapter(Context context, Handler handler) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_praise_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SimpleBrokerInfoVO data=getItem(position);
        viewHolder.tvName.setText(data.getShowName());
        ImageLoaderUtils.loadUserImage(data.headImageUrl, viewHolder.ivHead);
        // Badge visibility is set both ways, so a recycled row from a star broker does not keep
        // its badge.
        if(data.isStar){
            viewHolder.ivStar.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ivStar.setVisibility(View.GONE);
        }
        viewHolder.tvCommpany.setText(data.getCompanyAndCity());
        // The level icon in ivLevel is left to PublicUtils.getLevel, working from levelShow.
        PublicUtils.getLevel(data.levelShow, viewHolder.ivLevel);
        // A new listener is attached on every bind, so a recycled row always opens the broker it
        // currently shows.
        viewHolder.rvMain.setOnClickListener(new LvButtonListener(data,viewHolder));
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

            // Only taps on the row container rvMain navigate; taps from any other view id are
            // ignored.
            if (vId == R.id.rvMain) {
                Intent intent = new Intent(context, ActivityBrokerPost.class);
                intent.putExtra("brokerId", data.brokerId);
                intent.putExtra("brokerName", data.getShowName());
                intent.putExtra("companyandcity",data.getCompanyAndCity());
                intent.putExtra("headImageUrl",data.headImageUrl);
                ((BaseKkActivity) context).startActivity(intent);
            }
        }
    }

    private static class ViewHolder {
        RelativeLayout rvMain;
        RoundStrokeImageView ivHead;
        ImageView ivStar,ivLevel;
        TextView tvName,tvCommpany;

        public ViewHolder(View view) {
            ivHead = (RoundStrokeImageView) view.findViewById(R.id.ivHead);
            ivStar = (ImageView) view.findViewById(R.id.ivStar);
            tvName = (TextView) view.findViewById(R.id.tvName);
            ivLevel = (ImageView) view.findViewById(R.id.ivLevel);
            tvCommpany = (TextView) view.findViewById(R.id.tvCommpany);
            rvMain = (RelativeLayout) view.findViewById(R.id.rvMain);
        }
    }
}
