package com.talnodex.report.module.project;

/**
 * One cell of the schedule report's plan grid (visits, tasks, trainings or meetings): its two
 * caption lines, the planned total, the number of reports, the number with progress and the
 * colour of its small pie.
 */
class PieGridItem {
    final ProjectReportChartFragment fragment;
    private final String name;
    private final String desc;
    private final int total;
    private final int reportCount;
    private final int count;
    private final int color;

    PieGridItem(ProjectReportChartFragment fragment, String name, String desc, int total, int reportCount, int count,
                int color) {
        this.fragment = fragment;
        this.name = name;
        this.desc = desc;
        this.total = total;
        this.reportCount = reportCount;
        this.count = count;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The planned total.
     */
    public int getTotal() {
        return total;
    }

    /**
     * The plans with progress.
     */
    public int getCount() {
        return count;
    }

    public int getColor() {
        return color;
    }
}
