package com.talnodex.widget;

import android.support.v4.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The result list of a search screen: a plain ListFragment whose adapter may be given before or
 * after its view exists, which hands row taps to an AdapterView.OnItemClickListener and asks an
 * OnLoadMoreListener for more when the list is scrolled to its last row.
 */
@Instrumented
public class SearchListFragment extends ListFragment {

    /**
     * Asked for the next page when the list reaches its end.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Asked to search again from the first page.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private BaseAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    /** Whether the results go on past the rows shown; only then the list asks for more. */
    private boolean hasMore = true;
    /** Whether a next page is being asked for; the list does not ask again meanwhile. */
    private boolean loadingMore;

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        if (getView() != null) {
            setListAdapter(adapter);
        }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * The search screen that is asked for more results.
     */
    public void setSearchListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Set by the search screen after each page: whether more results follow the rows shown.
     */
    public void setRefreshing(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /**
     * A next page came: the list may ask for more again.
     */
    public void startLoading() {
        loadingMore = false;
    }

    /**
     * A first page came: the list may ask for more again.
     */
    public void stopLoading() {
        loadingMore = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListAdapter(adapter);
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && onLoadMoreListener != null && hasMore && !loadingMore
                        && listView.getCount() > 0
                        && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    onLoadMoreListener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(l, v, position, id);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
}
