/*
 * Holds a url and JSON text to be signed; only the url can be replaced after creation.
 */
package com.kakao.club.webview.vobean;

/**
 * 网页请求加签的地址和数据
 */
public class SignJsData {
    private String url;
    private String jsonData;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJsonData() {
        return jsonData;
    }
}
