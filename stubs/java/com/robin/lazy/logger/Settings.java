// Stand-in for the com.robin.lazy logger's settings (not served from Maven Central): what
// LazyLogger.init returns - how many caller frames to show, whether to show the thread, the level
// and the adapter. Chainable.
package com.robin.lazy.logger;

public final class Settings {

    private int methodCount = 2;
    private int methodOffset = 0;
    private boolean showThreadInfo = true;
    private LogLevel logLevel = LogLevel.FULL;
    private LogAdapter logAdapter = new AndroidLogAdapter();

    public Settings methodCount(int methodCount) {
        this.methodCount = Math.max(0, methodCount);
        return this;
    }

    public Settings methodOffset(int methodOffset) {
        this.methodOffset = Math.max(0, methodOffset);
        return this;
    }

    public Settings hideThreadInfo() {
        this.showThreadInfo = false;
        return this;
    }

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel != null ? logLevel : LogLevel.FULL;
        return this;
    }

    public Settings logAdapter(LogAdapter logAdapter) {
        this.logAdapter = logAdapter != null ? logAdapter : new AndroidLogAdapter();
        return this;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public int getMethodOffset() {
        return methodOffset;
    }

    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public LogAdapter getLogAdapter() {
        return logAdapter;
    }
}
