/*
 * Holds the three lists of filter choices: property types and project levels as plain strings, and
 * business types as code-and-name pairs.
 */
package com.alvevan.loop.bean.post;

import java.util.List;

/**
 * The choices of the project dashboard filter.
 */
public class ProjectSearchItem {

    private List<String> propertyTypes;
    /**
     * Unlike the two string lists, each business type keeps a numeric code beside the name that is
     * shown.
     */
    private List<BusinessTypes> businessTypes;
    private List<String> projectLevels;

    public List<String> getPropertyTypes() {
        return propertyTypes;
    }

    public void setPropertyTypes(List<String> propertyTypes) {
        this.propertyTypes = propertyTypes;
    }

    public List<BusinessTypes> getBusinessTypes() {
        return businessTypes;
    }

    public void setBusinessTypes(List<BusinessTypes> businessTypes) {
        this.businessTypes = businessTypes;
    }

    public List<String> getProjectLevels() {
        return projectLevels;
    }

    public void setProjectLevels(List<String> projectLevels) {
        this.projectLevels = projectLevels;
    }
}
