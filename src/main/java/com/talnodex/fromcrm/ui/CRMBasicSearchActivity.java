/*
 * Generic search screen that plugs a DataProvider and item binding into
 * BasicAbstractSearchActivity. Subclasses supply the provider through resetPage, the row layout
 * through initViews, and holder creation and binding; the single SearchAdapter forwards to those
 * methods. Search history is read, added to and cleared through the provider. Query results arrive
 * page by page, with the first page replacing the list and later pages appended.
 */
package com.talnodex.fromcrm.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.base.ui.BasicAbstractSearchActivity;
import com.talnodex.fromcrm.adapter.CRMBaseAdapter;
import com.talnodex.fromcrm.data.DataProvider;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.DensityUtil2;

import java.util.List;

public abstract class CRMBasicSearchActivity<T, H> extends BasicAbstractSearchActivity<T> {

    private SearchAdapter adapter2;
    private DataProvider<T> dataProvider;


    /**
     * Returns the same lazily built adapter on every call.
     */
    @Override
    protected BaseAdapter createAdapter() {
        return cancelSearchTask();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The provider is fetched before super.onCreate, so it is already set if the base class
        // reads history or queries data during its own creation.
        this.dataProvider = resetPage();
        super.onCreate(savedInstanceState);
        listFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The position indexes adapter2 directly, so a tapped row maps to the item at the
                // same index.
                onItemSelected(adapter2.getItem(position));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on every resume so the list keeps its thin divider.
        refreshHistory();
    }


    private void refreshHistory() {
        GradientDrawable dra = new GradientDrawable();
        dra.setColor(ContextCompat.getColor(this, AppResources.Color2.divider_line));
        ListView listView = listFragment.getListView();
        listView.setDivider(dra);
        // Half a dp, converted to pixels, gives the divider height.
        listView.setDividerHeight(DensityUtil2.dp2px(this, 0.5f));
    }

    @Override
    protected List<String> loadHistory() {
        return dataProvider.getHistory();
    }

    @Override
    protected void startSearch(String key) {
        // Only records the key in history; the query itself goes through queryData.
        dataProvider.addHistory(key);
    }

    @Override
    protected void clearHistory() {
        dataProvider.clearHistory();
    }

    @NonNull
    @Override
    protected List<T> queryData(String key) {
        // page comes from the base class and is passed through so the provider returns that page.
        return dataProvider.query(key, page);
    }

    @Override
    protected void showResults(List<T> data) {
        // With no adapter yet there is nowhere to show the results, so they are dropped.
        if (adapter2 == null) {
            return;
        }

        // the first page replaces the list, later pages are appended
        if (page == 1) {
            adapter2.setItems(data);
        } else {
            adapter2.addItems(data);
        }

        // Refresh stays enabled while fewer items are shown than the provider reports in total; 20
        // shown of 45 keeps it on, and 45 of 45 turns it off.
        setRefreshing(adapter2.getCount() < dataProvider.getTotalCount());

        if (refreshing) {
            refreshing = false;
            stopFragmentLoading();
        }

        if (loadingMore) {
            loadingMore = false;
            startFragmentLoading();
        }

    }


    protected CRMBaseAdapter<T, H> cancelSearchTask() {
        // Built once with no items; the row layout resource comes from initViews.
        if (adapter2 == null) {
            adapter2 = new SearchAdapter(this, null, initViews());
        }
        return adapter2;
    }


    protected abstract void onItemSelected(T item);

    protected abstract DataProvider<T> resetPage();

    protected abstract void bindItem(final H holder, T item, int position);

    protected abstract int initViews();

    protected abstract H createHolder(View root);

    protected class SearchAdapter extends CRMBaseAdapter<T, H> {

        SearchAdapter(Context context, List<T> items, int layoutRes) {
            super(context, items, layoutRes);
        }


        @Override
        public void bindItem(H holder, T item, int position) {
            CRMBasicSearchActivity.this.bindItem(holder, item, position);
        }


        @Override
        public H createHolder(View root) {
            return CRMBasicSearchActivity.this.createHolder(root);
        }

    }


}
