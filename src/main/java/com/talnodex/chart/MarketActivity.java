/*
 * Shows a chart in a WebView for one organization. It can show a three-colour stock chart or a
 * grow/reduce trend chart, over 7 or 30 days, for one of two herd report types. Every user choice
 * shows a progress dialog and calls loadChartData. loadChartData builds the request from the
 * current widget state and sends it through AppHttpClient with a MarketResponseHandler. That
 * handler builds chart data with buildThreeColorData or buildTrendsData and posts status codes to
 * messageHandler, which updates the views. The first load waits for onWindowFocusChanged so
 * chartHeight can be measured.
 */
package com.talnodex.chart;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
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

@SuppressLint("NewApi") public class MarketActivity
  extends BaseActivity
  implements View.OnClickListener, OnOrganizationSelectListener
{
  /**
   * Sent as deptCode. It starts as the parentCode from queryParentCode, which never returns null,
   * and is replaced when an organization is picked in the popup.
   */
  private String deptCode;
  private DbOperator dbHelper;
  private ImageView backButton;
  private Button weekButton;
  private Button monthButton;
  private Button sowHerdsButton;
  private TextView organizationName;
  private View parentView;
  private View secondTopView;
  private View trendsRadioGroupView;
  private LinearLayout timeUpdateLayout;
  private Button pigsHerdsButton;
  private LinearLayout organizationButton;
  private Button topRightButton;
  TextView refreshDateText;
  /**
   * Set by loadChartData from the radio group. MarketResponseHandler and MarketHandler read it to
   * pick the chart type and the local page to load.
   */
  boolean stockMode = true;
  WebView contentWebView;
  private RadioGroup trendsRadioGroup;
  private RequestTask requestTask;
  /**
   * true sends reportType "3" and false sends "4". Only the two herd buttons change it.
   */
  private boolean sowHerdsSelected = true;
  /**
   * Receives status codes 1 to 5 from loadChartData and MarketResponseHandler. It is created
   * during field initialization, so its messages run on the thread that built the activity.
   */
  Handler messageHandler = new MarketHandler(this);
  /**
   * Chart height in dip, passed to the chart builders. 0 means not yet measured, and
   * onWindowFocusChanged uses that as its first-load flag.
   */
  int chartHeight;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.dbHelper = DbOperator.getInstance(this.context);
    // deptCode must be set before the first loadChartData, which calls isEmpty on it.
    this.deptCode = queryParentCode();
    createIng();
    saveHtml();
  }
  
  @Override
  public void initData() {}
  
  @Override
  public void initView()
  {
    this.refreshDateText = ((TextView)findViewById(R.id.textview_refreshdate));
    this.backButton = ((ImageView)findViewById(R.id.top_left_imgBtn));
    this.backButton.setOnClickListener(this);
    this.weekButton = ((Button)findViewById(R.id.btnWeek));
    this.weekButton.setOnClickListener(this);
    this.monthButton = ((Button)findViewById(R.id.btnMonth));
    this.monthButton.setOnClickListener(this);
    this.sowHerdsButton = ((Button)findViewById(R.id.btnSowHerds));
    this.sowHerdsButton.setOnClickListener(this);
    this.organizationName = ((TextView)findViewById(R.id.organization_name_textview));
    this.parentView = findViewById(R.id.parentview);
    this.secondTopView = findViewById(R.id.second_top_view);
    this.trendsRadioGroupView = findViewById(R.id.radiogroup_trends);
    this.timeUpdateLayout = ((LinearLayout)findViewById(R.id.time_update_layout));
    this.pigsHerdsButton = ((Button)findViewById(R.id.btnPigsHerds));
    this.pigsHerdsButton.setOnClickListener(this);
    this.organizationButton = ((LinearLayout)findViewById(R.id.btnOrganization));
    this.organizationButton.setOnClickListener(this);
    this.topRightButton = ((Button)findViewById(R.id.top_right_btn));
    this.topRightButton.setOnClickListener(this);
    this.contentWebView = ((WebView)findViewById(R.id.webview_content));
    this.contentWebView.getSettings().setJavaScriptEnabled(true);
    this.contentWebView.getSettings().setSupportZoom(true);
    // A disabled button marks the current choice. loadChartData reads a disabled week button as
    // dayNum 7, so the first load uses 7 days and sow herds.
    this.weekButton.setEnabled(false);
    this.sowHerdsButton.setEnabled(false);
    trendsRadioGroup = ((RadioGroup)findViewById(R.id.radiogroup_trends));
    trendsRadioGroup.setOnCheckedChangeListener(new TrendsCheckedListener(this));
  }
  
  /**
   * Re-enables both period buttons so the caller can then disable only the chosen one, keeping
   * exactly one disabled for loadChartData to read.
   */
  private void enableDayButtons()
  {
    this.weekButton.setEnabled(true);
    this.monthButton.setEnabled(true);
  }
  
  /**
   * Same pattern for the herd pair. The caller also sets sowHerdsSelected, which is what
   * loadChartData actually reads.
   */
  private void enableHerdsButtons()
  {
    this.sowHerdsButton.setEnabled(true);
    this.pigsHerdsButton.setEnabled(true);
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    // Reports the click to the VdsAgent instrumentation before handling it.
    VdsAgent.onClick(this, view);
    switch (view.getId())
    {
    case R.id.top_left_imgBtn: 
      finish();
      break;
    case R.id.btnOrganization: 
      // The popup reports the picked organization back through onOrganizationSelected, which
      // updates deptCode and reloads.
      OrganizationPopupWindow menu = new OrganizationPopupWindow(this, true);
      menu.setSelectListener(this);
      View parent = findViewById(R.id.parentview);
      VdsAgent.showAtLocation(menu, parent, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
      break;
    case R.id.btnWeek: 
      enableDayButtons();
      weekButton.setEnabled(false);
      createProgress(StringResources.getString(R.string.qingshaohou_), StringResources.getString(R.string.zhengzaishuaxinshuju_));
      loadChartData();
      break;
    case R.id.btnMonth: 
      enableDayButtons();
      monthButton.setEnabled(false);
      createProgress(StringResources.getString(R.string.qingshaohou_), StringResources.getString(R.string.zhengzaishuaxinshuju_));
      loadChartData();
      break;
    case R.id.btnSowHerds: 
      enableHerdsButtons();
      sowHerdsButton.setEnabled(false);
      sowHerdsSelected = true;
      createProgress(StringResources.getString(R.string.qingshaohou_), StringResources.getString(R.string.zhengzaishuaxinshuju_));
      loadChartData();
      break;
    case R.id.btnPigsHerds: 
      enableHerdsButtons();
      pigsHerdsButton.setEnabled(false);
      sowHerdsSelected = false;
      createProgress(StringResources.getString(R.string.qingshaohou_), StringResources.getString(R.string.zhengzaishuaxinshuju_));
      loadChartData();
      break;
    // Reloads with all current selections unchanged.
    case R.id.top_right_btn: 
      createProgress(StringResources.getString(R.string.qingshaohou_), StringResources.getString(R.string.zhengzaishuaxinshuju_));
      loadChartData();
    }
  }
  
  @Override
  public int getLayout()
  {
    return R.layout.activity_market;
  }
  
  @Override
  public void onOrganizationSelected(Organization org)
  {
    organizationName.setText(org.getName());
    deptCode = org.getCode();
    createProgress(StringResources.getString(R.string.qingshaohou_), StringResources.getString(R.string.zhengzaishuaxinshuju_));
    loadChartData();
  }
  
  @Override
  public void onGroupSelected(ArrayList<Organization> organizations) {}
  
  /**
   * Without network it posts message 3 and sends nothing. Otherwise it sends the userStr JSON, and
   * the result arrives asynchronously in MarketResponseHandler. Example: week disabled, sow herds,
   * stock checked and deptCode "D1" give type aah_stock, reportType 3, empty lastUpdateTime,
   * trendType 1, dayNum 7 and deptCode D1.
   */
  final void loadChartData()
  {
    if (DateFormatHelper.isNetworkAvailable(this))
    {
      JsonObjectWrapper data = new JsonObjectWrapper();
      try
      {
        data.put("type", (Object) "aah_stock");
        if (this.sowHerdsSelected) {
          data.put("reportType", (Object) "3");
        } else {
          data.put("reportType", (Object) "4");
        }
        data.put("lastUpdateTime", (Object) "");
        // If neither radio button is checked, stockMode keeps its last value and no trendType is
        // sent.
        if (this.trendsRadioGroup.getCheckedRadioButtonId() == R.id.radiobutton_stock)
        {
          this.stockMode = true;
          data.put("trendType", (Object) "1");
        }
        else if (this.trendsRadioGroup.getCheckedRadioButtonId() == R.id.radiobutton_change)
        {
          this.stockMode = false;
          data.put("trendType", (Object) "2");
        }
        // If neither period button is disabled, dayNum is left out of the request.
        if (!this.weekButton.isEnabled()) {
          data.put("dayNum", (Object) "7");
        } else if (!this.monthButton.isEnabled()) {
          data.put("dayNum", (Object) "30");
        }
        // An empty deptCode posts message 5, the no-organization alert. The request below is still
        // sent, only without deptCode.
        if (!this.deptCode.isEmpty()) {
          data.put("deptCode", (Object) this.deptCode);
        } else {
          this.messageHandler.sendEmptyMessage(5);
        }
        AppHttpClient httpClient = SOSApplication.getAppDataHelper();
        RequestParams params = new RequestParams();
        params.put("userStr", data.toString());
        // Kept so onDestroy can cancel it.
        this.requestTask = httpClient.sendRequest(getApplicationContext(), ApiConfig.batchDownloadUrl(), params, new MarketResponseHandler(this));
      }
      catch (JsonException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      this.messageHandler.sendEmptyMessage(3);
    }
  }
  
  /**
   * Maps each element of the data array to one ThreeColorItem named by historyDate, keeping array
   * order. red comes from valueStop, green from valuePotential and blue from valueIng. Example:
   * stop 5, ing 12, potential 3 gives red 5, green 3, blue 12. JsonException propagates to
   * MarketResponseHandler, which posts 4.
   */
  ThreeColorChartData buildThreeColorData(JsonArrayWrapper chartDatas)
    throws JsonException
  {
    ThreeColorChartData threeColorData = new ThreeColorChartData();
    threeColorData.setTitle(StringResources.getString(R.string.shichang));
    threeColorData.setyTitle(StringResources.getString(R.string.cunlanliang_tou_));
    List<ThreeColorItem> items = new ArrayList<ThreeColorItem>();
    for (int i = 0; i < chartDatas.length(); i++)
    {
      JsonObjectWrapper dayData = chartDatas.getJsonObject(i);
      String date = dayData.getString("historyDate");
      int stop = dayData.getInt("valueStop");int ing = dayData.getInt("valueIng");int potential = dayData.getInt("valuePotential");
      ThreeColorItem item = new ThreeColorItem();
      item.setName(date);
      item.setRed(stop);
      item.setGreen(potential);
      item.setBlue(ing);
      items.add(item);
    }
    threeColorData.setAllItem(items);
    return threeColorData;
  }
  
  /**
   * Maps each element to a TrendsItem named by historyDate: top comes from growValue, bottom from
   * reduceValue and area from netGrowthValue. Example: grow 8, reduce 2, net 6 gives top 8, bottom
   * 2, area 6. Unlike the three-colour data, the title is left empty.
   */
  final TrendsData buildTrendsData(JsonArrayWrapper chartDatas)
    throws JsonException
  {
    TrendsData threeColorData = new TrendsData();
    threeColorData.setTitle("");
    threeColorData.setyTitle(StringResources.getString(R.string.cunlanliang));
    List<TrendsItem> items = new ArrayList<TrendsItem>();
    for (int i = 0; i < chartDatas.length(); i++)
    {
      JsonObjectWrapper dayData = chartDatas.getJsonObject(i);
      String date = dayData.getString("historyDate");
      int grow = dayData.getInt("growValue");
      int reduce = dayData.getInt("reduceValue");
      int netGrowth = dayData.getInt("netGrowthValue");
      TrendsItem item = new TrendsItem();
      item.setName(date);
      item.setBottom(reduce);
      item.setTop(grow);
      item.setArea(netGrowth);
      items.add(item);
    }
    threeColorData.setAllItems(items);
    return threeColorData;
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  /**
   * Reads parentCode from the organization row whose uid is the current user's. It returns "" when
   * there is no row, the column is null or the query throws, so callers never get null. The cursor
   * is closed in finally on every path.
   */
  private String queryParentCode()
  {
    Cursor cursor = null;
    try
    {
      cursor = dbHelper.query("v30_md_organization", new String[] { "parentCode" }, "uid=?", new String[] {
        UserInfo.getUserInfo().getUid() }, null, null, null);
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        String parentCode = cursor.getString(cursor.getColumnIndex("parentCode"));
        return parentCode == null ? "" : parentCode;
      }
      return "";
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "";
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Views are measured only once the window has focus, so the first load is made here rather
    // than in onCreate. If the computed height is 0, this runs again on the next focus change.
    if (chartHeight == 0)
    {
      chartHeight = computeChartHeight();
      createProgress(StringResources.getString(R.string.qingshaohou_), StringResources.getString(R.string.zhengzaishuaxinshuju_));
      loadChartData();
    }
  }
  
  /**
   * Subtracts the status bar and the measured heights of four views from the screen height, then
   * converts the result from px to dip. Example: 1920 - 72 - 100 - 120 - 96 - 60 = 1472 px before
   * conversion.
   */
  private int computeChartHeight()
  {
    int screenHeight = getScreenHeight();
    int statusBarHeight = getStatusBarHeight(this);
    int spinnerHeight = parentView.getMeasuredHeight();
    int radioGroupHeight = trendsRadioGroupView.getMeasuredHeight();
    int secondTopHeight = secondTopView.getMeasuredHeight();
    int timeHeight = timeUpdateLayout.getMeasuredHeight();
    int chartHeight = screenHeight - statusBarHeight - spinnerHeight - secondTopHeight - radioGroupHeight - timeHeight;
    return DensityUtil2.px2dip(this, chartHeight);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Cancels the pending request and drops the reference. The response handler holds this
    // activity and posts to its handler.
    if (requestTask != null)
    {
      requestTask.cancel(true);
      requestTask = null;
    }
  }
}
