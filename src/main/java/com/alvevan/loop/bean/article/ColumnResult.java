package com.alvevan.loop.bean.article;

import java.util.List;

/**
 * The article columns available to a company.
 */
public class ColumnResult {

    private List<ColumnItem> columns;

    public List<ColumnItem> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnItem> columns) {
        this.columns = columns;
    }
}
