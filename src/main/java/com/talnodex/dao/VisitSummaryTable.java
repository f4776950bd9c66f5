package com.talnodex.dao;

/**
 * One row of the monthly visit summary: a department or employee with its visit points and
 * visit days as text ("---" when there is no data) and its headcount.
 */
public class VisitSummaryTable {
    private String code;
    private String name;
    private String type;
    private int employeeCount;
    private String visitPoint;
    private String allDay;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * "1" for an employee row (and for the total row), "0" for a department row.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(int employeeCount) {
        this.employeeCount = employeeCount;
    }

    public String getVisitPoint() {
        return visitPoint;
    }

    public void setVisitPoint(String visitPoint) {
        this.visitPoint = visitPoint;
    }

    public String getAllDay() {
        return allDay;
    }

    public void setAllDay(String allDay) {
        this.allDay = allDay;
    }
}
