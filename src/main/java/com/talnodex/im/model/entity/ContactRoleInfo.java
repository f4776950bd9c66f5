/*
 * Parcelable role entry holding a code, a display name, a numeric role flag and an edit flag, with
 * equality decided by the code alone. writeToParcel writes code, name and flag in that order, and
 * the Parcel constructor reads them back in the same order. isEdit is not written to the parcel,
 * so a copy made through CREATOR always starts with isEdit false.
 */
package com.talnodex.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ContactRoleInfo implements Parcelable {

    /**
     * Flag 0 marks a user-defined role; hasRoleFlag treats every other value as a built-in role.
     */
    private static final int FLAG_USER_DEFINED = 0;

    /**
     * 公司负责人
     */
    private static final int FLAG_ENT_LEADER = 1;

    /**
     * 公司管理员
     */

    private static final int FLAG_ENT_MANAGER = 2;

    /**
     * 部门负责人
     */
    private static final int FLAG_DEPARTMENT_LEADER = 3;

    /**
     * 部门管理员
     */

    private static final int FLAG_DEPARTMENT_MANAGER = 4;

    /**
     * 普通员工
     */

    private static final int FLAG_ENT_EMPLOYEE = 5;

    public static final Creator<ContactRoleInfo> CREATOR = new Creator<ContactRoleInfo>() {

        @Override
        public ContactRoleInfo createFromParcel(Parcel source) {
            return new ContactRoleInfo(source);
        }

        @Override
        public ContactRoleInfo[] newArray(int size) {
            return new ContactRoleInfo[size];
        }
    };

    private String code;
    private String name;
    private int roleFlag;
    private boolean isEdit;

    public String getCode() {
        return code;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares against 0 only, so any non-zero flag counts, including values outside 1 to 5.
     */
    public boolean hasRoleFlag() {
        return roleFlag != FLAG_USER_DEFINED;
    }

    public ContactRoleInfo() {

    }

    /**
     * Reads must follow the write order in writeToParcel (string, string, int), or the fields come
     * back shifted.
     */
    protected ContactRoleInfo(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.roleFlag = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.roleFlag);
    }

    /**
     * Name and flag are ignored, and TextUtils.equals makes two entries with null codes equal.
     */
    @Override
    public boolean equals(Object v) {
        boolean retVal = false;
        if (v instanceof ContactRoleInfo) {
            retVal = TextUtils.equals(((ContactRoleInfo) v).getCode(), getCode());
        }

        return retVal;
    }
}
