/*
 * Contract of the states the factory returns: initialization with kind, label, stage and schedule,
 * then status text, finished flag, state code, detail title and four capability checks.
 */
package com.talnodex.visit.state;

import com.talnodex.visit.schedule.VisitSchedule;

public interface VisitState {

    void init(int kind, String label, int stage, VisitSchedule schedule);

    boolean isFinished();

    int getStateCode();

    String getDetailTitle();

    String getStatusText();

    boolean isEditable();

    boolean isRemindable();

    boolean isShareable();

    boolean isAutoCompletable();
}
