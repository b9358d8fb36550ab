/*
 * Splash image record: an ID plus long-wait and normal-wait image values.
 */
package com.alvevan.loop.bean.get;

public class LaunchImageVO {

    /**
     * 开屏图片id
     */
    public long id;
    /**
     * 长时间等待开屏图片
     */
    public String longOpenScreen;
    /**
     * 正常等待开屏图片
     */
    public String shortOpenScreen;
}
