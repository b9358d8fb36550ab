// Stand-in for the Baidu speech SDK demo core's MyRecognizer (not served from Maven Central). It
// records the microphone (16 kHz, mono, 16-bit PCM) and, when the start params hold
// "accept-audio-data" = true, writes the raw audio to the "outfile" path; it reports the volume
// every 100 ms. There is no speech-to-text engine here, so a stopped recording ends with
// onAsrFinishError(ERROR_NO_RECOGNIZER, ...) instead of a text result; a microphone that cannot
// be opened ends with onAsrFinishError(ERROR_AUDIO, ...). stop() returns once the file is
// complete. Callbacks run on the main thread.
package com.baidu.aip.asrwakeup3.core.recog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public class MyRecognizer {

    /** The microphone could not be opened (no permission or no device). */
    public static final int ERROR_AUDIO = 3;
    /** The recording ended, but no speech-to-text engine is available to read it. */
    public static final int ERROR_NO_RECOGNIZER = 7;

    private static final int SAMPLE_RATE = 16000;

    private final Context context;
    private final MessageStatusRecogListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean recording;
    private Thread recordThread;

    public MyRecognizer(Context context, MessageStatusRecogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start(Map<String, Object> params) {
        if (recording) {
            cancel();
        }
        if (context.checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            finishWithError(ERROR_AUDIO, 1, "没有录音权限");
            return;
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final int bufferSize = Math.max(minBuffer, SAMPLE_RATE / 5);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            finishWithError(ERROR_AUDIO, 2, "录音设备不可用");
            return;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            finishWithError(ERROR_AUDIO, 2, "录音设备不可用");
            return;
        }
        Object accept = params != null ? params.get("accept-audio-data") : null;
        Object outfile = params != null ? params.get("outfile") : null;
        final File outFile = Boolean.TRUE.equals(accept) && outfile != null ? new File(outfile.toString()) : null;

        recording = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(audioRecord, bufferSize, outFile);
            }
        }, "MyRecognizer-record");
        recordThread.start();
    }

    /** Ends the recording; the audio file is complete when this returns. */
    public void stop() {
        if (!recording) {
            return;
        }
        endRecording();
        finishWithError(ERROR_NO_RECOGNIZER, 0, "语音识别不可用");
    }

    /** Ends the recording without a result. */
    public void cancel() {
        if (recording) {
            endRecording();
        }
    }

    public void release() {
        cancel();
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void endRecording() {
        recording = false;
        Thread t = recordThread;
        recordThread = null;
        if (t != null) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void record(AudioRecord audioRecord, int bufferSize, File outFile) {
        OutputStream out = null;
        try {
            if (outFile != null) {
                if (outFile.getParentFile() != null) outFile.getParentFile().mkdirs();
                out = new FileOutputStream(outFile);
            }
            audioRecord.startRecording();
            byte[] buffer = new byte[bufferSize];
            long lastVolume = 0;
            while (recording) {
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n <= 0) {
                    Thread.sleep(10);
                    continue;
                }
                if (out != null) {
                    out.write(buffer, 0, n);
                }
                long now = System.currentTimeMillis();
                if (now - lastVolume >= 100) {
                    lastVolume = now;
                    reportVolume(buffer, n);
                }
            }
        } catch (IOException e) {
            recording = false;
            finishWithError(ERROR_AUDIO, 3, "录音文件写入失败");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IllegalStateException e) {
            recording = false;
            finishWithError(ERROR_AUDIO, 2, "录音设备不可用");
        } finally {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            audioRecord.release();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the file is as complete as it can be
                }
            }
        }
    }

    // Volume from the RMS of the 16-bit samples: volume in dB (0-90), percent of that range.
    private void reportVolume(byte[] buffer, int length) {
        double sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            short s = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = samples > 0 ? Math.sqrt(sum / samples) : 0;
        final int volume = rms > 1 ? (int) Math.min(90, 20 * Math.log10(rms)) : 0;
        final int percent = volume * 100 / 90;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAsrVolume(percent, volume);
            }
        });
    }

    private void finishWithError(final int error, final int subError, final String desc) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAsrFinishError(error, subError, desc, new RecogResult(null, error, subError, desc));
            }
        });
    }
}
