/*
 * Holds one project change record: who changed it, when, which item and what content, all as
 * public fields.
 */
package com.alvevan.loop.bean.get;

public class ProjectEditHistoryVO {

    public long id;

    public long projectManagementId;

    // 修改人名称
    public String createUserName;

    // 修改人token
    public String createUserToken;

    // 修改人时间
    public String createTime;

    // 修改项
    public String changeItem;

    // 更改内容
    public String contentDetail;

    // 0为文本，1为json
    public String content;

    public String updateTime;

    public String updateUserToken;

}
