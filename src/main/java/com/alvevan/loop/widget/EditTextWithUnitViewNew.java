/*
 * Lays out a title, an edit field and a unit label from the edit_text_with_unit layout, configured
 * from EditTextWithUnitView attributes in init. A single TextWatcher copies the trimmed input plus
 * the unit into tvContent. While showRed is set, it also restores the title colour once the input
 * is long enough. Only the constructors taking an AttributeSet call init.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.dorvono.dorvono.utils.AbScreenUtil;
import com.alvevan.loop.R;

/**
 * 输入文字带单位字
 */
@SuppressWarnings("All")
public class EditTextWithUnitViewNew extends RelativeLayout {
    private TextView tvTitle;
    private EditText edtContent;
    private TextView tvContent;

    private int formViewTitleColor;

    /**
     * Passed to setMaxEms, which limits the field's width in ems rather than the number of
     * characters; 0 leaves the layout's own setting.
     */
    private int maxEms = 0;
    private String unit;
    private String temp;
    private boolean showRed;

    private int formViewEditMaxLength;

    /**
     * Skips init; every view field stays null, so the setters' null checks make them do nothing.
     */
    public EditTextWithUnitViewNew(Context context) {
        super(context);
    }

    public EditTextWithUnitViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EditTextWithUnitViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.edit_text_with_unit, this);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextWithUnitView);

        String title = ta.getString(R.styleable.EditTextWithUnitView_etuvTitle);
        formViewTitleColor = ta.getColor(R.styleable.EditTextWithUnitView_etuvTitleColor, Color.BLACK);
        float titleSize = ta.getDimension(R.styleable.EditTextWithUnitView_etuvTitleSize, -1);
        int contentColor = ta.getColor(R.styleable.EditTextWithUnitView_etuvContentColor, Color.BLACK);
        float contentSize = ta.getDimension(R.styleable.EditTextWithUnitView_etuvContentSize, -1);
        String hint = ta.getString(R.styleable.EditTextWithUnitView_etuvHint);
        unit = ta.getString(R.styleable.EditTextWithUnitView_etuvUnit);
        int formViewLinesInt = ta.getInteger(R.styleable.EditTextWithUnitView_etuvLines, 1);
        maxEms = ta.getInteger(R.styleable.EditTextWithUnitView_etuvMaxEms, 0);

        tvTitle = view.findViewById(R.id.tv_title);
        edtContent = view.findViewById(R.id.edt_content);
        tvTitle.setText(title);
        if (titleSize > 0) {
            tvTitle.setTextSize(AbScreenUtil.px2dip(titleSize));
        }
        tvTitle.setTextColor(formViewTitleColor);
        tvContent = view.findViewById(R.id.tv_content);
        if (maxEms > 0) {
            edtContent.setMaxEms(maxEms);
        }
        // Attached even without a unit, because the watcher checks unit on each change; a unit
        // given later through setUnit therefore still takes effect.
        edtContent.addTextChangedListener(unitTextWatcher);

        // Sizes are read as pixels and passed through AbScreenUtil.px2dip; -1 means unset and
        // leaves the layout's size.
        if (contentSize > 0) {
            edtContent.setTextSize(AbScreenUtil.px2dip(contentSize));
            tvContent.setTextSize(AbScreenUtil.px2dip(contentSize));
        }

        edtContent.setTextColor(contentColor);
        edtContent.setHint(hint);
        edtContent.setMaxLines(formViewLinesInt);

        if (formViewLinesInt == 1) {
            edtContent.setSingleLine();
        }

        ta.recycle();
    }

    /**
     * Used from the next edit on; the label keeps its old text until then.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public EditText getEdtContent() {
        return edtContent;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    private boolean hasAddUnit = false;
    private TextWatcher unitTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(unit) && edtContent != null) {
                temp = edtContent.getText().toString().trim();
                // Example: unit "m" and input " 3 " give "3 m"; an empty or blank input clears the
                // label.
                tvContent.setText(temp + " " + unit);
                if (temp.length() == 0) {
                    tvContent.setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Without a unit the red title is never reset here, leaving showNormalTitle as the
            // only way back.
            if (TextUtils.isEmpty(unit)) {
                return;
            }
            // Needs more than two characters: "ab" keeps the red title, "abc" clears it.
            if (showRed && s.length() > 2) {
                showRed = false;
                tvTitle.setTextColor(formViewTitleColor);
            }
        }
    };

    public void setTitle(String title) {
        if (null != tvTitle) {
            tvTitle.setText(title);
        }
    }

    public void setText(@StringRes int resId) {
        if (null != edtContent) {
            edtContent.setText(resId);
        }
    }

    public void setText(CharSequence text) {
        if (null != edtContent && null != text) {
            edtContent.setText(text);
        }
    }


    public void showRedTitle() {
        showRed = true;
        if (null != tvTitle) {
            tvTitle.setTextColor(getResources().getColor(R.color.sys_red));
        }
    }

    public void showNormalTitle() {
        showRed = false;
        if (null != tvTitle) {
            tvTitle.setTextColor(formViewTitleColor);
        }
    }
}
