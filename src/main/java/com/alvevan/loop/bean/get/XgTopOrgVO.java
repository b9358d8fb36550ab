package com.alvevan.loop.bean.get;

/**
 * 项目创建的时候可以看到的实体类
 */
public class XgTopOrgVO {
    /**
     * 顶级机构ID
     */
    public Long orgId;
    /**
     * 顶级机构Name
     */
    public String orgName;
}
