package com.talnodex.widget.ptrListview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * List that loads more rows when it is scrolled to its footer (or the footer is tapped) while it
 * has more to load. The footer is built by the subclass and shows one of three states: normal
 * (more to load), loading, no more. The owner reports the end of each load with
 * {@link #onLoadComplete()} and whether more pages remain with {@link #setHasMore(boolean)}.
 */
public abstract class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private View footerView;
    private LoadMoreListener loadMoreListener;
    private OnScrollListener scrollListener;
    private boolean hasMore = true;
    private boolean loading;
    private boolean loadEnabled = true;

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        footerView = createFooterView();
        if (footerView != null) {
            addFooterView(footerView, null, false);
        }
        super.setOnScrollListener(this);
    }

    /**
     * Builds the footer; called once from the constructor.
     */
    public abstract View createFooterView();

    /**
     * Footer state while a load runs.
     */
    public abstract void showLoading();

    /**
     * Footer state when more rows can be loaded.
     */
    public abstract void showNormal();

    /**
     * Footer state when there is nothing more to load.
     */
    public abstract void showNoMore();

    public void setOnMoreRefreshListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Whether more pages remain; without more the footer says so and no load starts.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!loading) {
            if (hasMore) {
                showNormal();
            } else {
                showNoMore();
            }
        }
    }

    /**
     * Turns loading more on or off; while off the footer is hidden.
     */
    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        if (footerView != null) {
            footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Ends the running load and shows the footer for the current has-more state.
     */
    public void onLoadComplete() {
        boolean wasLoading = loading;
        loading = false;
        if (hasMore) {
            showNormal();
        } else {
            showNoMore();
        }
        if (wasLoading && loadMoreListener != null) {
            loadMoreListener.onLoadEnd();
        }
    }

    /**
     * Starts a load of more rows unless one runs, nothing more is left or loading is off.
     */
    public void startLoadMore() {
        if (loading || !hasMore || !loadEnabled || loadMoreListener == null) {
            return;
        }
        loading = true;
        showLoading();
        loadMoreListener.onLoadStart();
        loadMoreListener.onLoadMore();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
