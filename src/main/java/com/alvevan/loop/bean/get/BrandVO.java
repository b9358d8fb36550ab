/*
 * Describes one brand entry of a list grouped by first letter: the id and name, the group letter,
 * and flags that mark the first and last entry of that group. The flags are plain booleans;
 * nothing in the class derives them from firstChar, so they are only as right as the code that
 * sets them.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;

/**
 * A developer brand offered when completing a customer's company.
 */
public class BrandVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    /** 按名称首字母分组 */
    private String firstChar;
    /** 本组第一项 */
    private boolean first;
    /** 本组最后一项 */
    private boolean last;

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

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
