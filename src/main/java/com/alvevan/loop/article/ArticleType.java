/*
 * Four article categories, each tied to a fixed integer code from 1 to 4 that getValue returns.
 */
package com.alvevan.loop.article;

public enum  ArticleType {
    HEAD_LINE(1),
    NEW_PRODUCT(2),

    PEER_STORY(3),

    TOP_COLLEGE(4);

    private int value;

    ArticleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
