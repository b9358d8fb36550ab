/*
 * Describes one key project in the city report: an importance flag, the project name, member names
 * in a single String, and a list of follow-up remarks.
 */
package com.alvevan.loop.dailypaper.bean;

import java.io.Serializable;
import java.util.List;

public class JournalProjectVO implements Serializable {


    /**
     * Changing this value breaks reading instances that were serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /** 重要程度 */
    private boolean isFirst;
    /** 项目名称 */
    private String projectName;
    /** 成员名称 */
    private String memberNames;
    /** 跟进记录 */
    private List<String> remarks;

    /**
     * The accessor pair isFirst and setFirst makes JavaBeans tools see a property named "first".
     */
    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Member names are one String, and this class never splits or joins them.
     */
    public String getMemberNames() {
        return memberNames;
    }

    public void setMemberNames(String memberNames) {
        this.memberNames = memberNames;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<String> getRemarks() {
        return remarks;
    }

    public void setRemarks(List<String> remarks) {
        this.remarks = remarks;
    }
}
