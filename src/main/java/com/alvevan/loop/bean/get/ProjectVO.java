package com.alvevan.loop.bean.get;

import java.io.Serializable;

/**
 * A sales project (building) found by the project search and linked to a customer or a note.
 * Two projects with the same id are equal, so a pick that came back through an Intent is found in
 * the list it was added to.
 */
public class ProjectVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String projectName;
    private String cityName;
    /** 纬度，文本形式 */
    private String latitude;
    /** 经度，文本形式 */
    private String longitude;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProjectVO)) {
            return false;
        }
        return id == ((ProjectVO) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
