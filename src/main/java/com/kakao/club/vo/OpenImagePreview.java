/*
 * Holds a list of image URLs and the index of the image to show first; both are read-only through
 * getters.
 */
package com.kakao.club.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页请求预览图片：图片地址和当前第几张
 */
public class OpenImagePreview {
    private ArrayList<String> images;
    private int currentIndex;

    public ArrayList<String> getImages() {
        return images;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
