/*
 * Contract for note form fields: read a value, set a title, and highlight it.
 */
package com.alvevan.loop.widget.projectmanagement;

public interface INoteFormView {

    /**
     * 获取对应的值
     */
    String getValue();

    /**
     * 设置对应的标题
     */
    void setTitle(String title);

    /**
     * 显示红色标题
     */
    void showRedTitle();
}
