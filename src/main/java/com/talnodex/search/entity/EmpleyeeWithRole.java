/*
 * Carries one employee record with its list of roles between Android components, either through a
 * Parcel or through Java serialization. The Parcel constructor and writeToParcel must handle the
 * fields in the same order: code, id, name, namePy, parentCode, parentName, uid, then the typed
 * role list. A Parcel is read back by position, so any field added or moved must change both
 * places together. CREATOR rebuilds instances from that stream.
 */
package com.talnodex.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class EmpleyeeWithRole implements Parcelable, Serializable {
    private String code;
    private long id;
    private String name;
    private String namePy;
    private String parentCode;
    private String parentName;
    private String uid;
    /**
     * Each element must also be Parcelable and Serializable for both transport paths to work,
     * which EmployeeRole is.
     */
    private ArrayList<EmployeeRole> roleArray;

    protected EmpleyeeWithRole(Parcel in) {
        code = in.readString();
        id = in.readLong();
        name = in.readString();
        namePy = in.readString();
        parentCode = in.readString();
        parentName = in.readString();
        uid = in.readString();
        // Reads the list that writeTypedList wrote, building each element with
        // EmployeeRole.CREATOR; a null list written out comes back as null.
        roleArray = in.createTypedArrayList(EmployeeRole.CREATOR);

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(namePy);
        dest.writeString(parentCode);
        dest.writeString(parentName);
        dest.writeString(uid);
        // Must stay last to match the read order in the Parcel constructor.
        dest.writeTypedList(roleArray);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getParentName() {
        return parentName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public static final Creator<EmpleyeeWithRole> CREATOR = new Creator<EmpleyeeWithRole>() {
        @Override
        public EmpleyeeWithRole createFromParcel(Parcel in) {
            return new EmpleyeeWithRole(in);
        }

        @Override
        public EmpleyeeWithRole[] newArray(int size) {
            return new EmpleyeeWithRole[size];
        }
    };

    public ArrayList<EmployeeRole> getRoleArray() {
        return roleArray;
    }
}
