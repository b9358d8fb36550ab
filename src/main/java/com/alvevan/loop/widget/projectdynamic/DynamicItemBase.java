package com.alvevan.loop.widget.projectdynamic;

import java.util.List;

/**
 * 动态item基类
 */
public interface DynamicItemBase {
    // 标题
    String getUITitle();

    // 类型
    int getUIType();

    // 数据
    List<String> getUIContent();

    // 是否必填
    boolean isUIMust();

    // 单位
    String getUIUnit();
}
