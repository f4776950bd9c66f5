/*
 * Shows a ranking list under one of two titles chosen by a type argument. newInstance stores the
 * type in the arguments bundle, onAttach reads it back and onCreateView uses it for the title, so
 * the title depends on attach running before view creation. refreshData swaps in the new list data
 * and a fresh adapter whenever the payload holds a non-empty list.
 */
package com.talnodex.report.module.visit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.model.NameCount;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;

import java.util.HashMap;
import java.util.List;

public class VisitRankFormFragment extends BaseReportFragment {
    /**
     * Any value other than 0 selects the second title; it stays 0 when no argument is given.
     */
    private int type = 0; // 0:访问次数 1:新增客户数
    private TextView titleView;
    private ListView listView;
    private VisitRankFormAdapter adapter;
    List<NameCount> listData; // 结果数据

    public VisitRankFormFragment() {
        super();
    }

    public static VisitRankFormFragment newInstance(int type) {
        VisitRankFormFragment fragment = new VisitRankFormFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment built with the public constructor has no arguments, which leaves type at 0.
        if(this.getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.visitrank_form, container, false);
        titleView = (TextView) rootView.findViewById(R.id.tv_title1);
        listView = (ListView) rootView.findViewById(R.id.lv_locationsum);
        updateTitle();
        rootView.setBackgroundDrawable(new WatermarkDrawable(Color.WHITE));
        return rootView;
    }

    private void updateTitle(){
        if(type == 0) {
            titleView.setText(StringResources.getString(R.string.chufangcishu));
        }else {
            titleView.setText(StringResources.getString(R.string.xinzengkehushu));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void refreshData(HashMap<String, Object> data, ReportFilter filter) {
        // A missing or empty LISTDATA list leaves the previous data and adapter on screen.
        // listView is set in onCreateView, so this must run after the view exists.
        List<NameCount> newData = (List<NameCount>) data.get("LISTDATA");
        if (newData != null && newData.size() > 0) {
            listData = newData;
            adapter = new VisitRankFormAdapter(this);
            listView.setAdapter(adapter);
        }
    }
}
