/*
 * Holds the API names a page asks about, exposed through a getter only.
 */
package com.kakao.club.webview.vobean;

/**
 * 网页询问哪些接口可用
 */
public class CheckJsApiData {
    private String[] jsApiList;//接口名

    public String[] getJsApiList() {
        return jsApiList;
    }
}
