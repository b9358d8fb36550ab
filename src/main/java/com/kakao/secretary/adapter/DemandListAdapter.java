/*
 * Binds each demand row of a RecyclerView list. convert first fills the title and up to three
 * value/unit pairs through setDemand, which picks fields by demand type and formats them with
 * setShowNum, getFormatFloat and setScannedShow. It then either builds a nested broker list from
 * the demand's matched brokers or shows the broker-status placeholder, and styles the dispatch and
 * operation buttons by demand status. Button and title clicks go to the adapter listener with the
 * view id and holder, while long-presses in the nested list go to the click listener. customerId
 * is fixed at construction and handed to every nested adapter.
 */
package com.kakao.secretary.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.model.BrokerInfoBean;
import com.kakao.secretary.model.DemandItemBean;
import com.kakao.secretary.utils.PickerUtils;
import com.kakao.secretary.utils.StringLimit;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DemandListAdapter extends CommonRecyclerviewAdapter<DemandItemBean> {

    /**
     * Customer id given to each nested broker adapter; it stays 0 when the one-argument
     * constructor is used.
     */
    private int customerId;
    public final static int HAS_BROKER = 1;

    public DemandListAdapter(Context mContext) {
        super(mContext, R.layout.item_demand_list);
    }

    public DemandListAdapter(Context mContext, int customerId) {
        super(mContext, R.layout.item_demand_list);
        this.customerId = customerId;
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, final DemandItemBean demandItemBean, int position) {
        setDemand(holder, demandItemBean);

        // A non-empty matched-broker list shows the nested list and hides the status placeholder,
        // and an empty one does the reverse; both branches set both views because rows are
        // recycled.
        if(AbPreconditions.checkNotEmptyList(demandItemBean.getMatchedV3Brokers())){
            holder.setVisible(R.id.recycler, true);
            holder.setVisible(R.id.rl_broker_status, false);
            RecyclerView recycler = (RecyclerView) holder.getView(R.id.recycler);
            // A fresh nested adapter is built on every bind. It receives the pref id, customer id
            // and demand id before it is bound, and its data is replaced only at the end of this
            // branch.
            DemandBrokerListAdapter demandBrokerListAdapter = new DemandBrokerListAdapter(mContext);
            demandBrokerListAdapter.setPrefId(demandItemBean.getPrefId());
            demandBrokerListAdapter.setCustomerId(customerId);
            // The demand id arrives as a string and is converted through AbStringUtils.toInt with
            // 0 passed as the fallback argument.
            demandBrokerListAdapter.setDemandId(AbStringUtils.toInt(demandItemBean.getNewDemandId(), 0));
            new RecyclerBuild(recycler)
                    .setLinearLayouNoScroll()
                    .setItemSpaceWithMargin(AbScreenUtil.dip2px(15f))
                    .bindAdapter(demandBrokerListAdapter, true)
                    .setOnItemLongClickLis(new RecyclerAdapterWithHF.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder viewHolder, int position) {
                            if(getOnRecycleAdapterClickListener()!=null){
                                // Only nested items with status 2 are forwarded. Each one is first
                                // stamped with the parent demand's pref id and new demand id, so
                                // the receiver gets them together with the broker item under the
                                // recycler's view id.
                                if(demandBrokerListAdapter.getItem(position).getStatus()==2){
                                    demandBrokerListAdapter.getItem(position).setPrefId(demandItemBean.getPrefId());
                                    demandBrokerListAdapter.getItem(position).setNewDemandId(demandItemBean.getNewDemandId());
                                    getOnRecycleAdapterClickListener().onclick(R.id.recycler, viewHolder, demandBrokerListAdapter.getItem(position));
                                }
                            }
                        }
                    });
            demandBrokerListAdapter.replaceAll(demandItemBean.getMatchedV3Brokers());

        }else{
            holder.setVisible(R.id.recycler, false);
            holder.setVisible(R.id.rl_broker_status, true);
        }

        // Statuses 2, 3 and 4 grey out both buttons and show the status badge. Status 4 gets the
        // ended text and style, while 2 and 3 get the completed ones. Any other status takes the
        // else branch with active buttons.
        if(demandItemBean.getStatus()==2
                || demandItemBean.getStatus()==3
                || demandItemBean.getStatus()==4){
            holder.setTextColor(R.id.btn_dispatch, mContext.getResources().getColor(R.color.c_999999));
            holder.setBackgroundRes(R.id.btn_dispatch, R.drawable.bg_operation_dark);
            holder.setTextColor(R.id.btn_operation, mContext.getResources().getColor(R.color.c_999999));
            holder.setBackgroundRes(R.id.btn_operation, R.drawable.bg_operation_dark);
            // Null is passed for both buttons here, where the else branch passes listeners that
            // forward clicks.
            AbViewUtil.setOnclickLis(holder.getView(R.id.btn_dispatch), null);
            AbViewUtil.setOnclickLis(holder.getView(R.id.btn_operation), null);

            if(demandItemBean.getStatus()==4){
                holder.setVisible(R.id.tvStatus, true);
                holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.c_666666));
                holder.setBackgroundRes(R.id.tvStatus, R.drawable.demand_status_over);
                holder.setText(R.id.tvStatus, "需求结束");
            }else{

                holder.setVisible(R.id.tvStatus, true);
                holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.c_ca9c61));
                holder.setBackgroundRes(R.id.tvStatus, R.drawable.demand_status_complete);
                holder.setText(R.id.tvStatus, "需求完成");
            }

        }else{

            holder.setTextColor(R.id.btn_dispatch, mContext.getResources().getColor(R.color.c_5391de));
            holder.setBackgroundRes(R.id.btn_dispatch, R.drawable.bg_dispatch_light);
            holder.setTextColor(R.id.btn_operation, mContext.getResources().getColor(R.color.c_666666));
            holder.setBackgroundRes(R.id.btn_operation, R.drawable.bg_operation_light);
            // The badge is hidden for active demands. Because rows are recycled, this reset keeps
            // a badge from an earlier finished demand from staying on the row.
            holder.setVisible(R.id.tvStatus, false);

            AbViewUtil.setOnclickLis(holder.getView(R.id.btn_dispatch), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The holder rather than the bean is passed, so the listener tells the two
                    // buttons apart only by the view id.
                    if(getAdapterListener() != null) {
                        getAdapterListener().onclick(R.id.btn_dispatch, holder);
                    }
                }
            });
            AbViewUtil.setOnclickLis(holder.getView(R.id.btn_operation), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(getAdapterListener() != null) {
                        getAdapterListener().onclick(R.id.btn_operation, holder);
                    }
                }
            });

        }

        // These steps run for every status. The divider and dispatch button are always made
        // visible, and title clicks are always forwarded, even when the buttons are greyed out.
        holder.setVisible(R.id.line, true);
        holder.setVisible(R.id.btn_dispatch, true);
        AbViewUtil.setOnclickLis(holder.getView(R.id.rl_title), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(getAdapterListener() != null) {
                    getAdapterListener().onclick(R.id.rl_title, holder);
                }
            }
        });

    }

    /**
     * 设置需求展示
     */
    private void setDemand(ViewRecycleHolder holder, DemandItemBean bean) {
        // Chooses fields by demand type. Types 1, 7 and 4 show village, area and price; types 2
        // and 3 show budget range, area range and room; type 8 shows first destination, budget
        // range and room; type 6 shows only loan name and amount. Every value passes through
        // setScannedShow. Unlisted types write nothing, so the row keeps whatever its recycled
        // views last showed.
        switch (bean.getType()) {
            case 1:  //出售
                holder.setText(R.id.tv_title, mContext.getString(R.string.title_sell_demand));
                holder.setVisible(R.id.rl_demand3, true);
                holder.setText(R.id.tv_demand1, setScannedShow(bean.isScanned(), AbStringUtils.nullOrString(bean.getVillageName())));
                holder.setText(R.id.tv_unit1, mContext.getString(R.string.label_village));
                holder.setText(R.id.tv_demand2, setScannedShow(bean.isScanned(), getFormatFloat(bean.getArea())));
                holder.setText(R.id.tv_unit2, mContext.getString(R.string.label_area2));
                holder.setText(R.id.tv_demand3, setScannedShow(bean.isScanned(), getFormatFloat(bean.getPrice())));
                holder.setText(R.id.tv_unit3, mContext.getString(R.string.label_sell_amount));
                break;
            case 3: //承租
                holder.setText(R.id.tv_title, mContext.getString(R.string.title_rent_in_demand));
                holder.setVisible(R.id.rl_demand3, true);
                holder.setText(R.id.tv_demand1, setScannedShow(bean.isScanned(), setShowNum(bean.getBudgetBottom(), bean.getBudgetTop())));
                holder.setText(R.id.tv_unit1, mContext.getString(R.string.label_total_rent_price));
                holder.setText(R.id.tv_demand2, setScannedShow(bean.isScanned(), setShowNum(bean.getAreaBottom(), bean.getAreaTop())));
                holder.setText(R.id.tv_unit2, mContext.getString(R.string.label_area2));
                holder.setText(R.id.tv_demand3, setScannedShow(bean.isScanned(), PickerUtils.getRoomMap().get(bean.getRoom())));
                holder.setText(R.id.tv_unit3, mContext.getString(R.string.label_room));
                break;
            case 2:   //购买
                holder.setText(R.id.tv_title, mContext.getString(R.string.title_buy_demand));
                holder.setVisible(R.id.rl_demand3, true);
                holder.setText(R.id.tv_demand1, setScannedShow(bean.isScanned(), setShowNum(bean.getBudgetBottom(), bean.getBudgetTop())));
                holder.setText(R.id.tv_unit1, mContext.getString(R.string.label_total_price));
                holder.setText(R.id.tv_demand2, setScannedShow(bean.isScanned(), setShowNum(bean.getAreaBottom(), bean.getAreaTop())));
                holder.setText(R.id.tv_unit2, mContext.getString(R.string.label_area2));
                holder.setText(R.id.tv_demand3, setScannedShow(bean.isScanned(), PickerUtils.getRoomMap().get(bean.getRoom())));
                holder.setText(R.id.tv_unit3, mContext.getString(R.string.label_room));
                break;
            case 7: //出租
                holder.setText(R.id.tv_title, mContext.getString(R.string.title_rent_out_demand));
                holder.setVisible(R.id.rl_demand3, true);
                holder.setText(R.id.tv_demand1, setScannedShow(bean.isScanned(), AbStringUtils.nullOrString(bean.getVillageName())));
                holder.setText(R.id.tv_unit1, mContext.getString(R.string.label_village));
                holder.setText(R.id.tv_demand2, setScannedShow(bean.isScanned(), getFormatFloat(bean.getArea())));
                holder.setText(R.id.tv_unit2, mContext.getString(R.string.label_area2));
                holder.setText(R.id.tv_demand3, setScannedShow(bean.isScanned(), getFormatFloat(bean.getPrice())));
                holder.setText(R.id.tv_unit3, mContext.getString(R.string.label_total_rent_price));
                break;
            case 6:  //贷款
                holder.setText(R.id.tv_title, mContext.getString(R.string.title_loan_demand));
                // Type 6 hides the third pair and leaves tv_demand3 and tv_unit3 unwritten.
                holder.setVisible(R.id.rl_demand3, false);
                holder.setText(R.id.tv_demand1, setScannedShow(bean.isScanned(), bean.getLoanName()));
                holder.setText(R.id.tv_unit1, mContext.getString(R.string.label_loan_type));
                holder.setText(R.id.tv_demand2, setScannedShow(bean.isScanned(), getFormatFloat(bean.getLoanAmount())));
                // The second label is built from the loan-amount label followed by the price unit
                // in parentheses.
                holder.setText(R.id.tv_unit2, mContext.getString(R.string.label_loan_amount) + "(" + mContext.getString(R.string.unit_price) + ")");
                break;
            case 8:  //旅居
                holder.setText(R.id.tv_title, mContext.getString(R.string.title_tourist_demand));
                holder.setVisible(R.id.rl_demand3, true);
                // Only the first destination is shown. get(0) runs even when the value will be
                // masked, so this type needs a non-empty destination list.
                holder.setText(R.id.tv_demand1, setScannedShow(bean.isScanned(), AbStringUtils.nullOrString(bean.getSojournDestinationList().get(0).destinationName)));
                holder.setText(R.id.tv_unit1, mContext.getString(R.string.label_city));
                holder.setText(R.id.tv_demand2, setScannedShow(bean.isScanned(), setShowNum(bean.getBudgetBottom(), bean.getBudgetTop())));
                holder.setText(R.id.tv_unit2, mContext.getString(R.string.label_total_price));
                holder.setText(R.id.tv_demand3, setScannedShow(bean.isScanned(), PickerUtils.getRoomMap().get(bean.getRoom())));
                holder.setText(R.id.tv_unit3, mContext.getString(R.string.label_room));
                break;
            case 4:  //地产
                holder.setText(R.id.tv_title, mContext.getString(R.string.title_estate_demand));
                holder.setVisible(R.id.rl_demand3, true);
                holder.setText(R.id.tv_demand1, setScannedShow(bean.isScanned(), AbStringUtils.nullOrString(bean.getVillageName())));
                holder.setText(R.id.tv_unit1, mContext.getString(R.string.label_village));
                holder.setText(R.id.tv_demand2, setScannedShow(bean.isScanned(), getFormatFloat(bean.getArea())));
                holder.setText(R.id.tv_unit2, mContext.getString(R.string.label_area2));
                holder.setText(R.id.tv_demand3, setScannedShow(bean.isScanned(), getFormatFloat(bean.getPrice())));
                // Type 4 uses the total-rent-price label for its third value, the same as type 7.
                holder.setText(R.id.tv_unit3, mContext.getString(R.string.label_total_rent_price));

                break;
            default:
                break;
        }
    }

    /**
     * Turns a bottom/top range into text, treating a negative top as open-ended. The checks run in
     * order: 0/-1 gives "不限" and 50/-1 gives "50以上". Equal bounds then print once, so 80/80 gives
     * "80" and 0/0 gives "0". After that, 50/100 gives "50~100" and 0/100 gives "100以下". Anything
     * left, such as a negative bottom like -5/10, returns "数据异常".
     */
    private String setShowNum(int bottom, int top) {

        if (bottom == 0 && top < 0) {
            return "不限";
        }
        if (bottom > 0 && top < 0) {
            return bottom + "以上";
        }
        // Equality is tested before the range cases, so equal bounds never print as "80~80".
        if (bottom == top) {
            return "" + bottom;
        }
        if (bottom > 0 && top > 0) {
            return bottom + "~" + top;
        }
        if (bottom == 0 && top > 0) {
            return top + "以下";
        }

        return "数据异常";
    }

    /**
     * 格式化浮点数 保留2位小数, 去掉末尾多余的0
     */
    private String getFormatFloat(double old) {

        // Rounds to two decimals half-up, so 3.456 becomes "3.46" and 5 becomes "5.00" before the
        // string is handed to StringLimit.subZeroAndDot. A new formatter is created on every call.
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        String formatStr = format.format(old);
        return StringLimit.subZeroAndDot(formatStr);
    }

    /**
     * When the flag is true, the placeholder "未知" replaces the value whatever it is. The caller
     * still computes the value string beforehand.
     */
    private String setScannedShow(boolean isShow, String str) {
        return isShow ? "未知": str;
    }

}
