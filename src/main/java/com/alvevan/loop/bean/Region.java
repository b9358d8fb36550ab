/*
 * Same district tree and helpers as Province, with the child list named childrenDistrict.
 * setSimulatedRegion prepends id-0 "全部" entries down to a given depth. findRegion tries each
 * root's search in turn and returns the first depth-first match, or null.
 */
package com.alvevan.loop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Region implements Serializable {

    private static final long serialVersionUID = -7963190532770800632L;

    /**
     * 在每一层级的开头插入“全部”选项
     *
     * @param allLevelRegions 所有地区的层级结构
     * @param simulatedLevel 模拟全部选项的层级
     */
    public static void setSimulatedRegion(List<Region> allLevelRegions, int simulatedLevel) {
        // A depth of zero or less does nothing. Each recursive call lowers it by one, so depth 1
        // changes only the given list.
        if (simulatedLevel <= 0) return;
        if (allLevelRegions != null) {
            allLevelRegions.add(0, getSimulatedRegion());
            for (Region region : allLevelRegions) {
                if (region.getChildrenDistrict() == null) {
                    // Child lists are created when missing, so the next level still gets its
                    // option, including the children of the new "全部" entry. The list passed in
                    // must support insertion at index 0.
                    region.setChildrenDistrict(new ArrayList<Region>());
                }
                setSimulatedRegion(region.getChildrenDistrict(), simulatedLevel - 1);
            }
        }
    }

    private static Region getSimulatedRegion() {
        Region region = new Region();
        region.setDistrictId(0L);
        region.setDistrictName("全部");
        return region;
    }

    public static Region findRegion(List<Region> allRegions, Long districtId) {
        Region result = null;

        if (null == allRegions || districtId == null) {
            return null;
        }

        for (Region district : allRegions) {
            result = district.search(districtId);
            if (result != null) break;
        }

        return result;
    }

    private Long districtId;
    private String districtName;
    private List<Region> childrenDistrict;


    public Long getDistrictId() {
        return districtId;
    }
    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }
    public String getDistrictName() {
        return districtName;
    }
    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
    public List<Region> getChildrenDistrict() {
        return childrenDistrict;
    }
    public void setChildrenDistrict(List<Region> childrenDistrict) {
        this.childrenDistrict = childrenDistrict;
    }

    public Region search(long districtId) {

        Region found = null;

        // Unboxes this.districtId, so every visited node needs a non-null id. A match returns this
        // node without looking at its children.
        if (districtId == this.districtId) {
            found = this;
        } else if (districtId > 0 && childrenDistrict != null) {
            for (Region district : childrenDistrict) {
                found = district.search(districtId);

                if (found != null) break;
            }
        }

        return found;
    }
}
