/*
 * Shows newly added customers per level in a CHTableView. onCreate caches the host activity, an
 * inflater and a column width. bindReport builds the header as one total column plus one column
 * per level after the filter's first entry, and attaches an empty items list and a new adapter.
 * refreshData replaces items with the "MAIN" entry of the result map and redraws the table; unlike
 * the older form, it leaves the header text unchanged.
 */
package com.talnodex.report.module.customer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.CustomNewLevelPieActivity;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.model.CustomerLevel;
import com.talnodex.entity.DeptStatistics;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;
import com.talnodex.widget.excelView.CHTableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerLevelFormNewFragment extends BaseReportFragment {

    private CustomNewLevelPieActivity activity;
    private List<CustomerLevel> customerLevels;
    private TextView titleView;

    CHTableView tableView;
    ArrayList<DeptStatistics> items;
    private CustomerLevelFormNewAdapter adapter;
    /**
     * Holds 100 only until onCreate replaces it with DensityUtil2.dpToPx(activity, 100) for the
     * header cells.
     */
    int columnWidth = 100;
    String[] titles = new String[0];

    LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a CustomNewLevelPieActivity, or this cast throws ClassCastException.
        this.activity = (CustomNewLevelPieActivity) getActivity();
        this.inflater = LayoutInflater.from(activity);
        columnWidth = DensityUtil2.dpToPx(activity, 100.0F);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visitsum_form, container, false);

        tableView = (CHTableView) view.findViewById(R.id.myTable);
        tableView.setTitleLayout(R.layout.table_title_report_customer);
        bindReport(activity.getReportParams());
        view.setBackgroundDrawable(new WatermarkDrawable(Color.WHITE));
        return view;
    }

    public void bindReport(ReportFilter filter) {
        // Skips the first level. An empty customerlevels list makes subList(1, 0) throw, and the
        // result is a backed view rather than a copy.
        customerLevels = filter.customerlevels.subList(1, filter.customerlevels.size());
        // One total column plus one per remaining level; for example, 4 levels in the filter give
        // 1 + 3 = 4 titles.
        titles = new String[1 + customerLevels.size()];
        titles[0] = StringResources.getString(R.string.xinzengzongshu);
        for (int i = 0; i < customerLevels.size(); i++) {
            titles[1 + i] = customerLevels.get(i).getLevel();
        }
        LinearLayout titleView = tableView.getTitleLinerView();

        // The header is rebuilt only when its child count differs from the title count; otherwise
        // the existing labels are kept.
        if (titleView.getChildCount() != titles.length) {
            titleView.removeAllViews();
            for (int i = 0; i < titles.length; i++) {
                TextView temp = (TextView) inflater.inflate(R.layout.table_textview_title, null);
                temp.setText(titles[i]);
                titleView.addView(temp, new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                // The first column is kept so its label can be reset below.
                if (i == 0) this.titleView = temp;
            }
        }
        // Runs on every bind, even when the header was not rebuilt, so the first column always
        // reads the total-added title.
        this.titleView.setText(StringResources.getString(R.string.xinzengzongshu));

        // Each bind starts with an empty list and a new adapter.
        items = new ArrayList<>();
        adapter = new CustomerLevelFormNewAdapter(this);
        tableView.setAdapter(adapter);
    }

    @Override
    public void refreshData(HashMap<String, Object> data, ReportFilter filter) {
        // A missing key yields null, and a value of another type throws ClassCastException at this
        // cast.
        ArrayList<DeptStatistics> items = (ArrayList<DeptStatistics>) data.get("MAIN");
        // Cleared first, as in the older form, so a null or empty result leaves the table empty.
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        tableView.refreshData();
    }
}
