/*
 * Builds a labelled form row from XML attributes: a title with an optional tip and required
 * marker, an input field, a trailing text and a divider. init inflates the layout and applies
 * sizes, colours, visibility and line count only when attributes are present. A view built with
 * the one-argument constructor keeps the layout's own settings. Afterwards the public methods read
 * and set the content, attach click listeners and toggle editing. dip2px turns the default dp
 * sizes into pixels using the display density.
 */
package com.common.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;

public class FormView extends RelativeLayout {
    private View rootView;
    private EditText edtContent;
    private TextView tvOther;

    private Context context;

    public FormView(Context context) {
        // Goes through the two-argument constructor, which already sets context and runs init.
        this(context, null);
        this.context = context;
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public FormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.form_view, this);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        TextView tvTips = (TextView) rootView.findViewById(R.id.tv_tips);
        ImageView imgMust = (ImageView) rootView.findViewById(R.id.img_must);
        edtContent = (EditText) rootView.findViewById(R.id.edt_content);
        tvOther = (TextView) rootView.findViewById(R.id.tv_other);
        View line = rootView.findViewById(R.id.line);
        // With no attributes nothing is styled or hidden, so every child keeps its state from the
        // layout file.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs,
                    R.styleable.FormView);
            String title = ta.getString(R.styleable.FormView_form_title);
            String tips = ta.getString(R.styleable.FormView_form_title_tip);
            // getDimension returns pixels, so the dp defaults (14 for title and trailing text, 16
            // for content) go through dip2px and the sizes are applied with COMPLEX_UNIT_PX.
            float titleTextSize = ta.getDimension(R.styleable.FormView_form_title_size, dip2px(14));
            int titleTextColor = ta.getColor(R.styleable.FormView_form_title_color, context.getResources().getColor(R.color.sys_grey_1));

            boolean mustShow = ta.getBoolean(R.styleable.FormView_form_must_need, false);

            boolean contentNeed = ta.getBoolean(R.styleable.FormView_form_need_content, true);
            boolean contentEditable = ta.getBoolean(R.styleable.FormView_form_content_editable, true);
            String contentHint = ta.getString(R.styleable.FormView_form_content_hint);
            float contentSize = ta.getDimension(R.styleable.FormView_form_content_size, dip2px(16));
            int contentColor = ta.getColor(R.styleable.FormView_form_content_color, context.getResources().getColor(R.color.sys_grey));
            // -1 means "not set": 1 forces a single line, values above 1 fix the line count, and 0
            // or negative values leave the layout's setting.
            int lineNum = ta.getInteger(R.styleable.FormView_form_content_line_number, -1);

            boolean otherNeed = ta.getBoolean(R.styleable.FormView_form_need_other, true);
            String txtOther = ta.getString(R.styleable.FormView_form_other_text);
            float otherSize = ta.getDimension(R.styleable.FormView_form_other_text_size, dip2px(14));
            int otherColor = ta.getColor(R.styleable.FormView_form_other_text_color, context.getResources().getColor(R.color.sys_blue));

            boolean needLine = ta.getBoolean(R.styleable.FormView_form_need_line, true);

            tvTitle.setText(title);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX , titleTextSize);
            tvTitle.setTextColor(titleTextColor);
            // The title row is hidden when the title is null or empty, just as the tip is below.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(tips)) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(tips);
                // Tips reuse the title's size and colour; their text and visibility depend on
                // form_title_tip.
                tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX , titleTextSize);
                tvTips.setTextColor(titleTextColor);
            } else {
                tvTips.setVisibility(View.GONE);
            }

            if (contentNeed) {
                edtContent.setVisibility(View.VISIBLE);
                edtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX , contentSize);
                edtContent.setTextColor(contentColor);
                edtContent.setHint(contentHint);
                // form_content_editable sets the initial state; setCanEdit can change it later.
                edtContent.setEnabled(contentEditable);

                if (lineNum == 1) {
                    edtContent.setLines(lineNum);
                    edtContent.setSingleLine(true);
                    edtContent.setMaxLines(lineNum);
                } else if (lineNum > 1) {
                    edtContent.setLines(lineNum);
                }
            } else {
                edtContent.setVisibility(View.GONE);
            }

            if (otherNeed) {
                tvOther.setVisibility(View.VISIBLE);
                tvOther.setTextSize(TypedValue.COMPLEX_UNIT_PX , otherSize);
                tvOther.setTextColor(otherColor);
                tvOther.setText(txtOther);
            } else {
                tvOther.setVisibility(View.GONE);
            }

            // The divider and the required-field marker are both shown or hidden from boolean
            // attributes, which default to showing the line and hiding the marker.
            line.setVisibility(needLine ? View.VISIBLE : View.GONE);
            imgMust.setVisibility(mustShow ? View.VISIBLE : View.GONE);
            ta.recycle();
        }
    }

    public String getContent() {
        return edtContent.getText().toString();
    }

    public void setContent(String txt) {
        edtContent.setText(txt);
    }

    public void setContentClick(OnClickListener onClickListener) {
        edtContent.setOnClickListener(onClickListener);
    }

    public void setOtherClick(OnClickListener onClickListener) {
        tvOther.setOnClickListener(onClickListener);
    }

    public void setCanEdit(boolean canEdit){
        edtContent.setEnabled(canEdit);
    }

    public EditText getEdtContent() {
        return edtContent;
    }


    public float getDensity() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        return  dm.density;
    }

    public int dip2px(float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 14 dp at density 2.75 gives
        // 38.5 + 0.5 = 39.
        return (int)( dipValue * getDensity()+0.5f);
    }
}
