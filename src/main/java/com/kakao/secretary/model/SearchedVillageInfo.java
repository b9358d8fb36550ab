package com.kakao.secretary.model;

import com.kakao.secretary.repository.param.BaseNetListBean;

/**
 * 小区搜索的一页结果。
 */
public class SearchedVillageInfo extends BaseNetListBean<VillageBean> {
}
