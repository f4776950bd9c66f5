/*
 * Represents a group record in an older layout. xUtils maps its fields to columns by @Column, Gson
 * reads them by the snake_case @SerializedName keys, and Parcel copies all six fields between
 * components.
 */
package com.talnodex.im.model.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

public class IMGroupInfoOld implements Parcelable {

    /**
     * Starts at 0 on a new object until a value is set or stored.
     */
    @Id
    private int _id;

    @Column(column = "org_code")
    @SerializedName("org_code")
    String orgCode;

    @Column(column = "owner_id")
    @SerializedName("owner_id")
    String ownerId;

    @Column(column = "type")
    int type;

    @Column(column = "user_code")
    @SerializedName("user_code")
    String userCode;

    @Column(column = "im_group_id")
    @SerializedName("im_group_id")
    String imGroupId;

    @Override
    public String toString() {
        return "IMGroupInfo{" +
                "_id=" + _id +
                ", orgCode='" + orgCode + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", type=" + type +
                ", userCode='" + userCode + '\'' +
                ", imGroupId='" + imGroupId + '\'' +
                '}';
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getOwnerId() {
        return ownerId;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public IMGroupInfoOld() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes _id, orgCode, ownerId, type, userCode and imGroupId in that order, with the two ints
     * via writeInt. The Parcel constructor reads the same order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this._id);
        dest.writeString(this.orgCode);
        dest.writeString(this.ownerId);
        dest.writeInt(this.type);
        dest.writeString(this.userCode);
        dest.writeString(this.imGroupId);
    }

    protected IMGroupInfoOld(Parcel in) {
        this._id = in.readInt();
        this.orgCode = in.readString();
        this.ownerId = in.readString();
        this.type = in.readInt();
        this.userCode = in.readString();
        this.imGroupId = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild IMGroupInfoOld objects and arrays from
     * a Parcel.
     */
    public static final Creator<IMGroupInfoOld> CREATOR = new Creator<IMGroupInfoOld>() {
        public IMGroupInfoOld createFromParcel(Parcel source) {
            return new IMGroupInfoOld(source);
        }

        public IMGroupInfoOld[] newArray(int size) {
            return new IMGroupInfoOld[size];
        }
    };
}
