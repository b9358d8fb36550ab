/*
 * Fills recommended-broker cards in a RecyclerView with avatar, name, description, a star badge
 * and a follow button. convert styles the button from isFollow. A tap sets the list item's
 * isFollow to true and changes the button to the followed look at once, then attention sends the
 * follow request. On success the button is made unclickable. On error, every record with that
 * broker id is reset to not followed, the button is restored and a toast is shown. The request
 * goes out only when mContext is a DialogBaseActivity, whose lifecycle binding and loading
 * indicator it uses.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.common.support.utils.AbUserCenter;
import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.vo.broker.RecommendBrokerVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 好友推荐列表
 */
public class FriendRecommendAdapter extends CommonRecyclerviewAdapter<RecommendBrokerVO> {
    public FriendRecommendAdapter(Context context, int layoutRes, List<RecommendBrokerVO> dataSource) {
        super(context, layoutRes, dataSource);
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, final RecommendBrokerVO recommendBrokerVO, final int position) {
        ImageLoaderUtils.loadUserImage(recommendBrokerVO.recommendBrokerImage, (RoundImageView) holder.getView(R.id.img_head));

        ((TextView) holder.getView(R.id.tv_name)).setText(recommendBrokerVO.recommendBrokerName);
        ((TextView) holder.getView(R.id.tv_info)).setText(recommendBrokerVO.recommendDesc);

        // Followed brokers get a grey, unclickable button, and no listener is attached in this
        // branch.
        if(recommendBrokerVO.isFollow){
            ((TextView) holder.getView(R.id.tv_add)).setText(R.string.club_broker_detail_already_attention);
            ((TextView) holder.getView(R.id.tv_add)).setTextColor(mContext.getResources().getColor(R.color.cl_999999));
            holder.getView(R.id.tv_add).setBackgroundResource(R.drawable.gray_oval_rec_stroke);
            holder.getView(R.id.tv_add).setClickable(false);
        }else{
            ((TextView) holder.getView(R.id.tv_add)).setText(R.string.club_broker_detail_attention_add_txt);
            ((TextView) holder.getView(R.id.tv_add)).setTextColor(mContext.getResources().getColor(R.color.white));
            holder.getView(R.id.tv_add).setBackgroundResource(R.drawable.blue_round_solid);
            holder.getView(R.id.tv_add).setClickable(true);

            // The listener is attached only while the broker is not followed.
            AbViewUtil.setOnclickLis(holder.getView(R.id.tv_add), new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Writes the flag into the backing list so a rebind of this position keeps the
                    // followed look. The button stays clickable until the request succeeds.
                    getDatas().get(position).isFollow = true;
                    ((TextView) holder.getView(R.id.tv_add)).setText(R.string.club_broker_detail_already_attention);
                    ((TextView) holder.getView(R.id.tv_add)).setTextColor(mContext.getResources().getColor(R.color.cl_999999));
                    holder.getView(R.id.tv_add).setBackgroundResource(R.drawable.gray_oval_rec_stroke);

                    attention(holder, recommendBrokerVO.recommendBrokerId);
                }
            });
        }

        // Both branches set visibility so a recycled card never keeps another broker's badge.
        if (recommendBrokerVO.isStar) {
            holder.getView(R.id.img_vip).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_vip).setVisibility(View.GONE);
        }

        // Margins are reset on every bind because holders are reused. Position 0 gets 10dp left
        // and 8dp right; every other card gets 0dp left and 8dp right.
        CardView cardView = (CardView) holder.getView(R.id.card_view);
        // The cast requires card_view to be the item's root view, because only a direct
        // RecyclerView child carries RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams )cardView.getLayoutParams();
        if (position == 0) {
            layoutParams.leftMargin = ScreenUtil.dip2px(10);
            layoutParams.rightMargin = ScreenUtil.dip2px(8);
        } else {
            layoutParams.leftMargin = ScreenUtil.dip2px(0);
            layoutParams.rightMargin = ScreenUtil.dip2px(8);
        }
        cardView.setLayoutParams(layoutParams);
    }

    /**
     * Posts a follow from the current broker (AbUserCenter.getBrokerID) to the target id, sent as
     * a JSON string. The subscription is bound to the activity's destroy event. If mContext is not
     * a DialogBaseActivity, nothing is sent and the button keeps the followed look the click gave
     * it.
     */
    private void attention(final ViewRecycleHolder holder, final String id) {

        if (mContext instanceof DialogBaseActivity){
            Map<String, String> param = new HashMap<>();
            param.put("brokerId", AbUserCenter.getBrokerID());
            param.put("targetBrokerId", id);
            DialogBaseActivity activity = (DialogBaseActivity) mContext;
            AbRxJavaUtils.toSubscribe(ClubApi.getInstance().postAttention(AbJsonParseUtils.getJsonString(param))
                    .doOnSubscribe(activity), activity.bindToLifecycleDestroy(), new NetSubscriber<Boolean>(activity.netWorkLoading) {
                @Override
                public void onNext(KKHttpResult<Boolean> stringKKHttpResult) {
                    // Success only locks the button; the text and colours were already changed by
                    // the click.
                    holder.getView(R.id.tv_add).setClickable(false);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.attention_failed));
                    // Records are matched by broker id, not by position, so every card for that
                    // broker goes back to not followed.
                    for (RecommendBrokerVO vo : getDatas()) {
                        if (TextUtils.equals(id, vo.recommendBrokerId)) {
                            vo.isFollow = false;
                        }
                    }
                    ((TextView) holder.getView(R.id.tv_add)).setText(R.string.club_broker_detail_attention_add_txt);
                    ((TextView) holder.getView(R.id.tv_add)).setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.getView(R.id.tv_add).setBackgroundResource(R.drawable.blue_round_solid);
                    holder.getView(R.id.tv_add).setClickable(true);
                    // Base error handling runs after the card has been restored.
                    super.onError(e);
                }
            });
        }
    }
}
