/*
 * Holds a selectable online record, made of an id, a name and a checked flag, that Gson can fill
 * from JSON and that can travel in an Intent as a Parcelable; the selection screen toggles the
 * checked flag.
 */
package com.talnodex.hqcrm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseOnlineBean implements Parcelable {
    @SerializedName("code")
    private String id;
    private String name;
    private boolean check;

    public BaseOnlineBean() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: id, name, then check as one
     * byte, where any nonzero value means true.
     */
    public BaseOnlineBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte((byte) (this.check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseOnlineBean> CREATOR = new Creator<BaseOnlineBean>() {
        @Override
        public BaseOnlineBean createFromParcel(Parcel source) {
            return new BaseOnlineBean(source);
        }

        @Override
        public BaseOnlineBean[] newArray(int size) {
            return new BaseOnlineBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
