package com.kakao.club.vo.setting;

/**
 * 系统设置（圈子界面）
 */
public class UISettingVo {
}
