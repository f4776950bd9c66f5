/*
 * Gson model for one flow node; only its code is readable from outside.
 */
package com.talnodex.net.examine.model;

public class ExamineNodeData {
	private String code;
	private String id;
	private String name;

	public String getCode() {
		return code;
	}
}
