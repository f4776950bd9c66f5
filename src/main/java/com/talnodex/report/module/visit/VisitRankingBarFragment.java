/*
 * Inflates a ranking bar chart layout and keeps references to its department label, its company
 * label and its horizontally scrolling chart. Each visibility and lifecycle callback below first
 * calls the superclass version and then reports the same event to VdsAgent, in line with the
 * @Instrumented marker on the class.
 */
package com.talnodex.report.module.visit;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.view.ChartHorizontalScrollView;
import com.talnodex.waiqin.R;

@Instrumented
public class VisitRankingBarFragment extends Fragment {

    private ChartHorizontalScrollView barScrollView;
    private TextView deptView;
    private TextView companyView;

    public VisitRankingBarFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager, not this method, adds the
        // returned view to the container.
        View rootView = inflater.inflate(R.layout.visitranking_bar, container, false);
        deptView = (TextView) rootView.findViewById(R.id.tv_visitpoint_dept);
        companyView = (TextView) rootView.findViewById(R.id.tv_visitpoint_company);
        barScrollView = (ChartHorizontalScrollView) rootView.findViewById(R.id.visit_bar);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }
}
