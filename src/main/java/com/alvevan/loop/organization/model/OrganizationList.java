/*
 * Bundles a list of organization nodes with a list of organization users into one Serializable
 * payload; both lists stay null until their setters are called.
 */
package com.alvevan.loop.organization.model;

import com.kakao.club.vo.LinkOrgUserVO;
import com.alvevan.loop.organization.bean.LinkOrgVO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description :   组织
 */
public class OrganizationList implements Serializable {

    /**
     * Fixed at 1 so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    private ArrayList<LinkOrgVO> linkOrgVOs ;
    private ArrayList<LinkOrgUserVO> linkOrgUserVOs ;

    public ArrayList<LinkOrgVO> getLinkOrgVOs() {
        return linkOrgVOs;
    }

    public void setLinkOrgVOs(ArrayList<LinkOrgVO> linkOrgVOs) {
        this.linkOrgVOs = linkOrgVOs;
    }

    public ArrayList<LinkOrgUserVO> getLinkOrgUserVOs() {
        return linkOrgUserVOs;
    }

    public void setLinkOrgUserVOs(ArrayList<LinkOrgUserVO> linkOrgUserVOs) {
        this.linkOrgUserVOs = linkOrgUserVOs;
    }

}
