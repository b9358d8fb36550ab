package com.alvevan.loop.organization.bean;

import com.kakao.club.vo.LinkOrgUserVO;
import com.alvevan.loop.bean.get.PageWrapList;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of colleagues found by the organization search (rows and total, as in
 * {@link PageWrapList}). The search screen keeps the rows as an ArrayList.
 */
public class TopsPageInfoSearchUserVO extends PageWrapList<LinkOrgUserVO> {

    @Override
    public ArrayList<LinkOrgUserVO> getList() {
        List<LinkOrgUserVO> list = super.getList();
        if (list == null || list instanceof ArrayList) {
            return (ArrayList<LinkOrgUserVO>) list;
        }
        return new ArrayList<>(list);
    }
}
