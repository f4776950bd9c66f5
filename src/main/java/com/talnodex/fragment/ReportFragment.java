/*
 * Shows a home page of report cards: each FirstPageItem held by the config manager becomes one
 * card, filled from the report data provider and listed inside a pull-to-refresh layout. Loads run
 * on worker threads (ReportSyncTask, ReportLoadTask, ReportRefreshRunnable), which report back
 * through SyncResult and through messages posted to ReportHandler. Pull-to-refresh deletes a fixed
 * set of disk cache keys, waits for the plugin reports that have cards, and then reloads. Moving
 * or removing a card is written to the config manager and mirrored in the in-memory card list,
 * with configIndexOf mapping a list position to its config index. Tapping a card opens its chart
 * screen, mostly with request code 101, and coming back from one reloads the cards. While visible
 * the fragment listens to the accelerometer, and for its whole life it listens for plugin install
 * and uninstall events on the EventBus.
 */
package com.talnodex.fragment;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.GuideHelper;
import com.talnodex.config.TipHelper;
import com.talnodex.exreport.view.ReportSubscribeActivity;
import com.talnodex.exreport.view.workexecute.WorkTrackMapActivity;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.plugin.PluginAppInfo;
import com.talnodex.plugin.PluginEvent;
import com.talnodex.plugin.PluginManager;
import com.talnodex.quickoperation.view.impl.QuickOperationActivity;
import com.talnodex.report.CustomLevelPieActivity;
import com.talnodex.report.CustomNewLevelPieActivity;
import com.talnodex.report.CustomerVisitedChartActivity;
import com.talnodex.report.ElectricFenceActivity;
import com.talnodex.report.GPSCollectChartActivity;
import com.talnodex.report.LocationTrajectoryActivity;
import com.talnodex.report.NewCustomerRankChartActivity;
import com.talnodex.report.PluginReportThread;
import com.talnodex.report.VisitCollectChartActivity;
import com.talnodex.report.VisitRankChartActivity;
import com.talnodex.report.WorkExecuteChartActivity;
import com.talnodex.report.common.NetworkUtils;
import com.talnodex.report.firstpage.AttendanceStatsModel;
import com.talnodex.report.firstpage.BaseFirstPageCard;
import com.talnodex.report.firstpage.CardActionListener;
import com.talnodex.report.firstpage.CustomerCountCard;
import com.talnodex.report.firstpage.CustomerStatSummary;
import com.talnodex.report.firstpage.ElectronicFenceCard;
import com.talnodex.report.firstpage.FirstPageChartModel;
import com.talnodex.report.firstpage.FirstPageItem;
import com.talnodex.report.firstpage.FirstPageLineChartHolder;
import com.talnodex.report.firstpage.FirstPageManager;
import com.talnodex.report.firstpage.FirstPageReportAdapter;
import com.talnodex.report.firstpage.FirstPageReportData;
import com.talnodex.report.firstpage.FirstPageReportListView;
import com.talnodex.report.firstpage.FirstPageTrendIcon;
import com.talnodex.report.firstpage.IdleProjectHolder;
import com.talnodex.report.firstpage.NewCustomerRankCard;
import com.talnodex.report.firstpage.NewCustomerStats;
import com.talnodex.report.firstpage.PositioningStatusCard;
import com.talnodex.report.firstpage.ProjectReportItem;
import com.talnodex.report.firstpage.ReportCardHolder;
import com.talnodex.report.firstpage.ReportDataHolder;
import com.talnodex.report.firstpage.RevisitCard;
import com.talnodex.report.firstpage.TrackReportHolder;
import com.talnodex.report.firstpage.TrackStatusCard;
import com.talnodex.report.firstpage.TrendCardData;
import com.talnodex.report.firstpage.VisitAverageCard;
import com.talnodex.report.firstpage.WorkAnalysisCardData;
import com.talnodex.report.firstpage.WorkAnalysisCardView;
import com.talnodex.report.firstpage.WorkTrackCardData;
import com.talnodex.report.firstpage.ChartItemHolder;
import com.talnodex.report.module.card.ReportCard;
import com.talnodex.report.module.project.ProjectReportChartActivity;
import com.talnodex.report.sync.ReportSyncListener;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.CancellableTask;
import com.talnodex.util.ShakeDetector;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.cache.DiskCache;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;
import com.melnykov.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Acts as its own click, refresh, sync and card-action listener, so every callback below works on
 * the same cardItems list and config manager.
 */
public class ReportFragment extends BaseMainFragment implements View.OnClickListener, ReportSyncListener,
  CardActionListener, RefreshListener {

  private View noDataView;

  // 左上角返回按钮
  private TextView topLeftButton;

  // 订阅
  ImageView subscribeButton;

  // 快捷操作按钮
  FloatingActionButton floatingButton;

  /**
   * 标题
   */
  private TextView titleView;

  /**
   * 重新加载控件
   */
  private RelativeLayout loginFailedLayout;

  /**
   * 加载中控件
   */
  private RelativeLayout loadingLayout;

  /**
   * 提示控件
   */
  private TextView loginTipsView;

  /**
   * Shake listener created in bindViews; it is registered on the accelerometer in onVisible and
   * unregistered in onInvisible.
   */
  private ShakeDetector sensorListener;

  /**
   * Only assigned in onVisible, and onInvisible calls it, so onInvisible must not run before
   * onVisible has run once.
   */
  private SensorManager sensorManager;

  /**
   * Gets an empty header view in bindViews; card moves reorder its rows directly through
   * swapItems.
   */
  FirstPageReportListView reportListView;

  /**
   * Pull-to-refresh wrapper around the list; pulling is disabled by showLoadingState and enabled
   * again by showCardsState.
   */
  PtrClassicDefaultFrameLayout refreshLayout;
  // 报表记录
  private ArrayList<BaseFirstPageCard> cardItems = new ArrayList<BaseFirstPageCard>();

  /**
   * Null until initAdapter runs; onVisible and notifyCardsChanged skip their adapter work while it
   * is null.
   */
  private FirstPageReportAdapter reportAdapter = null;

  /**
   * 消息处理类
   */
  ReportHandler messageHandler;
  /**
   * 报表配置管理类
   */
  private FirstPageManager reportConfigManager;

  /**
   * Built in onCreate over the same config manager; bindCards reads the data for every card from
   * it.
   */
  FirstPageReportData reportDataProvider;

  private boolean autoLoadEnabled = true;

  //是否正在编辑中
  boolean editMode = false;

  boolean refreshing = false;

  /**
   * The current load: onRefresh and reloadFromServer both cancel it before starting a replacement,
   * so only the newest task is left uncancelled.
   */
  private CancellableTask refreshTask;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this instance across configuration changes, so the handler, config manager, data
    // provider and card list below are created once per fragment, not once per view.
    setRetainInstance(true);
    messageHandler = new ReportHandler(this);
    reportConfigManager = FirstPageManager.createInstance(SOSApplication.getAppContext());
    reportDataProvider =
      new FirstPageReportData(reportConfigManager);
    // Subscribes onEventMainThread to plugin events; paired with the unregister call in onDestroy.
    EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent; bindViews then stores every child view that the state methods
    // later toggle.
    View view = inflater.inflate(R.layout.firstpage_report_fragment_layout, null);
    bindViews(view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Listeners are bound here, after onCreateView has filled the view fields they use.
    bindListeners();
    // With at least one configured card, show the spinner and reload with delay 0; with none, show
    // the empty view and start no load.
    if ((hasLocalReports())) {
      showLoadingState();
      reloadReports(0);
    } else {
      showEmptyState();
    }
    GuideHelper.noopGuide(mActivity, "guide_trace_from_report1");
  }

  private void bindViews(View view) {
    topLeftButton = (TextView) view.findViewById(R.id.tv_top_left);
    // The back button is hidden in the waiqin build flavor.
    if (BuildFlavor.isWaiqinFlavor()) {
      topLeftButton.setVisibility(View.GONE);
    }
    subscribeButton = (ImageView) view.findViewById(R.id.imageview_subscribe);
    refreshLayout = (PtrClassicDefaultFrameLayout) view.findViewById(R.id.report_ptr);
    reportListView = (FirstPageReportListView) view.findViewById(R.id.report_lsv);
    reportListView.addHeaderView(new View(mActivity));

    noDataView = view.findViewById(R.id.no_report_data);
    loginFailedLayout = (RelativeLayout) view.findViewById(R.id.rl_logining_faild);
    loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_im_loading);
    loginTipsView = (TextView) view.findViewById(R.id.tv_im_logintips);
    titleView = (TextView) view.findViewById(R.id.titlename);
    titleView.setOnClickListener(new ReportClickListener(this));

    initPlaceholder();
    floatingButton = (FloatingActionButton) view.findViewById(R.id.fab);
    // Ties the floating button's show and hide to scrolling of the report list.
    floatingButton.attachToListView(reportListView);
    floatingButton.setOnClickListener(this);
    // ReportActionHandler is the ShakeDetector used here; it only receives sensor data between
    // onVisible and onInvisible.
    sensorListener = new ReportActionHandler(this, mActivity);
    // The pre-draw listener is added only when the role check fails or the named tip has already
    // been shown.
    if (!ApiConfig.isRoleAllowed() || TipHelper.isTipShown("guide_dialog_from_is_exp")) {
      view.getViewTreeObserver().addOnPreDrawListener(new ReportPreDrawListener(this));
    }
  }

  final void openQuickOperation() {
    Intent intent = new Intent(mActivity, QuickOperationActivity.class);
    startActivity(intent);
    // Posts hideHeaderTask 2000 ms later; onVisible removes that callback, so it runs only if the
    // fragment has not become visible again within that time.
    floatingButton.postDelayed(hideHeaderTask, 2000);
  }

  private void initPlaceholder() {

  }

  @Override
  public void onResume() {
    // onVisible runs before super.onResume, so the shake listener is registered on every resume.
    initPlaceholder();
    onVisible();
    super.onResume();
  }

  @Override
  public void onVisible() {
    // Works only once the adapter exists. With location service off, the list is searched from the
    // end and the first card with type 0 found there (the type openReportChart sends to the GPS
    // chart) is dropped from cardItems only, not from the stored config.
    if (cardItems != null && reportAdapter != null) {
      if (!NetworkUtils.isLocationServiceOn()) {
        for (int i = cardItems.size() - 1; i >= 0; i--) {
          BaseFirstPageCard chartItem = cardItems.get(i);
          if (chartItem.getCardType() == 0) {
            cardItems.remove(i);
            break;
          }
        }
        reportAdapter.notifyDataSetChanged();
      }
    }
    // Cancels a hideHeaderTask still pending from openQuickOperation and shows the floating button
    // again.
    floatingButton.removeCallbacks(hideHeaderTask);
    floatingButton.show(false);
    // The SensorManager is looked up again on each call, and the listener is registered at the
    // normal sampling delay.
    sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
    sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
      SensorManager.SENSOR_DELAY_NORMAL);
  }

  @Override
  public void onInvisible() {
    // Leaving the screen collapses any expanded cards and stops shake detection.
    exitEditMode();
    sensorManager.unregisterListener(sensorListener);
  }

  @Override
  public void onPause() {
    super.onPause();
    onInvisible();
    exitEditMode();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 101 is the request code used by every startActivityForResult call in this class.
    if (requestCode == 101) {
      // If the config has been emptied meanwhile, show the empty view; otherwise result 102 posts
      // message 0 to the handler and any other result reloads with delay 5.
      if ((hasLocalReports())) {
        if (resultCode == 102) {
          messageHandler.sendEmptyMessage(0);
        } else {
          reloadReports(5);
        }
      } else {
        showEmptyState();
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // A null token drops every pending message and callback, so nothing still queued reaches the
    // fragment after it is destroyed.
    messageHandler.removeCallbacksAndMessages(null);
    EventBus.getDefault().unregister(this);
  }

  private void bindListeners() {
    topLeftButton.setOnClickListener(this);
    subscribeButton.setOnClickListener(this);

    refreshLayout.setOnRefreshListener(this);
    loginFailedLayout.setOnClickListener(this);
    loadingLayout.setOnClickListener(this);
    loginTipsView.setOnClickListener(this);
    // List touches go to ReportTouchListener, which holds a reference to this fragment.
    this.reportListView.setOnTouchListener(new ReportTouchListener(this));
  }

  /**
   * The loading state reuses the failed-state container with the normal background: spinner shown,
   * tip hidden, and pull-to-refresh turned off so a pull cannot start a second load.
   */
  private void showLoadingState() {
    noDataView.setVisibility(View.GONE);
    loginFailedLayout.setBackgroundColor(getResources().getColor(R.color.new_bg_color));
    loadingLayout.setVisibility(View.VISIBLE);
    loginTipsView.setVisibility(View.GONE);
    loginFailedLayout.setVisibility(View.VISIBLE);
    refreshLayout.setVisibility(View.VISIBLE);
    refreshLayout.setPullRefreshEnable(false);
  }

  final void showCardsState() {
    // Hides the loading or failed container, shows the list and turns pull-to-refresh back on.
    noDataView.setVisibility(View.GONE);
    loginFailedLayout.setVisibility(View.GONE);
    refreshLayout.setVisibility(View.VISIBLE);
    refreshLayout.setPullRefreshEnable(true);
  }

  private boolean hasLocalReports() {
    // False when the manager is null or holds no items; this check decides between loading and the
    // empty view here, in onActivityResult and after a card is removed.
    return reportConfigManager != null && reportConfigManager.getItems().size() > 0;
  }

  private void showEmptyState() {
    // The empty view replaces both the list and the loading or failed container.
    noDataView.setVisibility(View.VISIBLE);
    refreshLayout.setVisibility(View.GONE);
    loginFailedLayout.setVisibility(View.GONE);
  }

  final void showLoginFailedState() {
    // Red background with the tips view shown, whose click calls reloadFromServer; the
    // pull-to-refresh setting is left as it was.
    loginFailedLayout.setBackgroundColor(getResources().getColor(R.color.im_faild_red));
    noDataView.setVisibility(View.GONE);
    loadingLayout.setVisibility(View.GONE);
    loginTipsView.setVisibility(View.VISIBLE);
    loginFailedLayout.setVisibility(View.VISIBLE);
    refreshLayout.setVisibility(View.VISIBLE);
  }

  final void initAdapter() {
    // Builds the cards from the config, then sets a new adapter over cardItems; refreshAll rebinds
    // the cards without creating a new adapter.
    bindCards(reportConfigManager.getItems());
    reportAdapter = new FirstPageReportAdapter(SOSApplication.getAppContext(), cardItems);
    reportListView.setAdapter(reportAdapter);
  }

  /**
   * Posted by openQuickOperation and removed again by onVisible.
   */
  private Runnable hideHeaderTask = new ReportDelayedRunnable(this);

  final void refreshAll() {
    // bindCards clears and refills cardItems in place before the adapter is told to redraw.
    bindCards(reportConfigManager.getItems());
    notifyCardsChanged();
  }

  private void bindCards(List<FirstPageItem> items) {
    // Second pass after createCards: each card gets this fragment as action listener plus a new
    // data holder chosen by the item type. Each cast below must match the class createCards picked
    // for that type; for example TYPE_CUSTOMER_VISIT has no branch in createCards, so it becomes a
    // FirstPageLineChartHolder, which is what its cast here expects. A type with no branch here
    // gets only the listener.
    createCards(items);
    for (int i = 0; i < cardItems.size(); i++) {
      BaseFirstPageCard card = cardItems.get(i);
      card.setActionListener(this);
      FirstPageItem info = card.getCardInfo();
      String type = info.getType();
      if (type.equals(FirstPageItem.TYPE_LOCATION)) {
        PositioningStatusCard positioningStatusCard = (PositioningStatusCard) card;
        ReportDataHolder holder = new ReportDataHolder(SOSApplication.getAppContext());
        positioningStatusCard.setHolder(holder);
        holder.setReport(reportDataProvider.getGrayRateReport());
      } else if (type.equals(FirstPageItem.TYPE_CUSTOMER_VISIT)) {
        FirstPageLineChartHolder chartItemHolder = (FirstPageLineChartHolder) card;
        VisitAverageCard holderData = new VisitAverageCard();
        chartItemHolder.setFirstPageChartData(holderData);
        holderData.setSummary(reportDataProvider.getVisitSummaryTable());
        holderData.setVisitAverages(reportDataProvider.getVisitAverages());
        chartItemHolder.setActivity(mActivity);
      } else if (type.equals(FirstPageItem.TYPE_NEW_CUSTOMER)) {
        FirstPageLineChartHolder chartItemHolder = (FirstPageLineChartHolder) card;
        NewCustomerStats newCustomerStats = new NewCustomerStats();
        String level = info.getSubType();
        CustomerStatSummary customerStat = reportDataProvider.getCustomerStatSummary();
        // With no summary the daily data stays unset, but the group name below is still applied.
        if (customerStat != null) {
          newCustomerStats.setDailyData(customerStat.getLevelStats(level));
        }
        newCustomerStats.setGroupName(info.getSubTypeText());
        chartItemHolder.setFirstPageChartData(newCustomerStats);
      } else if (type.equals(FirstPageItem.TYPE_TOTAL_CUSTOMER)) {
        FirstPageLineChartHolder chartItemHolder = (FirstPageLineChartHolder) card;
        CustomerCountCard customerCountCard = new CustomerCountCard();
        String level = info.getSubType();
        CustomerStatSummary customerStat = reportDataProvider.getCustomerStatSummary();
        // Same rule as above: without a summary both the stats and the increase are skipped, and
        // the owner name is still set.
        if (customerStat != null) {
          customerCountCard.setDailyStats(customerStat.getLevelStats(level));
          customerCountCard.setMonthName(customerStat.getLevelIncrease(level));
        }
        customerCountCard.setOwnerName(info.getSubTypeText());
        chartItemHolder.setFirstPageChartData(customerCountCard);
      } else if (type.equals(FirstPageItem.TYPE_WORK_ANALYSIS)) {
        WorkAnalysisCardView workAnalysisCard = (WorkAnalysisCardView) card;
        WorkAnalysisCardData workAnalysisCardData = new WorkAnalysisCardData(SOSApplication.getAppContext());
        workAnalysisCardData.setAnalysis(reportDataProvider.getEmployeeStats());
        workAnalysisCard.setData(workAnalysisCardData);
      } else if (type.equals(FirstPageItem.TYPE_PLUIGIN)) {
        FirstPageLineChartHolder chartItemHolder = (FirstPageLineChartHolder) card;

        // A plugin card's sub type holds the app id, and that id is the key passed to
        // getPluginReport.
        String appid = info.getSubType();
        ReportCard reportCard = reportDataProvider.getPluginReport(appid);

        FirstPageChartModel chartModel = new FirstPageChartModel(reportCard);
        chartItemHolder.setFirstPageChartData(chartModel);

      } else if (type.equals(FirstPageItem.TYPE_WORK_TRAJECTORY)) {
        // Uses the same WorkAnalysisCardView class and employee stats as the work analysis card,
        // but wraps them in WorkTrackCardData.
        WorkAnalysisCardView workAnalysisCard = (WorkAnalysisCardView) card;
        WorkTrackCardData workTrackCardData = new WorkTrackCardData(SOSApplication.getAppContext());
        workTrackCardData.setAnalysis(reportDataProvider.getEmployeeStats());
        workAnalysisCard.setData(workTrackCardData);
      } else if (type.equals(FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS)) {
        FirstPageLineChartHolder revisitCard = (FirstPageLineChartHolder) card;
        RevisitCard revisitCardData = new RevisitCard();
        revisitCardData.setReportData(reportDataProvider.getVisitOverview());
        revisitCard.setFirstPageChartData(revisitCardData);
      } else if (type.equals(FirstPageItem.TYPE_VISIT_RANK)) {
        ChartItemHolder chartItemHolder = (ChartItemHolder) card;

        TrendCardData trendCardData = new TrendCardData();
        trendCardData.setRecords(reportDataProvider.getEmployeeVisitItems());
        chartItemHolder.setData(trendCardData);
      } else if (type.equals(FirstPageItem.TYPE_NEW_CUSTOMER_RANK)) {
        ChartItemHolder chartItemHolder = (ChartItemHolder) card;

        NewCustomerRankCard rankCard = new NewCustomerRankCard();
        rankCard.setReport(reportDataProvider.getAddCustomerReport());
        chartItemHolder.setData(rankCard);
      } else if (type.equals(FirstPageItem.TYPE_SIGN_MANAGE)) {
        FirstPageTrendIcon trendIcon = (FirstPageTrendIcon) card;
        AttendanceStatsModel attendanceStats = new AttendanceStatsModel();
        attendanceStats.setSummary(reportDataProvider.getAttendanceSummary());
        trendIcon.setFirstPageChartData(attendanceStats);
      } else if (type.equals(FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE)) {
        IdleProjectHolder idleProjectHolder = (IdleProjectHolder) card;
        ProjectReportItem reportItem = new ProjectReportItem();
        reportItem.setData(reportDataProvider.getScheduleHomePage());
        idleProjectHolder.setData(reportItem);
      } else if (type.equals(FirstPageItem.TYPE_ELECTRIC_FENCE)) {
        ElectronicFenceCard electronicFenceCard = (ElectronicFenceCard) card;
        ReportCardHolder rpcHolder = new ReportCardHolder();
        rpcHolder.setEntity(reportDataProvider.getLocationCategoryCount());
        electronicFenceCard.setProvider(rpcHolder);
      } else if (type.equals(FirstPageItem.TYPE_LOCATION_TRAJECTORY)) {
        TrackStatusCard trackStatusCard = (TrackStatusCard) card;
        TrackReportHolder trackReportHolder = new TrackReportHolder();
        trackReportHolder.setReport(reportDataProvider.getTrajectoryStatusCount());
        trackStatusCard.setHolder(trackReportHolder);
      }
    }
  }

  private void createCards(List<FirstPageItem> reportItems) {
    // Clears the list and makes one card per config item in config order, so list position i
    // starts out matching config index i. Example: items [TYPE_LOCATION, TYPE_VISIT_RANK, a plugin
    // item] give PositioningStatusCard, ChartItemHolder and FirstPageLineChartHolder.
    cardItems.clear();
    for (int i = 0; i < reportItems.size(); i++) {
      FirstPageItem reportItem = reportItems.get(i);
      String type = reportItem.getType();
      BaseFirstPageCard reportCard;
      if (type.equals(FirstPageItem.TYPE_LOCATION)) {
        reportCard = new PositioningStatusCard();
      } else if (type.equals(FirstPageItem.TYPE_WORK_ANALYSIS) || type.equals(FirstPageItem.TYPE_WORK_TRAJECTORY)) {
        reportCard = new WorkAnalysisCardView();
      } else if (type.equals(FirstPageItem.TYPE_VISIT_RANK) || type.equals(FirstPageItem.TYPE_NEW_CUSTOMER_RANK)) {
        reportCard = new ChartItemHolder();
      } else if (type.equals(FirstPageItem.TYPE_SIGN_MANAGE)) {
        reportCard = new FirstPageTrendIcon(reportItem.getType());
      } else if (type.equals(FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE)) {
        reportCard = new IdleProjectHolder();
      } else if (type.equals(FirstPageItem.TYPE_ELECTRIC_FENCE)) {
        reportCard = new ElectronicFenceCard();
      } else if (type.equals(FirstPageItem.TYPE_LOCATION_TRAJECTORY)) {
        reportCard = new TrackStatusCard();
      } else {
        reportCard = new FirstPageLineChartHolder(type);
      }
      // The card keeps its config item; configIndexOf later locates this item in the config with
      // indexOf.
      reportCard.setCardInfo(reportItem);
      cardItems.add(reportCard);
    }
  }

  @Instrumented
  @Override
  public void onClick(View v) {
    // Reports the click to the analytics agent before the click is handled.
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      case R.id.tv_top_left: {
        UserTrack.trackClick("fh");
        mActivity.finish();
      }
      break;

      case R.id.fab: {
        UserTrack.trackClick("kjj");
        openQuickOperation();
      }
      break;

      case R.id.imageview_subscribe: {
        UserTrack.trackClick("dy");
        Intent intent = new Intent(mActivity, ReportSubscribeActivity.class);
        // The subscribe screen's result comes back to onActivityResult under request code 101.
        startActivityForResult(intent, 101);
      }
      break;
      case R.id.tv_im_logintips:
        // The failed-state tip starts a fresh load from the server.
        reloadFromServer();
        break;

      case R.id.card_move_up:
      case R.id.card_move_down:
      case R.id.card_remove: {
        // All three card buttons go to handleCardAction, which tells them apart by view id.
        handleCardAction(v);
      }
      break;
      default:
        break;
    }
  }

  @Override
  public void onRefresh(PtrFrameLayout frame) {
    UserTrack.trackListPollDown("lb");
    // Cancels an unfinished previous load, then runs a new ReportSyncTask on its own thread; that
    // task clears cached reports, waits for plugin reports and then calls SyncResult.
    if (refreshTask != null && !refreshTask.isCancelled()) {
      refreshTask.cancel(true);
    }
    refreshTask = new ReportSyncTask(this);
    new Thread(refreshTask).start();
  }

  private void openReportChart(BaseFirstPageCard data) {
    // While editing, a tap only collapses the cards and ends edit mode; the chart opens on the
    // next tap.
    if (editMode) {
      exitEditMode();
      return;
    }
    int cardType = data.getCardType();
    Logger.debug("ReportActivity", "onItemClick>>" + cardType);
    Intent intent;
    // The card type selects the chart screen; every case except 5 starts with request code 101,
    // and a type outside 0 to 13 opens nothing.
    switch (cardType) {
      case 0:
        UserTrack.trackClick("ssdw");
        intent = new Intent(mActivity, GPSCollectChartActivity.class);
        startActivityForResult(intent, 101);
        break;
      case 1:
        UserTrack.trackClick("xscf");
        intent = new Intent(mActivity, VisitCollectChartActivity.class);
        startActivityForResult(intent, 101);
        break;
      case 2:
        UserTrack.trackClick("xzkh");
        intent = new Intent(mActivity, CustomNewLevelPieActivity.class);
        // The chart receives the card's sub type as its level extra.
        intent.putExtra("level", data.getCardInfo().getSubType());
        startActivityForResult(intent, 101);
        break;
      case 3:
        UserTrack.trackClick("khzl");
        intent = new Intent(mActivity, CustomLevelPieActivity.class);
        intent.putExtra("level", data.getCardInfo().getSubType());
        startActivityForResult(intent, 101);
        break;
      case 4:
        UserTrack.trackClick("gzzx");
        intent = new Intent(mActivity, WorkExecuteChartActivity.class);
        startActivityForResult(intent, 101);
        break;
      case 5: {
        String appid = data.getCardInfo().getSubType();
        UserTrack.trackClick("pi_" + appid);
        // Plugins open through PluginManager with the app id parsed from the sub type, so no
        // result for them comes back to onActivityResult.
        PluginManager.startPluginActivity(mActivity, StatsFormatter.toInt(appid));
        break;
      }
      case 6: {
        UserTrack.trackClick("gzzxgj");
        intent = new Intent(mActivity, WorkTrackMapActivity.class);
        startActivityForResult(intent, 101);
        break;
      }
      case 7:
        UserTrack.trackClick("khbbffx");
        intent = new Intent(mActivity, CustomerVisitedChartActivity.class);
        startActivityForResult(intent, 101);
        break;
      case 8:
        UserTrack.trackClick("xscfphb");
        intent = new Intent(mActivity, VisitRankChartActivity.class);
        startActivityForResult(intent, 101);

        break;
      case 9: {
        UserTrack.trackClick("xzkhphb");
        intent = new Intent(mActivity, NewCustomerRankChartActivity.class);
        startActivityForResult(intent, 101);
        break;
      }
      case 10: {
        UserTrack.trackClick("kqgl");
        // Named by class name: the attendance report screen is not in every build.
        intent = new Intent();
        intent.setClassName(mActivity, "com.talnodex.report.module.sign.SignManageChartActivity");
        startActivityForResult(intent, 101);
        break;
      }
      case 11: {
        UserTrack.trackClick("rczxfx");
        intent = new Intent(mActivity, ProjectReportChartActivity.class);
        startActivityForResult(intent, 101);
        break;
      }
      case 12: {
        // Clears the first-visit flag for this report before opening it.
        AppPreferences.setFirstElectricFenseReport(false);
        intent = new Intent(mActivity, ElectricFenceActivity.class);
        startActivityForResult(intent, 101);
        break;
      }
      case 13: {
        // Clears the first-visit flag for this report before opening it.
        AppPreferences.setFirstEmpTrijReport(false);
        intent = new Intent(mActivity, LocationTrajectoryActivity.class);
        startActivityForResult(intent, 101);
        break;
      }
    }
  }

  private void handleCardAction(View view) {
    // The button's tag holds the card's root view, and that view's tag holds the card's list
    // position as an Integer.
    View parent = (View) view.getTag();
    int position = (Integer) parent.getTag();
    switch (view.getId()) {
      case R.id.card_move_up:
        // Moving up needs a card above. The config swaps the config indexes of the two cards'
        // items, and the list view swaps their rows; for example position 2 trades places with
        // position 1 in the list and with whatever config slots those two items have.
        if (position >= 1) {
          reportConfigManager.swapItems(configIndexOf(position - 1), configIndexOf(position));
          reportListView.swapItems(position, position - 1);
        }
        break;
      case R.id.card_move_down:
        // Moving down needs a card below, so the position must be at most size - 2.
        if (position < cardItems.size() - 1) {
          reportConfigManager.swapItems(configIndexOf(position), configIndexOf(position + 1));
          reportListView.swapItems(position, position + 1);
        }
        break;
      case R.id.card_remove: {
        // Removed from the stored config at the card's own index there and from the in-memory list;
        // when nothing is left the empty view is shown.
        reportConfigManager.removeItemAt(configIndexOf(position));
        // The config index was read above while the card was still in cardItems; removing the card
        // first would make configIndexOf read a different card at that position.
        exitEditMode();
        cardItems.remove(position);
        notifyCardsChanged();
        // The empty view depends on the config count, not on cardItems.
        if (!hasLocalReports()) {
          showEmptyState();
        }
      }
      break;
    }
  }

  private int configIndexOf(int position) {
    // Config indexes are looked up instead of being assumed equal to list positions; List.indexOf
    // gives -1 when the item is not found in the config.
    return reportConfigManager.getItems().indexOf(cardItems.get(position).getCardInfo());
  }

  final boolean exitEditMode() {
    // Returns true only when edit mode was on; in that case every expanded card is collapsed and
    // edit mode ends. isCardBusy calls this, so asking whether a card is busy also ends edit mode.
    boolean edited = false;
    if (editMode) {
      for (BaseFirstPageCard card : cardItems) {
        if (card.isExpanded()) {
          card.collapse();
        }
      }
      editMode = false;
      edited = true;
    }
    return edited;
  }

  final void notifyCardsChanged() {
    // Skipped until initAdapter has created the adapter.
    if (reportAdapter != null) {
      reportAdapter.notifyDataSetChanged();
    }
  }

  final void finishRefresh() {
    refreshLayout.refreshComplete();
  }

  final void reloadFromServer() {
    // Shows the loading state, cancels any unfinished load and runs a ReportLoadTask on a new
    // thread, sharing the refreshTask field with onRefresh.
    showLoadingState();
    if (refreshTask != null && !refreshTask.isCancelled()) {
      refreshTask.cancel(true);
    }
    refreshTask = new ReportLoadTask(this);
    new Thread(refreshTask).start();
  }

  @Override
  public void SyncResult(boolean success, String syncName) {
    // Runs on ReportSyncTask's worker thread. Only a successful sync named "report" triggers a
    // reload (delay 5); a failure, or any other sync name, posts message 4 to the handler.
    if (syncName.equals("report") && success) {
      reloadReports(5);
    } else {
      messageHandler.sendEmptyMessage(4);
    }
  }

  @Override
  public void updateSynProgress(String syncName, int progress) {

  }

  private void reloadReports(int delay) {
    // Every call starts its own thread running ReportRefreshRunnable with the given delay; calls
    // are neither merged nor cancelled.
    new Thread(new ReportRefreshRunnable(this, delay)).start();
  }

  @Override
  public boolean isCardBusy() {
    // Asking whether a card is busy also ends edit mode, and the answer is whether edit mode was
    // on.
    return exitEditMode();
  }

  @Override
  public void onCardOpened(BaseFirstPageCard card) {
    openReportChart(card);
  }

  @Override
  public void onTitleClick(View strip) {
    // The strip's tag is the card's list position, and the list centres on that position.
    int position = (Integer) strip.getTag();
    reportListView.centerOnItem(position);
  }

  @Override
  public void onViewClick(View view) {
    handleCardAction(view);
  }

  @Override
  public void onCardRemoved(BaseFirstPageCard card) {
    // Only turns edit mode on; removal itself is done by the card_remove branch of
    // handleCardAction.
    editMode = true;
  }

  final void trackReportCodes() {
    // Deletes each of these 14 keys from DiskCache; ReportSyncTask does this first, before it
    // loads plugin reports.
    String[] codes =
      new String[]{"scheduleReport", "attendReport", "visitRank", "v43CustomerAddRankReport",
        "v43CustomerVisitReport", "locationToday", "v40ReportLocation", "visitAverageV40", "visitMonth",
        "v40CustRptService",
        "V40CustRptMonthIncrseaseService", "workExecuteTodayV433", "electric_fence", "location_trajectory"};
    for (String code : codes) {
      DiskCache.delete(code);
    }
  }

  public void onEventMainThread(PluginEvent event) {
    // EventBus delivers this method on the main thread. A null event is ignored, and only plugins
    // with app type 1 are handled.
    if (event == null) {
      return;
    }

    PluginAppInfo plugin = event.getPlugin();
    if (plugin.getApptype() == 1) {
      if ("install".equals(event.getAction())) {
        // Install adds a plugin card keyed by the app id as text and titled with the app name,
        // then reloads with delay 0.
        FirstPageManager.getInstance(mActivity).addItem(FirstPageItem.TYPE_PLUIGIN, String.valueOf(plugin.getAppid()),
          plugin.getAppname());
        reloadReports(0);
      } else if ("uninstall".equals(event.getAction())) {
        // Uninstall removes the item stored under that app id if there is one, and reloads with
        // delay 0 even when nothing was removed.
        String key = String.valueOf(plugin.getAppid());
        HashMap<String, FirstPageItem> data = FirstPageManager.getInstance(mActivity).getPluginItemMap();
        if (data.containsKey(key)) {
          FirstPageItem item = data.get(key);
          FirstPageManager.getInstance(mActivity).removeItem(item);
        }
        reloadReports(0);
      }
    }
  }


  /**
   * 加载插件的报表数据
   */
  final void loadPluginCards() {

    // Runs on the sync worker thread and blocks it. Only type-1 plugins that have a matching
    // plugin card in the config are loaded.
    List<PluginAppInfo> plugins = PluginManager.getInstance().getPluginsByType(1);

    if (plugins != null && plugins.size() > 0) {

      int pluginSize = plugins.size();

      List<FirstPageItem> itemList = reportConfigManager.getItems();
      int size = itemList.size();
      List<PluginAppInfo> needPlugins = new ArrayList<PluginAppInfo>();

      // Each plugin is compared with each config item. Example: plugins with app ids 7 and 9 and a
      // single plugin item whose sub type is "7" give needPlugins [7]; a plugin matched by two
      // items is added twice.
      for (int i = 0; i < pluginSize; i++) {
        PluginAppInfo pluginAppInfo = plugins.get(i);
        for (int j = 0; j < size; j++) {
          FirstPageItem item = itemList.get(j);
          Logger.debug("ReportActivity",
            item.getType() + "---" + item.getSubType() + "----" + pluginAppInfo.getAppid());
          if (item.getType().equals(FirstPageItem.TYPE_PLUIGIN)) {
            // The sub type is compared as text with the app id turned into a string.
            if (item.getSubType().equals("" + pluginAppInfo.getAppid())) {
              needPlugins.add(pluginAppInfo);
            }
          }
        }
      }

      int needPluginSize = needPlugins.size();
      if (needPluginSize > 0) {
        // 等待所有插件报表加载完成
        CountDownLatch countDownLatch = new CountDownLatch(needPluginSize);
        for (int i = 0; i < needPluginSize; i++) {
          PluginAppInfo plugin = needPlugins.get(i);
          // Every PluginReportThread gets the same latch and runs on the cached thread pool.
          ThreadPools.getCachedPool().execute(new PluginReportThread(plugin, countDownLatch));
        }

        try {
          // Blocks until the latch count reaches zero. An interrupt prints the stack trace and
          // returns early, and ReportSyncTask then goes on to report success.
          countDownLatch.await();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
