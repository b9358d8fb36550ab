package com.alvevan.loop.article.utils;

/**
 * Type of an article column (ArticleColumn.type): an ordinary column, or the recommended column,
 * which shows the ranking and hides the pinned tag.
 */
public enum ArticleColumnType {
    Normal(0),
    Recommend(1);

    private final int value;

    ArticleColumnType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
