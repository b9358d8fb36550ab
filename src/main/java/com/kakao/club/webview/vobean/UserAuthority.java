/*
 * Bundle of login details handed to a page, with agent, appVersion, brokerKid, userToken, time,
 * accessToken, source and sign as private strings. Every field has only a setter, so the caller
 * fills it and nothing in the class reads it back.
 */
package com.kakao.club.webview.vobean;

/**
 * 交给网页的登录信息
 */
public class UserAuthority {
    private String agent;
    private String appVersion;
    private String brokerKid;
    private String userToken;
    private String time;
    private String accessToken;
    private String source;
    private String sign;

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrokerKid(String brokerKid) {
        this.brokerKid = brokerKid;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
