/*
 * Table view of the work report in a CHTableView: refreshData picks the column titles for the
 * chosen period, rebuilds the title row, and refills the items list that WorkExecuteFormAdapter
 * reads. For TODAY the titles are the keys of the first row's map, in insertion order; other
 * periods get two fixed resource strings. The host must be a WorkExecuteChartActivity, since
 * onCreate casts to it.
 */
package com.talnodex.report.module.work;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.entity.WorkCompletionStat;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.WorkExecuteChartActivity;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;
import com.talnodex.widget.excelView.CHTableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkExecuteFormFragment extends BaseReportFragment {

    CHTableView table;

    LayoutInflater inflater;

    ArrayList<WorkCompletionStat> items;

    private TextView secondTitle;

    private WorkExecuteFormAdapter adapter;

    private WorkExecuteChartActivity chartActivity;

    ReportFilter dateType;

    ArrayList<String> titles = new ArrayList<String>();

    /**
     * Column width in pixels; it starts at 100 and becomes 100dp converted to pixels in onCreate.
     */
    int titleWidth = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chartActivity = (WorkExecuteChartActivity) getActivity();
        inflater = LayoutInflater.from(chartActivity);
        titleWidth = DensityUtil2.dpToPx(chartActivity, 100f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.visitsum_form, container,
                false);
        table = (CHTableView) rootView.findViewById(R.id.myTable);
        table.setTitleLayout(R.layout.table_title_report_customer);
        rootView.setBackgroundDrawable(new WatermarkDrawable(0xFFFFFFFF));
        return rootView;
    }

    public void buildTitles(WorkCompletionStat mainData) {
        if (ReportFilter.TODAY.equals(dateType.time)) {
            LinkedHashMap<String, Integer> map = mainData.getMap();
            // A row without a map leaves the previous titles in place.
            if (map != null) {
                titles = new ArrayList<String>();
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    titles.add(entry.getKey());
                }
            }
        } else {
            titles = new ArrayList<String>();
            titles.add(StringResources.getString(R.string.gongzuozhixinglu_));
            // 完成数
            titles.add(StringResources.getString(R.string.wanchenggongzuoxiangshu));
        }
        LinearLayout ll = table.getTitleLinerView();
        ll.removeAllViews();
        // Each title becomes a fixed-width TextView. The one at index 1 is also kept in
        // secondTitle, which keeps its old value when there are fewer than two titles.
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = (TextView) inflater.inflate(R.layout.table_textview_title, null);
            tv.setText(titles.get(i));
            ll.addView(tv, new LinearLayout.LayoutParams(titleWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            if (i == 1) {
                secondTitle = tv;
            }
        }
        // items is created here on first use so refreshData can clear it right after; a new
        // adapter is bound on every call.
        if (items == null) {
            items = new ArrayList<WorkCompletionStat>();
        }
        adapter = new WorkExecuteFormAdapter(this);
        table.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void refreshData(HashMap<String, Object> data, ReportFilter filter) {
        List<WorkCompletionStat> mainData = (List<WorkCompletionStat>) data
                .get("MAINDATAS");
        // dateType must be set before buildTitles, which reads it.
        dateType = filter;
        if (mainData != null && mainData.size() > 0) {
            buildTitles(mainData.get(0));
            items.clear();
            items.addAll(mainData);
            table.refreshData();
        } else {
            // With no rows, TODAY changes nothing and the last table stays. Other periods show the
            // fixed titles over an empty table, and passing null is fine because that branch never
            // reads mainData.
            if (!ReportFilter.TODAY.equals(filter.time)) {
                buildTitles(null);
                items.clear();
                table.refreshData();
            }
        }
    }
}
