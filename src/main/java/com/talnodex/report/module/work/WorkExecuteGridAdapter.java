/*
 * Shows a grid of employees, each cell an avatar and a name taken from a WorkStatistics. The
 * avatar is loaded through the application's global image loader from a URL built from the icon,
 * at 40dp, with a fallback head icon chosen by employee code. Every bind attaches a new
 * WorkExecuteGridClickListener built from this adapter and the holder. The list is held by
 * reference, so clear empties the caller's list.
 */
package com.talnodex.report.module.work;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.application.SOSApplication;
import com.talnodex.entity.WorkStatistics;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.util.List;

public class WorkExecuteGridAdapter extends RecyclerView.Adapter
{

    private Context context;

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Package-visible and null until setItemClickListener is called.
     */
    WorkExecuteItemClickListener itemClickListener;

    public void setItemClickListener(WorkExecuteItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public WorkExecuteGridAdapter(Context context, List<WorkStatistics> items) {
        this.context = context;
        this.items = items;
    }


    public WorkExecuteGridViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_report_grid_adapter, parent, false);
        return new WorkExecuteGridViewHolder(itemView);
    }

    public void bindViewHolder(WorkExecuteGridViewHolder holder, int position) {
        WorkStatistics item = items.get(position);
        // A null entry skips the image and name, but the row still gets a click listener below.
        if (item != null) {
            SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(item.getIcon()), holder.icon,
                    ImageOptions.create(DensityUtil2.dip2px(context, 40.0f), ImTools.getChatHeadIcon(item.getEmployeeCode())));
            holder.title.setText(item.getName());
        }

        // A new listener is made on each bind, so it refers to the holder that is bound now rather
        // than the one from an earlier position.
        holder.itemView.setOnClickListener(new WorkExecuteGridClickListener(this, holder));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        bindViewHolder((WorkExecuteGridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) createItemHolder(parent, viewType);
    }

    List<WorkStatistics> items;
    /**
     * The list is held by reference, not copied, and notifyDataSetChanged() redraws the whole grid.
     */
    public void setItems(List<WorkStatistics> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
