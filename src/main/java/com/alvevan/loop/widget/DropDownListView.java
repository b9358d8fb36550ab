/*
 * Provides a form row with a title and a value; tapping the value opens a PullDownListPopView
 * built from the option list and the current text, and writes the chosen item's text back. As an
 * INoteFormView it reports the value through getValue and can mark the title as an error with
 * showRedTitle, and a completed pick restores the normal title color.
 */
package com.alvevan.loop.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.widget.projectmanagement.INoteFormView;

import java.util.ArrayList;
import java.util.List;

public class DropDownListView extends LinearLayout implements INoteFormView {

    private TextView tvTitle, tvValue;
    private String title;
    private List<OptionItem> optionDatas;

    public DropDownListView(Context context) {
        // Delegates with null attrs so initView runs in one place only.
        this(context,null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(DropDownListView.this.getContext()).inflate(R.layout.select_from_pop_view, this);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvValue = (TextView) this.findViewById(R.id.tvValue);

        tvValue.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The popup opens only when AbPreconditions finds the option list non-empty;
                // otherwise a tap does nothing.
                if (AbPreconditions.checkNotEmptyList(optionDatas)) {
                    PullDownListPopView pullDownListPopView = new PullDownListPopView(getContext(), optionDatas,
                            tvValue.getText().toString(), new PullDownListPopView.OnPickCompletedListener() {
                        @Override
                        public void onPickCompleted(OptionItem optionItem) {
                            tvValue.setText(optionItem.getText());
                            // Resetting the title color after a pick clears any earlier
                            // showRedTitle marking.
                            tvTitle.setTextColor(getResources().getColor(R.color.cl_333333));
                        }
                    });
                    pullDownListPopView.setTitle(tvTitle.getText().toString());
                    // The cast requires this view's Context to be an Activity.
                    pullDownListPopView.showPop((Activity) getContext());
                }
            }
        });
    }

    @Override
    public String getValue() {
        // Empty text yields null; otherwise the text is wrapped in a one-element list and
        // serialized by JsonParseUtils, so a value is reported as a list, not as a bare string.
        if (!TextUtils.isEmpty(tvValue.getText().toString())) {
            List<String> values = new ArrayList<>();
            values.add(tvValue.getText().toString());
            return JsonParseUtils.getJsonString(values);
        } else {
            return null;
        }
    }

    /**
     * The list is kept by reference and read at tap time, so it must be set before the user taps
     * the value.
     */
    public void setOptionDatas(List<OptionItem> optionDatas) {
        this.optionDatas = optionDatas;
    }

    @Override
    public void showRedTitle() {
        tvTitle.setTextColor(getResources().getColor(R.color.error_color));
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvValueText(String content) {
        tvValue.setText(content);
    }
}
