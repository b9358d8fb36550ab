/*
 * An EditText that attaches one AtEditTextWatcher to itself at construction. It forwards adding
 * users, reading the selected users and setting the callback to that watcher, so all state behind
 * these calls lives in the watcher.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.kakao.club.vo.LinkOrgUserVO;

import java.util.List;

public class AtEditText extends EditText {

    private AtEditTextWatcher atEditTextWatcher;

    public AtEditText(Context context) {
        super(context);
        init();
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so the watcher exists before any public method can run.
     */
    private void init() {
        atEditTextWatcher = new AtEditTextWatcher(this);
        addTextChangedListener(atEditTextWatcher);
    }

    public void addUsers(List<LinkOrgUserVO> selectedUser, boolean add) {
        atEditTextWatcher.addUsers(selectedUser, add);
    }

    public List<LinkOrgUserVO> getAtUsers() {
        return atEditTextWatcher.getAtUsers();
    }

    public void setCallback(AtEditTextWatcher.Callback callback) {
        atEditTextWatcher.setCallback(callback);
    }
}
