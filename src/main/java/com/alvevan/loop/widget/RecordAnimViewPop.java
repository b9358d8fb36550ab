/*
 * A popup that records speech through a recognizer and animates while it listens. startRecord
 * builds the recognizer on first use and clears old results and the old audio file. It then starts
 * recognition, which also writes raw audio to tempPath, shows the popup and starts a 100 ms
 * refresh loop that picks an animation frame from the latest reported volume. stopRecord and
 * cancelRecord clear isRecording and dismiss the popup. stopRecord also converts the PCM file to
 * WAV and passes its path to the callback. Final recognition results that arrive once isRecording
 * is false are joined and delivered through onTranslateComplete. releaseRecorder drops the
 * recognizer so the next startRecord builds a fresh one.
 */
package com.alvevan.loop.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.RecogResult;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.utils.AudioToWAV;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordAnimViewPop extends BasePopWindow implements View.OnClickListener {
    private TextView tvClose;
    private TextView tvComplete;
    private ImageView ivRecordAnimImg;
    private CallBack callBack;
    private Context mContext;
    private View contentView;
    private MyRecognizer myRecognizer;
    protected boolean enableOffline;
    private boolean isRecording;
    /**
     * PCM file the recognizer writes during a session; assigned in init, deleted at each start and
     * read by stopRecord for the WAV conversion.
     */
    private String tempPath;
    protected Handler timeHandler = new Handler();
    protected Handler uiHandler = new Handler();
    /**
     * Holds the first candidate of each final result in arrival order; cleared by startRecord so
     * text from earlier sessions is not joined in.
     */
    private List<String> auidoTranslateResult = new ArrayList<>();
    /**
     * Written by the listener and sampled by uiRunnable; values at or above 100 map to the last
     * frame.
     */
    private int volumePercent;//语音音量百分比
    /**
     * Animation frames ordered from quiet to loud; uiRunnable turns volumePercent into an index
     * into this array.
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
            R.drawable.im_record_animate_14,
    };

    /**
     * initView reads contentView, which is assigned only in getConView, so the base constructor
     * must already have inflated it when this line runs.
     */
    public RecordAnimViewPop(Context context) {
        super(context);
        mContext = context;
        initView();

    }

    @Override
    protected View getConView(Context mCurrActivity) {
        contentView = LayoutInflater.from(mCurrActivity).inflate(R.layout.record_layout, null);
        return contentView;
    }

    private void init() {
        // mContext must be set before this runs; the file sits in a folder named after the package
        // under external storage.
        tempPath = Environment.getExternalStorageDirectory().getPath() + File.separator + mContext.getPackageName() + "/audio.pcm";
        MyRecogListener recogListener = new MyRecogListener();
        myRecognizer = new MyRecognizer(mContext, recogListener);
    }

    /**
     * 开始语音识别
     */
    public void startRecord() {
        // Lazy creation also covers the state after releaseRecorder, which sets the recognizer
        // back to null.
        if (myRecognizer == null) init();
        isRecording = true;
        auidoTranslateResult.clear();
        // Removes the file left by an earlier session before the recognizer writes the new one, so
        // stopRecord converts only this session's audio.
        if (new File(tempPath).exists()) new File(tempPath).delete();
        Map<String, Object> params = new HashMap<>();
        params.put("accept-audio-data", true);
        // Passing tempPath as outfile is what produces the PCM file that stopRecord converts.
        params.put("outfile", tempPath);
        params.put("vad.endpoint-timeout", 0);
        params.put("pid", 15372);
        // 自动检测常规错误
        (new AutoCheck(mContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        autoCheck.obtainErrorMessage();
                    }
                }
            }

        }, enableOffline)).checkAsr(params);
        // The recognizer starts before the popup opens; startRecordAnim then shows the popup and
        // starts the frame loop.
        myRecognizer.start(params);
        startRecordAnim();
    }

    /**
     * 取消识别
     */
    public void cancelRecord() {
        // No isRecording guard: the recognizer must be non-null, so call this only after
        // startRecord and before releaseRecorder. Unlike stopRecord, it produces no WAV file and
        // no onRecordComplete.
        isRecording = false;
        myRecognizer.cancel();
        stopRecordAnim();
    }

    /**
     * 停止识别
     */
    public void stopRecord() {
        // The guard makes a second tap, or a stop after cancel, a no-op. Clearing the flag before
        // stop() makes later final results deliver the joined text.
        if (!isRecording) return;
        isRecording = false;
        myRecognizer.stop();
        stopRecordAnim();
        String aacAudiopath = Environment.getExternalStorageDirectory().getPath() + File.separator + mContext.getPackageName() + "/aac_audio.wav";
        // On success the WAV path goes to the callback; on failure the user gets a toast and no
        // callback fires.
        if (AudioToWAV.makePCMFileToWAVFile(tempPath, aacAudiopath, true)) {
            if (callBack != null) {
                callBack.onRecordComplete(aacAudiopath);
            }
        } else {
            ToastUtils.showMessage(mContext, "录音文件转码失败");
        }
    }

    /**
     * 资源释放
     */
    public void releaseRecorder() {
        if (myRecognizer != null) {
            // Nulling the field lets startRecord rebuild the recognizer through init.
            myRecognizer.release();
            myRecognizer = null;
        }
    }

    /**
     * 语音识别监听
     */
    class MyRecogListener extends MessageStatusRecogListener {

        /**
         * While recording, each final result's first candidate only accumulates. Once isRecording
         * is false, each final result is appended and the whole list is delivered. Example: "ab"
         * arrives while recording and "cd" after stop, so onTranslateComplete receives "abcd".
         */
        @Override
        public void onAsrFinalResult(String[] results, RecogResult recogResult) {
            super.onAsrFinalResult(results, recogResult);
            if (results != null && results.length > 0) {
                auidoTranslateResult.add(results[0]);
                Log.i("record_debug", "onAsrFinalResul=======" + results[0]);
                Log.i("record_debug", "isRecording=======" + isRecording);
                if (!isRecording) {
                    StringBuffer buffer = new StringBuffer();
                    for (String string : auidoTranslateResult) {
                        buffer.append(string);
                    }
                    if (callBack != null) {
                        callBack.onTranslateComplete(buffer.toString());
                    }
                }
            }

        }

        @Override
        public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, RecogResult recogResult) {
            super.onAsrFinishError(errorCode, subErrorCode, errorMessage, recogResult);
            // Only a toast: no callback fires, and the accumulated results stay until the next
            // startRecord.
            ToastUtils.showMessage(mContext, "语音转文字失败");

        }

        @Override
        public void onAsrVolume(int volumePercent, int volume) {
            super.onAsrVolume(volumePercent, volume);
            // Only the percent is kept; uiRunnable reads it at most every 100 ms, so faster
            // changes are not all drawn.
            RecordAnimViewPop.this.volumePercent = volumePercent;
        }
    }

    @Override
    protected void setContentViewBackgroud() {
        getContentView().setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.transparent));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Clicks on the root view are only reported to the analytics agent.
        VdsAgent.onClick(this, v);
    }

    private void initView() {
        contentView.setOnClickListener(this);
        tvClose = (TextView) contentView.findViewById(R.id.tvClose);
        tvComplete = (TextView) contentView.findViewById(R.id.tvComplete);
        ivRecordAnimImg = (ImageView) contentView.findViewById(R.id.ivRecordAnimImg);
        // Close cancels recognition without converting audio.
        tvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cancelRecord();
            }
        });

        // Complete stops recognition and runs the WAV conversion.
        tvComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                stopRecord();

            }
        });
    }

    /**
     * 开启录音动画
     */
    public void startRecordAnim() {
        // The cast requires mContext to be an Activity. Removing pending callbacks before posting
        // keeps repeated starts from running two loops.
        showPop((Activity) mContext);
        uiHandler.removeCallbacks(uiRunnable);
        uiHandler.post(uiRunnable);
    }

    /**
     * 停止动画
     */
    public void stopRecordAnim() {
        dismiss();
        // This is the only place that ends the loop, since uiRunnable always reposts itself.
        uiHandler.removeCallbacks(uiRunnable);
    }

    /**
     * UI更新绘画
     */
    private Runnable uiRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRecording) {
                // With 14 frames: volume 0 gives 0, 5 gives 70/100 = 0, 50 gives 7, and 100 gives
                // 14, which the next line clamps to 13.
                int audioImgIindex = volumePercent == 0 ? 0 : audioRes.length * volumePercent / 100;
                if (audioImgIindex > audioRes.length - 1) audioImgIindex = audioRes.length - 1;
                ivRecordAnimImg.setImageResource(audioRes[audioImgIindex]);
            }
            uiHandler.postDelayed(uiRunnable, 100);
        }
    };


    /**
     * 录音绘画回调
     */
    public interface CallBack {
        void onTimeOut();

        void onRecordComplete(String audioPath);

        void onRecording(int volumeSize);

        void onTranslateComplete(String translateValue);

    }

    /**
     * May stay null; every invocation checks for null first.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
