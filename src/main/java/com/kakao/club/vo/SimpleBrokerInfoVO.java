/*
 * Carries a user's summary profile, including where an @mention of the user sits in text, and
 * passes it between Android components as a Parcelable. getShowName picks the display label,
 * preferring alias over brokerName, and getCompanyAndCity builds a "city-company" caption. The
 * Parcel constructor and writeToParcel share a field order that differs from the declaration
 * order, so it is the order in those two methods that must stay in step.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kakao.club.util.StringUtil;
import com.dorvono.dorvono.utils.AbStringUtils;

/**
 * 用户简要信息类
 */
public class SimpleBrokerInfoVO implements Parcelable {
    public String brokerId;
    public String brokerName;
    public String alias;
    public String headImageUrl;
    public String companyName;
    public String levelShow;
    public boolean isStar;
    public String desc;
    public boolean isAdmin;
    public String cityName;//城市名称
    public int postCount;
    public int interactionCount;//互动数（被点赞数+评论数），或者是好友数（关注数+粉丝数）

    /**
     * Both indexes default to 0 and are parcelled with the profile, so a mention's position in
     * text survives being passed to another component.
     */
    public int startIndex = 0;//@用户的，开始位置
    public int endIndex = 0;//结束位置

    public SimpleBrokerInfoVO() {
    }

    protected SimpleBrokerInfoVO(Parcel in) {
        this.brokerId = in.readString();
        this.brokerName = in.readString();
        this.alias = in.readString();
        this.headImageUrl = in.readString();
        this.companyName = in.readString();
        this.levelShow = in.readString();
        this.isStar = in.readByte() != 0;
        this.desc = in.readString();
        this.isAdmin = in.readByte() != 0;
        this.postCount = in.readInt();
        this.interactionCount = in.readInt();
        // cityName is read after interactionCount because that is where writeToParcel writes it,
        // not where the field is declared.
        this.cityName = in.readString();
        this.startIndex = in.readInt();
        this.endIndex = in.readInt();
    }

    /**
     * 获取要展示的title
     */
    public String getShowName() {
        if (!StringUtil.isNullOrEmpty(alias)) {
            return alias;
        } else {
            return StringUtil.getNotNullString(brokerName);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brokerId);
        dest.writeString(this.brokerName);
        dest.writeString(this.alias);
        dest.writeString(this.headImageUrl);
        dest.writeString(this.companyName);
        dest.writeString(this.levelShow);
        dest.writeByte(this.isStar ? (byte) 1 : (byte) 0);
        dest.writeString(this.desc);
        dest.writeByte(this.isAdmin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.postCount);
        dest.writeInt(this.interactionCount);
        dest.writeString(this.cityName);
        dest.writeInt(this.startIndex);
        dest.writeInt(this.endIndex);
    }

    public String getCompanyAndCity() {
        // Starts from the city, through StringUtil.getNotNullString, and appends "-" and the
        // company only when the city is non-empty, contains at most one "-", and the company is
        // non-empty. For example, with company "Foo", "Shanghai" gives "Shanghai-Foo" and "A-B"
        // gives "A-B-Foo", while "A-B-C" already has two separators and stays "A-B-C".
        StringBuilder name = new StringBuilder(StringUtil.getNotNullString(cityName));
        if (!AbStringUtils.isNullOrEmpty(cityName)) {
            String num = cityName + "";
            // number of "-" separators already in the city name
            int amount = cityName.length() - num.replaceAll("-", "").length();
            if (amount <= 1) {
                if (!TextUtils.isEmpty(StringUtil.getNotNullString(companyName))) {
                    name.append("-")
                            .append(StringUtil.getNotNullString(companyName));
                }
            }
        }
        return name.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SimpleBrokerInfoVO> CREATOR = new Parcelable.Creator<SimpleBrokerInfoVO>() {
        @Override
        public SimpleBrokerInfoVO createFromParcel(Parcel source) {
            return new SimpleBrokerInfoVO(source);
        }

        @Override
        public SimpleBrokerInfoVO[] newArray(int size) {
            return new SimpleBrokerInfoVO[size];
        }
    };
}
