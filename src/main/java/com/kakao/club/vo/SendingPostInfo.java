/*
 * Parcelable local state of a post being sent: its type, send state, progress percentage, and
 * three string lists holding local image paths and the ids and names of mentioned users. The
 * Parcel constructor reads back exactly the sequence writeToParcel writes, three ints followed by
 * three string lists, and CREATOR restores objects and arrays.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 正在发送的帖子的本地状态：sendState 0 已发送，1 发送中，2 发送失败
 */
public class SendingPostInfo implements Parcelable {
    public int sendType;//1 普通发帖
    public int sendState;//发送状态
    public int progress;//进度 0-100
    public List<String> sendImgPaths;//本地图片路径
    public List<String> sendIds;//@的用户ID
    public List<String> sendNames;//@的用户名

    public SendingPostInfo() {
    }

    protected SendingPostInfo(Parcel in) {
        this.sendType = in.readInt();
        this.sendState = in.readInt();
        this.progress = in.readInt();
        // createStringArrayList pairs with writeStringList, and a null list written out comes back
        // as null.
        this.sendImgPaths = in.createStringArrayList();
        this.sendIds = in.createStringArrayList();
        this.sendNames = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sendType);
        dest.writeInt(this.sendState);
        dest.writeInt(this.progress);
        dest.writeStringList(this.sendImgPaths);
        dest.writeStringList(this.sendIds);
        dest.writeStringList(this.sendNames);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SendingPostInfo> CREATOR = new Creator<SendingPostInfo>() {
        @Override
        public SendingPostInfo createFromParcel(Parcel source) {
            return new SendingPostInfo(source);
        }

        @Override
        public SendingPostInfo[] newArray(int size) {
            return new SendingPostInfo[size];
        }
    };
}
