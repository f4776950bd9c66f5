/*
 * Shows a two-pane filter screen: groups on the left, the current group's options on the right,
 * and a horizontal strip of selected options that hides when empty. onActivityCreated builds the
 * adapters and starts loading through a SiftLoadPresenter given the fragment's handler.
 * handleMessage with what 11 then receives the group list and fills all three adapters.
 * ItemClickListener and GroupClickListener handle taps by working directly on this fragment's
 * adapters, and picker screens report back through onActivityResult. Confirm hands a copy of the
 * strip's items to the confirm listener, and reset unchecks every option.
 */
package com.talnodex.sifting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.application.SOSApplication;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.sifting.adapter.CustomerFilterAdapter;
import com.talnodex.sifting.adapter.FilterCheckAdapter;
import com.talnodex.sifting.adapter.FilterFragmentAdapter;
import com.talnodex.sifting.adapter.FilterItemListener;
import com.talnodex.sifting.model.SiftGroup;
import com.talnodex.sifting.model.SiftItem;
import com.talnodex.sifting.presenter.CustomerSiftProvider;
import com.talnodex.sifting.presenter.ProductSiftProvider;
import com.talnodex.sifting.presenter.SiftLoadPresenter;
import com.talnodex.visit.activity.ScheduleOrgChooseActivity;
import com.talnodex.visit.activity.SubAgendaFiltersActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class SiftingFragment extends BaseFragment implements View.OnClickListener, FilterItemListener {

    /**
     * Must be set before onActivityCreated, because initAdapters hands it to the presenter.
     * Several handlers check whether it is a CustomerSiftProvider or ProductSiftProvider to enable
     * picker-specific steps.
     */
    FilterDataSource dataSource;
    public FilterFragmentAdapter groupAdapter;
    public FilterCheckAdapter itemAdapter;
    /**
     * Holds the currently selected options shown as a horizontal strip. Its items are what confirm
     * passes to the listener.
     */
    CustomerFilterAdapter horizontalAdapter;
    private RecyclerView leftRecycler;
    private RecyclerView rightRecycler;
    private RecyclerView horizontalRecycler;
    private TextView resetButton;
    private TextView confirmButton;
    private RelativeLayout filterLayout;
    private SiftLoadPresenter filterPresenter;
    private OnFilterConfirmListener confirmListener;

    public void setConfirmListener(OnFilterConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setDataSource(FilterDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Wires the data source and confirm listener before the fragment is attached, so both are in
     * place when initAdapters and onClick use them.
     */
    public static SiftingFragment newInstance(FilterDataSource provider,
                                              OnFilterConfirmListener listener) {
        SiftingFragment fragment = new SiftingFragment();
        fragment.setDataSource(provider);
        fragment.setConfirmListener(listener);
        return fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 11:
                // msg.obj carries the loaded groups as a list of SiftGroup.
                groupAdapter.setItems((List<SiftGroup>) msg.obj);
                groupAdapter.notifyDataSetChanged();

                // The first group's options are shown by default. With no groups, the right-hand
                // list is left unchanged.
                if (groupAdapter != null && groupAdapter.getItemCount() > 0) {
                    itemAdapter.setItems(groupAdapter.getItems().get(0).getSiftItems());
                    itemAdapter.notifyDataSetChanged();
                }
                // The strip is seeded from the data source's selected items, not from the options'
                // checked flags.
                horizontalAdapter.setItems(dataSource.getSelectedItems());

                updateFilterVisibility();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customer_filter_fragment_layout, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Adapters are created here, after onCreateView has run initViews and found the recyclers
        // they are attached to.
        initAdapters();
    }

    private void initAdapters() {
        groupAdapter = new FilterFragmentAdapter(SOSApplication.getAppContext());
        leftRecycler.setAdapter(groupAdapter);

        itemAdapter = new FilterCheckAdapter(SOSApplication.getAppContext());
        rightRecycler.setAdapter(itemAdapter);
        horizontalAdapter = new CustomerFilterAdapter(SOSApplication.getAppContext());
        horizontalRecycler.setAdapter(horizontalAdapter);
        horizontalAdapter.setItemClickListener(this);

        // The presenter receives the fragment's handler, so its result arrives in handleMessage;
        // the data source must already be set.
        filterPresenter = new SiftLoadPresenter(handler);
        filterPresenter.setView(dataSource);
        filterPresenter.loadSiftData();

        // These listeners read groupAdapter, itemAdapter and horizontalAdapter straight from this
        // fragment, so the adapters must exist before any tap.
        groupAdapter.setListener(new GroupClickListener(this));
        itemAdapter.setListener(new ItemClickListener(this));
    }

    /**
     * Hides the selected-items area when the strip is empty and always redraws the strip. It is
     * called after every change to the selection.
     */
    final void updateFilterVisibility() {
        if (horizontalAdapter.getItems().size() == 0) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }
        horizontalAdapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        resetButton = (TextView) view.findViewById(R.id.reset);
        resetButton.setOnClickListener(this);

        confirmButton = (TextView) view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        // The left and right lists scroll vertically. The selected strip scrolls horizontally and
        // animates its insertions and removals.
        leftRecycler = (RecyclerView) view.findViewById(R.id.recycleview_left);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        leftRecycler.setLayoutManager(manager);

        rightRecycler = (RecyclerView) view.findViewById(R.id.recycleview_right);
        LinearLayoutManager manager1 = new LinearLayoutManager(mActivity);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rightRecycler.setLayoutManager(manager1);

        horizontalRecycler = (RecyclerView) view.findViewById(R.id.recyclerview_horizontal);
        LinearLayoutManager manager2 = new LinearLayoutManager(mActivity);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecycler.setLayoutManager(manager2);
        horizontalRecycler.setItemAnimator(new DefaultItemAnimator());

        filterLayout = (RelativeLayout) view.findViewById(R.id.rl_filter_layout);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.confirm: {
                // A new list is filled so that later changes to the strip's list don't alter what
                // the listener holds. The SiftItem objects themselves are shared.
                List<SiftItem> selectItems = new ArrayList<>();
                selectItems.addAll(horizontalAdapter.getItems());
                // Product filters store the current option list as recent items before the
                // listener is told.
                if (dataSource instanceof ProductSiftProvider) {
                    ((ProductSiftProvider) dataSource).saveRecentItems(itemAdapter.getItems());
                }
                if (confirmListener != null) {
                    confirmListener.onFilterConfirm(selectItems);
                }
                break;
            }
            case R.id.reset: {
                // Unchecks the options of every group, not only the one on screen, then empties
                // the strip.
                for (SiftGroup group : groupAdapter.getItems()) {
                    for (SiftItem item : group.getSiftItems()) {
                        item.setCheck(false);
                    }
                }
                itemAdapter.notifyDataSetChanged();
                horizontalAdapter.clear();
                updateFilterVisibility();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The employee branch reads its result through SubAgendaFiltersActivity, the branch for
        // result 1000 reads ScheduleOrgChooseActivity's selection, and request 121 reads product
        // codes from the "PARAM_CODES" extra.
        if (requestCode == 100 && resultCode == 3000) {
            List<String> levels = SubAgendaFiltersActivity.loadFilters(data, 2);
            String headName = data.getStringExtra("filterName");
            if (dataSource instanceof CustomerSiftProvider) {
                SiftItem item = ((CustomerSiftProvider) dataSource).createSelectedEmployeeItem(levels, headName);

                // If an equal item already exists in the matching group, has is set and the
                // existing option is checked along with the new item.
                boolean has = false;
                for (SiftGroup group : groupAdapter.getItems()) {
                    if (group.getType().equals(item.getType())) {
                        for (SiftItem it : group.getSiftItems()) {
                            if (it.equals(item)) {
                                it.setCheck(true);
                                item.setCheck(true);
                                has = true;
                            }
                        }
                    }
                }

                // With no equal option, the new item is appended to each group of the same type,
                // so it appears in the option list. Either way it is then added to the strip.
                if (!has) {
                    for (SiftGroup group : groupAdapter.getItems()) {
                        if (group.getType().equals(item.getType())) {
                            group.getSiftItems().add(item);
                        }
                    }
                }
                itemAdapter.notifyDataSetChanged();
                horizontalAdapter.addItem(item);
                updateFilterVisibility();
            }
        } else if (requestCode == 100 && resultCode == 1000) {
            ArrayList<PopMenuItem> org = ScheduleOrgChooseActivity.takeSelectedItems();
            if (dataSource instanceof CustomerSiftProvider) {
                List<SiftItem> orgItems = ((CustomerSiftProvider) dataSource).toSiftItems(
                        org);
                // Organization choices replace the whole strip rather than being merged with
                // earlier selections.
                horizontalAdapter.setItems(orgItems);
                updateFilterVisibility();
            }
        } else if (requestCode == 121) {
            // A null result intent is ignored, and the options and strip keep their state.
            if (data != null && dataSource instanceof ProductSiftProvider) {
                String selectedProductCode = data.getStringExtra("PARAM_CODES");
                ((ProductSiftProvider) dataSource).applySelection(itemAdapter.getItems(),
                        selectedProductCode);
                itemAdapter.notifyDataSetChanged();
                horizontalAdapter.setItems(((ProductSiftProvider) dataSource)
                        .loadSelectedItems(selectedProductCode));
                updateFilterVisibility();
            }
        }
    }

    @Override
    public void onItemSelected(int position) {
        // The chip is read by position before removeItem runs, so the position still points at it.
        groupAdapter.setItems(uncheckInGroups(horizontalAdapter.getItem(position)));
        itemAdapter.notifyDataSetChanged();
        horizontalAdapter.removeItem(position);
        horizontalAdapter.notifyDataSetChanged();
        updateFilterVisibility();
    }

    /**
     * Unchecks the options equal to the item (same type and value) in every group, and returns the
     * groups.
     */
    private List<SiftGroup> uncheckInGroups(SiftItem item) {
        List<SiftGroup> groups = groupAdapter.getItems();
        for (SiftGroup group : groups) {
            for (SiftItem option : group.getSiftItems()) {
                if (option.equals(item)) {
                    option.setCheck(false);
                }
            }
        }
        return groups;
    }
}
