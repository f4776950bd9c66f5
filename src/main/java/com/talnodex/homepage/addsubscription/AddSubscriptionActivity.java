/*
 * Screen for choosing subscription items, organized as tabs that each have their own list page.
 * The caller passes the items already selected and an item type, and onCreate picks a presenter
 * for that type, builds the tabs and pager, and then asks the presenter to load. The presenter
 * drives the screen through the view callbacks (title, tabs, empty state, loading and toasts). It
 * ends the screen with finishWithCancel or with finishWithResult, which returns the chosen items
 * under the same selected_items key. The tab list is shared by reference with the pager adapter,
 * so showTabs refills it in place.
 */
package com.talnodex.homepage.addsubscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.homepage.data.entity.SubscriptionItem;
import com.talnodex.homepage.data.entity.SubscriptionTab;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.ListUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class AddSubscriptionActivity extends UserTrackActivity implements AddSubscriptionContract.AddSubscriptionView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_subscription_tabs)
    TabLayout tlSubscriptionTabs;
    @BindView(R.id.vp_subscription_pages)
    ViewPager vpSubscriptionPages;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    private Activity activity;
    private Context context;
    private List<SubscriptionItem> selectedItems;
    private TabPagerAdapter pagerAdapter;
    private List<SubscriptionTab> items;
    private LoadingDialog progressDialog;

    private AddSubscriptionPresenter presenter;
    private int itemType;

    /**
     * selectedItems must not be null, because it is copied into a new ArrayList; the result comes
     * back to the caller's onActivityResult with requestCode.
     */
    public static void start(Activity from, int requestCode, int itemType, List<SubscriptionItem> selectedItems) {
        Intent intent = new Intent();
        intent.setClass(from, AddSubscriptionActivity.class);
        intent.putParcelableArrayListExtra("selected_items", new ArrayList<>(selectedItems));
        intent.putExtra("item_type", itemType);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initViews uses the presenter and pager adapter built in initData, and
        // loading starts only after the views exist.
        initData();
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that may still be showing so it does not outlive the activity.
        hideLoading();
    }

    private void initData() {
        activity = this;
        context = getApplicationContext();

        selectedItems = this.getIntent().getParcelableArrayListExtra("selected_items");
        // A missing item_type falls back to 0.
        itemType = this.getIntent().getIntExtra("item_type", 0);
        switch (itemType) {
            case 0:
                presenter = new ItemTypeZeroPresenter(this, selectedItems);
                break;
            case 1:
                presenter = new ItemTypeOnePresenter(this, selectedItems);
                break;
            case 2:
                presenter = new ItemTypeTwoPresenter(this, selectedItems);
                break;
            default:
                // Any type other than 0, 1 or 2 stops the activity's creation with this exception.
                throw new IllegalArgumentException("unknown item type : " + itemType);
        }

        // The pager adapter keeps this very list, so the pager shows whatever is later put into
        // it.
        items = new ArrayList<>();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), items);
    }

    private void initViews() {
        this.setContentView(AppResources.LayoutRes2.activity_home_page_add_subscription);
        ButterKnife.bind(this);

        tlSubscriptionTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The tab strip is linked to the pager before the adapter is set; showTabs later rebuilds
        // the tabs.
        tlSubscriptionTabs.setupWithViewPager(vpSubscriptionPages);
        tlSubscriptionTabs.setTabGravity(TabLayout.GRAVITY_FILL);

        vpSubscriptionPages.setAdapter(pagerAdapter);
        presenter.init();
    }

    private void loadData() {
        presenter.loadData();
    }

    @OnClick({R.id.tv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == AppResources.IdRes.tv_back) {
            presenter.onBackClicked();
        } else if (id == AppResources.IdRes.tv_confirm) {
            presenter.onConfirmClicked();
        }
    }

    @Override
    public void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void finishWithResult(List<SubscriptionItem> selectedItems) {
        Intent intent = new Intent();
        // Copies the list so the result intent holds its own ArrayList.
        intent.putParcelableArrayListExtra("selected_items", new ArrayList<>(selectedItems));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading() {
        // Skips the dialog once the activity is no longer alive.
        if (isActivityAlive()) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(activity);
            }
            // A dialog that is already showing is dismissed and shown again, so each call ends
            // with one visible dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showTabs(List<SubscriptionTab> tabs) {
        int length = ListUtils.size(tabs);
        // A single tab hides the strip entirely, since there is nothing to switch between.
        if (length == 1) {
            tlSubscriptionTabs.setVisibility(View.GONE);
        } else {
            tlSubscriptionTabs.removeAllTabs();
            for (SubscriptionTab tab : tabs) {
                // Null entries get no tab in the strip.
                if (tab != null) {
                    tlSubscriptionTabs.addTab(tlSubscriptionTabs.newTab().setText(tab.getTitle()));
                }
            }
            // Up to three tabs share the width in fixed mode; four or more scroll, so 5 tabs, for
            // example, become scrollable.
            if (length < 4) {
                tlSubscriptionTabs.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tlSubscriptionTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
        // Refilling the shared list and then notifying makes the pager rebuild its pages for the
        // new tabs.
        items.clear();
        items.addAll(tabs);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {
        llEmptyView.setVisibility(View.VISIBLE);
        tlSubscriptionTabs.setVisibility(View.GONE);
        vpSubscriptionPages.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        llEmptyView.setVisibility(View.GONE);
        tlSubscriptionTabs.setVisibility(View.VISIBLE);
        vpSubscriptionPages.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showShortToast(activity, message);
    }

    /**
     * Creates pages on demand, one SubscriptionListFragment per tab, each given that tab's items.
     */
    private static class TabPagerAdapter extends FragmentStatePagerAdapter {

        private final List<SubscriptionTab> tabs;

        public TabPagerAdapter(FragmentManager fm, List<SubscriptionTab> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            return SubscriptionListFragment.newInstance(tabs.get(position));
        }

        @Override
        public int getCount() {
            return ListUtils.size(tabs);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }
    }
}
