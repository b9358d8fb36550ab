/*
 * Shows one number with a unit, using a configurable color for non-zero values and a fixed gray
 * for missing or zero ones. The color is read once in the constructor and applied to both text
 * views in init. setData then decides on each call which color to use.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kakao.secretary.view.DinTextView;
import com.alvevan.loop.R;
import com.alvevan.loop.utils.NumberUtils;

/**
 * 项目详情界面数字显示
 **/
public class ProjectDetailNumberView extends LinearLayout {

    private int textColor;
    private DinTextView tvUnit;
    private DinTextView tvValue;

    public ProjectDetailNumberView(@NonNull Context context) {
        this(context, null);
    }

    public ProjectDetailNumberView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectDetailNumberView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // pdnvTextColor sets the color for non-zero values. It falls back to #4f5359, the same
        // color used for empty and zero values.
        textColor = getContext().obtainStyledAttributes(attrs, R.styleable.ProjectDetailNumberView).getColor(R.styleable.ProjectDetailNumberView_pdnvTextColor, Color.parseColor("#4f5359"));
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.project_detail_number_view_layout, this);
        tvUnit = findViewById(R.id.tvUnit);
        tvValue = findViewById(R.id.tvValue);
        tvUnit.setTextColor(textColor);
        tvValue.setTextColor(textColor);
    }

    /**
     * A null value shows "--" in gray and hides the unit, leaving the unit's text and color from
     * the previous call. Otherwise the formatted string decides the color: only output exactly
     * equal to "0" counts as zero and is grayed. Any other formatted text gets textColor on both
     * views.
     */
    public void setData(Number value, String unit) {
        if (value == null) {
            tvValue.setText("--");
            tvValue.setTextColor(Color.parseColor("#4f5359"));
            tvUnit.setVisibility(GONE);
        } else {
            tvValue.setText(NumberUtils.getStringWithSplitTwoDecimal(value));
            tvUnit.setText(unit);
            tvUnit.setVisibility(VISIBLE);
            if (tvValue.getText().toString().equals("0")) {
                tvValue.setTextColor(Color.parseColor("#4f5359"));
                tvUnit.setTextColor(Color.parseColor("#4f5359"));
            } else {
                tvUnit.setTextColor(textColor);
                tvValue.setTextColor(textColor);
            }
        }
    }

}
