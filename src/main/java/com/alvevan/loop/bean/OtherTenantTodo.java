package com.alvevan.loop.bean;

import java.util.List;

/**
 * Todo counts of the user's other companies (tenants): the total and one entry per company.
 */
public class OtherTenantTodo {

    /** 其他公司待办总数 */
    private int count;
    private List<OtherTenantTodoDetails> details;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<OtherTenantTodoDetails> getDetails() {
        return details;
    }

    public void setDetails(List<OtherTenantTodoDetails> details) {
        this.details = details;
    }
}
