/*
 * Describes one customer contact. It can be built from an id and name, from a SocialNetworkVO, or
 * by reading a Parcel in field order. getFirstLetter supplies "#" when no letter is stored, and
 * gePhoneList splits the phone field on "/".
 */
package com.alvevan.loop.bean.post;

import android.os.Parcel;
import android.text.TextUtils;

import com.dorvono.dorvono.utils.AbPreconditions;
import com.alvevan.loop.bean.get.SocialNetworkVO;

import java.io.Serializable;

/**
 * 可用客户信息的实体
 *
 */
public class CustomerInfoVo implements Serializable {

    public long customerId;
    public String name;
    public String position;
    public String company;
    public String wechat;
    public String mobilePhone;
    public String customerLabel;
    public String firstLetter;
    public String phone;

    public CustomerInfoVo(long customerId, String customerName) {
        this.customerId = customerId;
        this.name = customerName;
    }

    /**
     * Only the first company entry supplies position and company. When
     * AbPreconditions.checkNotEmptyList rejects the list, both stay null.
     */
    public CustomerInfoVo(SocialNetworkVO vo) {
        customerId = vo.getId();
        name = vo.getName();
        if (AbPreconditions.checkNotEmptyList(vo.getCustomerCompanyVOList())) {
            position = vo.getCustomerCompanyVOList().get(0).getPosition();
            company = vo.getCustomerCompanyVOList().get(0).getCompanyName();
        }
        wechat = vo.getWechat();
        // The source phone goes into mobilePhone, not into phone, so gePhoneList returns null for
        // objects built this way.
        mobilePhone = vo.getPhone();
    }


    public String getFirstLetter() {
        // TextUtils.isEmpty is true for null or "", so either case yields the "#" placeholder.
        if (TextUtils.isEmpty(firstLetter)) {
            return "#";
        }
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }


    /**
     * Parcel reads are positional, so this sequence must match the order in which the values were
     * written.
     */
    protected CustomerInfoVo(Parcel in) {
        customerId = in.readLong();
        name = in.readString();
        position = in.readString();
        company = in.readString();
        wechat = in.readString();
        mobilePhone = in.readString();
        customerLabel = in.readString();
        firstLetter = in.readString();
        phone = in.readString();
    }

    /**
     * 按照/的方式分割字符串
     */
    public String[] gePhoneList() {
        // A null or empty phone returns null, not an empty array.
        if (TextUtils.isEmpty(phone)) return null;
        // For example, "123/456" gives ["123", "456"]. String.split drops trailing empty strings,
        // so "123/" gives ["123"].
        return phone.split("/");
    }
}
