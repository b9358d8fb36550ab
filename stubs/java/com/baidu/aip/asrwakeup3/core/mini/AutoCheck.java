// Stand-in for the Baidu speech SDK demo core's AutoCheck (not served from Maven Central): checks
// what a recognition start needs on this device - the record-audio permission and a writable
// folder for the "outfile" param - and then sends a Message (what 100, obj = this AutoCheck) to
// the given handler; obtainErrorMessage() lists the problems found ("" when none).
package com.baidu.aip.asrwakeup3.core.mini;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoCheck {

    private final Context context;
    private final Handler handler;
    private final boolean enableOffline;
    private final List<String> problems = new ArrayList<>();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
        this.enableOffline = enableOffline;
    }

    public void checkAsr(final Map<String, Object> params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> found = new ArrayList<>();
                if (context.checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid())
                        != PackageManager.PERMISSION_GRANTED) {
                    found.add("缺少录音权限 " + Manifest.permission.RECORD_AUDIO);
                }
                Object outfile = params != null ? params.get("outfile") : null;
                if (outfile != null) {
                    File dir = new File(outfile.toString()).getAbsoluteFile().getParentFile();
                    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                        found.add("无法创建录音文件目录 " + dir);
                    } else if (dir != null && !dir.canWrite()) {
                        found.add("录音文件目录不可写 " + dir);
                    }
                }
                if (enableOffline) {
                    found.add("离线识别不可用");
                }
                synchronized (AutoCheck.this) {
                    problems.clear();
                    problems.addAll(found);
                }
                Message msg = handler.obtainMessage(100, AutoCheck.this);
                handler.sendMessage(msg);
            }
        }, "AutoCheck").start();
    }

    public synchronized String obtainErrorMessage() {
        StringBuilder sb = new StringBuilder();
        for (String p : problems) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(p);
        }
        return sb.toString();
    }
}
