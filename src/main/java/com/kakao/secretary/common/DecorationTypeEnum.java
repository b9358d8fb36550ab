/*
 * Lists decoration styles, each pairing a display label with an integer code; DEFAULT uses -1 to
 * mean unset.
 */
package com.kakao.secretary.common;

/**
 * 描述：装修风格枚举类
 */
public enum DecorationTypeEnum {
    DEFAULT("未设置", -1),
    LUXURYDECORATION("豪华装", 1),
    REFINEDDECORATION("精装", 2),
    EASYDECORATION("简装", 3),
    WORKBLANK("毛坯", 4);
    private final String key;
    private final int value;

    DecorationTypeEnum(String key, int value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Matches on the display label, not the code. It returns null when no label matches, including
     * for null input, since equals on a non-null key returns false.
     */
    public static DecorationTypeEnum getEnumByKey(String key) {
        for (DecorationTypeEnum e : DecorationTypeEnum.values()) {
            if (e.getKey().equals(key)) return e;
        }
        return null;
    }

    public String getKey() {
        return this.key;
    }

    public int getValue() {
        return this.value;
    }

}
