/*
 * Holds the content of the post that the current post forwards and moves it between Android
 * components as a Parcelable. writeToParcel and the protected Parcel constructor process the
 * eleven fields in one fixed order. They hand the lists and nested objects to those types' own
 * CREATOR or Parcelable code. CREATOR is the entry point Android uses to rebuild an instance.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 被当前帖子转发的帖子的帖子内容实体类
 */

public class ForwardedPostInfoVO implements Parcelable {
    public boolean isDeleted;//是否逻辑删除
    public String postGid;//帖子ID
    public String title;//帖子标题
    public int postType;//帖子类型，0:普通类型，7:转发类型
    public List<BrokerIdAndNameVO> atBrokerList;//@的用户列表
    public List<ImageVO> imageList;//帖子的图片列表
    public PostSocialNetworkVO customer;//转发帖子内的客户信息
    public PostHouseVO house;//转发帖子内的房源信息
    public String contentImage;//转发帖子内的内容图片
    public String postTopicId;//帖子话题的ID
    public SimpleBrokerInfoVO ownerInfo;//用户基本信息

    public ForwardedPostInfoVO() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.postGid);
        dest.writeString(this.title);
        dest.writeInt(this.postType);
        // writeTypedList writes a length of -1 for a null list, and createTypedArrayList reads
        // that back as null, so null and empty lists each come back as they went in.
        dest.writeTypedList(this.atBrokerList);
        dest.writeTypedList(this.imageList);
        // writeParcelable stores the class name ahead of the object, which is why the reader
        // passes a class loader that can find that class; a null field comes back as null.
        dest.writeParcelable(this.customer, flags);
        dest.writeParcelable(this.house, flags);
        dest.writeString(this.contentImage);
        dest.writeString(this.postTopicId);
        dest.writeParcelable(this.ownerInfo, flags);
    }

    protected ForwardedPostInfoVO(Parcel in) {
        this.isDeleted = in.readByte() != 0;
        this.postGid = in.readString();
        this.title = in.readString();
        this.postType = in.readInt();
        // The order here must match writeToParcel line for line, because a mismatch shifts every
        // later read.
        this.atBrokerList = in.createTypedArrayList(BrokerIdAndNameVO.CREATOR);
        this.imageList = in.createTypedArrayList(ImageVO.CREATOR);
        this.customer = in.readParcelable(PostSocialNetworkVO.class.getClassLoader());
        this.house = in.readParcelable(PostHouseVO.class.getClassLoader());
        this.contentImage = in.readString();
        this.postTopicId = in.readString();
        this.ownerInfo = in.readParcelable(SimpleBrokerInfoVO.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ForwardedPostInfoVO> CREATOR = new Parcelable.Creator<ForwardedPostInfoVO>() {
        @Override
        public ForwardedPostInfoVO createFromParcel(Parcel source) {
            return new ForwardedPostInfoVO(source);
        }

        @Override
        public ForwardedPostInfoVO[] newArray(int size) {
            return new ForwardedPostInfoVO[size];
        }
    };
}
