/*
 * Pairs a regular-expression string with a message; the pattern stays as text and is never
 * compiled here.
 */
package com.kakao.topsales.vo.check;

public class Regex {
	private String Regex;
	private String Message;

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public String getRegex() {
		return Regex;
	}

	public void setRegex(String Regex) {
		this.Regex = Regex;
	}
}
