/*
 * Summarizes visits for one code under a parent code: total visits, workdays, planned visits,
 * average visits and completed planned visits, all kept as strings. Getters cover the code and
 * four of the counts; parentCode and averageVisit have no getter.
 */
package com.talnodex.entity;

import java.io.Serializable;

public class VisitSummary implements Serializable {
    private static final long serialVersionUID = 5068756360465816227L;
    private String code;
    private String parentCode;
    private String allVisit; // 全部拜访
    private String allWorkDay; // 全部工作日
    private String allPlanVisit; // 全部计划
    private String averageVisit; // 平均拜访
    private String planFinishVisit; // 计划完成数量

    public VisitSummary() {
        super();
    }

    public String getCode() {
        return code;
    }

    public String getAllVisit() {
        return allVisit;
    }

    public String getAllWorkDay() {
        return allWorkDay;
    }

    public String getAllPlanVisit() {
        return allPlanVisit;
    }

    public String getPlanFinishVisit() {
        return planFinishVisit;
    }
}
