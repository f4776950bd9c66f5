/*
 * Maps a numeric schedule kind to its state class: 1 visiting, 2 task, 3 meeting, 4 training, and
 * any other value to DefaultState. Each call builds a new state bound to the given schedule, so
 * the result is never null.
 */
package com.talnodex.visit.state;

import com.talnodex.visit.schedule.VisitSchedule;

public class VisitStateFactory {

    public static VisitState create(int kind, String label, int stage, VisitSchedule schedule) {
        VisitState process = null;
        if (kind == 1) {
            process = new VisitingState(kind, label, stage, schedule);
        } else if (kind == 2) {
            process = new TaskState(kind, label, stage, schedule);
        } else if (kind == 3) {
            process = new MeetingState(kind, label, stage, schedule);
        } else if (kind == 4) {
            process = new TrainingState(kind, label, stage, schedule);
        }else{
            process = new DefaultState(kind, label, stage, schedule);
        }
        return process;
    }
}
