/*
 * Rebuilds CustomerLevel from a Parcel: createFromParcel goes through readFromParcel to the
 * protected Parcel constructor, and newArray through createArray to a null-filled array of the
 * given size.
 */
package com.talnodex.report.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomerLevelCreator implements Parcelable.Creator {
    public CustomerLevel readFromParcel(Parcel source) {
        return new CustomerLevel(source);
    }

    public CustomerLevel[] createArray(int size) {
        return new CustomerLevel[size];
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.readFromParcel(source);
    }
}
