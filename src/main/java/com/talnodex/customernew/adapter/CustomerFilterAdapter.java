/*
 * RecyclerView adapter that shows SiftItem entries as rows with a name and a label. The
 * RecyclerView overrides delegate to the public createHolder and bindHolder methods. Taps come
 * back through CustomerFilterHolder, which reads the package-private listener field and reports
 * the position that bindHolder stored on it.
 */
package com.talnodex.customernew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.sifting.model.SiftItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CustomerFilterAdapter
 * @Description: (客户删选适配器)
 */
public class CustomerFilterAdapter extends RecyclerView.Adapter<CustomerFilterHolder> {
    private LayoutInflater inflater;
    private List<SiftItem> items = null;
    /**
     * Package-private so CustomerFilterHolder can read it at click time; while it is null, taps on
     * rows are ignored.
     */
    OnFilterItemClickListener listener;

    public CustomerFilterAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public List<SiftItem> getItems() {
        return items;
    }

    /**
     * Replaces the list reference and makes no notify call, so the caller must refresh the
     * RecyclerView; getItemCount dereferences the list, so it must not be null.
     */
    public void setItems(List<SiftItem> items) {
        this.items = items;
    }

    /**
     * Removes by index with no notify call; an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int pos){
        items.remove(pos);
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CustomerFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CustomerFilterHolder holder, int position) {
        bindHolder(holder, position);
    }

    public CustomerFilterHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.customer_filter_item, parent, false);
        return new CustomerFilterHolder(this, view);
    }

    public void bindHolder(CustomerFilterHolder holder, int position) {
        // The position is kept on the holder so its click handler can report which item was
        // tapped.
        holder.position = position;
        holder.nameText.setText(items.get(position).getName());
        holder.labelText.setText(items.get(position).getLabel());
    }
}
