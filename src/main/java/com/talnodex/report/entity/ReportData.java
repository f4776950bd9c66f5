/*
 * Top-level holder for a report response: home page figures, a plan summary and two ReportEmployee
 * lists. Every field starts null and has a getter only, so callers must handle absent sections.
 */
package com.talnodex.report.entity;

import com.talnodex.util.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class ReportData implements Serializable{

    private ReportHomePage homePage;
    private ReportSummary summary;
    private List<ReportEmployee> idleEmployees;
    private List<ReportEmployee> employeeStatus;

    public ReportHomePage getHomePage() {
        return homePage;
    }

    public ReportSummary getSummary() {
        return summary;
    }

    public List<ReportEmployee> getIdleEmployees() {
        return idleEmployees;
    }

    public List<ReportEmployee> getEmployeeStatus() {
        return employeeStatus;
    }
}
