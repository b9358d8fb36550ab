package com.kakao.club.vo;


/**
 * 圈子头条
 */
public class ArticleListBean {
    public String title;//标题
    public String articleUrl;//文章地址
    public String webUrl;//头条列表地址

    public ArticleListBean() {
    }
}
