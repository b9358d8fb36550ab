/*
 * Writes each message at or above the set level to logcat and, once init has been given a folder,
 * also appends a timestamped line to im.log in that folder. init and log share logDir, level and
 * writer under the class lock, while the file append runs on one background thread.
 */
package com.obratro.uikit.common.util.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * IM 日志：写到 logcat，并追加到日志目录下的 im.log
 */
public class LogUtil {

    /**
     * Name of the file inside logDir; lines are always appended to it, never overwritten.
     */
    private static final String FILE_NAME = "im.log";

    private static String logDir;
    /**
     * VERBOSE is the lowest android.util.Log level, so before init every message passes the level
     * check.
     */
    private static int level = Log.VERBOSE;
    /**
     * A single thread, so file appends happen in call order; it is made at most once and then
     * kept.
     */
    private static ExecutorService writer;

    /**
     * @param dir   folder of the log file; null or empty writes to logcat only
     * @param level lowest android.util.Log level that is written
     */
    public static synchronized void init(String dir, int level) {
        logDir = dir;
        LogUtil.level = level;
        // Only the first init with a folder makes the executor; later calls change the folder and
        // level but reuse it.
        if (writer == null && !TextUtils.isEmpty(dir)) {
            writer = Executors.newSingleThreadExecutor();
        }
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, final String tag, final String msg) {
        final String dir;
        ExecutorService executor;
        // Level, folder and executor are read together under the lock, so a concurrent init cannot
        // give a mixed set.
        synchronized (LogUtil.class) {
            // Example: with level WARN (5), d (3) and i (4) return here, while w and e go on.
            if (priority < level) {
                return;
            }
            dir = logDir;
            executor = writer;
        }
        Log.println(priority, tag, msg == null ? "null" : msg);
        if (executor == null || TextUtils.isEmpty(dir)) {
            return;
        }
        // The timestamp is taken on the calling thread, so each line carries the time of the call,
        // not of the write.
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date())
                + " " + tag + ": " + msg + "\n";
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File folder = new File(dir);
                // The folder is made on first write; if it cannot be made, the line is dropped.
                if (!folder.exists() && !folder.mkdirs()) {
                    return;
                }
                FileWriter out = null;
                try {
                    // true opens the file in append mode.
                    out = new FileWriter(new File(folder, FILE_NAME), true);
                    out.write(line);
                } catch (IOException ignored) {
                } finally {
                    // Closing in finally releases the file even when the write fails; write errors
                    // are dropped.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }
}
