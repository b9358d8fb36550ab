/*
 * Tracks @-mentions typed into an EditText. Typing a lone '@' asks the callback to open a user
 * picker, and addUsers appends each picked name as '@name' followed by a terminator character. A
 * backspace key listener deletes a whole mention at once. Picked users live in linkOrgUserVOS,
 * with their display strings in names at matching indices, while at-all users are kept apart.
 * getAtUsers rebuilds the result from whatever mentions survive in the text.
 */
package com.alvevan.loop.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.utils.AbPreconditions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AtEditTextWatcher implements TextWatcher {
    private Callback callback;
    private EditText editText;

    /**
     * Appended after every mention, including the at-all label, so the backspace handler can tell
     * where a mention ends.
     */
    private char atEndFlag = (char) 8197;

    private List<LinkOrgUserVO> linkOrgUserVOS;
    private List<LinkOrgUserVO> atAlllinkOrgUserVOS;//@所有人的时候，这里是所有人的员工的集合

    private List<String> names;//展示的姓名，与linkOrgUserVOS一一对应


    public AtEditTextWatcher(EditText editText) {
        this(editText, null);
    }

    /**
     * The key listener is installed here, but the watcher itself is not added as a TextWatcher in
     * this constructor.
     */
    public AtEditTextWatcher(final EditText editText, Callback callback) {
        this.callback = callback;
        this.editText = editText;

        linkOrgUserVOS = new ArrayList<>();
        atAlllinkOrgUserVOS = new ArrayList<>();
        names = new ArrayList<>();

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so one press deletes one mention rather than acting on
                // both the down and the up event.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DEL) {//判断是否按下退格键
                    int select = editText.getSelectionStart();
                    if (select < 0) {//没有光标位置
                        return false;
                    }
                    String text = editText.getText().toString().substring(0, select);
                    // Only a mention ending right at the cursor counts: for "hi @Ann" plus the
                    // terminator with the cursor at 8, '@' is found at 3 and delName covers
                    // positions 3 to 8.
                    if (text.endsWith(String.valueOf(atEndFlag))) {
                        int index = text.lastIndexOf("@");
                        if (index >= 0) {//删除at
                            String delName = text.substring(index, select);

                            if (("@" + "所有相关人" + atEndFlag).equals(delName)) {
                                if(AbPreconditions.checkNotEmptyList(atAlllinkOrgUserVOS))
                                    atAlllinkOrgUserVOS.clear();
                            } else if (names.contains(delName)) {//删除左右匹配
                                // The index is looked up in names before names changes, which
                                // keeps both lists aligned; swapping these two lines would remove
                                // the wrong user.
                                linkOrgUserVOS.remove(names.indexOf(delName));
                                names.remove(delName);
                            }
                            // In the example this deletes positions 4 to 8, leaving "hi @";
                            // returning false lets the same key press remove the '@'.
                            editText.getText().delete(index + 1, select);//删除@之后的内容，@由退格键本身删除
                            return false;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!editText.hasFocus()) {
            return;
        }
        // Only an insertion of exactly "@" opens the picker; setText in addUsers inserts the whole
        // string, which ends with the terminator and so never matches.
        String inputStr = s.toString().substring(start, start + count);
        if (inputStr.equals("@")) {
            if (callback != null)
                callback.skipToSelectUser();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptying the field drops every tracked user, so the lists start fresh for the next
        // input.
        if(TextUtils.isEmpty(editText.getText().toString())){
            linkOrgUserVOS.clear();
            atAlllinkOrgUserVOS.clear();
            names.clear();
        }
    }

    /**
     * 添加Users
     *
     * @param users
     */
    public void addUsers(List<LinkOrgUserVO> users, boolean isAtAll) {
        // When the text already ends with '@', the name reuses it: "hi @" plus Ann gives "hi @Ann"
        // and the terminator, and a second user Bob then gets his own '@'.
        String text = TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString();
        if (isAtAll) {
            atAlllinkOrgUserVOS.addAll(users);
            if (text.endsWith("@")) {
                text += "所有相关人" + atEndFlag;
            } else {
                text += "@" + "所有相关人" + atEndFlag;
            }
        } else {
            linkOrgUserVOS.addAll(users);
            for (LinkOrgUserVO linkOrgUserVO : users) {
                names.add("@" + linkOrgUserVO.getRealName() + atEndFlag);
                if (text.endsWith("@")) {
                    text += linkOrgUserVO.getRealName() + atEndFlag;
                } else {
                    text += "@" + linkOrgUserVO.getRealName() + atEndFlag;
                }
            }
        }
        // getMaxLength gives 0 when no length filter is set, which the max > 0 test treats as no
        // limit; otherwise the text is cut to max characters with the cursor at the end.
        int max = getMaxLength();
        if (max > 0 && text.length() > max) {
            editText.setText(text.substring(0, max));
            editText.setSelection(max);
        } else {
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }

    public List<LinkOrgUserVO> getAtUsers() {
        List<LinkOrgUserVO> list = new ArrayList<>();
        String text = editText.getText().toString();
        for (LinkOrgUserVO l : linkOrgUserVOS) {
            if (text.contains("@" + l.getRealName() + atEndFlag)) {
                list.add(l);
            }
        }

        if (text.contains("@" + "所有相关人" + atEndFlag)) {//@所有人
            list.addAll(atAlllinkOrgUserVOS);
        }
        return list;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    /**
     * 通过反射获取EditText的maxLength
     */
    public int getMaxLength() {
        // Reads the private mMax field of each InputFilter.LengthFilter; with several such filters
        // the last one wins, and any failure leaves 0.
        int length = 0;
        try {
            InputFilter[] arrays = editText.getFilters();
            for (InputFilter f : arrays) {
                Class<?> itf = f.getClass();
                if (itf.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] fields = itf.getDeclaredFields();
                    for (Field i : fields) {
                        if (i.getName().equals("mMax")) {
                            i.setAccessible(true);
                            length = (int) i.get(f);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    public interface Callback {
        void skipToSelectUser();
    }
}
