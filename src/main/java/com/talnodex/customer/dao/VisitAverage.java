/*
 * An immutable record of a date, a total visit count and allDay, with fields mapped through Gson
 * annotations. toString joins the three values with colons.
 */
package com.talnodex.customer.dao;

import com.google.gson.annotations.SerializedName;
import com.talnodex.util.NoProguard;

/**
 * 平均拜访信息
 *
 */
@NoProguard
public class VisitAverage {
    private String date;// 日期
    private String allVisit;// 全部拜访
    /**
     * The JSON key for this field is emplCount, so renaming the field does not change the
     * serialized format.
     */
    @SerializedName("emplCount")
    private String allDay;

    public VisitAverage(String date, String allVisit, String allDay) {
        super();
        this.date = date;
        this.allVisit = allVisit;
        this.allDay = allDay;
    }

    public String getDate() {
        return date;
    }

    public String getAllVisit() {
        return allVisit;
    }

    public String getAllDay() {
        return allDay;
    }

    @Override
    public String toString() {
        return date + ":" + allVisit + ":" + allDay;
    }
}
