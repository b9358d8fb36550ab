/*
 * Wraps an inflated layout holding an EditText and two counters, limits input to maxLength
 * characters and shows the current count next to that limit. The constructor reads the limit, hint
 * and line count from XML attributes before it inflates the layout, so those values must be set
 * before init runs. Each edit passes through afterTextChanged, which cuts overflowing text back to
 * the limit and updates the count.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.util.StringUtil;

public class CustomEditText extends RelativeLayout implements TextWatcher {

	private EditText edit;
	private TextView tvTotal, tvNum;
	private RelativeLayout view_custom_edit;

	public int default_length = 140;
	public int default_line = 4;
	private Context context;

	/**
	 * 最大输入字数
	 */
	public int maxLength = default_length;

	/**
	 * 最大输入行数
	 */
	public int maxLines = default_line;


	/**
	 * 默认提示文字
	 */
	public String hint = "";


	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		loadAttrs(attrs);
	}

	public CustomEditText(Context context) {
		this(context, null);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public void loadAttrs(AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
		// Attributes missing from the layout fall back to 140 characters and 4 lines, and a
		// missing hint gives null.
		maxLength = typedArray.getInt(R.styleable.CustomEditText_cEditTotal, default_length);
		hint = typedArray.getString(R.styleable.CustomEditText_cEditHint);
		maxLines = typedArray.getInt(R.styleable.CustomEditText_cEditLines, default_line);
		typedArray.recycle();
		init(context);
	}

	private void init(Context context) {
		view_custom_edit = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_custom_edit, this);
		tvNum = (TextView) view_custom_edit.findViewById(R.id.tv_num);
		tvTotal = (TextView) view_custom_edit.findViewById(R.id.tv_total);

		edit = (EditText) view_custom_edit.findViewById(R.id.edit);
		edit.setHint(hint);
		edit.setLines(maxLines);
		edit.addTextChangedListener(this);
		tvTotal.setText(maxLength + "");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Pasting 150 characters with a limit of 140 keeps the first 140, moves the cursor to the
		// end and shows 140. The setText call re-enters this method, which then takes the else
		// branch because the length now equals the limit.
		if (s.length() > maxLength) {
			edit.setText(s.subSequence(0, maxLength) + "");
			edit.setSelection(maxLength); //设置光标在最后
			tvNum.setText(maxLength + "");
		} else {
			tvNum.setText(s.length() + "");
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public String getText() {
		return edit.getText().toString();
	}

	public void setText(String s) {
		// Any input that StringUtil.isNull accepts leaves the current text in place, so this
		// method cannot clear the field.
		if (StringUtil.isNull(s)) {
			return;
		}
		edit.setText(s);
	}

	public void setTextHint(String s) {
		edit.setHint(s);
	}

	public EditText getEdit() {
		return edit;
	}
}
