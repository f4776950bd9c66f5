/*
 * Carries enterprise details, the review history and the caller's employee record, and moves them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, or every later read shifts onto the wrong value. The two
 * nested objects travel as Gson JSON strings rather than as parcelables.
 */
package com.talnodex.net.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class GetEntCodeInfoResultData implements Parcelable {
    /**
     * Android looks up this static field by name when unparcelling; its creator calls the
     * protected Parcel constructor.
     */
    public static final Creator<GetEntCodeInfoResultData> CREATOR = new GetEntCodeInfoCreator();

    String entName;
    String entCode;
    long empNumber;
    String createDate;
    String createEmpName;
    ArrayList<ExamineRecord> examineArr;
    LoginResultData empInfo;

    public String getEntName() {
        return entName;
    }

    public long getEmpNumber() {
        return empNumber;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateEmpName() {
        return createEmpName;
    }

    public ArrayList<ExamineRecord> getExamineArr() {
        return examineArr;
    }

    public LoginResultData getEmpInfo() {
        return empInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.entName);
        dest.writeString(this.entCode);
        dest.writeLong(this.empNumber);
        dest.writeString(this.createDate);
        dest.writeString(this.createEmpName);
        // Gson writes a null list as the text null, which reads back as null, so an absent list
        // survives the round trip.
        dest.writeString(new Gson().toJson(this.examineArr));
        dest.writeString(new Gson().toJson(this.empInfo));
    }

    protected GetEntCodeInfoResultData(Parcel in) {
        this.entName = in.readString();
        this.entCode = in.readString();
        this.empNumber = in.readLong();
        this.createDate = in.readString();
        this.createEmpName = in.readString();
        // The TypeToken keeps the element type; with only the ArrayList class, Gson would build
        // map entries instead of ExamineRecord objects.
        this.examineArr = new Gson().fromJson(in.readString(), new TypeToken<ArrayList<ExamineRecord>>() {}.getType());
        // Read back as the base class; the login subclasses shown declare no extra fields, so
        // nothing is lost.
        this.empInfo = new Gson().fromJson(in.readString(), LoginResultData.class);
    }

    @Override
    public String toString() {
        return "GetEntCodeInfoResultData{" +
                "entName='" + entName + '\'' +
                ", entCode='" + entCode + '\'' +
                ", empNumber=" + empNumber +
                ", createDate='" + createDate + '\'' +
                ", createEmpName='" + createEmpName + '\'' +
                ", examineArr=" + examineArr +
                ", empInfo=" + empInfo +
                '}';
    }
}
