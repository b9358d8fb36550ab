package com.alvevan.loop.bean.get;

/**
 * 跳转到关联页面参数
 */
public class GetSaleDataParam {

    /**
     * 业务类型（业务类别 业务类型：1.项目（开发商 代理商.清单代理）2.合同 3.需求）
     */
    public int bizType;
    /**
     * 开发商、渠道商项目的项目id,bizType为1时使用
     */
    public long projectManagementId;

}
