/*
 * Parcelable creator for CirCle: createFromParcel builds a CirCle through its Parcel constructor,
 * and newArray returns a CirCle array of the requested length with every slot null.
 */
package com.talnodex.report.view;

import android.os.Parcel;
import android.os.Parcelable;

final class CirCleCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readCirCle(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newCirCleArray(size);
    }

    public CirCle readCirCle(Parcel source) {
        return new CirCle(source);
    }

    public CirCle[] newCirCleArray(int size) {
        return new CirCle[size];
    }

}
