/*
 * Holds a single small-image URL path, exposed only through a getter.
 */
package com.kakao.club.vo;

/**
 * 图片
 */
public class Image {
    private String smallUrlPath;//小图地址

    public String getSmallUrlPath() {
        return smallUrlPath;
    }
}
