/*
 * Holds one int flag read through getNeedResult; it has no setter.
 */
package com.kakao.club.webview.vobean;

/**
 * 网页请求扫码：needResult 为 1 时把结果交给网页
 */
public class QrCodeData {
    private int needResult;

    public int getNeedResult() {
        return needResult;
    }
}
