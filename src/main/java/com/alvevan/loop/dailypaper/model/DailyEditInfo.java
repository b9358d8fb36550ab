package com.alvevan.loop.dailypaper.model;

/**
 * The journal id and time shown on a daily report's "edited at" row.
 */
public class DailyEditInfo {

    /** 日志 id */
    private long id;
    /** 编辑时间 */
    private String time;

    public DailyEditInfo(long id, String time) {
        this.id = id;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
