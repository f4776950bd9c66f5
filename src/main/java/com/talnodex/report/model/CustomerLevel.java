/*
 * Describes a customer level by name and code, plus the sort letter and first character it reports
 * through SortableItem. It can move between Android components as a Parcelable or through Java
 * serialization. Parceling writes the four fields in a fixed order and the Parcel constructor
 * reads them back in that same order, with CREATOR handing that constructor to the framework.
 */
package com.talnodex.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnodex.base.SortableItem;

import java.io.Serializable;

public class CustomerLevel implements Parcelable, SortableItem, Serializable {
    private String level;
    private String code;
    private String sortLetter;
    /**
     * Public as well as settable; stored in a Parcel as an int and narrowed back to char on
     * reading.
     */
    public char firstChar;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    @Override
    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.level);
        dest.writeString(this.code);
        dest.writeString(this.sortLetter);
        dest.writeInt(this.firstChar);
    }

    public CustomerLevel() {
    }

    protected CustomerLevel(Parcel in) {
        this.level = in.readString();
        this.code = in.readString();
        this.sortLetter = in.readString();
        this.firstChar = (char) in.readInt();
    }

    public static final Creator<CustomerLevel> CREATOR = new CustomerLevelCreator();
}
