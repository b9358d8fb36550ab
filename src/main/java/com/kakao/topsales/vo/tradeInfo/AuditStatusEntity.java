/*
 * Holds the audit status of one trade as plain strings. It covers the trade and related ids, the
 * transaction type and its display text, the state, the audit result and its display text, the
 * audit type, the audit count, and the next audit role. Every field is a String, even numeric ones
 * such as AuditCount and the ids, so callers must parse before any arithmetic or numeric
 * comparison. There is no logic, and each getter and setter maps to exactly one field.
 */
package com.kakao.topsales.vo.tradeInfo;

public class AuditStatusEntity {
    private String Kid;  // 审核数据ID
    private String auditdatakid; //何种交易审核
    private String TranType; //交易类型
    private String TranType_show;// 交易类型 中文描述
    private String F_BuildingKid; // 楼盘ID
    private String CreatorKid; // 申请人
    private String CreateTime; // 交易时间
    private String State; // 交易状态
    /**
     * auditresult and auditresult_show pair a raw value with its display text, just as TranType
     * and TranType_show do. The two are set independently, so keeping them consistent is up to
     * whoever fills the object.
     */
    private String auditresult;
    private String auditresult_show;

    /**
     * Because AuditType is a String, a check for the old or new state must compare against the
     * text "0" or "1", or parse the value first. Comparing it to an int does not compile.
     */
    private String AuditType; //审核类型（0审核老状态，1审核新状态）
    private String AuditType_show; //审核类型（显示老状态）
    /**
     * To use AuditCount as a number, parse it, for example with Integer.parseInt. That call throws
     * NumberFormatException on null or non-numeric text, so an unset count must be handled before
     * parsing.
     */
    private String AuditCount; //能审核的总次数
    /**
     * The role codes are kept as one joined string, and nothing in this class splits it. A caller
     * that needs the individual codes must split it on the separator the producer used.
     */
    private String AuditConfigRoleKids; // 下个审核角色CODE数组用“，”分隔
    private String NextAuditRole;  // 下个审核角色
    /**
     * Two distinct room ids are stored in separate fields, and neither setter touches the other.
     */
    private String F_SaleRoomKid;  // 房源ID
    private String RoomKid;  // 房源详情id


    private String F_ConsultantKid; // 置业顾问
    private String F_CustomerKid; // 客源ID


    /**
     * The accessors below do no conversion or validation. A null passed to a setter is stored and
     * later returned as is.
     */
    public String getKid() {
        return Kid;
    }

    public void setKid(String kid) {
        Kid = kid;
    }

    public String getTranType() {
        return TranType;
    }

    public void setTranType(String tranType) {
        TranType = tranType;
    }

    public String getTranType_show() {
        return TranType_show;
    }

    public void setTranType_show(String tranType_show) {
        TranType_show = tranType_show;
    }

    public String getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(String f_BuildingKid) {
        F_BuildingKid = f_BuildingKid;
    }

    public String getCreatorKid() {
        return CreatorKid;
    }

    public void setCreatorKid(String creatorKid) {
        CreatorKid = creatorKid;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getAuditdatakid() {
        return auditdatakid;
    }

    public void setAuditdatakid(String auditdatakid) {
        this.auditdatakid = auditdatakid;
    }

    public String getAuditresult() {
        return auditresult;
    }

    public void setAuditresult(String auditresult) {
        this.auditresult = auditresult;
    }

    public String getAuditresult_show() {
        return auditresult_show;
    }

    public void setAuditresult_show(String auditresult_show) {
        this.auditresult_show = auditresult_show;
    }

    public String getAuditType() {
        return AuditType;
    }

    public void setAuditType(String auditType) {
        AuditType = auditType;
    }

    public String getAuditType_show() {
        return AuditType_show;
    }

    public void setAuditType_show(String auditType_show) {
        AuditType_show = auditType_show;
    }

    public String getAuditCount() {
        return AuditCount;
    }

    public void setAuditCount(String auditCount) {
        AuditCount = auditCount;
    }

    public String getAuditConfigRoleKids() {
        return AuditConfigRoleKids;
    }

    public void setAuditConfigRoleKids(String auditConfigRoleKids) {
        AuditConfigRoleKids = auditConfigRoleKids;
    }

    public String getNextAuditRole() {
        return NextAuditRole;
    }

    public void setNextAuditRole(String nextAuditRole) {
        NextAuditRole = nextAuditRole;
    }

    public String getF_SaleRoomKid() {
        return F_SaleRoomKid;
    }

    public void setF_SaleRoomKid(String f_SaleRoomKid) {
        F_SaleRoomKid = f_SaleRoomKid;
    }

    public String getRoomKid() {
        return RoomKid;
    }

    public void setRoomKid(String roomKid) {
        RoomKid = roomKid;
    }

    public String getF_ConsultantKid() {
        return F_ConsultantKid;
    }

    public void setF_ConsultantKid(String f_ConsultantKid) {
        F_ConsultantKid = f_ConsultantKid;
    }

    public String getF_CustomerKid() {
        return F_CustomerKid;
    }

    public void setF_CustomerKid(String f_CustomerKid) {
        F_CustomerKid = f_CustomerKid;
    }
}
