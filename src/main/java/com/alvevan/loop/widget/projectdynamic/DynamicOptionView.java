/*
 * Presents single-choice or multi-choice fields through an OptionView. refresh turns each content
 * string of the item into an option. getContent reads the chosen texts back, and refreshContent
 * restores them from a JSON list. Until refresh sees a select type, dynamicItem is null and
 * checkInput always passes.
 */
package com.alvevan.loop.widget.projectdynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.widget.OptionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选,多选选择控件
 */
public class DynamicOptionView extends RelativeLayout implements DynamicViewLis {

    // 布局内容
    private OptionView optionView;

    // 动态item
    private DynamicItemBase dynamicItem;

    public DynamicOptionView(Context context) {
        super(context);
        initView(context);
    }

    public DynamicOptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dynamic_option_view_layout, this);
        optionView = findViewById(R.id.option_view);
    }

    @Override
    public boolean checkInput(boolean tip) {
        if (dynamicItem != null && dynamicItem.isUIMust()) {
            // The required check uses the selected ids while getContent returns the selected
            // texts; both hold the same strings because refresh builds each option from a single
            // string.
            if (optionView.getSelectedIds() == null || optionView.getSelectedIds().size() <= 0) {
                optionView.showRedTitle();
                if (tip) {
                    AbToast.show("请选择" + dynamicItem.getUITitle());
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public List<String> getContent() {
        // No selection gives null instead of an empty list.
        if (optionView.getSelectedTexts() != null && optionView.getSelectedTexts().size() > 0) {
            return optionView.getSelectedTexts();
        }
        return null;
    }

    @Override
    public void refreshContent(String content) {
        if (content != null) {
            // Expects a JSON array of option texts, such as ["A","B"]; a null parse result leaves
            // the selection unchanged.
            List<String> contentlist = (List<String>) AbJsonParseUtils.jsonToBean(content, new TypeToken<List<String>>() {
            }.getType());
            if (contentlist != null) {
                optionView.setSelectedTexts(contentlist);
            }
        }
    }

    @Override
    public void refresh(DynamicItemBase item) {
        if (item.getUIType() == DynamicType.SINGLE_SELECT.getValue() || item.getUIType() == DynamicType.MUL_SELECT.getValue()) {
            this.dynamicItem = item;

            List<OptionItem> options = new ArrayList<>();
            optionView.setTitle(item.getUITitle());
            optionView.setShowRedPoint(item.isUIMust());
            // A null content list leaves the options unset; the second argument of setDatas is
            // true for single select.
            if(item.getUIContent() != null) {
                for(String content: item.getUIContent()) {
                    // The same string is passed as both constructor arguments.
                    options.add(new OptionItem(content, content));
                }
                optionView.setDatas(options, item.getUIType() == DynamicType.SINGLE_SELECT.getValue());
            }
        }
    }

    @Override
    public DynamicItemBase getDynamicItemBase() {
        return dynamicItem;
    }
}
