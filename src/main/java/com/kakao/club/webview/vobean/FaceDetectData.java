/*
 * Holds one base64 image string for face detection, read through getImage.
 */
package com.kakao.club.webview.vobean;

/**
 * 网页请求人脸检测的图片（base64）
 */
public class FaceDetectData {
    private String image;

    public String getImage() {
        return image;
    }
}
