/*
 * Holds a tag with its id, name, owner, category and two UI flags. Equality and hashing use only
 * the id, so sets and list lookups treat two tags with the same id as one, whatever their names or
 * flags.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;

public class TagActivityVO implements Serializable
{

    private int id;

    private String tagActivityName;

    private int userId;

    private int tagActivityCategoryId;

    //所属标签分类,为了显示
    private String tagActivityCategoryName;

    //添加按钮
    private boolean isAdd;
    //筛选选中状态
    private boolean isSelect;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getTagActivityName()
    {
        return tagActivityName;
    }

    public void setTagActivityName(String tagActivityName)
    {
        this.tagActivityName = tagActivityName;
    }

    public int getTagActivityCategoryId()
    {
        return tagActivityCategoryId;
    }

    public void setTagActivityCategoryId(int tagActivityCategoryId)
    {
        this.tagActivityCategoryId = tagActivityCategoryId;
    }

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    /**
     * Filled by NoteTagCategoryVO.reInitTagCategory from the owning category; null before that
     * unless set directly.
     */
    public String getTagActivityCategoryName()
    {
        return tagActivityCategoryName;
    }

    public void setTagActivityCategoryName(String tagActivityCategoryName)
    {
        this.tagActivityCategoryName = tagActivityCategoryName;
    }


    public boolean isAdd()
    {
        return isAdd;
    }

    public void setAdd(boolean add)
    {
        isAdd = add;
    }

    @Override
    public boolean equals(Object o){
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof TagActivityVO)) return false;
        // Example: two tags with id 5 and different names are equal; isSelect and isAdd never
        // matter.
        return  getId()==((TagActivityVO)o).getId();
    }

    @Override
    public int hashCode(){
        // Returning the id keeps equal objects on equal hashes.
        return getId();
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public void setSelect(boolean select)
    {
        isSelect = select;
    }
}
