/*
 * Wraps whatever adapter is set in a HeaderViewAdapter so header views can sit above the list
 * rows, and keeps that wrapper in step with the wrapped adapter. setAdapter builds or reuses the
 * wrapper and hands it to RecyclerView. It then registers an observer on the caller's adapter, and
 * that observer replays each change on the wrapper with positions shifted past the header rows.
 * Header views can be added only after an adapter is set, because addHeaderView needs the wrapper.
 */
package com.talnodex.homepage.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.talnodex.homepage.widget.recyclerview.adapter.HeaderViewAdapter;

public class WrapRecyclerView extends RecyclerView {

    /**
     * The adapter RecyclerView actually displays; it is the same object as originalAdapter when
     * the caller passed a HeaderViewAdapter.
     */
    private HeaderViewAdapter headerAdapter;
    private Adapter originalAdapter;

    // Forwards change events of the wrapped adapter to the header adapter
    private RecyclerView.AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // When the caller's adapter is itself the wrapper, its notifications already reach
            // RecyclerView, so forwarding them here would repeat each one.
            if (originalAdapter != null && headerAdapter != originalAdapter) {
                headerAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // The whole range is forwarded, shifted past the header views.
            if (originalAdapter != null && headerAdapter != originalAdapter) {
                headerAdapter.notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (originalAdapter != null && headerAdapter != originalAdapter) {
                headerAdapter.notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (originalAdapter != null && headerAdapter != originalAdapter) {
                // The whole range is forwarded, shifted past the header views.
                headerAdapter.notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (originalAdapter != null && headerAdapter != originalAdapter) {
                headerAdapter.notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (originalAdapter != null && headerAdapter != originalAdapter) {
                headerAdapter.notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }
        }

    };

    public WrapRecyclerView(Context context) {
        super(context);
    }

    /**
     * Counts every row the wrapper reports beyond the wrapped items as a header. Example: the
     * wrapper reports 7 items and the wrapped adapter 5, giving 2, so an insert at wrapped
     * position 0 is forwarded as position 2.
     */
    private int headerCount() {
        return headerAdapter.getItemCount() - originalAdapter.getItemCount();
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first keeps the previous adapter's changes from reaching the new wrapper.
        if (originalAdapter != null) {
            originalAdapter.unregisterAdapterDataObserver(dataObserver);
            originalAdapter = null;
        }

        originalAdapter = adapter;
        // A HeaderViewAdapter is shown as it is rather than wrapped a second time; a null adapter
        // leaves both fields null.
        if (adapter instanceof HeaderViewAdapter) {
            headerAdapter = (HeaderViewAdapter) adapter;
        } else {
            headerAdapter = adapter == null ? null : new HeaderViewAdapter(adapter);
        }
        super.setAdapter(headerAdapter);

        // The observer is registered on the adapter passed in, not on the wrapper; a null adapter
        // simply detaches the list.
        if (originalAdapter != null) {
            originalAdapter.registerAdapterDataObserver(dataObserver);
            headerAdapter.attachRecyclerView(this);
        }
    }

    /**
     * Does nothing before setAdapter, since there is no wrapper yet to hold the view.
     */
    public void addHeaderView(View v) {
        if (headerAdapter != null) {
            headerAdapter.addHeaderView(v);
        }
    }
}
