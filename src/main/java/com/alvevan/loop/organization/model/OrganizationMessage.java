/*
 * Wraps one row of an organization listing as a type code plus its payload. The three payload
 * constructors each set the type that fits the object they store: OwnOrgItem gives 1, LinkOrgVO
 * gives 4 and LinkOrgUserVO gives 5. The int constructor stores no payload and suits label rows
 * such as 2 and 3. Readers switch on getType and then call the matching getter; the getters for
 * the other payload kinds return null on an object built this way.
 */
package com.alvevan.loop.organization.model;

import com.kakao.club.vo.LinkOrgUserVO;
import com.alvevan.loop.organization.bean.LinkOrgVO;
import com.alvevan.loop.organization.bean.OwnOrgItem;

import java.io.Serializable;

public class OrganizationMessage implements Serializable {
    /**
     * 我的组织架构（父组织架构）
     */
    public static final int TYPE_SELF_ORGANIZATION = 1;
    /**
     * 公司标头
     */
    public static final int TYPE_COMPANY_LABEL = 2;
    /**
     * 空的属性
     */
    public static final int TYPE_EMPTY_LABEL = 3;
    /**
     * 组织架构部门
     */
    public static final int TYPE_ORGANIZATION_DEPARTMENT = 4;
    /**
     * 组织架构人员
     */
    public static final int TYPE_ORGANIZATION_PEOPLE = 5;
    private static final long serialVersionUID = 1L;
    private int type;
    private OwnOrgItem ownOrgItem;
    private LinkOrgVO linkOrgVO;
    private LinkOrgUserVO linkOrgUserVO;

    /**
     * Only the type is set; every payload field stays null.
     */
    public OrganizationMessage(int type) {
        this.type = type;
    }

    public OrganizationMessage(OwnOrgItem item) {
        this.type = TYPE_SELF_ORGANIZATION;
        this.ownOrgItem = item;
    }

    public OrganizationMessage(LinkOrgVO linkOrgVO) {
        this.type = TYPE_ORGANIZATION_DEPARTMENT;
        this.linkOrgVO = linkOrgVO;
    }

    public OrganizationMessage(LinkOrgUserVO linkOrgUserVO) {
        this.type = TYPE_ORGANIZATION_PEOPLE;
        this.linkOrgUserVO = linkOrgUserVO;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the code; the stored payload fields keep their values, so a caller that
     * switches type must also set the matching payload.
     */
    public void setType(int type) {
        this.type = type;
    }

    public OwnOrgItem getOwnOrgItem() {
        return ownOrgItem;
    }

    public void setOwnOrgItem(OwnOrgItem ownOrgItem) {
        this.ownOrgItem = ownOrgItem;
    }

    public LinkOrgVO getLinkOrgVO() {
        return linkOrgVO;
    }

    public void setLinkOrgVO(LinkOrgVO linkOrgVO) {
        this.linkOrgVO = linkOrgVO;
    }

    public LinkOrgUserVO getLinkOrgUserVO() {
        return linkOrgUserVO;
    }

    public void setLinkOrgUserVO(LinkOrgUserVO linkOrgUserVO) {
        this.linkOrgUserVO = linkOrgUserVO;
    }
}
