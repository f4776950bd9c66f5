/*
 * Base for the per-kind visit states: it stores the kind, label, stage and schedule, and derives
 * the status text of the schedule from its revoke, check-in, report and refusal state.
 * getStatusText also records whether the schedule is finished and which action code applies, so
 * isFinished and getStateCode reflect only the most recent getStatusText call. Subclasses supply
 * the detail title and the edit, remind, share and auto-complete checks.
 */
package com.talnodex.visit.state;

import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.ScheduleMember;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.schedule2.VisitScheduleManager;
import com.talnodex.waiqin.R;

public abstract class AbstractVisitState implements VisitState {

    protected VisitSchedule schedule;
    protected int           kind;
    protected String        label;
    protected int          stage;
    protected       int     stateCode;
    /**
     * Stays false until getStatusText sets it.
     */
    protected       boolean finished = false;

    public AbstractVisitState(int kind, String label, int stage, VisitSchedule schedule) {
        init(kind, label, stage, schedule);
    }

    @Override
    public void init(int kind, String label, int stage, VisitSchedule schedule) {
        this.kind = kind;
        this.label = label;
        this.stage = stage;
        this.schedule = schedule;
    }

    @Override
    public String getStatusText() {
        String reportStatus = null;
        // ------------------------------ 正式行程 ------------------------------
        if (stage == 1) {
            String reportState = schedule.getReportState();
            // 【已撤销】
            if (schedule.isRevoked()) {
                // Finished paths leave stateCode at whatever value an earlier call set.
                finished = true;
                reportStatus = StringResources.getString(R.string.yichexiao);
            } else if (VisitScheduleManager.getInstance().hasCheckedIn(schedule)) {
                // 【完善工作记】
                finished = false;
                stateCode = 3;
                reportStatus = StringResources.getString(R.string.wanshangongzuoji);
            } else if ("12".equals(reportState)) {
                // 【补充工作记】
                finished = false;
                stateCode = 4;
                reportStatus = StringResources.getString(R.string.buchonggongzuoji);
            } else {
                // 【开始工作】
                finished = false;
                stateCode = 2;
                reportStatus = StringResources.getString(R.string.kaishigongzuo);
            }
        } else if (stage != 0) {
            // ------------------------------ 下发行程 ------------------------------
            // 当前用户不在执行人中时按未处理("0")对待
            String refuseState = "0";
            // Finds the logged-in user among the executors and takes the refusal flag from the
            // first match.
            for (ScheduleMember member : schedule.getExecutor()) {
                if (member.getEmpCode().equals(UserInfo.getUserInfo().getEmpCode())) {
                    refuseState = member.getIsRefuse();
                    break;
                }
            }
            // 【已撤销】
            if (schedule.isRevoked()) {
                finished = true;
                reportStatus = StringResources.getString(R.string.yichexiao);
            } else if ("0".equals(refuseState)) {
                finished = false;
                // 【接受/拒绝按钮组】
                stateCode = 1;
                reportStatus = StringResources.getString(R.string.jieshoujujue);
            } else if ("1".equals(refuseState)) {
                // 【已拒绝】
                finished = true;
                reportStatus = StringResources.getString(R.string.yijujue);
            } else {
                // Here a report state other than "12" or "11" leaves the text null and both flags
                // as they were.
                String reportState = schedule.getReportState();
                if (VisitScheduleManager.getInstance().hasCheckedIn(schedule)) {
                    // 【完善工作记】
                    finished = false;
                    stateCode = 3;
                    reportStatus = StringResources.getString(R.string.wanshangongzuoji);
                } else if ("12".equals(reportState)) {
                    // 【补充工作记】
                    finished = false;
                    stateCode = 4;
                    reportStatus = StringResources.getString(R.string.buchonggongzuoji);
                } else if ("11".equals(reportState)) {
                    // 【开始工作】
                    finished = false;
                    stateCode = 2;
                    reportStatus = StringResources.getString(R.string.kaishigongzuo);
                }
            }
        }
        // force complete schedule
        if (schedule.isForceCompleted()) {
            finished = true;
            reportStatus = null;
        }
        return reportStatus;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public int getStateCode() {
        return stateCode;
    }
}
