/*
 * Used by the Android framework through GroupNotice.CREATOR to rebuild GroupNotice objects from a
 * Parcel and to allocate typed arrays of them.
 */
package com.talnodex.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupNoticeCreator implements Parcelable.Creator<GroupNotice> {

    @Override
    public GroupNotice createFromParcel(Parcel source) {
        return new GroupNotice(source);
    }


    @Override
    public GroupNotice[] newArray(int size) {
        return new GroupNotice[size];
    }
}
