/*
 * Binds each BrokerInfoBean to one row of a RecyclerView list and picks the row's visible views,
 * text colours, tag and click handlers from the broker's status code. The base adapter calls
 * convert once per row it binds. Statuses fall into two groups: HIRED and DEAL give an active row
 * with call and message actions, while DISPATCHING, FIRED and FIRED_PASSIVE give a greyed row with
 * an operate label. The message handlers read customerId only when tapped, so setCustomerId must
 * be called before the user taps a row. prefId and demandId are only stored and returned.
 */
package com.kakao.secretary.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.activity.ShowMessageActivity;
import com.kakao.secretary.model.BrokerInfoBean;
import com.kakao.secretary.utils.ContactCustomerUtil;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class DemandBrokerListAdapter extends CommonRecyclerviewAdapter<BrokerInfoBean> {

    /**
     * Status codes matched against getStatus(); any other value matches no case, so convert sets
     * only the company name for that row.
     */
    public final static int DISPATCHING = -1;
    public final static int FIRED = 3;//被开除
    public final static int DEAL = 5;//交易完成
    public final static int HIRED = 2;//开始交流
    public final static int FIRED_PASSIVE = 6;//买方管家主动放弃

    private GradientDrawable drawable = new AbDrawableUtil()
            .setCornerRadii(3)
            .setStroke(1, R.color.c_5391de).build();

    /**
     * Read through getCustomerId() inside click listeners at tap time, so a later setCustomerId
     * also affects rows that are already bound.
     */
    private long customerId;
    private long prefId;
    private long demandId;

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setPrefId(long prefId) {
        this.prefId = prefId;
    }

    public void setDemandId(long demandId) {
        this.demandId = demandId;
    }

    public long getCustomerId() {
        return customerId;
    }

    public long getPrefId() {
        return prefId;
    }

    public long getDemandId() {
        return demandId;
    }

    public DemandBrokerListAdapter(Context context) {
        super(context, R.layout.item_demand_broker_list);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, final BrokerInfoBean demandItemBean, int i) {
        holder.setText(R.id.tv_company, demandItemBean.getBrokerCompanyName());
        // Each branch sets visibility, colour and listeners for every view it touches, because a
        // recycled row may still carry settings from an item with another status.
        switch (demandItemBean.getStatus()) {
            case HIRED:
            case DEAL:
                holder.setVisible(R.id.rl_message, true);
                holder.setVisible(R.id.tv_operate, false);
                holder.setTextColor(R.id.tv_broker_name, mContext.getResources().getColor(R.color.black80));
                holder.setTextColor(R.id.tv_company, mContext.getResources().getColor(R.color.black80));

                holder.setText(R.id.tv_broker_name, "当前服务管家: " + demandItemBean.getBrokerName());
                // The call action uses the broker id captured from this row's bean, not the
                // position, so it stays tied to the broker shown.
                holder.setOnClickListener(R.id.rl_call, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ContactCustomerUtil.callsBindBroker(mContext, demandItemBean.getBrokerId());
                    }
                });
                // Opens the message screen for the current customer and this row's broker.
                AbViewUtil.setOnclickLis(holder.getView(R.id.rl_message), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ShowMessageActivity.start(mContext, getCustomerId(), demandItemBean.getBrokerId());
                    }
                });

                TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
                // DEAL shows the orange-bordered tag and hides the call button, while HIRED hides
                // the tag and shows the call button again, undoing what a DEAL row left behind.
                if (demandItemBean.getStatus() == DEAL) {
                    tvTag.setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.rl_call, false);
                    tvTag.setBackground(new AbDrawableUtil()
                            .setCornerRadii(2)
                            .setStroke(2, R.color.sys_orange_3)
                            .setBackgroundColor(R.color.sys_orange_4)
                            .build());
                } else {
                    holder.setVisible(R.id.rl_call, true);
                    tvTag.setVisibility(View.GONE);
                }
                break;
            case DISPATCHING:
            case FIRED:
            case FIRED_PASSIVE:
                // Inactive rows hide the call button and tag, show the operate label and dim the
                // name and company text to black20.
                holder.setVisible(R.id.rl_call, false);
                holder.setVisible(R.id.tv_tag, false);
                holder.setVisible(R.id.tv_operate, true);
                holder.setTextColor(R.id.tv_broker_name, mContext.getResources().getColor(R.color.black20));
                holder.setTextColor(R.id.tv_company, mContext.getResources().getColor(R.color.black20));
                // Clears any background left on the operate label by a previous bind.
                holder.getView(R.id.tv_operate).setBackground(null);

                // Unlike active rows, the name is shown without the current-manager prefix.
                holder.setText(R.id.tv_broker_name, demandItemBean.getBrokerName());
                // DISPATCHING shows the wait label and hides the message entry and removes its
                // listener, so an earlier handler from a recycled row cannot fire.
                if (demandItemBean.getStatus() == DISPATCHING) {
                    holder.setVisible(R.id.tv_operate, true);
                    holder.setText(R.id.tv_operate, mContext.getResources().getString(R.string.label_wait));
                    holder.setVisible(R.id.rl_message, false);
                    AbViewUtil.setOnclickLis(holder.getView(R.id.rl_message), null);
                } else if (demandItemBean.getStatus() == FIRED) {
                    holder.setVisible(R.id.tv_operate, true);
                    holder.setText(R.id.tv_operate, mContext.getResources().getString(R.string.label_fired));
                    holder.setVisible(R.id.rl_message, true);
                    AbViewUtil.setOnclickLis(holder.getView(R.id.rl_message), new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            ShowMessageActivity.start(mContext, getCustomerId(), demandItemBean.getBrokerId());
                        }
                    });
                } else {
                    // FIRED_PASSIVE hides the operate label that was made visible above and keeps
                    // messaging enabled.
                    holder.setVisible(R.id.tv_operate, false);
                    holder.setVisible(R.id.rl_message, true);
                    AbViewUtil.setOnclickLis(holder.getView(R.id.rl_message), new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            ShowMessageActivity.start(mContext, getCustomerId(), demandItemBean.getBrokerId());
                        }
                    });
                }
                // Removes the call listener in all three inactive cases, matching the hidden call
                // button.
                AbViewUtil.setOnclickLis(holder.getView(R.id.rl_call), null);
                break;
        }

    }
}
