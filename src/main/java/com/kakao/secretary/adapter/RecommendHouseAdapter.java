/*
 * Binds recommended-house items into recycler rows, using a row layout chosen by the caller.
 * convert first rebuilds the match-tag strip for every item, then branches on the item's runtime
 * subtype. Sojourn items hide the broker, time and source-tag views and show only an average
 * price. Other items rebuild the subway and source tags and fill the broker and time views, plus
 * the distance view for rent items. Each bind also re-attaches two click listeners that pass the
 * bound item to the CallBack set through setCallBack, and with no callback set, clicks do nothing.
 */
package com.kakao.secretary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.model.BaseRecommendHouseItem;
import com.kakao.secretary.model.RecomHouseTagVo;
import com.kakao.secretary.model.RecommendBuyHouseItem;
import com.kakao.secretary.model.RecommendRentHouseItem;
import com.kakao.secretary.model.RecommendSojourHouseItem;
import com.kakao.secretary.view.TagTextView;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.obratro.uikit.common.util.sys.ScreenUtil;

import java.text.NumberFormat;

/**
 * The type argument only constrains the item type, so one adapter can hold buy, rent or sojourn
 * lists; per-row behavior is picked with instanceof.
 */
public class RecommendHouseAdapter<T extends BaseRecommendHouseItem> extends CommonRecyclerviewAdapter<T> {

    /**
     * Read when a click happens rather than when a row binds, so setting it after rows are shown
     * still takes effect.
     */
    private CallBack callBack;

    public RecommendHouseAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, final T item, int position) {
        holder.setText(R.id.tvTitle, item.houseName);
        LinearLayout llTags = holder.getView(R.id.llTags);
        // Holders are recycled, so tags from the previously bound item must be cleared first;
        // without this each rebind would append another copy of the tags.
        llTags.removeAllViews();
        for (RecomHouseTagVo recomHouseTagVo : item.recomHouseMatchTags) {

            TagTextView textView = new TagTextView(mContext);
            textView.setPadding(ScreenUtil.dip2px(5), 4, ScreenUtil.dip2px(5), 4);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llParams.setMargins(0, 0, ScreenUtil.dip2px(8), 10);
            textView.setLayoutParams(llParams);

            textView.setText(recomHouseTagVo.tagName);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // Highlighted tags use the c_5391de color for stroke and text plus a solid fill; other
            // tags set only a grey stroke and darker text, with no solidColor call.
            if (recomHouseTagVo.tagNameHL) {
                textView.strokeWidth(ScreenUtil.sp2px(0.5f)).strokeColor(mContext.getResources().getColor(R.color.c_5391de))
                        .textColor(mContext.getResources().getColor(R.color.c_5391de))
                        .solidColor(Color.parseColor("#0F5391DE")).radius(5).update();
            } else {
                textView.strokeWidth(ScreenUtil.sp2px(0.5f)).strokeColor(mContext.getResources().getColor(R.color.cl_DDDDDD))
                        .textColor(mContext.getResources().getColor(R.color.c_666666))
                        .radius(5).update();
            }
            llTags.addView(textView);
        }
        // Visibility is set explicitly in both branches because a recycled holder may last have
        // shown the other kind of item.
        if (item instanceof RecommendSojourHouseItem) {

            holder.setVisible(R.id.flexboxSourceTag, false);
            holder.setVisible(R.id.tvName, false);
            holder.setVisible(R.id.tvBrokerTag, false);
            holder.setVisible(R.id.tvTime, false);
            holder.setVisible(R.id.tvDistance, false);
            // A zero average price hides the view. Otherwise the price is formatted with the
            // default locale's NumberFormat plus a per-square-metre unit, so 12500 becomes
            // "12,500元/㎡" under a comma-grouping locale.
            if (((RecommendSojourHouseItem) item).avgPrice != 0) {
                holder.setVisible(R.id.tvBrokerCompany, true);
                holder.setText(R.id.tvBrokerCompany, NumberFormat.getInstance().format(((RecommendSojourHouseItem) item).avgPrice) + "元/㎡");
            } else {
                holder.setVisible(R.id.tvBrokerCompany, false);
            }
        } else {
            holder.setVisible(R.id.flexboxSourceTag, true);
            holder.setVisible(R.id.tvName, true);
            holder.setVisible(R.id.tvBrokerTag, true);
            holder.setVisible(R.id.tvBrokerCompany, true);
            holder.setVisible(R.id.tvTime, true);
            FlexboxLayout flexSourceTags = holder.getView(R.id.flexboxSourceTag);
            // Source tags start cleared and hidden; the container turns visible only if the subway
            // tag or at least one source tag is added below.
            flexSourceTags.removeAllViews();
            flexSourceTags.setVisibility(View.GONE);
            //标签信息
            //地铁房优先显示
            if (item.closeSubway) {
                flexSourceTags.setVisibility(View.VISIBLE);
                TagTextView textView = new TagTextView(mContext);
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llParams.setMargins(0, 0, ScreenUtil.dip2px(9), 0);
                textView
                        .strokeColor(Color.parseColor("#33FF801A"))
                        .solidColor(Color.parseColor("#1AFF801A"))
                        .strokeWidth(1)
                        .radius(ScreenUtil.dip2px(1))
                        .textColor(Color.parseColor("#FF801A"))
                        .update();

                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                textView.setPadding(ScreenUtil.dip2px(2), 0, ScreenUtil.dip2px(2), 0);
                textView.setText("地铁");
                textView.setLayoutParams(llParams);
                flexSourceTags.addView(textView);
            }
            // A null or empty source list leaves the container as it was. Source tags are plain
            // TextViews whose color depends on tagNameHL.
            if (item.netHouseSourceList != null && item.netHouseSourceList.size() != 0) {
                flexSourceTags.setVisibility(View.VISIBLE);
                for (RecomHouseTagVo recomHouseTagVo : item.netHouseSourceList) {
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llParams.setMargins(0, 0, ScreenUtil.dip2px(9), 0);
                    textView.setLayoutParams(llParams);
                    textView.setText(recomHouseTagVo.tagName);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    if (recomHouseTagVo.tagNameHL) {
                        textView.setTextColor(Color.parseColor("#FF801A"));
                    } else {
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_999));
                    }
                    flexSourceTags.addView(textView);
                }
            }
            // A null or empty broker name or company falls back to fixed placeholder text instead
            // of leaving the view blank.
            holder.setText(R.id.tvName, TextUtils.isEmpty(item.brokerName) ? "暂无经纪人" : item.brokerName);
            // tvBrokerTag is set again here to follow hasKber, overriding the unconditional show
            // above.
            holder.setVisible(R.id.tvBrokerTag, item.hasKber);
            holder.setText(R.id.tvBrokerCompany, TextUtils.isEmpty(item.brokerCompany) ? "暂无经纪门店" : item.brokerCompany);
            // updateTime is concatenated as is, without formatting, before the fixed suffix.
            holder.setText(R.id.tvTime, item.updateTime + "更新");
            if (item instanceof RecommendRentHouseItem) {
                holder.setVisible(R.id.tvDistance, true);
                holder.setText(R.id.tvDistance, ((RecommendRentHouseItem) item).distanceAndUnit);
                // Rent items whose houseType is 4 hide the broker name and company. Any other
                // houseType shows them again, which a recycled row needs.
                if (((RecommendRentHouseItem) item).houseType == 4) {
                    holder.setVisible(R.id.tvName, false);
                    holder.setVisible(R.id.tvBrokerCompany, false);
                } else {
                    holder.setVisible(R.id.tvName, true);
                    holder.setVisible(R.id.tvBrokerCompany, true);
                }
            } else if (item instanceof RecommendBuyHouseItem) {
                // Buy items show no distance text.
                holder.setVisible(R.id.tvDistance, false);
            }
        }
        // The send button reports only the house id and houseType, while a tap anywhere on the row
        // hands over the whole item. Both listeners are replaced on each bind, so they always
        // refer to the currently bound item.
        holder.setOnClickListener(R.id.tvSend, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is passed to the GrowingIO SDK before the app callback runs.
                VdsAgent.onClick(this, v);
                if (callBack != null) {
                    callBack.sendHouse(item.houseId, item.houseType);
                }
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callBack != null) {
                    callBack.onItemClickListener(item);
                }

            }
        });

    }

    /**
     * Contract for receiving the adapter's two kinds of click events.
     */
    public interface CallBack {
        void sendHouse(int id, int houseType);
        void onItemClickListener(BaseRecommendHouseItem item);
    }
}
