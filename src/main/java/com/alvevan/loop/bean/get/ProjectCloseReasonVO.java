/*
 * Pairs an int key with its text value as public fields.
 */
package com.alvevan.loop.bean.get;

public class ProjectCloseReasonVO {

    // 索引
    public int key;

    // 值
    public String value;

}
