package com.alvevan.loop.bean.post;

import java.util.List;

/**
 * 自建楼盘的相关实体
 */

public class AddBuildingParam {
    public String cityName;//城市名称
    public String buildingName;//楼盘名称
    public String sellStatus;//销售状态
    /**
     * A list, so several property codes can be sent together. It stays null when none is set.
     */
    public List<String> propertyCode;//业态ID
}
