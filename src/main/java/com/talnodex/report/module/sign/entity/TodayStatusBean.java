/*
 * Carries one group of employees for the sign-in statistics page: a label, the employee list and a
 * type code string. It can be passed between Android components as a Parcelable. The status codes
 * are kept as constants here. writeToParcel and the Parcel constructor must use the same field
 * order, and CREATOR hands rebuilding to TodayStatusBeanCreator.
 */
package com.talnodex.report.module.sign.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.util.NoProguard;

import java.util.List;

/**
 * 签到统计主页面中 今天签到员工的bean
 *
 */
@NoProguard
public class TodayStatusBean implements Parcelable{
    /**
     * 正常
     */
    public final static String NORMAL = "0";
    /**
     * 迟到、早退
     */
    public final static String LATEANDEARLY = "1";
    /**
     * 无有效定位
     */
    public final static String ABSENT = "4";
    /**
     * 出差
     */
    public final static String ACCOMMODATION = "5";
    /**
     * 休假
     */
    public final static String VACATION = "6";
    /**
     * 今日休息
     */
    public final static String REST = "7";
    /**
     * 未开启轨迹
     */
    public final static String WHITE = "8";
    /**
     * 标题
     */
    private String label;
    /**
     * 员工
     */
    private List<ReportEmployee> emps;
    /**
     * 类型
     */
    private String type;

    /**
     * 构造函数
     */
    public TodayStatusBean(String label, List<ReportEmployee> emps, String type) {
        this.label = label;
        this.emps = emps;
        this.type = type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (label, employee list, type);
     * reordering either side silently shifts values into the wrong fields.
     */
    protected TodayStatusBean(Parcel in) {
        label = in.readString();
        emps = in.createTypedArrayList(ReportEmployee.CREATOR);
        type = in.readString();
    }

    public static final Creator<TodayStatusBean> CREATOR = new TodayStatusBeanCreator();

    public String getLabel() {
        return label;
    }

    public List<ReportEmployee> getEmps() {
        return emps;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeTypedList(emps);
        dest.writeString(type);
    }
}
