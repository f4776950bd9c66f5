/*
 * A selectable project bean that also carries its customer, which is written after the base fields
 * when parcelled.
 */
package com.talnodex.hqcrm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectOnlineBean extends BaseOnlineBean implements Parcelable {
    private CustomerOnlineBean customer;

    public ProjectOnlineBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.customer, flags);
    }

    /**
     * Must read the base fields first and the customer last, mirroring writeToParcel; a null
     * customer written by writeParcelable is read back as null.
     */
    public ProjectOnlineBean(Parcel in) {
        super(in);
        this.customer = in.readParcelable(getClass().getClassLoader());
    }

    public static final Creator<ProjectOnlineBean> CREATOR = new Creator<ProjectOnlineBean>() {
        @Override
        public ProjectOnlineBean createFromParcel(Parcel source) {
            return new ProjectOnlineBean(source);
        }

        @Override
        public ProjectOnlineBean[] newArray(int size) {
            return new ProjectOnlineBean[size];
        }
    };
}
