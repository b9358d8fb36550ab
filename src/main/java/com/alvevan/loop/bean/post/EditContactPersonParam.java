package com.alvevan.loop.bean.post;

import java.util.List;

/**
 * 编辑项目联系人参数
 */

public class EditContactPersonParam {
    public long projectManagementId;//项目管理 ID
    /**
     * Either id list may be null. projectManagementId reads 0 when unset.
     */
    public List<Long> developerCustomerIds;//开发商客户 ID 列表
    public List<Long> agentCustomerIds;//代理商客户 ID 列表
}
