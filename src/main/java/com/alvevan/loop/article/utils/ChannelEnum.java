/*
 * Holds three channel ids as negative numeric strings, read back through getChannelId.
 */
package com.alvevan.loop.article.utils;

/**
 * 特殊渠道id
 */
public enum ChannelEnum {

    TONG_HANG("-1"),
    GUAN_ZHU("-2"),
    XIAO_SHI_PIN("-3"),
    ;

    private String channelId;

    ChannelEnum(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
