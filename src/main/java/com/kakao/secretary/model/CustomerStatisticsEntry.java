package com.kakao.secretary.model;

import java.io.Serializable;

/**
 * Daily and total customer counts, all ints that default to 0.
 */
public class CustomerStatisticsEntry implements Serializable {
	/**
	 * Fixed at 1, so adding fields keeps older serialized copies readable; changing a field's type
	 * makes them fail to read.
	 */
	private static final long serialVersionUID = 1L;
	
    /**
     * 新场客数
     */
    private int dayIncrement;
    
    /**
     * 跟进客数
     */
    private int dayFollowed;
    
    /**
     * 总成交数量
     */
    private int totalFinished;
    
    /**
     * 总客数
     */
    private int totalCustomer;
    
    /**
     * No-arg constructor for setter-based filling; any count never set stays 0.
     */
    public CustomerStatisticsEntry() {
        
    }

    /**
     * @return the dayIncrement
     */
    public int getDayIncrement() {
        return dayIncrement;
    }

    /**
     * @param dayIncrement the dayIncrement to set
     */
    public void setDayIncrement(int dayIncrement) {
        this.dayIncrement = dayIncrement;
    }

    /**
     * @return the dayFollowed
     */
    public int getDayFollowed() {
        return dayFollowed;
    }

    /**
     * @param dayFollowed the dayFollowed to set
     */
    public void setDayFollowed(int dayFollowed) {
        this.dayFollowed = dayFollowed;
    }

    /**
     * @return the totalFinished
     */
    public int getTotalFinished() {
        return totalFinished;
    }

    /**
     * @param totalFinished the totalFinished to set
     */
    public void setTotalFinished(int totalFinished) {
        this.totalFinished = totalFinished;
    }

    /**
     * @return the totalCustomer
     */
    public int getTotalCustomer() {
        return totalCustomer;
    }

    /**
     * @param totalCustomer the totalCustomer to set
     */
    public void setTotalCustomer(int totalCustomer) {
        this.totalCustomer = totalCustomer;
    }
}
