/*
 * Serializable record of one application and its review, carrying building, customer, broker,
 * money, reviewer and image data as plain fields with matching getters and setters and no logic of
 * its own. Setters store values as given and getters return the held object, so lists such as
 * F_BuildingTypeList, fileList, lookImgList and dealImgList are shared with whoever passes or
 * reads them. Serializing an instance also serializes those lists, which works only if their
 * elements can be serialized too.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;
import java.util.List;

public class ApplyDetail implements Serializable {

    /**
     * A fixed version id lets Java serialization accept data written before fields were added or
     * removed, as long as this value stays the same. Changing it makes older serialized data
     * unreadable.
     */
    private static final long serialVersionUID = 9192329160890469028L;
    /**
     * Kid is an int here, while F_OwnerKid below is a String, so the two ids are not
     * interchangeable without conversion.
     */
    private int Kid;
    // 楼盘ID
    private int F_BuildingKid;
    // 跟进类型 per
    private String F_ApplyType;
    // 审核结果
    private String F_Pass;
    private String BuildingName;
    // 审核处理时间 per 待审核
    // 部分
    private String F_HandleTime;
    // 提交时间 per
    private String F_AddTime;
    // 备注 per
    private String F_Remark;
    // 客户姓名 per
    private String CustomerName;
    // 客户性别 per
    private String F_Sex;
    // 客户电话 per
    private String F_Phone;
    // 经纪人姓名 per
    private String BrokerName;
    // 经纪人电话 per
    private String BrokerPhone;
    // 楼栋
    private String F_Room;
    // 意向金额
    private String F_Money;
    // 审核处理人员
    private String CheckName;
    // 审核处理时间
    private String CheckTime;
    // 审核状态
    private int F_PassType;
    private String F_OwnerKid;
    private String OwnerName;
    //客户第二个号码
    private String F_Phone2;
    //客户第三个号码
    private String F_Phone3;
    //物业
    private String F_BuildingTypeName;
    /**
     * Customer and property-type ids default to 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int F_CustomerKid;
    private int F_BuildingTypeKid;
    /**
     * Held as given, possibly null, and PropertyTypeInfo elements must be Serializable for the
     * whole object to serialize.
     */
    private List<PropertyTypeInfo> F_BuildingTypeList;
    /**
     * Separate from BrokerCompany further down: each has its own getter and setter, and neither
     * falls back to the other.
     */
    private String F_BrokerCompanyName;
    // 经纪人公司
    private String BrokerCompany;
    /**
     * Brokerage, its computed counterpart and area are doubles, unlike the money and award fields,
     * which are kept as strings and never parsed here.
     */
    private double F_Brokerage;
    private double F_Brokerage_Reckon;
    private double F_Area;
    /**
     * An int flag rather than a boolean, so any value, not just 0 or 1, can be stored.
     */
    private int F_IsTastePass;
    private String F_TastePassRemark;     //被驳回备注
    private String F_CheckRemark; //被驳回备注

    public String getBrokerCompany() {
        return BrokerCompany;
    }

    public void setBrokerCompany(String brokerCompany) {
        BrokerCompany = brokerCompany;
    }

    /**
     * Reads F_PassRemark, which is declared below; Java allows a method to use a field declared
     * later in the class.
     */
    public String getF_PassRemark() {
        return F_PassRemark;
    }

    public void setF_PassRemark(String f_PassRemark) {
        F_PassRemark = f_PassRemark;
    }

    private String F_PassRemark; //中审备注

    //奖励金额 审核前 计算的奖励
    private String F_MoneyAward_Reckon;

    //合同编号
    private String F_ContractId;
    //奖励金额 审核通过时
    private String F_MoneyAward;

    //多人带看的 多个业务员名称拼接在一起，逗号分隔
    private String F_MultiSaleManager;

    // 审核被驳回/拒绝的时候传
    private String F_RefuseCheckRemark;

    // 审核被驳回/拒绝的时候传
    private List<RejectImage> fileList;
    //看房确认
    private String F_LookImg;

    //缩略看房确认
    private String F_ThumbLookImg;

    /**
     * Full and thumbnail look images are separate strings, and setting one does not update the
     * other.
     */
    public String getF_LookImg() {
        return F_LookImg;
    }

    public void setF_LookImg(String f_LookImg) {
        F_LookImg = f_LookImg;
    }

    public String getF_ThumbLookImg() {
        return F_ThumbLookImg;
    }

    public void setF_ThumbLookImg(String f_ThumbLookImg) {
        F_ThumbLookImg = f_ThumbLookImg;
    }

    /**
     * The second and third phone numbers are independent fields, and both stay null until set.
     */
    public String getF_Phone2() {
        return F_Phone2;
    }

    public void setF_Phone2(String f_Phone2) {
        F_Phone2 = f_Phone2;
    }

    public String getF_Phone3() {
        return F_Phone3;
    }

    public void setF_Phone3(String f_Phone3) {
        F_Phone3 = f_Phone3;
    }

    public String getF_BuildingTypeName() {
        return F_BuildingTypeName;
    }

    public void setF_BuildingTypeName(String f_BuildingTypeName) {
        F_BuildingTypeName = f_BuildingTypeName;
    }

    public int getF_CustomerKid() {
        return F_CustomerKid;
    }

    public void setF_CustomerKid(int f_CustomerKid) {
        F_CustomerKid = f_CustomerKid;
    }

    public int getF_BuildingTypeKid() {
        return F_BuildingTypeKid;
    }

    public void setF_BuildingTypeKid(int f_BuildingTypeKid) {
        F_BuildingTypeKid = f_BuildingTypeKid;
    }

    /**
     * Returns the list held, not a copy, so changes made by the caller show up in this object.
     */
    public List<PropertyTypeInfo> getF_BuildingTypeList() {
        return F_BuildingTypeList;
    }

    public void setF_BuildingTypeList(List<PropertyTypeInfo> f_BuildingTypeList) {
        F_BuildingTypeList = f_BuildingTypeList;
    }

    public String getF_BrokerCompanyName() {
        return F_BrokerCompanyName;
    }

    public void setF_BrokerCompanyName(String f_BrokerCompanyName) {
        F_BrokerCompanyName = f_BrokerCompanyName;
    }

    /**
     * Returns the stored double with no rounding or formatting, leaving display formatting to
     * callers.
     */
    public double getF_Brokerage() {
        return F_Brokerage;
    }

    public void setF_Brokerage(double f_Brokerage) {
        F_Brokerage = f_Brokerage;
    }

    public double getF_Brokerage_Reckon() {
        return F_Brokerage_Reckon;
    }

    public void setF_Brokerage_Reckon(double f_Brokerage_Reckon) {
        F_Brokerage_Reckon = f_Brokerage_Reckon;
    }

    public double getF_Area() {
        return F_Area;
    }

    public void setF_Area(double f_Area) {
        F_Area = f_Area;
    }

    public int getF_IsTastePass() {
        return F_IsTastePass;
    }

    public void setF_IsTastePass(int f_IsTastePass) {
        F_IsTastePass = f_IsTastePass;
    }

    public String getF_TastePassRemark() {
        return F_TastePassRemark;
    }

    public void setF_TastePassRemark(String f_TastePassRemark) {
        F_TastePassRemark = f_TastePassRemark;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public void setBuildingName(String buildingName) {
        BuildingName = buildingName;
    }

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }

    public int getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(int f_BuildingKid) {
        F_BuildingKid = f_BuildingKid;
    }

    public String getF_ApplyType() {
        return F_ApplyType;
    }

    public void setF_ApplyType(String f_ApplyType) {
        F_ApplyType = f_ApplyType;
    }

    public String getF_Pass() {
        return F_Pass;
    }

    public void setF_Pass(String f_Pass) {
        F_Pass = f_Pass;
    }

    /**
     * F_PassType is the int form while F_Pass above is a String, and the two are set
     * independently, so they can disagree.
     */
    public int getF_PassType() {
        return F_PassType;
    }

    public void setF_PassType(int f_PassType) {
        F_PassType = f_PassType;
    }

    public String getF_HandleTime() {
        return F_HandleTime;
    }

    public void setF_HandleTime(String f_HandleTime) {
        F_HandleTime = f_HandleTime;
    }

    public String getF_AddTime() {
        return F_AddTime;
    }

    public void setF_AddTime(String f_AddTime) {
        F_AddTime = f_AddTime;
    }

    public String getF_Remark() {
        return F_Remark;
    }

    public void setF_Remark(String f_Remark) {
        F_Remark = f_Remark;
    }

    /**
     * F_Room is a single free-form string; building, unit and room are not split into parts here.
     */
    public String getF_Room() {
        return F_Room;
    }

    public void setF_Room(String f_Room) {
        F_Room = f_Room;
    }

    /**
     * The amount is kept as text, so arithmetic needs a parse by the caller, and an empty or
     * non-numeric value passes through unchanged.
     */
    public String getF_Money() {
        return F_Money;
    }

    public void setF_Money(String f_Money) {
        F_Money = f_Money;
    }

    public String getF_CheckRemark() {
        return F_CheckRemark;
    }

    public void setF_CheckRemark(String f_CheckRemark) {
        F_CheckRemark = f_CheckRemark;
    }

    public String getCheckName() {
        return CheckName;
    }

    public void setCheckName(String checkName) {
        CheckName = checkName;
    }

    public String getCheckTime() {
        return CheckTime;
    }

    public void setCheckTime(String checkTime) {
        CheckTime = checkTime;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getF_Sex() {
        return F_Sex;
    }

    public void setF_Sex(String f_Sex) {
        this.F_Sex = f_Sex;
    }

    public String getF_Phone() {
        return F_Phone;
    }

    public void setF_Phone(String f_Phone) {
        this.F_Phone = f_Phone;
    }

    public String getBrokerName() {
        return BrokerName;
    }

    public void setBrokerName(String brokerName) {
        BrokerName = brokerName;
    }

    public String getBrokerPhone() {
        return BrokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        BrokerPhone = brokerPhone;
    }

    /**
     * The owner id is a String, unlike the int ids elsewhere in this class.
     */
    public String getF_OwnerKid() {
        return F_OwnerKid;
    }

    public void setF_OwnerKid(String f_OwnerKid) {
        F_OwnerKid = f_OwnerKid;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public String getF_RefuseCheckRemark() {
        return F_RefuseCheckRemark;
    }

    public void setF_RefuseCheckRemark(String f_RefuseCheckRemark) {
        F_RefuseCheckRemark = f_RefuseCheckRemark;
    }


    /**
     * Returns the joined names as one string, leaving any splitting on commas to the caller.
     */
    public String getF_MultiSaleManager() {
        return F_MultiSaleManager;
    }

    public void setF_MultiSaleManager(String f_MultiSaleManager) {
        F_MultiSaleManager = f_MultiSaleManager;
    }

    public String getF_MoneyAward() {
        return F_MoneyAward;
    }

    public void setF_MoneyAward(String f_MoneyAward) {
        F_MoneyAward = f_MoneyAward;
    }

    public String getF_ContractId() {
        return F_ContractId;
    }

    public void setF_ContractId(String f_ContractId) {
        F_ContractId = f_ContractId;
    }

    public String getF_MoneyAward_Reckon() {
        return F_MoneyAward_Reckon;
    }

    public void setF_MoneyAward_Reckon(String f_MoneyAward_Reckon) {
        F_MoneyAward_Reckon = f_MoneyAward_Reckon;
    }

    /**
     * Same sharing as the other lists: the stored reference is returned directly, and it is null
     * if never set.
     */
    public List<RejectImage> getFileList() {
        return fileList;
    }

    public void setFileList(List<RejectImage> fileList) {
        this.fileList = fileList;
    }

    //以下看房时候需要的信息
    private int needCompleted;
    /**
     * Image lists default to null, not empty, so callers must check before iterating.
     */
    private List<String> lookImgList;
    private String completedCustomerName;
    private String completedPhoneNumber;
    private List<String> dealImgList;
    //以下多个是用来处理 再次完善信息
    //n个月内可带看
    private int visitTimeCustom;

    public List<String> getLookImgList() {
        return lookImgList;
    }

    public void setLookImgList(List<String> lookImgList) {
        this.lookImgList = lookImgList;
    }

    /**
     * needCompleted is an int flag, and this class attaches no meaning to its values.
     */
    public int getNeedCompleted() {
        return needCompleted;
    }

    public void setNeedCompleted(int needCompleted) {
        this.needCompleted = needCompleted;
    }

    public String getCompletedCustomerName() {
        return completedCustomerName;
    }

    public void setCompletedCustomerName(String completedCustomerName) {
        this.completedCustomerName = completedCustomerName;
    }

    public String getCompletedPhoneNumber() {
        return completedPhoneNumber;
    }

    public void setCompletedPhoneNumber(String completedPhoneNumber) {
        this.completedPhoneNumber = completedPhoneNumber;
    }

    public int getVisitTimeCustom() {
        return visitTimeCustom;
    }

    public void setVisitTimeCustom(int visitTimeCustom) {
        this.visitTimeCustom = visitTimeCustom;
    }

    /**
     * Same direct-reference behaviour as lookImgList.
     */
    public List<String> getDealImgList() {
        return dealImgList;
    }

    public void setDealImgList(List<String> dealImgList) {
        this.dealImgList = dealImgList;
    }
}
