/*
 * Records speech with a recognizer that also saves the raw audio to a temporary PCM file, converts
 * that file to WAV on stop, and collects the recognized text. startRecord lazily runs init, which
 * builds the file path, the recognizer with its listener and an overlay attached to the activity
 * window. It then resets session state and starts recognition. startRecordAnim runs two loops on
 * the overlay: a one-second timer that stops recording at 60 seconds, and a 100 ms loop that picks
 * an animation frame from the latest volume. Text is delivered only when a final result arrives
 * after recording has stopped.
 */
package com.alvevan.loop.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.RecogResult;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordAndTranslateUtil {

    /**
     * Both handlers use the looper of the thread that constructs this object, so the runnables and
     * view updates run on that thread.
     */
    protected Handler timeHandler = new Handler();
    protected Handler uiHandler = new Handler();
    private String tempPath;//临时音频存放路径
    private boolean isRecording;
    /**
     * While true, uiRunnable stops changing the frame, so the cancel icon set by showCancelAlert
     * stays visible.
     */
    private boolean isShowCancleAlert = false;
    /**
     * Only passed to AutoCheck when a recording starts.
     */
    protected boolean enableOffline;
    private ImageView ivRecordAnimImg;
    private TextView tvRecordTime;
    private MyRecognizer myRecognizer;
    private LinearLayout llRecordAnimLayout;
    private CallBack callBack;
    /**
     * Final results of the current session, in arrival order; cleared by startRecord.
     */
    private List<String> auidoTranslateResult = new ArrayList<>();

    /**
     * Fourteen animation frames ordered by loudness; uiRunnable indexes into them using
     * volumePercent.
     */
    private Integer[] audioRes = {
            R.drawable.im_record_animate_01,
            R.drawable.im_record_animate_02,
            R.drawable.im_record_animate_03,
            R.drawable.im_record_animate_04,
            R.drawable.im_record_animate_05,
            R.drawable.im_record_animate_06,
            R.drawable.im_record_animate_07,
            R.drawable.im_record_animate_08,
            R.drawable.im_record_animate_09,
            R.drawable.im_record_animate_10,
            R.drawable.im_record_animate_11,
            R.drawable.im_record_animate_12,
            R.drawable.im_record_animate_13,
            R.drawable.im_record_animate_14
    };


    /**
     * Held per instance, so constructing another instance does not replace this one's context.
     */
    private Context mContext;
    /**
     * Seconds shown by the timer, from 0 to 60; reset only by startRecord.
     */
    private int time = 0;
    /**
     * Latest percentage from onAsrVolume, read every 100 ms by uiRunnable.
     */
    private int volumePercent;

    public RecordAndTranslateUtil(Context context) {
        mContext = context;
    }

    private void init(){
        // The PCM file lives in a folder named after the app's package under the external storage
        // root, and every session reuses it.
        tempPath = Environment.getExternalStorageDirectory().getPath() + File.separator + mContext.getPackageName() + "/audio.pcm";
        MyRecogListener listener = new MyRecogListener();
        myRecognizer = new MyRecognizer(mContext, listener);
        initRecordAnimLayout();
    }

    public void startRecord() {
        // Lazy setup, so the overlay views exist only after the first startRecord; call it before
        // startRecordAnim or showCancelAlert.
        if (myRecognizer == null) init();

        isRecording = true;
        isShowCancleAlert = false;
        time = 0;
        this.auidoTranslateResult.clear();

        // Removes the previous session's audio before the recognizer writes to the same path
        // again.
        if (new File(tempPath).exists()){
            new File(tempPath).delete();
        }

        // The same parameter map goes to both the check and the recognizer; "outfile" points at
        // tempPath, the file stopRecord converts.
        Map<String, Object> map = new HashMap<>();
        map.put("accept-audio-data", true);
        map.put("outfile", tempPath);
        map.put("vad.endpoint-timeout", 0);
        map.put("pid", 15372);

        new AutoCheck(mContext, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Only message 100 is handled; obtainErrorMessage is called while holding the
                // AutoCheck's monitor.
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        autoCheck.obtainErrorMessage();
                    }
                }
            }

        }, enableOffline).checkAsr(map);

        myRecognizer.start(map);
    }

    /**
     * Ends the session without converting audio or firing callbacks, and hides the overlay.
     */
    public void cancelRecord() {
        isRecording = false;
        myRecognizer.cancel();
        stopRecordAnim();
    }

    public void stopRecord() {
        // Clearing the flag first means the next final result from the recognizer triggers
        // onTranslateComplete with the joined text.
        isRecording = false;
        myRecognizer.stop();
        stopRecordAnim();

        // Fixed target path, so each successful stop overwrites the previous WAV; onRecordComplete
        // fires only when conversion succeeds.
        String targetPath = Environment.getExternalStorageDirectory().getPath() + File.separator + mContext.getPackageName() + "/aac_audio.wav";
        boolean isCompleted = AudioToWAV.makePCMFileToWAVFile(tempPath,targetPath,true);
        if (isCompleted){
            if (callBack != null){
                callBack.onRecordComplete(targetPath);
            }
        }else {
            ToastUtils.showMessage(mContext,"录音文件转码失败");
        }
    }

    /**
     * Stops both loops and drops the recognizer, so the next startRecord runs init again.
     */
    public void releaseRecorder(){
        timeHandler.removeCallbacks(timeRunnable);
        uiHandler.removeCallbacks(uiRunnable);
        if (myRecognizer != null){
            myRecognizer.release();
            myRecognizer = null;
        }
    }

    private void initRecordAnimLayout(){
        llRecordAnimLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.record_anim_layout,null);
        // The cast requires the Context given to the constructor to be an Activity; the overlay is
        // added over the whole window.
        FrameLayout activityRoot = (FrameLayout) ((Activity)mContext).getWindow().getDecorView();
        activityRoot.addView(llRecordAnimLayout);
        tvRecordTime = llRecordAnimLayout.findViewById(R.id.tvRecordTime);
        ivRecordAnimImg = llRecordAnimLayout.findViewById(R.id.ivRecordAnimImg);
    }

    public void startRecordAnim(){
        isShowCancleAlert = false;
        llRecordAnimLayout.setVisibility(View.VISIBLE);
        // Removing before posting keeps repeated calls from running two copies of each loop. The
        // timer resumes from the current time value.
        timeHandler.removeCallbacks(timeRunnable);
        timeHandler.post(timeRunnable);
        uiHandler.removeCallbacks(uiRunnable);
        uiHandler.post(uiRunnable);
    }

    private void stopRecordAnim(){
        llRecordAnimLayout.setVisibility(View.GONE);
        timeHandler.removeCallbacks(timeRunnable);
        uiHandler.removeCallbacks(uiRunnable);
    }

    /**
     * Shows the elapsed time, then reports it and schedules the next tick. For example, 7 shows
     * "00:07", 42 shows "00:42" and 60 shows "01:00". The 60 tick fires onRecording(60) and
     * onTimeOut, then stopRecord, which removes the loop without posting again, so at most 61
     * ticks run.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {

            if (time < 10){
                tvRecordTime.setText("00:0"+time);
            }else if (time < 60){
                tvRecordTime.setText("00:"+time);
            }else if (time == 60){
                tvRecordTime.setText("01:00");
            }

            if (callBack !=null){
                callBack.onRecording(time);
            }

            if (time == 60){
                if (callBack !=null){
                    callBack.onTimeOut();
                }
                stopRecord();
            }else {
                time += 1;
                timeHandler.postDelayed(timeRunnable,1000);
            }
        }
    };

    /**
     * Reposts itself every 100 ms even while not recording, until stopRecordAnim or
     * releaseRecorder removes it.
     */
    private Runnable uiRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRecording){
                if (!isShowCancleAlert){
                    int numIndex = 0;
                    if (volumePercent != 0){
                        // Integer scaling: 50 percent gives 14*50/100 = 7, the eighth frame; 100
                        // percent gives 14, which the clamp below lowers to 13.
                        numIndex = audioRes.length*volumePercent/100;
                    }
                    if (numIndex > audioRes.length - 1){
                        numIndex = audioRes.length - 1;
                    }
                    ivRecordAnimImg.setImageResource(audioRes[numIndex]);
                }
            }
            uiHandler.postDelayed(uiRunnable,100);
        }
    };


    /**
     * Shows the cancel icon and freezes the animation until startRecordAnim or startRecord clears
     * the flag.
     */
    public void showCancelAlert(){
        isShowCancleAlert = true;
        ivRecordAnimImg.setImageResource(R.drawable.im_ico_msg_cancel);
    }


    class MyRecogListener extends MessageStatusRecogListener {

        @Override
        public void onAsrFinalResult(String[] results, RecogResult recogResult) {
            super.onAsrFinalResult(results, recogResult);
            // Only the first candidate of each final result is kept.
            if (results != null && results.length > 0){
                auidoTranslateResult.add(results[0]);
                Log.i("asrlog", "onAsrFinalResul======="+results[0]);
                Log.i("asrlog", "isRecording======="+isRecording);
                // While recording, results only accumulate. Once stopped, the list so far is
                // concatenated without separators and delivered.
                if (!isRecording){
                    StringBuffer sb = new StringBuffer();
                    for (String str:auidoTranslateResult){
                        sb.append(str);
                    }
                    if (callBack != null){
                        callBack.onTranslateComplete(sb.toString());
                    }
                }
            }
        }

        @Override
        public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
            super.onAsrFinishError(errorCode, subErrorCode, descMessage, recogResult);
            // Errors only show a toast; the callback is not told.
            ToastUtils.showMessage(mContext,"语音转文字失败");
        }

        @Override
        public void onAsrVolume(int volumePercent, int volume) {
            super.onAsrVolume(volumePercent, volume);
            RecordAndTranslateUtil.this.volumePercent = volumePercent;
        }
    }

    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }

    /**
     * onRecording fires once per timer tick, onTimeOut at 60 seconds, onRecordComplete with the
     * WAV path and onTranslateComplete with the joined text.
     */
    public interface CallBack{
        void onRecording(int second);
        void onTimeOut();
        void onRecordComplete(String filePath);
        void onTranslateComplete(String str);
    }

}
