/*
 * Holds a reservation record as strings: its creation time, ids, transaction type and display
 * text. It lets Android pass the record between components as a Parcelable. writeToParcel writes
 * the seven fields in a fixed order. The Parcel constructor, which CREATOR calls to rebuild
 * instances, reads them back in that same order.
 */
package com.kakao.topsales.vo.tradeInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约
 */

public class PreTran implements Parcelable {

    private String CreateTime;
    private String CreatorKid;
    private String F_BuildingKid;
    private String F_CustomerKid;
    private String Kid;
    private String TranType;
    private String TranType_show;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreatorKid() {
        return CreatorKid;
    }

    public void setCreatorKid(String CreatorKid) {
        this.CreatorKid = CreatorKid;
    }

    public String getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(String F_BuildingKid) {
        this.F_BuildingKid = F_BuildingKid;
    }

    public String getF_CustomerKid() {
        return F_CustomerKid;
    }

    public void setF_CustomerKid(String F_CustomerKid) {
        this.F_CustomerKid = F_CustomerKid;
    }

    public String getKid() {
        return Kid;
    }

    public void setKid(String Kid) {
        this.Kid = Kid;
    }

    public String getTranType() {
        return TranType;
    }

    public void setTranType(String TranType) {
        this.TranType = TranType;
    }

    public String getTranType_show() {
        return TranType_show;
    }

    public void setTranType_show(String TranType_show) {
        this.TranType_show = TranType_show;
    }


    public PreTran() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly. Adding a field means adding one
     * readString here and one writeString there at the same position; otherwise every later field
     * shifts into the wrong slot.
     */
    protected PreTran(Parcel in) {
        CreateTime = in.readString();
        CreatorKid = in.readString();
        F_BuildingKid = in.readString();
        F_CustomerKid = in.readString();
        Kid = in.readString();
        TranType = in.readString();
        TranType_show = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild PreTran objects and arrays from a
     * Parcel.
     */
    public static final Creator<PreTran> CREATOR = new Creator<PreTran>() {
        @Override
        public PreTran createFromParcel(Parcel in) {
            return new PreTran(in);
        }

        @Override
        public PreTran[] newArray(int size) {
            return new PreTran[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means none of the written contents are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CreateTime);
        dest.writeString(CreatorKid);
        dest.writeString(F_BuildingKid);
        dest.writeString(F_CustomerKid);
        dest.writeString(Kid);
        dest.writeString(TranType);
        dest.writeString(TranType_show);
    }

}
