// Stand-in for the NetEase NIM SDK's AudioAttachment (not served from Maven Central): a voice file
// with its length in milliseconds.
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment extends FileAttachment {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
