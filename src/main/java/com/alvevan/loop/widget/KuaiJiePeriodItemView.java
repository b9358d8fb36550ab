/*
 * Displays one PaymentCycle by inflating a layout into itself and setting its cycle and rate once,
 * in the constructor.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvevan.loop.R;
import com.alvevan.loop.bean.post.PaymentCycle;

public class KuaiJiePeriodItemView extends LinearLayout {


    private TextView tvPercent;
    private TextView tvMonth;
    private PaymentCycle paymentCycle;

    public KuaiJiePeriodItemView(Context context, PaymentCycle paymentCycle) {
        super(context);
        this.paymentCycle = paymentCycle;
        this.init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.kuaijie_period_item_layout, this);
        tvPercent = findViewById(R.id.tvPercent);
        tvMonth = findViewById(R.id.tvMonth);
        tvMonth.setText(paymentCycle.cycle);
        // The rate is concatenated with a percent sign, so a rate of 5 shows as "5%".
        tvPercent.setText(paymentCycle.rate + "%");
    }
}
