/*
 * Shows the left-hand list of filter groups and marks one as selected with a white background and
 * a visible divider. The adapter holds the fragment's group list by reference. Each bound row gets
 * its own TypeClickListener, which records the row as selected before calling the shared listener.
 */
package com.talnodex.product.productfilter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnodex.customernew.entity.FilterGroup;
import com.talnodex.waiqin.R;

import java.util.List;

class TypeAdapter extends RecyclerView.Adapter<TypeHolder> {
    View.OnClickListener itemClickListener;
    private LayoutInflater inflater;
    private List<FilterGroup> items;
    /**
     * Index of the highlighted group, written by setSelectedPosition and directly by
     * TypeClickListener.
     */
    int selectedPosition = 0;

    public TypeAdapter(Context context, List<FilterGroup> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.customer_filter_fragment_item, parent, false);
        TypeHolder holder = new TypeHolder(this, itemView);
        holder.nameView = (TextView) itemView.findViewById(R.id.textview);
        holder.divider = itemView.findViewById(R.id.view_line);
        return holder;
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        holder.nameView.setText(items.get(position).getName());
        if (selectedPosition == position) {
            holder.nameView.setBackgroundResource(R.color.white);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setBackgroundResource(R.color.new_bg_color);
            holder.divider.setVisibility(View.GONE);
        }
        // The tag lets TypeItemClickListener find the group behind the tapped name.
        holder.nameView.setTag(items.get(position));
        // A new listener per bind captures this row's position as it was at bind time.
        holder.nameView.setOnClickListener(new TypeClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
