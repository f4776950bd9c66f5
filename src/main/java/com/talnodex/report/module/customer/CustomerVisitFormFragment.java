/*
 * A list fragment for customer visits, built on a load-more list view. onCreateView inflates the
 * layout, finds the visit-time label and the list, and registers this fragment as the list's
 * load-more listener. It then calls initList, which attaches a new adapter over an empty customers
 * list and turns pull-to-load on. Lifecycle and visibility events are passed to VdsAgent after the
 * superclass handles them.
 */
package com.talnodex.report.module.customer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.dao.Customer;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;

import java.util.ArrayList;

@Instrumented
@Deprecated
public class CustomerVisitFormFragment extends Fragment implements LoadMoreListener {

    private ClassicLoadMoreListView listView;
    private TextView visitTimeView;

    /**
     * Package-visible so the adapter, which is built with this fragment, can reach the rows.
     */
    ArrayList<Customer> customers;
    private CustomerVisitFormAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customervisit_form, container, false);
        visitTimeView = (TextView) view.findViewById(R.id.tv_visittimetype);
        listView = (ClassicLoadMoreListView) view.findViewById(R.id.lv_customersum);
        // The listener is registered before initList turns pull loading on.
        listView.setOnMoreRefreshListener(this);
        initList();
        return view;
    }

    /**
     * Each call replaces the customers list and the adapter, so rows held before are dropped.
     */
    public void initList() {
        customers = new ArrayList<>();
        adapter = new CustomerVisitFormAdapter(this);
        listView.setAdapter(adapter);
        // Enables the pull-to-load gesture.
        listView.setPullLoadEnable(true);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The superclass runs first, then the hidden state goes to VdsAgent; pause, resume and the
        // visibility hint follow the same order.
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
