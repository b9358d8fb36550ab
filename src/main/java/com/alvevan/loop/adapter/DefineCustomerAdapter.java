/*
 * Shows recommended customers with title, broker, phone, stage and last process time, and opens a
 * recommendation detail screen when a row is tapped. Stage text and colour both come from
 * DefineCustomerType lookups on the stage value. A single shared click listener serves all rows:
 * each bind stores the row's DefineCustomer as the content view's tag, and the listener reads it
 * back to find the kid to launch.
 */
package com.alvevan.loop.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.activity.ActivityRecommendDetail;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.DefineCustomer;
import com.alvevan.loop.bean.DefineCustomerType;

public class DefineCustomerAdapter extends CommonRecyclerviewAdapter<DefineCustomer> {

    public DefineCustomerAdapter(Context context) {
        super(context, R.layout.item_home_define_customer);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, DefineCustomer data, int position) {
        holder.setText(R.id.tv_name, data.getF_Title());
        holder.setText(R.id.tv_broker_name, "[经纪人 " + data.getWeiXinBrokerName() + " ]");
        holder.setText(R.id.tv_phone, data.getF_Phone());
        holder.setText(R.id.tv_state, DefineCustomerType.getTypeWithValue(data.getStage()));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and a
        // null string also fails. The catch logs the stage and its colour string, and the text
        // keeps whatever colour it had before.
        try {
            holder.setTextColor(R.id.tv_state, Color.parseColor(DefineCustomerType.getColorWithValue(data.getStage())));
        } catch (Exception e) {
            Log.d("color", "" + data.getStage());
            Log.d("color", DefineCustomerType.getColorWithValue(data.getStage()));
            Log.d("color", e.getMessage());
            e.printStackTrace();
        }
        holder.setText(R.id.tv_date, data.getF_LastProcessTime());

        View ll = holder.getView(R.id.ll_content);
        // The tag is what lets the shared listener know which customer was tapped.
        ll.setTag(data);
        ll.setOnClickListener(onClickListener);
    }

    /**
     * Created once with the adapter, rather than once per bind.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Ignores taps on views whose tag was not set by convert.
            if (v.getTag()==null||!(v.getTag() instanceof DefineCustomer)) {
                return;
            }
            // Launching needs an Activity, so a non-Activity context makes the tap a no-op.
            if (!(mContext instanceof Activity)){
                return;
            }
            DefineCustomer customer = (DefineCustomer) v.getTag();
            ActivityRecommendDetail.launch((Activity) mContext, customer.getKid());
        }
    };
}
