/*
 * Adapts a ReportHomePage into the project execution card. setData stores the page and at once
 * rebuilds a chart of employees ranked by schedule count, while the text getters format fields of
 * the page for ChartItemHolder and IdleProjectHolder. Card type 11 sends it to the rank layout in
 * FirstPageReportAdapter and enables the sub-item icon in ChartItemHolder. Only the employee-list
 * getters and the chart build handle a missing page; the other getters read the page directly, so
 * setData must be called with a page first.
 */
package com.talnodex.report.firstpage;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.entity.ReportHomePage;
import com.talnodex.report.module.project.ProjectReportChartFragment;
import com.talnodex.report.view.ChartData;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 项目执行
 */
public class ProjectReportItem extends RankCard
{
    private ReportHomePage data;

    public ProjectReportItem()
    {

    }

    @Override
    public int getCardType()
    {
        return 11;
    }

    public void setData(ReportHomePage data)
    {
        this.data = data;
        // Rebuilt on every call so the chart matches the latest page; a null page gives an empty
        // chart.
        buildChartData();
    }

    private void buildChartData()
    {
        // Replaces the inherited chartData each time instead of clearing the old one.
        chartData = new ChartData(false);

        // 排名从高到低(递减排序)
        List<ReportEmployee> workEmployees = getWorkEmployees();
        if (workEmployees != null && workEmployees.size() > 0)
        {
            // Sorts the returned list in place, highest count first.
            Collections.sort(workEmployees, new EmployeeRankComparator(this));
        }

        ArrayList<String> labelList = new ArrayList<String>();
        ArrayList valueList = new ArrayList<String>();
        ArrayList<Integer> percentList = new ArrayList<Integer>();
        if (workEmployees != null && workEmployees.size() > 0)
        {

            // Starts at 1 so the division below never divides by zero; when every count is 0,
            // every percent is 0.
            int max = 1;
            // 字符串填充
            int size = workEmployees.size();
            for (int i = 0; i < size; i++)
            {
                ReportEmployee e = workEmployees.get(i);
                labelList.add(e.getEmployeeName());
                valueList.add(e.getCount() + "");
                max = Math.max(max, e.getCount());
            }

            // 百分比计算
            for (int i = 0; i < size; i++)
            {
                ReportEmployee e = workEmployees.get(i);
                // Scales each count against the top count and rounds it: counts 8, 4 and 1 give
                // 100, 50 and 13, since 12.5 rounds up.
                int percent = Math.round((e.getCount() * 1.0F / max) * 100);
                percentList.add(percent);
            }
        }

        chartData.setLabels(labelList);
        chartData.setValues(valueList);
        chartData.setPercents(percentList);
    }

    /**
     * Returns the page's trend rather than a count; IdleProjectHolder reads -1, 1 and any other
     * value as down, up and flat.
     */
    public int getTotalCount()
    {
        return data.getTrend();
    }

    public List<ReportEmployee> getWorkEmployees()
    {
        // A missing page gives a new empty list rather than null, as does getNoWorkEmployees
        // below.
        return data == null ? new ArrayList<ReportEmployee>() : data.getScheduleRank();
    }

    public List<ReportEmployee> getNoWorkEmployees()
    {
        return data == null ? new ArrayList<ReportEmployee>() : data.getIdleEmployees();
    }

    @Override
    public String getTitle()
    {
        return SOSApplication.getAppContext().getResources().getString(R.string.project_report_title);
    }

    @Override
    public String getLeftText1()
    {
        // Joins the label, a colon, the value and a percent sign, so a value of 80 ends in ":80%".
        return ProjectReportChartFragment.completedLabel + ":" + data.getHaveReport() + "%";
    }

    @Override
    public String getLeftText2()
    {
        return StringResources.getString(R.string.wujihua_) + data.getIdleEmployeeCount()
               + StringResources.getString(R.string.ren);
    }

    @Override
    public int getRightColor()
    {
        return SOSApplication.getInstance().getResources().getColor(R.color.report_work_analysis);
    }

    @Override
    public String getRightNumber()
    {
        return data.getTodayScheduleCount() + "";
    }

    @Override
    public String getRightText()
    {
        return SOSApplication.getInstance().getResources()
                             .getString(R.string.firstpage_report_project);
    }
}
