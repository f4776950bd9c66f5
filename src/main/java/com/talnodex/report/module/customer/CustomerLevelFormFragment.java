/*
 * Shows customer counts per level in a CHTableView. onCreate caches the host activity, an inflater
 * and a column width. onCreateView then calls bindReport with the activity's filter, which builds
 * the header titles: a total, a period column, and one column per level after the filter's first
 * entry. It also attaches an empty items list and a new adapter. refreshData later fills items
 * from the "MAIN" entry of the result map, renames the period column to match filter.time, and
 * asks the table to redraw.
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
import com.talnodex.report.CustomLevelPieActivity;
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

public class CustomerLevelFormFragment extends BaseReportFragment {

    private CustomLevelPieActivity activity;
    private List<CustomerLevel> customerLevels;
    private TextView titleView;

    CHTableView tableView;
    ArrayList<DeptStatistics> items;
    private CustomerLevelFormAdapter adapter;
    /**
     * Holds 100 only until onCreate replaces it with DensityUtil2.dpToPx(activity, 100); it is
     * used as each header cell's width.
     */
    int columnWidth = 100;
    /**
     * Stays empty until bindReport sizes it to the header's column count.
     */
    String[] titles = new String[0];

    LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a CustomLevelPieActivity, or this cast throws ClassCastException.
        this.activity = (CustomLevelPieActivity) getActivity();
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
        // Skips the first level. subList(1, size) throws IndexOutOfBoundsException on an empty
        // list, and the result is a view backed by the filter's list, not a copy.
        customerLevels = filter.customerlevels.subList(1, filter.customerlevels.size());
        // Two fixed columns plus one per remaining level; for example, a filter with 4 levels
        // gives 3 after the skip, so 5 titles.
        titles = new String[2 + customerLevels.size()];
        titles[0] = StringResources.getString(R.string.kehuzongliang);
        titles[1] = StringResources.getString(R.string.zuorizengzhang);
        for (int i = 0; i < customerLevels.size(); i++) {
            titles[2 + i] = customerLevels.get(i).getLevel();
        }
        LinearLayout titleView = tableView.getTitleLinerView();

        // The header is rebuilt only when its child count differs; if the counts match, the
        // existing labels stay and this.titleView is not reassigned.
        if (titleView.getChildCount() != titles.length) {
            titleView.removeAllViews();
            for (int i = 0; i < titles.length; i++) {
                TextView temp = (TextView) inflater.inflate(R.layout.table_textview_title, null);
                temp.setText(titles[i]);
                titleView.addView(temp, new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                // Keeps the second column's label so refreshData can rename it for the chosen
                // period.
                if (i == 1) this.titleView = temp;
            }
        }
        // A fresh empty list and adapter on every bind, so rows from an earlier report do not
        // carry over.
        items = new ArrayList<>();
        adapter = new CustomerLevelFormAdapter(this);
        tableView.setAdapter(adapter);
    }

    @Override
    public void refreshData(HashMap<String, Object> data, ReportFilter filter) {
        // An unchecked cast: a missing key gives null, and a value of another type throws
        // ClassCastException.
        ArrayList<DeptStatistics> items = (ArrayList<DeptStatistics>) data.get("MAIN");
        // Cleared first, so a null or empty result leaves the table empty; bindReport must already
        // have created this list.
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        // If filter.time matches none of these constants, the column keeps its previous label.
        if (ReportFilter.YEST.equals(filter.time)) {
            titleView.setText(StringResources.getString(R.string.zuorixinzeng));
        } else if (ReportFilter.WEEK.equals(filter.time)) {
            titleView.setText(StringResources.getString(R.string.benzhouxinzeng));
        } else if (ReportFilter.MONTH.equals(filter.time)) {
            titleView.setText(StringResources.getString(R.string.benyuexinzeng));
        } else if (ReportFilter.LAST_MONTH.equals(filter.time)) {
            titleView.setText(StringResources.getString(R.string.shangyuexinzeng));
        } else if (ReportFilter.HISTORY_MONTH.equals(filter.time)) {
            // The history month text goes in front of the xinzeng string.
            titleView.setText(filter.history_month + StringResources.getString(R.string.xinzeng));
        }
        tableView.refreshData();
    }
}
