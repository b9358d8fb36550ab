/*
 * Holds an organization record and lets Android pass it between components as a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order and with
 * matching calls. CREATOR ties that constructor into Parcel reading.
 */
package com.alvevan.loop.bean.get;

import android.os.Parcel;
import android.os.Parcelable;

public class OrganizationVO implements Parcelable {

    public Long   id;

    public Long   tenantId;

    public Long   parentId;

    public Long   parentUuid;

    public String orgPath;

    public String orgName;

    public String orgCode;

    public Integer orgType;

    public Integer orgStatus;

    public Integer orgLevel;

    public Integer orgSort;

    public Integer source;

    public String sourceUuid;

    public Integer memberCount;

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null Long, writing a type tag before each value.
        dest.writeValue(this.id);
        dest.writeValue(this.tenantId);
        dest.writeValue(this.parentId);
        dest.writeValue(this.parentUuid);
        // writeString accepts null, and readString returns it as null.
        dest.writeString(this.orgPath);
        dest.writeString(this.orgName);
        dest.writeString(this.orgCode);
        dest.writeValue(this.orgType);
        dest.writeValue(this.orgStatus);
        dest.writeValue(this.orgLevel);
        dest.writeValue(this.orgSort);
        dest.writeValue(this.source);
        dest.writeString(this.sourceUuid);
        dest.writeValue(this.memberCount);
    }

    public OrganizationVO() {
    }

    /**
     * Reads in exactly the write order; moving one line on either side shifts every later field
     * into the wrong slot.
     */
    protected OrganizationVO(Parcel in) {
        // readValue returns Object, so the cast must match the boxed type written; a mismatch
        // throws ClassCastException.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.tenantId = (Long) in.readValue(Long.class.getClassLoader());
        this.parentId = (Long) in.readValue(Long.class.getClassLoader());
        this.parentUuid = (Long) in.readValue(Long.class.getClassLoader());
        this.orgPath = in.readString();
        this.orgName = in.readString();
        this.orgCode = in.readString();
        this.orgType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgSort = (Integer) in.readValue(Integer.class.getClassLoader());
        this.source = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sourceUuid = in.readString();
        this.memberCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR; renaming it breaks
     * unparceling.
     */
    public static final Creator<OrganizationVO> CREATOR = new Creator<OrganizationVO>() {
        @Override
        public OrganizationVO createFromParcel(Parcel source) {
            return new OrganizationVO(source);
        }

        @Override
        public OrganizationVO[] newArray(int size) {
            // Returns an array of nulls that the caller fills.
            return new OrganizationVO[size];
        }
    };
}
