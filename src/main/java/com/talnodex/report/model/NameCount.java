/*
 * Mutable pair of a name and its count, with the count held as a String.
 */
package com.talnodex.report.model;

public class NameCount {
	private String name;
	private String num;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	
}
