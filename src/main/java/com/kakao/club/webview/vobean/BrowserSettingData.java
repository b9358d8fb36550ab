/*
 * Holds one flag telling whether pull-to-refresh is enabled for the page.
 */
package com.kakao.club.webview.vobean;


/**
 * 网页设置：是否允许下拉刷新
 */
public class BrowserSettingData {
    public boolean swipeRefreshEnable;

    public BrowserSettingData() {
    }
}
