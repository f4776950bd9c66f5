package com.talnodex.userdefined.daily.model;

public class DailyStatusData {
    public String empl_code;
    public String status;
    
    /**
     * Submitted: true only when status is exactly "1"; a null status returns false instead of throwing.
     */
    public boolean isSubmitted() {
        return "1".equals(status);
    }
}
