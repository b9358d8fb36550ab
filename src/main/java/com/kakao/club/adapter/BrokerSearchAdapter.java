/*
 * Lists broker search results, each row showing the broker's avatar, an optional star badge, a
 * name line and a store line, with the search keyword highlighted through
 * FaceConversionUtil.getTextChange. The type passed to the constructor picks which line is
 * highlighted: type 2 highlights the name (alias first), any other type highlights the store name.
 * setKeyWord supplies the keyword and must be called before rows are bound. Tapping a row opens
 * ActivityBrokerPost for that broker.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBrokerPost;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.BrokerInfoVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

/**
 * 经纪人俱乐部搜索adapter
 */
public class BrokerSearchAdapter extends AbstractAdapter<BrokerInfoVO> {

    /**
     * Highlight text; read with contains when type is 2 and the alias is non-empty, so it must be
     * set before binding.
     */
    private String keyWord;
    /**
     * Chooses the highlight mode: 2 means the name line is searched, any other value the store
     * line.
     */
    private int type;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public BrokerSearchAdapter(Context ctx, Handler handler, int type) {
        super(ctx, handler);
        this.type = type;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_index_body_search_broker_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BrokerInfoVO data = getItem(position);

        // Each bind forces the row into its broker layout: round avatar and basic info shown,
        // topic head and post section hidden.
        holder.rlRoundHead.setVisibility(View.VISIBLE);
        holder.ivTopicHead.setVisibility(View.GONE);
        ImageLoaderUtils.loadUserImage(data.image, holder.ivHead);
        // The star badge appears only for brokers whose isStar is true.
        holder.ivStar.setVisibility(data.isStar ? View.VISIBLE : View.GONE);
        holder.rlCommon.setVisibility(View.VISIBLE);
        holder.llPost.setVisibility(View.GONE);
        if (type == 2) {
            // The alias is used only if it holds the keyword: with keyword "Li", alias "Lily" is
            // shown highlighted; with an empty alias or one lacking "Li", the real name is shown
            // instead.
            if (!StringUtil.isNullOrEmpty(data.aliasName) && data.aliasName.contains(keyWord)) {
                holder.tvName.setText(FaceConversionUtil.getTextChange(context, data.aliasName, keyWord));
            } else {
                holder.tvName.setText(FaceConversionUtil.getTextChange(context, data.name, keyWord));
            }
            holder.tvSub.setText(data.storeName);
        } else {
            // In store mode the name is shown plain through getShowName and only the store name is
            // highlighted.
            holder.tvName.setText(data.getShowName());
            holder.tvSub.setText(FaceConversionUtil.getTextChange(context, data.storeName, keyWord));
        }
        // With 5 rows, positions 0 to 3 show the middle divider and position 4 shows the bottom
        // divider instead.
        holder.middleDivider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        holder.bottomDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);

        // The listener captures this row's final data, so each bind gets a listener for the broker
        // it currently shows.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cast requires the adapter's context to be a BaseKkActivity; any other
                // context throws ClassCastException on tap.
                Intent intent = new Intent((BaseKkActivity) context, ActivityBrokerPost.class);
                intent.putExtra("brokerId", data.brokerId);
                intent.putExtra("brokerName", data.getShowName());
                // The company and city extra is always sent as an empty string.
                intent.putExtra("companyandcity", "");
                intent.putExtra("headImageUrl", data.image);
                context.startActivity(intent);
            }
        };
        holder.llMain.setOnClickListener(listener);
        return convertView;
    }

    /**
     * Holds every view the row touches, looked up once and kept as the convertView tag.
     */
    private static class ViewHolder {
        RelativeLayout rlHead;
        RelativeLayout rlRoundHead;
        RoundStrokeImageView ivHead;
        ImageView ivStar;
        ImageView ivTopicHead;
        TextView tvName;
        TextView tvSub;
        LinearLayout llMain;
        //经纪人的基本信息
        RelativeLayout rlCommon;
        //经纪人的发帖消息
        LinearLayout llPost;

        View middleDivider;
        View bottomDivider;

        public ViewHolder(View convertView) {
            rlHead = (RelativeLayout) convertView.findViewById(R.id.rvHead);
            rlRoundHead = (RelativeLayout) convertView.findViewById(R.id.rl_round_head);
            ivHead = (RoundStrokeImageView) convertView.findViewById(R.id.ivHead);
            ivStar = (ImageView) convertView.findViewById(R.id.ivStar);
            ivTopicHead = (ImageView) convertView.findViewById(R.id.iv_topic_head);
            tvName = (TextView) convertView.findViewById(R.id.tvName);
            tvSub = (TextView) convertView.findViewById(R.id.tvSub);
            llMain = (LinearLayout) convertView.findViewById(R.id.rvMain);
            rlCommon = (RelativeLayout) convertView.findViewById(R.id.rl_common);
            llPost = (LinearLayout) convertView.findViewById(R.id.ll_post);

            middleDivider = convertView.findViewById(R.id.middle_divider);
            bottomDivider = convertView.findViewById(R.id.bottom_divider);
        }
    }

}
