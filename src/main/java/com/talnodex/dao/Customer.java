package com.talnodex.dao;

/**
 * One row of the customer visit table: the customer's name and level, the date of the last visit
 * and the number of visits.
 */
public class Customer {

    private String name;
    private String level;
    private String lastVisitDate;
    private int visitNum;

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getLastVisitDate() {
        return lastVisitDate;
    }

    public int getVisitNum() {
        return visitNum;
    }
}
