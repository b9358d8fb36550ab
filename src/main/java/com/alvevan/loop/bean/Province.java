/*
 * Tree of districts, each with a Long id, a name and a child list. Static helpers prepend "全部"
 * entries with id 0 down to a chosen depth, and find a district by id through a depth-first
 * search.
 */
package com.alvevan.loop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Province implements Serializable {

    private static final long serialVersionUID = -7963190532770800632L;

    /**
     * 在每一层级的开头插入“全部”选项
     *
     * @param allLevelRegions 所有地区的层级结构
     * @param simulatedLevel 模拟全部选项的层级
     */
    public static void setSimulatedRegion(List<Province> allLevelRegions, int simulatedLevel) {
        // Depth counts down by one with each recursion. For example, level 2 prepends an entry to
        // the given list and to each child list one level down, then stops.
        if (simulatedLevel <= 0) return;
        if (allLevelRegions != null) {
            // The list must accept add at index 0, and a second call prepends a second entry. The
            // loop runs after the insert, so the new entry also gets a child list, with a null one
            // replaced.
            allLevelRegions.add(0, getSimulatedRegion());
            for (Province region : allLevelRegions) {
                if (region.getChildrenDistricts() == null) {
                    region.setChildrenDistricts(new ArrayList<Province>());
                }
                setSimulatedRegion(region.getChildrenDistricts(), simulatedLevel - 1);
            }
        }
    }

    private static Province getSimulatedRegion() {
        Province region = new Province();
        region.setDistrictId(0L);
        region.setDistrictName("全部");
        return region;
    }

    public static Province findRegion(List<Province> allRegions, Long districtId) {
        Province result = null;

        if (null == allRegions || districtId == null) {
            return null;
        }

        for (Province district : allRegions) {
            result = district.search(districtId);
            if (result != null) break;
        }

        return result;
    }

    private Long districtId;
    private String districtName;
    private List<Province> childrenDistricts;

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
    public List<Province> getChildrenDistricts() {
        return childrenDistricts;
    }
    public void setChildrenDistricts(List<Province> childrenDistricts) {
        this.childrenDistricts = childrenDistricts;
    }

    public Province search(long districtId) {

        Province found = null;

        // this.districtId is unboxed for the comparison, so it must be non-null on every node
        // reached.
        if (districtId == this.districtId) {
            found = this;
        } else if (districtId > 0 && childrenDistricts != null) {
            for (Province district : childrenDistricts) {
                found = district.search(districtId);

                if (found != null) break;
            }
        }

        return found;
    }
}
