/*
 * Holds string refresh keys, each equal to its own field name.
 */
package com.jalraren.rn;

public class RefreshName {
    public static final String DEFINE_CUSTOMER = "DEFINE_CUSTOMER";
    public static final String REQUEST_RECOMMEND = "REQUEST_RECOMMEND";
    public static final String FOLLOW_CUSTOMER = "FOLLOW_CUSTOMER";
}
