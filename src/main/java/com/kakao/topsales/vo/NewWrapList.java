/*
 * Generic holder pairing a count with a list of items; the two are set separately and never
 * checked against each other.
 */
package com.kakao.topsales.vo;

import java.util.List;

public class NewWrapList<T> {

    private int Count;
    private List<T> Items;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<T> getItems() {
        return Items;
    }

    public void setItems(List<T> items) {
        Items = items;
    }

}
