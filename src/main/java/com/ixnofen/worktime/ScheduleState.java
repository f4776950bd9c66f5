/*
 * Holds state and period strings; only state has a getter, and CLOSE is the string 0.
 */
package com.ixnofen.worktime;

public class ScheduleState {
    public static final String CLOSE = "0";
    private String state;
    private String period;

    public String getState() {
        return state;
    }
}
