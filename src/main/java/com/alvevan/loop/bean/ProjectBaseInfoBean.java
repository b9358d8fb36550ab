/*
 * Public, mutable pair of title and value text with a highlight flag; the two-argument constructor
 * leaves isHighLight at its default of false.
 */
package com.alvevan.loop.bean;

public class ProjectBaseInfoBean {
    public ProjectBaseInfoBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public ProjectBaseInfoBean(String title, String value,boolean isHighLight) {
        this.title = title;
        this.value = value;
        this.isHighLight = isHighLight;
    }

    public String title;
    public String value;
    public boolean isHighLight;

}
