/*
 * Shows the work-analysis report as charts inside a WebView. The period buttons (day, week, month)
 * and mode buttons (work performed, time distribution) set flags and post message 35 to
 * JobAnalysisHandler, while organization choices rebuild requestParams and reload the page on a
 * background thread. requestWorkAnalysis sends requestParams to the batch download endpoint, and
 * buildPieData and buildHistogramData turn returned JSON arrays into chart models. The first
 * window focus measures the space left for the WebView into contentHeight and starts the initial
 * load. The handler, web client, JS bridge and reload runnables all receive this activity.
 */
package com.talnodex.chart;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.HistogramWithLineData;
import com.talnodex.customer.dao.HistogramWithLineItem;
import com.talnodex.customer.dao.PieData;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.exreport.view.OnOrganizationSelectListener;
import com.talnodex.exreport.view.OrganizationPopupWindow;
import com.talnodex.sync.SyncCallback;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***********************************************
 * 工作分析
 ***********************************************/
public class JobAnalysisActivity extends BaseActivity implements View.OnClickListener, OnOrganizationSelectListener {

    HashMap<Integer, PieData> pieDataMap = new HashMap<>();// 普通饼状图的转化后的图表数据
    HashMap<Integer, HistogramWithLineData> histogramDataMap = new HashMap<>();

    /**
     * Each button group works like radio buttons: the disabled button marks the current choice.
     */
    private Button dayButton, weekButton, monthButton, workPerformedButton, timeDistributionButton, organizationButton;
    /**
     * true:时间 false:工作
     */
    boolean timeDistributionMode = false;

    /**
     * true:天 false:周期
     */
    boolean dayMode = true, weekMode = false, monthMode = false;

    private ImageView backButton;
    Button topRightButton;
    WebView webView;

    /**
     * Holds one {"code": ...} object per selected organization; while it is empty,
     * requestWorkAnalysis sends no code key.
     */
    JsonArrayWrapper requestParams = new JsonArrayWrapper();

    /**
     * Receives message 35 after any period or mode change and message 3 when requestWorkAnalysis
     * finds no network.
     */
    Handler handler = new JobAnalysisHandler(this);

    /**
     * Held so onDestroy can cancel a request still in flight.
     */
    private RequestTask dataTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saveHtml();
        createIng();
        // webView is assigned only in initView, so this line relies on initView having run during
        // the calls above.
        webView.setWebViewClient(new JobAnalysisWebViewClient(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataTask != null) {
            dataTask.cancel(true);
            dataTask = null;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        dayButton = (Button) findViewById(R.id.btnDay);
        dayButton.setOnClickListener(this);

        weekButton = (Button) findViewById(R.id.btnWeek);
        weekButton.setOnClickListener(this);
        monthButton = (Button) findViewById(R.id.btnMonth);
        monthButton.setOnClickListener(this);
        topRightButton = (Button) findViewById(R.id.top_right_btn);
        topRightButton.setOnClickListener(this);
        workPerformedButton = (Button) findViewById(R.id.btnWorkPerformed);
        workPerformedButton.setOnClickListener(this);

        timeDistributionButton = (Button) findViewById(R.id.btnTimeDistribution);
        timeDistributionButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.top_left_imgBtn);
        backButton.setOnClickListener(this);

        organizationButton = (Button) findViewById(R.id.btnOrganization);
        organizationButton.setOnClickListener(this);

        // Starts in day period and work-performed mode, matching the default dayMode and
        // timeDistributionMode values.
        dayButton.setEnabled(false);
        workPerformedButton.setEnabled(false);

        webView = (WebView) findViewById(R.id.webview_content);
        refreshDateText = (TextView) findViewById(R.id.textview_refreshdate);
        parentView = findViewById(R.id.parentview);
        secondTopView = findViewById(R.id.second_top_view);
        timeUpdateLayout = (LinearLayout) findViewById(R.id.time_update_layout);
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new JobAnalysisLayoutListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // Page scripts reach JobAnalysisJsBridge under the JavaScript name demo, which is why
        // JavaScript is enabled just above.
        webView.addJavascriptInterface(new JobAnalysisJsBridge(this), "demo");

        saveHtml();
    }

    TextView refreshDateText;
    private View parentView;
    private View secondTopView;
    private LinearLayout timeUpdateLayout;

    /**
     * Clears all three period flags and re-enables their buttons; each caller then sets exactly
     * one flag and disables that button, so only one period is active.
     */
    private void enableTimeButtons() {
        dayMode = false;
        weekMode = false;
        monthMode = false;
        dayButton.setEnabled(true);
        weekButton.setEnabled(true);
        monthButton.setEnabled(true);
    }

    /**
     * Leaves timeDistributionMode alone; the two mode cases set it themselves before calling this.
     */
    private void enableWorkButtons() {
        workPerformedButton.setEnabled(true);
        timeDistributionButton.setEnabled(true);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_job_analysis;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
        // 刷新图表
            case R.id.top_right_btn:
                // Disabled so repeated taps cannot start overlapping reload threads.
                topRightButton.setEnabled(false);
                createProgress(StringResources.getString(R.string.qingshaohou1),
                        StringResources.getString(R.string.zhengzaishuaxinshuju));
                Thread t = new Thread(new ReloadWebPageRunnable(this));
                t.start();
                break;
            case R.id.btnOrganization:
                OrganizationPopupWindow op = new OrganizationPopupWindow(JobAnalysisActivity.this, false);
                op.setSelectListener(this);
                View parent = findViewById(R.id.parentview);
                if (!(op instanceof PopupWindow)) {
                    op.showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) op, parent, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                }
                break;
            case R.id.btnWeek:
                enableTimeButtons();
                weekMode = true;
                weekButton.setEnabled(false);
                createProgress(StringResources.getString(R.string.qingshaohou1),
                        StringResources.getString(R.string.zhengzaijiazaishuju));
                // Period changes show a progress dialog first, then post message 35 so the handler
                // acts on the updated flags.
                handler.sendEmptyMessage(35);
                break;
            case R.id.btnMonth:
                enableTimeButtons();
                monthMode = true;
                monthButton.setEnabled(false);
                createProgress(StringResources.getString(R.string.qingshaohou1),
                        StringResources.getString(R.string.zhengzaijiazaishuju));
                handler.sendEmptyMessage(35);
                break;
            // Mode switches post message 35 like period changes but show no progress dialog.
            case R.id.btnTimeDistribution:
                timeDistributionMode = true;
                enableWorkButtons();
                timeDistributionButton.setEnabled(false);
                handler.sendEmptyMessage(35);
                break;
            case R.id.btnWorkPerformed:
                timeDistributionMode = false;
                enableWorkButtons();
                workPerformedButton.setEnabled(false);
                handler.sendEmptyMessage(35);
                break;
            case R.id.btnDay:
                enableTimeButtons();
                dayMode = true;
                dayButton.setEnabled(false);
                createProgress(StringResources.getString(R.string.qingshaohou1),
                        StringResources.getString(R.string.zhengzaijiazaishuju));
                handler.sendEmptyMessage(35);
                break;
            case R.id.top_left_imgBtn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The button is renamed for every selection, but only when isEmployee is not "0" are the
     * parameters replaced with that single organization and the page reloaded; a null code still
     * adds an empty object.
     */
    @Override
    public void onOrganizationSelected(Organization o) {
        organizationButton.setText(o.getName());
        String isEmp = o.getIsEmployee();
        if (!isEmp.equals("0")) {
            String code = o.getCode();
            JsonObjectWrapper jo = new JsonObjectWrapper();
            if (code != null) {
                try {
                    jo.put("code", (Object) code);
                } catch (JsonException e1) {
                    e1.printStackTrace();
                }
            }
            requestParams = null;
            requestParams = new JsonArrayWrapper();
            requestParams.add(jo);
            createProgress(StringResources.getString(R.string.qingshaohou1),
                    StringResources.getString(R.string.zhengzaishuaxinshuju));
            Thread t = new Thread(new ReloadWebPageRetryRunnable(this));
            t.start();
        }
    }

    @Override
    public void onGroupSelected(ArrayList<Organization> group) {
        // Rebuilds the parameters with one object per group member in order, leaving out the code
        // key for members without one; an empty group yields an empty array, so the next request
        // carries no code.
        requestParams = null;
        requestParams = new JsonArrayWrapper();
        for (int i = 0; i < group.size(); i++) {
            JsonObjectWrapper jo = new JsonObjectWrapper();
            try {
                if (group.get(i).getCode() != null) {
                    jo.put("code", (Object) group.get(i).getCode());
                }
            } catch (JsonException e) {
                e.printStackTrace();
            }
            requestParams.add(jo);
        }
        createProgress(StringResources.getString(R.string.qingshaohou1),
                StringResources.getString(R.string.zhengzaishuaxinshuju));
        // Group selections reload through ReloadWebPageDelayedRunnable, single selections through
        // ReloadWebPageRetryRunnable and the refresh button through ReloadWebPageRunnable.
        Thread t = new Thread(new ReloadWebPageDelayedRunnable(this));
        t.start();
    }

    /**
     * 请求工作分析数据
     */
    final void requestWorkAnalysis(JsonArrayWrapper requestJson, String lastUpdateTime, SyncCallback callback) {
        // Without network the handler gets message 3 and no request is made, leaving dataTask as
        // it was.
        if (!DateFormatHelper.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(3);
            return;
        }
        JsonObjectWrapper userStr = new JsonObjectWrapper();
        try {
            userStr.put("type", (Object) "aah_workAnalysisReport");
            if (requestJson.length() != 0) {
                // code is the whole requestParams array, for example [{"code":"A1"},{"code":"B2"}]
                // for two organizations, and is left out when the array is empty.
                userStr.put("code", requestJson);
            }
            userStr.put("time", (Object) "");
            userStr.put("lastUpdateTime", (Object) "");

            AppHttpClient dataHelper = SOSApplication.getAppDataHelper();
            RequestParams values = new RequestParams();
            // The whole JSON object travels as a single form field named userStr.
            values.put("userStr", userStr.toString());
            dataTask = dataHelper.request(getApplicationContext(), ApiConfig.batchDownloadUrl(), values,
                    new JobAnalysisResponseHandler(this));
        } catch (JsonException e) {
            // A JSON error stops before the request is sent, so no task is started.
            e.printStackTrace();
        }
    }

    /**
     * 普通饼状图的转化,值
     */
    final PieData buildPieData(JsonArrayWrapper respData) throws JsonException {
        // Builds one slice per array element, named by category and sized by actualDuration parsed
        // as a float; [{"category":"Visit","actualDuration":"2.5"}] gives one slice Visit of 2.5.
        // An empty array gives an empty series list, and a non-numeric duration throws
        // NumberFormatException to the caller.
        PieData data = new PieData();
        data.setTitle(StringResources.getString(R.string.gongzuofenxi));
        data.setSubTitle(StringResources.getString(R.string.gongzuofenxi));
        List<PieSerie> seriesList = new ArrayList<PieSerie>();
        for (int i = 0; i < respData.length(); i++) {
            JsonObjectWrapper obj = respData.getJsonObject(i);
            PieSerie series = new PieSerie();
            series.setName(obj.getString("category"));
            series.setNum(new Float(obj.getString("actualDuration")));
            seriesList.add(series);
        }
        data.setSeries(seriesList);
        return data;
    }

    /**
     * 直方图+曲线的转化,值
     */
    public HistogramWithLineData buildHistogramData(JsonArrayWrapper respData) throws JsonException {
        // Walks the array like buildPieData, but each item carries planDuration as the plan value
        // and actualDuration as the actual value; plan "8" and actual "6.5" become 8.0 and 6.5.
        HistogramWithLineData data = new HistogramWithLineData();
        data.setHorizontalAxisTitle(StringResources.getString(R.string.gongzuofenxitu));
        data.setVerticalAxisTitle(StringResources.getString(R.string.shuzhi));
        List<HistogramWithLineItem> seriesList = new ArrayList<HistogramWithLineItem>();
        for (int i = 0; i < respData.length(); i++) {
            JsonObjectWrapper obj = respData.getJsonObject(i);
            HistogramWithLineItem series = new HistogramWithLineItem();
            series.setName(obj.getString("category"));
            {
                String num = obj.getString("planDuration");
                series.setPlanNum(new Float(num));
            }
            {
                String num = obj.getString("actualDuration");
                series.setRealityNum(new Float(num));
            }
            seriesList.add(series);
        }
        data.setHistogramList(seriesList);
        return data;
    }

    /**
     * 计算webview需要的高度
     */
    int contentHeight;

    /**
     * Works out the space left for the WebView: screen height minus the status bar and the
     * measured heights of parentView, secondTopView and timeUpdateLayout, converted to dip. For
     * example 1920 - 72 - 150 - 120 - 60 = 1518 px, about 506 dip at density 3. It reads measured
     * heights, so its result only means something after layout.
     */
    private int calculateContentHeight() {
        int preferHeight = getScreenHeight() - getStatusBarHeight(this) - parentView.getMeasuredHeight()
                - secondTopView.getMeasuredHeight() - timeUpdateLayout.getMeasuredHeight();
        return DensityUtil2.px2dip(this, preferHeight);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Zero means not yet measured, so the height and the first empty-data load happen on the
        // first focus change; if the computed height is itself 0, the whole step repeats on the
        // next focus change.
        if (contentHeight == 0) {
            createProgress(StringResources.getString(R.string.qingshaohou1),
                    StringResources.getString(R.string.zhengzaishuaxinshuju));
            contentHeight = calculateContentHeight();
            new Thread(new ReloadWithEmptyDataRunnable(this)).start();
        }
    }

    int retryCount;
}
