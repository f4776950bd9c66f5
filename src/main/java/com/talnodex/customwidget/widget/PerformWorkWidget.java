/*
 * Builds a paged grid of work shortcuts for one customer and, on a tap, starts the chosen activity
 * for a result. setCustomer looks the customer up by code and mirrors its code and name into
 * CustomerLocationParams. createView inflates the layout and calls refreshPages, which rebuilds
 * the item list, splits it into grids of four, adds indicator dots and installs a new ViewPager
 * adapter. The widget registers on the default EventBus at construction and refreshes on matching
 * plugin events; unregister, or the finalizer of the held releaser, removes it.
 */
package com.talnodex.customwidget.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.customernew.customer.CustomerDao;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.im.view.adapter.ExpressionPagerAdapter;
import com.talnodex.im.view.widget.ExpandGridView;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.plugin.PluginEvent;
import com.talnodex.plugin.model.CustomerLocationParams;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class PerformWorkWidget implements AdapterView.OnItemClickListener {

    /**
     * Used to inflate views, build intents and launch them; package-visible so WorkItemAdapter can
     * inflate cells with it.
     */
    Activity activity;
    /**
     * Filled by createView; PerformWorkPageChangeListener reads it to enable and disable dots.
     */
    LinearLayout pointLayout;
    /**
     * Index of the page whose dot is enabled; reset to 0 on every refresh and updated by the
     * page-change listener.
     */
    int currentPage = 0;
    private ViewPager viewPager;
    private List<WorkItem> items;
    /**
     * One adapter per page, replaced as a whole on each refresh.
     */
    private WorkItemAdapter[] pagedAdapters;
    private CustomerDao customerManager;
    private CustomerModle customer;
    private LinearLayout cancelView;
    /**
     * Guards unregister so that a second call, for example from the caller and later from the
     * releaser's finalizer, does nothing.
     */
    private boolean registered = false;
    // 被回收时注销事件订阅
    private final Object eventSubscriber = new PerformWorkReleaser(this);

    public PerformWorkWidget(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
        customerManager = new CustomerDao(SOSApplication.getInstance().getApplicationContext());
        register();
    }

    private void register() {
        registered = true;
        EventBus.getDefault().register(this);
    }

    /**
     * Only the first call after register actually unregisters; later calls are no-ops because the
     * flag is already false.
     */
    public void unregister() {
        if (registered) {
            registered = false;
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 收到类型为12的插件事件时刷新页面
     */
    public void onEventMainThread(PluginEvent event) {
        // EventBus delivers this on the main thread because of the method name, which lets
        // refreshPages touch views directly.
        if ((event != null) && (event.getPlugin().getApptype() == 12)) {
            refreshPages();
        }

    }

    /**
     * The customer is looked up by code. When the code is null or nothing matches, the shared
     * CustomerLocationParams code and name are cleared; otherwise they take the found customer's
     * values. The pages are not rebuilt here, so the new customer shows only after the next
     * refresh.
     */
    public void setCustomer(String customerCode) {
        this.customer = customerManager.getCustomerByCode(customerCode);
        if (customerCode == null || customer == null) {
            CustomerLocationParams.customerCode = null;
            CustomerLocationParams.customerName = null;
        } else {
            CustomerLocationParams.customerCode = customer.getCode();
            CustomerLocationParams.customerName = customer.getName();
        }

        // Point info is reset on every call, whichever branch ran.
        CustomerLocationParams.setPointInfo(null);
    }

    /**
     * 实现点击列表项之后，回调方法
     */
    WorkActionListener actionListener;

    /**
     * The cancel view is shown only if createView has already run; a listener set earlier leaves
     * the cancel view as the layout defines it.
     */
    public void setActionListener(WorkActionListener listener) {
        this.actionListener = listener;
        if (cancelView != null) {
            cancelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建视图，加载布局
     */
    public View createView(ViewGroup view) {
        // With a non-null parent, View.inflate attaches the layout to it and returns the parent
        // itself, so the lookups below search the whole parent.
        View contentView = View.inflate(activity, R.layout.perform_work_view_layout, view);
        viewPager = (ViewPager) contentView.findViewById(R.id.vPager);
        pointLayout = (LinearLayout) contentView.findViewById(R.id.point_layout);
        cancelView = (LinearLayout) contentView.findViewById(R.id.perform_view_cancel);
        cancelView.setOnClickListener(new CancelClickListener(this));
        // The first population happens here, so setCustomer should already have been called, or
        // the pager gets zero pages.
        refreshPages();
        return contentView;
    }

    /**
     * 刷新页面
     */
    private void refreshPages() {
        // Resets to the first page, matching the new adapter, which starts at position 0, and the
        // first dot, which populatePages enables.
        currentPage = 0;
        List<View> pagedViews = new ArrayList<>();
        buildItems();
        populatePages(pagedViews);
        // A new adapter and listener replace the old ones on each refresh; the previous page views
        // are dropped.
        viewPager.setAdapter(new ExpressionPagerAdapter(pagedViews));
        viewPager.setOnPageChangeListener(new PerformWorkPageChangeListener(this));
    }

    /*
     * 构建item
	 */
    private void buildItems() {
        // Cleared first, so a refresh with no customer ends with zero items, zero pages and no
        // dots.
        items.clear();
        if (customer == null) {
            return;
        }

        // The four intents target the same activity and differ only in the type and title extras;
        // for three of them the title extra and the grid label use different string resources.
        Intent addVisit = new Intent();
        addVisit.setClass(activity, AddVisitActivity.class);
        addVisit.putExtra("type", AddVisitActivity.TYPE_CUSTOMER);
        addVisit.putExtra("titleName", StringResources.getString(R.string.xinzengbaifang));
        // Every item carries the current customer's code and name; without a customer no items
        // are built.
        addVisit.putExtra("cusCode", customer.getCode());
        addVisit.putExtra("cusName", customer.getName());
        WorkItem visitItem = new WorkItem(this, StringResources.getString(R.string.xinzengbaifang), R.drawable.im_add_visit_btn, addVisit);

        Intent addTask = new Intent();
        addTask.setClass(activity, AddVisitActivity.class);
        addTask.putExtra("titleName", StringResources.getString(R.string.xinjianrenwu));
        addTask.putExtra("type", AddVisitActivity.TYPE_TASK);
        addTask.putExtra("cusCode", customer.getCode());
        addTask.putExtra("cusName", customer.getName());
        WorkItem taskItem = new WorkItem(this, StringResources.getString(R.string.xinzengrenwu), R.drawable.im_add_task_btn, addTask);

        Intent addMeeting = new Intent();
        addMeeting.setClass(activity, AddVisitActivity.class);
        addMeeting.putExtra("titleName", StringResources.getString(R.string.xinjianhuiyi));
        addMeeting.putExtra("type", AddVisitActivity.TYPE_MEETING);
        addMeeting.putExtra("cusCode", customer.getCode());
        addMeeting.putExtra("cusName", customer.getName());
        WorkItem meetingItem = new WorkItem(this, StringResources.getString(R.string.xinzenghuiyi), R.drawable.im_add_meeting_btn, addMeeting);

        Intent addTrain = new Intent();
        addTrain.setClass(activity, AddVisitActivity.class);
        addTrain.putExtra("titleName", StringResources.getString(R.string.xinjianpeixun));
        addTrain.putExtra("type", AddVisitActivity.TYPE_TRAINING);
        addTrain.putExtra("cusCode", customer.getCode());
        addTrain.putExtra("cusName", customer.getName());
        WorkItem trainItem = new WorkItem(this, StringResources.getString(R.string.xinzengpeixun), R.drawable.im_add_train_btn, addTrain);

        // Insertion order is the on-screen order of the grid cells.
        items.add(visitItem);
        items.add(taskItem);
        items.add(meetingItem);
        items.add(trainItem);
    }

    /**
     * 填充分页
     */
    private void populatePages(List<View> pagedViews) {
        // Pages hold four items each, rounded up: 4 items give 1 page, 5 give 2 (4 + 1), and 0
        // give 0.
        int pageCount = items.size() / 4;
        int remain = items.size() % 4;
        if (remain > 0) {
            pageCount = pageCount + 1;
        }

        pagedAdapters = new WorkItemAdapter[pageCount];

        for (int i = 0; i < pageCount; i++) {
            View pagedView = View.inflate(activity, R.layout.perform_work_item_layout, null);

            ExpandGridView gridView = (ExpandGridView) pagedView.findViewById(R.id.gridview);
            pagedAdapters[i] = new WorkItemAdapter(this);
            List<WorkItem> dataSource;
            // Each page takes a window of four items and the last page takes whatever remains;
            // with 6 items, page 0 gets indices 0–3 and page 1 gets 4–5. subList returns views
            // backed by items, not copies.
            if ((i + 1) * 4 < items.size()) {
                dataSource = items.subList(i * 4, (i + 1) * 4);
            } else {
                dataSource = items.subList(i * 4, items.size());
            }
            pagedAdapters[i].setItems(dataSource);
            gridView.setAdapter(pagedAdapters[i]);
            // Every page's grid shares this widget as its click handler.
            gridView.setOnItemClickListener(this);

            pagedViews.add(pagedView);
        }

        // Old dots are removed on every refresh; new ones are added only when there are at least
        // two pages.
        pointLayout.removeAllViews();
        if (pageCount > 1) {
            pointLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < pageCount; i++) {
                View point = new View(activity);
                point.setBackgroundResource(R.drawable.expression_bottom_point_background);
                // Each dot is 5dp square with a 7dp right margin, converted to pixels for the
                // screen density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil2.dip2px(activity, 5.0F), DensityUtil2.dip2px(activity, 5.0F));
                layoutParams.rightMargin = DensityUtil2.dip2px(activity, 7.0F);
                point.setLayoutParams(layoutParams);
                // All dots start disabled, and the enabled state marks the selected page.
                point.setEnabled(false);
                pointLayout.addView(point);
            }

            // 设置第一个point可用，代表第一页选中
            pointLayout.getChildAt(currentPage).setEnabled(true);
        }
    }

    /**
     * Notifies the action listener, records the click under a fixed tracking key, then launches
     * the tapped item's intent with request code 10005, which comes back to the activity's
     * onActivityResult.
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (actionListener != null) {
            actionListener.onClick();
        }

        UserTrack.trackClick("ci_pz");//绩效工作,工作模块点击
        // position is the tapped cell's index within its own page's grid, and it is used directly
        // as the index into items.
        activity.startActivityForResult(items.get(position).getIntent(), 10005);
    }
}
