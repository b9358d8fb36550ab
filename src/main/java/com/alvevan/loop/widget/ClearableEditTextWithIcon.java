/*
 * Manages the clear icon in the right compound-drawable slot. init loads and sizes the icon, then
 * registers a watcher so updateDeleteButton runs after every text change. It also runs
 * updateDeleteButton once for any text already present, and setShowDelete runs it again.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.alvevan.loop.R;

/**
 * The club module's clearable input, with the clear button switchable: while shown
 * (setShowDelete(true), the default) the x appears as soon as there is text and goes when the
 * text is empty; with setShowDelete(false) it never appears.
 */
public class ClearableEditTextWithIcon extends com.kakao.club.view.ClearableEditTextWithIcon {

    private boolean showDelete = true;
    private Drawable deleteDrawable;

    public ClearableEditTextWithIcon(Context context) {
        super(context);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        deleteDrawable = getResources().getDrawable(R.drawable.ico_dele);
        // setCompoundDrawables draws with the drawable's existing bounds, so without this the icon
        // would have zero size.
        deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteButton();
            }
        });
        // Covers text set before the watcher existed, such as text from the layout.
        updateDeleteButton();
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        updateDeleteButton();
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    private void updateDeleteButton() {
        // Returns early until init has loaded the icon.
        if (deleteDrawable == null) {
            return;
        }
        // The current left, top and bottom drawables are passed back unchanged, so only the right
        // slot switches between the icon and null.
        Drawable[] drawables = getCompoundDrawables();
        boolean show = showDelete && getText() != null && getText().length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteDrawable : null, drawables[3]);
    }
}
