/*
 * Groups a department's code and name with its list of per-day gray percentages; only the code and
 * the list have getters, so the name is not readable through this class.
 */
package com.talnodex.entity;

import java.io.Serializable;
import java.util.List;

/*
 * 各个部门每天的灰点百分比
 */
public class DeptDayData implements Serializable {
    private static final long serialVersionUID = -2953133565861320902L;
    private String deptCode;
    private String deptName;
    private List<DayGrayPercent> data;

    public DeptDayData() {
        super();
    }

    public String getDeptCode() {
        return deptCode;
    }

    public List<DayGrayPercent> getData() {
        return data;
    }

}
