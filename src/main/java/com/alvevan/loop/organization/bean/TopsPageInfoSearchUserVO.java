package com.alvevan.loop.organization.bean;

import com.kakao.club.vo.LinkOrgUserVO;
import com.alvevan.loop.bean.get.PageWrapList;

/**
 * One page of colleagues found by the organization search (rows and total, as in
 * {@link PageWrapList}).
 */
public class TopsPageInfoSearchUserVO extends PageWrapList<LinkOrgUserVO> {
}
