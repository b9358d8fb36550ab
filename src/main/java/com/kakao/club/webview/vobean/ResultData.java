/*
 * Write-only result holder whose two string fields are set through setters and have no getters.
 */
package com.kakao.club.webview.vobean;

/**
 * 上传图片的结果
 */
public class ResultData {
    private String success;
    private String errMsg;

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
