package com.talnodex.report.firstpage;

/**
 * One day row of the customer report ({@code v40CustRptService}, table v40_customer_report): the
 * customers of a level on a date, in total (allNum) and newly added that day (incNum). Counts stay
 * strings as received.
 */
public class CustomerStatRecord {
    private String id;
    private String date;
    private String allNum;
    private String incNum;
    private String level;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getAllNum() {
        return allNum;
    }

    public String getIncNum() {
        return incNum;
    }

    public String getLevel() {
        return level;
    }
}
