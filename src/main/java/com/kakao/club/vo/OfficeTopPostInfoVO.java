/*
 * Carries an official message's post ID, title and URL parts and passes them between Android
 * components as a Parcelable, through writeToParcel, the protected Parcel constructor and CREATOR.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 官方消息内容实体类，内容包括了：帖子ID、帖子标题、域名、域名路径
 */

public class OfficeTopPostInfoVO implements Parcelable{
    /**
     * The post ID is a long here and is written with writeLong, while ForwardedPostInfoVO keeps
     * its post ID as a String.
     */
    private long postGid;
    private String postTitle;
    private String urlDomain;
    private String urlPath;

    public long getPostGid() {
        return postGid;
    }

    public void setPostGid(long postGid) {
        this.postGid = postGid;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getUrlDomain() {
        return urlDomain;
    }

    public void setUrlDomain(String urlDomain) {
        this.urlDomain = urlDomain;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.postGid);
        dest.writeString(this.postTitle);
        dest.writeString(this.urlDomain);
        dest.writeString(this.urlPath);
    }

    /**
     * This is the only declared constructor, so Java adds no public no-argument one; code outside
     * the package and its subclasses gets instances through CREATOR. Fields are read in the order
     * writeToParcel writes them.
     */
    protected OfficeTopPostInfoVO(Parcel in) {
        this.postGid = in.readLong();
        this.postTitle = in.readString();
        this.urlDomain = in.readString();
        this.urlPath = in.readString();
    }

    public static final Creator<OfficeTopPostInfoVO> CREATOR = new Creator<OfficeTopPostInfoVO>() {
        @Override
        public OfficeTopPostInfoVO createFromParcel(Parcel source) {
            return new OfficeTopPostInfoVO(source);
        }

        @Override
        public OfficeTopPostInfoVO[] newArray(int size) {
            return new OfficeTopPostInfoVO[size];
        }
    };

}
