/*
 * Shows a settings screen with three ordered lists of subscription items (reports, modules,
 * cards), each in its own recycler view under a header that holds a title and an add button. The
 * activity is the view side of a presenter. The same three list objects go to the
 * SettingPresenter, to their adapters and to the drag callbacks, so changes made by the presenter
 * or by dragging are seen everywhere without copying. User actions (delete icon, add buttons,
 * back, save) are forwarded to the presenter, which calls back through the
 * SettingContract.SettingView methods to refresh, toast, show loading, open the picker or close.
 * Picker results come back through onActivityResult, keyed by request code, and are handed to the
 * presenter.
 */
package com.talnodex.homepage.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.homepage.addsubscription.AddSubscriptionActivity;
import com.talnodex.homepage.data.entity.SubscriptionItem;
import com.talnodex.homepage.widget.recyclerview.DragSortCallback;
import com.talnodex.homepage.widget.recyclerview.ItemViewHolder;
import com.talnodex.homepage.widget.recyclerview.WrapRecyclerView;
import com.talnodex.homepage.widget.recyclerview.adapter.BaseRecyclerAdapter;
import com.talnodex.homepage.widget.recyclerview.decoration.SpacingDecorationBuilder;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class HomePageSettingActivity extends UserTrackActivity implements View.OnClickListener, SettingContract.SettingView {

    @BindView(R.id.rv_report)
    WrapRecyclerView rvReport;
    @BindView(R.id.rv_module)
    WrapRecyclerView rvModule;
    @BindView(R.id.rv_card)
    WrapRecyclerView rvCard;
    /**
     * Self-reference kept for calls that need the activity rather than the application context,
     * such as building the loading dialog and launching the picker.
     */
    private HomePageSettingActivity activity;
    /**
     * Application context, used for inflating, for the adapters, for the spacing conversion and
     * for toasts.
     */
    private Context context;
    private SettingPresenter presenter;
    private LoadingDialog loadingDialog;
    private LayoutInflater inflater;
    private SubscriptionAdapter reportAdapter;
    private SubscriptionAdapter moduleAdapter;
    private SubscriptionAdapter cardAdapter;
    /**
     * These three lists are created once in initData and never replaced, because the presenter,
     * the adapters and the drag callbacks all hold the same instances.
     */
    private List<SubscriptionItem> reportItems;
    private List<SubscriptionItem> moduleItems;
    private List<SubscriptionItem> cardItems;
    private View reportHeader;
    private TextView reportTitle;
    private TextView reportAddButton;
    private View moduleHeader;
    private TextView moduleTitle;
    private TextView moduleAddButton;
    private View cardHeader;
    private TextView cardTitle;
    private TextView cardAddButton;

    /**
     * Starts the screen without asking for a result: a negative request code makes
     * startActivityForResult behave like a plain start.
     */
    public static void start(Fragment fragment) {
        start(fragment, -1);
    }

    /**
     * Launches through the fragment so the result is delivered to the fragment's onActivityResult;
     * if the fragment is not attached to an activity, nothing is started.
     */
    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent();
        FragmentActivity activity = fragment.getActivity();
        if(activity != null) {
            intent.setClass(activity.getApplicationContext(), HomePageSettingActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initViews, because setupRecyclerView attaches the adapters and
        // lists that initData creates; loadData runs last so the presenter's first refresh finds
        // the adapters already attached to their views.
        initData();
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a dialog that is still showing so it is not left on the window of a finished
        // activity.
        dismissLoading();
    }

    private void initData() {
        activity = this;
        context = getApplicationContext();
        inflater = LayoutInflater.from(context);
        reportItems = new ArrayList<>();
        moduleItems = new ArrayList<>();
        cardItems = new ArrayList<>();

        // The presenter receives the list objects themselves, which is what lets refreshLists
        // simply notify the adapters.
        presenter = new SettingPresenter(this, reportItems, moduleItems, cardItems);

        reportAdapter = new SubscriptionAdapter(context, reportItems, AppResources.LayoutRes2.layout_home_page_setting_item);
        // Tapping a row's delete icon asks the presenter to remove that item from the report list;
        // the module and card adapters follow the same pattern.
        reportAdapter.setItemClickListener(new SubscriptionAdapter.ItemClickListener<SubscriptionItem>() {
            @Override
            public void onItemClick(int position, SubscriptionItem item) {
                presenter.removeReport(item);
            }
        });

        moduleAdapter = new SubscriptionAdapter(context, moduleItems, AppResources.LayoutRes2.layout_home_page_setting_item);
        moduleAdapter.setItemClickListener(new SubscriptionAdapter.ItemClickListener<SubscriptionItem>() {
            @Override
            public void onItemClick(int position, SubscriptionItem item) {
                presenter.removeModule(item);
            }
        });

        cardAdapter = new SubscriptionAdapter(context, cardItems, AppResources.LayoutRes2.layout_home_page_setting_item);
        cardAdapter.setItemClickListener(new SubscriptionAdapter.ItemClickListener<SubscriptionItem>() {
            @Override
            public void onItemClick(int position, SubscriptionItem item) {
                presenter.removeCard(item);
            }
        });
    }

    private void initViews() {
        setContentView(AppResources.LayoutRes2.activity_home_page_setting_list);
        // ButterKnife.bind must follow setContentView because it looks the bound views up in the
        // inflated layout; the header init methods below rely on rvReport, rvModule and rvCard
        // being set.
        ButterKnife.bind(this);

        initReportHeader();
        setupRecyclerView(rvReport, reportAdapter, reportHeader, reportItems);

        initModuleHeader();
        setupRecyclerView(rvModule, moduleAdapter, moduleHeader, moduleItems);

        initCardHeader();
        setupRecyclerView(rvCard, cardAdapter, cardHeader, cardItems);
    }

    /**
     * Each header init sets the layout manager, inflates the shared header layout without
     * attaching it (the recycler view adds it later through addHeaderView), sets the section title
     * and routes the add button to onClick.
     */
    private void initCardHeader() {
        rvCard.setLayoutManager(new LinearLayoutManager(context));
        cardHeader = inflater.inflate(AppResources.LayoutRes2.layout_home_page_setting_header, rvCard, false);
        cardTitle = (TextView) cardHeader.findViewById(AppResources.IdRes.tv_content);
        cardTitle.setText(AppResources.StringIds.shouyexinxi);
        cardAddButton = (TextView) cardHeader.findViewById(AppResources.IdRes.tv_add);
        cardAddButton.setOnClickListener(this);
    }

    private void initModuleHeader() {
        rvModule.setLayoutManager(new LinearLayoutManager(context));
        moduleHeader = inflater.inflate(AppResources.LayoutRes2.layout_home_page_setting_header, rvModule, false);
        moduleTitle = (TextView) moduleHeader.findViewById(AppResources.IdRes.tv_content);
        moduleTitle.setText(AppResources.StringIds.shouyeyingyong);
        moduleAddButton = (TextView) moduleHeader.findViewById(AppResources.IdRes.tv_add);
        moduleAddButton.setOnClickListener(this);
    }

    private void initReportHeader() {
        rvReport.setLayoutManager(new LinearLayoutManager(context));
        reportHeader = inflater.inflate(AppResources.LayoutRes2.layout_home_page_setting_header, rvReport, false);
        reportTitle = (TextView) reportHeader.findViewById(AppResources.IdRes.tv_content);
        reportTitle.setText(AppResources.StringIds.shouyebaobiao);
        reportAddButton = (TextView) reportHeader.findViewById(AppResources.IdRes.tv_add);
        reportAddButton.setOnClickListener(this);
    }

    /**
     * Wires one section: the drag callback reorders the same list the adapter shows, and the
     * adapter keeps the ItemTouchHelper so its drag handle can start a drag.
     */
    private void setupRecyclerView(WrapRecyclerView recyclerView, SubscriptionAdapter adapter, View header, List<SubscriptionItem> items) {
        recyclerView.setAdapter(adapter);
        DragSortCallback callback = new DragSortCallback<>(items, adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        adapter.setTouchHelper(helper);

        // 15 dp is converted to pixels for the screen density, e.g. 45 px at a density of 3.0, and
        // used as the spacing in a single column.
        recyclerView.addItemDecoration(new SpacingDecorationBuilder().setSpacing(DensityUtil2.dip2px(context, 15.0F)).setColumnCount(1));
        recyclerView.addHeaderView(header);
        // The header count of 1 matches the one header view added just above.
        adapter.setHeaderCount(1);
        callback.setDragMode(1);
    }

    private void loadData() {
        presenter.load();
    }

    /**
     * Handles the back and save views bound through ButterKnife; each only forwards to the
     * presenter, which decides what happens next.
     */
    @OnClick({R.id.tv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        int id = view.getId();
        if(id == AppResources.IdRes.tv_back) {
            presenter.onBackClick();
        } else if(id == AppResources.IdRes.tv_save) {
            presenter.onSaveClick();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent is told of the click before it is dispatched. The buttons are compared by
        // identity with the stored header views, because all three headers share one layout and
        // the same view ids.
        VdsAgent.onClick(this, v);
        if(v == reportAddButton) {
            presenter.onAddReportClick();
        } else if(v == moduleAddButton) {
            presenter.onAddModuleClick();
        } else if(v == cardAddButton) {
            presenter.onAddCardClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match those used in startReportSelect, startModuleSelect and
        // startCardSelect. A cancelled picker or a missing intent means the presenter is not
        // called. If the "selected_items" extra is absent, getParcelableArrayListExtra returns
        // null and that null is passed on.
        switch (requestCode) {
            case 1000:
                if(resultCode == RESULT_OK && data != null) {
                    ArrayList<SubscriptionItem> items = data.getParcelableArrayListExtra("selected_items");
                    presenter.onReportsSelected(items);
                }
                break;
            case 1001:
                if(resultCode == RESULT_OK && data != null) {
                    ArrayList<SubscriptionItem> items = data.getParcelableArrayListExtra("selected_items");
                    presenter.onModulesSelected(items);
                }
                break;
            case 1002:
                if(resultCode == RESULT_OK && data != null) {
                    ArrayList<SubscriptionItem> items = data.getParcelableArrayListExtra("selected_items");
                    presenter.onCardsSelected(items);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshLists(List<SubscriptionItem> reportItems, List<SubscriptionItem> moduleItems, List<SubscriptionItem> cardItems) {
        // The arguments are not read: the adapters already hold the same list objects the
        // presenter works on, so notifying them is enough.
        reportAdapter.notifyDataChanged();
        moduleAdapter.notifyDataChanged();
        cardAdapter.notifyDataChanged();
    }

    @Override
    public void showLoading() {
        // Dialogs and toasts are skipped when isActivityAlive says no.
        if(isActivityAlive()) {
            // The dialog is created lazily on first use with the activity and not the application
            // context, because a dialog needs an activity window; if it is already up, it is
            // dismissed and shown again.
            if(loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden, which lets onDestroy
        // call it unconditionally.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showToast(String message) {
        if(isActivityAlive()) {
            ToastUtil.showShortToast(context, message);
        }
    }

    @Override
    public void startReportSelect(List<SubscriptionItem> items) {
        // Opens AddSubscriptionActivity with request code 1000, 0 as its third argument and the
        // given items; the two methods below use 1001 with 1 and 1002 with 2.
        AddSubscriptionActivity.start(activity, 1000, 0, items);
    }

    @Override
    public void startModuleSelect(List<SubscriptionItem> items) {
        AddSubscriptionActivity.start(activity, 1001, 1, items);
    }

    @Override
    public void startCardSelect(List<SubscriptionItem> items) {
        AddSubscriptionActivity.start(activity, 1002, 2, items);
    }

    /**
     * Adapter for one section's rows: it does not know which section it serves, and it reports
     * deletions through the item click listener and starts drags through the shared
     * ItemTouchHelper.
     */
    public static class SubscriptionAdapter extends BaseRecyclerAdapter<SubscriptionItem> {
        private ItemTouchHelper touchHelper;
        private SubscriptionAdapter.ItemClickListener<SubscriptionItem> itemClickListener;

        public SubscriptionAdapter(Context context, List<SubscriptionItem> items, int layoutId) {
            super(context, items, layoutId);
        }
        
        public void setItemClickListener(ItemClickListener<SubscriptionItem> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setTouchHelper(ItemTouchHelper touchHelper) {
            this.touchHelper = touchHelper;
        }
        
        @Override
        protected void convert(final ItemViewHolder holder, final SubscriptionItem item, int position) {
            holder.setText(AppResources.IdRes.tv_content, item.getName());
            holder.itemView.findViewById(AppResources.IdRes.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(itemClickListener != null) {
                        // getAdapterPosition is read at click time, so it reflects moves made by
                        // dragging since the row was bound; the item is the one captured at bind
                        // time.
                        itemClickListener.onItemClick(holder.getAdapterPosition(), item);
                    }
                }
            });
            // Pressing the drag handle starts reordering the row
            holder.itemView.findViewById(AppResources.IdRes.iv_drag).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        // touchHelper must have been set through setTouchHelper before any touch,
                        // as setupRecyclerView does. Returning false leaves the event unconsumed.
                        touchHelper.startDrag(holder);
                    }
                    return false;
                }
            });
        }

        /**
         * Private, but reachable from HomePageSettingActivity because both sit within the same
         * top-level class.
         */
        private interface ItemClickListener<T> {
            void onItemClick(int position, T data);
        }
    }
}
