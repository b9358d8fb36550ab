/*
 * Adapts a ProjectSetting to DynamicItemBase. Title, type, unit and the required flag are read
 * from the setting, and the field names of its contained fields become the item's content, which
 * DynamicOptionView uses as its options.
 */
package com.alvevan.loop.widget.projectdynamic;

import com.alvevan.loop.bean.ProjectSetting;
import com.alvevan.loop.bean.ProjectSettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态item基类实现
 */
public class DynamicItem implements DynamicItemBase{

    private ProjectSetting projectSetting;
    private List<String> contents;

    public DynamicItem(ProjectSetting setting) {
        this.projectSetting = setting;
        this.contents = new ArrayList<>();
        // A null setting or a null field list leaves contents empty, but the getters below still
        // need a non-null setting.
        if(projectSetting != null && projectSetting.getContainsFields() != null) {
            for (ProjectSettingItem item : setting.getContainsFields()) {
                this.contents.add(item.getFieldName());
            }
        }
    }

    /**
     * Builds one item per setting, in the same order; settings must not be null.
     */
    public static List<DynamicItemBase> getDynamicItems(List<ProjectSetting> settings) {
        List<DynamicItemBase> items = new ArrayList<>();
        for (ProjectSetting setting : settings) {
            items.add(new DynamicItem(setting));
        }
        return items;
    }

    @Override
    public String getUITitle() {
        return projectSetting.getFieldName();
    }

    @Override
    public int getUIType() {
        return projectSetting.getFieldType();
    }

    @Override
    public List<String> getUIContent() {
        if(contents == null) {
            contents = new ArrayList<>();
        }
        return contents;
    }

    @Override
    public boolean isUIMust() {
        // Only the value 1 marks a field as required; any other value means optional.
        return projectSetting.getIsRequired() == 1;
    }

    @Override
    public String getUIUnit() {
        return projectSetting.getUnit();
    }
}
