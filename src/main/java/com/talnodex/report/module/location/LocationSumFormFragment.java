/*
 * Lists location summary rows in a ListView. Whenever refreshData receives a non-empty
 * PERLOCATIONRATE list, it stores that list and installs a fresh SummaryTableAdapter built from
 * this fragment; a null or empty list leaves the previous rows on screen.
 */
package com.talnodex.report.module.location;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talnodex.dao.SummaryTable;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;

import java.util.ArrayList;
import java.util.HashMap;

public class LocationSumFormFragment extends BaseReportFragment {

    /**
     * Holds the last non-empty list passed to refreshData; it stays null until the first such
     * refresh.
     */
    ArrayList<SummaryTable> summaries;
    private ListView listView;
    private SummaryTableAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.locationsum_form, container, false);
        listView = (ListView) root.findViewById(R.id.lv_locationsum);

        root.setBackgroundDrawable(new WatermarkDrawable(Color.WHITE));

        return root;
    }

    @Override
    public void refreshData(HashMap<String, Object> data, ReportFilter filter) {
        // The unchecked cast trusts the caller to put an ArrayList of SummaryTable under this key;
        // any other type throws ClassCastException here.
        ArrayList<SummaryTable> newData = (ArrayList<SummaryTable>) data.get("PERLOCATIONRATE");
        if (newData != null && newData.size() > 0) {
            // summaries is assigned before the adapter is built from this fragment, and a new
            // adapter replaces the old one on every refresh.
            summaries = newData;
            adapter = new SummaryTableAdapter(this);
            listView.setAdapter(adapter);
        }
    }

}
