/*
 * Passive view for a customer list screen: it renders what a presenter from the subclass hook
 * createPresenter tells it and forwards each user action to that presenter. onActivityCreated
 * builds state in a fixed order (fields and presenter, then the list with header, footer and
 * listeners, then presenter.start()), so the presenter's first callbacks find the adapter and
 * views ready. Input reaches the presenter from clicks, pull-to-refresh, load-more, the index bar,
 * the drop-down menu, custom tabs, a shake picked up by the accelerometer, and EventBus events
 * handled on the main thread between onCreate and onDestroy.
 */
package com.talnodex.customer.list;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.customer.data.event.CustomerChangedEvent;
import com.talnodex.customer.data.event.CustomerDeletedEvent;
import com.talnodex.customer.data.event.CustomerRefreshEvent;
import com.talnodex.customer.data.entity.Customer;
import com.talnodex.customer.data.entity.CustomerLevel;
import com.talnodex.customer.detail.CustomerDetailActivity;
import com.talnodex.customer.list.adapter.CustomerListAdapter;
import com.talnodex.customer.search.CustomerSearchActivity;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.fragment.BaseMainFragment;
import com.talnodex.messages.EventBusObject;
import com.talnodex.mgm.AppResources;
import com.talnodex.quickoperation.view.impl.QuickOperationActivity;
import com.talnodex.util.AppFlavor;
import com.talnodex.util.ListUtils;
import com.talnodex.util.ShakeDetector;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.QuickIndexBar;
import com.talnodex.widget.popMenu.DropDownMenu;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.RefreshListener;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.melnykov.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomerListFragment extends BaseMainFragment implements View.OnClickListener, AdapterView.OnItemClickListener, WorkTrackItem.ListView, QuickIndexBar.ActionListener, DropDownMenu.OnMenuClickListener, LoadMoreListener, RefreshListener {

    /**
     * Created in initFields around the customers list; showCustomers refills that list and then
     * calls notifyDataSetChanged on this adapter.
     */
    private CustomerListAdapter adapter;

    /**
     * Rows handed to the adapter at construction; the field is assigned only in initFields and
     * afterwards only cleared and refilled by showCustomers.
     */
    private List<Customer> customers;

    /**
     * Hides the floating button. It is posted one millisecond after onResume in full and simple
     * flavors and two seconds after opening quick operation; onResume in the other flavors cancels
     * any pending post.
     */
    private Runnable hideFabRunnable = new Runnable() {
        @Override
        public void run() {
            fabFloatingMenu.hide(false);
        }
    };

    private View headerView;
    private FrameLayout searchHeaderView;
    private TextView searchCountView;
    private WorkTrackItem.Presenter presenter;
    private SensorManager sensorManager;
    private ShakeDetector shakeDetector;
    /**
     * Application context set in initFields; both subclasses read it inside createPresenter, so it
     * must be assigned before that call.
     */
    protected Context context;
    protected Fragment fragment;

    /**
     * Tab views in display order, rebuilt by setCustomTabs; setTabHighlight looks tabs up here by
     * position.
     */
    private List<TextView> tabViews;

    @BindView(R.id.rl_sort_customer)
    RelativeLayout rlSortCustomer;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.iv_sort_arrow)
    ImageView ivSortArrow;

    @BindView(R.id.ll_custom_container)
    LinearLayout llCustomContainer;

    @BindView(R.id.rl_customer_filter)
    RelativeLayout rlCustomerFilter;
    @BindView(R.id.tv_filter)
    TextView tvFilterCustomer;
    @BindView(R.id.iv_filter_icon)
    ImageView ivFilterIcon;

    @BindView(R.id.fl_pull_to_refresh_container)
    PtrClassicDefaultFrameLayout flPullToRefreshContainer;

    @BindView(R.id.lv_customer_list)
    ClassicLoadMoreListView lvCustomerList;
    @BindView(R.id.tv_selected_char)
    TextView tvSelectedChar;
    @BindView(R.id.tv_quick_top)
    TextView tvQuickTop;
    @BindView(R.id.qib_index_bar)
    QuickIndexBar qibIndexBar;

    @BindView(R.id.ll_empty_container)
    LinearLayout llEmptyContainer;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;

    @BindView(R.id.fab_floating_menu)
    FloatingActionButton fabFloatingMenu;

    @BindView(R.id.ddm_menu)
    DropDownMenu ddmMenu;

    private View rootView;

    /**
     * Called once from initFields, right after context is set; the returned presenter receives
     * every forwarded event.
     */
    protected abstract WorkTrackItem.Presenter createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are handled for the fragment's
        // whole life rather than only while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes2.fragment_customer_list, container, false);
        // Inflated without a parent because initListView adds it to the list as a header, not to
        // the fragment layout.
        headerView = inflater.inflate(AppResources.LayoutRes2.listview_headview_customer_list_search_customer, null, false);
        // Fills every @BindView field from rootView; those fields stay null until this runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initListView sets the adapter created in initFields, and
        // presenter.start() in loadData may call view methods that need both.
        initFields();
        initListView();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Flavors other than full and simple keep the button shown and cancel any pending hide;
        // full and simple hide it just after resume. Because canTrigger requires a visible button,
        // the hidden case also stops shake triggers.
        if (!AppFlavor.isFullFeatures() && !AppFlavor.isSimpleVersion()) {
            fabFloatingMenu.removeCallbacks(hideFabRunnable);
            fabFloatingMenu.show(false);
        } else {
            fabFloatingMenu.postDelayed(hideFabRunnable, 1);
        }

        // 注册摇一摇监听
        sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause stops accelerometer updates while the screen is not in front;
        // onResume registers the detector again.
        if (sensorManager != null) {
            // 取消注册摇一摇监听
            sensorManager.unregisterListener(shakeDetector);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initFields() {
        fragment = this;
        // The adapter, the subclass presenters and the shake detector all receive this application
        // context, while the sensor manager comes from the activity.
        context = activity.getApplicationContext();
        // Must follow the context assignment, since both subclass implementations pass context to
        // DataSourceProvider.
        presenter = createPresenter();
        customers = new ArrayList<>();
        adapter = new CustomerListAdapter(context, customers);
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        tabViews = new ArrayList<>();

        shakeDetector = new ShakeDetector(context) {

            // A shake only counts while the button exists and reports true from isVisible(), so a hidden
            // button stops shake triggers.
            @Override
            public boolean canTrigger() {
                return fabFloatingMenu != null && fabFloatingMenu.isVisible();
            }

            @Override
            public void onTriggered() {
                // A shake acts like tapping the floating button.
                if (presenter != null) {
                    presenter.onFabClick();
                }
            }
        };
    }

    private void initListView() {
        // Header and footer are added before setAdapter, as older ListView versions require; the
        // header holds the search bar and result count views looked up below.
        lvCustomerList.addHeaderView(headerView);
        lvCustomerList.addFooterView(View.inflate(activity, AppResources.LayoutRes2.main_footer, null));
        searchHeaderView = (FrameLayout) headerView.findViewById(AppResources.IdRes.fl_search);
        searchCountView = (TextView) headerView.findViewById(AppResources.IdRes.tv_searched_count);
        initListeners();
        // Lets the floating button react to scrolling of this list.
        fabFloatingMenu.attachToListView(lvCustomerList);
        lvCustomerList.setAdapter(adapter);
    }

    /**
     * The search header is the only view sent to onClick from here; the other four onClick ids are
     * connected by the ButterKnife binding.
     */
    private void initListeners() {
        // 搜索头部
        searchHeaderView.setOnClickListener(this);

        // 下拉刷新
        flPullToRefreshContainer.setOnRefreshListener(this);

        // 加载更多
        lvCustomerList.setOnMoreRefreshListener(this);

        // 快速索引条
        qibIndexBar.setActionListener(this);

        // 列表点击
        lvCustomerList.setOnItemClickListener(this);

        // 内部菜单
        ddmMenu.setOnMenuClickListener(this);
    }

    private void loadData() {
        presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 601 is handed to the presenter; any other result stops after super.
        if (requestCode == 601) {
            presenter.onActivityResult(resultCode, data);
        }
    }

    @OnClick({R.id.rl_sort_customer, R.id.rl_customer_filter, R.id.fab_floating_menu, R.id.tv_quick_top})
    @Override
    @Instrumented
    public void onClick(View v) {
        // The instrumentation hook runs before routing; the fl_search branch is reached through
        // the header listener set in initListeners.
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == AppResources.IdRes.rl_sort_customer) {
            presenter.onSortClick();
        } else if (i == AppResources.IdRes.rl_customer_filter) {
            presenter.onFilterClick();
        } else if (i == AppResources.IdRes.fab_floating_menu) {
            presenter.onFabClick();
        } else if (i == AppResources.IdRes.tv_quick_top) {
            presenter.onQuickTopClick();
        } else if (i == AppResources.IdRes.fl_search) {
            presenter.onSearchClick();
        }
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        presenter.onRefresh();
    }

    @Override
    public void onLoadMore() {
        presenter.onLoadMore();
    }

    @Override
    public void onMenuClick(int index) {
        presenter.onMenuClick(index);
    }

    @Override
    public void onTitleBarAction() {
        presenter.onTitleBarAction();
    }

    @Override
    public void onCustomerFilterAction() {
        presenter.onCustomerFilterAction();
    }

    @Override
    public void onIndexBarShown() {
        presenter.onIndexBarShown();
    }

    @Override
    public void onIndexBarHidden() {
        presenter.onIndexBarHidden();
    }

    @Override
    public void setSortEnabled(boolean enabled) {
        rlSortCustomer.setEnabled(enabled);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Forwards the adapter row id rather than the position, so the header row at position 0
        // does not shift the value passed on.
        presenter.onItemClick(id);
    }

    /**
     * Touch start and end on the index bar need no view work here; only letter changes reach the
     * presenter.
     */
    @Override
    public void onIndexTouchDown() {
    }

    @Override
    public void onIndexTouchUp() {
    }

    @Override
    public void onIndexLetterChanged(String letter) {
        presenter.onIndexLetter(letter);
    }

    @Override
    public void onFilterDismissed() {
        presenter.onFilterDismissed();
    }

    @Override
    public void onSortDismissed() {
        presenter.onSortDismissed();
    }

    /**
     * EventBus handlers run on the main thread and are picked by event class; each forwards to the
     * presenter.
     */
    public void onEventMainThread(CustomerChangedEvent customerChangedEvent) {
        presenter.onCustomerChanged(customerChangedEvent);
    }

    public void onEventMainThread(CustomerDeletedEvent customerDeletedEvent) {
        presenter.onCustomerDeleted(customerDeletedEvent);
    }

    /**
     * The posted CustomerLevel object is only a signal; none of its contents are read.
     */
    public void onEventMainThread(CustomerLevel customerLevel) {
        presenter.onLevelChanged();
    }

    public void onEventMainThread(CustomerRefreshEvent customerRefreshEvent) {
        presenter.onRefreshEvent();
    }

    public void onEventMainThread(EventBusObject eventBusObject) {
        // Only types 1016 and 1017 are handled; any other type falls through the switch and is
        // ignored.
        switch (eventBusObject.getType()) {
            case 1016:
                presenter.onLevelChanged();
                break;
            case 1017:
                presenter.onDataChanged();
                break;
        }
    }

    @Override
    public void setMenuItems(List<String> items) {
        ddmMenu.setData(items);
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showShortToast(activity, text);
    }

    @Override
    public void setSortText(String text) {
        tvSort.setText(text);
    }

    @Override
    public void showLoading(String text) {
        // Cancelable loading dialog; dismissLoading asks ConfirmDialog.getInstance for the same
        // activity to dismiss it.
        ConfirmDialog.getInstance(activity).show(text).setCancelable(true);
    }

    @Override
    public void dismissLoading() {
        ConfirmDialog.getInstance(activity).dismiss();
    }

    @Override
    public void openSortMenu() {
        ddmMenu.open();
        // Turns the arrow 180 degrees about its centre over 300 ms; setFillAfter keeps it flipped
        // while the menu stays open.
        RotateAnimation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        ivSortArrow.startAnimation(animation);
    }

    @Override
    public void closeSortMenu() {
        ddmMenu.close();
        // Rotates back from 180 to 0 without fill-after, so the arrow ends in its unrotated
        // drawing.
        RotateAnimation animation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        ivSortArrow.startAnimation(animation);
    }

    @Override
    public void setFilterHighlight(boolean highlighted) {
        // Highlighted uses red text and a red icon, otherwise gray; both are set on every call, so
        // no earlier state lingers.
        if (highlighted) {
            tvFilterCustomer.setTextColor(getResources().getColor(AppResources.Color2.main_red));
        } else {
            tvFilterCustomer.setTextColor(getResources().getColor(AppResources.Color2.gray_normal));
        }

        if (highlighted) {
            ivFilterIcon.setImageResource(AppResources.DrawableIds.filter_red);
        } else {
            ivFilterIcon.setImageResource(AppResources.DrawableIds.filter_gray);
        }
    }

    @Override
    public void setPullRefreshEnabled(boolean pullRefreshEnable) {
        flPullToRefreshContainer.setPullRefreshEnable(pullRefreshEnable);
    }

    @Override
    public void stopRefreshing() {
        flPullToRefreshContainer.refreshComplete();
    }

    @Override
    public void setLoadMoreEnabled(boolean pullLoadEnable) {
        lvCustomerList.setPullLoadEnable(pullLoadEnable);
    }

    @Override
    public void stopLoadMore() {
        lvCustomerList.onLoadComplete();
    }

    @Override
    public void setSearchCount(int count) {
        searchHeaderView.setVisibility(View.VISIBLE);
        // The count is substituted into the format string resource, and the search header that
        // hideSearchCount hides is made visible again.
        searchCountView.setText(String.format(ResourceUtils.getString(AppResources.Strings.gong_jiakehu), count));
    }

    @Override
    public void hideSearchCount() {
        searchHeaderView.setVisibility(View.GONE);
    }

    @Override
    public void openQuickOperation() {
        startActivity(new Intent(activity, QuickOperationActivity.class));
        // The hide is scheduled two seconds after launching quick operation; in flavors other than
        // full and simple, onResume cancels it on return.
        fabFloatingMenu.postDelayed(hideFabRunnable, 2000);
    }

    @Override
    public void scrollListToTop() {
        // Nothing happens with no rows. smoothScrollToPosition starts an animated scroll and
        // setSelection(0) then jumps straight to the top.
        if (ListUtils.size(customers) > 0) {
            lvCustomerList.smoothScrollToPosition(0);
            lvCustomerList.setSelection(0);
        }
    }

    @Override
    public void setCustomTabs(List<String> tabs) {
        // A null or empty list leaves the existing tabs in place. A non-empty list replaces the
        // views, and tabViews is refilled so index lookups hit the tabs now shown.
        if (!ListUtils.isEmpty(tabs)) {
            llCustomContainer.removeAllViews();
            tabViews.clear();
            for (int i = 0; i < tabs.size(); i++) {
                final TextView tvTab = createTabView(tabs.get(i));
                tabViews.add(tvTab);
                llCustomContainer.addView(tvTab);
                // A final copy of i, so each listener reports its own tab index rather than the
                // loop's last value.
                final int index = i;
                tvTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        presenter.onTagClick(index);
                    }
                });
            }
            // The container's weight equals the tab count while each tab weighs 1, so three tabs
            // give the container weight 3 and each tab a third of the container's width.
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, tabs.size());
            llCustomContainer.setLayoutParams(params);
        }
    }

    @NonNull
    private TextView createTabView(String text) {
        // Every tab gets this style: one centered line, 13 sp text, the normal tab color and a
        // click-response background; setTabHighlight recolors it later.
        final TextView tvTab = new TextView(context);
        tvTab.setGravity(Gravity.CENTER);
        tvTab.setLines(1);
        tvTab.setText(text);
        tvTab.setTextSize(13);
        tvTab.setTextColor(getResources().getColor(AppResources.Color2.tab_bar_text_normal));
        tvTab.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableIds.selector_bg_click_response));
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        tvTab.setLayoutParams(params);
        return tvTab;
    }

    @Override
    public void showCustomers(List<Customer> customers) {
        // Visibility is reset first, so an empty list ends with showEmpty's empty container shown
        // and a non-empty one leaves the list visible.
        llEmptyContainer.setVisibility(View.GONE);
        lvCustomerList.setVisibility(View.VISIBLE);
        this.customers.clear();
        this.customers.addAll(customers);
        adapter.notifyDataSetChanged();
        if (ListUtils.size(customers) == 0) {
            showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        lvCustomerList.setVisibility(View.GONE);
        llEmptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSelectedCharVisible(boolean visible) {
        if (visible) {
            tvSelectedChar.setVisibility(View.VISIBLE);
        } else {
            tvSelectedChar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTabHighlight(int position, boolean highlighted) {
        // A null result from ListUtils.get is skipped, leaving every tab unchanged.
        TextView tab = ListUtils.get(tabViews, position);
        if (tab != null) {
            if (highlighted) {
                tab.setTextColor(getResources().getColor(AppResources.Color2.main_red));
            } else {
                tab.setTextColor(getResources().getColor(AppResources.Color2.gray_normal));
            }
        }
    }

    @Override
    public void setSortHighlight(boolean highlighted) {
        if (highlighted) {
            tvSort.setTextColor(getResources().getColor(AppResources.Color2.main_red));
        } else {
            tvSort.setTextColor(getResources().getColor(AppResources.Color2.gray_normal));
        }

        if (highlighted) {
            ivSortArrow.setImageResource(AppResources.DrawableIds.arrow_red_down);
        } else {
            ivSortArrow.setImageResource(AppResources.DrawableIds.arrow_gray_down);
        }
    }

    @Override
    public void openCustomerDetail(String code) {
        CustomerDetailActivity.startFromFragment(this, code);
    }

    @Override
    public void openSearch() {
        CustomerSearchActivity.start(activity);
    }

    @Override
    public void selectMenuItem(int index) {
        ddmMenu.select(index);
    }

    @Override
    public void setFilterEnabled(boolean enabled) {
        rlCustomerFilter.setEnabled(enabled);
    }
}
