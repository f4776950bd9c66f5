package com.talnodex.work.model;

/**
 * Plain holder pairing a code with its display text.
 */
public class CustomerLevel2 {

	private String code;

	private String text;

	private int index;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
