/*
 * Filter choice for the Duang list, held as one type string, with four label constants read from
 * string resources. It is parcelled so it can travel between Android components.
 */
package com.talnodex.duang.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

/**
 * 类功能描述 duang筛选条件
 */
public class DuangSift implements Parcelable{

    public static final String ALL = StringResources.getString(R.string.quanbu);
    public static final String SEND = StringResources.getString(R.string.wofachude);
    public static final String RECEVIED = StringResources.getString(R.string.woshoudaode);
    public static final String UNCONFIRMED = StringResources.getString(R.string.daiquerende);
    public String type;


    public DuangSift(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
    }
    /**
     * Reads the one string that writeToParcel wrote; any added field must be written and read in
     * the same order.
     */
    protected DuangSift(Parcel parcel) {
        type = parcel.readString();
    }
    public static final Parcelable.Creator<DuangSift> CREATOR = new DuangSiftCreator();
}
