/*
 * Local search-history entity mapped by xUtils annotations to the club_search_history table, with
 * an id primary key and searchStr and brokerId columns. Only the search text is exposed for
 * reading.
 */
package com.kakao.club.vo;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 圈子搜索历史（本地数据库）：按 id 倒序即最近搜索的在前
 */
@Table(name = "club_search_history")
public class SearchDean {
    @Id
    private int id;//自增主键
    @Column(column = "searchStr")
    private String searchStr;//搜索的文字
    @Column(column = "brokerId")
    private String brokerId;//搜索的用户

    public SearchDean() {
    }

    public SearchDean(String searchStr, String brokerId) {
        this.searchStr = searchStr;
        this.brokerId = brokerId;
    }

    public String getSearchStr() {
        return searchStr;
    }
}
