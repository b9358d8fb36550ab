/*
 * Compound multi-line input box with a live character counter and @-mention tokens. Attributes
 * read in the constructor set the length limit, hint and line count before the layout is inflated.
 * afterTextChanged trims the text to maxLength and updates the counter. addAt inserts coloured
 * mention tokens and records each in nameList, with its id at the same index in idList. The
 * delete-key handler removes a whole token and its id in one keystroke.
 */
package com.common.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.ArrayList;

/**
 *  描述：自定义文本输入框
 */

public class CustomEditText extends RelativeLayout implements TextWatcher {
    private TextView tvNum,tvTotal;
    private EditText edit;
    private Context context;
    private RelativeLayout viewCustomEdit;

    /**
     * Parallel lists: each entry holds the exact inserted token including its leading "@" or " @"
     * and trailing space, and the id at the same index in idList belongs to it.
     */
    ArrayList<String> nameList =new ArrayList<>();
    ArrayList<String> idList =new ArrayList<>();
    /**
     * 公共配置
     */
    public int default_length=140,default_line=4;
    /**
     * Used when the attributes are absent: 140 characters and 4 lines.
     */
    public int maxLength=default_length,maxLines=default_line;
    public String hint="";
    private View rvKeyBoard;

    //Constructor
    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadAttrs(attrs);

    }

    public void loadAttrs(AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        maxLength = array.getInt(R.styleable.CustomEditText_cEditTotal, default_length);
        hint = array.getString(R.styleable.CustomEditText_cEditHint);
        maxLines = array.getInt(R.styleable.CustomEditText_cEditLines, default_line);
        array.recycle();
        // init must run after the attributes are read because it applies maxLength, hint and
        // maxLines to the inflated views.
        init(context);
    }


    private void init(Context context) {
        viewCustomEdit = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_custom_edit, this);
        tvNum = (TextView) viewCustomEdit.findViewById(R.id.tv_num);
        tvTotal = (TextView) viewCustomEdit.findViewById(R.id.tv_total);
        edit = (EditText) viewCustomEdit.findViewById(R.id.edit);
        edit.setHint(hint);
        edit.setLines(maxLines);
        edit.addTextChangedListener(this);
        tvTotal.setText(""+maxLength);


        edit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {// 只处理按下的事件，返回键以外的按起事件直接消费
                    if(keyCode==KeyEvent.KEYCODE_BACK){
                        // Hides the view given to setRvKeyBoard, so that view must be set before a
                        // back key reaches the field; returning false lets the default back
                        // handling still run.
                        rvKeyBoard.setVisibility(View.GONE);
                        return false;
                    }
                    if(keyCode==KeyEvent.KEYCODE_DEL) {
                        //获取渲染前的光标位置
                        int index = edit.getSelectionStart();
                        if (index >= 0) {
                            // Looks back from the cursor to the nearest "@" and removes only part
                            // of the token, leaving one character for the default delete. Example:
                            // text " @Ann " (token " @Ann ") with the cursor at 6 gives m=1 and
                            // sub "@Ann ". The spaced form matches, so m becomes 0, characters 1–6
                            // are deleted, and the default delete removes the remaining space.
                            String s = edit.getText().toString().substring(0, index);
                            int m = s.lastIndexOf("@");
                            if (m < 0) return false;
                            String sub = s.substring(m, index);
                            if (nameList.contains(" "+sub)){
                                m--;
                                sub=" "+sub;
                            }else if (!nameList.contains(sub)) {
                                return false;
                            }
                            // indexOf finds the first equal token, so with duplicate names the
                            // first entry and its id are removed from both lists.
                            idList.remove(nameList.indexOf(sub));
                            nameList.remove(sub);
                            edit.getText().delete(m+1, index);
                        }
                    }
                } else {
                    // Key-up and other actions are consumed without further handling, except for the back key.
                    return keyCode != KeyEvent.KEYCODE_BACK;
                }
                return false;
            }
        });
        edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view == edit ) {
                    if (canVerticalScroll(edit)) {
                        // While the text can scroll, the parent is kept from stealing the gesture,
                        // so dragging scrolls the field rather than an enclosing scroll view.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Released on ACTION_UP so the parent can intercept later gestures
                            // again.
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }


    /**
     * 方法描述：判断文字是否超过输入框大小
     * @param editText
     * @return
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        // Example: content 300 px high, visible 200 px, so the difference is 100; at scrollY 0
        // this is true (0 < 99). When the content is shorter, for example a difference of -50,
        // both tests fail at scrollY 0 and the field is left to its parent.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > maxLength) {
            // Trimming with setText calls this method again with length equal to maxLength, which
            // reaches the else branch. Building a String with ""+ also drops the blue colouring of
            // mention tokens in the kept text.
            edit.setText(""+editable.subSequence(0, maxLength));
            edit.setSelection(maxLength);
            tvNum.setText(""+maxLength);
        } else {
            tvNum.setText(""+editable.length());
        }
    }

    public String getText(){
        return edit.getText().toString();
    }

    public void setText(String content){
        // Content that StringUtil.isNull rejects leaves the current text unchanged.
        if (!StringUtil.isNull(content))
            edit.setText(content);
    }
    public void setTextHint(String content){
        edit.setHint(content);
    }
    public EditText getEdit(){
        return edit;
    }
    public void setRvKeyBoard(View rvKeyBoard){
        this.rvKeyBoard=rvKeyBoard;
    }

    public void addAt(String name,String id) {
        String sub="";
        int index = edit.getSelectionStart();
        // Chooses the prefix: " @" at position 0, "@" right after a space, and " @" after any
        // other character. Example: in "hi" with the cursor at 2, adding Ann inserts " @Ann ".
        if (edit.getSelectionStart() != 0) {
            if (index > 0) {
                if (edit.getText().charAt(index - 1) != ' ')
                    sub = " @";
                else
                    sub = "@";
            } else
                sub = "@";
        }else
            sub=" @";
        String f = sub + name + " ";
        // Over-long insertions are dropped entirely, before anything is added to nameList or
        // idList.
        if (edit.getText().length() + f.length() > maxLength)
            return;
        nameList.add(f);
        idList.add(id);
        index = edit.getSelectionStart();
        Editable et = edit.getText();
        SpannableString span1 = new SpannableString(f);
        // The whole token, including its spaces, is coloured blue1; the span is exclusive at both
        // ends, so text typed next to it is not coloured.
        span1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue1)), 0, f.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.insert(index, span1);
    }

    /**
     * Returns the live list, so callers see and can change the same entries the delete handler
     * uses.
     */
    public ArrayList<String> getNameList(){
        return nameList;
    }

    public ArrayList<String> getIdList(){
        return idList;
    }
}
