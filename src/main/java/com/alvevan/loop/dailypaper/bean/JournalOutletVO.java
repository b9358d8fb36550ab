/*
 * Describes one key outlet in the city report: an importance flag, the outlet name, member names
 * and follow-up remarks, all as plain values.
 */
package com.alvevan.loop.dailypaper.bean;

import java.io.Serializable;

public class JournalOutletVO implements Serializable {

    /**
     * Changing this value breaks reading instances that were serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    /** 重要程度 */
    private boolean isFirst;
    /** 渠道名称 */
    private String outletName;
    /** 成员名称 */
    private String memberNames;
    /** 跟进记录 */
    private String remarks;

    /**
     * Because the getter is isFirst and the setter is setFirst, JavaBeans introspection exposes
     * the property as "first" and not "isFirst".
     */
    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getMemberNames() {
        return memberNames;
    }

    public void setMemberNames(String memberNames) {
        this.memberNames = memberNames;
    }

    /**
     * Here the remarks are a single String, while in JournalProjectVO they are a List<String>.
     */
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
