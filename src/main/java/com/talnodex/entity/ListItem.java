/*
 * Mutable row model for list display. Type and name are fixed by the constructor; icon, an untyped
 * data payload, styled name and description variants, and status are set afterwards and read back
 * null until then.
 */
package com.talnodex.entity;

import android.text.SpannableString;

public class ListItem {
	private int type;
	private String name;
	private String icon;
	private Object data;
	/**
	 * Styled counterpart of name, kept apart from the plain string; spDesc plays the same role for
	 * desc.
	 */
	private SpannableString spName;
	private String desc;
	private SpannableString spDesc;
	private String status;

	public ListItem(int type, String name) {
		this.type = type;
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Untyped payload, so callers must cast it back to whatever type they stored.
	 */
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public SpannableString getSpName() {
		return spName;
	}

	public void setSpName(SpannableString spName) {
		this.spName = spName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public SpannableString getSpDesc() {
		return spDesc;
	}

	public void setSpDesc(SpannableString spDesc) {
		this.spDesc = spDesc;
	}

	/**
	 * The row's state, e.g. a phone contact's invite state (InviteContact.STATE_*).
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
