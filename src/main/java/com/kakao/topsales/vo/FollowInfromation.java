/*
 * Holds one follow-up record for a customer and can be Java-serialized. Identifiers are ints,
 * which read 0 until set, and times, remarks and codes are strings, which read null until set;
 * every setter stores its argument as given.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class FollowInfromation  implements Serializable{
    /**
     * Fixed so earlier serialized instances stay readable; removing or renaming a field still
     * loses that field's value when such data is read back.
     */
    private static final long serialVersionUID = 3487370452361384086L;
    public FollowInfromation() {
	super();
    }
    /**
     * F_BuildingKid and F_CustomerKid each hold an int id; a 0 here cannot be told apart from a
     * value never set.
     */
    private int F_BuildingKid;
    private int F_CustomerKid;
    private int F_CustomerFollowTypeKid;
    private String F_CustomerFollowTypeName;
    /**
     * Times are kept as strings and are never parsed here, so any format a caller supplies is
     * stored and returned unchanged.
     */
    private String F_Time;
    private String F_Remark;
    private int F_FollowAdminKid;
    private String F_FollowAdminName;
    private String F_AddTime;
    private String F_TypeCode;
    private String F_Level;
    public int getF_BuildingKid() {
	return F_BuildingKid;
    }
    public void setF_BuildingKid(int f_BuildingKid) {
	F_BuildingKid = f_BuildingKid;
    }
    public int getF_CustomerKid() {
	return F_CustomerKid;
    }
    public void setF_CustomerKid(int f_CustomerKid) {
	F_CustomerKid = f_CustomerKid;
    }
    public int getF_CustomerFollowTypeKid() {
	return F_CustomerFollowTypeKid;
    }
    public void setF_CustomerFollowTypeKid(int f_CustomerFollowTypeKid) {
	F_CustomerFollowTypeKid = f_CustomerFollowTypeKid;
    }
    public String getF_CustomerFollowTypeName() {
	return F_CustomerFollowTypeName;
    }
    public void setF_CustomerFollowTypeName(String f_CustomerFollowTypeName) {
	F_CustomerFollowTypeName = f_CustomerFollowTypeName;
    }
    public String getF_Time() {
	return F_Time;
    }
    public void setF_Time(String f_Time) {
	F_Time = f_Time;
    }
    public String getF_Remark() {
	return F_Remark;
    }
    public void setF_Remark(String f_Remark) {
	F_Remark = f_Remark;
    }
    public int getF_FollowAdminKid() {
	return F_FollowAdminKid;
    }
    public void setF_FollowAdminKid(int f_FollowAdminKid) {
	F_FollowAdminKid = f_FollowAdminKid;
    }
    public String getF_FollowAdminName() {
	return F_FollowAdminName;
    }
    public void setF_FollowAdminName(String f_FollowAdminName) {
	F_FollowAdminName = f_FollowAdminName;
    }
    public String getF_AddTime() {
	return F_AddTime;
    }
    public void setF_AddTime(String f_AddTime) {
	F_AddTime = f_AddTime;
    }
    public String getF_TypeCode() {
	return F_TypeCode;
    }
    public void setF_TypeCode(String f_TypeCode) {
	F_TypeCode = f_TypeCode;
    }
    public String getF_Level() {
	return F_Level;
    }
    public void setF_Level(String f_Level) {
	F_Level = f_Level;
    }
    public String getF_ComeFollowNextTime() {
	return F_ComeFollowNextTime;
    }
    public void setF_ComeFollowNextTime(String f_ComeFollowNextTime) {
	F_ComeFollowNextTime = f_ComeFollowNextTime;
    }
    public String getF_PhoneFollowNextTime() {
	return F_PhoneFollowNextTime;
    }
    public void setF_PhoneFollowNextTime(String f_PhoneFollowNextTime) {
	F_PhoneFollowNextTime = f_PhoneFollowNextTime;
    }
    /**
     * The two next-time fields are declared after their accessors; each is separate, so a visit
     * time and a call time can both be set.
     */
    private String F_ComeFollowNextTime;
    private String F_PhoneFollowNextTime;

    /**
     * Lower-case kid is a field of its own, apart from the F_-prefixed ids above; getKid and
     * setKid touch only it.
     */
    private int kid;
    public int getKid() {
	return kid;
    }
    public void setKid(int kid) {
	this.kid = kid;
    }
}
