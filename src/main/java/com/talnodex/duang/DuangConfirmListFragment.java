/*
 * Shows a list of DuangReceipt items in a vertical RecyclerView, switching to an empty-state text
 * when there are none. The owner fills it with setConfirmList, which sorts the receipts by their
 * natural order, or prepends single receipts with addItem, and reads the size with getItemCount.
 * All three return early once the fragment is detached. Lifecycle and visibility callbacks are
 * also reported to VdsAgent.
 */
package com.talnodex.duang;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.duang.adapter.DuangConfirmAdapter;
import com.talnodex.duang.entity.DuangReceipt;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Instrumented
public class DuangConfirmListFragment extends Fragment {
    /**
     * Set in onAttach and onDetach; it is checked alongside isDetached(), which reports only a
     * detach done through a fragment transaction.
     */
    boolean  detached;
    private RecyclerView recyclerView;
    private DuangConfirmAdapter adapter;
    private TextView emptyView;
    /**
     * Captured in onAttach, which runs before onViewCreated hands it to the adapter.
     */
    private FragmentActivity activity;

    public static DuangConfirmListFragment newInstance() {
        DuangConfirmListFragment fragment = new DuangConfirmListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public DuangConfirmListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_duang_confirm, container, false);
        emptyView = (TextView) view.findViewById(R.id.tv_no_confirmed);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_confirm);
        LinearLayoutManager layoutManager  = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts empty so it exists before any setConfirmList or addItem call arrives.
        ArrayList<DuangReceipt> list = new ArrayList<DuangReceipt>();
        adapter = new DuangConfirmAdapter(activity, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
        detached = false;
    }

    @Override
    public void onDetach() {
        detached = true;
        super.onDetach();
    }

    public void setConfirmList(List<DuangReceipt> list) {
        if (detached || isDetached()) {
            return;
        }
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Sorts the caller's list in place, so the caller sees the new order too; DuangReceipt
            // must be Comparable.
            Collections.sort(list);
            adapter.setItems(list);
        } else {
            // The recycler is hidden here; the non-empty branch and addItem make it visible
            // again.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public int getItemCount() {
        if (detached || isDetached()) {
            return 0;
        }
        // Returns 0 while no adapter exists yet, for example before onViewCreated.
        if (adapter == null || adapter.getItems() == null) {
            return 0;
        } else {
            return adapter.getItemCount() > 0 ? adapter.getItemCount() : 0;
        }
    }

    public void addItem(DuangReceipt duangReceipt) {
        if (detached || isDetached()) {
            return;
        }
        // contains relies on DuangReceipt.equals, so a receipt already listed is skipped; a new
        // one goes to position 0, putting the newest first.
        if (adapter != null && adapter.getItems() != null && !adapter.getItems().contains(duangReceipt)) {
            adapter.getItems().add(0, duangReceipt);
            // The whole list is redrawn rather than a single inserted row.
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these overrides calls super first and then reports the same event to VdsAgent.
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
