/*
 * Holds one role's code and name so it can travel inside an employee's role list, by Parcel or by
 * Java serialization. writeToParcel writes code and then name, and the Parcel constructor reads
 * them back in that same order, so the two must change together.
 */
package com.talnodex.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EmployeeRole implements Parcelable, Serializable {
    private String code; // "12006",
    private String name; // "流程管理员"

    protected EmployeeRole(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    @Override
    public String toString() {
        // Builds a debug string; a null field prints as the text null inside the quotes.
        return "EmployeeRole{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public static final Creator<EmployeeRole> CREATOR = new Creator<EmployeeRole>() {
        @Override
        public EmployeeRole createFromParcel(Parcel in) {
            return new EmployeeRole(in);
        }

        @Override
        public EmployeeRole[] newArray(int size) {
            return new EmployeeRole[size];
        }
    };
}
