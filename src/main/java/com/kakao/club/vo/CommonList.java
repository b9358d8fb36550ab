/*
 * Generic page holder: the items of one page plus an integer count.
 */
package com.kakao.club.vo;

import java.util.List;

/**
 * 人脉列表的一页
 */
public class CommonList<T> {
    public List<T> Items;
    public int Count;
}
