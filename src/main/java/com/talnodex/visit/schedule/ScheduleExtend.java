/*
 * Serializable extension payload of a schedule, parsed by Gson from its extension JSON; isTemp and
 * isComplete are compared with "1" by VisitSchedule.
 */
package com.talnodex.visit.schedule;

import java.io.Serializable;

public class ScheduleExtend implements Serializable {

    private String isTemp; // 1表示临时拜访
    private String isComplete;

    public String getIsTemp() {
        return isTemp;
    }

    public void setIsTemp(String isTemp) {
        this.isTemp = isTemp;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }
}
