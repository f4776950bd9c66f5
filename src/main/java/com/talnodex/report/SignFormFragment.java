/*
 * Turns a sign-in report page into table rows for a two-part form. refreshData stores the filter
 * and, when the data map holds a ReportDetail under "fragment_data", hands the filter and the page
 * to a SignFormDataLoader on a cached pool thread. buildNameRows and buildEmployeeRows both walk
 * getEmployeeState in the same order and give one row per employee, so the name column and the
 * stats columns line up by index. fillNameAndStatusLists fills a separate pair of name and status
 * lists and skips some entries.
 */
package com.talnodex.report;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.base.ThreadPools;
import com.talnodex.report.entity.ReportDetail;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignFormFragment extends CommonFormFragment {
    private ReportFilter sift;
    Handler handler = new SignFormHandler(this);

    @Override
    public void refreshData(HashMap<String, Object> data, ReportFilter sift) {
        // The filter is saved before the null check, so it changes even when no page arrives and
        // no load starts.
        this.sift = sift;
        ReportDetail page = (ReportDetail) data.get("fragment_data");
        if (page != null) {
            ThreadPools.getCachedPool().execute(new SignFormDataLoader(this, sift, page));
        }
    }

    /**
     * Each row holds getWhiteMsg, then the seven counts, then one cell per entry of getDates. Each
     * count is made into a string with "" + before it goes to StatsFormatter.dashToZero.
     * getEmployeeState must not be null, because the for-each would throw.
     */
    ArrayList<ArrayList<String>> buildEmployeeRows(ReportDetail page) {
        ArrayList<ArrayList<String>> rows = new ArrayList<>();

        List<ReportEmployee> employeeStates = page.getEmployeeState();

        for (ReportEmployee state : employeeStates) {
            ArrayList<String> row = new ArrayList<>();
            row.add(state.getWhiteMsg());
            row.add(StatsFormatter.dashToZero("" + state.getNormal()));
            row.add(StatsFormatter.dashToZero("" + state.getLate()));
            row.add(StatsFormatter.dashToZero("" + state.getLeaveEarly()));
            row.add(StatsFormatter.dashToZero("" + state.getAbsent()));
            row.add(StatsFormatter.dashToZero("" + state.getVacation()));
            row.add(StatsFormatter.dashToZero("" + state.getAccommodation()));
            row.add(StatsFormatter.dashToZero("" + state.getRest()));
            // The number of extra cells follows getDates, not getDescs. With three dates and two
            // descs, the row ends with dashToZero(desc 0), dashToZero(desc 1) and "-". getDescs
            // must not be null whenever getDates is non-empty.
            List<String> wifes = state.getDates();
            if (wifes != null) {
                int wifeCount = wifes.size();
                if (wifeCount > 0) {
                    // 额外列的值不足时用 "-" 补齐
                    for (int i = 0; i < wifeCount; i++) {
                        if (state.getDescs().size() > i)
                            row.add(StatsFormatter.dashToZero(state.getDescs().get(i)));
                        else
                            row.add("-");
                    }
                }
            }
            rows.add(row);
        }
        return rows;
    }
    /**
     * getSummary is read before the loop, so it must not be null even when the employee list is
     * empty.
     */
    final ArrayList<ArrayList<String>> buildNameRows(ReportDetail page) {
        ArrayList<ArrayList<String>> nameRows = new ArrayList<>();
        int teamCount = page.getSummary().getEmployeeCount();
        List<ReportEmployee> employeeStates = page.getEmployeeState();
        for (ReportEmployee state : employeeStates) {
            nameRows.add(new ArrayList<String>());
            // Only the state whose code is "total" gets the summary employee count appended; a
            // count of 12 gives its name followed by "(12)".
            if ("total".equals(state.getEmployeeCode())) {
                nameRows.get(nameRows.size() - 1).add(state.getEmployeeName() + "(" + teamCount + ")");
            } else {
                nameRows.get(nameRows.size() - 1).add(state.getEmployeeName());
            }
        }
        return nameRows;
    }

    @Nullable
    @Override
    public void setupViews(View view) {
        cornerView.setText(StringResources.getString(R.string.renyuan));
    }

    /**
     * 左侧列表：收集员工姓名及对应的状态（跳过合计行）
     *
     * @param nameLines 員工列表
     * @param queryType 6：請假  5：出差
     */
    final void fillNameAndStatusLists(ArrayList<ArrayList<String>> nameRows, ArrayList<ArrayList<String>> leftStatusRows,
                                      List<ReportEmployee> nameLines, String queryType) {
        // A null or empty nameLines leaves both lists unchanged. Otherwise each kept entry adds
        // exactly one row to each list, so nameRows and leftStatusRows stay paired by index.
        if (nameLines != null && nameLines.size() > 0) {
            for (ReportEmployee nameLine : nameLines) {
                // An entry whose name contains the heji string is left out of both lists.
                if (!nameLine.getEmployeeName().contains(StringResources.getString(R.string.heji))) {
                    nameRows.add(new ArrayList<String>());
                    nameRows.get(nameRows.size() - 1).add(nameLine.getEmployeeName());
                    String status = nameLine.getDesc();
                    // Query type "6" or "5" replaces the entry's own getDesc with a fixed string.
                    // Any other type keeps getDesc, and a null or empty result shows "-".
                    if("6".equals(queryType)) {
                        status = StringResources.getString(R.string.qingjia);
                    } else if("5".equals(queryType)) {
                        status = StringResources.getString(R.string.chucha);
                    }
                    if (TextUtils.isEmpty(status)) {
                        status = "-";
                    }
                    leftStatusRows.add(new ArrayList<String>());
                    leftStatusRows.get(leftStatusRows.size() - 1).add(status);
                }
            }
        }
    }
}
