/*
 * Serializable holder for a single project name.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;

public class ProjectManagementBean implements Serializable {

    public String projectName;
}
