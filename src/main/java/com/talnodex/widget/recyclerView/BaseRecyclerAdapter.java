package com.talnodex.widget.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. A subclass names the row layout of each view type
 * ({@link #getLayoutId(int)}), makes the holder for an inflated row ({@link #createHolder}) and
 * fills it ({@link #bindHolder}); {@link #getViewType(int)} picks the type of a position. A tap on
 * a row goes to the {@link RecyclerItemListener}, if one is set.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<T> datas;
    public RecyclerItemListener<T> itemListener;

    public BaseRecyclerAdapter(List<T> datas) {
        this(null, datas);
    }

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    /**
     * Row layout of the view type.
     */
    public abstract int getLayoutId(int viewType);

    /**
     * Holder for a row inflated from {@link #getLayoutId(int)}.
     */
    public abstract RecyclerView.ViewHolder createHolder(View itemView, int viewType, ViewGroup parent);

    /**
     * Fills the row at the position.
     */
    public abstract void bindHolder(RecyclerView.ViewHolder holder, int position, int viewType);

    /**
     * View type of the position; one type unless overridden.
     */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final RecyclerView.ViewHolder holder = createHolder(itemView, viewType, parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemListener != null && position != RecyclerView.NO_POSITION) {
                    itemListener.onItemClick(v, position, getItem(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(holder, position, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * Number of items, as {@link #getItemCount()}.
     */
    public int getDataCount() {
        return datas.size();
    }

    /**
     * Context given at construction, else the one of the first parent a row was made in.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Redraws every row after the list changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The adapter's own list; changes show after a notify call.
     */
    public List<T> getItems() {
        return datas;
    }

    /**
     * Replaces the items with the given ones (none for null) and redraws the list.
     */
    public void setItems(List<T> items) {
        List<T> source = items != null ? new ArrayList<T>(items) : null;
        datas.clear();
        if (source != null) {
            datas.addAll(source);
        }
        notifyDataSetChanged();
    }

    /**
     * Makes the given list (none for null: an empty one) the adapter's own list, so later changes
     * to it show after a notify call, and redraws the list.
     */
    public void setData(List<T> items) {
        datas = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Appends the item and shows it.
     */
    public void addItem(T item) {
        datas.add(item);
        notifyItemInserted(datas.size() - 1);
    }

    /**
     * Removes the item at the position and updates the list.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(RecyclerItemListener<T> listener) {
        itemListener = listener;
    }
}
