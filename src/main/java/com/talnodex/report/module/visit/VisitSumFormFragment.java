/*
 * Shows the MAIN payload as a table with a title column and six value columns. onCreateView
 * creates the row list and hands it to the CHTableView together with the key-to-view-id mapping.
 * refreshData clears and refills that same list instance with one map per record, then asks the
 * table to redraw.
 */
package com.talnodex.report.module.visit;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.StringResources;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;
import com.talnodex.widget.excelView.CHTableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitSumFormFragment extends BaseReportFragment {
    private CHTableView tableView;
    private List<Map<String, String>> tableRows = null;
    private ArrayList<com.talnodex.exreport.dao.ReportFilter> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.visitsum_form, container, false);
        tableView = (CHTableView) rootView.findViewById(R.id.myTable);
        tableRows = new ArrayList<Map<String, String>>();
        // The keys in from line up by index with the ids in to, so title goes to item_title, c_1
        // goes to item_data1, and so on; the two arrays must stay the same length.
        String[] from = new String[] {"title", "c_1", "c_2", "c_3", "c_4", "c_5", "c_6"};
        int[] to = new int[] {R.id.item_title, R.id.item_data1, R.id.item_data2, R.id.item_data3, R.id.item_data4,
                R.id.item_data5, R.id.item_data6};
        tableView.setTableData(R.layout.table_title, R.layout.table_row_item, tableRows, from, to);
        rootView.setBackgroundDrawable(new WatermarkDrawable(Color.WHITE));
        return rootView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void refreshData(HashMap<String, Object> data, com.talnodex.report.module.ReportFilter filter) {
        ArrayList<com.talnodex.exreport.dao.ReportFilter> visitMain = (ArrayList<com.talnodex.exreport.dao.ReportFilter>)data.get("MAIN");
        // A missing MAIN entry leaves the current rows untouched; an empty MAIN list clears the
        // table.
        if(visitMain != null) {
            dataList = visitMain;
            tableRows.clear();
            for(int i = 0; i < dataList.size(); i++) {
                com.talnodex.exreport.dao.ReportFilter rpt = dataList.get(i);
                Map<String, String> map = new HashMap<String, String>();
                // The page index is appended in parentheses when the report type is "0" or the
                // sort field equals the heji string. Type 0 with field East and page index 5 gives
                // East(5); type 1 with field East gives just East.
                String title = !rpt.getReportType().equals("0") && !rpt.getSortField().equals(
                        StringResources.getString(R.string.heji)) ? rpt.getSortField() : rpt.getSortField() + "(" + rpt.getPageIndex() + ")";
                map.put("title", title);
                // Columns 1 to 5 pass through StatsFormatter.dashToZero; column 6 is parsed as a
                // float and formatted as a percentage.
                map.put("c_1", StatsFormatter.dashToZero(rpt.getSortOrder()));
                map.put("c_2", StatsFormatter.dashToZero(rpt.getStartTime()));
                map.put("c_3", StatsFormatter.dashToZero(rpt.getEndTime()));
                map.put("c_4", StatsFormatter.dashToZero(rpt.getDeptCode()));
                map.put("c_5", StatsFormatter.dashToZero(rpt.getUserCode()));
                map.put("c_6", StatsFormatter.formatPercent(StatsFormatter.toFloat(rpt.getAreaCode())));
                tableRows.add(map);
            }
            tableView.refreshData();
        }
    }
}
