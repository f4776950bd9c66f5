package com.talnodex.dao;

/**
 * One row of the positioning summary table: a department or employee with its online (red),
 * offline (blue) and gray rates as text ("---" when there is no data), its headcount and the
 * number of people the rates are averaged over.
 */
public class SummaryTable {
    private String code;
    private String name;
    private String type;
    private int employeeCount;
    private int denominatorCount;
    private String redPoint;
    private String bluePoint;
    private String grayPoint;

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
     * "1" for an employee row, "0" for a department row.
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

    public int getDenominatorCount() {
        return denominatorCount;
    }

    public void setDenominatorCount(int denominatorCount) {
        this.denominatorCount = denominatorCount;
    }

    public String getRedPoint() {
        return redPoint;
    }

    public void setRedPoint(String redPoint) {
        this.redPoint = redPoint;
    }

    public String getBluePoint() {
        return bluePoint;
    }

    public void setBluePoint(String bluePoint) {
        this.bluePoint = bluePoint;
    }

    public String getGrayPoint() {
        return grayPoint;
    }

    public void setGrayPoint(String grayPoint) {
        this.grayPoint = grayPoint;
    }
}
