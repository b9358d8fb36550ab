/*
 * Holds one filter option: a display name paired with an int transaction type. It is Parcelable,
 * so Android can pass it between components. A Parcel is read back by position, so writeToParcel
 * and the Parcel constructor must handle the string first and the int second.
 */
package com.kakao.topsales.vo.todo;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterTypeInfo implements Parcelable {
    private String typeName;
    private int tranType;

    public FilterTypeInfo(String typeName, int tranType) {
        this.typeName = typeName;
        this.tranType = tranType;
    }

    /**
     * Reached only through CREATOR. It reads typeName and then tranType, mirroring the order in
     * writeToParcel, and any new field must be added at the same place in both.
     */
    protected FilterTypeInfo(Parcel in) {
        typeName = in.readString();
        tranType = in.readInt();
    }

    public int getTranType() {
        return tranType;
    }

    public void setTranType(int tranType) {
        this.tranType = tranType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        dest.writeInt(tranType);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the written content holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name and uses it to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<FilterTypeInfo> CREATOR = new Creator<FilterTypeInfo>() {
        @Override
        public FilterTypeInfo createFromParcel(Parcel in) {
            return new FilterTypeInfo(in);
        }

        @Override
        public FilterTypeInfo[] newArray(int size) {
            return new FilterTypeInfo[size];
        }
    };

}
