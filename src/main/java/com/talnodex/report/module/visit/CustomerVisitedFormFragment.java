/*
 * Shows visit coverage as a three-column table. onCreateView finds the title and list views,
 * onViewCreated fills the column titles from string resources once those views exist, and
 * refreshData swaps in a new row list. The package-visible dataList is assigned before the
 * LocationSumAdapter that receives this fragment is attached.
 */
package com.talnodex.report.module.visit;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.model.VisitRankItem;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;

import java.util.HashMap;
import java.util.List;

public class CustomerVisitedFormFragment extends BaseReportFragment {
    private LocationSumAdapter formAdapter;
    private ListView listView;

    private TextView title1Text;
    private TextView title2Text;
    private TextView title3Text;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.locationsum_form, container, false);
        title1Text = (TextView) v.findViewById(R.id.tv_title1);
        title2Text = (TextView) v.findViewById(R.id.tv_title2);
        title3Text = (TextView) v.findViewById(R.id.tv_title3);
        listView = (ListView) v.findViewById(R.id.lv_locationsum);

        v.setBackgroundDrawable(new WatermarkDrawable(Color.WHITE));
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Titles are applied after onCreateView has bound the three TextViews, taking their text
        // from string resources rather than from the layout.
        title1Text.setText(StringResources.getString(R.string.baifangfugailu_));
        title2Text.setText(StringResources.getString(R.string.kehuzongliang));
        title3Text.setText(StringResources.getString(R.string.fugaikehu));
    }

    List<VisitRankItem> dataList;

    @Override
    public void refreshData(HashMap<String, Object> data, ReportFilter filter) {
        List<VisitRankItem> newData = (List<VisitRankItem>) data.get("ALLDATAS");
        // Rows come from the ALLDATAS entry. Only a non-empty list replaces them, each time with a
        // new adapter, while null or empty data leaves the previous table showing unchanged.
        if (newData != null && newData.size() > 0) {
            dataList = newData;
            formAdapter = new LocationSumAdapter(this);
            listView.setAdapter(formAdapter);
        }
    }
}
