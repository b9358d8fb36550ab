/*
 * Parcelable description of a property listing attached to a post: id, community name, sale or
 * rent type, area, price and a room-layout string. The Parcel constructor and writeToParcel mirror
 * each other field by field, with strings and numbers interleaved in a fixed order. CREATOR
 * rebuilds single objects and arrays from a Parcel.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子中的房源信息（放盘）
 */
public class PostHouseVO implements Parcelable {
    public String id;//房源ID
    public String villageName;//小区名称
    public int type;//0 出售，1 出租
    public float area;//面积
    public float amount;//价格：出售单位万元，出租单位元/月
    public String stcwy;//室厅厨卫阳

    public PostHouseVO() {
    }

    /**
     * Reads the six fields in the same order writeToParcel writes them; a mismatch would shift
     * every later value.
     */
    protected PostHouseVO(Parcel in) {
        this.id = in.readString();
        this.villageName = in.readString();
        this.type = in.readInt();
        this.area = in.readFloat();
        this.amount = in.readFloat();
        this.stcwy = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.villageName);
        dest.writeInt(this.type);
        dest.writeFloat(this.area);
        dest.writeFloat(this.amount);
        dest.writeString(this.stcwy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostHouseVO> CREATOR = new Creator<PostHouseVO>() {
        @Override
        public PostHouseVO createFromParcel(Parcel source) {
            return new PostHouseVO(source);
        }

        @Override
        public PostHouseVO[] newArray(int size) {
            return new PostHouseVO[size];
        }
    };
}
