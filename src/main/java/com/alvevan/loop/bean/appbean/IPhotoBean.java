/*
 * Base type for photos, each subclass supplying its image location string.
 */
package com.alvevan.loop.bean.appbean;

public abstract class IPhotoBean {
    public abstract String getImageUri();
}
