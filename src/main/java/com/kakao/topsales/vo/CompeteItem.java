/*
 * Holds one row of competitor figures: a Kid, a title, business and preordain counts, a date
 * string, and summed price and area values, all behind direct accessors.
 */
package com.kakao.topsales.vo;

public class CompeteItem {

	  private int Kid;	
	
	    private String BuildingCompeteTitle;
	    
	    /**
	     * Counts are ints and sums are doubles; no average or ratio is computed here, and a caller
	     * dividing by a zero BusinessAreaSum gets Infinity or NaN rather than an exception.
	     */
	    private int BusinessCountSum;
	    private int PreordainCountSum;
	    /**
	     * The date arrives as a string and is neither parsed nor checked here.
	     */
	    private String DateDisplay;
	    private double BusinessAllPriceSum;
	    private double BusinessAreaSum;//成交面积
		
	    public int getKid() {
	    	return Kid;
	    }

	    public void setKid(int kid) {
	    	Kid = kid;
	    }

		public String getBuildingCompeteTitle() {
			return BuildingCompeteTitle;
		}
		public void setBuildingCompeteTitle(String buildingCompeteTitle) {
			BuildingCompeteTitle = buildingCompeteTitle;
		}
		public int getBusinessCountSum() {
			return BusinessCountSum;
		}
		public void setBusinessCountSum(int businessCountSum) {
			BusinessCountSum = businessCountSum;
		}
		public int getPreordainCountSum() {
			return PreordainCountSum;
		}
		public void setPreordainCountSum(int preordainCountSum) {
			PreordainCountSum = preordainCountSum;
		}
		public String getDateDisplay() {
			return DateDisplay;
		}
		public void setDateDisplay(String dateDisplay) {
			DateDisplay = dateDisplay;
		}
		public double getBusinessAllPriceSum() {
			return BusinessAllPriceSum;
		}
		public void setBusinessAllPriceSum(double businessAllPriceSum) {
			BusinessAllPriceSum = businessAllPriceSum;
		}
		public double getBusinessAreaSum() {
			return BusinessAreaSum;
		}
		public void setBusinessAreaSum(double businessAreaSum) {
			BusinessAreaSum = businessAreaSum;
		}
	   
}
