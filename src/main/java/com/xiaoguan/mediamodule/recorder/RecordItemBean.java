package com.xiaoguan.mediamodule.recorder;

import java.io.File;

/**
 * One recorded segment: its file and its length in ticks.
 */
public class RecordItemBean {
    private final String recordItemPath;
    private final int timeCount;
    /**
     * false keeps the file when {@link #delSelfFile()} is called (the file has become the result).
     */
    private boolean canBeRemove = true;

    public RecordItemBean(String recordItemPath, int timeCount) {
        this.recordItemPath = recordItemPath;
        this.timeCount = timeCount;
    }

    public String getRecordItemPath() {
        return recordItemPath;
    }

    public int getTimeCount() {
        return timeCount;
    }

    public void setCanBeRemove(boolean canBeRemove) {
        this.canBeRemove = canBeRemove;
    }

    /**
     * Deletes the segment's file unless it is kept.
     */
    public boolean delSelfFile() {
        if (!canBeRemove || recordItemPath == null) {
            return false;
        }
        File file = new File(recordItemPath);
        return file.exists() && file.delete();
    }
}
