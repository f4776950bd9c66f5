/*
 * Framework (not support-library) fragment that inflates its layout and keeps references to two
 * text views and a horizontal chart scroller. Its lifecycle overrides call super and then report
 * hidden, pause, resume and visibility-hint changes to VdsAgent, keeping that instrumentation in
 * step with the fragment's state.
 */
package com.talnodex.report.module.location;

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

/**
 * 定位报告 灰点和柱状图
 */
@Instrumented
public class LocationGrayBarFragment extends Fragment{
    private TextView companyText;
    private TextView industryText;

    private ChartHorizontalScrollView barScrollView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container with attachToRoot false, so the parent's layout params
        // apply while the FragmentManager does the attaching.
        View rootView = inflater.inflate(R.layout.locationgray_bar, container, false);
        companyText = (TextView) rootView.findViewById(R.id.tv_graypoint_company);
        industryText = (TextView) rootView.findViewById(R.id.tv_graypoint_industry);
        barScrollView = (ChartHorizontalScrollView) rootView.findViewById(R.id.location_bar);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
