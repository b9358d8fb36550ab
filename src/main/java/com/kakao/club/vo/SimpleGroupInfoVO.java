/*
 * Parcelable wrapper around one group id string. writeToParcel writes it as a single string, the
 * Parcel constructor reads it back, and CREATOR rebuilds objects and arrays.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子所属小组
 */
public class SimpleGroupInfoVO implements Parcelable {
    public String groupId;//小组ID

    public SimpleGroupInfoVO() {
    }

    /**
     * Must stay in step with writeToParcel: one string in, one string out.
     */
    protected SimpleGroupInfoVO(Parcel in) {
        this.groupId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimpleGroupInfoVO> CREATOR = new Creator<SimpleGroupInfoVO>() {
        @Override
        public SimpleGroupInfoVO createFromParcel(Parcel source) {
            return new SimpleGroupInfoVO(source);
        }

        @Override
        public SimpleGroupInfoVO[] newArray(int size) {
            return new SimpleGroupInfoVO[size];
        }
    };
}
