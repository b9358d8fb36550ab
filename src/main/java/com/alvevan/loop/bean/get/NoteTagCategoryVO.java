/*
 * Holds a tag category with its sort number and tags. reInitTagCategory copies the category name
 * into each tag, so call it after both the name and the list are set, and again after either
 * changes.
 */
package com.alvevan.loop.bean.get;

import com.dorvono.dorvono.utils.AbPreconditions;

import java.util.List;

public class NoteTagCategoryVO
{

    private int id;

    private String tagActivityCategoryName;

    //排序序号
    private int sortNum;

    //标签列表
    private List<TagActivityVO> tagActivityVOList;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getTagActivityCategoryName()
    {
        return tagActivityCategoryName;
    }

    public void setTagActivityCategoryName(String tagActivityCategoryName)
    {
        this.tagActivityCategoryName = tagActivityCategoryName;
    }

    public int getSortNum()
    {
        return sortNum;
    }

    public void setSortNum(int sortNum)
    {
        this.sortNum = sortNum;
    }

    public List<TagActivityVO> getTagActivityVOList()
    {
        return tagActivityVOList;
    }

    public void setTagActivityVOList(List<TagActivityVO> tagActivityVOList)
    {
        // Keeps the caller's list itself, so reInitTagCategory later edits the caller's tag
        // objects.
        this.tagActivityVOList = tagActivityVOList;
    }


    /***
     * 为模型添加所属标签分类
     */
    public void reInitTagCategory()
    {

        // Runs only when AbPreconditions.checkNotEmptyList accepts the list; otherwise nothing
        // changes.
        if (AbPreconditions.checkNotEmptyList(tagActivityVOList) ){
            for (int i = 0; i < tagActivityVOList.size(); i++) {
                // A tag shared by two categories keeps whichever name was written last.
                tagActivityVOList.get(i).setTagActivityCategoryName(getTagActivityCategoryName());

            }
        }
    }

}
