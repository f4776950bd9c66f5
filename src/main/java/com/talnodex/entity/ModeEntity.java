/*
 * Serializable holder for a single mode string, with a fixed serialVersionUID so serialized forms
 * stay compatible.
 */
package com.talnodex.entity;

import java.io.Serializable;

public class ModeEntity implements Serializable{
	private static final long serialVersionUID = -7097069489378003263L;
	private String mode;

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
	
}
