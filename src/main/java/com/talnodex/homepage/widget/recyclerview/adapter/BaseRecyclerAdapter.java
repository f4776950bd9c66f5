package com.talnodex.homepage.widget.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.homepage.widget.recyclerview.ItemViewHolder;
import com.talnodex.homepage.widget.recyclerview.listener.OnItemClickListener;

import java.util.List;

/**
 * Adapter of the home page setting lists: one row layout, rows filled by {@link #bindData} (which
 * by default hands on to {@link #convert}). The list it is shown in may wrap it with header rows
 * (WrapRecyclerView); {@link #setHeaderCount(int)} tells it how many, so a tapped row's list
 * position can be turned into the item's index.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    protected final Context context;
    protected final List<T> items;
    private final int layoutId;
    private int headerCount;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Redraws all rows after the items list changed. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick((RecyclerView) parent, v, position, position - headerCount);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindData(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** Fills the row of the item at position (an index in the items). */
    protected void bindData(ItemViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    /** Fills the row; used when bindData is not overridden. */
    protected void convert(ItemViewHolder holder, T item, int position) {
    }
}
