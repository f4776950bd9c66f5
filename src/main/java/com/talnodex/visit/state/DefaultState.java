package com.talnodex.visit.state;

import com.talnodex.visit.schedule.VisitSchedule;

/**
 * State of a schedule of an unknown kind: its detail title is the label it was created with, and
 * it can be neither edited, reminded, shared nor completed automatically.
 */
public class DefaultState extends AbstractVisitState {

    public DefaultState(int kind, String label, int stage, VisitSchedule schedule) {
        super(kind, label, stage, schedule);
    }

    @Override
    public String getDetailTitle() {
        return label;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isRemindable() {
        return false;
    }

    @Override
    public boolean isShareable() {
        return false;
    }

    @Override
    public boolean isAutoCompletable() {
        return false;
    }
}
