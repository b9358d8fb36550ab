/*
 * Pairs an int Kid with a string; having only the two-argument constructor, it must be built with
 * both values, which setters may change later.
 */
package com.kakao.topsales.vo;

public class HomeGrid {
    private int Kid;
    private String string;
    public HomeGrid(int kid, String string) {
	Kid = kid;
	this.string = string;
    }
    public int getKid() {
	return Kid;
    }
    public void setKid(int kid) {
	Kid = kid;
    }
    public String getString() {
	return string;
    }
    public void setString(String string) {
	this.string = string;
    }


}
