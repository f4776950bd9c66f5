package com.talnodex.work.model;

/**
 * Plain holder pairing a code with its display name.
 */
public class CustomerLevel2 {

	private String code;

	private String name;

	private int index;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
