/*
 * Parcelable organization node with ten string fields, covering ids, names, codes, owner, device,
 * phone and parent code, plus three ints for the child flag, fold state and level. writeToParcel
 * and the Parcel constructor must list all thirteen fields in the same order, and CREATOR exposes
 * that constructor to the framework.
 */
package com.talnodex.report.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Organization implements Parcelable {
	private String id;
	private String isEmployee;
	private String name;
	private String code;
	private String actionType;
	private String dept_members;
	private String isOwner;
	private String deviceId;
	private String telphone;
	private String parentCode;
	private int hasChild;
	private int fold;  //是否折叠
	private int level;  //层级
	public Organization() {
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	Organization(Parcel in) {
		id = in.readString();
		isEmployee = in.readString();
		name = in.readString();
		code = in.readString();
		actionType = in.readString();
		dept_members = in.readString();
		isOwner = in.readString();
		deviceId = in.readString();
		telphone = in.readString();
		parentCode = in.readString();
		// The three ints come after all ten strings, matching writeToParcel; reading them before
		// the strings would misalign every following value.
		hasChild = in.readInt();
		fold = in.readInt();
		level = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(isEmployee);
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(actionType);
		dest.writeString(dept_members);
		dest.writeString(isOwner);
		dest.writeString(deviceId);
		dest.writeString(telphone);	
		dest.writeString(parentCode);	
		dest.writeInt(hasChild);
		dest.writeInt(fold);
		dest.writeInt(level);
}

	public static final Creator<Organization> CREATOR = new OrganizationCreator();

}
