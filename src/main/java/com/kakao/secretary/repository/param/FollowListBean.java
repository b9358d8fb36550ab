/*
 * Extends the paged list with a list of id strings, which is null until set and kept by reference.
 */
package com.kakao.secretary.repository.param;

import java.util.List;

/**
 * 跟进列表的一页，另带全部跟进的 id 列表（详情页左右切换用）。
 */
public class FollowListBean<T> extends BaseNetListBean<T> {
    private List<String> idList;

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }
}
