/*
 * Holder for one employee's work records and a time string.
 */
package com.talnodex.userdefined.daily.model;

import java.util.List;

public class WorkDetailData {
    public String time;
    public String empName;
    public List<WorkDataItem> workData;
}
