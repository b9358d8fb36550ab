/*
 * Draws a form row made of a left icon, a left label and a right value text from form_view_layout,
 * styled by FormView attributes read once in init. Every constructor calls init. setRightText
 * later changes the value and shows or hides the whole row.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dorvono.dorvono.utils.AbScreenUtil;
import com.alvevan.loop.R;

public class FormView extends RelativeLayout {
    private TextView tvLeft;
    private TextView tvRight;
    private ImageView imgLeft;
    private int leftIco;
    private int leftIcoTint;
    private String formLeftText;
    private int formLeftTextColor;
    private float formLeftTextSize;
    private float formLeftTextMinWidth;
    private String formRightText;
    private int formRightTextColor;
    private float formRightTextSize;
    private boolean leftIcoShow;
    private boolean formRightTextShow;
    private boolean formLeftTextShow;


    /**
     * With no attributes, each field keeps its Java default: the three show flags are false, so
     * the icon and both texts are GONE and the text sizes are 0.
     */
    public FormView(Context context) {
        super(context);
        init(context, null);
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.form_view_layout, this);
        imgLeft = findViewById(R.id.img_left);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormView);

            // 0 means no icon; setImageResource(0) then leaves the image empty.
            leftIco = ta.getResourceId(R.styleable.FormView_leftIco, 0);
            leftIcoTint = ta.getColor(R.styleable.FormView_leftIcoTint, 0);
            leftIcoShow = ta.getBoolean(R.styleable.FormView_leftIcoShow, true);
            formLeftText = ta.getString(R.styleable.FormView_formLeftText);
            // These defaults apply only when attributes are present; without them the colours stay
            // 0.
            formLeftTextColor = ta.getColor(R.styleable.FormView_formLeftTextColor, Color.parseColor("#e6cccccc"));
            formLeftTextSize = ta.getDimension(R.styleable.FormView_formLeftTextSize, AbScreenUtil.dip2px(14));
            formLeftTextShow = ta.getBoolean(R.styleable.FormView_formLeftTextShow, true);
            formLeftTextMinWidth = ta.getDimension(R.styleable.FormView_formLeftTextMinWidth, 0);

            formRightText = ta.getString(R.styleable.FormView_formRightText);
            formRightTextColor = ta.getColor(R.styleable.FormView_formRightTextColor, Color.parseColor("#333333"));
            formRightTextSize = ta.getDimension(R.styleable.FormView_formRightTextSize, AbScreenUtil.dip2px(15));
            formRightTextShow = ta.getBoolean(R.styleable.FormView_formRightTextShow, true);

            ta.recycle();
        }

        imgLeft.setVisibility(leftIcoShow ? VISIBLE : GONE);
        imgLeft.setImageResource(leftIco);
        // Tinting needs both an icon and a non-zero colour, so a tint value of 0 means no tint.
        // Otherwise the drawable is wrapped with DrawableCompat before setTint is applied.
        if (leftIco <= 0 || leftIcoTint == 0) {
            imgLeft.setImageResource(leftIco);
        } else {
            Drawable wrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, leftIco));
            DrawableCompat.setTint(wrappedDrawable, leftIcoTint);
            imgLeft.setImageDrawable(wrappedDrawable);
        }

        tvLeft.setVisibility(formLeftTextShow ? VISIBLE : GONE);
        tvLeft.setText(formLeftText);
        tvLeft.setTextColor(formLeftTextColor);
        // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to keep it from being
        // scaled a second time.
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, formLeftTextSize);
        // The cast drops any fractional pixel of the minimum width.
        tvLeft.setMinWidth((int) formLeftTextMinWidth);

        tvRight.setVisibility(formRightTextShow ? VISIBLE : GONE);
        tvRight.setText(formRightText);
        tvRight.setTextColor(formRightTextColor);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, formRightTextSize);
    }

    public void setRightText(String text) {
        setRightText(text, false);
    }

    /**
     * Example: setRightText("", true) hides the whole row, while setRightText(null, false) or any
     * non-empty text shows it. The one-argument form therefore always makes the row visible.
     */
    public void setRightText(String text, boolean goneIfNull) {
        if (null != tvRight) {
            tvRight.setText(text);
        }
        if (TextUtils.isEmpty(text) && goneIfNull) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public TextView getTvRight() {
        return tvRight;
    }
}
