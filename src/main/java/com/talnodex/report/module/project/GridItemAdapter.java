/*
 * Binds PieGridItem entries into grid cells that show a name, a description, the completed count
 * and a one-slice pie of count over total. Drawing of the pie is deferred through a
 * PieRefreshRunnable posted on the cell's container.
 */
package com.talnodex.report.module.project;

import android.content.Context;

import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.report.view.PieSlice;
import com.talnodex.report.view.PieView;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

class GridItemAdapter extends BaseListAdapter<PieGridItem> {
    final ProjectReportChartFragment fragment;

    GridItemAdapter(ProjectReportChartFragment fragment, Context context, List list, int i) {
        super(context, list, i);
        this.fragment = fragment;
    }

    @Override
    public void convert(final ViewHolder holder, PieGridItem item) {
        holder.setText(R.id.griditem_tv1, item.getName());
        holder.setText(R.id.griditem_tv2, item.getDesc());
        holder.setText(R.id.griditem_tvm, ProjectReportChartFragment.completedLabel + ": " + item.getCount());
        PieView view = (PieView) holder.getView(R.id.pieview_griditem_1);

        List<PieSlice> slices = new ArrayList<PieSlice>();
        // The slice is a percentage: count 3 of total 12 gives 25.0. Because this is float
        // division, a total of 0 yields Infinity or NaN rather than throwing.
        float percent = item.getCount() * 1.0F / item.getTotal() * 100;
        slices.add(new PieSlice(percent, item.getColor()));
        view.setMainDate(slices);

        // Posting runs startDraw later from the view's queue, after this binding has returned.
        holder.getView(R.id.pieviewgridcontainer).post(new PieRefreshRunnable(this, view));
    }
}
