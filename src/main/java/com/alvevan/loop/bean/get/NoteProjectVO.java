/*
 * Pairs a project id with its display name and is Serializable. It does not override equals, so
 * unlike ProjectVO two copies with the same id are not equal.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;

/**
 * A project a note or a customer is linked to.
 */
public class NoteProjectVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String projectName;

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
}
