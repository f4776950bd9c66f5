/*
 * Adds no fields to the base bean; its own CREATOR makes parcel reads rebuild a CustomerOnlineBean
 * rather than the base type.
 */
package com.talnodex.hqcrm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerOnlineBean extends BaseOnlineBean implements Parcelable {
    public CustomerOnlineBean() {
    }

    /**
     * Only the base fields are in the parcel, so the base constructor reads all of them.
     */
    public CustomerOnlineBean(Parcel in) {
        super(in);
    }

    public static final Creator<CustomerOnlineBean> CREATOR = new Creator<CustomerOnlineBean>() {
        @Override
        public CustomerOnlineBean createFromParcel(Parcel source) {
            return new CustomerOnlineBean(source);
        }

        @Override
        public CustomerOnlineBean[] newArray(int size) {
            return new CustomerOnlineBean[size];
        }
    };
}
