/*
 * Describes a channel that is passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the six fields in the same fixed order, and CREATOR rebuilds
 * instances from a parcel.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 频道实体
 */

public class Channel implements Parcelable {
    /**
     * columnId == topicId
     */
    public String columnId;//频道ID，等同于topicId
    public String title;//频道名称
    public int orderNo;
    public int lId;//一级分组ID（针对用户）
    public int groupId;
    public boolean isAdviceColumn;//是否是房产顾问的频道

    public Channel() {
    }

    /**
     * Reads must follow the exact write order in writeToParcel, so a new field has to go in at the
     * same position in both methods.
     */
    protected Channel(Parcel in) {
        columnId = in.readString();
        title = in.readString();
        orderNo = in.readInt();
        lId = in.readInt();
        groupId = in.readInt();
        // The boolean is written as one byte, 1 or 0, so any nonzero byte reads back as true.
        isAdviceColumn = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(columnId);
        dest.writeString(title);
        dest.writeInt(orderNo);
        dest.writeInt(lId);
        dest.writeInt(groupId);
        dest.writeByte((byte) (isAdviceColumn ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
