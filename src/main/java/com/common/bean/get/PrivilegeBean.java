/*
 * Holds one privilege record; childrenPrivileges nests further records of the same type, so
 * privileges form a tree.
 */
package com.common.bean.get;

import java.util.List;

public class PrivilegeBean {
    public Long parentId;
    public Long id;
    public String remark;
    public String privilegeCode;
    public String systemCode;
    public String privilegeName;
    public List<PrivilegeBean> childrenPrivileges;
    public String privilegePath;
}
