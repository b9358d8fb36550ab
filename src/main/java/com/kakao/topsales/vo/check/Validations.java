/*
 * Groups up to five rule objects, one for each rule type. Each field starts null and is set on its
 * own, so any mix of rules may be present.
 */
package com.kakao.topsales.vo.check;

public class Validations {
	/**
	 * Each field bears its type's name, which Java allows: the name means the type in declarations
	 * and the field in expressions.
	 */
	private Required Required;
	private Regex Regex;
	private RequiredIf RequiredIf;
	private RangeIf RangeIf;
	private RadioSigle RadioSigle;

	public Required getRequired() {
		return Required;
	}

	public void setRequired(Required Required) {
		this.Required = Required;
	}

	public Regex getRegex() {
		return Regex;
	}

	public void setRegex(Regex Regex) {
		this.Regex = Regex;
	}

	public RequiredIf getRequiredIf() {
		return RequiredIf;
	}

	public void setRequiredIf(RequiredIf RequiredIf) {
		this.RequiredIf = RequiredIf;
	}

	public RangeIf getRangeIf() {
		return RangeIf;
	}

	public void setRangeIf(RangeIf RangeIf) {
		this.RangeIf = RangeIf;
	}

	public RadioSigle getRadioSigle() {
		return RadioSigle;
	}

	public void setRadioSigle(RadioSigle RadioSigle) {
		this.RadioSigle = RadioSigle;
	}
}
