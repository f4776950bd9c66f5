/*
 * Rebuilds VisitInfo from a Parcel: createFromParcel goes through readFromParcel to the
 * package-private Parcel constructor, and newArray through createArray to a null-filled array of
 * that size.
 */
package com.talnodex.report.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VisitInfoCreator implements Parcelable.Creator {
    public VisitInfo readFromParcel(Parcel source) {
        return new VisitInfo(source);
    }

    public VisitInfo[] createArray(int size) {
        return new VisitInfo[size];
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
