/*
 * Write-only result of signing: a signature string and a date string, each set through its setter.
 */
package com.kakao.club.webview.vobean;

/**
 * 加签结果
 */
public class SignJsResultData {
    private String signature;
    private String date;//时区

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
