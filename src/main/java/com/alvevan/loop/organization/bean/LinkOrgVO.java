/*
 * Carries one organization node (id, name, type, parent id, head count and child nodes) so it can
 * be passed between Android components as a Parcelable or stored as a Serializable. writeToParcel
 * and the Parcel constructor move the fields in the same fixed order. The child list is written
 * and rebuilt through CREATOR, so a whole subtree is flattened and restored recursively.
 * getCompanyRootOrgVO builds a one-item list holding a company-level node whose id comes from the
 * current user.
 */
package com.alvevan.loop.organization.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.support.utils.AbUserCenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LinkOrgVO implements Parcelable, Serializable {
    /**
     * 组织架构id
     */
    private long orgId;
    /**
     * 组织架构名称
     */
    private String orgName;
    /**
     * 组织架构类型id
     */
    private int orgTypeId;
    /**
     * 组织架构类型名字
     */
    private String orgTypeName;
    /**
     * 父级组织架构id
     */
    private long parentOrgId;
    /**
     * 组织架构人数
     */
    private int orgPersonNum;
    /**
     * 下级组织架构
     */
    private List<LinkOrgVO> subOrg;

    public LinkOrgVO() {
    }

    /**
     * Leaves orgTypeId and orgPersonNum at 0 and orgTypeName and subOrg at null.
     */
    public LinkOrgVO(long orgId, long parentOrgId, String orgName) {
        this.orgId = orgId;
        this.parentOrgId = parentOrgId;
        this.orgName = orgName;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getOrgTypeId() {
        return orgTypeId;
    }

    public void setOrgTypeId(int orgTypeId) {
        this.orgTypeId = orgTypeId;
    }

    public String getOrgTypeName() {
        return orgTypeName;
    }

    public void setOrgTypeName(String orgTypeName) {
        this.orgTypeName = orgTypeName;
    }

    public long getParentOrgId() {
        return parentOrgId;
    }

    public void setParentOrgId(long parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

    public int getOrgPersonNum() {
        return orgPersonNum;
    }

    public void setOrgPersonNum(int orgPersonNum) {
        this.orgPersonNum = orgPersonNum;
    }

    public List<LinkOrgVO> getSubOrg() {
        return subOrg;
    }

    public void setSubOrg(List<LinkOrgVO> subOrg) {
        this.subOrg = subOrg;
    }

    /**
     * Builds a new list on every call, reading the top org id from whatever user AbUserCenter
     * holds at that moment, so the result follows the current login.
     */
    public static ArrayList<LinkOrgVO> getCompanyRootOrgVO() {
        ArrayList<LinkOrgVO> orgVOS = new ArrayList<>();
        LinkOrgVO linkOrgVO = new LinkOrgVO();
        linkOrgVO.setOrgId(AbUserCenter.getUser().getTopOrgId());
        // The node gets an explicit parent id of 0, unlike the child nodes it may later be
        // compared with.
        linkOrgVO.setParentOrgId(0);
        linkOrgVO.setOrgName("公司");
        orgVOS.add(linkOrgVO);
        return orgVOS;

    }

    @Override
    public int describeContents() {
        // Returns 0 because only primitives, strings and nested nodes are written, no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.orgId);
        dest.writeString(this.orgName);
        dest.writeInt(this.orgTypeId);
        dest.writeString(this.orgTypeName);
        dest.writeLong(this.parentOrgId);
        dest.writeInt(this.orgPersonNum);
        // Each child is written through its own writeToParcel, so nesting recurses to any depth; a
        // null list is written as a marker that reads back as null.
        dest.writeTypedList(this.subOrg);
    }

    protected LinkOrgVO(Parcel in) {
        this.orgId = in.readLong();
        this.orgName = in.readString();
        this.orgTypeId = in.readInt();
        this.orgTypeName = in.readString();
        this.parentOrgId = in.readLong();
        this.orgPersonNum = in.readInt();
        // Children are rebuilt with the same CREATOR, and subOrg comes back as an ArrayList
        // whatever List type was set before writing.
        this.subOrg = in.createTypedArrayList(LinkOrgVO.CREATOR);
    }

    /**
     * Android looks up this public static field to recreate nodes from a parcel, and the
     * constructor above uses it for each child.
     */
    public static final Creator<LinkOrgVO> CREATOR = new Creator<LinkOrgVO>() {
        @Override
        public LinkOrgVO createFromParcel(Parcel source) {
            return new LinkOrgVO(source);
        }

        @Override
        public LinkOrgVO[] newArray(int size) {
            return new LinkOrgVO[size];
        }
    };
}
