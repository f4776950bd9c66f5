/*
 * Training variant of TaskState: it inherits the task capabilities and status logic and replaces
 * only the detail title string.
 */
package com.talnodex.visit.state;

import com.talnodex.StringResources;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;

public class TrainingState extends TaskState {

    public TrainingState(int kind, String label, int stage, VisitSchedule schedule) {
        super(kind, label, stage, schedule);
    }

    @Override
    public String getDetailTitle() {
        return StringResources.getString(R.string.peixunxiangqing);
    }

}
