/*
 * Holds a list of any objects for a wheel picker. The wheel gets each item's toString text, while
 * callers get the object itself. The adapter also remembers the selected index, which the pop-up
 * dialog reads when opening and writes on confirm.
 */
package com.kakao.topsales.adapter;

import com.telnono.main.baseplatform.view.wheel.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelViewAdapter<T> implements WheelAdapter {

    private List<T> items = new ArrayList<>();

    /**
     * -1 is the length reported by getMaximumLength until setWheelItemMaxLength is called. That
     * setter returns this, so calls can be chained.
     */
    private int wheelViewMaxLength = -1;
    private int currentSelectPosition=0;
    public WheelViewAdapter setWheelItemMaxLength(int length){
        this.wheelViewMaxLength=length;
        return this;
    }

    public int getCurrentSelectPosition() {
        return currentSelectPosition;
    }

    public void setCurrentSelectPosition(int currentSelectPosition) {
        this.currentSelectPosition = currentSelectPosition;
    }

    /**
     * Replaces the contents with the source's elements and resets the selection to 0. A null
     * source leaves the list empty.
     */
    public void clearTo(List<T> source) {
        currentSelectPosition=0;
        items.clear();
        if (source != null){
            items.addAll(source);
        }
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public T getItemObject(int index){
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }
    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index).toString();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return wheelViewMaxLength;
    }
}
