package com.alvevan.loop.bean.get;

/**
 * Both fields are strings; timeType carries the codes 0, 1 or 2 as text.
 */
public class NextFollowDateVO {

    /**
     * 下次跟进时间
     */
    public String time;

    /**
     * 下次跟进时间类型
     * 0 新增项目 点击项目条目
     * 1 跟进记录保存时
     * 2 更新项目状态时
     */
    public String timeType;

}
