/*
 * Holds one filter entry (an int code, a name, a Bundle of input arguments, a result string, a
 * class name and a display value) so that it can be passed between Android components as a
 * Parcelable. The private Parcel constructor and writeToParcel must list the fields in the same
 * order, and CREATOR rebuilds instances from that stream. Only result and showValue can be changed
 * after construction.
 */
package com.talnodex.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FilterModle implements Parcelable {
    public FilterModle() {
    }

    private int code;

    private String name;

    /**
     * 传递的参数
     */
    private Bundle bundle;

    /**
     * 返回的参数
     */
    private String result;

    private String className;

    /**
     * 显示值
     */
    private String showValue;


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering one side without
     * the other shifts every later field, so for example name would receive the result string.
     */
    private FilterModle(Parcel in) {
        code = in.readInt();
        name = in.readString();
        bundle = in.readBundle();
        result = in.readString();
        className = in.readString();
        showValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.code);
        parcel.writeString(this.name);
        parcel.writeBundle(this.bundle);
        parcel.writeString(this.result);
        parcel.writeString(this.className);
        parcel.writeString(this.showValue);
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<FilterModle> CREATOR = new Creator<FilterModle>() {
        @Override
        public FilterModle createFromParcel(Parcel source) {
            return new FilterModle(source);
        }

        @Override
        public FilterModle[] newArray(int size) {
            return new FilterModle[size];
        }
    };
}
