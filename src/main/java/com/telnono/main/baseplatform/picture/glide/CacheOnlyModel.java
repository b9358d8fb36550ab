/*
 * Holds one image URL string, set in the constructor and exposed only through getImgUrl.
 */
package com.telnono.main.baseplatform.picture.glide;

public class CacheOnlyModel {
    
    private String imgUrl;

    public CacheOnlyModel(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
