/*
 * Holds the customer details embedded in a post, such as location, price and area ranges, property
 * type and owner details. It passes them between Android components as a Parcelable. writeToParcel
 * and the protected Parcel constructor handle all fourteen fields in one fixed order, and CREATOR
 * rebuilds instances.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子中的客户信息实体类
 */

public class PostSocialNetworkVO implements Parcelable {
    public String villageName;
    public String id;//CustomerId
    public int type;//客户类型，0为购房者；1为房主
    /**
     * Some values come as an ID with a display name beside it, such as propertyType with
     * propertyTypeName and ownerSex with ownerSexName; both are stored and parcelled separately,
     * and neither is derived from the other.
     */
    public float radius;//半径
    public int propertyType;//房屋类型ID
    public String propertyTypeName;//房屋类型
    /**
     * The start and end pairs for quote and area are stored as given, and nothing here orders or
     * validates them.
     */
    public float startQuote;//起始报价，单位为万元
    public float endQuote;//最终报价，单位为万元
    public float startArea;//起始面积
    public float endArea;//最终面积
    public String houseLabel;//户型
    public int ownerSex;//性别ID，0为密斯；1为密斯特
    public String ownerSexName;//性别，0为密斯；1为密斯特
    public String stcwy;//楼层

    public PostSocialNetworkVO() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.villageName);
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeFloat(this.radius);
        dest.writeInt(this.propertyType);
        dest.writeString(this.propertyTypeName);
        dest.writeFloat(this.startQuote);
        dest.writeFloat(this.endQuote);
        dest.writeFloat(this.startArea);
        dest.writeFloat(this.endArea);
        dest.writeString(this.houseLabel);
        dest.writeInt(this.ownerSex);
        dest.writeString(this.ownerSexName);
        dest.writeString(this.stcwy);
    }

    /**
     * Reads must mirror writeToParcel exactly. For instance, the float radius sits between the int
     * type and the int propertyType on both sides, and swapping them would misread every later
     * field.
     */
    protected PostSocialNetworkVO(Parcel in) {
        this.villageName = in.readString();
        this.id = in.readString();
        this.type = in.readInt();
        this.radius = in.readFloat();
        this.propertyType = in.readInt();
        this.propertyTypeName = in.readString();
        this.startQuote = in.readFloat();
        this.endQuote = in.readFloat();
        this.startArea = in.readFloat();
        this.endArea = in.readFloat();
        this.houseLabel = in.readString();
        this.ownerSex = in.readInt();
        this.ownerSexName = in.readString();
        this.stcwy = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PostSocialNetworkVO> CREATOR = new Parcelable.Creator<PostSocialNetworkVO>() {
        @Override
        public PostSocialNetworkVO createFromParcel(Parcel source) {
            return new PostSocialNetworkVO(source);
        }

        @Override
        public PostSocialNetworkVO[] newArray(int size) {
            return new PostSocialNetworkVO[size];
        }
    };
}
