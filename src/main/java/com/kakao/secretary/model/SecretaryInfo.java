/*
 * Holds a secretary's profile and credentials: numeric id, name, sex, phone, header image, status
 * and busy texts, a request token, and two sets of chat login data. One set is the EM account and
 * password; the other is the Nim account, password and activation flag. It is a serializable bean
 * whose private fields sit behind plain getters and setters that do no checking, so any String may
 * be null or empty. Callers keep the fields consistent; for example, nimActivated is only a flag
 * and is not tied to whether secretaryNimAccount is set.
 */
package com.kakao.secretary.model;

import java.io.Serializable;

/**
 * 秘书基本信息
 * 
 * @ClassName: SecretaryInfo
 * @Description: 秘书基本信息
 * 
 */
public class SecretaryInfo implements Serializable {

    /**
     * Fixed at 1, so Java serialization still reads copies written before compatible field
     * changes, such as an added field. Incompatible changes, such as changing a field's type,
     * still fail on reading.
     */
    private static final long serialVersionUID = 1L;
    // Secretary	秘书信息
    /**
     * 秘书ID
     */
    private int secretaryId;
    /**
     * 环信账号ID
     */
    private String secretaryEMAccount;
    /**
     * 环信密码
     */
    private String secretaryEMPassword;

    /**
     * 用户请求的Token
     */
    private String userToken;
    
        
    /**
     * 秘书姓名
     */
    private String secretaryName;

    /**
     * 性别：男-man；女-women
     */
    private String sex;
    
    /**
     * 联系方式
     */
    private String secretaryPhone;
    
    /**
     * 秘书形象图片
     */
    private String secretaryHeaderImage;
    
    /**
     * 秘书状态
     */
    private String status;
    
    /**
     * 云信账号ID
     */
    private String secretaryNimAccount;
    
    /**
     * 云信密码
     */
    private String secreataryNimPassword;
    
    /**
     * 是否激活云信
     */
    private boolean nimActivated;

    /**
     * Stored as text with no stated set of values, and nothing here checks what is set.
     */
    private String busy;

    public int getSecretaryId() {
        return secretaryId;
    }

    /**
     * An id that was never set reads as 0, the int default.
     */
    public void setSecretaryId(int secretaryId) {
        this.secretaryId = secretaryId;
    }

    public String getSecretaryEMAccount() {
        return secretaryEMAccount;
    }

    public void setSecretaryEMAccount(String secretaryEMAccount) {
        this.secretaryEMAccount = secretaryEMAccount;
    }

    public String getSecretaryEMPassword() {
        return secretaryEMPassword;
    }

    /**
     * Held as a plain String in a field that is not transient, so it is written out with the rest
     * of the object when serialized.
     */
    public void setSecretaryEMPassword(String secretaryEMPassword) {
        this.secretaryEMPassword = secretaryEMPassword;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Stores the token as given; nothing in this class validates or clears it.
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getSecretaryName() {
        return secretaryName;
    }

    public void setSecretaryName(String secretaryName) {
        this.secretaryName = secretaryName;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Any string is stored unchanged, including values other than the two noted on the field.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSecretaryPhone() {
        return secretaryPhone;
    }

    public void setSecretaryPhone(String secretaryPhone) {
        this.secretaryPhone = secretaryPhone;
    }

    /**
     * @return the secretaryHeaderImage
     */
    public String getSecretaryHeaderImage() {
        return secretaryHeaderImage;
    }

    /**
     * @param secretaryHeaderImage the secretaryHeaderImage to set
     */
    public void setSecretaryHeaderImage(String secretaryHeaderImage) {
        this.secretaryHeaderImage = secretaryHeaderImage;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        // Free text; no list of allowed values is enforced.
        this.status = status;
    }

    /**
     * @return the secretaryNimAccount
     */
    public String getSecretaryNimAccount() {
        return secretaryNimAccount;
    }

    /**
     * @param secretaryNimAccount the secretaryNimAccount to set
     */
    public void setSecretaryNimAccount(String secretaryNimAccount) {
        this.secretaryNimAccount = secretaryNimAccount;
    }

    /**
     * @return the secreataryNimPassword
     */
    public String getSecreataryNimPassword() {
        return secreataryNimPassword;
    }

    /**
     * @param secreataryNimPassword the secreataryNimPassword to set
     */
    public void setSecreataryNimPassword(String secreataryNimPassword) {
        // Like the EM password, this is a non-transient String, so it is included in the
        // serialized form.
        this.secreataryNimPassword = secreataryNimPassword;
    }

    /**
     * @return the nimActivated
     */
    public boolean isNimActivated() {
        return nimActivated;
    }

    /**
     * @param nimActivated the nimActivated to set
     */
    public void setNimActivated(boolean nimActivated) {
        // Only changes the flag; it does not create or check secretaryNimAccount.
        this.nimActivated = nimActivated;
    }

    public String getBusy() {
        return busy;
    }

    public void setBusy(String busy) {
        this.busy = busy;
    }
}
