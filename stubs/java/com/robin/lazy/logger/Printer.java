// Stand-in for the com.robin.lazy logger's printer (not served from Maven Central): formats a
// message (String.format when arguments are given), adds the thread and the calling methods as the
// settings ask, and hands the lines, at most 4000 characters each, to the adapter under the tag.
// With LogLevel.NONE it prints nothing.
package com.robin.lazy.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Printer {

    private static final int CHUNK = 4000;
    private static final int DEBUG = 3;
    private static final int INFO = 4;
    private static final int WARN = 5;
    private static final int ERROR = 6;
    private static final int VERBOSE = 2;
    private static final int ASSERT = 7;

    private final String tag;
    private final Settings settings;
    private final int methodCount;

    Printer(String tag, Settings settings, int methodCount) {
        this.tag = tag;
        this.settings = settings;
        this.methodCount = methodCount;
    }

    public void d(String message, Object... args) {
        log(DEBUG, null, message, args);
    }

    public void i(String message, Object... args) {
        log(INFO, null, message, args);
    }

    public void w(String message, Object... args) {
        log(WARN, null, message, args);
    }

    public void v(String message, Object... args) {
        log(VERBOSE, null, message, args);
    }

    public void e(String message, Object... args) {
        log(ERROR, null, message, args);
    }

    public void e(Throwable throwable, String message, Object... args) {
        log(ERROR, throwable, message, args);
    }

    public void wtf(String message, Object... args) {
        log(ASSERT, null, message, args);
    }

    /** Pretty-prints a JSON object or array; other text is logged as an error. */
    public void json(String json) {
        if (json == null || json.trim().isEmpty()) {
            d("Empty/Null json content");
            return;
        }
        try {
            String text = json.trim();
            if (text.startsWith("{")) {
                d(new JSONObject(text).toString(2));
            } else if (text.startsWith("[")) {
                d(new JSONArray(text).toString(2));
            } else {
                e("Invalid Json: " + text);
            }
        } catch (JSONException ex) {
            e(ex, "Invalid Json: " + json);
        }
    }

    private void log(int priority, Throwable throwable, String message, Object... args) {
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        String text = message == null ? "null" : message;
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (RuntimeException badFormat) {
                // keep the message as given when the arguments do not fit it
            }
        }
        if (throwable != null) {
            text = text + " : " + Log.getStackTraceString(throwable);
        }
        StringBuilder sb = new StringBuilder();
        if (settings.isShowThreadInfo()) {
            sb.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        appendCallers(sb);
        sb.append(text);
        String all = sb.toString();
        for (int start = 0; start < all.length(); start += CHUNK) {
            write(priority, all.substring(start, Math.min(all.length(), start + CHUNK)));
        }
    }

    // The first frames outside this logger (and outside wrappers given by methodOffset), innermost last.
    private void appendCallers(StringBuilder sb) {
        if (methodCount <= 0) return;
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int first = 0;
        while (first < trace.length && trace[first].getClassName().startsWith(Printer.class.getPackage().getName() + ".")) {
            first++;
        }
        first += settings.getMethodOffset();
        int last = Math.min(trace.length, first + methodCount);
        StringBuilder indent = new StringBuilder();
        for (int i = last - 1; i >= first; i--) {
            StackTraceElement el = trace[i];
            sb.append(indent).append(el.getClassName().substring(el.getClassName().lastIndexOf('.') + 1))
                    .append('.').append(el.getMethodName())
                    .append(" (").append(el.getFileName()).append(':').append(el.getLineNumber()).append(")\n");
            indent.append("  ");
        }
    }

    private void write(int priority, String chunk) {
        LogAdapter adapter = settings.getLogAdapter();
        switch (priority) {
            case ERROR:
                adapter.e(tag, chunk);
                break;
            case INFO:
                adapter.i(tag, chunk);
                break;
            case VERBOSE:
                adapter.v(tag, chunk);
                break;
            case WARN:
                adapter.w(tag, chunk);
                break;
            case ASSERT:
                adapter.wtf(tag, chunk);
                break;
            case DEBUG:
            default:
                adapter.d(tag, chunk);
                break;
        }
    }
}
