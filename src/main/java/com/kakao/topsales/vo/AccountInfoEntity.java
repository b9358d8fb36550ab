/*
 * Serializable bean holding one account's id, real name, cell phone, audit flag, enabled flag and
 * a display string for the state. Each is read and written through plain getters and setters with
 * no checks.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class AccountInfoEntity implements Serializable {

    /**
     * Kid : 7
     * AuditState : true
     * F_Enabled : true
     * State_Show : 已审核
     */

    private int Kid;
    private String F_RealName;
    private String F_CellPhone;
    /**
     * AuditState and State_Show are set separately, and nothing here keeps the display text in
     * step with the flag.
     */
    private boolean AuditState;
    private boolean F_Enabled;
    private String State_Show;

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }

    public String getF_RealName() {
        return F_RealName;
    }

    public void setF_RealName(String f_RealName) {
        F_RealName = f_RealName;
    }

    public String getF_CellPhone() {
        return F_CellPhone;
    }

    public void setF_CellPhone(String f_CellPhone) {
        F_CellPhone = f_CellPhone;
    }

    public boolean isAuditState() {
        return AuditState;
    }

    public void setAuditState(boolean auditState) {
        AuditState = auditState;
    }

    public boolean isF_Enabled() {
        return F_Enabled;
    }

    public void setF_Enabled(boolean f_Enabled) {
        F_Enabled = f_Enabled;
    }

    public String getState_Show() {
        return State_Show;
    }

    public void setState_Show(String state_Show) {
        State_Show = state_Show;
    }
}
