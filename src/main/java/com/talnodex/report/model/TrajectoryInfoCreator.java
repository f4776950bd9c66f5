/*
 * Rebuilds TrajectoryInfo from a Parcel: createFromParcel goes through readFromParcel to the
 * package-private Parcel constructor, and newArray through createArray to a null-filled array of
 * the given size.
 */
package com.talnodex.report.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TrajectoryInfoCreator implements Parcelable.Creator {
    public TrajectoryInfo readFromParcel(Parcel source) {
        return new TrajectoryInfo(source);
    }

    public TrajectoryInfo[] createArray(int size) {
        return new TrajectoryInfo[size];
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
