/*
 * Wraps one EditTextWithUnitView as a form field for single-line text, numbers or multi-line text.
 * refresh sets the title, unit, required marker, line count, input type, filters and hint from the
 * item. checkInput and getContent then read the entered text. Until refresh sees one of the three
 * matching types, dynamicItem is null and checkInput always passes.
 */
package com.alvevan.loop.widget.projectdynamic;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter2;
import com.dorvono.dorvono.utils.AbToast;
import com.alvevan.loop.R;
import com.alvevan.loop.widget.EditTextWithUnitView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入控件
 */
public class DynamicInputView extends RelativeLayout implements DynamicViewLis {

    // 布局内容
    private EditTextWithUnitView editTextWithUnitView;

    // 动态item
    private DynamicItemBase dynamicItem;

    public DynamicInputView(Context context) {
        super(context);
        initView(context);
    }

    public DynamicInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dynamic_input_view_layout, this);
        editTextWithUnitView = findViewById(R.id.edit_unit_view);
    }

    @Override
    public boolean checkInput(boolean tip) {
        // A required field with no text marks its title red and fails; the toast appears only when
        // tip is true.
        if (dynamicItem != null && dynamicItem.isUIMust() && editTextWithUnitView.getEdtContent().getText().length() == 0) {
            editTextWithUnitView.showRedTitle();
            if (tip) {
                AbToast.show("请输入" + dynamicItem.getUITitle());
            }
            return false;
        }
        return true;
    }

    @Override
    public List<String> getContent() {
        // Empty text gives null rather than an empty list; otherwise the raw text is the single
        // element.
        if (editTextWithUnitView.getEdtContent().getText().length() > 0) {
            List<String> content = new ArrayList<>();
            content.add(editTextWithUnitView.getEdtContent().getText().toString());
            return content;
        }
        return null;
    }

    @Override
    public void refreshContent(String content) {
        // The text is set as given, with no parsing; null leaves the field untouched.
        if (content != null) {
            editTextWithUnitView.setText(content);
        }
    }

    @Override
    public void refresh(DynamicItemBase item) {
        if (item.getUIType() == DynamicType.SINGLE_INPUT.getValue() || item.getUIType() == DynamicType.SINGLE_NUMBER.getValue() ||
                item.getUIType() == DynamicType.MUL_INPUT.getValue()) {
            this.dynamicItem = item;
            editTextWithUnitView.setTitle(item.getUITitle());
            editTextWithUnitView.setUnit(item.getUIUnit());
            editTextWithUnitView.setShowRedPoint(item.isUIMust());
            // Multi-line input allows up to 5 lines; the other two types are forced to one line.
            if (item.getUIType() == DynamicType.MUL_INPUT.getValue()) {
                editTextWithUnitView.getEdtContent().setMaxLines(5);
                editTextWithUnitView.getEdtContent().setSingleLine(false);
            } else {
                editTextWithUnitView.getEdtContent().setMaxLines(1);
                editTextWithUnitView.getEdtContent().setSingleLine(true);
            }

            if (item.getUIType() == DynamicType.SINGLE_NUMBER.getValue()) {
                editTextWithUnitView.getEdtContent().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }

            // For example, title "面积" with unit "㎡" gives the hint "填写面积,单位:㎡"; without a unit the
            // hint is just "填写面积".
            String hint = "填写" + item.getUITitle();
            if (!TextUtils.isEmpty(item.getUIUnit())) {
                hint += ",单位:" + item.getUIUnit();
                if (item.getUIType() == DynamicType.SINGLE_NUMBER.getValue()) {
                    // setFilters replaces any earlier filters: numbers get
                    // PriceFormatLimitFilter2(11, 4) and text gets a 15-character limit. Without a
                    // unit, neither filter is set.
                    editTextWithUnitView.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter2(11, 4)});
                } else {
                    editTextWithUnitView.getEdtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                }
            }
            editTextWithUnitView.getEdtContent().setHint(hint);
        }
    }

    @Override
    public DynamicItemBase getDynamicItemBase() {
        return dynamicItem;
    }
}
