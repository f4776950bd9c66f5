/*
 * Supplies the texts and counts for the work-execution card from an EmployeeStats object, which
 * WorkAnalysisCardView reads when rendering. The count getters pass the stats' strings through
 * unchanged, and getMaxItems doubles as that view's card type.
 */
package com.talnodex.report.firstpage;

import android.content.Context;

import com.talnodex.StringResources;
import com.talnodex.report.module.employee.stats.EmployeeStats;
import com.talnodex.report.module.employee.stats.IdleEmployee;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * 工作执行分析
 */
public class WorkAnalysisCardData {
    protected Context context;
    /**
     * Starts with an empty stats object so the getters have something to read before setAnalysis
     * is called.
     */
    protected EmployeeStats analysis = new EmployeeStats();

    public WorkAnalysisCardData(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return StringResources.getString(R.string.gongzuozhixingfenxi);
    }

    public String getSubtitle() {
        return StringResources.getString(R.string.jinrirenjunzhixingxiangshu);
    }

    /**
     * 拼接人员姓名，以逗号分隔
     */
    public String getJoinedNames() {
        StringBuilder builder = new StringBuilder();
        List<IdleEmployee> list = analysis.getIdleEmployees();
        // A null or empty idle list yields the empty string, which the card view treats as nothing
        // to warn about.
        if (list != null && list.size() > 0) {
            int count = list.size();
            int i = 0;
            for (IdleEmployee cl : list) {
                String name = cl.getEmployeeName();
                builder.append(name);
                // The comma is skipped after the last name, so three names give "A,B,C"; a null
                // name is appended as the text "null".
                if (i != count - 1) {
                    builder.append(",");
                }
                i++;
            }

        }
        return builder.toString();
    }

    public EmployeeStats getAnalysis() {
        return analysis;
    }

    public void setAnalysis(EmployeeStats analysis) {
        this.analysis = analysis;
    }

    public int getMaxItems() {
        return 4;
    }


    public String getTotalCount() {
        return analysis.getTodayWorkExecuteCount();
    }

    public String getRedCount() {
        return analysis.getRedCount();
    }

    public String getBlueCount() {
        return analysis.getBlueCount();
    }

    public String getGreyCount() {
        return analysis.getGrayCount();
    }
}
