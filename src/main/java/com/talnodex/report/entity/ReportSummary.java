/*
 * Plan summary counts per kind (visit, meeting, work task and training), each with planned,
 * reported and have-report figures, plus stored totals and a not-finished count. Every count is an
 * int that starts at 0, and only getProgressedCount derives a value.
 */
package com.talnodex.report.entity;

import com.talnodex.util.NoProguard;

import java.io.Serializable;

@NoProguard
public class ReportSummary implements Serializable {

    private int visitPlanCount;//拜访计划

    private int visitReportedCount;//拜访已完成

    private int meetingPlanCount;//会议计划

    private int meetingReportedCount;//会议已完成

    private int workTaskPlanCount;//工作任务计划

    private int workTaskReportedCount;//工作任务已完成

    private int trainingPlanCount;//培训计划

    private int trainingReportedCount;//培训已完成

    private int notFinishCount;

    /**
     * The HaveReport counts are separate fields from the Reported ones; no method here relates the
     * two.
     */
    private int visitHaveReportCount;

    private int meetingHaveReportCount;

    private int workTaskHaveReportCount;

    private int trainingHaveReportCount;

    /**
     * Totals are stored as delivered, not summed from the per-kind fields.
     */
    private int totalPlanCount;

    private int totalHaveReportCount;



    public int getVisitPlanCount() {
        return visitPlanCount;
    }

    public int getVisitReportedCount() {
        return visitReportedCount;
    }

    public int getMeetingPlanCount() {
        return meetingPlanCount;
    }

    public int getMeetingReportedCount() {
        return meetingReportedCount;
    }

    public int getWorkTaskPlanCount() {
        return workTaskPlanCount;
    }

    public int getWorkTaskReportedCount() {
        return workTaskReportedCount;
    }

    public int getTrainingPlanCount() {
        return trainingPlanCount;
    }

    public int getTrainingReportedCount() {
        return trainingReportedCount;
    }

    public int getNotFinishCount() {
        return notFinishCount;
    }

    public int getVisitHaveReportCount() {
        return visitHaveReportCount;
    }

    public int getMeetingHaveReportCount() {
        return meetingHaveReportCount;
    }

    public int getWorkTaskHaveReportCount() {
        return workTaskHaveReportCount;
    }

    public int getTrainingHaveReportCount() {
        return trainingHaveReportCount;
    }

    public int getTotalPlanCount() {
        return totalPlanCount;
    }

    /**
     * Completed plans of all four kinds (visit, meeting, work task, training).
     */
    public int getProgressedCount() {
        // Uses the Reported counts only: visit 2, meeting 1, work task 0 and training 3 give 6,
        // whatever totalHaveReportCount or notFinishCount hold.
        return visitReportedCount + meetingReportedCount + workTaskReportedCount + trainingReportedCount;
    }

    public int getTotalHaveReportCount() {
        return totalHaveReportCount;
    }
}
