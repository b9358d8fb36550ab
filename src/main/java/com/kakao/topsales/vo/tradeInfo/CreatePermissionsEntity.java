/*
 * Holds one permission entry as six strings: number, code, description, module name, group name
 * and a sort key. There is no logic, only one getter and setter per field. Because Sort is text,
 * ordering entries with String comparison puts "10" before "9". To order numerically, parse the
 * value first.
 */
package com.kakao.topsales.vo.tradeInfo;

/**
 * 创建房源获取的权限实体
 */
public class CreatePermissionsEntity {
    public String getActionNumber() {
        return ActionNumber;
    }

    public void setActionNumber(String actionNumber) {
        ActionNumber = actionNumber;
    }

    public String getActionCode() {
        return ActionCode;
    }

    public void setActionCode(String actionCode) {
        ActionCode = actionCode;
    }

    public String getActionDescription() {
        return ActionDescription;
    }

    public void setActionDescription(String actionDescription) {
        ActionDescription = actionDescription;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getSort() {
        return Sort;
    }

    public void setSort(String sort) {
        Sort = sort;
    }

    /**
     * The fields are declared after their accessors, and every one stays null until its setter is
     * called.
     */
    private String ActionNumber;
    private String ActionCode;
    private String ActionDescription;
    private String ModuleName;
    private String GroupName;
    private String Sort;
}
