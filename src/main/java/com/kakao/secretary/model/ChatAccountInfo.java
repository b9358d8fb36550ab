/*
 * Carries a user's chat account data: the nimAccount id with its activation flag, and a separate
 * easemob id, all behind plain getters and setters.
 */
package com.kakao.secretary.model;

public class ChatAccountInfo {
    /**
     * Defaults to false, so an object whose flag was never set reads as not activated.
     */
    private boolean nimActivated;

    /**
     * 云信账号ID
     */
    private String nimAccount;

    /**
     * 环信账号ID
     */
    private String easemob;

    public boolean isNimActivated() {
        return nimActivated;
    }

    public void setNimActivated(boolean nimActivated) {
        this.nimActivated = nimActivated;
    }

    public String getNimAccount() {
        return nimAccount;
    }

    public void setNimAccount(String nimAccount) {
        this.nimAccount = nimAccount;
    }

    public String getEasemob() {
        return easemob;
    }

    public void setEasemob(String easemob) {
        this.easemob = easemob;
    }
}
