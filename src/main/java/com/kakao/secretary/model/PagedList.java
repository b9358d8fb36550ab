package com.kakao.secretary.model;

import com.kakao.secretary.repository.param.BaseNetListBean;

/**
 * 分页列表：本页的 items 与服务端的总数 count。
 */
public class PagedList<T> extends BaseNetListBean<T> {
}
