/*
 * Shows the right-hand list of filter items, each row a checkbox icon and a title. The adapter
 * holds the caller's list by reference, so ProductFilterFragment and its listeners change rows by
 * editing that list and calling notifyDataSetChanged. Each bound row's layout carries its
 * FilterItem as tag, and one shared click listener reads it back to learn which item was tapped.
 */
package com.talnodex.product.productfilter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.waiqin.R;

import java.util.List;

class FilterAdapter extends RecyclerView.Adapter<FilterItemHolder> {
    /**
     * One listener serves every row; rows bound while it is null get no click handling.
     */
    private View.OnClickListener clickListener;
    private Context context;
    private LayoutInflater inflater;
    private List<FilterItem> items;

    public FilterAdapter(Context context, List<FilterItem> items) {
        this.items = items;
        this.context = context;
        initInflater();
    }

    private void initInflater() {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Unchecks every item in the shared list and redraws all rows, including items of other groups
     * only if they sit in this list.
     */
    public void clearSelection() {
        for (FilterItem item : items) {
            item.setCheck(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public FilterItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.customer_filter_fragment_item1, parent, false);
        FilterItemHolder holder = new FilterItemHolder(this, itemView);
        holder.layout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        holder.titleView = (TextView) itemView.findViewById(R.id.tv_sift_org_title);
        holder.checkIcon = (ImageView) itemView.findViewById(R.id.imageview);
        return holder;
    }

    @Override
    public void onBindViewHolder(FilterItemHolder holder, int position) {
        FilterItem item = items.get(position);
        if (item.isCheck()) {
            holder.checkIcon.setImageResource(R.drawable.checkbox_select);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.main_red));
        } else {
            holder.checkIcon.setImageResource(R.drawable.checkbox_normal);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.tabbar_text_select));
        }

        // An item with its own icon shows that icon instead of the checkbox
        if (item.getIcon() != 0) {
            holder.checkIcon.setImageResource(item.getIcon());
            // This colour replaces the one chosen above, so an icon item looks the same whether
            // checked or not.
            holder.titleView.setTextColor(context.getResources().getColor(R.color.tabbar_text_nor));
        }
        holder.titleView.setText(item.getName());
        holder.layout.setTag(item);
        if (clickListener != null) {
            holder.layout.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
