/*
 * Wraps one status word for a request; the constructor and setter store it as given, without
 * checking it against the four listed words.
 */
package com.kakao.secretary.repository.param;

/**
 * 秘书的值班状态（working / resting / busy / clear）。
 */
public class StatusParameters extends GenericParameters {
    private String status;

    public StatusParameters(String status) {
        setup(new GenericParameters.Factory().create());
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
