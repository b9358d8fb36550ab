/*
 * A vertical container that builds one field view per dynamic item and validates them as a group.
 * refresh(items) empties the layout and the view list, then picks DynamicOptionView,
 * DynamicInputView, DynamicPicView or DynamicHouseTypeView by each item's UI type, binds it with
 * refresh(item), adds it to ll_content and records it in dynamicViewLis. checkInput walks the
 * recorded views in order, and getDynamicViewLis lets callers read each field's content.
 * dynamicViewLis stays null until the first refresh.
 */
package com.alvevan.loop.widget.projectdynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alvevan.loop.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicView extends LinearLayout {
    private LinearLayout ll_content;
    /**
     * Kept in the same order as the child views of ll_content; null before the first refresh.
     */
    private List<DynamicViewLis> dynamicViewLis;

    public DynamicView(Context context) {
        super(context);
        initView(context);
    }

    public DynamicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DynamicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.dynamic_view_layout,this);
        ll_content = findViewById(R.id.ll_content);
    }

    /**
     * The flag doubles as the result. Example: with true and views [A ok, B empty, C empty], B
     * shows its toast, the flag becomes false, C only turns red, and false is returned. Every view
     * is still checked so each missing field is marked. Called with false, it returns false
     * whatever the fields hold; with no list it returns the argument.
     */
    public boolean checkInput(boolean isErrorDialog){
        if (null!=dynamicViewLis) {
            for (DynamicViewLis fieldView:dynamicViewLis){
                if(!fieldView.checkInput(isErrorDialog)){
                    isErrorDialog = false;
                }
            }
        }
        return isErrorDialog;
    }

    /**
     * Null until refresh has run once.
     */
    public List<DynamicViewLis> getDynamicViewLis() {
        return dynamicViewLis;
    }

    public void refresh(List<DynamicItemBase> items){
        // Clearing both the views and the list first keeps them in step, so a second refresh
        // replaces the fields instead of appending.
        ll_content.removeAllViews();
        if (null!=dynamicViewLis) {
            dynamicViewLis.clear();
        }else {
            dynamicViewLis = new ArrayList<>();
        }
        
        // items must not be null. Items whose type matches no branch, such as ADDRESS, get no view
        // and are never validated.
        for (DynamicItemBase item : items) {
            // SINGLE_SELECT (0) and MUL_SELECT (1) share DynamicOptionView.
            if (item.getUIType() == DynamicType.SINGLE_SELECT.getValue() ||
                    item.getUIType() == DynamicType.MUL_SELECT.getValue() ){
                
                DynamicOptionView dynamicOptionView = new DynamicOptionView(getContext());
                // Each field takes the full width and wraps its height.
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                dynamicOptionView.setLayoutParams(layoutParams);
                dynamicOptionView.refresh(item);
                ll_content.addView(dynamicOptionView);
                // Recording the view here is what makes checkInput and getDynamicViewLis see it.
                dynamicViewLis.add(dynamicOptionView);
            } else if (item.getUIType() == DynamicType.SINGLE_INPUT.getValue() ||
                    item.getUIType() == DynamicType.SINGLE_NUMBER.getValue() ||
                    item.getUIType() == DynamicType.MUL_INPUT.getValue()){
                
                DynamicInputView dynamicInputView = new DynamicInputView(getContext());
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                dynamicInputView.setLayoutParams(layoutParams);
                dynamicInputView.refresh(item);
                ll_content.addView(dynamicInputView);
                dynamicViewLis.add(dynamicInputView);
            }else if (item.getUIType() == DynamicType.PIC.getValue()){
                
                DynamicPicView dynamicPicView = new DynamicPicView(getContext());
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                dynamicPicView.setLayoutParams(layoutParams);
                dynamicPicView.refresh(item);
                ll_content.addView(dynamicPicView);
                dynamicViewLis.add(dynamicPicView);
            }else if (item.getUIType() == DynamicType.HOUSE_TYPE.getValue()){
                
                DynamicHouseTypeView dynamicHouseTypeView = new DynamicHouseTypeView(getContext());
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                dynamicHouseTypeView.setLayoutParams(layoutParams);
                dynamicHouseTypeView.refresh(item);
                ll_content.addView(dynamicHouseTypeView);
                dynamicViewLis.add(dynamicHouseTypeView);
            }

        }
        
    }
}
