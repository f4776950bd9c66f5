/*
 * Drives a franchiser analysis screen: a JavaScript-enabled WebView plus controls that choose
 * which data to fetch from the server for one department code. The screen has two modes: a stock
 * mode with stock or change-trend radio choices and a seven-day or thirty-day range, and a
 * structure mode whose radio group picks one breakdown category. Each click updates which buttons
 * are disabled and which radio group is visible, and requestData reads that view state back to
 * build the request, so the views are the only record of the current selection. The build methods
 * turn JSON arrays into pie, histogram, trend and three-color chart data. The first request waits
 * for the first window focus change, so the layout can be measured first.
 */
package com.talnodex.activity;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.HistogramData;
import com.talnodex.customer.dao.HistogramItem;
import com.talnodex.customer.dao.PieData;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.customer.dao.ThreeColorChartData;
import com.talnodex.customer.dao.ThreeColorItem;
import com.talnodex.customer.dao.TrendsData;
import com.talnodex.customer.dao.TrendsItem;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.exreport.view.OnOrganizationSelectListener;
import com.talnodex.exreport.view.OrganizationPopupWindow;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.StringResources;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.util.database.DbOperator;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

@TargetApi(9)
public class FranchiserAnalysisActivity extends BaseActivity implements View.OnClickListener, OnOrganizationSelectListener {
    /**
     * Message code the handler receives from requestData when no department code is set.
     */
    private static final int REQUEST_ERROR = 5;
    private Button chartImgBtn;
    private Button digitalChartBtn;
    private Button sevenDayBtn;
    private Button monthBtn;
    private Button topRightBtn;
    private ImageView topLeftBtn;
    private LinearLayout organizationLayout;
    private View parentView;
    private View secondTopView;
    private View radioGroupFrame;
    private LinearLayout timeUpdateLayout;
    private TextView organizationNameView;
    /**
     * These fields are package-private, unlike the views above, so same-package helpers built with
     * this activity can reach them.
     */
    TextView refreshDateView;
    RadioGroup stockRadioGroup;
    RadioGroup structureRadioGroup;
    WebView webView;
    int webViewWidth;
    int webViewHeight;
    /**
     * Created when the activity is constructed, so it exists before onCreate and can already
     * receive REQUEST_ERROR from the first requestData call.
     */
    Handler handler = new FranchiserHandler(this);
    private DbOperator dbHelper;
    /**
     * Department whose data is requested. It starts as the user's parent code from the local
     * organization table and is replaced by the code of an organization picked in the popup. An
     * empty value makes requestData post REQUEST_ERROR.
     */
    private String deptCode;
    /**
     * Only the latest task is kept, because each requestData call overwrites it; onDestroy cancels
     * whatever is stored here.
     */
    private RequestTask requestTask;

    @Override
    public int getLayout() {
        return R.layout.activity_franchiser_analysis;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        chartImgBtn = (Button) findViewById(R.id.chart_img_btn);
        // A disabled button marks the selected choice. The chart button and the seven-day button
        // start disabled, so the screen opens in stock mode over seven days.
        chartImgBtn.setEnabled(false);
        digitalChartBtn = (Button) findViewById(R.id.chart_digital_btn);
        sevenDayBtn = (Button) findViewById(R.id.last_seven_day_btn);
        monthBtn = (Button) findViewById(R.id.last_month_btn);
        topRightBtn = (Button) findViewById(R.id.top_right_btn);
        sevenDayBtn.setEnabled(false);
        parentView = findViewById(R.id.parentview);
        secondTopView = findViewById(R.id.second_top_view);
        radioGroupFrame = findViewById(R.id.radio_group_framelayout);
        timeUpdateLayout = (LinearLayout) findViewById(R.id.time_update_layout);
        refreshDateView = (TextView) findViewById(R.id.textview_refreshdate);
        topLeftBtn = (ImageView) findViewById(R.id.top_left_imgBtn);
        organizationLayout = (LinearLayout) findViewById(R.id.organization_layout);
        organizationNameView = (TextView) findViewById(R.id.organization_name_textview);
        stockRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_stock);
        structureRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_structrue);
        webView = (WebView) findViewById(R.id.webview_content);
        // JavaScript must be on for the bridge registered below to be callable from the page,
        // where it appears under the global name demo.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // The listener is added to the WebView's view tree, so it runs after each global layout
        // pass.
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        webView.addJavascriptInterface(new JsBridge(this), "demo");

        // Both radio groups report changes through listeners that hold this activity.
        structureRadioGroup.setOnCheckedChangeListener(new StructureCheckListener(this));
        stockRadioGroup.setOnCheckedChangeListener(new StockCheckListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindClickListeners dereferences the view fields, so they must already be assigned by the
        // time super.onCreate returns; otherwise this call fails on a null reference.
        bindClickListeners();

        dbHelper = DbOperator.getInstance(context);
        // Must follow the dbHelper assignment, because queryParentDeptCode queries through it. A
        // failed query leaves deptCode as an empty string, not null.
        deptCode = queryParentDeptCode();
        createIng();
        saveHtml();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before the click is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_imgBtn:
                finish();
                break;
            case R.id.top_right_btn:
                requestData();
                break;
            case R.id.organization_layout:
                OrganizationPopupWindow organizationPopupWindow = new OrganizationPopupWindow(this, false);
                organizationPopupWindow.setSelectListener(this);
                View parent = findViewById(R.id.parentview);
                // When the popup is a PopupWindow, the show call goes through the analytics agent.
                // Otherwise it is shown directly.
                if (!(organizationPopupWindow instanceof PopupWindow)) {
                    organizationPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                    break;
                }
                VdsAgent.showAtLocation((PopupWindow) organizationPopupWindow, parent, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                break;
            case R.id.chart_img_btn:
                // Both chart buttons are re-enabled and then the clicked one is disabled, so it is
                // the only disabled one of the pair. The mode itself is read back later from which
                // radio group is visible.
                enableChartButtons();
                chartImgBtn.setEnabled(false);
                stockRadioGroup.setVisibility(View.VISIBLE);
                structureRadioGroup.setVisibility(View.GONE);
                // The time range applies only to stock mode, so the range buttons are shown here
                // and hidden in structure mode.
                setTimeButtonsVisible(true);
                requestData();
                break;
            case R.id.chart_digital_btn:
                enableChartButtons();
                digitalChartBtn.setEnabled(false);
                stockRadioGroup.setVisibility(View.GONE);
                structureRadioGroup.setVisibility(View.VISIBLE);
                setTimeButtonsVisible(false);
                requestData();
                break;
            case R.id.last_seven_day_btn:
                // The same pattern applies to the range. requestData turns the disabled time
                // button into the dayNum value.
                enableTimeButtons();
                sevenDayBtn.setEnabled(false);
                requestData();
                break;
            case R.id.last_month_btn:
                enableTimeButtons();
                monthBtn.setEnabled(false);
                requestData();
                break;
        }
    }

    private void bindClickListeners() {
        chartImgBtn.setOnClickListener(this);
        digitalChartBtn.setOnClickListener(this);
        sevenDayBtn.setOnClickListener(this);
        monthBtn.setOnClickListener(this);
        topRightBtn.setOnClickListener(this);
        topLeftBtn.setOnClickListener(this);
        organizationLayout.setOnClickListener(this);
    }

    private void enableChartButtons() {
        chartImgBtn.setEnabled(true);
        digitalChartBtn.setEnabled(true);
    }

    private void enableTimeButtons() {
        sevenDayBtn.setEnabled(true);
        monthBtn.setEnabled(true);
    }

    @Override
    public void onOrganizationSelected(Organization organization) {
        // deptCode is replaced before requestData runs, because requestData reads it when building
        // the request.
        organizationNameView.setText(organization.getName());
        if (organization.getIsEmployee().equals("0")) {
            deptCode = organization.getCode();
            requestData();
        } else {
            deptCode = organization.getCode();
            requestData();
        }
    }

    @Override
    public void onGroupSelected(ArrayList<Organization> selectIds) {
        JsonArrayWrapper array = new JsonArrayWrapper();
        for (int i = 0; i < selectIds.size(); i++) {
            JsonObjectWrapper w = new JsonObjectWrapper();
            try {
                w.put("code", selectIds.get(i).getCode());
            } catch (JsonException e) {
                e.printStackTrace();
            }
            array.add(w);
        }
    }

    /**
     * Builds one request from the current view state and sends it. The result arrives through
     * FranchiserAnalysisRequestCallback. Example: stock mode with the change-trend button checked
     * and the seven-day button disabled yields type aah_stock, an empty lastUpdateTime, deptCode,
     * reportType 2, trendType 2 and dayNum 7.
     */
    final void requestData() {
        if (DateFormatHelper.isNetworkAvailable(this)) {
            // The error paths below dismiss this progress dialog themselves.
            createProgress(StringResources.getString(R.string.qingshaohou_), StringResources.getString(R.string.zhengzaishuaxinshuju_));
            JsonObjectWrapper jsonObject = new JsonObjectWrapper();
            try {
                jsonObject.put("type", "aah_stock");
                jsonObject.put("lastUpdateTime", "");
                if (!deptCode.isEmpty()) {
                    jsonObject.put("deptCode", deptCode);
                } else {
                    // An empty deptCode only posts REQUEST_ERROR. Building continues, so the
                    // request is still sent, without a deptCode key.
                    handler.sendEmptyMessage(REQUEST_ERROR);
                }
                // The visibility of the stock radio group is what selects stock mode over
                // structure mode.
                if (stockRadioGroup.getVisibility() == View.VISIBLE) {
                    jsonObject.put("reportType", "2");
                    // If neither stock button is checked, no trendType is added.
                    if (stockRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonStock) {
                        jsonObject.put("trendType", "1");
                    } else if (stockRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonChangeTrend) {
                        jsonObject.put("trendType", "2");
                    }
                    // A disabled time button is the selected one. If both are enabled, no dayNum
                    // is sent.
                    if (!sevenDayBtn.isEnabled()) {
                        jsonObject.put("dayNum", "7");
                    } else if (!monthBtn.isEnabled()) {
                        jsonObject.put("dayNum", "30");
                    }
                } else {
                    // Structure mode puts the type key again, using the category of the checked
                    // button. An unmatched id leaves only the aah_stock value put above. No
                    // reportType or dayNum is added in this mode.
                    switch (structureRadioGroup.getCheckedRadioButtonId()) {
                        case R.id.cooperation_status_btn:
                            jsonObject.put("type", "aah_usingStatus");
                            break;
                        case R.id.funds_status_btn:
                            jsonObject.put("type", "aah_custLevels");
                            break;
                        case R.id.cooperation_way_btn:
                            jsonObject.put("type", "aah_cooperation");
                            break;
                        case R.id.cooperation_time_btn:
                            jsonObject.put("type", "aah_cooperateTimeType");
                            break;
                        case R.id.age_distribute_btn:
                            jsonObject.put("type", "aah_ageType");
                            break;
                        case R.id.problem_distribution_btn:
                            jsonObject.put("type", "aah_disAnalysisFindProblem");
                            break;
                        case R.id.education_background_distribute_btn:
                            jsonObject.put("type", "aah_academic");
                            break;
                    }
                }
                AppHttpClient httpClient2 = SOSApplication.getAppDataHelper();
                RequestParams params = new RequestParams();
                // The whole JSON object travels as one string parameter named userStr.
                params.put("userStr", jsonObject.toString());
                // The returned task is stored so that onDestroy can cancel it.
                requestTask = httpClient2.request(getApplicationContext(), ApiConfig.batchDownloadUrl(), params, new FranchiserAnalysisRequestCallback(this));
            } catch (JsonException e) {
                // A failure while building the JSON closes the progress dialog and shows an alert
                // that carries a retry listener.
                dissmissProgress();
                DialogManager.getInstance(this).showAlertDismissible(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.weilianjiewangluo),
                                                                     StringResources.getString(R.string.queding), new RetryClickListener(this));
                e.printStackTrace();
            }
        } else {
            // With no network, the progress dialog is dismissed and the alert carries an exit
            // listener instead of a retry one.
            dissmissProgress();
            DialogManager.getInstance(this).showAlertDismissible(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.weilianjiewangluo),
                                                                 StringResources.getString(R.string.queding), new ExitClickListener(this));
        }
    }

    /**
     * Maps each array element to one three-color item named by its historyDate, and any failed
     * field read propagates as JsonException. Example: {historyDate d1, valueStop 3, valueIng 5,
     * valuePotential 2} becomes red 3, green 2, blue 5, so the color order differs from the read
     * order. An empty array gives an empty item list.
     */
    ThreeColorChartData buildThreeColorChart(JsonArrayWrapper array) throws JsonException {
        ThreeColorChartData chartData = new ThreeColorChartData();
        String title = StringResources.getString(R.string.shichang);
        String yTitle = StringResources.getString(R.string.cunlanliang_tou_);
        chartData.setTitle(title);
        chartData.setyTitle(yTitle);
        List<ThreeColorItem> allItems = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JsonObjectWrapper jsonObject = array.getJsonObject(i);
            String historyDate = jsonObject.getString("historyDate");
            int valueStop = jsonObject.getInt("valueStop");
            int valueIng = jsonObject.getInt("valueIng");
            int valuePotential = jsonObject.getInt("valuePotential");
            ThreeColorItem item = new ThreeColorItem();
            item.setName(historyDate);
            item.setRed(valueStop);
            item.setGreen(valuePotential);
            item.setBlue(valueIng);
            allItems.add(item);
        }
        chartData.setAllItem(allItems);
        return chartData;
    }

    /**
     * Maps growValue to top, reduceValue to bottom and netGrowthValue to area, with each item
     * named by historyDate. The chart title stays empty, and an empty array yields no items.
     */
    final TrendsData buildTrendsChart(JsonArrayWrapper array) throws JsonException {
        TrendsData trendsData = new TrendsData();
        String title = "";
        String yTitle = StringResources.getString(R.string.cunlanliang);
        trendsData.setTitle(title);
        trendsData.setyTitle(yTitle);
        List<TrendsItem> allItems = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {

            JsonObjectWrapper jsonObject = array.getJsonObject(i);
            String historyDate = jsonObject.getString("historyDate");
            int growValue = jsonObject.getInt("growValue");
            int reduceValue = jsonObject.getInt("reduceValue");
            int netGrowthValue = jsonObject.getInt("netGrowthValue");
            TrendsItem trendsItem = new TrendsItem();
            trendsItem.setName(historyDate);
            trendsItem.setBottom(reduceValue);
            trendsItem.setTop(growValue);
            trendsItem.setArea(netGrowthValue);
            allItems.add(trendsItem);
        }
        trendsData.setAllItems(allItems);
        return trendsData;
    }

    /**
     * Returns the user's parentCode, or an empty string. Callers test isEmpty, so this method
     * never returns null.
     */
    private String queryParentDeptCode() {
        Cursor cursor = null;
        try {
            cursor = dbHelper.query("v30_md_organization",
                                    new String[] {
                                            "parentCode"
                                    },
                                    "uid=?",
                                    new String[] {
                                            UserInfo.getUserInfo().getUid()
                                    },
                                    null,
                                    null,
                                    null);
            // Only the first matching row is read; further rows for the same uid are ignored.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String parentCode = cursor.getString(cursor.getColumnIndex("parentCode"));
                    return parentCode != null ? parentCode : "";
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block also runs after the early returns above, so the cursor is closed
            // on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    private void setTimeButtonsVisible(boolean isVisible) {
        if (isVisible) {
            monthBtn.setVisibility(View.VISIBLE);
            sevenDayBtn.setVisibility(View.VISIBLE);
        } else {
            monthBtn.setVisibility(View.GONE);
            sevenDayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Every pie builder has the same shape: one series per element, named by a category-specific
     * text key and sized by count, with empty titles. This one reads usingStatusText.
     */
    final PieData buildCooperationStatusPie(JsonArrayWrapper chartArray) throws JsonException {
        PieData data = new PieData();
        data.setTitle("");
        data.setSubTitle("");
        List<PieSerie> seriesList = new ArrayList<>();
        for (int i = 0; i < chartArray.length(); i++) {
            JsonObjectWrapper jsonObject = chartArray.getJsonObject(i);
            PieSerie pieSerie = new PieSerie();
            pieSerie.setName(jsonObject.getString("usingStatusText"));
            pieSerie.setNum(jsonObject.getInt("count"));
            seriesList.add(pieSerie);
        }
        data.setSeries(seriesList);
        return data;
    }

    /**
     * Same shape as buildCooperationStatusPie, reading custLevelsText for the slice name.
     */
    final PieData buildFundsStatusPie(JsonArrayWrapper chartArray) throws JsonException {
        PieData data = new PieData();
        data.setTitle("");
        data.setSubTitle("");
        List<PieSerie> seriesList = new ArrayList<>();
        for (int i = 0; i < chartArray.length(); i++) {
            JsonObjectWrapper jsonObject = chartArray.getJsonObject(i);
            PieSerie pieSerie = new PieSerie();
            pieSerie.setName(jsonObject.getString("custLevelsText"));
            pieSerie.setNum(jsonObject.getInt("count"));
            seriesList.add(pieSerie);
        }
        data.setSeries(seriesList);
        return data;
    }

    /**
     * Same shape as buildCooperationStatusPie, reading cooperationText for the slice name.
     */
    final PieData buildCooperationWayPie(JsonArrayWrapper chartArray) throws JsonException {
        PieData data = new PieData();
        data.setTitle("");
        data.setSubTitle("");
        List<PieSerie> seriesList = new ArrayList<>();
        for (int i = 0; i < chartArray.length(); i++) {
            JsonObjectWrapper jsonObject = chartArray.getJsonObject(i);
            PieSerie pieSerie = new PieSerie();
            pieSerie.setName(jsonObject.getString("cooperationText"));
            pieSerie.setNum(jsonObject.getInt("count"));
            seriesList.add(pieSerie);
        }
        data.setSeries(seriesList);
        return data;
    }

    /**
     * Same shape as buildCooperationStatusPie, reading cooperateTimeTypeText for the slice name.
     */
    final PieData buildCooperationTimePie(JsonArrayWrapper chartArray) throws JsonException {
        PieData data = new PieData();
        data.setTitle("");
        data.setSubTitle("");
        List<PieSerie> seriesList = new ArrayList<>();
        for (int i = 0; i < chartArray.length(); i++) {
            JsonObjectWrapper jsonObject = chartArray.getJsonObject(i);
            PieSerie pieSerie = new PieSerie();
            pieSerie.setName(jsonObject.getString("cooperateTimeTypeText"));
            pieSerie.setNum(jsonObject.getInt("count"));
            seriesList.add(pieSerie);
        }
        data.setSeries(seriesList);
        return data;
    }

    /**
     * Same shape as buildCooperationStatusPie, reading ageTypeText for the slice name.
     */
    final PieData buildAgePie(JsonArrayWrapper chartArray) throws JsonException {
        PieData data = new PieData();
        data.setTitle("");
        data.setSubTitle("");
        List<PieSerie> seriesList = new ArrayList<>();
        for (int i = 0; i < chartArray.length(); i++) {
            JsonObjectWrapper jsonObject = chartArray.getJsonObject(i);
            PieSerie pieSerie = new PieSerie();
            pieSerie.setName(jsonObject.getString("ageTypeText"));
            pieSerie.setNum(jsonObject.getInt("count"));
            seriesList.add(pieSerie);
        }
        data.setSeries(seriesList);
        return data;
    }

    /**
     * Same shape as buildCooperationStatusPie, reading academicText for the slice name.
     */
    final PieData buildEducationPie(JsonArrayWrapper chartArray) throws JsonException {
        PieData data = new PieData();
        data.setTitle("");
        data.setSubTitle("");
        List<PieSerie> seriesList = new ArrayList<>();
        for (int i = 0; i < chartArray.length(); i++) {
            JsonObjectWrapper jsonObject = chartArray.getJsonObject(i);
            PieSerie pieSerie = new PieSerie();
            pieSerie.setName(jsonObject.getString("academicText"));
            pieSerie.setNum(jsonObject.getInt("count"));
            seriesList.add(pieSerie);
        }
        data.setSeries(seriesList);
        return data;
    }

    /**
     * Stays 0 until the first focus change computes it. While it is 0, the first request has not
     * been made yet.
     */
    int contentHeight;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Running here rather than in onCreate lets the measured heights be read after layout. If
        // the computed height comes out as 0, the next focus change computes it and requests data
        // again.
        if (contentHeight == 0) {
            contentHeight = calcContentHeight();
            requestData();
        }
    }

    /**
     * Subtracts the status bar and the measured heights of four views from the screen height.
     * Example: a 1920 px screen, a 60 px status bar and views of 100, 120, 140 and 100 px leave
     * 1400 px, which is about 467 dp at density 3. A negative difference is passed to the
     * conversion as is.
     */
    private int calcContentHeight() {
        int pxScreenHeight = getScreenHeight();
        int statusBarHeight = getStatusBarHeight(this);
        int topViewHeight = parentView.getMeasuredHeight();
        int secondTopViewHeight = secondTopView.getMeasuredHeight();
        int radioGroupHeight = radioGroupFrame.getMeasuredHeight();
        int timeButtonLayout = timeUpdateLayout.getMeasuredHeight();
        int pxContentHeight = pxScreenHeight - statusBarHeight - topViewHeight - secondTopViewHeight - radioGroupHeight - timeButtonLayout;
        // The pixel difference is converted back to dp.
        return DensityUtil2.px2dip(this, pxContentHeight);
    }

    /**
     * The histogram counterpart of the pie builders: text gives each bar's name and
     * findProblemCount its value, with empty axis titles.
     */
    final HistogramData buildProblemHistogram(JsonArrayWrapper jsonArrayWrapper) throws JsonException {
        HistogramData histogramData = new HistogramData();
        String verticalAxaisTitle = "";
        String horizontalAxaisTitle = "";
        histogramData.setVerticalAxisTitle(verticalAxaisTitle);
        histogramData.setHorizontalAxisTitle(horizontalAxaisTitle);
        List<HistogramItem> histogramItemList = new ArrayList<>();
        for (int i = 0; i < jsonArrayWrapper.length(); i++) {
            JsonObjectWrapper jsonObjectWrapper = jsonArrayWrapper.getJsonObject(i);
            HistogramItem item = new HistogramItem();
            item.setName(jsonObjectWrapper.getString("text"));
            item.setNum(jsonObjectWrapper.getInt("findProblemCount"));
            histogramItemList.add(item);
        }
        histogramData.setHistogramList(histogramItemList);
        return histogramData;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the most recently stored request, then clears the field.
        if (requestTask != null) {
            requestTask.cancel(true);
            requestTask = null;
        }
    }
}
