/*
 * Binds each OfficialBrokerVO to a reusable list row that shows the avatar, the broker name and
 * the company, and makes the whole row open ActivityOfficialPost for that broker. getExView
 * inflates a row only when no recycled view is offered and keeps that row's views in a ViewHolder
 * stored as its tag. It then fills the row from getItem. A tap copies the broker's fields into a
 * SimpleBrokerInfoVO, which is passed as the "ownerInfo" extra.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityOfficialPost;
import com.kakao.club.vo.OfficialBrokerVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

public class OfficialSearchAdapter extends AbstractAdapter<OfficialBrokerVO> {

    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }


    public OfficialSearchAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            // The row is inflated with a null parent, so it is not attached here; the list
            // attaches it once it is returned.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_official_search_broker_new, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final OfficialBrokerVO data = getItem(position);
        ImageLoaderUtils.loadUserImage(data.getHeadImageUrl(), vh.ivHead);
        vh.tv_poster.setText(data.getBrokerName());
        // An empty or null company name falls back to a fixed label, so the second line is never
        // blank.
        vh.tv_poster_company.setText(TextUtils.isEmpty(data.getCompanyName()) ? "官方账号" : data.getCompanyName());


        // A new listener is built on every bind so that it captures this position's item; on a
        // recycled row it replaces the previous item's listener when setOnClickListener runs
        // below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SimpleBrokerInfoVO vo = new SimpleBrokerInfoVO();
                vo.alias =data.getAlias();
                // brokerId is numeric on the broker item but is carried as text in
                // SimpleBrokerInfoVO, so 1024 becomes "1024".
                vo.brokerId =String.valueOf(data.getBrokerId());
                vo.brokerName =data.getBrokerName();
                vo.cityName =data.getCityName();
                vo.companyName =data.getCompanyName();
                vo.desc =data.getDesc();
                vo.headImageUrl =data.getHeadImageUrl();
                vo.isAdmin =data.isIsAdmin();
                vo.isStar =data.isIsStar();
                vo.levelShow =data.getLevelShow();
                Intent intent = new Intent(context, ActivityOfficialPost.class);
                intent.putExtra("ownerInfo", vo);
                // The adapter's context is cast to Activity here, so the adapter must be built
                // with an Activity, not an application context.
                ActivityManagerUtils.getManager().goTo((Activity) context, intent);
            }
        };
        vh.rvMain.setOnClickListener(listener);


        return convertView;
    }


    /**
     * Static holder that looks up a row's views once, when the row is inflated; rvMain is found
     * with findViewById and the other views through AbViewUtil.findView.
     */
    private static class ViewHolder {
        private LinearLayout rvMain;
        private RoundStrokeImageView ivHead;
        private TextView tv_poster;
        private TextView tv_poster_company;

        public ViewHolder(View v) {
            this.rvMain = (LinearLayout) v.findViewById(R.id.rvMain);
            this.ivHead = (RoundStrokeImageView) AbViewUtil.findView(v, R.id.ivHead);
            this.tv_poster = (TextView) AbViewUtil.findView(v, R.id.tv_poster);
            this.tv_poster_company = (TextView) AbViewUtil.findView(v, R.id.tv_poster_company);
        }


    }


}
