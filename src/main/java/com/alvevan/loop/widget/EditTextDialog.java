/*
 * A dialog with a title, one text field and cancel/OK buttons that passes both button clicks, plus
 * the clicked view, to the one listener given at construction, so the listener tells the buttons
 * apart by view and reads the trimmed input through getEditText. Views are looked up only in
 * onCreate, so setTitle before the dialog is first created does nothing, and getEditText or
 * setInputLimited before then reach a null field. The tag id and name are stored only for the
 * caller.
 */
package com.alvevan.loop.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.alvevan.loop.R;

public class EditTextDialog extends Dialog implements android.view.View.OnClickListener {
    private Context context;
    private TextView tv_title;
    private EditText et_input;
    private Button dialog_button_cancel, dialog_button_ok;
    /**
     * Must be non-null: onClick calls it without a check.
     */
    private EditTextDialogListener listener;
    private int tagActivityCategoryId;
    private String tagActivityCategoryName;


    public EditTextDialog(Context context, EditTextDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public EditTextDialog(Context context, int theme, EditTextDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches this content view.
        setContentView(R.layout.dialog_edittext);
        initView();

    }

    private void initView() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        et_input = (EditText) findViewById(R.id.et_input);
        dialog_button_cancel = (Button) findViewById(R.id.dialog_button_cancel);
        dialog_button_ok = (Button) findViewById(R.id.dialog_button_ok);
        dialog_button_cancel.setOnClickListener(this);
        dialog_button_ok.setOnClickListener(this);

        // Builds a rounded rectangle with a 1-wide stroke from the given color resources, which
        // replaces the field's own background.
        GradientDrawable background = new AbDrawableUtil().setShape(GradientDrawable.RECTANGLE)
                .setCornerRadii(4)
                .setStroke(1, R.color.cl_b2b2b2)
                .setBackgroundColor(R.color.white)
                .build();

        et_input.setBackground(background);


    }


    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments and writes into the layout's
     * own title view; before onCreate the view is null and the call is ignored.
     */
    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(StringUtil.getContentByField(title));
        }
    }

    /**
     * Leading and trailing spaces are dropped, so "  ab " gives "ab" and all-space input gives "".
     */
    public String getEditText() {
        return et_input.getText().toString().trim();
    }

    /**
     * A limit of zero or less leaves the current filters in place; otherwise setFilters replaces
     * every existing filter with this single length cap.
     */
    public void setInputLimited(int limit) {
        if (limit > 0) {
            InputFilter[] filters
                    = {new InputFilter.LengthFilter(limit)};// 形参filter参数意为允许输入的字符串的长度
            et_input.setFilters(filters);

        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the instrumentation agent first; the dialog never dismisses
        // itself, so the listener must call dismiss.
        VdsAgent.onClick(this, v);
        listener.onClick(this, v);
    }


    /*
     点击事件监听器
     */
    public interface EditTextDialogListener {
        void onClick(EditTextDialog dialog, View v);
    }

    /**
     * Defaults are 0 and null until the setters run.
     */
    public int getTagActivityCategoryId() {
        return tagActivityCategoryId;
    }

    public void setTagActivityCategoryId(int tagActivityCategoryId) {
        this.tagActivityCategoryId = tagActivityCategoryId;
    }

    public String getTagActivityCategoryName() {
        return tagActivityCategoryName;
    }

    public void setTagActivityCategoryName(String tagActivityCategoryName) {
        this.tagActivityCategoryName = tagActivityCategoryName;
    }
}
