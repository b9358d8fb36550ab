/*
 * Describes one image with its ids, URLs, pixel size and a local state int, and is Parcelable so
 * it can travel in Android Parcels and Intents. writeToParcel writes the six fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR is what Android
 * uses to rebuild single instances and arrays.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子里的一张图片：原图、缩略图、宽高；state 仅本地用（2 正在加载整张 GIF，1 可点击播放，0 静态）
 */
public class ImageVO implements Parcelable {
    public String imageId;//图片ID
    public String imageUrl;//原图地址
    public String thumbImageUrl;//缩略图地址
    public int width;//宽
    public int height;//高
    public int state;//GIF 播放状态

    public ImageVO() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding a field means
     * changing both methods.
     */
    protected ImageVO(Parcel in) {
        this.imageId = in.readString();
        this.imageUrl = in.readString();
        this.thumbImageUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.state = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.thumbImageUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageVO> CREATOR = new Creator<ImageVO>() {
        @Override
        public ImageVO createFromParcel(Parcel source) {
            return new ImageVO(source);
        }

        @Override
        public ImageVO[] newArray(int size) {
            return new ImageVO[size];
        }
    };
}
