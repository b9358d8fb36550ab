package com.kakao.secretary.model;

import java.io.Serializable;

/**
 * 经纪人信息
 *
 */
public class BrokerInfoBean implements Serializable {
    
    /**
     * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape;
     * any field change alters it and older serialized copies stop reading.
     */
    private int brokerId;
    
    private String brokerName;

    private String brokerPhone;

    private int brokerCompanyId;
    
    private String brokerCompanyName;
    
    private String brokerCompanyShortName;
    
    /**
     * Separate from status below; both are raw ints, and this class defines no constants for
     * either.
     */
    private int workingStatus;
    
    private int credit;
    //指派经纪人是否可编辑,false时可编辑.
    private boolean hasClinch;

    /**
     * The field keeps the "is" prefix, but isSelected/setSelected expose the bean property as
     * "selected"; isServiced works the same way.
     */
    private boolean isSelected;
    
    private boolean isServiced;
    
    private int status;
    
    /**
     * Held as a String, unlike the numeric prefId.
     */
    private String newDemandId;
    
    /**
     * A long, unlike the int ids above; it matches prefId in the demand beans and SendOrderParam.
     */
    private long prefId;

    /**
     * @return the brokerId
     */
    public int getBrokerId() {
        return brokerId;
    }

    /**
     * @param brokerId the brokerId to set
     */
    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    /**
     * @return the brokerName
     */
    public String getBrokerName() {
        return brokerName;
    }

    /**
     * @param brokerName the brokerName to set
     */
    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    /**
     * @return the brokerCompanyId
     */
    public int getBrokerCompanyId() {
        return brokerCompanyId;
    }

    /**
     * @param brokerCompanyId the brokerCompanyId to set
     */
    public void setBrokerCompanyId(int brokerCompanyId) {
        this.brokerCompanyId = brokerCompanyId;
    }

    /**
     * @return the brokerCompanyName
     */
    public String getBrokerCompanyName() {
        return brokerCompanyName;
    }

    /**
     * @param brokerCompanyName the brokerCompanyName to set
     */
    public void setBrokerCompanyName(String brokerCompanyName) {
        this.brokerCompanyName = brokerCompanyName;
    }

    /**
     * @return the brokerCompanyShortName
     */
    public String getBrokerCompanyShortName() {
        return brokerCompanyShortName;
    }

    /**
     * @param brokerCompanyShortName the brokerCompanyShortName to set
     */
    public void setBrokerCompanyShortName(String brokerCompanyShortName) {
        this.brokerCompanyShortName = brokerCompanyShortName;
    }

    /**
     * @return the workingStatus
     */
    public int getWorkingStatus() {
        return workingStatus;
    }

    /**
     * @param workingStatus the workingStatus to set
     */
    public void setWorkingStatus(int workingStatus) {
        this.workingStatus = workingStatus;
    }

    /**
     * @return the credit
     */
    public int getCredit() {
        return credit;
    }

    /**
     * @param credit the credit to set
     */
    public void setCredit(int credit) {
        this.credit = credit;
    }
    
    

    /**
     * @return the isSelected
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * @param isSelected the isSelected to set
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    
    /**
     * @return the isServiced
     */
    public boolean isServiced() {
        return isServiced;
    }

    /**
     * @param isServiced the isServiced to set
     */
    public void setServiced(boolean isServiced) {
        this.isServiced = isServiced;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNewDemandId() {
        return newDemandId;
    }

    public void setNewDemandId(String newDemandId) {
        this.newDemandId = newDemandId;
    }

    public long getPrefId() {
        return prefId;
    }

    public void setPrefId(long prefId) {
        this.prefId = prefId;
    }

	/**
	 * The boolean getter rule is applied to the field name "hasClinch", so the bean property stays
	 * "hasClinch".
	 */
	public boolean isHasClinch() {
		return hasClinch;
	}

	public void setHasClinch(boolean hasClinch) {
		this.hasClinch = hasClinch;
	}
    
    
}
