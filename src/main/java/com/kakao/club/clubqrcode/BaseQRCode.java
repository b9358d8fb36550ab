/*
 * Gson target for the JSON carried in scanned text, with fields matched by name. ActivityScan
 * reads msgType to choose a route and f_Param as that route's argument.
 */
package com.kakao.club.clubqrcode;

/**
 * 二维码扫码基类
 */

public class BaseQRCode {
    private String msgType;//二维码类型标记
    private String isPreview;//是否需要预览(只有部分二维码类型需要)
    private String f_Param;//通用参数,意义可能因msgType不同而不同

    public String getF_Param() {
        return f_Param;
    }

    public void setF_Param(String f_Param) {
        this.f_Param = f_Param;
    }

    public String getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(String isPreview) {
        this.isPreview = isPreview;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
