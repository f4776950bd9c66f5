/*
 * Holds one customer's code, name, POI id, creation time, level and type, and passes them between
 * Android components as a Parcelable.
 */
package com.talnodex.deprecated._customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提供客户信息
 */
public class CustomerInfo implements Parcelable {

	private String code;                   //客户编号
	private String name;                   //客户名称
	private int poi_id;
	private long createon;
	private String cust_levels;		//客户等级
	private String cust_type;

	/**
	 * Must read in the order writeToParcel writes (string, string, int, long, string, string); any
	 * mismatch shifts every later field.
	 */
	private CustomerInfo(Parcel in) {
		code = in.readString();
		name = in.readString();
		poi_id = in.readInt();
		createon = in.readLong();
		cust_levels = in.readString();
		cust_type = in.readString();
	}

	public CustomerInfo() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.code);
		dest.writeString(this.name);
		dest.writeInt(this.poi_id);
		dest.writeLong(this.createon);
		dest.writeString(this.cust_levels);
		dest.writeString(this.cust_type);
	}

	public static final Parcelable.Creator<CustomerInfo> CREATOR = new Parcelable.Creator<CustomerInfo>() {
		public CustomerInfo createFromParcel(Parcel source) {
			return new CustomerInfo(source);
		}

		public CustomerInfo[] newArray(int size) {
			return new CustomerInfo[size];
		}
	};

	@Override
	public String toString() {
		// Returns only the level, so a customer with no level set yields null here.
		return cust_levels;
	}
}
