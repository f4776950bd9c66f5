/*
 * Parcelable record of a module with an id, code, name, int enable flag and remark. writeToParcel
 * and the Parcel constructor move the same five fields in the same order, and CREATOR rebuilds
 * instances through that constructor. equalsModule compares only code, name and flag. isModuleCode
 * tests whether a string starts with the "M_" prefix.
 */
package com.talnodex.lib.authority.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Module implements Parcelable {

    public Module(){}

    private int id;
    private String moduleCode;
    private String moduleName;
    /**
     * Stored as an int: 1 reads as enabled in isModuleEnable, and every other value reads as
     * disabled.
     */
    private int moduleEnable;
    private String remark;

    public String getModuleCode() {
        return moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleEnable() {
        return moduleEnable;
    }

    @Override
    public String toString() {
        return "Module{" +
                "id=" + id +
                ", moduleCode='" + moduleCode + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", moduleEnable=" + moduleEnable +
                ", remark='" + remark + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or fields get
        // values meant for others.
        dest.writeInt(this.id);
        dest.writeString(this.moduleCode);
        dest.writeString(this.moduleName);
        dest.writeInt(this.moduleEnable);
        dest.writeString(this.remark);
    }

    protected Module(Parcel in) {
        this.id = in.readInt();
        this.moduleCode = in.readString();
        this.moduleName = in.readString();
        this.moduleEnable = in.readInt();
        this.remark = in.readString();
    }

    public static final Parcelable.Creator<Module> CREATOR = new Parcelable.Creator<Module>() {
        @Override
        public Module createFromParcel(Parcel source) {
            return new Module(source);
        }

        @Override
        public Module[] newArray(int size) {
            return new Module[size];
        }
    };

    public boolean isModuleEnable() {
        return 1 == moduleEnable;
    }

    public void setModuleEnable(boolean moduleEnable) {
        // The boolean is kept as 1 or 0 so that it is written to the Parcel as an int.
        this.moduleEnable = moduleEnable ? 1 : 0;
    }

    /**
     * id and remark are ignored, so two modules with different ids can compare equal.
     */
    public boolean equalsModule(Module another) {
        if (another == null)
            return false;
        // This object's moduleCode and moduleName must be non-null, since equals is called on
        // them.
        if (!this.moduleCode.equals(another.getModuleCode()))
            return false;
        if (!this.moduleName.equals(another.getModuleName()))
            return false;
        if (this.moduleEnable!= another.getModuleEnable())
            return false;
        return true;
    }

    public static boolean isModuleCode(String authorityRule) {
        // For example, "M_USER" gives true, while "USER", null and "" give false.
        return TextUtils.isEmpty(authorityRule)?false:authorityRule.startsWith("M_");
    }
}
