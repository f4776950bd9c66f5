package com.talnodex.im.model.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Member through its Parcel constructor.
 */
final class IMGroup$Member$MemberCreator implements Parcelable.Creator<IMGroup$Member> {
    @Override
    public IMGroup$Member createFromParcel(Parcel in) {
        return new IMGroup$Member(in);
    }

    @Override
    public IMGroup$Member[] newArray(int size) {
        return new IMGroup$Member[size];
    }
}
