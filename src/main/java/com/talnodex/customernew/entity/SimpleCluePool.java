/*
 * Carries four string values of a clue pool between Android components through a Parcel, exposing
 * only the name to callers; the write side and the Parcel constructor must keep the same field
 * order.
 */
package com.talnodex.customernew.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleCluePool implements Parcelable {

    private String canUse;
    private String id;
    private String name;
    private String isDefault;

    public String getName() {
        return name;
    }

    public SimpleCluePool() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in the order name, id, canUse, isDefault, and the Parcel constructor reads
        // them back in that same order; swapping a line on either side would put every later value
        // into the wrong field.
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeString(this.canUse);
        dest.writeString(this.isDefault);
    }

    protected SimpleCluePool(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.canUse = in.readString();
        this.isDefault = in.readString();
    }

    public static final Parcelable.Creator<SimpleCluePool> CREATOR = new Parcelable.Creator<SimpleCluePool>() {
        @Override
        public SimpleCluePool createFromParcel(Parcel source) {
            return new SimpleCluePool(source);
        }

        @Override
        public SimpleCluePool[] newArray(int size) {
            return new SimpleCluePool[size];
        }
    };
}
