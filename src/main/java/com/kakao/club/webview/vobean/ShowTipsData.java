/*
 * Holds a single message string for a tip.
 */
package com.kakao.club.webview.vobean;

/**
 * 网页请求的提示
 */
public class ShowTipsData {
    private String message;//提示文字
}
