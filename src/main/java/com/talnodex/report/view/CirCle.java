/*
 * Mutable point with a radius, used as scratch geometry while drawing and also parcelable.
 * writeToParcel and the Parcel constructor must keep the same order (x, y, radius), because the
 * floats are read back by position.
 */
package com.talnodex.report.view;

import android.os.Parcel;
import android.os.Parcelable;

public class CirCle implements Parcelable {
    public float x;
    public float y;
    public float radius;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeFloat(this.radius);
    }

    public CirCle() {
    }

    protected CirCle(Parcel in) {
        this.x = in.readFloat();
        this.y = in.readFloat();
        this.radius = in.readFloat();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CirCle> CREATOR = new Creator<CirCle>() {
        @Override
        public CirCle createFromParcel(Parcel source) {
            return new CirCle(source);
        }

        @Override
        public CirCle[] newArray(int size) {
            return new CirCle[size];
        }
    };
}
