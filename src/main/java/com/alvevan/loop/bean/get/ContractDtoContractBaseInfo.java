/*
 * Holds a seller's contract summary (role, name, total value, contract count, rankings, city) and
 * the list of that seller's contracts. prepareData must be called once the list is set: it marks
 * the first contract expanded and builds each contract's chart items.
 */
package com.alvevan.loop.bean.get;

import com.dorvono.dorvono.utils.AbPreconditions;

import java.util.List;

public class ContractDtoContractBaseInfo {
    private String roleName;
    private String sellerName;
    /**
     * A double here, while each contract's total value is a String; nothing in this class sums one
     * into the other.
     */
    private double totalValue;
    private int cityId;
    private int totalContractNum;
    //全国排名
    private int nationalRanking;
    private int departmentRanking;
    private String cityName;
    private List<ContractBaseInfo> data;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    public int getTotalContractNum() {
        return totalContractNum;
    }

    public void setTotalContractNum(int totalContractNum) {
        this.totalContractNum = totalContractNum;
    }

    public int getNationalRanking() {
        return nationalRanking;
    }

    public void setNationalRanking(int nationalRanking) {
        this.nationalRanking = nationalRanking;
    }

    public int getDepartmentRanking() {
        return departmentRanking;
    }

    public void setDepartmentRanking(int departmentRanking) {
        this.departmentRanking = departmentRanking;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<ContractBaseInfo> getData() {
        return data;
    }

    public void setData(List<ContractBaseInfo> data) {
        this.data = data;
    }


    /**
     * Null or empty data does nothing; since each contract rebuilds its items from its own raw
     * rows, repeated calls build the items again.
     */
    public void prepareData(){
        if(AbPreconditions.checkNotEmptyList(data)) {
            // Only the first contract is expanded; the others keep whatever flag they already had.
            data.get(0).setExpand(true);
            for(int i=0;i<data.size();i++) {
                data.get(i).handleResultData();
            }
        }
    }
}
