package com.alvevan.loop.bean.get;

/**
 * Answer of the Baidu AI OAuth token request; access_token authorises the OCR calls.
 */
public class BaiduApiAuth {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
