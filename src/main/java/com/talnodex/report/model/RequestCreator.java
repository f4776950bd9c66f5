package com.talnodex.report.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator behind Request.CREATOR: rebuilds a Request from a parcel written by writeToParcel.
 */
final class RequestCreator implements Parcelable.Creator<Request> {

    @Override
    public Request createFromParcel(Parcel source) {
        return new Request(source);
    }

    @Override
    public Request[] newArray(int size) {
        return new Request[size];
    }
}
