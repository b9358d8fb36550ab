/*
 * Binds one recommended house per list row: title, logo, intention tag, area, and a house-type
 * badge whose text, colour and detail fields depend on item.houseType. For houseType values other
 * than 3 and 4 it also fills a broker block. That block's button either dispatches an order to the
 * broker or sends the broker an SMS invitation through SecretaryDataSource. The two ids given to
 * the constructor are kept for those button calls. Rows are recycled, so each bind sets the shown
 * views again.
 */
package com.kakao.secretary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.ViewHolder;
import com.kakao.secretary.R;
import com.kakao.secretary.model.HasRecommendHouseItem;
import com.kakao.secretary.model.RecomHouseTagVo;
import com.kakao.secretary.model.SendOrderParam;
import com.kakao.secretary.repository.SecretaryDataSource;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.utils.ImagesUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.obratro.uikit.common.util.sys.ScreenUtil;

import java.util.List;

public class HasRecommendHouseAdapter extends CommonAdapter<HasRecommendHouseItem> {


    /**
     * Used only by the SMS invitation branch of the button click.
     */
    private long customerUserId;
    /**
     * Copied into the SendOrderParam when an order is dispatched to a broker.
     */
    private long prefId;

    public HasRecommendHouseAdapter(Context context, int layoutId,
                                    long customerUserId, long prefId) {
        super(context, layoutId);

        this.customerUserId = customerUserId;
        this.prefId = prefId;
    }

    public HasRecommendHouseAdapter(Context context, int layoutId, List<HasRecommendHouseItem> datas,
                                    long customerUserId, long prefId) {
        super(context, layoutId, datas);

        this.customerUserId = customerUserId;
        this.prefId = prefId;
    }

    @Override
    public void convert(ViewHolder holder, final HasRecommendHouseItem item) {
        holder.setText(R.id.tvTitle, item.projectName);
        ImagesUtil.loadRoundImage(item.logoPicUrl, (ImageView) holder.getView(R.id.ivImg), 2);
        holder.setVisible(R.id.tvInterestedTag, item.hasIntention);

        // Joins district and block with a dash only when both exist: district A and block B give
        // A-B, only B gives B, and neither gives an empty string, which hides the view.
        String area = "";
        if (!TextUtils.isEmpty(item.districtName)) {
            area = item.districtName;
        }
        if (!TextUtils.isEmpty(item.blockName)) {
            if (!TextUtils.isEmpty(area)) {
                area += "-";
            }
            area += item.blockName;
        }
        if (TextUtils.isEmpty(area)) {
            holder.setVisible(R.id.tvArea, false);
        } else {
            holder.setVisible(R.id.tvArea, true);
        }
        holder.setText(R.id.tvArea, area);

        // houseType: 0 new, 1 second-hand, 2/4 rent, 3 travel
        TextView tvHouseType = (TextView) holder.getView(R.id.tvHouseType);
        // Types 0 and 3 share one badge colour and show property info with the average price. A
        // houseType outside 0 to 4 matches no branch, so the badge, info and price views keep what
        // the recycled row last showed.
        if (item.houseType == 0
                || item.houseType == 3) {

            tvHouseType.setText(item.houseType == 0 ? "新房" : "旅居");
            tvHouseType.setBackgroundColor(Color.parseColor("#5290FF"));

            holder.setVisible(R.id.tvDistance, false);

            holder.setText(R.id.tvHouseInfo, item.property);

            // For type 3 the city replaces the district-block text built above, and the view is
            // shown even if that text was empty.
            if (item.houseType == 3) {
                holder.setVisible(R.id.tvArea, true);
                holder.setText(R.id.tvArea, item.city);
            }

            holder.setText(R.id.tvPrice, item.avgPriceLabel);
        } else if (item.houseType == 1) {
            tvHouseType.setText("二手房");
            tvHouseType.setBackgroundColor(Color.parseColor("#74C348"));

            holder.setVisible(R.id.tvDistance, false);
            holder.setText(R.id.tvHouseInfo, item.room + "室" + item.hall + "厅" + "  "
                    + item.buildAreaLabel + " " + item.priceLabel);

            holder.setText(R.id.tvPrice, item.avgPriceLabel);
        } else if (item.houseType == 2
                || item.houseType == 4) {
            tvHouseType.setText("租房");
            tvHouseType.setBackgroundColor(Color.parseColor("#F5A623"));

            // Only rent types show a distance; every other branch hides it, so a recycled row does
            // not keep a stale distance.
            holder.setVisible(R.id.tvDistance, true);
            holder.setText(R.id.tvDistance, item.distanceAndUnit);

            holder.setText(R.id.tvHouseInfo, item.room + "室" + item.hall + "厅" + "  "
                    + item.buildAreaLabel);

            // Rent rows put priceLabel in the price slot, while the other types put avgPriceLabel
            // there.
            holder.setText(R.id.tvPrice, item.priceLabel);
        }

        // Type 3 hides both the broker block and the update time, type 4 keeps only the time, and
        // any other type shows both.
        if (item.houseType == 3) {
            holder.setVisible(R.id.rlCompanyInfoLayout, false);
            holder.setVisible(R.id.tvTime, false);
        } else if (item.houseType == 4) {
            holder.setVisible(R.id.rlCompanyInfoLayout, false);
            holder.setVisible(R.id.tvTime, true);
            holder.setText(R.id.tvTime, item.updateTime + "更新");
        } else {
            holder.setVisible(R.id.rlCompanyInfoLayout, true);
            holder.setVisible(R.id.tvTime, true);

            holder.setVisible(R.id.tvBrokerTag, item.kberStatus == 1);

            // Fallback texts are shown when the broker name or the outlet name is empty.
            holder.setText(R.id.tvUserName, TextUtils.isEmpty(item.brokerName)
                    ? "暂无经纪人" : item.brokerName);
            holder.setText(R.id.tvBrokerCompany, TextUtils.isEmpty(item.outletName)
                    ? "暂无经纪门店" : item.outletName);
            holder.setText(R.id.tvTime, item.updateTime + "更新");

            // kberStatus 1 makes the button an always-visible order dispatch. Otherwise it becomes
            // an SMS invitation, shown only when canSendSms is true. The click handler tests the
            // same kberStatus, so the label and the action stay matched.
            if (item.kberStatus == 1) {
                holder.setVisible(R.id.tvSendOrder, true);
                holder.setText(R.id.tvSendOrder, "给TA派单");
            } else {
                holder.setVisible(R.id.tvSendOrder, item.canSendSms);
                holder.setText(R.id.tvSendOrder, "短信邀请");
            }
        }

        FlexboxLayout flexboxLayout = (FlexboxLayout) holder.getView(R.id.flexboxSourceTag);
        // Tags are created on every bind, so the tags of a recycled row must be removed first or
        // they would pile up.
        flexboxLayout.removeAllViews();

        // A null or empty tag list hides the whole tag area.
        if (item.netHouseSourceList == null || item.netHouseSourceList.size() == 0) {
            flexboxLayout.setVisibility(View.GONE);
        } else {
            flexboxLayout.setVisibility(View.VISIBLE);

            for (RecomHouseTagVo sourceTag : item.netHouseSourceList) {
                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 9dp right margin spaces the tags apart.
                params.setMargins(0, 0, ScreenUtil.dip2px(9f), 0);
                textView.setLayoutParams(params);

                textView.setText(sourceTag.tagName);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the tag text is 12dp.
                textView.setTextSize(1, 12);

                // Tags flagged tagNameHL get the highlight colour, the rest the grey resource
                // colour.
                if (sourceTag.tagNameHL) {
                    textView.setTextColor(Color.parseColor("#FF801A"));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_999));
                }

                flexboxLayout.addView(textView);
            }
        }


        // The listener is replaced on every bind and captures this row's item, so a recycled view
        // acts on the item it now shows.
        holder.setOnClickListener(R.id.tvSendOrder, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the app's own handling.
                VdsAgent.onClick(this, v);
                if (item.kberStatus == 1) {
                    SendOrderParam param = new SendOrderParam();
                    param.brokerId = item.brokerId;
                    param.prefId = prefId;

                    SecretaryDataSource.getInstance().sendOrder(param)
                            .subscribe(new ResponseSubscriber<Integer>(mContext) {
                                @Override
                                public void onNext(Integer integer) {
                                    // A positive result shows the success toast; zero or less
                                    // shows nothing here.
                                    if (integer > 0) {
                                        ToastUtils.showMessage(mContext, "派单成功");
                                    }
                                }
                            });
                } else {
                    SecretaryDataSource.getInstance().sendInviteMsgToBroker(customerUserId, item.projectName)
                            .subscribe(new ResponseSubscriber<Boolean>(mContext) {
                                @Override
                                public void onNext(Boolean aBoolean) {
                                    // Only a true result shows the toast; false stays silent.
                                    if (aBoolean) {
                                        ToastUtils.showMessage(mContext, "已发送短信");
                                    }
                                }
                            });
                }
            }
        });
    }
}
