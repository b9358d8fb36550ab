/*
 * Holds a customer's company card (name, position, address, email, phone), the bound brand and
 * key-person levels, and agent details such as staff size, province, city, company types and
 * cooperation types. Besides accessors it builds display strings: position and company joined by a
 * bar, province-city text, a key-person label, type lists joined by the enumeration comma, and the
 * staff size text looked up in the ProjectOptionUtils options. checkProvince reports whether the
 * province and city IDs are both positive numbers.
 */
package com.alvevan.loop.bean.get;

import android.text.TextUtils;

import com.dorvono.rxlibui.component.pickview.view.PickerItem;
import com.alvevan.loop.utils.ProjectOptionUtils;

import java.io.Serializable;
import java.util.List;

public class CustomerCompanyVO implements Serializable {
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 职位
     */
    private String position;
    /**
     * 地址
     */
    private String address;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 手机
     */
    private String phone;


    /**
     * 有效的客户存在绑定的品牌id
     */
    private int brandId;

    /**
     * 有效的客户存在绑定的品牌名称
     */
    private String brandName;

    /**
     * 关键人等级信息列表
     */
    private List<BrandCustomerLevel> brandCustomerLevelList;

    /**
     * 客户是否是品牌的关键人(0.否 1.是)
     */
    private Integer isCompanyKeyPerson;

    /**
     * 代理商职员规模
     */
    private int staffSize;

    /**
     * 代理商所在城市
     */
    private String provinceName;
    /**
     * provinceId and cityId are Strings; checkProvince parses them as integers.
     */
    private String provinceId;
    private String cityId;
    private String cityName;

    /**
     * 代理商类型
     */
    private List<String> companyTypes;
    /**
     * 合作意向
     */
    private List<String> cooperationTypes;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns true as soon as any of the five contact fields is non-empty; brand, agent and
     * location fields are not considered.
     */
    public boolean isNotEmptyComanyVo() {
        if (!TextUtils.isEmpty(companyName) || !TextUtils.isEmpty(phone) ||
                !TextUtils.isEmpty(email) || !TextUtils.isEmpty(address) ||
                !TextUtils.isEmpty(position)) {
            return true;
        }
        return false;
    }

    public String getPositionDesc(){
        // The local named company holds the position, and the local named position holds the
        // company name, so position comes first: position Manager and company X give "Manager |
        // X".
        String company=getPosition();
        StringBuilder builder=new StringBuilder();
        if(!TextUtils.isEmpty(company)){
            builder.append(company);
        }
        String position=getCompanyName();
        if (!TextUtils.isEmpty(position)) {
            // The separator is added only when the position already put text in the builder, so a
            // single value gets no bar.
            if(builder.length()>0){
                builder.append(" | ");
            }
            builder.append(position);
        }
        return builder.toString();
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<BrandCustomerLevel> getBrandCustomerLevelList() {
        return brandCustomerLevelList;
    }

    public void setBrandCustomerLevelList(List<BrandCustomerLevel> brandCustomerLevelList) {
        this.brandCustomerLevelList = brandCustomerLevelList;
    }

    public Integer getIsCompanyKeyPerson() {
        return isCompanyKeyPerson;
    }

    public void setIsCompanyKeyPerson(Integer isCompanyKeyPerson) {
        this.isCompanyKeyPerson = isCompanyKeyPerson;
    }

    public int getStaffSize() {
        return staffSize;
    }

    public void setStaffSize(int staffSize) {
        this.staffSize = staffSize;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<String> getCompanyTypes() {
        return companyTypes;
    }

    public void setCompanyTypes(List<String> companyTypes) {
        this.companyTypes = companyTypes;
    }

    public List<String> getCooperationTypes() {
        return cooperationTypes;
    }

    public void setCooperationTypes(List<String> cooperationTypes) {
        this.cooperationTypes = cooperationTypes;
    }


    public String getProvinceText(){
        StringBuilder builder=new StringBuilder();
        if (!TextUtils.isEmpty(provinceName)) {
            builder.append(provinceName);
        }
        // City is appended only after a province, so a city without a province yields an empty
        // string; province A with city B gives "A-B".
        if(builder.length()>0&&!TextUtils.isEmpty(cityName)){
            builder.append("-").append(cityName);
        }
        return builder.toString();
    }

    public String getKeyManText(){
        // Null, or any value other than 0 or 1, gives an empty label.
        if(isCompanyKeyPerson!=null&&isCompanyKeyPerson==1){
            return "代理商关键人";
        }else if(isCompanyKeyPerson!=null&&isCompanyKeyPerson==0){
            return "非代理商关键人";
        }
        return "";
    }

    public String getAgentTypeText(){
        return getStringText(companyTypes);
    }

    public String getCooperationTypeText(){
        return getStringText(cooperationTypes);
    }

    public String getStaffSizeText(){
        // staffSize is turned into a string ID, so 3 becomes "3", and matched against the agent
        // staff-size options; a null item gives an empty string.
        PickerItem item= ProjectOptionUtils.getItemById(ProjectOptionUtils.getAgentStaffSize(),staffSize+"");
        return item!=null?item.getText():"";
    }

    private String getStringText( List<String> list){
        // A null or empty list gives an empty string.
        if(list!=null&&list.size()>0){
            StringBuilder builder=new StringBuilder();
            for (String item:list){
                // Each item is followed by the enumeration comma and the trailing one is removed
                // below, so [A, B] gives "A、B".
                builder.append(item).append("、");
            }
            // At least one comma was appended, so the builder is never empty here and its last
            // character is that comma.
            if(builder.length()>0){
                return builder.deleteCharAt(builder.length()-1).toString();
            }
        }
        return  "";
    }

    /**
     * 检测代理商是否填写省市城市信息
     * @return
     */
    public boolean checkProvince(){
        // A null or empty province or city ID returns false before any parsing.
        if((provinceId==null||provinceId.length()==0)||(cityId==null||cityId.length()==0)){
            return false;
        }else{
            try{
                int provinceInt=Integer.parseInt(provinceId);
                int cityInt=Integer.parseInt(cityId);
                // Both must be above zero, so "0" or a negative ID counts as not filled in:
                // province "50" with city "0" returns false.
                return provinceInt>0&&cityInt>0;
            }catch (NumberFormatException e){
                e.printStackTrace();
                return false;
            }
        }
    }
}
