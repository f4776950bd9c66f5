/*
 * Parcelable visit record holding customer, employee, visit and plan identifiers and dates as
 * strings, plus a nested CustomerModle. writeToParcel and the Parcel constructor must keep the
 * same field order (employeeCode, visitCode, customerCode, visitStatus, planDate, visitDate,
 * isTemp, visitTime, customerName, then the customer model), because a Parcel is read back by
 * position. employeeCode, visitTime and customerName only have setters, so apart from the parcel
 * nothing in this class reads them.
 */
package com.talnodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnodex.customernew.entity.CustomerModle;

public class VisitEntity implements Parcelable {
    /**
     * Android rebuilds instances from a Parcel through this field, and Parcelable requires it to
     * be static and named CREATOR.
     */
    public static final Creator<VisitEntity> CREATOR = new VisitEntityCreator();
    private CustomerModle customerModle;
    private String customerCode;
    private String employeeCode;
    private String visitDate;
    private String isTemp;
    private String visitStatus;
    private String visitCode;
    private String visitTime;
    private String planDate;
    private String customerName;
    public String getCustomerCode() {
        return this.customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getVisitStatus() {
        return this.visitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    public String getIsTemp() {
        return this.isTemp;
    }

    public void setIsTemp(String isTemp) {
        this.isTemp = isTemp;
    }

    public String getVisitCode() {
        return this.visitCode;
    }

    public void setVisitCode(String visitCode) {
        this.visitCode = visitCode;
    }

    public String getVisitDate() {
        return this.visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public CustomerModle getCustomerModle() {
        return this.customerModle;
    }

    public void setCustomerModle(CustomerModle customerModle) {
        this.customerModle = customerModle;
    }

    public String getPlanDate() {
        return this.planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.employeeCode);
        dest.writeString(this.visitCode);
        dest.writeString(this.customerCode);
        dest.writeString(this.visitStatus);
        dest.writeString(this.planDate);
        dest.writeString(this.visitDate);
        dest.writeString(this.isTemp);
        dest.writeString(this.visitTime);
        dest.writeString(this.customerName);
        // Written with flag 0 and read back with CustomerModle's class loader. A null model is
        // written as null and read back as null.
        dest.writeParcelable(this.customerModle, 0);
    }

    public VisitEntity() {
    }

    /**
     * Reads must mirror writeToParcel exactly. A new field has to be added at the same position in
     * both methods, or every later field is read into the wrong variable.
     */
    protected VisitEntity(Parcel in) {
        this.employeeCode = in.readString();
        this.visitCode = in.readString();
        this.customerCode = in.readString();
        this.visitStatus = in.readString();
        this.planDate = in.readString();
        this.visitDate = in.readString();
        this.isTemp = in.readString();
        this.visitTime = in.readString();
        this.customerName = in.readString();
        this.customerModle = in.readParcelable(CustomerModle.class.getClassLoader());
    }
}
