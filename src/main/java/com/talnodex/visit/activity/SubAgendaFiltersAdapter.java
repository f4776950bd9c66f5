/*
 * Shows filters in a picker list, where each row has a name, a default label, a count of user
 * items and a check mark on the selected filter. Selection is tracked two ways: selectedCode
 * decides which row shows the check mark, while selectedPosition records the row last tapped
 * before the activity confirms it. A null list shows nothing and is never installed by setItems.
 */
package com.talnodex.visit.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.waiqin.R;

import java.util.List;

public class SubAgendaFiltersAdapter extends RecyclerView.Adapter {

    final SubAgendaFiltersActivity activity;
    private List<AgendaFilter> items;
    private Context context;
    /**
     * Package-visible so ItemClickListener can write the tapped row's position here.
     */
    int selectedPosition;
    /**
     * Selection is matched by code, so the check mark follows the same filter even if a new list
     * puts it at another index.
     */
    private int selectedCode;

    public SubAgendaFiltersAdapter(SubAgendaFiltersActivity activity, Context context, List<AgendaFilter> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.subagendafilters_adapter, null);
        return new ItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // With no list set, binding does nothing, and getItemCount reports 0 as well.
        if (items != null) {
            AgendaFilter item = items.get(position);
            viewHolder.nameView.setText(item.getName());
            if (item.isDefault) {
                viewHolder.defaultView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.defaultView.setVisibility(View.GONE);
            }
            viewHolder.countView.setText(activity.getString(R.string.sub_agenda_filters_select_num, item.getUserItems().size()));

            viewHolder.chooseView.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);

            // Holders are reused, so each row view gets the listener only once. The listener reads
            // the position at click time, so reuse does not change which row is reported.
            if (!viewHolder.itemView.hasOnClickListeners()) {
                viewHolder.itemView.setOnClickListener(new ItemClickListener(this));
            }
        }

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(List<AgendaFilter> items) {
        // A null list is ignored and the old one kept.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    List<AgendaFilter> getItems() {
        return items;
    }

    int getSelectedPosition() {
        return selectedPosition;
    }

    void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    boolean isSelected(int position) {
        return items.get(position).getCode() == selectedCode;
    }

    void setSelectedCode(int selectedCode) {
        this.selectedCode = selectedCode;
    }
}
