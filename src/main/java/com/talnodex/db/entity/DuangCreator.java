package com.talnodex.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Duang through its protected constructor, which reads the fields in write order.
 */
final class DuangCreator implements Parcelable.Creator<Duang> {

    @Override
    public Duang createFromParcel(Parcel source) {
        return new Duang(source);
    }

    @Override
    public Duang[] newArray(int size) {
        return new Duang[size];
    }
}
