/*
 * A titled list that grows row by row, each row holding a rate field, a cycle field and a delete
 * icon. editTextList and editTextCycleList hold the rate and cycle fields of each row at the same
 * index: addItemView appends to both, deleting removes from both, and getPaymentCycleList reads
 * them in pairs by index. The add icon appends a row only when the last row has both fields
 * filled. Typing a rate mirrors it with the unit into a label and turns the title back to normal
 * once any complete row exists.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.post.PaymentCycle;
import com.alvevan.loop.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class EditTextListView extends RelativeLayout {

    private ImageView ivAdd;
    private LinearLayout llListContanier;
    /**
     * Appended after the rate in each row's label; when it is empty the label is not updated.
     */
    private String unit = "%";
    private List<EditText> editTextList = new ArrayList<>();
    private List<EditText> editTextCycleList = new ArrayList<>();
    private TextView tvTitle;
    /**
     * Shared by all rows and overwritten by whichever rate field changed last.
     */
    private String temp;
    /**
     * When false, delete clicks are ignored; setCanEdit also toggles the fields and the add icon.
     */
    private boolean canEdit = true;
    private boolean showRed;

    /**
     * Does not call init, so no layout is inflated and the view fields stay null.
     */
    public EditTextListView(Context context) {
        super(context);
    }

    public EditTextListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EditTextListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.edit_text_list_layout, this);
        llListContanier = inflate.findViewById(R.id.llListContanier);
        ivAdd = inflate.findViewById(R.id.ivAdd);
        tvTitle = inflate.findViewById(R.id.tvTitle);
        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Expects at least one row to exist, since it reads index size-1 of both lists;
                // the toast asks the user to complete the payment cycle data.
                if (TextUtils.isEmpty(editTextList.get(editTextList.size() - 1).getText().toString())
                        || TextUtils.isEmpty(editTextCycleList.get(editTextCycleList.size() - 1).getText().toString())) {
                    ToastUtils.showMessage(getContext(), "请补全回款周期数据");
                } else {
                    addItemView(true,null);
                }


            }
        });
    }

    /**
     * Views and both lists are cleared together so the lists stay index-aligned.
     */
    public void removeAllItem(){
        llListContanier.removeAllViews();
        editTextList.clear();
        editTextCycleList.clear();
    }

    public void addItemView(boolean showDelete, PaymentCycle paymentCycle) {
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.edit_text_list_item_layout, null);
        llListContanier.addView(childView);
        EditText etContent = childView.findViewById(R.id.etContent);
        TextView tvContent = childView.findViewById(R.id.tvContent);
        EditText etCycle = childView.findViewById(R.id.etCycle);
        ImageView ivDelete = childView.findViewById(R.id.ivDelete);
        // Both fields are appended at the same index, the pairing getPaymentCycleList relies on.
        editTextList.add(etContent);
        editTextCycleList.add(etCycle);
        if (showDelete){
            ivDelete.setVisibility(VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the row layout the same with or without the icon.
            ivDelete.setVisibility(INVISIBLE);
        }

        // Keys are limited to digits and '.', and setFilters replaces any filters from the layout
        // with the PriceFormatLimitFilter.
        etContent.setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
        etContent.setFilters(new InputFilter[]{new PriceFormatLimitFilter(2, 100f)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "12.5" shows "12.5 %"; clearing the field blanks the label
                // instead of showing " %".
                if (!TextUtils.isEmpty(unit) && etContent != null) {
                    temp = etContent.getText().toString().trim();
                    tvContent.setText(temp + " " + unit);
                    if (temp.length() == 0) {
                        tvContent.setText("");
                    }
                }
                changeTitleColor();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (paymentCycle != null){
            // The cycle is filled before the rate because setting the rate fires the watcher,
            // whose title check then already sees a complete row. Commas are stripped from the
            // formatted rate so Float.valueOf can parse it later.
            etCycle.setText(paymentCycle.cycle);
            etContent.setText(NumberUtils.getStringWithSplitTwoDecimal(paymentCycle.rate).replace(",",""));
        }

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (canEdit) {
                    // Removal is by object, so both lists stay aligned whatever the row's
                    // position.
                    llListContanier.removeView(childView);
                    editTextList.remove(etContent);
                    editTextCycleList.remove(etCycle);
                }

            }
        });
    }


    /**
     * Only ever clears the red state; turning red is left to callers of showRedTitle.
     */
    private void changeTitleColor() {
        if (getPaymentCycleList().size() != 0) {
            showNormalTitle();
        }
    }

    /**
     * Builds a new list on every call, skipping rows with either field empty. Example: rows ("10",
     * "30") and ("", "60") give one PaymentCycle("30", 10.0f). A rate text that is not a valid
     * float, such as ".", makes Float.valueOf throw NumberFormatException.
     */
    public List<PaymentCycle> getPaymentCycleList() {
        List<PaymentCycle> paymentCycles = new ArrayList<>();
        for (int i = 0; i < editTextList.size(); i++) {
            if (!TextUtils.isEmpty(editTextList.get(i).getText().toString())
                    && !TextUtils.isEmpty(editTextCycleList.get(i).getText().toString())) {
                paymentCycles.add(new PaymentCycle(editTextCycleList.get(i).getText().toString(),
                        Float.valueOf(editTextList.get(i).getText().toString())));
            }
        }
        return paymentCycles;
    }

    /**
     * Applies only to fields that already exist; rows added later start enabled. Delete icons stay
     * enabled, but their clicks check canEdit.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        ivAdd.setEnabled(canEdit);
        for (EditText e : editTextCycleList){
            e.setEnabled(canEdit);
        }
        for (EditText e : editTextList){
            e.setEnabled(canEdit);
        }
    }

    public void showRedTitle() {
        showRed = true;
        if (tvTitle != null){
            tvTitle.setTextColor(getResources().getColor(R.color.sys_red));
        }
    }

    /**
     * Uses a fixed hex color rather than a color resource.
     */
    public void showNormalTitle(){
        showRed = false;
        if (tvTitle != null){
            tvTitle.setTextColor(Color.parseColor("#4f5359"));
        }
    }
}
