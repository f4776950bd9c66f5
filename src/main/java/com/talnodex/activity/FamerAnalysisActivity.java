/*
 * Shows a farmer analysis screen built around a JavaScript-enabled WebView, and fetches its report
 * data from the batch download endpoint. The selected options live only in widget state. In each
 * button pair, the disabled button marks the active choice, and the visible radio group picks
 * stock or structure reports, so loadData rebuilds its JSON request from these widgets on every
 * call. The first load waits until the window gains focus and the layout has been measured. Later
 * loads come from clicks, the refresh button or an organization picked in a popup. The build
 * methods turn JSON arrays into pie, histogram, three-color and trend chart data.
 */
package com.talnodex.activity;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnodex.StringResources;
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
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.util.database.DbOperator;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 养户分析
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class FamerAnalysisActivity extends BaseActivity implements
        View.OnClickListener, OnOrganizationSelectListener {

    private ImageView topLeftImage;// 顶部左边菜单
    private Button organizationBtn;// 组织按钮
    WebView contentWebView;
    private Button weekBtn;
    private Button monthBtn;
    RadioGroup stockRadioGroup;
    RadioGroup structureRadioGroup;
    private Button stockAnalysisBtn;
    private Button structureAnalysisBtn;
    private Button topRightBtn; // 刷新按钮
    /**
     * Starts as the parent code read from the local database and is replaced when an organization
     * is picked; while it is empty, loadData sends the request without a deptCode key.
     */
    private String deptCode;// 组织标识
    private DbOperator dbManager;
    /**
     * Kept so the back key and onDestroy can cancel a request that is still running; it is cleared
     * to null after cancelling.
     */
    private RequestTask requestTask;
    private View parentView;// 最外层
    private View secondTopView;// 第二层
    private View radioGroupFrameLayout;
    private LinearLayout timeUpdateLayout;

    /**
     * Package-private so the listener and callback classes built with this activity can post to
     * it; loadData sends it message 5 when deptCode is empty.
     */
    Handler handler = new FarmerAnalysisHandler(this);
    TextView refreshDateTextView;

    /**
     * Zero means the chart height has not been computed yet; onWindowFocusChanged uses this to run
     * the first load only once.
     */
    int contentHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dbManager must be assigned before getParentCode, because that query runs through it.
        dbManager = DbOperator.getInstance(context);
        deptCode = getParentCode();
        createIng();
        saveHtml();
    }

    @Override
    public void initView() {
        contentWebView = (WebView) findViewById(R.id.webview_content);
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        weekBtn = (Button) findViewById(R.id.btnWeek);
        weekBtn.setOnClickListener(this);
        monthBtn = (Button) findViewById(R.id.btnMonth);
        monthBtn.setOnClickListener(this);
        // A disabled time button marks the selected period, so starting with week disabled makes
        // the first stock request ask for 7 days.
        weekBtn.setEnabled(false);

        organizationBtn = (Button) findViewById(R.id.btnOrganization);
        organizationBtn.setOnClickListener(this);

        topLeftImage = (ImageView) findViewById(R.id.top_left_imgBtn);
        topLeftImage.setOnClickListener(this);
        topRightBtn = (Button) findViewById(R.id.top_right_btn);
        topRightBtn.setOnClickListener(this);

        stockRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_stock);
        structureRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_structrue);
        stockAnalysisBtn = (Button) findViewById(R.id.btnStockAnalysis);
        stockAnalysisBtn.setOnClickListener(this);
        structureAnalysisBtn = (Button) findViewById(R.id.btnStructureAnalysis);
        structureAnalysisBtn.setOnClickListener(this);
        // Disabling the stock button marks stock analysis as the starting mode, which matches the
        // stock radio group being the one loadData checks for visibility.
        stockAnalysisBtn.setEnabled(false);

        refreshDateTextView = (TextView) findViewById(R.id.textview_refreshdate);

        parentView = findViewById(R.id.parentview);
        secondTopView = findViewById(R.id.second_top_view);
        radioGroupFrameLayout = findViewById(R.id.radio_group_framelayout);
        timeUpdateLayout = (LinearLayout) findViewById(R.id.time_update_layout);

        // Each radio group gets its own listener object holding this activity, so switching report
        // options inside a mode is handled outside onClick.
        stockRadioGroup
                .setOnCheckedChangeListener(new FarmerAnalysisTypeListener(this));
        structureRadioGroup
                .setOnCheckedChangeListener(new FarmerAnalysisRadioListener(
                        this));
    }

    private void enableAnalysisButtons() {
        stockAnalysisBtn.setEnabled(true);
        structureAnalysisBtn.setEnabled(true);
    }

    private void enableTimeButtons() {
        weekBtn.setEnabled(true);
        monthBtn.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_left_imgBtn:
            finish();
            break;
        case R.id.top_right_btn:
            loadData();
            break;
        case R.id.btnStockAnalysis:
            // Both buttons are re-enabled and the pressed one is then disabled, so exactly one
            // stays disabled. The radio-group visibility set here is what loadData reads to choose
            // the report, so it must change before loadData runs.
            enableAnalysisButtons();
            stockAnalysisBtn.setEnabled(false);
            stockRadioGroup.setVisibility(View.VISIBLE);
            structureRadioGroup.setVisibility(View.GONE);
            setTimeButtonsVisible(true);
            loadData();
            break;
        case R.id.btnStructureAnalysis:
            enableAnalysisButtons();
            structureAnalysisBtn.setEnabled(false);
            stockRadioGroup.setVisibility(View.GONE);
            structureRadioGroup.setVisibility(View.VISIBLE);
            // Structure reports send no dayNum, so the period buttons are removed from the layout
            // with GONE rather than just hidden.
            setTimeButtonsVisible(false);
            loadData();
            break;
        case R.id.btnOrganization:
            OrganizationPopupWindow popWin = new OrganizationPopupWindow(this,
                    false);
            popWin.setSelectListener(this);
            View parent = findViewById(R.id.parentview);
            // The popup reports the chosen organization back through onOrganizationSelected, which
            // this activity registers as the listener.
            popWin.showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            break;
        case R.id.btnWeek:
            // Same disabled-marks-selected rule as the analysis buttons; loadData maps a disabled
            // week button to dayNum 7 and a disabled month button to 30.
            enableTimeButtons();
            weekBtn.setEnabled(false);
            loadData();
            break;
        case R.id.btnMonth:
            enableTimeButtons();
            monthBtn.setEnabled(false);
            loadData();
            break;
        default:
            break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_famers_analysis;
    }

    @Override
    public void onOrganizationSelected(Organization o) {
        organizationBtn.setText(o.getName());
        // The new code is stored before loadData so the reload is filtered by the chosen
        // organization.
        deptCode = o.getCode();
        loadData();
    }

    @Override
    public void onGroupSelected(ArrayList<Organization> groups) {

    }

    // 获取当前用户所在组织的parentCode
    private String getParentCode() {
        // Returns an empty string when there is no row for the current uid, when the column is SQL
        // NULL, or when the query throws, so callers get an empty string rather than null from
        // this method.
        String det = "";
        Cursor cursor = null;
        try {
            cursor = dbManager.query("v30_md_organization",
                    new String[] { "parentCode" }, "uid=?",
                    new String[] { UserInfo.getUserInfo().getUid() }, null,
                    null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()
                        && !cursor.isNull(cursor.getColumnIndex("parentCode"))) {
                    det = cursor.getString(cursor.getColumnIndex("parentCode"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closing in finally releases the cursor on both the success and exception paths.
                cursor.close();
            }
        }
        return det;
    }

    private void setTimeButtonsVisible(boolean visible) {
        if (visible) {
            weekBtn.setVisibility(View.VISIBLE);
            monthBtn.setVisibility(View.VISIBLE);
        } else {
            weekBtn.setVisibility(View.GONE);
            monthBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one request from the current widget state, shows a progress dialog and sends it. The
     * result goes to FarmerAnalysisDataHandler, and the returned task is kept for cancelling. With
     * no network, only an alert is shown.
     */
    final void loadData() {
        if (DateFormatHelper.isNetworkAvailable(this)) {
            try {
                JsonObjectWrapper json = new JsonObjectWrapper();
                json.put("type", (Object) "aah_stock");
                json.put("lastUpdateTime", (Object) "");
                // An empty code does not stop the request: the handler is notified, and the JSON
                // simply lacks deptCode.
                if (!deptCode.isEmpty()) {
                    json.put("deptCode", (Object) deptCode);
                } else {
                    handler.sendEmptyMessage(5);
                }

                // Stock mode sends reportType 1; trendType is 1 or 2 depending on the checked
                // stock radio button, and is left out when neither is checked.
                if (stockRadioGroup.getVisibility() == View.VISIBLE) {
                    json.put("reportType", (Object) "1");
                    if (stockRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonStock) {
                        json.put("trendType", (Object) "1");
                    } else if (stockRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonStructure) {
                        json.put("trendType", (Object) "2");
                    }
                    // Exactly one time button is disabled after initView and every time click. For
                    // example, after tapping Month, weekBtn is enabled and monthBtn is not, so
                    // dayNum becomes 30.
                    if (!weekBtn.isEnabled()) {
                        json.put("dayNum", (Object) "7");
                    } else if (!monthBtn.isEnabled()) {
                        json.put("dayNum", (Object) "30");
                    }
                } else {
                    // Structure mode sends no reportType and puts type again with a value chosen
                    // by the checked radio button; with no matching button checked, the type set
                    // above stays.
                    switch (structureRadioGroup.getCheckedRadioButtonId()) {
                    case R.id.customer_status_radiobtn:
                        json.put("type", (Object) "aah_cusUsingStatus");
                        break;
                    case R.id.pig_herds_radiobtn:
                        json.put("type", (Object) "aah_cusAnalysisHogCount");
                        break;
                    case R.id.sow_herds_radiobtn:
                        json.put("type", (Object) "aah_cusAnalysisSowCount");
                        break;
                    case R.id.market_radiobtn:
                        json.put("type", (Object) "aah_cusAnalysisMarket");
                        break;
                    case R.id.material_habit_radiobtn:
                        json.put("type", (Object) "aah_cusAnalysisMaterials");
                        break;
                    case R.id.farmers_question_radiobtn:
                        json.put("type", (Object) "aah_cusAnalysisFindProblem");
                        break;
                    }
                }

                // The progress dialog is shown only after the JSON is fully built, so a
                // JsonException above reaches the catch before any request starts.
                createProgress(StringResources.getString(R.string.qingshaohou_),
                        StringResources.getString(R.string.zhengzaishuaxinshuju_));

                AppHttpClient dataHelper = SOSApplication.getAppDataHelper();
                RequestParams params = new RequestParams("userStr",
                        json.toString());
                // The whole JSON object is sent as a single userStr parameter.
                requestTask = dataHelper.sendRequest(getApplicationContext(),
                        ApiConfig.batchDownloadUrl(), params,
                        new FarmerAnalysisDataHandler(this));
            } catch (JsonException e) {
                // Same alert texts as the offline branch below, but a different dismiss callback
                // is passed.
                dissmissProgress();
                String title = StringResources.getString(R.string.wenxintishi);
                String hint = StringResources.getString(R.string.weilianjiewangluo);
                String bt1 = StringResources.getString(R.string.queding);
                DialogManager.getInstance(this).showAlertDismissible(title,
                        hint, bt1, new FarmerJsonErrorEmptyCallback(this));
                e.printStackTrace();
            }
        } else {
            dissmissProgress();
            String title = StringResources.getString(R.string.wenxintishi);
            String hint = StringResources.getString(R.string.weilianjiewangluo);
            String bt1 = StringResources.getString(R.string.queding);
            DialogManager.getInstance(this).showAlertDismissible(title, hint,
                    bt1, new FarmerNoNetworkEmptyCallback(this));
        }

    }

    // 按返回键取消网络请求，其它按键交由系统处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it closes the progress dialog and cancels any running
        // request but never finishes the activity; the top-left button is the way out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dissmissProgress();
            if (requestTask != null) {
                requestTask.cancel(true);
                requestTask = null;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each array element must carry text and count; an empty array gives a pie with no series.
     * Errors reading an element propagate as JsonException.
     */
    PieData buildPieData(JsonArrayWrapper list) throws JsonException {
        PieData data = new PieData();
        data.setTitle("");
        data.setSubTitle("");
        List<PieSerie> series = new ArrayList<PieSerie>();
        for (int i = 0; i < list.length(); i++) {
            JsonObjectWrapper json = list.getJsonObject(i);
            String text = json.getString("text");
            int count = json.getInt("count");

            PieSerie s = new PieSerie();
            s.setName(text);
            s.setNum(count);
            series.add(s);
        }

        data.setSeries(series);
        return data;
    }

    /**
     * Same element shape as buildPieData, with a fixed vertical axis title and an empty horizontal
     * one.
     */
    final HistogramData buildHistogramData(JsonArrayWrapper list) throws JsonException {
        HistogramData data = new HistogramData();
        data.setVerticalAxisTitle(StringResources.getString(R.string.yangzhihushu_ge_));
        data.setHorizontalAxisTitle("");
        List<HistogramItem> items = new ArrayList<HistogramItem>();
        for (int i = 0; i < list.length(); i++) {
            JsonObjectWrapper json = list.getJsonObject(i);
            String text = json.getString("text");
            int count = json.getInt("count");

            HistogramItem s = new HistogramItem();
            s.setName(text);
            s.setNum(count);
            items.add(s);
        }
        data.setHistogramList(items);
        return data;
    }

    /**
     * Each element needs historyDate, valueStop, valueIng and valuePotential; the date becomes the
     * item name.
     */
    final ThreeColorChartData buildThreeColorChartData(JsonArrayWrapper list)
            throws JsonException {
        ThreeColorChartData data = new ThreeColorChartData();
        data.setTitle(StringResources.getString(R.string.shichang));
        data.setyTitle(StringResources.getString(R.string.cunlanliang_tou_));
        List<ThreeColorItem> items = new ArrayList<ThreeColorItem>();
        for (int i = 0; i < list.length(); i++) {
            JsonObjectWrapper json = list.getJsonObject(i);

            String historyDate = json.getString("historyDate");
            int valueStop = json.getInt("valueStop");
            int valueIng = json.getInt("valueIng");
            int valuePotential = json.getInt("valuePotential");

            ThreeColorItem city = new ThreeColorItem();
            city.setName(historyDate);
            // Colors are not assigned in read order: stop goes to red, potential to green and
            // in-progress to blue.
            city.setRed(valueStop);
            city.setGreen(valuePotential);
            city.setBlue(valueIng);
            items.add(city);
        }
        data.setAllItem(items);
        return data;
    }

    /**
     * Each element needs historyDate, growValue, reduceValue and netGrowthValue, one trend item
     * per date.
     */
    final TrendsData buildTrendsData(JsonArrayWrapper list) throws JsonException {
        TrendsData data = new TrendsData();
        data.setTitle("");
        data.setyTitle(StringResources.getString(R.string.yangzhihushu_ge_));
        List<TrendsItem> items = new ArrayList<TrendsItem>();
        for (int i = 0; i < list.length(); i++) {
            JsonObjectWrapper json = list.getJsonObject(i);

            String historyDate = json.getString("historyDate");
            int growValue = json.getInt("growValue");
            int reduceValue = json.getInt("reduceValue");
            int netGrowthValue = json.getInt("netGrowthValue");

            TrendsItem item = new TrendsItem();
            item.setName(historyDate);
            // reduceValue goes to the bottom series, growValue to the top, and netGrowthValue to
            // the area series.
            item.setBottom(reduceValue);
            item.setTop(growValue);
            item.setArea(netGrowthValue);
            items.add(item);
        }
        data.setAllItems(items);
        return data;
    }

    /**
     * Height left for the chart: screen height minus the status bar and the measured heights of
     * the four layout blocks, converted back to dp. For example, 1000 px left at density 2
     * returns 500.
     */
    private int computeContentHeight() {
        int temp = getScreenHeight() - getStatusBarHeight(this)
                - parentView.getMeasuredHeight()
                - secondTopView.getMeasuredHeight()
                - radioGroupFrameLayout.getMeasuredHeight()
                - timeUpdateLayout.getMeasuredHeight();
        int dx = DensityUtil2.px2dip(this, temp);
        return dx;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured heights are only known once layout has run, so the height is computed on the
        // first focus change and the first load happens here, not in onCreate. If the result is
        // zero, the next focus change computes it again and reloads.
        if (contentHeight == 0) {
            contentHeight = computeContentHeight();
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling on destroy keeps a late response from reaching this activity after it is
        // gone.
        if (requestTask != null) {
            requestTask.cancel(true);
            requestTask = null;
        }
    }

}
