/*
 * Read-only pair of an integer theme id and its name, with getters only.
 */
package com.kakao.club.vo;

/**
 * 发帖可选的主题
 */
public class ThemeVO {
    private int themeId;
    private String themeName;

    public int getThemeId() {
        return themeId;
    }

    public String getThemeName() {
        return themeName;
    }
}
