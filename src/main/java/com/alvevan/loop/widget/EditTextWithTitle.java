/*
 * A labeled form input with a title, a clearable edit field, a mic icon and a character counter,
 * set up from XML attributes or, for digit-only use, from the boolean constructor. Two text
 * watchers run on every edit: one cuts the text to formViewEditMaxLength when that is positive and
 * refreshes the "n/max" counter with n highlighted, the other returns the title from red to its
 * normal color once text is entered. setNeedAtUser adds a third watcher whose callback launches
 * UserSelectActivity; addUsers and getAtUsers delegate to it and need setNeedAtUser to have run
 * first. getValue hands the raw text to the INoteFormView form.
 */
package com.alvevan.loop.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.UserSelectActivity;
import com.alvevan.loop.widget.projectmanagement.INoteFormView;

import java.util.List;

/**
 * 带有标题的输入框
 */
public class EditTextWithTitle extends RelativeLayout implements INoteFormView {

    /**
     * Optional; null is checked before use.
     */
    private Callback callback;
    private ClearableEditTextWithIcon edtContent;
    private TextView tvTitle;
    private View line;
    private ImageView ivRecord;
    private TextView tvTextLength;
    /**
     * Read inside init, so only the boolean constructor, which assigns it before calling init, can
     * enable digit mode.
     */
    private boolean isDigital = false;
    private boolean showRed;
    /**
     * Starts as cl_333333, but when XML attributes are present without etwtTitleColor it becomes
     * Color.BLACK.
     */
    private int formViewTitleColor;
    /**
     * 0 means no truncation, and the counter then reads "n/0".
     */
    private int formViewEditMaxLength;
    private AtEditTextWatcher atEditTextWatcher;

    public EditTextWithTitle(Context context) {
        super(context);
        init(null);
    }

    public EditTextWithTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EditTextWithTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public EditTextWithTitle(Context context, boolean isDigital) {
        super(context);
        this.isDigital = isDigital;
        init(null);

    }

    private void init(AttributeSet attrs) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.edit_text_with_title, this);
        tvTitle = inflate.findViewById(R.id.tv_title);
        edtContent = inflate.findViewById(R.id.edt_content);
        line = inflate.findViewById(R.id.line);
        ivRecord = inflate.findViewById(R.id.ivRecord);
        tvTextLength = inflate.findViewById(R.id.tvTextLength);
        formViewTitleColor = getResources().getColor(R.color.cl_333333);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextWithTitle);
            String content = typedArray.getString(R.styleable.EditTextWithTitle_etwtContent);
            String title = typedArray.getString(R.styleable.EditTextWithTitle_etwtTitle);
            formViewTitleColor = typedArray.getColor(R.styleable.EditTextWithTitle_etwtTitleColor, Color.BLACK);
            // -1 marks an absent size, which keeps the layout's size. getDimension returns pixels,
            // which are converted with px2dip because setTextSize(float) reads its argument as
            // scaled pixels.
            float titleSize = typedArray.getDimension(R.styleable.EditTextWithTitle_etwtTitleSize, -1);

            int contentColor = typedArray.getColor(R.styleable.EditTextWithTitle_etwtContentColor, Color.BLACK);
            float contentSize = typedArray.getDimension(R.styleable.EditTextWithTitle_etwtContentSize, -1);
            String contentHint = typedArray.getString(R.styleable.EditTextWithTitle_etwtHint);
            int hintColor = typedArray.getColor(R.styleable.EditTextWithTitle_etwtHintColor, Color.BLACK);
            boolean showMic = typedArray.getBoolean(R.styleable.EditTextWithTitle_etwtShowMic, false);
            // Defaults to 1, which also forces single-line mode below.
            int maxLines = typedArray.getInteger(R.styleable.EditTextWithTitle_etwtMaxLines, 1);
            formViewEditMaxLength = typedArray.getInteger(R.styleable.EditTextWithTitle_etwtMaxLength, 0);

            tvTitle.setText(title);
            if (titleSize != -1) {
                tvTitle.setTextSize(AbScreenUtil.px2dip(titleSize));
            }

            if (showMic) {
                ivRecord.setVisibility(View.VISIBLE);
            } else {
                ivRecord.setVisibility(View.GONE);
            }

            edtContent.setText(content);
            if (contentSize != -1) {
                edtContent.setTextSize(AbScreenUtil.px2dip(contentSize));
            }
            edtContent.setTextColor(contentColor);
            edtContent.setHint(contentHint);
            edtContent.setHintTextColor(hintColor);
            edtContent.setMaxLines(maxLines);
            if (maxLines == 1){
                edtContent.setSingleLine();
            }
            // Releases the attribute array; all reads must come before this.
            typedArray.recycle();
        }
        edtContent.setShowDelete(false);
        tvTitle.setTextColor(formViewTitleColor);
        // Initial counter "0/max" with the 0 highlighted.
        tvTextLength.setText(StringUtil.highLightString("0/" + formViewEditMaxLength, "0", Color.parseColor("#f5a623"))) ;
        // The watchers are added after the XML content is set, so that content is not counted
        // until the next edit.
        edtContent.addTextChangedListener(maxTextWatcher);
        edtContent.addTextChangedListener(redTextWatcher);
        // Runs after the XML branch, so digit mode overrides showMic and hides both the mic and
        // the counter, while keys are limited to digits and '.'.
        if (isDigital) {
            edtContent.setSingleLine();
            edtContent.setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
            tvTextLength.setVisibility(View.GONE);
            ivRecord.setVisibility(View.GONE);
        }
    }

    public ClearableEditTextWithIcon getEdtContent() {
        return edtContent;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public View getLine() {
        return line;
    }

    public ImageView getIvRecord() {
        return ivRecord;
    }

    @Override
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }

    }

    public void setText(@StringRes int resId) {
        if (edtContent != null) {
            edtContent.setText(resId);
        }
    }

    /**
     * A null content is ignored and the current text is kept; pass "" to clear.
     */
    public void setText(CharSequence content) {
        if (edtContent != null && content != null) {
            edtContent.setText(content);
        }
    }


    @Override
    public void showRedTitle() {
        showRed = true;
        if (tvTitle != null){
            tvTitle.setTextColor(getResources().getColor(R.color.sys_red));
        }
    }

    public void showNormalTitle(){
        showRed = false;
        if (tvTitle != null){
            tvTitle.setTextColor(formViewTitleColor);
        }
    }

    private TextWatcher maxTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: with max 5, pasting "abcdefg" leaves "abcde" with the cursor at the end and
            // the counter at "5/5". The setText here re-enters the watchers, but the second pass
            // sees length 5 and does not cut again.
            if (formViewEditMaxLength > 0 && edtContent.getText().length() > formViewEditMaxLength) {
                edtContent.setText(edtContent.getText().toString().substring(0, formViewEditMaxLength));
                edtContent.setSelection(edtContent.getText().toString().length());
            }
            tvTextLength.setText(StringUtil.highLightString(
                    edtContent.getText().length() + "/" + formViewEditMaxLength,
                    edtContent.getText().length() + "",
                    Color.parseColor("#f5a623")));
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
            // Acts only when red and non-empty; emptying the field does not turn the title red
            // again.
            if (showRed && s.length() > 0) {
                showRed = false;
                tvTitle.setTextColor(formViewTitleColor);
            }

        }
    };

    /**
     * Resets the counter to "0/max" whatever the current text is; text already longer than the new
     * limit is cut only on its next edit.
     */
    public void setFormViewEditMaxLength(int formViewEditMaxLength) {
        this.formViewEditMaxLength = formViewEditMaxLength;
        tvTextLength.setText(StringUtil.highLightString(
                "0/" + formViewEditMaxLength,
                "0",
                Color.parseColor("#f5a623")));
    }

    /*
        需要监听用户at了谁
     */
    public void setNeedAtUser(final int requesCode, long projectManagementId) {
        atEditTextWatcher = new AtEditTextWatcher(edtContent, new AtEditTextWatcher.Callback() {
            @Override
            public void skipToSelectUser() {
                // The view's context must be an Activity, or the cast throws ClassCastException;
                // the picker result comes back under requesCode.
                UserSelectActivity.launch((Activity) getContext(), projectManagementId, true, requesCode);
                if (callback != null) {
                    callback.onSkipToUserSelect();
                }
            }
        });
        edtContent.addTextChangedListener(atEditTextWatcher);
    }

    /**
     * Needs setNeedAtUser first; otherwise atEditTextWatcher is null and this throws
     * NullPointerException, as does getAtUsers.
     */
    public void addUsers(List<LinkOrgUserVO> users, boolean addAt) {
        atEditTextWatcher.addUsers(users, addAt);
    }

    public List<LinkOrgUserVO> getAtUsers() {
        return atEditTextWatcher.getAtUsers();
    }

    /**
     * Returns the text untrimmed.
     */
    @Override
    public String getValue() {
        return edtContent.getText().toString();
    }

    /**
     * 回调
     */
    public interface Callback {
        /**
         * Called right after the user picker has been launched.
         */
        void onSkipToUserSelect();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
