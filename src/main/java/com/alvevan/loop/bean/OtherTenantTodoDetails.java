package com.alvevan.loop.bean;

/**
 * Todo count of one other company (tenant).
 */
public class OtherTenantTodoDetails {

    /**
     * Tenant id, a long like TenantItem.id.
     */
    private long tenantId;
    private int count;

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
