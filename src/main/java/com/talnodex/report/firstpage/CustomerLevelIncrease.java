package com.talnodex.report.firstpage;

/**
 * This month's increase of one customer level ({@code V40CustRptMonthIncrseaseService}, table
 * v40_report_customer_increase, whose column names the server keys keep).
 */
public class CustomerLevelIncrease {
    private String c_level;
    private String increase_num;

    public String getLevel() {
        return c_level;
    }

    public String getIncreaseNum() {
        return increase_num;
    }
}
