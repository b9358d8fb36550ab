/*
 * Callback interface with one method that receives a single string.
 */
package com.kakao.topsales.interfaces;

public interface DataChange {
    void change(String s);
}
