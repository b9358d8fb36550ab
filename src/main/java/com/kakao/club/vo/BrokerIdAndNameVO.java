/*
 * A mentioned user's id and name, made Parcelable so it can travel in Intents and Bundles. Both
 * fields are written and read as strings in the same order, id then name, so a new field must go
 * in at the same place in writeToParcel and in the Parcel constructor.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子、评论中被@的用户
 */
public class BrokerIdAndNameVO implements Parcelable {
    public String brokerId;//用户ID
    public String brokerName;//用户名

    public BrokerIdAndNameVO() {
    }

    /**
     * The reads must follow the write order of writeToParcel exactly.
     */
    protected BrokerIdAndNameVO(Parcel in) {
        this.brokerId = in.readString();
        this.brokerName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brokerId);
        dest.writeString(this.brokerName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<BrokerIdAndNameVO> CREATOR = new Creator<BrokerIdAndNameVO>() {
        @Override
        public BrokerIdAndNameVO createFromParcel(Parcel source) {
            return new BrokerIdAndNameVO(source);
        }

        @Override
        public BrokerIdAndNameVO[] newArray(int size) {
            return new BrokerIdAndNameVO[size];
        }
    };
}
