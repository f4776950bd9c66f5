/*
 * Holds one customer level (name, code, order number, and the sort letter, first character and
 * index it reports as a SortableItem) and moves it between Android components as a Parcelable or
 * through Java serialization. Fields are set through setters after the no-argument constructor, or
 * rebuilt from a Parcel by CREATOR, which reads them back in the exact order writeToParcel wrote
 * them.
 */
package com.talnodex.customer.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnodex.base.SortableItem;

import java.io.Serializable;

/**
 * @Description 客户级别
 */
public class CustomerLevel implements Parcelable, SortableItem, Serializable {

    private String name;
    private String code;
    private String orderNo;
    private String sortLetter;
    /**
     * Kept as a char but sent through the parcel as an int; see writeToParcel.
     */
    private char firstChar;
    private int index;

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

    public int getIndex() {
        return index;
    }

    public CustomerLevel() {
    }

    @Override
    public String toString() {
        return "CustomerLevel{" +
                "level='" + name + '\'' +
                ", code='" + code + '\'' +
                ", sortLetter='" + sortLetter + '\'' +
                ", firstChar=" + firstChar +
                ", index=" + index +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order name, code, orderNo, sortLetter, firstChar, index must match the read
        // order in the Parcel constructor exactly; a new field goes at the same position in both.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.orderNo);
        dest.writeString(this.sortLetter);
        // The char widens to its int code here and is cast back in the Parcel constructor, so 'A'
        // travels as 65.
        dest.writeInt(this.firstChar);
        dest.writeInt(this.index);
    }

    protected CustomerLevel(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.orderNo = in.readString();
        this.sortLetter = in.readString();
        this.firstChar = (char) in.readInt();
        this.index = in.readInt();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances; createFromParcel and
     * newArray only delegate to parse and createArray.
     */
    public static final Parcelable.Creator<CustomerLevel> CREATOR = new Parcelable.Creator<CustomerLevel>() {
        public CustomerLevel parse(Parcel source) {
            return new CustomerLevel(source);
        }

        @Override
        public CustomerLevel createFromParcel(Parcel source) {
            return parse(source);
        }

        public CustomerLevel[] createArray(int size) {
            return new CustomerLevel[size];
        }

        @Override
        public CustomerLevel[] newArray(int size) {
            return createArray(size);
        }
    };
}
