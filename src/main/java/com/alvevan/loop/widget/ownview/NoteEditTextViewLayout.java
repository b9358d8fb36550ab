/*
 * Holds the note's remark EditText, which getEt_remark exposes and setRemarkEdit fills, while
 * setDetailMode makes it read-only for viewing.
 */
package com.alvevan.loop.widget.ownview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;

public class NoteEditTextViewLayout extends BaseHolderView {
    private EditText et_remark;
    @Override
    public View createView(Context context) {
        View rootView = View.inflate(context, R.layout.note_edittext_layout, null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        et_remark= AbViewUtil.findView(rootView,R.id.et_remark);
    }

    public EditText getEt_remark() {
        return et_remark;
    }

    public void setRemarkEdit(String remark) {
        et_remark.setText(remark);
    }

    /**
     * Does nothing when isNoteDetail is false. In detail mode the field is disabled, and an empty
     * or null remark hides the whole view instead of showing a blank box; otherwise the remark is
     * written in.
     */
    public void setDetailMode(boolean isNoteDetail,String detailRemark){
        if(isNoteDetail){
            et_remark.setEnabled(false);
            if(TextUtils.isEmpty(detailRemark)){
                rootView.setVisibility(View.GONE);
            }else{
                setRemarkEdit(detailRemark);
            }
        }
    }
}
