/*
 * Parcelable set of query parameters: a type, codes, an employee flag, a date span, an interval
 * and an old-data flag, parcelled in one fixed field order.
 */
package com.talnodex.report.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Request implements Parcelable {
	private int type;
	private String fcode;
	private String isEmployee;
	private String code;
	private String fromDate; // 起始时间
	private String toDate; // 结束时间
	private String interval; // 间隔时间
	private int isHasOldData;

	public int getType() {
		return type;
	}

	/**
	 * A new request starts with type 0, code "-1" and interval "30"; the other fields stay null,
	 * or 0 for isHasOldData.
	 */
	public Request() {
		type = 0;
		code = "-1";
		interval = "30";
	}

	Request(Parcel in) {
		type = in.readInt();
		fcode = in.readString();
		isEmployee = in.readString();
		code = in.readString();
		fromDate = in.readString();
		toDate = in.readString();
		interval = in.readString();
		isHasOldData = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(fcode);
		dest.writeString(isEmployee);
		dest.writeString(code);
		dest.writeString(fromDate);
		dest.writeString(toDate);
		dest.writeString(interval);
		dest.writeInt(isHasOldData);
	}

	public static final Creator<Request> CREATOR = new RequestCreator();

}
