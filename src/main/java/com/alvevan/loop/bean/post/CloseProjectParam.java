/*
 * Request body closing a project with a reason code and a free-text explanation.
 */
package com.alvevan.loop.bean.post;

/**
 * 关闭项目/战地实体
 * <p/>
 */
public class CloseProjectParam {

    public long projectManagementId;
    //状态，#{#static.PROJECT_AUDIT_CLOSE_TYPE.DONE}：主动关闭,#{#static.PROJECT_AUDIT_CLOSE_TYPE.NOT_YOU}：非本人
    public int reason;
    //关闭理由
    public String reasonDetail;
}
