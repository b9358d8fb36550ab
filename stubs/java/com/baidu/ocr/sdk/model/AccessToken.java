// Stand-in for the Baidu OCR SDK's AccessToken (not served from Maven Central): the token an
// OCR.initAccessToken call hands out.
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;
    private final long expiresTime;

    public AccessToken(String accessToken, long expiresTime) {
        this.accessToken = accessToken;
        this.expiresTime = expiresTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** When the token stops being valid, in ms since the epoch. */
    public long getExpiresTime() {
        return expiresTime;
    }
}
