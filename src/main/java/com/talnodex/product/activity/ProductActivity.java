/*
 * Shows a paged product list with pull-to-refresh, load-more, a horizontal filter strip and a
 * slide-in sifting panel, and opens the add, search and detail screens. Data results reach
 * handleMessage as Messages on uiHandler: what 1 replaces the list, MSG_APPEND extends it, and the
 * refresh and filter codes restart paging and call loadProducts with selectedCodes. The sifting
 * panel works on a new list built from the strip's items. Confirming writes the panel's choice
 * back to the strip, and MSG_FILTER_COMMIT then rebuilds selectedCodes from the checked items
 * before reloading. Coming back from the add or detail screen with a result Intent reloads from
 * the first page.
 */
package com.talnodex.product.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.adapter.CustomerFilterAdapter;
import com.talnodex.customernew.adapter.OnFilterItemClickListener;
import com.talnodex.log.Logger;
import com.talnodex.product.adapter.ProductListAdapter;
import com.talnodex.product.entity.ProductEntity;
import com.talnodex.product.logic.ProductListDataManager;
import com.talnodex.product.logic.ProductSyncPresenter;
import com.talnodex.sifting.fragment.OnFilterConfirmListener;
import com.talnodex.sifting.fragment.SiftingFragment;
import com.talnodex.sifting.model.SiftItem;
import com.talnodex.sifting.presenter.ProductSiftProvider;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the click listener for the header views, the filter strip's item listener, the
 * sifting fragment's confirm listener and the list's refresh and load-more listener, so every path
 * ends in this class's handler or presenter calls.
 */
public class ProductActivity extends UserTrackActivity implements View.OnClickListener, OnFilterItemClickListener,
        OnFilterConfirmListener,LoadMoreListener,RefreshListener{

    private TextView backButton;

    private ProductSiftProvider siftingPresenter;
    private ImageView addButton;

     /**
      * Pulling is turned off in onRefresh and turned back on only when handleMessage gets 123, 124
      * or 125, so a second pull cannot start while a sync is running.
      */
     PtrClassicDefaultFrameLayout contentContainer;
    private ClassicLoadMoreListView listView;
    private ProductListAdapter productAdapter;
    /**
     * The list given to productAdapter; setProducts and appendProducts change it in place and then
     * notify the adapter, so it must never be reassigned.
     */
    private List<ProductEntity> products = new ArrayList<>();
    private ProductListDataManager productPresenter;
    private LinearLayout filterContainer, searchContainer;
    private TextView filterText;
    private RecyclerView horizontalList;
    private CustomerFilterAdapter filterAdapter;
    private RelativeLayout filterLayout;

    private SiftingFragment siftingFragment;
    private View siftMask;

    private final int MSG_APPEND = 2;
    private final int MSG_FRESH = 123;
    /**
     * onFilterConfirm sends this at once; onItemClick sends it 500 ms late and drops any pending
     * copy first, so a burst of chip removals leads to one reload.
     */
    private final int MSG_FILTER_COMMIT = 77;

    /**
     * Holds the values of the checked SiftItems. Only MSG_FILTER_COMMIT rebuilds it, and every
     * load passes it, so a refresh or load-more keeps the filter that was last committed.
     */
    private ArrayList<String> selectedCodes = new ArrayList<>();

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // The cast needs a non-null list, since setProducts calls addAll and size on it.
                setProducts((List<ProductEntity>)msg.obj);
                break;
            case MSG_APPEND:
                appendProducts((List<ProductEntity>)msg.obj);
                break;
            case MSG_FRESH:
                // After a sync this ends the spinner and re-enables pulling, then restarts from
                // the first page with the current filter.
                contentContainer.setPullRefreshEnable(true);
                contentContainer.refreshComplete();
                productPresenter.resetPageIndex();
                productPresenter.loadProducts(selectedCodes);
                break;
            case MSG_FILTER_COMMIT:
                // Clearing first drops codes whose items were unchecked or removed. Example: strip
                // items A (checked, value "x") and B (unchecked) give ["x"], and an empty strip
                // gives an empty list.
                selectedCodes.clear();
                if (filterAdapter.getItems() != null && filterAdapter.getItemCount() > 0) {
                    for (SiftItem s : filterAdapter.getItems()
                            ) {
                        if (s.isCheck()) {
                            selectedCodes.add(s.getValue());
                        }
                    }
                }
                // The page index is reset before loading so that the answer is treated as a fresh
                // first page and not appended.
                productPresenter.resetPageIndex();
                productPresenter.loadProducts(selectedCodes);
                break;
            // 124 and 125 only end the pull-to-refresh state; unlike 123 they start no reload.
            case 124:
                contentContainer.setPullRefreshEnable(true);
                contentContainer.refreshComplete();
                break;
            case 125:
                contentContainer.setPullRefreshEnable(true);
                contentContainer.refreshComplete();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which initViews calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The order matters: reloadProducts needs productPresenter from initPresenter, and
        // updateAddButton needs addButton, which initViews finds.
        initPresenter();
        initViews();
        reloadProducts();
        updateAddButton();
        // Sets the empty view a second time, 200 ms later on uiHandler, after the first load has
        // been requested.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               listView.setEmptyView(findViewById(R.id.empty_container));
            }
        },200);
    }

    private void initPresenter() {
        productPresenter = new ProductListDataManager(uiHandler);
    }

    private void initViews() {
        setContentView(R.layout.activity_product);
        backButton = (TextView) findViewById(R.id.back);
        addButton = (ImageView) findViewById(R.id.add_product);
        filterContainer = (LinearLayout) findViewById(R.id.filter_container);
        filterText = (TextView) findViewById(R.id.tv_filter);
        searchContainer=(LinearLayout)findViewById(R.id.search_container);

        filterLayout = (RelativeLayout) findViewById(R.id.rl_filter_layout);
        horizontalList = (RecyclerView) findViewById(R.id.recyclerview_horizontal);

        //横向排列的筛选条件列表
        LinearLayoutManager linearLayoutManagertWo = new LinearLayoutManager(this);
        linearLayoutManagertWo.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalList.setLayoutManager(linearLayoutManagertWo);
        filterAdapter = new CustomerFilterAdapter(SOSApplication.getAppContext());
        filterAdapter.setOnFilterItemClickListener(this);
        horizontalList.setAdapter(filterAdapter);

        contentContainer = (PtrClassicDefaultFrameLayout) findViewById(R.id.content_container);
        contentContainer.setOnRefreshListener(this);
        listView = (ClassicLoadMoreListView) findViewById(R.id.listview);
        listView.setEmptyView(findViewById(R.id.empty_container));
        listView.setOnMoreRefreshListener(this);
        // The adapter is built with the activity's own products list, which is the list the
        // handler methods change.
        productAdapter = new ProductListAdapter(products);
        listView.setAdapter(productAdapter);
        siftMask = findViewById(R.id.sift_zhezhao);
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        filterContainer.setOnClickListener(this);
        searchContainer.setOnClickListener(this);
        siftMask.setOnClickListener(this);
        productAdapter.setOnItemClickListener(new ProductTagClickListener(this));
    }

    /**
     * Any load started here returns through handleMessage, not through a return value.
     */
    private void reloadProducts() {
        productPresenter.resetPageIndex();
        productPresenter.loadProducts(selectedCodes);
    }

    private void updateAddButton() {
        // The add button shows only when ApiConfig.isNotSysAdmin() is true.
        if (ApiConfig.isNotSysAdmin()) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.filter_container:
                // Whether the mask is visible is taken as the panel's open state, so this click
                // toggles between showSifting and hideSifting.
                if(siftMask != null
                        && siftMask.getVisibility() == View.VISIBLE){
                    hideSifting();
                }else{
                    showSifting();
                }
                break;
            case R.id.sift_zhezhao:
                hideSifting();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.add_product:
                // MAKE_NEW_PRODUCT is the request code that onActivityResult matches to reload the
                // list.
                startActivityForResult(new Intent(this, ProductAddActivity.class), MAKE_NEW_PRODUCT);
                break;
            case R.id.search_container:
                openSearch();
                break;

        }
    }

    private final static int MAKE_NEW_PRODUCT = 10;


    private void openSearch() {
        startActivity(new Intent(this, ProductSearchActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 121 is the request code used for class selection, so it is passed to the open
            // sifting fragment; it is dropped when the panel is closed.
            case 121:
                if (siftingFragment != null) {
                    siftingFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            // Both the add screen (MAKE_NEW_PRODUCT) and the detail screen (23, from
            // openProductDetail) reload. This happens only when a result Intent came back,
            // whatever the resultCode.
            case MAKE_NEW_PRODUCT:
            case 23:
                if (data != null) {
                    reloadProducts();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setProducts(List<ProductEntity> list) {
        // Replaces the whole list. A batch shorter than 20 means no more pages: 20 items leave
        // load-more on, and 7 turn it off.
        products.clear();
        products.addAll(list);
        productAdapter.notifyDataSetChanged();

        if (listView != null) {
            if (list.size() < 20) {
                listView.setHasMore(false);
            } else {
                listView.setHasMore(true);
            }
        }
    }

    private void appendProducts(List<ProductEntity> list) {
        // Adds to the existing rows with the same 20-item rule, which is checked on this batch
        // alone and not on the total.
        products.addAll(list);
        productAdapter.notifyDataSetChanged();

        if (listView != null) {
            if (list.size() < 20) {
                listView.setHasMore(false);
            } else {
                listView.setHasMore(true);
            }
        }
    }


    private void showSifting() {
        setFilterHighlight(true);

        FragmentManager fm = getSupportFragmentManager();
        // The fragment and its provider are built only when none exists. hideSifting nulls both,
        // so each opening starts again from the strip's current items.
        if (siftingFragment == null) {
            siftingPresenter = new ProductSiftProvider();
            List<SiftItem> items = new ArrayList<>();
            // A new list holding the strip's SiftItem objects, so adding or removing entries in
            // the panel does not change the adapter's list.
            items.addAll(filterAdapter.getItems());
            siftingPresenter.setItems(items);
            siftingFragment = SiftingFragment.newInstance(siftingPresenter, this);
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.short_menu_pop_in, R.anim.short_menu_pop_out);
        ft.add(R.id.popFragment, siftingFragment);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, at the cost of not restoring it.
        ft.commitAllowingStateLoss();
        if(siftMask != null){
            siftMask.setVisibility(View.VISIBLE);
        }
    }

    private void hideSifting(){
        setFilterHighlight(false);

        // The fragment is removed and its references are cleared so that the next showSifting
        // builds a new one.
        if(siftingFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(siftingFragment);
            ft.commitAllowingStateLoss();
            siftingFragment = null;
            siftingPresenter = null;
        }
        if(siftMask != null){
            siftMask.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the detail screen with request code 23; onActivityResult reloads the list when that
     * screen returns an Intent.
     */
    void openProductDetail(String productId) {
        Logger.debug("ProductActivity", "productId:"+productId);

        Intent intent = new Intent(this, ProductItemActivity.class);
        intent.putExtra("id", productId);
        startActivityForResult(intent, 23);
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Turning off pulling here pairs with the re-enable in handleMessage; cancelLoading stops
        // a page load still in flight before the sync starts.
        contentContainer.setPullRefreshEnable(false);
        productPresenter.resetPageIndex();
        productPresenter.cancelLoading();
        // The sync answers 123 (saved: reload), 124 or 125, which end the refresh.
        new ProductSyncPresenter(uiHandler).sync();
    }

    @Override
    public void onLoadMore() {
        // Sends the current filter codes; the batch comes back through handleMessage.
        productPresenter.loadProductsByIds(selectedCodes);
    }

    public void onSiftingCancel() {
    }

    public void onSiftingReset() {
    }

    /**
     * 显示或隐藏筛选collectionView
     */
    private void updateFilterBar(){
        // The strip shows only while it has items; when the last chip is removed the whole filter
        // row is hidden.
        if(filterAdapter.getItemCount() > 0){
            filterLayout.setVisibility(View.VISIBLE);
            filterAdapter.notifyDataSetChanged();
        }else{
            filterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 筛选过滤器高亮显示设置
     */
    private void setFilterHighlight(boolean on){
        if(filterText != null){
            Drawable drawable;
            if(on){
                drawable = getResources().getDrawable(R.drawable.icon_product_filter_c);
                filterText.setTextColor(getResources().getColor(R.color.main_red));
            }else{
                drawable = getResources().getDrawable(R.drawable.icon_product_filter);
                filterText.setTextColor(getResources().getColor(R.color.tabbar_text_normal));
            }
            if(drawable != null){
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first, or the icon would have no size.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                filterText.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * 筛选确认
     */
    @Override
    public void onFilterConfirm(List<SiftItem> selectedItems) {
        // The strip gets the panel's choice before the panel is closed, and the commit message
        // then reads the checked items from the strip to build selectedCodes.
        filterAdapter.setItems(selectedItems);
        updateFilterBar();
        hideSifting();
        uiHandler.sendEmptyMessage(MSG_FILTER_COMMIT);
    }

    /**
     * 删除collectionView item
     */
    @Override
    public void onItemClick(int pos) {
        filterAdapter.removeItem(pos);
        updateFilterBar();
        // Debounce example: chips removed at 0 ms and 300 ms leave one commit, at about 800 ms,
        // and that single reload uses the final strip contents.
        if(uiHandler.hasMessages(MSG_FILTER_COMMIT)){
            uiHandler.removeMessages(MSG_FILTER_COMMIT);
        }
        uiHandler.sendEmptyMessageDelayed(MSG_FILTER_COMMIT, 500);
    }
}
