/*
 * Holds one comment with its author's broker details and moves it between Android components as a
 * Parcelable. Two helpers derive display text: getShowName prefers the alias over the broker name,
 * and getCompanyAndCity joins city and company. writeToParcel and the Parcel constructor must list
 * the fields in the same order and types, with booleans carried as single bytes.
 */
package com.kakao.club.vo.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.dorvono.dorvono.utils.AbStringUtils;

import java.util.List;

public class CommentRecordVO implements Parcelable {
    public CommentRecordVO() {
    }

    public String brokerId;
    public String brokerName;
    public String alias;
    public String headImageUrl;
    public String companyName;
    public String levelShow;
    public boolean isStar;
    public String desc;
    public boolean isAdmin;
    public String commentId;
    public String content;
    public List<BrokerIdAndNameVO> atBrokerList;
    public SimpleBrokerInfoVO repliedInfo;
    public int praiseCount;
    public String createTime;
    public boolean isPraise;
    public String cityName;
    public boolean isCheck;

    /**
     * Returns alias when it passes StringUtil's null-or-empty check; otherwise it returns
     * brokerName passed through StringUtil.getNotNullString, so an empty alias falls back to the
     * name.
     */
    public String getShowName() {
        if (!StringUtil.isNullOrEmpty(alias)) {
            return alias;
        }
        return StringUtil.getNotNullString(brokerName);
    }

    /**
     * Starts from the city and appends "-" plus the company only when the city is non-empty,
     * contains at most one hyphen, and the company is non-empty. For example, "Beijing" with
     * company "Acme" gives "Beijing-Acme" and "A-B" gives "A-B-Acme", but "A-B-C" stays "A-B-C"
     * because it has two hyphens.
     */
    public String getCompanyAndCity() {
        StringBuilder sb = new StringBuilder(StringUtil.getNotNullString(cityName));
        if (!AbStringUtils.isNullOrEmpty(cityName)) {
            String cityNameAndPointCount = cityName;
            // Counts hyphens as the length lost when every "-" is removed; "A-B-C" is 5 characters
            // long and 3 after removal, so the count is 2.
            int pointCount = cityNameAndPointCount.length() - cityNameAndPointCount.replaceAll("-", "").length();
            //最多只能出现一个-，才显示拼接上的公司名称
            if (pointCount <= 1) {
                if (!TextUtils.isEmpty(StringUtil.getNotNullString(companyName))) {
                    sb.append("-");
                    sb.append(StringUtil.getNotNullString(companyName));
                }
            }
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brokerId);
        dest.writeString(this.brokerName);
        dest.writeString(this.alias);
        dest.writeString(this.headImageUrl);
        dest.writeString(this.companyName);
        dest.writeString(this.levelShow);
        // Each boolean goes out as one byte, 1 or 0, and the constructor reads any non-zero byte
        // as true.
        dest.writeByte(this.isStar ? (byte) 1 : (byte) 0);
        dest.writeString(this.desc);
        dest.writeByte(this.isAdmin ? (byte) 1 : (byte) 0);
        dest.writeString(this.commentId);
        dest.writeString(this.content);
        dest.writeTypedList(this.atBrokerList);
        dest.writeParcelable(this.repliedInfo, flags);
        dest.writeInt(this.praiseCount);
        dest.writeString(this.createTime);
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeString(this.cityName);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    protected CommentRecordVO(Parcel in) {
        this.brokerId = in.readString();
        this.brokerName = in.readString();
        this.alias = in.readString();
        this.headImageUrl = in.readString();
        this.companyName = in.readString();
        this.levelShow = in.readString();
        this.isStar = in.readByte() != 0;
        this.desc = in.readString();
        this.isAdmin = in.readByte() != 0;
        this.commentId = in.readString();
        this.content = in.readString();
        this.atBrokerList = in.createTypedArrayList(BrokerIdAndNameVO.CREATOR);
        this.repliedInfo = in.readParcelable(SimpleBrokerInfoVO.class.getClassLoader());
        this.praiseCount = in.readInt();
        this.createTime = in.readString();
        this.isPraise = in.readByte() != 0;
        this.cityName = in.readString();
        this.isCheck = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CommentRecordVO> CREATOR = new Parcelable.Creator<CommentRecordVO>() {
        @Override
        public CommentRecordVO createFromParcel(Parcel source) {
            return new CommentRecordVO(source);
        }

        @Override
        public CommentRecordVO[] newArray(int size) {
            return new CommentRecordVO[size];
        }
    };
}
