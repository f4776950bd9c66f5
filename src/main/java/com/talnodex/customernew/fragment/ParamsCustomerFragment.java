/*
 * Customer list screen for the self list (PARAM_TAG "SELF_LIST") or any other list. Views are
 * wired in onActivityCreated. Most user actions then end in a CustomerListLoader request carrying
 * isSelfList, the loader's current sort mode and the current filter chips: the sort menu, filter
 * panel, chip removal, pull-to-refresh, load-more, detail-screen results and EventBus events.
 * Numbered messages reaching handleMessage replace or append list pages, update counts and the
 * empty state, and re-enable the pull controls. While customers are unsynced, a 5-second timer
 * polls the active count into the list header through handler2.
 */
package com.talnodex.customernew.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.adapter.CustomerFilterAdapter;
import com.talnodex.customernew.adapter.CustomerListAdapter;
import com.talnodex.customernew.adapter.OnFilterItemClickListener;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customernew.activity.CustomerSearchActivity;
import com.talnodex.customernew.customer.CustomerListLoader;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.dao.config.BDPointInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.fragment.BaseMainFragment;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.quickoperation.view.impl.QuickOperationActivity;
import com.talnodex.server.BdPointFetcher;
import com.talnodex.sifting.fragment.OnFilterConfirmListener;
import com.talnodex.sifting.fragment.SiftingFragment;
import com.talnodex.sifting.model.SiftItem;
import com.talnodex.sifting.presenter.CustomerSiftProvider;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.CustomerEntryHelper;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ShakeDetector;
import com.talnodex.waiqin.R;
import com.talnodex.widget.SideBar;
import com.talnodex.widget.popMenu.PopMenuFragment;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.popMenu.view.PopMenuSelectListener;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;
import com.melnykov.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * 正式使用 客户列表
 */
@NickName("khlb")
public class ParamsCustomerFragment extends BaseMainFragment implements
        View.OnClickListener, OnFilterItemClickListener, OnFilterConfirmListener, PopMenuSelectListener,
        LoadMoreListener, RefreshListener {

    private View rootView;

    // 主布局按钮
    private LinearLayout sortLayout;
    private TextView sortText;

    private TextView filterText;
    private LinearLayout filterLayout;

    private LinearLayout searchLayout;
    private RelativeLayout filterContainer;

    // 水平滚动列表
    private RecyclerView horizontalRecycler;
    // 中心显示
    private TextView customerCountText = null;
    /**
     * Package-visible so CustomerCountHandler can write the polled count; it is assigned in
     * addListHeader, so it stays null until initViews runs.
     */
    TextView customerCountHeadText= null;

    // 右侧拖动控件
    private TextView dialogText;
    private SideBar sideBar;
    private TextView quickTopText;

    // 下拉选择框
    private PopMenuFragment popMenuFragment;
    // 筛选面板
    private SiftingFragment siftingFragment;

    /**
     * Each show or hide of a panel begins a fresh transaction into this field before committing
     * it.
     */
    private FragmentTransaction fragmentTransaction;
    private CustomerSiftProvider siftingPresenter;
    /**
     * Sort choices in display order; their positions 0 to 3 are the values stored in sortValues.
     */
    private ArrayList<PopMenuItem> popMenuItems;
    /**
     * Single-element list holding the position of the chosen sort item in popMenuItems, passed to
     * the pop menu as its selection; this is separate from the loader's sort modes 0 to 5.
     */
    private ArrayList<Integer> sortValues;


    // 列表
    private PtrClassicDefaultFrameLayout ptrFrame;
    ClassicLoadMoreListView listView;
    // 列表为空
    private LinearLayout emptyLayout;

    // 数据服务
    CustomerListAdapter customerAdapter;
    private CustomerFilterAdapter headerAdapter;
    /**
     * Created around handler in initServices; RefreshTimerTask also calls countActiveCustomers on
     * it from the timer thread.
     */
    CustomerListLoader customerPresenter ;
    private BdPointFetcher locationHelper;

    private SensorManager sensorManager;
    /**
     * Accelerometer listener created in initViews, registered in onResume and unregistered in
     * onPause.
     */
    ShakeDetector shakeListener;

    // 是否是自己的列表
    private boolean isSelfList = true;

    /**
     * Polls the active-customer count while customers are unsynced; startRefreshTimer replaces it
     * and onDestroy cancels it.
     */
    private Timer refreshTimer;

    /**
     * Overlay behind the sort menu and filter panel; tapping it closes both, and showFilterMenu
     * reads its visibility to tell whether the panel is open.
     */
    private  View siftMask;

    /**
     * Package-visible so HideFabRunnable can hide it.
     */
    FloatingActionButton fab;


    /**
     * Dispatches on msg.what: 101 to 105 are list results, counts or failures, 2305 and 2306 are
     * location outcomes, and 77 is the debounced reload posted by onItemClick.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 101 and 102 are load failures. They stop the refresh spinner and re-enable
            // load-more and pull-to-refresh, which onRefresh and onLoadMore turned off.
            case 101: {
                ptrFrame.refreshComplete();
                listView.setPullLoadEnable(true);
                ptrFrame.setPullRefreshEnable(true);

                String title = StringResources.getString(R.string.tishi);
                String msgBody = StringResources.getString(R.string.wangluoweilianjie_qingjianchawang);
                String btnText = StringResources.getString(R.string.queding);
                showAlert(title, msgBody, btnText);
                break;
            }
            case 102: {
                ptrFrame.refreshComplete();
                listView.setPullLoadEnable(true);
                ptrFrame.setPullRefreshEnable(true);
                String title = StringResources.getString(R.string.tishi);
                String msgBody = StringResources.getString(R.string.wangluoxinhaocha_qingshaohouzai);
                String btnText = StringResources.getString(R.string.queding);
                showAlert(title, msgBody, btnText);
                break;
            }

            // First page or full reload: replaces the adapter contents so rows from an old sort or
            // filter never mix with new ones, and closes the loading dialog opened by applySort or
            // startSifting.
            case 103: {
                dismissLoadingDialog();
                listView.setPullLoadEnable(true);
                List<CustomerModle> models = (List<CustomerModle>) msg.obj;
                customerAdapter.setCustomers(models);
                customerAdapter.notifyDataSetChanged();

                // If msg.obj is null, updateLoadMore treats it as the last page.
                updateLoadMore(models);

                // Mode 3 is set by the sort_distance choice; the header then shows the number of
                // rows now in the adapter.
                if (customerPresenter.getSortMode() == 3) {
                    customerCountText.setText( String.format(StringResources.getString(R.string._mineigong_jiakehu), customerAdapter.getCustomers().size()));
                }

                // 有过滤条件时显示列表, 否则无数据时显示内容为空
                if ((headerAdapter.getItems() != null && headerAdapter.getItemCount() != 0)) {
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                }else if(customerAdapter.getCount() == 0){
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                break;
            }

            // Next page: appends to the adapter and re-enables pull-to-refresh, which onLoadMore
            // turned off.
            case 104: {
                ptrFrame.setPullRefreshEnable(true);
                List<CustomerModle> loaded = (List<CustomerModle>) msg.obj;
                customerAdapter.addCustomers((List<CustomerModle>) msg.obj);
                customerAdapter.notifyDataSetChanged();

                updateLoadMore(loaded);
                break;
            }

            // Writes the Integer in msg.obj into the count line of the list header through the
            // gong_jiakehu format.
            case 105: {
                if (isSelfList || headerAdapter.getItems().size() > 0) {
                    customerCountText.setText(String.format(StringResources.getString(R.string.gong_jiakehu), (Integer) msg.obj));
                } else {
                    customerCountText.setText( String.format(StringResources.getString(R.string.gong_jiakehu), (Integer) msg.obj));
                }
                break;
            }

            // Location fix for nearby sorting: stores the point on the loader, then loads with the
            // current mode and chips; message 103 later closes the dialog applySort opened.
            case 2305: {
                customerPresenter.setPointInfo((BDPointInfo) msg.obj);
                customerPresenter.loadCustomersSorted(isSelfList, customerPresenter.getSortMode(), headerAdapter.getItems());
                break;
            }

            // Location failure: closes the loading dialog opened for nearby sorting and shows a
            // short toast; the sort mode stays 3.
            case 2306: {
                dismissLoadingDialog();
                Toast toast = Toast.makeText(mActivity, StringResources.getString(R.string.dingweishibai_qingshaohouzhongshi), Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
                break;
            }

            // Reloads with whatever chips remain in headerAdapter after removals.
            case 77:
                customerPresenter.loadCustomersSorted(isSelfList, customerPresenter.getSortMode(), headerAdapter.getItems());
                break;

            default:
                break;
        }
    }


    /**
     * Also completes the refresh so the spinner stops; the alert's listener is a
     * ParamsCustomerNoopListener bound to this fragment.
     */
    public void showAlert(String title, String msgBody, String btnText) {
        ptrFrame.refreshComplete();
        DialogManager.getInstance(mActivity).showAlert(title, msgBody, btnText, new ParamsCustomerNoopListener(this));
    }

    /**
     * Uses 20 as the page size: a full page means more may follow, a shorter one ends paging.
     * Example: 20 rows gives setHasMore(true); 7 rows or null gives setHasMore(false).
     */
    private void updateLoadMore(List<CustomerModle> loaded) {
        ptrFrame.refreshComplete();
        // 没有更多数据
        if (loaded == null || loaded.size() < 20) {
            listView.setHasMore(false);
        } else { // 还可以有更多数据
            listView.setHasMore(true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.customer_fragment_layout_new, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, or getString throws on null; a missing tag or any value other
        // than "SELF_LIST" selects the other list.
        Bundle args = getArguments();
        String tag = args.getString("PARAM_TAG");
        if ("SELF_LIST".equals(tag)) // 本人
        {
            isSelfList = true;
        } else // 下属
        {
            isSelfList = false;
        }
        // Pairs with unregister in onDestroy; posted CustomerModle events arrive at
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initServices creates the adapters and loader that initViews attaches,
        // bindListeners needs the views, and loadData needs both the loader and listView.
        initServices();
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    public void onDestroy() {
        // Cancelled first so RefreshTimerTask stops posting counts once the fragment is being
        // destroyed.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initServices() {
        customerAdapter = new CustomerListAdapter(mActivity.getApplicationContext());
        customerPresenter = new CustomerListLoader(handler);
        locationHelper = new BdPointFetcher(mActivity.getApplicationContext());
        // Location results come back through a ParamsCustomerMessageHandler bound to this
        // fragment.
        locationHelper.setCallback(new ParamsCustomerMessageHandler(this));
        headerAdapter = new CustomerFilterAdapter(
                mActivity.getApplicationContext());
        // Tapping a chip calls onItemClick on this fragment.
        headerAdapter.setOnFilterItemClickListener(this);
    }

    private void addListHeader() {
        View header = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.customer_list_head_layout, null);
        customerCountText = (TextView) header.findViewById(R.id.tv_customer_count);
        customerCountHeadText = (TextView) header.findViewById(R.id.tv_customer_count_1);
        // The count row shows only under the same condition that starts the refresh timer in
        // loadData, so polled counts have a place to appear.
        if (ApiConfig.enabled && !AppPreferences.isCustomerSynced()) {
            header.findViewById(R.id.ll_count).setVisibility(View.VISIBLE);
        }
        listView.addHeaderView(header);
    }

    private void initViews() {
        sortLayout = (LinearLayout) rootView.findViewById(R.id.ll_sort_customer);
        sortText = (TextView) rootView.findViewById(R.id.tv_sort_customer);

        filterText = (TextView) rootView.findViewById(R.id.tv_filter);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.ll_filter_customer);

        searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search_customer);
        filterContainer = (RelativeLayout) rootView.findViewById(R.id.rl_filter_layout);

        // Horizontal strip of filter chips backed by headerAdapter.
        horizontalRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerview_horizontal);
        LinearLayoutManager llManager = new LinearLayoutManager(mActivity);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecycler.setLayoutManager(llManager);
        horizontalRecycler.setItemAnimator(new DefaultItemAnimator());
        horizontalRecycler.setAdapter(headerAdapter);

        // 侧滑
        dialogText = (TextView) rootView.findViewById(R.id.dialog);
        sideBar = (SideBar) rootView.findViewById(R.id.sidrbar);
        quickTopText = (TextView) rootView.findViewById(R.id.tv_quick_top);
        siftMask = rootView.findViewById(R.id.sift_zhezhao);

        // Hidden until setSideBarLetters receives a non-null letter array.
        sideBar.setVisibility(View.GONE);
        sideBar.setTextView(dialogText);

        // 拉式刷新控件
        ptrFrame = (PtrClassicDefaultFrameLayout) rootView.findViewById(R.id.listview_ptr);
        // A pull-down calls onRefresh.
        ptrFrame.setOnRefreshListener(this);

        listView = (ClassicLoadMoreListView) rootView.findViewById(R.id.listview);
        addListHeader();
        // Reaching the end of the list calls onLoadMore.
        listView.setOnMoreRefreshListener(this);
        listView.setAdapter(customerAdapter);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);

        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        // Ties the button to this list's scrolling.
        fab.attachToListView(listView);
        fab.setOnClickListener(this);

        // Created here but only listening between onResume and onPause.
        shakeListener = new ParamsCustomerLoadHelper(this, mActivity);

    }

    /**
     * Null hides the side index; otherwise the letters are set and the bar is laid out again
     * before it is shown.
     */
    private void setSideBarLetters(String[] letters) {
        if (letters == null) {
            sideBar.setVisibility(View.GONE);
        }else{
            sideBar.setB(letters);
            sideBar.requestLayout();
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        sortLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        siftMask.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new ParamsCustomerSideBarListener(this));
        quickTopText.setOnClickListener(this);
        listView.setOnItemClickListener(new ParamsCustomerItemClickListener(this));
    }

    /**
     * Request code 2449 is what onActivityResult matches to apply the returned update flag or
     * address.
     */
    void openCustomerDetail(String customerCode) {
        Intent intent = new Intent();
        intent.setClass(mActivity, CustomerDetailActivity.class);
        intent.putExtra("code", customerCode);
        startActivityForResult(intent, 2449);
    }



    @Override
    public void onResume() {
        super.onResume();
        // In the waiqin flavor the button is hidden 1 ms after each resume; in other flavors a
        // pending hide from openQuickOperation is cancelled and the button is shown.
        if (BuildFlavor.isWaiqinFlavor()) {
            fab.postDelayed(hideFabTask, 1l);
        } else {
            fab.removeCallbacks(hideFabTask);
            fab.show(false);
        }

        //获取传感器管理服务
        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        //注册加速度传感器
        //注意第三个参数是 SensorManager.SENSOR_DELAY_NORMAL(反应速度解释)
        sensorManager.registerListener(shakeListener, sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Unregisters the listener registered in onResume, so shakes are ignored while paused;
     * sensorManager is null only if onResume never ran.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            //取消注册
            sensorManager.unregisterListener(shakeListener);
        }

    }

    /**
     * Initial load: filters are null because no chips exist yet, and load-more stays off until
     * message 103 turns it back on.
     */
    private void loadData() {

        // 初始化PopMenu
        initPopMenuData();
        // 更改加载更多
        listView.setHasMore(false);

        customerPresenter.loadCustomersSorted(isSelfList, customerPresenter.getSortMode(), null);
        // Same condition as the header count row in addListHeader.
        if (!AppPreferences.isCustomerSynced() && ApiConfig.enabled) {
            startRefreshTimer();
        }
    }


    /**
     * Removing a chip debounces the reload: any pending 77 is dropped and a new one is posted 500
     * ms later, so removing three chips in quick succession triggers one load.
     */
    @Override
    public void onItemClick(int position) {
        headerAdapter.removeItem(position);

        // 更新布局
        if (headerAdapter.getItemCount() > 0) {
            // filterContainer hides once the last chip is gone.
            filterContainer.setVisibility(View.VISIBLE);
            headerAdapter.notifyDataSetChanged();
        } else {
            filterContainer.setVisibility(View.GONE);
        }

        // 延时500毫秒 筛选列表
        if (handler.hasMessages(77)) {
            handler.removeMessages(77);
        }
        handler.sendEmptyMessageDelayed(77, 500);
    }

    /**
     * Closes the panel, replaces the chips with the confirmed set, then reloads from the first
     * page through startSifting.
     */
    @Override
    public void onFilterConfirm(List<SiftItem> siftItems) {
        hideSifting();
        // 更新header 更新adapter
        headerAdapter.setItems(siftItems);
        if (headerAdapter.getItemCount() > 0) {
            filterContainer.setVisibility(View.VISIBLE);
            headerAdapter.notifyDataSetChanged();
        } else {
            filterContainer.setVisibility(View.GONE);
        }
        // 顶部filter更新列表
        startSifting(siftItems);
    }

    /**
     * Cancelling any earlier timer keeps a single poller; the task first runs 5 s after scheduling
     * and then 5 s after each previous run.
     */
    private void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new RefreshTimerTask(this), 5000, 5000);
    }

    /**
     * Created when the fragment object is built, so it binds to that thread's looper;
     * RefreshTimerTask posts counts to it.
     */
    Handler handler2 = new CustomerCountHandler(this);

    /**
     * Item order defines the positions onItemSelectionChanged stores in sortValues: 0 sort_pinyin,
     * 1 sort_visit_time, 2 sort_createon, 3 sort_distance.
     */
    private void initPopMenuData() {
        //排序方式的数据
        popMenuItems = new ArrayList<>();
        popMenuItems.add(new PopMenuItem(false, StringResources.getString(R.string.mingchengpaixu), "sort_pinyin", null));
        popMenuItems.add(new PopMenuItem(false, StringResources.getString(R.string.zuixindongtai), "sort_visit_time", null));
        popMenuItems.add(new PopMenuItem(false, StringResources.getString(R.string.zuixinchuangjian), "sort_createon", null));
        popMenuItems.add(new PopMenuItem(false, StringResources.getString(R.string.fujinkehu), "sort_distance", null));

        sortValues = new ArrayList<>();
        // Starts at position 0, the first item.
        sortValues.add(0);
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        switch (v.getId()) {
            // Tapping the overlay closes whichever panel is open.
            case R.id.sift_zhezhao: {
                UserTrack.trackClick("sxqx");
                hidePopMenu();
                hideSifting();
                break;
            }
            case R.id.tv_quick_top: {
                UserTrack.trackClick("zd");
                // Jumps to the first row, header included, and hides the jump button until
                // onLoadEnd shows it again.
                listView.setSelection(0);
                quickTopText.setVisibility(View.GONE);
                break;
            }
            case R.id.fab: {
                UserTrack.trackClick("kjj");
                openQuickOperation();
                break;
            }
            // Each panel button closes the other panel first, so at most one is open.
            case R.id.ll_sort_customer: {
                UserTrack.trackClick("px");
                hideSifting();
                showSortMenu();
                break;
            }
            case R.id.ll_filter_customer: {
                UserTrack.trackClick("sx");
                hidePopMenu();
                showFilterMenu();
                break;
            }
            case R.id.ll_search_customer: {
                UserTrack.trackClick("search");
                hideSifting();
                hidePopMenu();
                openSearch();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The button is hidden 2 s after the quick-operation screen starts, through hideFabTask posted
     * on the button.
     */
    final void openQuickOperation() {
        startActivity(new Intent(mActivity, QuickOperationActivity.class));
        fab.postDelayed(hideFabTask , 2000l);
    }

    /**
     * One shared instance, so onResume can cancel a pending hide with removeCallbacks.
     */
    private Runnable hideFabTask = new HideFabRunnable(this);

    /**
     * The title "sort" lets showPopMenu close the menu when it is already open; sortValues marks
     * the current choice.
     */
    private void showSortMenu() {
        setSortArrowState(sortText, true);
        showPopMenu(popMenuItems, 1, null, "sort" , sortValues , 1);
    }



    /**
     * Toggles the filter panel. onClick has already called hidePopMenu, which hides the overlay if
     * a sort menu was open, so a visible overlay here means the panel itself is showing.
     */
    private void showFilterMenu() {
        if (siftMask.getVisibility() == View.VISIBLE) {
            hideSifting();
        } else {
            setSortArrowState(filterText, true);
            fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.short_menu_pop_in, R.anim.short_menu_pop_out);
            // A new panel is built on every opening because hideSifting clears both the fragment
            // and its provider. It starts from a copied list of the current chips, so adding or
            // removing items there leaves headerAdapter's list unchanged until onFilterConfirm.
            if (siftingFragment == null) {
                if (siftingPresenter == null) {
                    siftingPresenter = new CustomerSiftProvider();
                    siftingPresenter.setEmployeeFilterHidden(this.isSelfList);
                }

                List<SiftItem> selectedList = new ArrayList<SiftItem>();
                selectedList.addAll(headerAdapter.getItems());
                siftingPresenter.setItems(selectedList);
                siftingFragment = SiftingFragment.newInstance(siftingPresenter, this);
            }
            fragmentTransaction.add(R.id.popFragment, siftingFragment);
            fragmentTransaction.commit();

            siftMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no panel open, it only resets the arrow and hides the overlay.
     */
    private void hideSifting() {
        // 筛选箭头朝下
        setSortArrowState(filterText, false);
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (siftingFragment != null) {
            fragmentTransaction.remove(siftingFragment);
            fragmentTransaction.commit();
            siftingFragment = null;
            siftingPresenter = null;
        }
        // 去掉遮罩层
        siftMask.setVisibility(View.GONE);
    }

    /**
     * Opening a menu whose title is already showing closes it instead; otherwise any open menu is
     * closed, a new instance is shown in popFragment and the overlay appears.
     */
    private void showPopMenu(ArrayList<PopMenuItem> data, int type, SparseArray<Integer> inputTwoData
            , String title, ArrayList<Integer> commonSelected, int index) {

        if (popMenuFragment != null && title.equals(popMenuFragment.getTitle())) {
            hidePopMenu();
        } else {
            if (popMenuFragment != null) {
                hidePopMenu();
            }
            fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.short_menu_pop_in, R.anim.short_menu_pop_out);
            if (popMenuFragment != null) {
                fragmentTransaction.remove(popMenuFragment);
                popMenuFragment = null;
            }
            // getInstance pairs with clearInstance in hidePopMenu.
            popMenuFragment = PopMenuFragment.getInstance();

            popMenuFragment.setData(data, type, inputTwoData, title, index);
            if (commonSelected == null) {
                popMenuFragment.setSelectedPositions((ArrayList<Integer>) null);
            } else {
                popMenuFragment.setSelectedPositions(commonSelected);
            }
            popMenuFragment.setOnSelectListener(this);
            // commitAllowingStateLoss lets this run after state is saved, but the change may then
            // be lost on restore.
            fragmentTransaction.replace(R.id.popFragment, popMenuFragment).commitAllowingStateLoss();

            siftMask.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows a loading dialog, calls resetPage, then loads with the given chips; message 103 closes
     * the dialog.
     */
    public void startSifting(List<SiftItem> siftItems) {
        createLoadingDialog(StringResources.getString(R.string.zhengzaishaixuankehu));
        customerPresenter.resetPage();
        customerPresenter.loadCustomersSorted(isSelfList, customerPresenter.getSortMode(), siftItems);
    }

    // 选择显示方式
    @Override
    public void onItemSelectionChanged(ArrayList resultData, String title, int index) {
        // resultData must hold two entries with the sort code at index 1; the code sets the
        // highlighted position in sortValues, then applySort changes the loader mode. Example:
        // "sort_createon" stores position 2.
        hidePopMenu();
        if (title.equals("sort") && (resultData.size()) == 2) {
            String sortCode = (String) resultData.get(1);
            if (sortCode.equals("sort_visit_time")) {
                sortValues.set(0, 1);
            } else if (sortCode.equals("sort_createon")) {
                sortValues.set(0, 2);
            } else if (sortCode.equals("sort_pinyin")) {
                sortValues.set(0, 0);
            } else if (sortCode.equals("sort_distance")) {
                sortValues.set(0, 3);
            }


            applySort(sortCode);
        }
    }

    @Override
    public void onSelectionChanged(ArrayList<Integer> commonSelected, int type) {
        // This fragment ignores multi-select changes.
        return;
    }

    /**
     * Maps a sort code to loader and adapter modes: sort_visit_time toggles 1 and 0, sort_pinyin
     * sets 2, sort_createon toggles 4 and 5, and sort_distance sets 3 and waits for a location.
     */
    private void applySort(final String sortCode) {

        switch (sortCode) {
            case "sort_visit_time": {
                UserTrack.trackClick("dtpx");
                // Example: from mode 2 this picks 0, from 0 it picks 1, and from 1 it goes back to
                // 0, so choosing the item again flips between the two.
                if (customerPresenter.getSortMode() == 0) {
                    customerPresenter.setSortMode(1);
                    customerAdapter.setMode(1);
                } else {
                    customerPresenter.setSortMode(0);
                    customerAdapter.setMode(0);
                }

                sortText.setText(StringResources.getString(R.string.zuixindongtai));
                customerPresenter.loadCustomersSorted(isSelfList, customerPresenter.getSortMode(), headerAdapter.getItems());

                setSideBarLetters(null);

                createLoadingDialog(StringResources.getString(R.string.zhengzaianzhaodongtaishijianpaixu));
                break;
            }

            case "sort_pinyin":
                UserTrack.trackClick("mcpx");
                // Choosing this while already in mode 2 does nothing: no reload and no dialog.
                if (customerPresenter.getSortMode() != 2) {
                    customerPresenter.setSortMode(2);
                    customerAdapter.setMode(2);
                    sortText.setText(StringResources.getString(R.string.mingchengpaixu));
                    customerPresenter.loadCustomersSorted(isSelfList, customerPresenter.getSortMode(), headerAdapter.getItems());
                    setSideBarLetters(null);

                    createLoadingDialog(StringResources.getString(R.string.zhengzaianzhaomingchengpaixu));
                }
                break;

            case "sort_createon": {
                UserTrack.trackClick("cjsjpx");
                // Example: from any mode other than 4 this picks 4; choosing it again switches to
                // 5.
                if (customerPresenter.getSortMode() == 4) {
                    customerPresenter.setSortMode(5);
                    customerAdapter.setMode(5);
                } else {
                    customerPresenter.setSortMode(4);
                    customerAdapter.setMode(4);
                }

                sortText.setText(StringResources.getString(R.string.zuixinchuangjian));
                customerPresenter.loadCustomersSorted(isSelfList, customerPresenter.getSortMode(), headerAdapter.getItems());

                setSideBarLetters(null);

                createLoadingDialog(StringResources.getString(R.string.zhengzaianzhaochuangjianshijianpaixu));
                break;
            }

            case "sort_distance": {
                UserTrack.trackClick("jlpx");
                customerPresenter.setSortMode(3);
                customerAdapter.setMode(3);
                sortText.setText(StringResources.getString(R.string.fujinkehu));
                // No load starts here; message 2305 reloads once a location arrives, and 2306
                // closes the dialog on failure.
                locationHelper.requestLocation();

                setSideBarLetters(null);

                createLoadingDialog(StringResources.getString(R.string.zhengzaisousuofujindekehu));
                break;
            }

            default:
                break;
        }
    }

    /**
     * Returns whether a menu was open; the sort arrow is reset either way, but the overlay is
     * hidden only when a menu was removed.
     */
    private boolean hidePopMenu() {
        boolean isShow = false;

        setSortArrowState(sortText, false);
        if (popMenuFragment != null) {
            fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(popMenuFragment).commitAllowingStateLoss();
            siftMask.setVisibility(View.GONE);
            PopMenuFragment.clearInstance();
            popMenuFragment = null;
            isShow = true;
        }

        return isShow;
    }

    /**
     * An up arrow with main_red text marks an open panel; a down arrow with normal text marks it
     * closed.
     */
    private void setSortArrowState(TextView view, boolean isUp) {
        //如果选中则将箭头朝上
        Drawable mDrawable;
        if (isUp) {
            mDrawable = getResources().getDrawable(R.drawable.public_icon_redup);
            view.setTextColor(mActivity.getResources().getColor(R.color.main_red));
        } else {
            mDrawable = getResources().getDrawable(R.drawable.temp_down);
            view.setTextColor(mActivity.getResources().getColor(R.color.tabbar_text_normal));
        }

        if (mDrawable != null) {// 这一步必须要做,否则不会显示.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, mDrawable, null);
        }
    }

    private void openSearch() {
        Intent intent = new Intent();
        intent.setClass(SOSApplication.getAppContext(), CustomerSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CustomerEntryHelper sees the result first; when it reports the result as handled, the
        // fragment's own cases are skipped.
        if (CustomerEntryHelper.handleActivityResult(mActivity, requestCode, resultCode, data, CustomerEntryHelper.MODE_CUSTOMER, 0)) {
            return;
        }
        // 来自查看/编辑,地址已更新
        if (2449 == requestCode && null != data) {
            boolean isUpdate = data.getBooleanExtra("update", false);
            String address = data.getStringExtra("address");
            String customerCode = data.getStringExtra("code");
            // The update flag wins over the address: the cache is cleared and the list reloaded;
            // otherwise a returned address is patched into the loaded row without a reload.
            if (isUpdate) {
                customerPresenter.clearCache();
                customerPresenter.loadCustomersSorted(isSelfList, customerPresenter.getSortMode(), headerAdapter.getItems());
            } else if (!TextUtils.isEmpty(address)) {
                updateCustomerAddress(customerCode, address);
            }
        } else if (requestCode == 100) { // 筛选后的处理
            if (null != siftingFragment) {
                siftingFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (104 == requestCode && null != data) {
            customerPresenter.loadCustomersSorted(isSelfList, customerPresenter.getSortMode(), headerAdapter.getItems());
        }
    }

    /**
     * 更新地址
     */
    private void updateCustomerAddress(String customerCode, String address) {
        // Stops at the first row with the code, and fills the address only if that row had none or
        // "0". Example: an old value of "0" is replaced, while a non-empty old address is kept.
        for (CustomerModle model : customerAdapter.getCustomers()) {
            if (model.getCode().equals(customerCode)) {
                String oldAddress = model.getAddress();
                if (TextUtils.isEmpty(oldAddress) || "0".equals(oldAddress)) {
                    model.setAddress(address);
                }
                break;
            }
        }
        // Notifies the adapter even when no row matched.
        customerAdapter.notifyDataSetChanged();
    }

    /**
     * Pull-down reload: records the time, calls resetPage, keeps load-more off until a result or
     * failure message turns it back on, and loads with the current chips through
     * loadCustomersForFilter.
     */
    @Override
    public void onRefresh(PtrFrameLayout frame) {
        UserTrack.trackListPollDown("lb");
        ptrFrame.setRefreshTime(DateFormatHelper.formatTimestamp(new Date().getTime(), "yyyy-MM-dd HH:mm:ss"));
        customerPresenter.resetPage();
        listView.setPullLoadEnable(false);
        customerPresenter.loadCustomersForFilter(isSelfList, customerPresenter.getSortMode(), headerAdapter.getItems());
    }

    @Override
    public void onLoadMore() {
        UserTrack.trackListPollUp("lb");
        // While this is off, a pull-down cannot call onRefresh and reset the page in the middle of
        // a next-page load.
        ptrFrame.setPullRefreshEnable(false);
        // Pull-to-refresh stays off until handleMessage 101, 102 or 104 re-enables it.
        customerPresenter.reloadCustomers(isSelfList, customerPresenter.getSortMode(), headerAdapter.getItems());
    }

    @Override
    public void onLoadStart() {
    }

    /**
     * Shows the jump-to-top button once the first visible row is past position 0, the header,
     * except in mode 2; scrolling back to the header hides it.
     */
    @Override
    public void onLoadEnd() {
        //监听列表的滑动回到顶部按钮的展示
        if (listView.getFirstVisiblePosition() > 0 && 2 != customerPresenter.getSortMode()) {
            quickTopText.setVisibility(View.VISIBLE);
        } else {
            quickTopText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the dialog from DialogManager; callers here ignore it and close it through
     * dismissLoadingDialog.
     */
    public Dialog createLoadingDialog(String message) {
        return DialogManager.getInstance(mActivity).showWaitDialog(message);
    }

    public void dismissLoadingDialog() {
        DialogManager.getInstance(mActivity).dismissProgressDialog();
    }

    /**
     * EventBus calls this on the main thread for each posted CustomerModle; any such event resets
     * the page and reloads with the current sort and chips.
     */
    public void onEventMainThread(CustomerModle cus) {
        customerPresenter.resetPage();

        customerPresenter.loadCustomersSorted(isSelfList, customerPresenter.getSortMode(), headerAdapter.getItems());
    }


}
