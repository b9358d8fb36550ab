/*
 * Builds a form row from the customize_form_view layout, configured once in init from
 * CustomizeFormView attributes. The row holds a title, an edit field, an optional unit label, a
 * character counter, an arrow, a record icon, a red dot and a divider. Input passes through up to
 * three TextWatchers registered in init: one truncates to maxEms and updates the counter, one
 * mirrors the text plus unit into tvContent, and one restores the title colour. showRedTitle and
 * showNormalTitle share the showRed flag with the watchers, which clear it once the field holds
 * text.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.dorvono.dorvono.utils.AbScreenUtil;
import com.alvevan.loop.R;

/**
 * 输入文字带单位字
 */
@SuppressWarnings("All")
public class EditTextWithUnitView extends RelativeLayout {
    private TextView tvTitle;
    private ClearableEditTextWithIcon edtContent;
    private TextView tvContent;
    private TextView tvNum;
    private TextView tvMaxNum;
    private LinearLayout llContent;
    private LinearLayout llNum;
    private ImageView imgArrow;
    private View line;
    private int formViewTitleColor;
    private ImageView ivRecord;

    private ImageView redPoint;
    /**
     * Maximum number of characters kept in the field, read from cfvMaxEms; 0 turns off both
     * truncation and the counter.
     */
    private int maxEms = 0;
    private String unit;
    /**
     * Trimmed field text from the latest change, used to build the unit label.
     */
    private String temp;
    /**
     * Set by showRedTitle; the watchers reset it, together with the title colour, once the field
     * is non-empty.
     */
    private boolean showRed;

    private int formViewEditMaxLength;

    /**
     * Skips init, so every child view field stays null; the setters below check for null, but the
     * getters then return null.
     */
    public EditTextWithUnitView(Context context) {
        super(context);
    }

    public EditTextWithUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EditTextWithUnitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.customize_form_view, this);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomizeFormView);

        boolean unitRight = ta.getBoolean(R.styleable.CustomizeFormView_cfvUnitRight, false);

        String content = ta.getString(R.styleable.CustomizeFormView_cfvContent);
        String title = ta.getString(R.styleable.CustomizeFormView_cfvTitle);
        formViewTitleColor = ta.getColor(R.styleable.CustomizeFormView_cfvTitleColor, Color.BLACK);
        // -1 marks an unset size; only positive sizes are applied below, otherwise the layout's
        // own size stays.
        float titleSize = ta.getDimension(R.styleable.CustomizeFormView_cfvTitleSize, -1);
        int contentMarginTop = ta.getDimensionPixelOffset(R.styleable.CustomizeFormView_cfvContentMarginTop, AbScreenUtil.dip2px(10));
        int contentColor = ta.getColor(R.styleable.CustomizeFormView_cfvContentColor, Color.BLACK);
        float contentSize = ta.getDimension(R.styleable.CustomizeFormView_cfvContentSize, -1);
        int lineMarginTop = ta.getDimensionPixelOffset(R.styleable.CustomizeFormView_cfvLineMarginTop, AbScreenUtil.dip2px(12));
        String hint = ta.getString(R.styleable.CustomizeFormView_cfvHint);
        int hintColor = ta.getColor(R.styleable.CustomizeFormView_cfvHintColor, Color.BLACK);
        boolean showArrow = ta.getBoolean(R.styleable.CustomizeFormView_cfvShowArrow, false);
        boolean editable = ta.getBoolean(R.styleable.CustomizeFormView_cfvEditable, true);
        boolean showRecord = ta.getBoolean(R.styleable.CustomizeFormView_cfvShowRecord, false);
        unit = ta.getString(R.styleable.CustomizeFormView_cfvUnit);
        int formViewLinesInt = ta.getInteger(R.styleable.CustomizeFormView_cfvLines, 1);
        maxEms = ta.getInteger(R.styleable.CustomizeFormView_cfvMaxEms, 0);
        boolean showNum = ta.getBoolean(R.styleable.CustomizeFormView_cfvShowNum, false);


        tvTitle = view.findViewById(R.id.tv_title);
        llContent = view.findViewById(R.id.ll_content);
        edtContent = view.findViewById(R.id.edt_content);
        tvContent = view.findViewById(R.id.tv_content);

        imgArrow = view.findViewById(R.id.img_arrow);
        line = view.findViewById(R.id.line);
        llNum = view.findViewById(R.id.ll_num);
        tvNum = view.findViewById(R.id.tv_num);
        tvMaxNum = view.findViewById(R.id.tv_max_num);
        ivRecord = view.findViewById(R.id.ivRecord);
        redPoint = view.findViewById(R.id.red_point);

        tvTitle.setText(title);
        // Sizes are read as pixels and passed through AbScreenUtil.px2dip before setTextSize.
        if (titleSize > 0) {
            tvTitle.setTextSize(AbScreenUtil.px2dip(titleSize));
        }
        tvTitle.setTextColor(formViewTitleColor);

        if (showRecord) {
            ivRecord.setVisibility(View.VISIBLE);
        } else {
            ivRecord.setVisibility(View.GONE);
        }

        // Truncation and the counter both need a positive maxEms; cfvShowNum alone does nothing
        // when cfvMaxEms is absent.
        if (maxEms > 0) {
            if (showNum) {
                llNum.setVisibility(View.VISIBLE);
                tvNum.setText("0");
                tvMaxNum.setText("/" + maxEms);
            }
            edtContent.addTextChangedListener(maxTextWatcher);
        }

        if (!TextUtils.isEmpty(unit)) {
            if (unitRight) {
                tvContent.setText(unit);
                tvContent.setGravity(Gravity.RIGHT);
                // The delay gives llContent time to be laid out, since getWidth returns 0 before
                // layout. The field is then narrowed so its text stops before the right-aligned
                // unit: a 600 px row, a unit measuring 40 px and dip2px(10) of 30 px give a width
                // of 530 px.
                tvContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int base = (int) EditTextWithUnitView.this.tvContent.getPaint().measureText(unit);
                        RelativeLayout.LayoutParams lp = (LayoutParams) edtContent.getLayoutParams();
                        lp.width = llContent.getWidth() - base - AbScreenUtil.dip2px(10);
                        edtContent.setLayoutParams(lp);
                    }
                }, 200);
            } else {
                // With the unit not on the right, it is appended live to the typed text by
                // unitTextWatcher.
                edtContent.addTextChangedListener(unitTextWatcher);
            }
        }
        // Registered in every configuration, so the red title resets even when maxTextWatcher is
        // absent.
        edtContent.addTextChangedListener(redTextWatcher);

        // Runs after the watchers are attached, so initial content is truncated to maxEms, counted
        // and mirrored with the unit just like typed text.
        edtContent.setText(content);
        if (contentSize > 0) {
            edtContent.setTextSize(AbScreenUtil.px2dip(contentSize));
        }
        edtContent.setTextColor(contentColor);
        edtContent.setHint(hint);
        edtContent.setHintTextColor(hintColor);
        edtContent.setMaxLines(formViewLinesInt);
        tvContent.setMaxLines(formViewLinesInt);

        if (formViewLinesInt == 1) {
            edtContent.setSingleLine();
            tvContent.setSingleLine();
            tvContent.setLines(1);
        }
        if (contentSize > 0) {
            tvContent.setTextSize(AbScreenUtil.px2dip(contentSize));
        }
        tvContent.setTextColor(contentColor);

        // A read-only field keeps its visibility from the layout and loses the delete button,
        // focus and clicks, so it acts as a display only.
        if (editable) {
            edtContent.setShowDelete(true);
            edtContent.setEnabled(true);
            edtContent.setVisibility(View.VISIBLE);
        } else {
            edtContent.setShowDelete(false);
            edtContent.setEnabled(false);
            edtContent.setClickable(false);
            edtContent.setLongClickable(false);
            edtContent.setFocusable(false);
        }

        // The casts require llContent and line to sit inside a RelativeLayout; setMargins sets
        // only the top margin and resets the other three to 0.
        LayoutParams lp = (LayoutParams) llContent.getLayoutParams();
        lp.setMargins(0, contentMarginTop, 0, 0);
        llContent.setLayoutParams(lp);

        imgArrow.setVisibility(showArrow ? VISIBLE : GONE);
        lp = (LayoutParams) line.getLayoutParams();
        lp.setMargins(0, lineMarginTop, 0, 0);
        line.setLayoutParams(lp);
        ta.recycle();
    }

    /**
     * Only replaces the string read by unitTextWatcher on later edits; the right-aligned label and
     * the choice of watcher were fixed in init.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public ClearableEditTextWithIcon getEdtContent() {
        return edtContent;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    public ImageView getImgArrow() {
        return imgArrow;
    }

    public View getLine() {
        return line;
    }

    public ImageView getIvRecord() {
        return ivRecord;
    }


    /**
     * Field initialisers run before the constructor body, so these watchers already exist when
     * init registers them.
     */
    private TextWatcher unitTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(unit) && edtContent != null) {
                // Example: with unit "kg", typing " 12 " shows "12 kg"; clearing the field empties
                // the label instead of leaving " kg".
                temp = edtContent.getText().toString().trim();
                tvContent.setText(temp + " " + unit);
                if (temp.length() == 0) {
                    tvContent.setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher maxTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cutting the text with setText fires this watcher again with exactly maxEms
            // characters, which takes the else branch and updates the counter. Example: maxEms 5
            // and pasted "abcdefg" leave "abcde" with the cursor at the end and the counter at 5.
            if (s.length() > maxEms) {
                CharSequence sz = s.subSequence(0, maxEms);
                edtContent.setText(sz);
                edtContent.setSelection(sz.length());
            } else {
                tvNum.setText(s.length() + "");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same reset as redTextWatcher; both run when maxEms is set, and whichever sees text
            // first clears the flag.
            if (showRed && s.length() > 0) {
                showRed = false;
                tvTitle.setTextColor(formViewTitleColor);
            }
        }
    };
    private TextWatcher redTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (showRed && s.length() > 0) {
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

    public void setShowRedPoint(boolean showRedPoint) {
        if (null != redPoint) redPoint.setVisibility(showRedPoint ? VISIBLE : GONE);
    }

    /**
     * The red stays until the field changes to non-empty text or showNormalTitle is called; a
     * field that already holds text stays red until its next edit.
     */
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
