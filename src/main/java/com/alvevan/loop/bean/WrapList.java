package com.alvevan.loop.bean;

import java.util.List;

/**
 * One page of a list answer: the items of the page and the total count on the server.
 * (Shaped differently from com.kakao.topsales.vo.WrapList, whose fields are Records and
 * RecordsNumber.)
 */
public class WrapList<T> {

    private List<T> items;
    private int count;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
