/*
 * On its first creation, installs itself as the process-wide default uncaught-exception handler
 * and remembers the handler that was there before. On a crash it saves a log file through
 * AbStorageManager, writes the exception to Logcat, then passes the exception on to that earlier
 * handler. Only the first getInstance call uses its Context argument.
 */
package com.dorvono.rxlibui.component.crash;

import android.content.Context;
import android.util.Log;

import com.dorvono.dorvono.utils.AbStorageManager;

/**
 * 全局未捕获异常处理：把异常堆栈写成崩溃日志文件（AbStorageManager.saveCrashLog），
 * 然后交还给原来的默认处理器（系统或其它崩溃上报组件），进程照常结束。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * volatile keeps the double-checked locking in getInstance from seeing a partly built
     * instance.
     */
    private static volatile CrashHandler sInstance;

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The previous handler is read before it is replaced. Otherwise the saved handler would be
        // this object itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 首次调用时安装为默认的未捕获异常处理器。
     */
    public static CrashHandler getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CrashHandler.class) {
                if (sInstance == null) {
                    sInstance = new CrashHandler(context);
                }
            }
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any Throwable from saving or logging is swallowed, so the earlier handler is still
        // reached.
        try {
            String path = AbStorageManager.getInstance().saveCrashLog(throwable);
            Log.e(TAG, "uncaught exception in " + thread.getName() + (path != null ? ", log saved to " + path : ""), throwable);
        } catch (Throwable ignored) {
            // 写日志失败不影响后续处理
        }
        // The identity check keeps the handler from calling itself. With no earlier handler,
        // nothing runs after the log is written.
        if (mDefaultHandler != null && mDefaultHandler != this) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
