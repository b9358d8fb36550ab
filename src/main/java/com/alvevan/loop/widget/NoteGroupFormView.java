/*
 * Container field that groups several note form views under one title. Callers add child views
 * through getLlContanier, register each one against its NoteFieldVO in the map from
 * getFormViewHashMap, and supply the field list through setNoteFieldVOS. checkInput walks that
 * list, looks up each field's view and flags required ones whose value is empty.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.NoteFieldVO;
import com.alvevan.loop.widget.projectmanagement.INoteFormView;

import java.util.HashMap;
import java.util.List;

public class NoteGroupFormView extends LinearLayout implements INoteFormView {

    private LinearLayout llContanier;
    private TextView tvTitle;
    private List<NoteFieldVO> noteFieldVOS;
    /**
     * Lookups depend on NoteFieldVO's equals and hashCode. A field with no registered view is
     * skipped by checkInput.
     */
    private HashMap<NoteFieldVO, INoteFormView> formViewHashMap;
    private boolean isShowRed;

    public NoteGroupFormView(Context context) {
        this(context, null);
    }


    public NoteGroupFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.note_group_form_view, this);
        formViewHashMap = new HashMap<>();
        tvTitle = findViewById(R.id.tvTitle);
        llContanier = findViewById(R.id.llContanier);
    }

    public HashMap<NoteFieldVO, INoteFormView> getFormViewHashMap() {
        return formViewHashMap;
    }

    /**
     * setNoteFieldVOS must be called first, because the loop iterates that list directly.
     */
    public boolean checkInput(boolean tip) {
        for (NoteFieldVO noteFieldVO : noteFieldVOS) {
            INoteFormView view = formViewHashMap.get(noteFieldVO);
            if (view != null) {
                if (noteFieldVO.required) { // 判断是否必填
                    // Every empty required field gets a red title, but only the first one triggers
                    // a toast, because tip is then set to false. For example, checkInput(true)
                    // with two empty required fields shows one toast naming the first field, marks
                    // both red and returns false. If nothing is missing, the incoming tip is
                    // returned unchanged.
                    if (TextUtils.isEmpty(view.getValue())) {//判断是否为空
                        view.showRedTitle();
                        if (tip) {
                            ToastUtils.showMessage(getContext(), "抱歉，有必填项未填(" + noteFieldVO.fieldName + ")");
                        }
                        tip = false;
                    }
                }
            }
        }
        return tip;
    }

    @Override
    public String getValue() {
        // The group has no value of its own; TextUtils.isEmpty treats this null as empty.
        return null;
    }

    @Override
    public void showRedTitle() {
        isShowRed = true;
        tvTitle.setTextColor(getResources().getColor(R.color.error_color));
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setNoteFieldVOS(List<NoteFieldVO> noteFieldVOS) {
        this.noteFieldVOS = noteFieldVOS;
    }

    public LinearLayout getLlContanier() {
        return llContanier;
    }
}
