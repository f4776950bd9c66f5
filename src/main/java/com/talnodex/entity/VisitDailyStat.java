/*
 * Carries one day's visit totals, namely the date, all visits and the employee count, as strings
 * with getters; id and actionType are stored but have no getters.
 */
package com.talnodex.entity;

import java.io.Serializable;

public class VisitDailyStat implements Serializable {
    private static final long serialVersionUID = -1273334639205914158L;
    private String id;
    private String actionType;
    private String date;
    private String allVisit;
    private String emplCount;

    public VisitDailyStat() {
        super();
    }

    public String getDate() {
        return date;
    }

    public String getAllVisit() {
        return allVisit;
    }

    public String getEmplCount() {
        return emplCount;
    }
}
