package com.alvevan.loop.bean.get;

import java.util.List;

/**
 * One page of a list answer: the rows of the page and the total number of rows on the server.
 */
public class PageWrapList<T> {

    private List<T> list;
    private int total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
