/*
 * Carries a post's column id and name through a Parcel as two strings. writeToParcel and the
 * protected constructor handle them in the same order, columnId first and title second.
 */
package com.kakao.club.vo.post;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子所属栏目（频道）
 */
public class SimpleColumnVO implements Parcelable {
    public String columnId;//栏目ID
    public String title;//栏目名称

    public SimpleColumnVO() {
    }

    /**
     * Reads columnId before title; swapping the order on only one side would swap the two values.
     */
    protected SimpleColumnVO(Parcel in) {
        this.columnId = in.readString();
        this.title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.columnId);
        dest.writeString(this.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimpleColumnVO> CREATOR = new Creator<SimpleColumnVO>() {
        @Override
        public SimpleColumnVO createFromParcel(Parcel source) {
            return new SimpleColumnVO(source);
        }

        @Override
        public SimpleColumnVO[] newArray(int size) {
            return new SimpleColumnVO[size];
        }
    };
}
