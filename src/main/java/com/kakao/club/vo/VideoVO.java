/*
 * Parcelable pair of a preview-image URL and a video URL, readable only through getters.
 * writeToParcel writes the preview first and then the video, and the Parcel constructor reads them
 * in that same order. CREATOR lets Android rebuild single objects and arrays.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子里的视频：预览图地址、视频地址
 */
public class VideoVO implements Parcelable {
    private String previewUrl;//预览图地址
    private String videoUrl;//视频地址

    public VideoVO() {
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Apart from the empty constructor, this is the only way to fill the fields, since the class
     * has no setters.
     */
    protected VideoVO(Parcel in) {
        this.previewUrl = in.readString();
        this.videoUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.previewUrl);
        dest.writeString(this.videoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoVO> CREATOR = new Creator<VideoVO>() {
        @Override
        public VideoVO createFromParcel(Parcel source) {
            return new VideoVO(source);
        }

        @Override
        public VideoVO[] newArray(int size) {
            return new VideoVO[size];
        }
    };
}
