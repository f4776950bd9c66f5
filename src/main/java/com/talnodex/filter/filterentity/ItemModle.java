/*
 * Selectable filter entry with a code, a display name and a check flag. It can be passed on either
 * as Serializable or through a Parcel.
 */
package com.talnodex.filter.filterentity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ItemModle implements Parcelable, Serializable {
	private String code;

	private String name;

	private boolean isCheck;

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

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public ItemModle() {

	}

	/**
	 * Reads the fields in the order writeToParcel writes them: name, then code, then the flag as
	 * one byte. The two methods must change together.
	 */
	ItemModle(Parcel in) {
		name = in.readString();
		code = in.readString();
		isCheck = in.readByte() != 0;
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(name);
		dest.writeString(code);
		dest.writeByte((byte) (isCheck ? 1 : 0));
	}

	public static final Parcelable.Creator<ItemModle> CREATOR = new ItemModleCreator();
}
