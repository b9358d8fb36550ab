/*
 * Fills each row of a recycler list with one phone number string, shown in the row's
 * et_input_phone text view.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;

public class CustomerPhoneDetailAdapter extends CommonRecyclerviewAdapter<String> {
    public CustomerPhoneDetailAdapter(Context context) {
        super(context, R.layout.item_customer_adapter);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, String phone, int position) {
        TextView et_input_phone = (TextView) holder.getView(R.id.et_input_phone);
        et_input_phone.setText(phone);
    }
}
