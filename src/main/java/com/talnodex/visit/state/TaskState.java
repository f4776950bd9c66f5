/*
 * State for task schedules and the base of the meeting and training states: it allows editing,
 * reminders, sharing and auto-completion, and inherits its status text, finished flag and state
 * code from AbstractVisitState.
 */
package com.talnodex.visit.state;

import com.talnodex.StringResources;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;

public class TaskState extends AbstractVisitState {

    public TaskState(int kind, String label, int stage, VisitSchedule schedule) {
        super(kind, label, stage, schedule);
    }

    @Override
    public String getDetailTitle() {
        return StringResources.getString(R.string.renwuxiangqing);
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean isRemindable() {
        return true;
    }

    @Override
    public boolean isShareable() {
        return true;
    }

    @Override
    public boolean isAutoCompletable() {
        return true;
    }
}
