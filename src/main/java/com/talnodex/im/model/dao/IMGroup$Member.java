package com.talnodex.im.model.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnodex.util.NoProguard;

/**
 * Group member as sent in JSON and passed through Parcels. Fields are package-private and are read
 * directly by IMGroup.
 */
@NoProguard
public class IMGroup$Member implements Parcelable {
    /**
     * 0表示普通群成员，2表示群主
     */
    String identity;
    String imAccount;
    String name;
    private String nonFixState = "";
    String entName = "";
    String telPhone = "";
    String entCode = "";
    String image = "";

    public IMGroup$Member() {
    }

    public String getNonFixState() {
        return nonFixState;
    }

    public void setNonFixState(String nonFixState) {
        this.nonFixState = nonFixState;
    }

    protected IMGroup$Member(Parcel in) {
        identity = in.readString();
        imAccount = in.readString();
        name = in.readString();
        nonFixState = in.readString();
        entName = in.readString();
        telPhone = in.readString();
        entCode = in.readString();
        image = in.readString();
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getEntCode() {
        return entCode;
    }

    public void setEntCode(String entCode) {
        this.entCode = entCode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the order read in IMGroup$Member(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identity);
        dest.writeString(imAccount);
        dest.writeString(name);
        dest.writeString(nonFixState);
        dest.writeString(entName);
        dest.writeString(telPhone);
        dest.writeString(entCode);
        dest.writeString(image);
    }

    public static final Parcelable.Creator<IMGroup$Member> CREATOR = new IMGroup$Member$MemberCreator();
}
