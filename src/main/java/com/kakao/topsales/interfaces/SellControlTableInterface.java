/*
 * Callback interface for moving a layout vertically and scrolling it back.
 */
package com.kakao.topsales.interfaces;

public interface SellControlTableInterface {

    void moveYDistance(int layoutid, int distance);

    void scrollBack(double layoutid);
}
