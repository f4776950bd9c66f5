package com.talnodex.homepage.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.talnodex.homepage.widget.recyclerview.adapter.HeaderViewAdapter;

/**
 * Wraps any adapter in a HeaderViewAdapter so header views can sit above the real items, and keeps
 * the wrapper in step with the wrapped adapter's change events.
 */
public class WrapRecyclerView extends RecyclerView {

    private HeaderViewAdapter headerAdapter;
    private Adapter originalAdapter;

    // Forwards change events of the wrapped adapter to the header adapter
    private RecyclerView.AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // When the adapter passed in is already a HeaderViewAdapter, the two references are
            // the same object and forwarding would notify it twice, so events pass through only
            // when a separate wrapper exists.
            if (originalAdapter != null && headerAdapter != originalAdapter) {
                headerAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Only the start position is forwarded, and itemCount is dropped.
            if (originalAdapter != null && headerAdapter != originalAdapter) {
                headerAdapter.notifyItemRemoved(positionStart);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (originalAdapter != null && headerAdapter != originalAdapter) {
                headerAdapter.notifyItemMoved(fromPosition, toPosition);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (originalAdapter != null && headerAdapter != originalAdapter) {
                // Only the start position is forwarded, and itemCount is dropped.
                headerAdapter.notifyItemChanged(positionStart);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (originalAdapter != null && headerAdapter != originalAdapter) {
                headerAdapter.notifyItemChanged(positionStart, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (originalAdapter != null && headerAdapter != originalAdapter) {
                headerAdapter.notifyItemInserted(positionStart);
            }
        }

    };

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is detached from the previous adapter first, so that adapter's later
        // changes no longer reach the new wrapper.
        if (originalAdapter != null) {
            originalAdapter.unregisterAdapterDataObserver(dataObserver);
            originalAdapter = null;
        }

        originalAdapter = adapter;
        // An adapter that is already a HeaderViewAdapter is used directly instead of being wrapped
        // a second time.
        if (adapter instanceof HeaderViewAdapter) {
            headerAdapter = (HeaderViewAdapter) adapter;
        } else {
            headerAdapter = new HeaderViewAdapter(adapter);
        }
        super.setAdapter(headerAdapter);

        // The observer is registered on the adapter passed in, not on the wrapper, which means a
        // null adapter fails here after super.setAdapter has already run.
        originalAdapter.registerAdapterDataObserver(dataObserver);
        headerAdapter.attachRecyclerView(this);
    }

    /**
     * Calls made before any adapter has been set are silently ignored, so setAdapter must come
     * first.
     */
    public void addHeaderView(View v) {
        if (headerAdapter != null) {
            headerAdapter.addHeaderView(v);
        }
    }
}
