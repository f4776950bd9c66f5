/*
 * A selectable name/code pair whose isCheck flag records whether it is chosen. It can travel
 * either through a Parcel or through Java serialization. The Parcel path writes name, then code,
 * then the flag, and the private constructor reads them back in that same order.
 */
package com.talnodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ItemModle implements Parcelable,Serializable {

    private String name;
    private String code;
    private boolean isCheck;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    public ItemModle() {

    }

    /**
     * Read order must match writeToParcel: name, code, then one flag byte.
     */
    private ItemModle(Parcel in) {
        name = in.readString();
        code = in.readString();
        // Any nonzero byte reads back as true, so the 1/0 written below restores the flag exactly.
        isCheck = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        // Parcel has no single-boolean write here, so the flag is stored as a byte: 1 for checked,
        // 0 for not.
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    public static final Creator<ItemModle> CREATOR = new Creator<ItemModle>() {
        @Override
        public ItemModle createFromParcel(Parcel in) {
            return new ItemModle(in);
        }

        @Override
        public ItemModle[] newArray(int size) {
            return new ItemModle[size];
        }
    };
}
