package com.alvevan.loop.bean.post;

/**
 * 识别名片的接口
 */
public class BusinessCardParam {
    /**
     * Base64编码的图片
     */
    public String image;
}
