package com.talnodex.im.model.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an IMGroup through its Parcel constructor.
 */
final class IMGroup$GroupCreator implements Parcelable.Creator<IMGroup> {
    @Override
    public IMGroup createFromParcel(Parcel source) {
        return new IMGroup(source);
    }

    @Override
    public IMGroup[] newArray(int size) {
        return new IMGroup[size];
    }
}
