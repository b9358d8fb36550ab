/*
 * Describes one configurable form item: a title, flags for where it shows and whether it is
 * required, an item type and a list of ChanceItem options. getValue and getChanceItemValue each
 * walk that list and join the titles of matching options with commas. getValue keeps options
 * flagged default, and getChanceItemValue keeps options flagged selected. item_name and item_kid
 * hold comma-joined strings set from outside. isCheck and isSelect are separate markers that
 * nothing here keeps in step.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;
import java.util.List;

public class ChanceInfo implements Serializable {
    private static final long serialVersionUID = -47310953246243701L;
    private int Kid;
    private String F_Title;
    private boolean F_IsAppShow;
    private boolean F_IsComeShow;
    private boolean F_IsPhoneShow;
    private boolean F_IsComeRequired;
    private boolean F_IsPhoneRequired;
    private boolean IsRequired;
    private int F_ItemType;            //控件类型：1.文本框2.日期3.单选框4.下拉列表  本地use
    private String value;            //内容
    private boolean isSelect;
    private List<ChanceItem> chanceItemList;        //chanceItems集合
    private String item_name;        //拼成字符串,本地use，上传时候Chance.Chanceitems.Chanceitem值（单选或多选，用逗号隔开），修改详情时候用
    private String item_kid;        //单选或多选，用逗号隔开，修改详情时候用

    private int isCheck;    //0.未勾选，1.勾选

    /**
     * Leaves the list null, ints 0 and booleans false, so both value builders return an empty
     * string until options are set.
     */
    public ChanceInfo() {}

    /**
     * Stores the given list by reference and sets neither isSelect nor value, so those start false
     * and null whatever else is passed.
     */
    public ChanceInfo(int kid, String f_Title, boolean f_IsAppShow,
                      boolean f_IsComeShow, boolean f_IsPhoneShow,
                      boolean f_IsComeRequired, boolean f_IsPhoneRequired,
                      boolean isRequired, int f_ItemType, List<ChanceItem> chanceItemList, String item_name, String item_kid, int isCheck) {
        this.Kid = kid;
        this.F_Title = f_Title;
        this.F_IsAppShow = f_IsAppShow;
        this.F_IsComeShow = f_IsComeShow;
        this.F_IsPhoneShow = f_IsPhoneShow;
        this.F_IsComeRequired = f_IsComeRequired;
        this.F_IsPhoneRequired = f_IsPhoneRequired;
        this.IsRequired = isRequired;
        this.F_ItemType = f_ItemType;
        this.chanceItemList = chanceItemList;
        this.item_name = item_name;
        this.item_kid = item_kid;
        this.isCheck = isCheck;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Joins the titles of options whose isSelect is true, in list order, with a comma between
     * them. With options A (selected), B (not) and C (selected) the result is "A,C". With no
     * selected option, or a null list, it is "".
     */
    public String getChanceItemValue() {
        StringBuffer value = new StringBuffer();
        if (null == chanceItemList) {
            return value.toString();
        }
        for (ChanceItem chanceItem : chanceItemList) {
            if (chanceItem.isSelect()) {
                // Whether the buffer is still empty decides if a comma goes first, so an empty
                // first title adds no separator: selected titles "" and "B" give "B", not ",B". A
                // null title is appended by StringBuffer as the text "null".
                if (value.toString().equals("")) {
                    value.append(chanceItem.getF_Title());
                } else {
                    value.append(",").append(chanceItem.getF_Title());
                }
            }
        }
        return value.toString();
    }

    /**
     * Builds its result from the options' isF_IsDefault flags rather than returning the field
     * stored by setValue. With A and C marked default it returns "A,C", whatever setValue was
     * given.
     */
    public String getValue() {
        StringBuffer value = new StringBuffer();
        if (null == chanceItemList) {
            return value.toString();
        }
        for (ChanceItem chanceItem : chanceItemList) {
            if (chanceItem.isF_IsDefault()) {
                if (value.toString().equals("")) {
                    value.append(chanceItem.getF_Title());
                } else {
                    value.append(",").append(chanceItem.getF_Title());
                }
            }
        }
        return value.toString();
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }

    public boolean isF_IsAppShow() {
        return F_IsAppShow;
    }

    public void setF_IsAppShow(boolean f_IsAppShow) {
        F_IsAppShow = f_IsAppShow;
    }

    public boolean isF_IsComeShow() {
        return F_IsComeShow;
    }

    public void setF_IsComeShow(boolean f_IsComeShow) {
        F_IsComeShow = f_IsComeShow;
    }

    public boolean isF_IsPhoneShow() {
        return F_IsPhoneShow;
    }

    public void setF_IsPhoneShow(boolean f_IsPhoneShow) {
        F_IsPhoneShow = f_IsPhoneShow;
    }

    public boolean isF_IsComeRequired() {
        return F_IsComeRequired;
    }

    public void setF_IsComeRequired(boolean f_IsComeRequired) {
        F_IsComeRequired = f_IsComeRequired;
    }

    public boolean isF_IsPhoneRequired() {
        return F_IsPhoneRequired;
    }

    public void setF_IsPhoneRequired(boolean f_IsPhoneRequired) {
        F_IsPhoneRequired = f_IsPhoneRequired;
    }

    public boolean isIsRequired() {
        return IsRequired;
    }

    public void setIsRequired(boolean isRequired) {
        IsRequired = isRequired;
    }

    public int getF_ItemType() {
        return F_ItemType;
    }

    public void setF_ItemType(int f_ItemType) {
        F_ItemType = f_ItemType;
    }

    /**
     * Returns the stored list itself, so adding or removing options through it changes what both
     * value builders return.
     */
    public List<ChanceItem> getChanceItemList() {
        return chanceItemList;
    }

    public void setChanceItemList(List<ChanceItem> chanceItemList) {
        this.chanceItemList = chanceItemList;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_kid() {
        return item_kid;
    }

    public void setItem_kid(String item_kid) {
        this.item_kid = item_kid;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
