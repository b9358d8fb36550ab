/*
 * Audit request for an order, holding the audit result, the order's current status, module
 * identifiers, a reject flag and a remark. All of these are private fields reached through plain
 * getters and setters.
 */
package com.alvevan.loop.bean.post;

/**
 * 审核订单实体
 */
public class AuditOrderParam {

    /**
     * 审核结果
     */
    private int auditResult;

    /**
     * 当前订单的状态
     */
    private int currentOrderStatus;

    /**
     * moduleId is an int, while moduleType and rejectFlag are Strings. This class maps none of
     * them to fixed codes.
     */
    private int moduleId;

    private String moduleType;

    private String rejectFlag;

    /**
     * The remark may be null, since no default is assigned.
     */
    private String remark;

    public String getRejectFlag() {
        return rejectFlag;
    }

    public void setRejectFlag(String rejectFlag) {
        this.rejectFlag = rejectFlag;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getAuditResult() {
        return auditResult;
    }

    /**
     * The setter stores any int, and no range is enforced on the audit result.
     */
    public void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }

    public int getCurrentOrderStatus() {
        return currentOrderStatus;
    }

    public void setCurrentOrderStatus(int currentOrderStatus) {
        this.currentOrderStatus = currentOrderStatus;
    }

}
