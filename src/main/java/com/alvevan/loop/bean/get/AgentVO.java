/*
 * Serializable record of one key person's company as an agent: contribution and sale figures,
 * cooperation history and broker customer IDs, kept in public fields with no logic.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is public and mutable; projectManagementId is a primitive long, so it reads 0 when
 * absent, while the boxed fields read null.
 */
public class AgentVO implements Serializable {
    /**
     * 公司关键人名称
     */
    public String companyName;
    /**
     * 公司关键人ID
     */
    public long projectManagementId;
    /**
     * 是否代理商提供
     */
    public Boolean contributeFlag;
    /**
     * 贡献费
     */
    public Long contributePrice;
    /**
     * 可销售数量
     */
    public Integer saleNum;
    /**
     * 销售价格
     */
    public Long salePrice;
    /**
     * 历史垫资周期
     */
    public Integer historyPaymentCycle;
    /**
     * 合作项目个数
     */
    public Integer historyProjectNum;
    /**
     * 销售房源的经纪人ID
     */
    public List<Long> agentCustomerIds;
}
