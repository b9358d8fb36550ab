/*
 * Describes one audit node by three strings: name, title and order. It is Parcelable, so it can
 * travel between Android components. Code builds one with the empty constructor and setters.
 * CREATOR rebuilds one through the Parcel constructor, which must read Name, Title and Order in
 * the same sequence that writeToParcel writes them.
 */
package com.kakao.topsales.vo.tradeInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 审核节点
 */
public class AuditAction implements Parcelable {
    private String Name;
    private String Title;
    /**
     * Order is a String and nothing here parses it. Ordering nodes numerically requires the caller
     * to convert it first.
     */
    private String Order;

    public AuditAction() {
    }

    protected AuditAction(Parcel in) {
        Name = in.readString();
        Title = in.readString();
        Order = in.readString();
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String order) {
        Order = order;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(Title);
        dest.writeString(Order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this CREATOR to recreate instances and arrays from a Parcel.
     */
    public static final Creator<AuditAction> CREATOR = new Creator<AuditAction>() {
        @Override
        public AuditAction createFromParcel(Parcel in) {
            return new AuditAction(in);
        }

        @Override
        public AuditAction[] newArray(int size) {
            return new AuditAction[size];
        }
    };
}
