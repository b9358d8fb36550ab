package com.alvevan.loop.bean;

import java.io.Serializable;

/**
 * A company (tenant) the phone number belongs to, offered in the company picker.
 */
public class TenantItem implements Serializable {

    /**
     * Fixed serial version, so serialized instances stay readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    /**
     * Logo image reference kept as a plain string.
     */
    private String logo;
    /** 本地填入的该公司待办数 */
    private int todoCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }
}
