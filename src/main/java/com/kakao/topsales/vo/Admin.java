/*
 * Plain bean for an admin: numeric id and role id, plus real name, role name and phone as strings.
 * All are set and read without checks or defaults beyond Java's zero and null.
 */
package com.kakao.topsales.vo;

public class Admin {
    /**
     * AdminKid : 24
     * AdminRealName : 渠道1
     * RoleKid : 33
     * RoleName : 渠道
     */

    private int AdminKid;
    private String AdminRealName;
    private int RoleKid;
    private String RoleName;
    /**
     * Phone is not in the sample above, and like the other fields it stays null until set.
     */
    private String Phone;

    public int getAdminKid() {
        return AdminKid;
    }

    public void setAdminKid(int AdminKid) {
        this.AdminKid = AdminKid;
    }

    public String getAdminRealName() {
        return AdminRealName;
    }

    public void setAdminRealName(String AdminRealName) {
        this.AdminRealName = AdminRealName;
    }

    public int getRoleKid() {
        return RoleKid;
    }

    public void setRoleKid(int RoleKid) {
        this.RoleKid = RoleKid;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }
}
