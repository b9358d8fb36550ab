/*
 * Holds a list of domains under release, read through getRelease.
 */
package com.kakao.club.webview.vobean;

import java.util.List;

/**
 * 可调用接口的网页域名
 */
public class JsWhiteListData {
    private List<String> release;

    public List<String> getRelease() {
        return release;
    }
}
