/*
 * Holds an alert's title, its cancel button text and the other buttons' titles as an array, all
 * read-only.
 */
package com.kakao.club.webview.vobean;

/**
 * 网页请求弹出的选择框
 */
public class ShowAlertData {
    private String title;//标题
    private String canButTitle;//取消按钮
    private String[] otherButTitles;//其他按钮

    public String getTitle() {
        return title;
    }

    public String getCanButTitle() {
        return canButTitle;
    }

    public String[] getOtherButTitles() {
        return otherButTitles;
    }
}
