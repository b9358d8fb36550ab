/*
 * Serializable option holder whose getters and setters store values as given; select is a flag
 * callers flip on the same object.
 */
package com.kakao.secretary.model;

import java.io.Serializable;

/**
 * 带 id 的选项（区域、居室、人数等），select 表示在标签格子中是否选中。
 */
public class IdStringBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private boolean select;

    public IdStringBean() {
    }

    /**
     * Sets only the id; name stays null and select stays false until they are set.
     */
    public IdStringBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
