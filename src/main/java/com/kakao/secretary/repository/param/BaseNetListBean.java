package com.kakao.secretary.repository.param;

import com.alvevan.loop.bean.WrapList;

/**
 * 列表接口的一页：items 与总数 count（与 WrapList 相同）。
 */
public class BaseNetListBean<T> extends WrapList<T> {
}
