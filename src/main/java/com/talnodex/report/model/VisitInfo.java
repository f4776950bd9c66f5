/*
 * Parcelable visit record of fifteen strings: identifiers, type, name, number, phone, a title,
 * contents, three numbered content fields and three numbered key fields, with CREATOR letting the
 * framework rebuild it.
 */
package com.talnodex.report.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitInfo implements Parcelable {
	private String id;
	private String parentsCode;
	private String type;
	private String name;
	private String code;
	private String number;
	private String phone;
	private String title;
	private String contents;
	private String content_0;
	private String content_1;
	private String content_2;
	private String key_0;
	private String key_1;
	private String key_2;

	public VisitInfo() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads fields in the order writeToParcel writes them, content_0 to content_2 before key_0 to
	 * key_2; since a Parcel stores no names, moving or adding a field in only one of the two
	 * methods shifts every later value.
	 */
	VisitInfo(Parcel in) {
		id = in.readString();
		parentsCode = in.readString();
		type = in.readString();
		name = in.readString();
		code = in.readString();
		number = in.readString();
		phone = in.readString();
		title = in.readString();
		contents = in.readString();
		content_0 = in.readString();
		content_1 = in.readString();
		content_2 = in.readString();
		key_0 = in.readString();
		key_1 = in.readString();
		key_2 = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(parentsCode);
		dest.writeString(type);
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(number);
		dest.writeString(phone);
		dest.writeString(title);
		dest.writeString(contents);
		dest.writeString(content_0);
		dest.writeString(content_1);
		dest.writeString(content_2);
		dest.writeString(key_0);
		dest.writeString(key_1);
		dest.writeString(key_2);
	}

	public static final Parcelable.Creator<VisitInfo> CREATOR = new VisitInfoCreator();
}
