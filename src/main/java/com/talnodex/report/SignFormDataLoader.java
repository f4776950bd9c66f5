/*
 * Builds the header, left-column and body string tables for SignFormFragment from a ReportDetail,
 * then posts them to the fragment's handler as message 1. For today or yesterday it makes one wide
 * column headed by that date, a summary row, and one block of rows for each status group in a
 * fixed order. For any other range it uses 100dp columns headed by status names and the first
 * employee's dates, and takes its rows from the fragment's buildNameRows and buildEmployeeRows.
 * Column widths are set on the tables directly, while the data goes through the handler, where
 * SignFormHandler unpacks it.
 */
package com.talnodex.report;

import android.os.Bundle;
import android.os.Message;

import com.talnodex.StringResources;
import com.talnodex.report.entity.ReportDetail;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

class SignFormDataLoader implements Runnable {

    final ReportFilter timeRange;
    final ReportDetail statistics;
    final SignFormFragment fragment;

    SignFormDataLoader(SignFormFragment signFormFragment, ReportFilter reportFilter, ReportDetail signReportStatistics) {
        this.fragment = signFormFragment;
        this.timeRange = reportFilter;
        this.statistics = signReportStatistics;
    }

    @Override
    public void run() {
        // Each table is a list of rows, and each row is a list of cell strings; the header table
        // always has exactly one row.
        ArrayList<ArrayList<String>> topTitles = new ArrayList<>();
        ArrayList<ArrayList<String>> left_names = new ArrayList<>();
        ArrayList<ArrayList<String>> contents = new ArrayList<>();
        topTitles.add(new ArrayList<String>());
        // time is compared with equals, so any range other than TODAY or YEST takes the
        // multi-column branch.
        if (this.timeRange.time
                .equals(ReportFilter.TODAY)
                || this.timeRange.time.equals(ReportFilter.YEST)) {
            // A single column fills the screen width minus 100dp; for example, a 1080px-wide
            // screen where dpToPx returns 300 gives each item 780px.
            int itemWidth = ((fragment.getContext()
                    .getResources().getDisplayMetrics())
                    .widthPixels - DateFormatHelper
                    .dpToPx(fragment.getContext(),
                            100.0f));
            fragment.topTitleTable.setItemWidth(itemWidth);
            fragment.contentTable.setItemWidth(itemWidth);

            Calendar ca = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "MM月dd日");
            if (this.timeRange.time
                    .equals(ReportFilter.TODAY))
                topTitles.get(0).add(
                        sdf.format(ca.getTime()));
            else {
                // Field 6 is Calendar.DAY_OF_YEAR, so this steps the current date back one day to
                // label yesterday's column.
                ca.add(6, -1);
                String day = sdf.format(ca.getTime());
                topTitles.get(0).add(day);
            }

            left_names.add(new ArrayList<String>());
            // The summary label is the resource text followed by the employee count and a closing
            // parenthesis. The matching content cell shows the attendance percent with a percent
            // sign.
            left_names.get(0).add(
                    StringResources
                            .getString(R.string.heji_1)
                            + this.statistics.getSummary()
                            .getEmployeeCount() + ")");
            contents.add(new ArrayList<String>());
            contents.get(0)
                    .add(StringResources.getString(R.string.chuqinlu_)
                            + this.statistics.getSummary()
                            .getAttendPercent() + "%");

            // The order of these seven calls fixes the order of the status blocks below the
            // summary row; each call gets its group's list and a status tag.
            fragment.fillNameAndStatusLists(left_names, contents,
                    this.statistics.getAbsent(), "4");
            fragment.fillNameAndStatusLists(left_names, contents,
                    this.statistics.getLateAndLeaveEarly(), "1");
            fragment.fillNameAndStatusLists(left_names, contents,
                    this.statistics.getVacation(), "6");
            fragment.fillNameAndStatusLists(left_names, contents,
                    this.statistics.getAccommodation(), "5");
            fragment.fillNameAndStatusLists(left_names, contents,
                    this.statistics.getNormal(), "0");
            fragment.fillNameAndStatusLists(left_names, contents,
                    this.statistics.getRest(), "7");
            fragment.fillNameAndStatusLists(left_names, contents,
                    this.statistics.getWhite(), "8");
        } else {
            // Ranges longer than a day use a fixed 100dp column, so wide tables scroll instead of
            // shrinking.
            int itemWidth = DateFormatHelper
                    .dpToPx(fragment.getContext(),
                            100.0f);
            fragment.topTitleTable.setItemWidth(itemWidth);
            fragment.contentTable.setItemWidth(itemWidth);
            // Eight fixed status headings come first in the header row, before any per-date
            // headings.
            String[] days = {
                    StringResources.getString(R.string.baimingdan),
                    StringResources.getString(R.string.zhengchangchuqin),
                    StringResources.getString(R.string.chidao),
                    StringResources.getString(R.string.zaotui),
                    StringResources.getString(R.string.queqin),
                    StringResources.getString(R.string.qingjia),
                    StringResources.getString(R.string.chucha),
					StringResources.getString(R.string.xiuxi)};
            topTitles.get(0).addAll(Arrays.asList(days));

            List<ReportEmployee> employees = this.statistics
                    .getEmployeeState();
            // Date headings come only from the first employee's date list, so the extra columns
            // match other rows only if every employee reports the same dates. An empty employee
            // list or empty date list leaves just the eight status headings.
            if (employees != null && employees.size() > 0) {
                List<String> durings = (employees.get(0))
                        .getDates();

                if (durings != null && durings.size() > 0) {
                    for (String during : durings) {
                        topTitles.get(0).add(during);
                    }
                }
            }
            // In this branch both lists are replaced outright by the fragment's builders,
            // discarding the empty lists created above.
            left_names = fragment.buildNameRows(this.statistics);
            contents = fragment.buildEmployeeRows(this.statistics);
        }
        // Code 1 and the keys "top", "left" and "content" must match what SignFormHandler reads.
        // The tables are filled on the thread the handler is bound to, not in this runnable.
        Message message = fragment.handler
                .obtainMessage(1);
        Bundle data = new Bundle();
        data.putSerializable("top", topTitles);
        data.putSerializable("left", left_names);
        data.putSerializable("content", contents);
        message.setData(data);
        fragment.handler.sendMessage(message);
    }

}
