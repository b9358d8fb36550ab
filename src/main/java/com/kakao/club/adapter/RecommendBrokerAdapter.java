/*
 * Binds recommended brokers into RecyclerView cards, each with avatar, star badge, name,
 * description and a follow button. convert runs for each bound position. A tap on the follow
 * button of a broker not yet followed passes that broker's id to the ClickListener given at
 * construction, and the adapter changes no state itself. Card margins depend on position, so the
 * first card gets extra left spacing.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.vo.broker.BrokerRecommendVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.List;

public class RecommendBrokerAdapter extends CommonRecyclerviewAdapter<BrokerRecommendVO> {

    /**
     * May be null; the button click checks for null before calling it.
     */
    private ClickListener clickListener;

    public RecommendBrokerAdapter(Context context, int layoutResId, List<BrokerRecommendVO> data, ClickListener clickListener) {
        super(context, layoutResId, data);
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(ViewRecycleHolder viewRecycleHolder, BrokerRecommendVO brokerVMVo, int position) {
        AbImageDisplay.display((ImageView) viewRecycleHolder.getView(R.id.img_head), brokerVMVo.getRecommendBrokerImage());
        if (brokerVMVo.isStar()) {
            viewRecycleHolder.setVisible(R.id.img_vip, true);
        } else {
            viewRecycleHolder.setVisible(R.id.img_vip, false);
        }

        viewRecycleHolder.setText(R.id.tv_name, brokerVMVo.getRecommendBrokerName());
        viewRecycleHolder.setText(R.id.tv_info, brokerVMVo.getRecommendDesc());
        TextView textView = (TextView) viewRecycleHolder.getView(R.id.tv_add);
        // Copied into a final local so the anonymous listener captures this item's id.
        final long id = brokerVMVo.getRecommendBrokerId();
        // Followed brokers get the followed label, background and grey text, and the button is
        // made non-clickable. Other brokers get the follow label, white text and a click listener.
        if (brokerVMVo.isFollowed()) {
            textView.setBackgroundResource(R.drawable.club_my_concern);
            textView.setText("已关注");
            textView.setClickable(false);
            viewRecycleHolder.setTextColorRes(R.id.tv_add, R.color.cl_999999);
        } else {
            textView.setBackgroundResource(R.drawable.club_my_fans);
            textView.setText("加关注");
            textView.setClickable(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (clickListener != null) {
                        clickListener.onClick(id);
                    }
                }
            });
            viewRecycleHolder.setTextColorRes(R.id.tv_add, R.color.cl_ffffff);
        }

        CardView cardView = (CardView) viewRecycleHolder.getView(R.id.card_view);
        RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams)cardView.getLayoutParams();
        // The first card gets a 10dp left margin and the others 0dp, and every card gets an 8dp
        // right margin. Three cards therefore lay out as 10, card, 8, card, 8, card, 8. The cast
        // requires card_view to carry RecyclerView.LayoutParams.
        if (position == 0) {
            linearParams.leftMargin = ScreenUtil.dip2px(10);
            linearParams.rightMargin = ScreenUtil.dip2px(8);
        } else {
            linearParams.leftMargin = ScreenUtil.dip2px(0);
            linearParams.rightMargin =  ScreenUtil.dip2px(8);
        }
        cardView.setLayoutParams(linearParams);
    }


    /**
     * Callback for the follow button. It receives the recommended broker's id.
     */
    public interface ClickListener {
        void onClick(long brokerId);
    }
}
