package com.kakao.club.vo;

import java.util.List;

/**
 * 列表的一页：Items 为本页数据，Count 为总数
 */
public class ListVO<T> {
    public List<T> Items;
    public int Count;
}
