/*
 * Serializable set of visit filter criteria: codes, types, time range, status, visit type,
 * customers, projects and a subordinate flag.
 */
package com.talnodex.visit;

import java.io.Serializable;
import java.util.List;

public class VisitFilter implements Serializable {

    private List<String> codeList;

    private List<String> types;

    private long startTime;

    private long endTime;

    private String status;

    private String visitType;

    private List<String> customerList;

    private List<String> projectList;

    /**
     * Defaults to "1" until setSubordinate changes it.
     */
    private String subordinate = "1";

    public List<String> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public void setStartTime(long st) {
        startTime = st;
    }

    public void setEndTime(long et) {
        endTime = et;
    }

    public void setSubordinate(String subordinate) {
        this.subordinate = subordinate;
    }

    public List<String> getCustomerList() {
        return customerList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Shows only codes, status and types; for example codes [A01], status null and types null
        // give "[A01]----null----null".
        return getCodeList() + "----" + getStatus() + "----" + getTypes();
    }
}
