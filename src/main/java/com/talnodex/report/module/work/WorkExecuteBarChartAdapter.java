/*
 * Feeds a RecyclerView with one horizontal bar chart per WorkExecuteEntry. onCreateViewHolder and
 * onBindViewHolder pass their work to createItemHolder and bindViewHolder, which inflate the row
 * and turn each entry into a ChartData for the holder's barView. The entry list is shared with the
 * caller by reference, so setItems, clear and reverse swap or change that list in place and then
 * redraw every row.
 */
package com.talnodex.report.module.work;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.report.view.ChartData;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkExecuteBarChartAdapter extends RecyclerView.Adapter {

    @Override
    public int getItemCount() {
        return items.size();
    }

    public WorkExecuteBarChartAdapter(List<WorkExecuteEntry> items) {
        this.items = items;
    }

    public WorkExecuteBarChartViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_report_list_adapter, parent, false);
        return new WorkExecuteBarChartViewHolder(itemView);
    }

    public void bindViewHolder(WorkExecuteBarChartViewHolder holder, int position) {
        WorkExecuteEntry item = items.get(position);

        ChartData chartData = new ChartData(false);
        // Names go in a fixed order: the entry name first, then its description.
        ArrayList<String> name = new ArrayList<>();
        name.add(item.getName());
        name.add(item.getDescription());
        chartData.setNames(name);

        ArrayList<Float> amount = new ArrayList<>();
        amount.add(item.getRate());

        // The rate is always the first value, and the amount is added only for finished entries;
        // for example, rate 0.6 with amount 12 gives [0.6, 12] when finished and [0.6] when not.
        if (item.getFinished()) amount.add(item.getAmount());
        chartData.setValues(amount);
        // A zero total is never passed on, so ChartData keeps whatever total it had by default.
        if (item.getTotal() != 0)
            chartData.setTotal(item.getTotal());
        chartData.setCount(item.getCount());

        holder.barView.setMainData(chartData);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        bindViewHolder((WorkExecuteBarChartViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) createItemHolder(parent, viewType);
    }

    private List<WorkExecuteEntry> items;

    /**
     * The list is held by reference, not copied, and notifyDataSetChanged() redraws all rows.
     */
    public void setItems(List<WorkExecuteEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clear() {

        // Empties the caller's own list, because the adapter holds it by reference.
        this.items.clear();
        notifyDataSetChanged();
    }

    public void reverse() {
        Collections.reverse(items);
        notifyDataSetChanged();
    }
}
