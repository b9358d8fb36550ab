/*
 * Declares an empty public class that has no fields or methods.
 */
package com.kakao.topsales.utils;

public class ConfigMe {
}
