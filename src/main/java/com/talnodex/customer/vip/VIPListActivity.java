/*
 * Shows VIP customers in a paged list with a sort drawer, pull-to-refresh, load-more, a search
 * button and a tap to open customer detail. The activity owns the views, while VIPListPresenter
 * decides what to load. The presenter calls back through the VIPListView methods, such as
 * showList, appendList and the loading flags. Those calls go to one LoadMoreHelper, which shares
 * the adapter, the swipe layout and the empty view. Gestures from the swipe layout and choices
 * from the sort fragment go the other way, back to the presenter.
 */
package com.talnodex.customer.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnodex.base.adapter.BaseRecyclerAdapter;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customer.vip.model.VIPCustomerModel.VIPCustomer;
import com.talnodex.customer.vip.adapter.VIPListAdapter;
import com.talnodex.customer.vip.presenter.VIPListPresenter;
import com.talnodex.customer.vip.view.VIPListView;
import com.talnodex.fromcrm.sort.SortFragment;
import com.talnodex.fromcrm.sort.SortItem;
import com.talnodex.fromcrm.sort.SortListener;
import com.talnodex.fromcrm.ui.CRMBaseActivity;
import com.talnodex.mgm.AppResources;
import com.talnodex.report.module.DividerItemDecoration;
import com.talnodex.util.DensityUtil2;
import com.talnodex.visit.widget.swipetoloadlayout.OnLoadMoreListener;
import com.talnodex.visit.widget.swipetoloadlayout.OnRefreshListener;
import com.talnodex.visit.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.talnodex.waiqin.R;
import com.talnodex.widget.VerticalDrawerLayout;

import java.util.List;

public class VIPListActivity extends CRMBaseActivity implements VIPPageView<VIPCustomer>, VIPListView,
        SortListener, OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.tv_sort) TextView tv_sort;
    @BindView(R.id.swipeToLoadLayout) SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target) RecyclerView listView;
    @BindView(R.id.layout_drawer) VerticalDrawerLayout layout_drawer;
    @BindView(R.id.empty_view) View emptyView;
    private VIPListPresenter presenter;
    private VIPListAdapter adapter;
    private LoadMoreHelper<VIPCustomer> loadMoreHelper;

    /**
     * Starts the screen with a plain intent, so it needs no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VIPListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes2.act_vip_list);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout, and the bound fields stay null until it runs.
        ButterKnife.bind(this);
        presenter = new VIPListPresenter(this);
        adapter = new VIPListAdapter(this);
        // The helper is built after binding, because it is handed the bound swipe layout and empty
        // view.
        loadMoreHelper = new LoadMoreHelper<>(adapter, swipeToLoadLayout, emptyView);
        // initViews runs last because it needs the presenter, for the sort items and the first
        // load, and the helper, for setRefreshing.
        initViews();
    }

    private void initViews() {
        SortFragment sortFragment = (SortFragment) getSupportFragmentManager().findFragmentById(
                AppResources.IdRes.sort_fragment);
        // The first item gives the initial sort label, so the presenter must return at least one
        // item, or get(0) throws.
        List<SortItem> items = presenter.getSortItems();
        // If the fragment is missing, the drawer gets no items or listener, but the label is still
        // set from the list.
        if (sortFragment != null) {
            sortFragment.setItems(items);
            sortFragment.setListener(this);
        }
        tv_sort.setText(items.get(0).getTitle());
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        setRefreshing(false);
        // The layout must already give the RecyclerView a LinearLayoutManager: the cast fails for
        // any other type, and a null manager makes the next call throw.
        LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setAdapter(adapter);
        // Adds a divider 0.5dp thick, turned into pixels for this screen, in the divider_line
        // colour.
        listView.addItemDecoration(
                new DividerItemDecoration(
                        this,
                        0,
                        DensityUtil2.dpToPx(this, 0.5f),
                        ContextCompat.getColor(this, AppResources.Color2.divider_line)
                ));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The base adapter returns Object, so the item is cast, and a null item does
                // nothing instead of opening a detail screen.
                VIPCustomer customer = (VIPCustomer) adapter.getItem(i);
                if (customer != null) {
                    CustomerDetailActivity.openCustomerDetail(VIPListActivity.this, customer.getId());
                }
            }
        });
        // The first page is asked for only after the listeners and adapter are in place, so the
        // results have somewhere to go.
        presenter.loadFirstPage();
    }

    @OnClick(R.id.top_left_text)
    void doBack() {
        finish();
    }

    @OnClick(R.id.btn_sort)
    void onSortClick() {
        toggleSortDrawer();
    }

    @OnClick(R.id.btn_search)
    void onSearchClick() {
        VIPSearchActivity.start(this);
    }

    /**
     * The sort button opens the drawer when closed and closes it when open.
     */
    private void toggleSortDrawer() {
        boolean isOpen = layout_drawer.isOpen();
        if (isOpen) {
            layout_drawer.close();
        } else {
            layout_drawer.open();
        }
    }

    @Override
    public void showList(List<VIPCustomer> data) {
        // Replaces all rows with a fresh first page. appendList below adds the next page after
        // them.
        loadMoreHelper.setData(data);
    }

    @Override
    public void appendList(List<VIPCustomer> appendData) {
        loadMoreHelper.appendData(appendData);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        loadMoreHelper.setRefreshing(refreshing);
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        loadMoreHelper.setLoadingMore(loadingMore);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreHelper.setLoadMoreEnabled(enabled);
    }

    @Override
    public void hideRefreshAndLoadMore() {
        loadMoreHelper.hideLoading();
    }

    /**
     * Closes the drawer and shows the chosen title before the presenter acts on the new sort.
     */
    @Override
    public void onSortSelected(SortItem item) {
        layout_drawer.close();
        tv_sort.setText(item.getTitle());
        presenter.selectSort(item);
    }

    /**
     * Pull-to-refresh and load-more from the swipe layout are both handed to the presenter.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }
}
