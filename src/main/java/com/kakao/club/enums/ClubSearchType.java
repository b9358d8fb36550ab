/*
 * Integer codes for search categories, numbered from 0 to 3.
 */
package com.kakao.club.enums;

public interface ClubSearchType {
    int ALL = 0;
    int POST = 1;
    int BROKERER = 2;
    int COMPANY_COUNT = 3;
}
