/*
 * One column of the article list: id, the name shown on its tab, and a type code taken from
 * ArticleColumnType, where 0 is normal and 1 is recommend.
 */
package com.alvevan.loop.bean.article;

/**
 * One column (tab) of the article list.
 */
public class ArticleColumn {

    /**
     * Column id, an int like the entries of ArticleSearch.columnIds.
     */
    private int id;
    private String columnName;
    /** 栏目类型，见 ArticleColumnType */
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
