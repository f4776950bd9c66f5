/*
 * Holds one row of the organization table and lets it travel both as a Parcel and through Java
 * serialization. OrganizationDao fills it through the setters. OrganizationTreeBuilder reads
 * codes, parent codes and the owner and employee flags, and writes level. writeToParcel and the
 * protected Parcel constructor copy all sixteen fields in one shared order.
 */
package com.talnodex.exreport.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnodex.base.SortableItem;

import java.io.Serializable;

public class Organization implements Parcelable, SortableItem, Serializable {

	private static final long serialVersionUID = -5386679610382635501L;

	public  static final Parcelable.Creator<Organization> CREATOR =new OrganizationCreator();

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
	private String uid;
	/**
	 * Depth in the tree: OrganizationTreeBuilder sets 0 for the root, 1 for its direct child
	 * departments, and the parent's level plus one below them.
	 */
	private int level;
	
	public String getIsEmployee() {
		return isEmployee;
	}
	public void setIsEmployee(String isEmployee) {
		this.isEmployee = isEmployee;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getIsOwner() {
		return isOwner;
	}
	public void setIsOwner(String isOwner) {
		this.isOwner = isOwner;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public String getParentCode() {
		return parentCode;
	}
	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	/**
	 * Returns the same value as getParentCode. OrganizationNone overrides both to return an empty
	 * string.
	 */
	public String getParentCodeAlias()
	{
		return this.parentCode;
	}
	/**
	 * Required by SortableItem. sortLetter has no setter, so it stays null unless it is restored
	 * from a Parcel.
	 */
	@Override
	public String getSortLetter() {
		return sortLetter;
	}
	
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	private String sortLetter;

	@Override
	public char getFirstChar() {
		return firstChar;
	}

	/**
	 * Sent to the Parcel as an int and cast back to char on reading, so the 16-bit value survives
	 * the round trip.
	 */
	public char firstChar;

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.isEmployee);
		dest.writeString(this.name);
		dest.writeString(this.code);
		dest.writeString(this.actionType);
		dest.writeString(this.dept_members);
		dest.writeString(this.isOwner);
		dest.writeString(this.deviceId);
		dest.writeString(this.telphone);
		dest.writeString(this.parentCode);
		dest.writeString(this.uid);
		dest.writeString(this.sortLetter);
		// Must match the constructor's read order: all strings first, then firstChar, hasChild,
		// fold and level as ints. hasChild and fold have no accessors and are only carried through
		// the Parcel.
		dest.writeInt(this.firstChar);
		dest.writeInt(this.hasChild);
		dest.writeInt(this.fold);
		dest.writeInt(this.level);
	}

	private int hasChild;

	private int fold;

	public Organization() {
	}
	
	protected Organization(Parcel in){
		this.id = in.readString();
		this.isEmployee = in.readString();
		this.name = in.readString();
		this.code = in.readString();
		this.actionType = in.readString();
		this.dept_members = in.readString();
		this.isOwner = in.readString();
		this.deviceId = in.readString();
		this.telphone = in.readString();
		this.parentCode = in.readString();
		this.uid = in.readString();
		this.sortLetter = in.readString();	
		this.firstChar = (char) in.readInt();
		this.hasChild = in.readInt();
		this.fold = in.readInt();
		this.level = in.readInt();
	}


	
}
