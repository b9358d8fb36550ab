/*
 * Binds editable phone-number rows for a report request list and keeps each row's text in its
 * AddCustomerBean as the user types. Each bind tags the EditText with its data index, swaps out
 * the previous TextWatcher stored under a second tag key, and only then sets the text, so a
 * recycled view writes edits back to the row it now shows. A delete icon removes that row from the
 * adapter.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.appbean.AddCustomerBean;

/**
 * 申请报备列表
 */

public class AddCustomerAdapter extends CommonRecyclerviewAdapter<AddCustomerBean> {

    /**
     * Shared by every row; caps input at 15 characters.
     */
    InputFilter[] mInputFilter = {new InputFilter.LengthFilter(15)};

    public AddCustomerAdapter(Context context) {
        super(context, R.layout.item_addcustomer_phone);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, AddCustomerBean bean, int position) {
        final EditText et_input_phone = holder.getView(R.id.et_input_phone);

        // Adapter positions count header rows, so headCount is subtracted to get the data index;
        // with one header, position 3 maps to item 2.
        final int realPostion = position - headCount;
        // the tag marks which data row this recycled input currently belongs to
        et_input_phone.setTag(realPostion);
        et_input_phone.setFilters(mInputFilter);

        Object oldWatcher = et_input_phone.getTag(R.id.et_input_phone);
        if (oldWatcher instanceof TextWatcher) {
            et_input_phone.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher from the previous bind is removed, and this one only writes back
                // while its row matches the current tag.
                if (realPostion == (int) et_input_phone.getTag()) {
                    getDatas().get( (int) et_input_phone.getTag()).setItemValue(s.toString());
                }
            }
        };
        et_input_phone.addTextChangedListener(watcher);
        // Storing the watcher under the view id as tag key lets the next bind of this recycled
        // view find and remove it.
        et_input_phone.setTag(R.id.et_input_phone, watcher);

        AbViewUtil.setOnclickLis(holder.getView(R.id.iv_project_del), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                remove(realPostion);
            }
        });

        // Set after the new watcher is attached, so this setText also fires afterTextChanged and
        // writes the same value back to the bean.
        et_input_phone.setText(getDatas().get((int) et_input_phone.getTag()).getItemValue());
    }
}
