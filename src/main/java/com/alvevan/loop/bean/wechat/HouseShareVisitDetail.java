/*
 * Models one visit record of a shared house, with its share detail id, visit time, reading length
 * and a ShareVisitDTO of interaction data. A record whose parent id is positive is a child of the
 * record carrying that id. The static sort regroups a flat list so each child follows its parent
 * while roots keep their places.
 */
package com.alvevan.loop.bean.wechat;

import java.util.ArrayList;
import java.util.List;

public class HouseShareVisitDetail {

    private int houseShareVisitDetailId;
    private int houseShareDetailId;
    private boolean isTodayVisitor;
    private int visitTime;
    private String createTime;
    /**
     * Only values above 0 are treated as child links by sort; negative values count as roots.
     */
    private int parentHouseShareVisitDetailId;//0,表示父节点，否则表示子节点

    private int resourceId; //资源ID
    private int resourceType; //分享方式
    private int readLength; //查看时长
    private ShareVisitDTO shareVisitDTO;//微信分享互动信息

    public boolean isTodayVisitor() {
        return isTodayVisitor;
    }

    public void setTodayVisitor(boolean todayVisitor) {
        isTodayVisitor = todayVisitor;
    }

    public int getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(int visitTime) {
        this.visitTime = visitTime;
    }

    public int getHouseShareVisitDetailId() {
        return houseShareVisitDetailId;
    }

    public void setHouseShareVisitDetailId(int houseShareVisitDetailId) {
        this.houseShareVisitDetailId = houseShareVisitDetailId;
    }

    public int getHouseShareDetailId() {
        return houseShareDetailId;
    }

    public void setHouseShareDetailId(int houseShareDetailId) {
        this.houseShareDetailId = houseShareDetailId;
    }

    /**
     * A second accessor pair over the same isTodayVisitor field; both pairs read and write one
     * value.
     */
    public boolean isIsTodayVisitor() {
        return isTodayVisitor;
    }

    public void setIsTodayVisitor(boolean isTodayVisitor) {
        this.isTodayVisitor = isTodayVisitor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getParentHouseShareVisitDetailId() {
        return parentHouseShareVisitDetailId;
    }

    public void setParentHouseShareVisitDetailId(int parentHouseShareVisitDetailId) {
        this.parentHouseShareVisitDetailId = parentHouseShareVisitDetailId;
    }

    public ShareVisitDTO getShareVisitDTO() {
        return shareVisitDTO;
    }

    public void setShareVisitDTO(ShareVisitDTO shareVisitDTO) {
        this.shareVisitDTO = shareVisitDTO;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getReadLength() {
        return readLength;
    }

    public void setReadLength(int readLength) {
        this.readLength = readLength;
    }

    /**
     * Moves each child directly after its parent in place and returns the same list; null input
     * returns null, and the list must support remove and indexed add or
     * UnsupportedOperationException is thrown.
     */
    public static List<HouseShareVisitDetail> sort(List<HouseShareVisitDetail> houseShareVisitDetailDTOS) {
        if (houseShareVisitDetailDTOS != null) {
            List<HouseShareVisitDetail> childNodes = new ArrayList<HouseShareVisitDetail>();
            for (HouseShareVisitDetail houseShareVisitDetailDTO : houseShareVisitDetailDTOS) {
                if (houseShareVisitDetailDTO.getParentHouseShareVisitDetailId() > 0) {
                    // Children are collected in reverse order because each one is inserted right
                    // after its parent, so processing them last-first leaves siblings in their
                    // original order. Example: [P(1), A(parent 1), B(parent 1)] gives [B, A]; B is
                    // placed after P, then A goes in front of it, yielding [P, A, B].
                    childNodes.add(0, houseShareVisitDetailDTO);
                }
            }

            int count = childNodes.size();
            if (count > 0) {
                for (HouseShareVisitDetail childNode : childNodes) {
                    // indexOf matches by reference, since this class does not override equals; the
                    // index is taken before removal so a child without a parent can go back to its
                    // old slot.
                    int originalIndex = houseShareVisitDetailDTOS.indexOf(childNode);
                    houseShareVisitDetailDTOS.remove(childNode);
                    boolean parentFound = false;
                    // The first element whose id equals the parent id wins; e.g. [A(parent 1),
                    // P(1)] becomes [P, A].
                    for (int i = 0; i < houseShareVisitDetailDTOS.size(); i++) {
                        if (houseShareVisitDetailDTOS.get(i).getHouseShareVisitDetailId() == childNode.getParentHouseShareVisitDetailId()) {
                            houseShareVisitDetailDTOS.add(i + 1, childNode);
                            parentFound = true;
                            break;
                        }
                    }
                    if (!parentFound) {
                        houseShareVisitDetailDTOS.add(originalIndex, childNode);
                    }
                }
            }
        }
        return houseShareVisitDetailDTOS;
    }
}
