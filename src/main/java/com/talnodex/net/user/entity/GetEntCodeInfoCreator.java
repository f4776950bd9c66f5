/*
 * Rebuilds GetEntCodeInfoResultData from a Parcel for its CREATOR field. The raw Creator methods
 * delegate to the typed readResult and newResultArray, so newArray returns a
 * GetEntCodeInfoResultData array rather than Object[].
 */
package com.talnodex.net.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class GetEntCodeInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return ((Object) readResult(parcel));
    }

    @Override
    public Object[] newArray(int i) {
        return newResultArray(i);
    }

    public GetEntCodeInfoResultData readResult(Parcel parcel) {
        return new GetEntCodeInfoResultData(parcel);
    }

    public GetEntCodeInfoResultData[] newResultArray(int i) {
        return new GetEntCodeInfoResultData[i];
    }
}
