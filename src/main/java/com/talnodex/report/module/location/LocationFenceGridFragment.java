/*
 * Shows employee locations in a five-column vertical grid. The item list can be set before or
 * after the view exists. setItems always stores it and, once onViewCreated has built the adapter,
 * pushes it to the adapter, or clears the adapter when the list is null or empty. onViewCreated
 * builds the adapter from whatever list was stored, or from an empty one.
 */
package com.talnodex.report.module.location;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.fragment.BaseFragment;
import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class LocationFenceGridFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LocationGridAdapter gridAdapter;
    private List<EmployeeLocation> items;

    public List<EmployeeLocation> getItems() {
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedulereport_vp, null, false);
        findViews(rootView);
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Creates an empty list only when setItems was not called earlier, so a list supplied
        // before the view exists is kept.
        if (items == null) {
            items = new ArrayList<>();
        }
        gridAdapter = new LocationGridAdapter(getActivity(), items);
        recyclerView.setAdapter(gridAdapter);
    }

    private void setupRecyclerView() {

        int spanCount = 5;
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setVerticalScrollBarEnabled(false);

    }

    private void findViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_rank_list1);
    }

    /**
     * Stores even a null or empty list, so getItems afterwards returns it as given.
     */
    public void setItems(List<EmployeeLocation> items) {
        this.items = items;

        if (gridAdapter != null) {
            if (items != null && items.size() > 0) {
                gridAdapter.setItems(items);
            } else {
                gridAdapter.clearItems();
            }
        }
    }
}
