package com.talnodex.homepage.widget.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows the added header views above its rows. Header rows come
 * first; every other position is handed to the wrapped adapter, shifted by the header count.
 */
public class HeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of header rows start here, so they do not clash with the wrapped adapter's types.
     */
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter adapter;

    private final List<View> headerViews = new ArrayList<View>();

    private RecyclerView recyclerView;

    public HeaderViewAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Remembers the list this adapter is shown in.
     */
    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    private boolean isHeader(int position) {
        return position < headerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return HEADER_TYPE_BASE + position;
        }
        return adapter == null ? 0 : adapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int headerIndex = viewType - HEADER_TYPE_BASE;
        if (headerIndex >= 0 && headerIndex < headerViews.size()) {
            return new HeaderHolder(headerViews.get(headerIndex));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            return;
        }
        adapter.onBindViewHolder(holder, position - headerViews.size());
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + (adapter == null ? 0 : adapter.getItemCount());
    }

    /**
     * Holds one header view as it is.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
