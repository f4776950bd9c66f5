/*
 * Rebuilds ReportEmployee objects for ReportEmployee.CREATOR by delegating to its Parcel
 * constructor, and allocates ReportEmployee arrays of the requested size.
 */
package com.talnodex.report.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportEmployeeCreator implements Parcelable.Creator<ReportEmployee>{


    @Override
    public ReportEmployee createFromParcel(Parcel in) {
        return new ReportEmployee(in);
    }

    @Override
    public ReportEmployee[] newArray(int size) {
        return new ReportEmployee[size];
    }
}
