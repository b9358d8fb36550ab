/*
 * One column of the user's own articles, an id plus a name, held in ColumnResult.columns.
 */
package com.alvevan.loop.bean.article;

/**
 * One column of the user's own articles.
 */
public class ColumnItem {

    /**
     * Int column id, the same type as ArticleColumn.id.
     */
    private int id;
    private String columnName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
