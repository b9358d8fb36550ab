/*
 * Lists four article modes, each with a numeric value and a display name. hasVideo is true only
 * for values 1 and 3. The setters change the shared enum constant for every caller.
 */
package com.alvevan.loop.article.utils;

public enum ArticleMode {
    VIDEO_ARTICLE(1, "视频+文章"),
    ARTICLE(2, "文章"),
    VIDEO(3, "视频"),
    LINK(4, "外链接"),
    ;

    private int value;
    private String name;

    ArticleMode(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static boolean hasVideo(int value){
        return value == VIDEO_ARTICLE.getValue() || value == VIDEO.getValue();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
