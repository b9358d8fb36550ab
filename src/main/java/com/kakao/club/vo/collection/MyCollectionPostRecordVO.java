/*
 * Holds one collected post record and moves it between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order. Nested lists and objects are rebuilt through
 * their own CREATORs and class loaders.
 */
package com.kakao.club.vo.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.PostSocialNetworkVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;

import java.util.List;

public class MyCollectionPostRecordVO implements Parcelable {
    public String postGid;
    public String title;
    public int postType;
    public int noticePattern;
    public List<ImageVO> imageList;
    public List<BrokerIdAndNameVO> atBrokerList;
    public String postTopicId;
    public PostHouseVO house;
    public PostSocialNetworkVO customer;
    public ForwardedPostInfoVO forwardedPostInfo;
    public String createTime;
    public SimpleBrokerInfoVO ownerInfo;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.postGid);
        dest.writeString(this.title);
        dest.writeInt(this.postType);
        dest.writeInt(this.noticePattern);
        // A null list is written as a marker and comes back as null rather than as an empty list.
        dest.writeTypedList(this.imageList);
        dest.writeTypedList(this.atBrokerList);
        dest.writeString(this.postTopicId);
        // Nested objects are written with their class name, so the reader needs a class loader
        // that can find them; null values round-trip as null.
        dest.writeParcelable(this.house, flags);
        dest.writeParcelable(this.customer, flags);
        dest.writeParcelable(this.forwardedPostInfo, flags);
        dest.writeString(this.createTime);
        dest.writeParcelable(this.ownerInfo, flags);
    }

    public MyCollectionPostRecordVO() {
    }

    protected MyCollectionPostRecordVO(Parcel in) {
        this.postGid = in.readString();
        this.title = in.readString();
        this.postType = in.readInt();
        this.noticePattern = in.readInt();
        this.imageList = in.createTypedArrayList(ImageVO.CREATOR);
        this.atBrokerList = in.createTypedArrayList(BrokerIdAndNameVO.CREATOR);
        this.postTopicId = in.readString();
        this.house = in.readParcelable(PostHouseVO.class.getClassLoader());
        this.customer = in.readParcelable(PostSocialNetworkVO.class.getClassLoader());
        this.forwardedPostInfo = in.readParcelable(ForwardedPostInfoVO.class.getClassLoader());
        this.createTime = in.readString();
        this.ownerInfo = in.readParcelable(SimpleBrokerInfoVO.class.getClassLoader());
    }

    /**
     * Android locates this field by name when unparcelling, so it must stay public static final
     * and named CREATOR.
     */
    public static final Parcelable.Creator<MyCollectionPostRecordVO> CREATOR = new Parcelable.Creator<MyCollectionPostRecordVO>() {
        @Override
        public MyCollectionPostRecordVO createFromParcel(Parcel source) {
            return new MyCollectionPostRecordVO(source);
        }

        @Override
        public MyCollectionPostRecordVO[] newArray(int size) {
            return new MyCollectionPostRecordVO[size];
        }
    };
}
