/*
 * A panel for writing a support request in a project. The user can mention users and dictate text
 * by voice, then submit to the server. initView wires the character counter and hides the voice
 * bar while the soft keyboard is up. When the edit text asks to pick users it opens
 * UserSelectActivity with request code 100, so the host must forward onActivityResult for the
 * chosen users to be inserted. Touches on the record button drive startRecord, stop and the set…Ui
 * methods, sharing isRecording, cancelled and audioDuration with the recorder callbacks. A true
 * submit result closes the panel through startAnim(false), which also releases the recorder, and
 * posts PM_REFRESH_HELP_LIST. The Context must be an Activity, and a CBaseActivity for submitting.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxCallBack;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.UserSelectActivity;
import com.alvevan.loop.bean.post.AskForHelpParam;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.RecordAndTranslateUtil;
import com.alvevan.loop.utils.SoftKeyBoardListener;
import com.alvevan.loop.widget.AtEditText;
import com.alvevan.loop.widget.AtEditTextWatcher;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 请求支持界面
 *
 */
public class AskForHelpView extends EditProjectBaseView {

    private AtEditText etInput;
    private TextView tvStringCount;
    private RelativeLayout rlRecordLayout;
    private TextView tvRecord;
    public ImageView ivRecord;
    private RecordAndTranslateUtil recordAndTranslateUtil;
    /**
     * Set asynchronously by checkPermisson; while false, every touch on the record button is
     * consumed without recording.
     */
    private boolean hasPermission;
    /** 录音取消 */
    public boolean cancelled = false;
    /** 是否正在录音 */
    private boolean isRecording = false;
    /**
     * Raw Y of the ACTION_DOWN that started recording; later events compare against it to detect
     * an upward slide.
     */
    float y = 0;
    private long projectManagementId;
    private String projectManagementName;

    /**
     * Last value from onRecording, reset to 0 in startRecord; a release while it is still below 1
     * counts as too short.
     */
    private int audioDuration;

    public AskForHelpView(Context context, long projectManagementId, String projectManagementName) {
        super(context);
        this.projectManagementId = projectManagementId;
        this.projectManagementName = projectManagementName;

        initData();
    }

    private void initData() {

    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.ask_for_help_view;
    }

    @Override
    protected void initView() {
        super.initView();
        etInput = findViewById(R.id.etInput);
        tvStringCount = findViewById(R.id.tvStringCount);
        rlRecordLayout = findViewById(R.id.rlRecordLayout);
        tvRecord = findViewById(R.id.tvRecord);
        ivRecord = findViewById(R.id.ivRecord);

        tvTitle.setText("寻求支持");
        initAudioRecord();
        checkPermisson();

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the current text, e.g. 15 characters give "15/200" with "15" highlighted.
                int length = TextUtils.isEmpty(etInput.getText().toString()) ? 0 : etInput.getText().toString().length();
                String stringCount = length + "/200";
                tvStringCount.setText(StringUtil.highLightString(stringCount, length + "", Color.parseColor("#F5A623")));
            }
        });

        // Initial counter text before anything is typed.
        tvStringCount.setText(StringUtil.highLightString("0/200", "0", Color.parseColor("#F5A623")));

        // 软键盘显示和隐藏的监听
        SoftKeyBoardListener.setListener((Activity) getContext(), new SoftKeyBoardListener
                .OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The voice bar is hidden while the keyboard is up and shown again when it closes.
                rlRecordLayout.setVisibility(GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                rlRecordLayout.setVisibility(VISIBLE);
            }
        });

        etInput.setCallback(new AtEditTextWatcher.Callback() {
            @Override
            public void skipToSelectUser() {
                // Request code 100 must match the check in onActivityResult.
                UserSelectActivity.launch((Activity) getContext(), projectManagementId, true, 100);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the user picker is handled; the extras carry the chosen users and
        // whether everyone was chosen.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data != null) {
                List reslutList = (List) data.getSerializableExtra("result_customer");
                boolean isAll = data.getBooleanExtra("result_is_all", false);
                etInput.addUsers(reslutList, isAll);
            }
        }
    }


    @Override
    protected void onSubmitClick() {
        // Empty text only shows a toast; otherwise the button is disabled so a second tap cannot
        // send the request twice while it is pending.
        if (!TextUtils.isEmpty(etInput.getText().toString())) {
            tvSubmit.setEnabled(false);
            submit();
        } else {
            ToastUtils.showMessage(getContext(), "请输入你需要的支持");
        }
    }

    private void submit() {
        AskForHelpParam askParam = new AskForHelpParam();
        askParam.content = etInput.getText().toString();
        askParam.projectManagementId = projectManagementId;
        askParam.projectManagementName = projectManagementName;
        askParam.atTargetUsers = etInput.getAtUsers();
        // The request is tied to the activity's destroy lifecycle, which is why the Context is
        // cast to CBaseActivity.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().askForHelp(askParam),
                ((CBaseActivity)getContext()).bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {

            @Override
            public void onNext(KKHttpResult<Boolean> on) {
                // The button is re-enabled and the text cleared whether the server answered true
                // or not.
                tvSubmit.setEnabled(true);
                etInput.setText("");

                // Only a true result closes the view and posts PM_REFRESH_HELP_LIST for
                // listeners.
                if (on != null && on.getData() != null && on.getData()) {
                    startAnim(false);
                    BaseResponse response = new BaseResponse();
                    response.setWhat(ITranCode.PM_REFRESH_HELP_LIST);
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // On failure the typed text is cleared as well, so the user has to write it again.
                tvSubmit.setEnabled(true);
                etInput.setText("");
            }
        });
    }

    private void checkPermisson() {
        // Asks for all three permissions at init; the result arrives later and only sets
        // hasPermission.
        AbRxPermission.checkPermission((Activity) getContext(), new RxCallBack() {
            @Override
            public void onOk() {
                hasPermission = true;
            }

            @Override
            public void onCancel() {
                hasPermission = false;
                AbToast.show("请打开相关权限");
            }

            @Override
            public void onNeverAsk(Activity mActivity, String deniedPermission) {
                hasPermission = false;
                AbToast.show("请打开相关权限!");
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initAudioRecord() {
        recordAndTranslateUtil = new RecordAndTranslateUtil(getContext());
        recordAndTranslateUtil.setCallBack(new RecordAndTranslateUtil.CallBack() {
            @Override
            public void onTimeOut() {
                // Clearing isRecording here means the following ACTION_UP finds no active
                // recording, so stop() does nothing there.
                isRecording = false;
                setOnStopUi();
            }

            @Override
            public void onRecording(int duration) {
                audioDuration = duration;
            }

            @Override
            public void onRecordComplete(String path) {

            }

            @Override
            public void onTranslateComplete(String message) {
                // Recognised text is appended to what is already typed, and the cursor moves to
                // the end.
                if (!TextUtils.isEmpty(message)) {
                    message = etInput.getText().toString() + message;
                    etInput.setText(message);
                    etInput.setSelection(etInput.getText().toString().length());
                }
            }
        });

        ivRecord.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (!hasPermission) {
                    // The event is still consumed, so no other handler reacts to touches without
                    // permission.
                    return true;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Remember where the press started and begin recording at once.
                    y = event.getRawY();
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 上滑超过 50 像素视为取消
                    if ((y - event.getRawY()) > 50) {
                        stop(true);
                    } else {
                        // A quick tap with audioDuration still 0 shows a toast and discards the
                        // recording.
                        if (audioDuration < 1) {
                            ToastUtils.showMessage(getContext(), "录音时间太短");
                            stop(true);
                        } else {
                            stop(false);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Example: down at y=800, move to y=740 gives 60 > 50 and shows the cancel
                    // state; moving back to y=770 gives 30, and because cancelled is set the start
                    // UI returns without replaying the scale animation.
                    if ((y - event.getRawY()) > 50) {
                        setOnCancelUi();
                    } else if (cancelled) {
                        setOnStartUi(false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture, e.g. when a parent takes over the touch, discards the
                    // recording.
                    stop(true);
                }
                return true;
            }
        });
    }

    /**
     * 开启录音
     */
    public void startRecord() {
        // Per-recording state is reset first so an earlier cancel or duration cannot affect this
        // recording.
        cancelled = false;
        isRecording = true;
        audioDuration = 0;
        recordAndTranslateUtil.startRecord();
        setOnStartUi(true);
    }

    /**
     * 停止录音
     *
     * @param cancelled 是否取消 true：是
     */
    public void stop(boolean cancelled) {
        // cancelled is stored even when nothing is recording; the recorder and UI are only touched
        // while a recording is active, so a second call does nothing.
        this.cancelled = cancelled;
        if (isRecording) {
            isRecording = false;
            if (cancelled) {
                recordAndTranslateUtil.cancelRecord();
            } else {
                recordAndTranslateUtil.stopRecord();
            }
            setOnStopUi();
        }
    }

    /**
     * 开启录音界面改变
     *
     * @param shouldAnimation 是否播放按钮放大动画
     */
    public void setOnStartUi(boolean shouldAnimation) {
        // Keeps the screen on for as long as the recording runs.
        cancelled = false;
        ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tvRecord.setText("松开完成");
        if (shouldAnimation) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.record_btn_scale_big);
            ivRecord.startAnimation(animation);
        }
        recordAndTranslateUtil.startRecordAnim();
    }

    /**
     * 停止录音界面改变
     */
    public void setOnStopUi() {
        ((Activity) getContext()).getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.record_btn_scale_small);
        // Plays the shrink animation, the counterpart of the grow animation from setOnStartUi.
        ivRecord.startAnimation(animation);
        tvRecord.setText("按住录音");
    }

    /**
     * 取消录音界面改变
     */
    public void setOnCancelUi() {
        // Setting cancelled lets a slide back below the threshold restore the start UI; setFlags
        // with 0 under the KEEP_SCREEN_ON mask clears that flag.
        cancelled = true;
        ((Activity) getContext()).getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recordAndTranslateUtil.showCancelAlert();
        tvRecord.setText("松开取消");
    }

    @Override
    public void startAnim(boolean isAnim) {
        super.startAnim(isAnim);
        // Called with false, the recorder is released too; a true submit result takes this path.
        if (!isAnim){
            releaseRecorder();
        }
    }

    public void releaseRecorder(){
        recordAndTranslateUtil.releaseRecorder();
    }
}
