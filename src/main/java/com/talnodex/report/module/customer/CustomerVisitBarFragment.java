/*
 * Shows customer visits as a pie with a list beneath, inside a scroll view. onCreateView inflates
 * the layout, looks up the scroll view, total text, pie view and list, and attaches an item click
 * listener only when ApiConfig.isRoleAllowed() returns false. The lifecycle and visibility
 * overrides each call the superclass first and then report the event to VdsAgent.
 */
package com.talnodex.report.module.customer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;
import com.talnodex.report.view.PieView;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

@Instrumented
public class CustomerVisitBarFragment extends Fragment {

    ArrayList<PieSerie> series;


    private TextView sumView;

    private PieView pieView;
    private ListViewInScrollView pieList;
    private ScrollView scrollView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customervisit_pie, container, false);
        scrollView = (ScrollView) view.findViewById(R.id.sv_main);
        sumView = (TextView) view.findViewById(R.id.tv_customer_sum);
        pieView = (PieView) view.findViewById(R.id.pie_view_ss);
        pieList = (ListViewInScrollView) view.findViewById(R.id.pie_list);
        // Negated check: list taps are wired only for callers that are not role-allowed; otherwise
        // the list has no item listener.
        if (!ApiConfig.isRoleAllowed()) {
            setupItemClick();
        }
        return view;
    }

    private void setupItemClick() {
        // The listener is built with this fragment so it can reach the fragment's data.
        pieList.setOnItemClickListener(new CustomerVisitBarItemClickListener(this));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The superclass runs first, then VdsAgent is told of the hidden state; the other
        // lifecycle overrides below keep the same order.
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
        // Reports the visibility hint to VdsAgent once the superclass has stored it.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
