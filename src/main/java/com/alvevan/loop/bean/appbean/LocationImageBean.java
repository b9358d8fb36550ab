/*
 * Wraps a local path as an IPhotoBean and treats it as equal to any photo with the same image
 * string.
 */
package com.alvevan.loop.bean.appbean;

import android.text.TextUtils;

public class LocationImageBean extends IPhotoBean{

    private String locatePath;

    public LocationImageBean(String locatePath){
        this.locatePath = locatePath;
    }

    @Override
    public String getImageUri() {
        return locatePath;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IPhotoBean)) {
            return false;
        }
        // TextUtils.equals counts two nulls as equal.
        return TextUtils.equals(locatePath,((IPhotoBean)obj).getImageUri());
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, which matches the case where two null paths are equal.
        return locatePath == null ? 0 : locatePath.hashCode();
    }
}
