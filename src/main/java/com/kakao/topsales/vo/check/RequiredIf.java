/*
 * Stores a message, a property path and an integer value, and no method here compares them. Value
 * is a primitive int, so when unset it reads as 0.
 */
package com.kakao.topsales.vo.check;

public class RequiredIf {
	private String Message;
	private String PropertyPath;
	private int Value;

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public String getPropertyPath() {
		return PropertyPath;
	}

	public void setPropertyPath(String PropertyPath) {
		this.PropertyPath = PropertyPath;
	}

	public int getValue() {
		return Value;
	}

	public void setValue(int Value) {
		this.Value = Value;
	}
}
