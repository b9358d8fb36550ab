/*
 * Serializable id and display name of one city. ProvinceModel lists these, and the province picker
 * shows the names and matches or reports the ids.
 */
package com.dorvono.rxlibui.component.pickview.provincepick;

import java.io.Serializable;

/**
 * 城市（省市选择器用）。
 */
public class CityModel implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
