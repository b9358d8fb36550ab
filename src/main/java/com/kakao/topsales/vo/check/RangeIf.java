/*
 * Stores a numeric range tied to a property path, plus an integer value, and does nothing else
 * with them.
 */
package com.kakao.topsales.vo.check;

public class RangeIf {
	private String PropertyPath;
	/**
	 * Minimum and Maximum are not compared, so Minimum 10 with Maximum 5 is stored as given; both
	 * start at 0.
	 */
	private int Maximum;
	private int Minimum;
	private int Value;

	public String getPropertyPath() {
		return PropertyPath;
	}

	public void setPropertyPath(String PropertyPath) {
		this.PropertyPath = PropertyPath;
	}

	public int getMaximum() {
		return Maximum;
	}

	public void setMaximum(int Maximum) {
		this.Maximum = Maximum;
	}

	public int getMinimum() {
		return Minimum;
	}

	public void setMinimum(int Minimum) {
		this.Minimum = Minimum;
	}

	public int getValue() {
		return Value;
	}

	public void setValue(int Value) {
		this.Value = Value;
	}
}
