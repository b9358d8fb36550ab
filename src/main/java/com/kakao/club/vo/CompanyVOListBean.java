/*
 * Holds one company name behind a getter; the class offers no setter.
 */
package com.kakao.club.vo;

/**
 * @搜索结果中的公司
 */
public class CompanyVOListBean {
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }
}
