/*
 * Abstract, package-private base holding a numeric Code and a text Message, which subclasses in
 * this package inherit with their getters and setters.
 */
package com.kakao.topsales.vo;

abstract class BaseResult {


    /**
     * Code : 1
     * Message : 申请成功
     */

    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
