/*
 * State for visit schedules: unlike tasks it cannot be edited or auto-completed, but it can still
 * be reminded and shared. Its status text and finished flag come from the getStatusText of
 * AbstractVisitState.
 */
package com.talnodex.visit.state;

import com.talnodex.StringResources;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;

public class VisitingState extends AbstractVisitState {

    public VisitingState(int kind, String label, int stage, VisitSchedule schedule) {
        super(kind, label, stage, schedule);
    }

    @Override
    public String getDetailTitle() {
        return StringResources.getString(R.string.baifangxiangqing);
    }

    @Override
    public boolean isEditable() {
        return false;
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
        return false;
    }
}
