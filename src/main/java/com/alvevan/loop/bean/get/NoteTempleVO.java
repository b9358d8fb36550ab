/*
 * Holds a template's settings, its module list and its tag categories behind getters and setters.
 * isShowQrcode scans the modules for one whose id is 8; the other methods only store and return
 * values.
 */
package com.alvevan.loop.bean.get;

import com.dorvono.dorvono.utils.AbPreconditions;

import java.util.List;

public class NoteTempleVO {
    //模板id
    private int id;

    //模板名称
    private String templeName;

    //模板适用部门
    private String applyDepartment;

    //模板适用角色
    private String applyRole;

    //最后更新时间
    private String updateTime;

    //创建人
    private String createrName;

    //是否启用 才用0，1
    private String isUseful;

    //模块id,按每个生效模块的id
    private List<NoteModuleVO> noteModuleVOList;

    /**
     * 标签显示模块
     * 标签列表
     */
    private List<NoteTagCategoryVO> noteTagCategoryVOList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTempleName() {
        return templeName;
    }

    public void setTempleName(String templeName) {
        this.templeName = templeName;
    }

    public String getApplyDepartment() {
        return applyDepartment;
    }

    public void setApplyDepartment(String applyDepartment) {
        this.applyDepartment = applyDepartment;
    }

    public String getApplyRole() {
        return applyRole;
    }

    public void setApplyRole(String applyRole) {
        this.applyRole = applyRole;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public String getIsUseful() {
        return isUseful;
    }

    public void setIsUseful(String isUseful) {
        this.isUseful = isUseful;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object.
     */
    public List<NoteModuleVO> getNoteModuleVOList() {
        return noteModuleVOList;
    }

    /**
     * Stores the given list without copying; isShowQrcode reads whatever it holds at call time.
     */
    public void setNoteModuleVOList(List<NoteModuleVO> noteModuleVOList) {
        this.noteModuleVOList = noteModuleVOList;
    }

    public List<NoteTagCategoryVO> getNoteTagCategoryVOList() {
        return noteTagCategoryVOList;
    }

    public void setNoteTagCategoryVOList(List<NoteTagCategoryVO> noteTagCategoryVOList) {
        // Stored by reference; NoteTagCategoryVO.reInitTagCategory is not called here, so tag
        // category names stay as they were.
        this.noteTagCategoryVOList = noteTagCategoryVOList;
    }

    public boolean isShowQrcode()
    {

        // Returns false when AbPreconditions.checkNotEmptyList rejects the list.
        if (AbPreconditions.checkNotEmptyList(noteModuleVOList) ){
            for (int i = 0; i < noteModuleVOList.size(); i++) {
                 // Stops at the first match: ids [3, 8, 8] return true at index 1, while [3, 5]
                 // falls through to false.
                 if (noteModuleVOList.get(i).getId()==8){
                     return true;
                 }

            }
        }

        // Reached when no module has id 8.
        return false;
    }


}
