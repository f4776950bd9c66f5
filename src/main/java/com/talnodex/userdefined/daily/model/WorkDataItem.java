/*
 * One work record of an employee: creation time, a work-type string and a detail entry.
 */
package com.talnodex.userdefined.daily.model;

public class WorkDataItem {
    /**
     * Work-type codes, held as the strings "1" through "10", the same String type as workType.
     */
    public static final String NEWCUSTOMER = "1";
    public static final String DAILY = "2";
    public static final String APPROVAL = "3";
    public static final String ATTENDANCEIN = "4";
    public static final String ATTENDANCEOUT = "5";
    public static final String VISIT = "6";
    public static final String VISITTEMPORARY = "7";
    public static final String TASK = "8";
    public static final String MEET = "9";
    public static final String TRAIN = "10";

    public String empCode;
    public long createon;
    public String workType;
    public DailyItemDetail view;
}
