/*
 * Lets the user record a follow-up for one customer and returns RESULT_OK to the caller when the
 * server accepts it. The three type views, the remark field and the next-time picker each update
 * shared state and then call checkBtnStatus. That state is mAddFollowParams or the widgets' own
 * text, and checkBtnStatus enables the complete button only when all three inputs are filled.
 * Clicks from every registered view go through widgetClick. The complete button checks the text
 * fields and calls addFollowRecord, which adds the time and trimmed remark to the params and sends
 * them with the customer id taken from the intent.
 */
package com.kakao.secretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.kakao.secretary.R;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.utils.PickUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.timepick.TimePickerPopWin;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import java.util.HashMap;

public class AddFollowActivity extends BaseActivity {
    private TextView                  tv_type_chat;
    private TextView                  tv_get_call;
    private TextView                  tv_make_call;
    private EditText                  et_remark;
    private TextView                  tv_remark_num;
    private OptionsView               ov_select_next_time;
    private XiaoGuanButton            btn_complete;
    /**
     * Request body that builds up while the screen is open: followType is written on each type
     * tap, and nextFollowTime and content are added just before sending.
     */
    private HashMap<String, String>   mAddFollowParams = new HashMap<>();
    private static final String       KEY_CUSTOMER_ID  = "KEY_CUSTOMER_ID";
    private String                    mCustomerId;

    /**
     * The customer id travels as a String under KEY_CUSTOMER_ID. The caller gets RESULT_OK for
     * requestCode only after a successful save.
     */
    public static void startForResult(Activity activity, int requestCode, String customerId){
        Intent intent = new Intent(activity, AddFollowActivity.class);
        intent.putExtra(KEY_CUSTOMER_ID, customerId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_follow);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setBackgroundColor(getResources().getColor(R.color.c_5391de));
        headerBar.setTitle("添加跟进");
    }

    @Override
    protected void initView() {
        tv_type_chat = (TextView) findView(R.id.tv_type_chat);
        tv_get_call = (TextView) findView(R.id.tv_get_call);
        tv_make_call = (TextView) findView(R.id.tv_make_call);
        et_remark = (EditText) findView(R.id.et_remark);
        tv_remark_num = (TextView) findView(R.id.tv_remark_num);
        ov_select_next_time = (OptionsView) findView(R.id.ov_select_next_time);
        btn_complete = (XiaoGuanButton) findView(R.id.btn_complete);

        // The 140-character cap here matches the denominator shown in the counter below.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});

        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, spaces included, while checkBtnStatus uses the
                // trimmed text. A remark made only of spaces therefore shows a non-zero count but
                // keeps the button disabled.
                tv_remark_num.setText(s.toString().length() + "/140");
                checkBtnStatus();
            }
        });

        // Each registered view sends its clicks to widgetClick, which tells them apart by object
        // identity.
        setOnclickLis(tv_type_chat, this);
        setOnclickLis(tv_get_call, this);
        setOnclickLis(tv_make_call, this);
        setOnclickLis(ov_select_next_time, this);
        setOnclickLis(btn_complete, this);
    }

    @Override
    protected void initData() {
        mCustomerId = getIntent().getStringExtra(KEY_CUSTOMER_ID);
    }

    @Override
    public void widgetClick(View v) {
        if (v == tv_type_chat){
            changeFollowType("follow_chat");
        } else if (v == tv_get_call){
            changeFollowType("follow_answer");
        } else if (v == tv_make_call){
            changeFollowType("follow_call");
        } else if (v == ov_select_next_time){
             PickUtils.showDayHourMinutePicker(
                     this,
                     ov_select_next_time.getRightTv(), "",
                     new TimePickerPopWin.OnDatePickedListener() {
                         @Override
                         public void onDatePickCompleted(String year, String month, String datetime, String hour, String minute, String second2) {
                             // Only the hour is zero-padded, so hour 9 and minute 30 become 09:30,
                             // and the seconds are always 00. Integer.parseInt needs the picker to
                             // pass a numeric hour string.
                             String dateTime = year +
                                     "-" + month + "-" +
                                     datetime + " " + (Integer.parseInt(hour) < 10 ? "0" + hour : hour) +
                                     ":" + minute +":00";
                             ov_select_next_time.setRightText(dateTime);
                             checkBtnStatus();
                         }
                     });
        } else if (v == btn_complete){
            // The remark is checked before the next time, so when both are empty only the remark
            // toast appears. The follow type is not checked here; checkBtnStatus keeps the button
            // disabled until a type is chosen.
            if (StringUtil.isNull(et_remark.getText().toString().trim())){
                AbToast.show("请输入跟进内容");
                return;
            } else if (StringUtil.isNull(ov_select_next_time.getRightText())){
                AbToast.show("请选择下次跟进时间");
                return;
            } else {
                addFollowRecord();
            }

        }
    }

    /**
     * Stores the chosen type and highlights its view with white text and the selected background.
     * The other two views get the unselected background and translucent black text. An
     * unrecognised type is stored but changes no styling.
     */
    private void changeFollowType(String type){
        mAddFollowParams.put("followType", type);
        if ("follow_chat".equals(type)){
            tv_type_chat.setTextColor(getResources().getColor(R.color.white));
            tv_type_chat.setBackgroundResource(R.drawable.bg_add_follow_item_select);

            tv_make_call.setTextColor(Color.parseColor("#cc000000"));
            tv_make_call.setBackgroundResource(R.drawable.bg_add_follow_item_unselect);

            tv_get_call.setTextColor(Color.parseColor("#cc000000"));
            tv_get_call.setBackgroundResource(R.drawable.bg_add_follow_item_unselect);

        } else if ("follow_call".equals(type)){
            tv_make_call.setTextColor(getResources().getColor(R.color.white));
            tv_make_call.setBackgroundResource(R.drawable.bg_add_follow_item_select);

            tv_type_chat.setTextColor(Color.parseColor("#cc000000"));
            tv_type_chat.setBackgroundResource(R.drawable.bg_add_follow_item_unselect);

            tv_get_call.setTextColor(Color.parseColor("#cc000000"));
            tv_get_call.setBackgroundResource(R.drawable.bg_add_follow_item_unselect);

        } else if ("follow_answer".equals(type)){
            tv_get_call.setTextColor(getResources().getColor(R.color.white));
            tv_get_call.setBackgroundResource(R.drawable.bg_add_follow_item_select);

            tv_type_chat.setTextColor(Color.parseColor("#cc000000"));
            tv_type_chat.setBackgroundResource(R.drawable.bg_add_follow_item_unselect);

            tv_make_call.setTextColor(Color.parseColor("#cc000000"));
            tv_make_call.setBackgroundResource(R.drawable.bg_add_follow_item_unselect);
        }

        checkBtnStatus();
    }

    private void addFollowRecord(){
        mAddFollowParams.put("nextFollowTime", ov_select_next_time.getRightText());
        mAddFollowParams.put("content", et_remark.getText().toString().trim());

        showDialog();

        // bindToLifecycle disposes of the subscription at the matching lifecycle event, so onNext
        // does not run after the activity has been torn down.
        secretaryDataSource.addFollowRecord(mCustomerId, mAddFollowParams)
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new ResponseSubscriber<Boolean>(this) {
                    @Override
                    public void onNext(Boolean response) {
                        // A false response keeps the user on the screen with the entered values
                        // unchanged. Only true sets RESULT_OK and finishes.
                        if (response){
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            AbToast.show("添加跟进失败");
                        }
                    }
                });
    }

    private void checkBtnStatus(){
        // Any of followType, the next time or the trimmed remark being empty, as judged by
        // StringUtil.isNull, disables the button.
        if (StringUtil.isNull(mAddFollowParams.get("followType"))
                || StringUtil.isNull(ov_select_next_time.getRightText())
                || StringUtil.isNull(et_remark.getText().toString().trim())){
            btn_complete.setEnabled(false);
        } else {
            btn_complete.setEnabled(true);
        }
    }
}
