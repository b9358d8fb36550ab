/*
 * Parcelable record of one audit item for a customer, holding ids, customer name and phones, audit
 * type and result codes with their display strings, to-do state, a PreTran and a list of
 * AuditAction. writeToParcel writes every field in a fixed sequence, and the protected Parcel
 * constructor reads them back in that same sequence. CREATOR exposes that constructor to Android
 * so instances can be passed between components. Any field added or moved must change both methods
 * alike, or later values will be read into the wrong fields.
 */
package com.kakao.topsales.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.topsales.vo.tradeInfo.AuditAction;
import com.kakao.topsales.vo.tradeInfo.PreTran;

import java.util.List;

public class AuditCustomerInfo implements Parcelable {


    /**
     * AuditForShow : 新增客户，发现该客户已报备，且未跟进！
     * CustomerName : 张三
     * AuditType : 1
     * AuditType_show : 新增报备
     * CreateTime : 2016-06-22 11:41:38
     * auditresult : 1
     * auditresult_show : 待审核
     * TranType : 3c6bc8e0-ab17-46c2-e9f4-08d3800865cd
     * TranType_show : 成交区
     * CategoryName : 21week区
     * Kid : 402889335530a552015534027b8f005d
     * auditdatakid : 10e5ed68-3b14-4003-894b-ae20df306380
     * AuditState : Auditing
     * ToDoStateTitle : 待审核
     * ToDoState : Processed
     */
    private String AuditForShow;
    private String CustomerName;
    private String CustomerPhone;
    private String CustomerPhone2;
    private String CustomerPhone3;
    /**
     * Codes such as AuditType and auditresult are ints with paired _show strings, which are set
     * separately with nothing keeping them consistent.
     */
    private int AuditType;
    private String AuditType_show;
    private String CreateTime;
    private int auditresult;
    private String auditresult_show;
    private String TranType;
    private String TranType_show;
    private String CategoryName;
    /**
     * Kid and auditdatakid are Strings here, unlike the int Kid in ApplyDetail and
     * AccountInfoEntity.
     */
    private String Kid;
    private String auditdatakid;
    private String AuditState;
    private String ToDoStateTitle;
    private String ToDoState;     //已办状态： Notprocessed  待办状态：Processed

    private int moduleType;     //后台返回 标识此单子是待办还是已办  未处理 1待办    2已办

    /**
     * The field shares its name with the PreTran type: as an expression it means this field, while
     * PreTran.class in the Parcel constructor still names the type.
     */
    private PreTran PreTran;   //用于判断字段 是否是A构架

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * Returns the held list directly, so callers share it with this object.
     */
    public List<AuditAction> getAuditActions() {
        return AuditActions;
    }

    public void setAuditActions(List<AuditAction> auditActions) {
        AuditActions = auditActions;
    }

    /**
     * Written with writeTypedList, so each element is stored without its class name and must be an
     * AuditAction to be read back through AuditAction.CREATOR.
     */
    private List<AuditAction> AuditActions;

    private String LatestAuditRemark;

    public String getLatestAuditRemark() {
        return LatestAuditRemark;
    }

    public void setLatestAuditRemark(String latestAuditRemark) {
        LatestAuditRemark = latestAuditRemark;
    }

    public String getCustomerPhone2() {
        return CustomerPhone2;
    }

    public void setCustomerPhone2(String customerPhone2) {
        CustomerPhone2 = customerPhone2;
    }

    public String getCustomerPhone3() {
        return CustomerPhone3;
    }

    public void setCustomerPhone3(String customerPhone3) {
        CustomerPhone3 = customerPhone3;
    }

    public String getAuditForShow() {
        return AuditForShow;
    }

    public void setAuditForShow(String AuditForShow) {
        this.AuditForShow = AuditForShow;
    }

    public String getAuditState() {
        return AuditState;
    }

    public void setAuditState(String AuditState) {
        this.AuditState = AuditState;
    }

    public String getToDoState() {
        return ToDoState;
    }

    public void setToDoState(String toDoState) {
        ToDoState = toDoState;
    }

    public String getToDoStateTitle() {
        return ToDoStateTitle;
    }

    public void setToDoStateTitle(String ToDoStateTitle) {
        this.ToDoStateTitle = ToDoStateTitle;
    }

    public String getAuditdatakid() {
        return auditdatakid;
    }

    public void setAuditdatakid(String auditdatakid) {
        this.auditdatakid = auditdatakid;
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

    public String getKid() {
        return Kid;
    }

    public void setKid(String Kid) {
        this.Kid = Kid;
    }

    public int getAuditType() {
        return AuditType;
    }

    public void setAuditType(int auditType) {
        AuditType = auditType;
    }

    public int getAuditresult() {
        return auditresult;
    }

    public void setAuditresult(int auditresult) {
        this.auditresult = auditresult;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getCustomerPhone() {
        return CustomerPhone;
    }

    public void setCustomerPhone(String CustomerPhone) {
        this.CustomerPhone = CustomerPhone;
    }

    public String getAuditType_show() {
        return AuditType_show;
    }

    public void setAuditType_show(String AuditType_show) {
        this.AuditType_show = AuditType_show;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getAuditresult_show() {
        return auditresult_show;
    }

    public void setAuditresult_show(String auditresult_show) {
        this.auditresult_show = auditresult_show;
    }

    public PreTran getPreTran() {
        return PreTran;
    }

    public void setPreTran(PreTran preTran) {
        PreTran = preTran;
    }

    /**
     * Leaves every field at its default: null for objects, 0 for ints.
     */
    public AuditCustomerInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.AuditForShow);
        dest.writeString(this.CustomerName);
        dest.writeString(this.CustomerPhone);
        dest.writeString(this.CustomerPhone2);
        dest.writeString(this.CustomerPhone3);
        dest.writeInt(this.AuditType);
        dest.writeString(this.AuditType_show);
        dest.writeString(this.CreateTime);
        dest.writeInt(this.auditresult);
        dest.writeString(this.auditresult_show);
        dest.writeString(this.TranType);
        dest.writeString(this.TranType_show);
        dest.writeString(this.Kid);
        dest.writeString(this.auditdatakid);
        dest.writeString(this.CategoryName);
        dest.writeString(this.AuditState);
        dest.writeString(this.ToDoState);
        dest.writeString(this.ToDoStateTitle);
        // writeParcelable records the class name before the contents and writes a null marker when
        // PreTran is null, so null survives the round trip.
        dest.writeParcelable(this.PreTran, flags);
        dest.writeString(this.LatestAuditRemark);
        dest.writeInt(this.moduleType);
        // A null list is written as a length of -1, and createTypedArrayList turns that back into
        // null rather than an empty list.
        dest.writeTypedList(this.AuditActions);
    }


    /**
     * Reads in exactly the order writeToParcel wrote. For example, the three phone strings must
     * come back as the 3rd, 4th and 5th reads, or each shifts into the wrong field.
     */
    protected AuditCustomerInfo(Parcel in) {
        this.AuditForShow = in.readString();
        this.CustomerName = in.readString();
        this.CustomerPhone = in.readString();
        this.CustomerPhone2 = in.readString();
        this.CustomerPhone3 = in.readString();
        this.AuditType = in.readInt();
        this.AuditType_show = in.readString();
        this.CreateTime = in.readString();
        this.auditresult = in.readInt();
        this.auditresult_show = in.readString();
        this.TranType = in.readString();
        this.TranType_show = in.readString();
        this.Kid = in.readString();
        this.auditdatakid = in.readString();
        this.CategoryName = in.readString();
        this.AuditState = in.readString();
        this.ToDoState = in.readString();
        this.ToDoStateTitle = in.readString();
        // The class loader lets Parcel resolve the class name written by writeParcelable, and a
        // loader that cannot see PreTran would make the read fail.
        this.PreTran = in.readParcelable(PreTran.class.getClassLoader());
        this.LatestAuditRemark = in.readString();
        this.moduleType = in.readInt();
        this.AuditActions = in.createTypedArrayList(AuditAction.CREATOR);
    }

    /**
     * Android finds this through the static field named CREATOR, so renaming it breaks
     * unparcelling.
     */
    public static final Creator<AuditCustomerInfo> CREATOR = new Creator<AuditCustomerInfo>() {
        @Override
        public AuditCustomerInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so all reading logic lives there.
            return new AuditCustomerInfo(source);
        }

        @Override
        public AuditCustomerInfo[] newArray(int size) {
            // Returns an array of nulls for Parcel to fill.
            return new AuditCustomerInfo[size];
        }
    };
}
