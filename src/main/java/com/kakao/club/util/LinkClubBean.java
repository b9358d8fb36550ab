/*
 * Wraps a response whose payload is a single list of T in a field named list.
 */
package com.kakao.club.util;

import java.util.List;

/**
 * Link 接口返回的列表
 */
public class LinkClubBean<T> {
    public List<T> list;
}
