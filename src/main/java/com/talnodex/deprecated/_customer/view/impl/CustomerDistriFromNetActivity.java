/*
 * Shows customers as markers on a map, filtered by customer level, for either all customers or new
 * customers as chosen by the intent's "status" extra. onCreate registers with EventBus, shows a
 * progress dialog and starts a location request. initViews and initData then wire the views and
 * build the presenter and marker manager, and initData sends the first marker request. A
 * main-thread Handler receives numbered messages from the map view, the location callback and a
 * polling Timer, and drives zoom buttons, request status text, the spinning refresh icon and
 * marker refreshes.
 */
package com.talnodex.deprecated._customer.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnodex.util.AppUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.data.store.LogHolder;
import com.talnodex.deprecated._customer.bean.CustomerFilters;
import com.talnodex.deprecated._customer.bean.CustomerLevel2;
import com.talnodex.deprecated._customer.bean.CustomerRefreshEvent;
import com.talnodex.deprecated._customer.data.LevelRepository;
import com.talnodex.deprecated._customer.model.entity.CityEntity;
import com.talnodex.deprecated._customer.widget.SpinnerEx;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.log.Logger;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.mgm.AppResources;
import com.talnodex.report.CustomLevelPieActivity;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.prefs.GuideStore;
import com.ellaza.map.IconOverlay;
import com.ellaza.mapdal.WmrObject;
import com.ellaza.mapdal.WorldManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 客户总量 —– 客户分布
 * 
 */
public class CustomerDistriFromNetActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView backButton;
    private TextView menuButton;

    /**
     * Status line for marker requests, written by handler messages 577 and 579 and by the
     * connectivity receiver.
     */
    private TextView requestingInfo;

    private MyMapView mapView;
    private ImageView zoomOutView; // 缩小地图按钮
    private ImageView zoomInView; // 放大地图按钮

    private Context context;
    private CustomerMapPresenter presenter;
    private MarkerManager markerManager;
    /**
     * Cached renderer zoom level, updated on handler messages 100 and 103.
     */
    private float zoomLevel = 0;
    private SpinnerEx levelSpinner;
    /**
     * Loaded in initLevels; its order matches the spinner entries, so one index addresses both.
     */
    private ArrayList<CustomerLevel2> levels;
    private ArrayList<CustomerLevel2> dictTypes;

    /**
     * Set from the intent's level code or by the spinner; levelCode reads levels at this index
     * only when it is not negative.
     */
    private int levelIndex = 0; // 等级索引
    /**
     * Maps a level code to its position in levels; if two levels share a code, the later position
     * wins because put overwrites.
     */
    private Map<String, Integer> levelIndexMap = new HashMap<>();
    /**
     * Set only as the last step of initData; messages 108, 111 and 112 are ignored until then, so
     * no request runs before presenter and markerManager exist.
     */
    private boolean dataReady = false; // activity准备完毕
    /**
     * Location fix as integer degrees times 100000; (0, 0) means no fix yet, and centerCityCode
     * then falls back to the stored city code.
     */
    private Point centerPoint = new Point(0, 0);

    private LocationClient locationClient;// 定位客户端
    private BDLocationListener locationListener; // 监听定位

    private Gallery viewPager;
    private LinearLayout container;
    private LevelGalleryAdapter levelAdapter;

    /**
     * Guards unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private boolean receiverRegistered = false; // 监听是否注册广播
    private Timer refreshTimer;

    private TextView refreshButton;
    /**
     * Non-null exactly while the refresh icon is spinning; showLoading uses this to start at most
     * one animation and one timer at a time.
     */
    private Animation refreshAnimation;

    /**
     * Any value other than 569 selects the NEW filter in initMarkers and the new-customer title;
     * only 576 makes initLevels read dateType and queryTime.
     */
    private int status = 569; // 记录是客户总量还是新增客户
    /**
     * Stays empty unless status is 576; passed unchanged to every requestMarkers call, as is
     * queryTime, which is read only when dateType is "customize".
     */
    private String dateType = ""; // 记录新增客户的时间范围
    private String queryTime = ""; // 记录点击新增客户时传递的时间参数

    /**
     * 网络状态改变广播接收器
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        // Acts only on connectivity changes; once the network is available it posts message 109,
        // unregisters itself so later changes are ignored, and updates the status text.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                Logger.info("CustomerActivity", ResourceUtils.getString(AppResources.StringIds.wangluozhuangtaiyijinggaibian));
                if (AppUtils.isNetworkAvailable(CustomerDistriFromNetActivity.this)) {
                    handler.sendEmptyMessage(109);

                    unregisterNetReceiver();

                    requestingInfo.setText(ResourceUtils.getString(AppResources.StringIds.wangluohuifu));
                }
            }
        }
    };

    /**
     * Built as a field initializer while the activity is constructed on the main thread, so
     * messages posted from the Timer thread or the location callback run on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 控制activity的生命周期问题
            if (CustomerDistriFromNetActivity.this.isFinishing()) {
                // Skips every message once finishing, so views are not updated after finish().
                return;
            }
            switch (msg.what) {
            case 100:
                // Records the starting zoom and closes the progress dialog opened in onCreate.
                zoomLevel = mapView.getMapRenderer().getZoomLevel();
                dismissProgress();
                break;
            case 103: // 地图缩放监听
                  if (zoomLevel != mapView.getMapRenderer().getZoomLevel()) {
                      zoomLevel = mapView.getMapRenderer().getZoomLevel();
                  }
                  // The map view supplies both flags; each one sets the enabled state of its zoom
                  // button.
                  Bundle bundle = msg.getData();
                  boolean zoomIn = bundle.getBoolean("zoomIn");
                  zoomInView.setEnabled(zoomIn);
                  boolean zoomOut = bundle.getBoolean("zoomOut");
                  zoomOutView.setEnabled(zoomOut);
                break;
            case 107:
                container.setVisibility(View.GONE);
                break;
            case 577:
                // msg.obj carries a region id as a String: "0" shows the nationwide text; any
                // other value is parsed with Integer.valueOf, so a non-numeric id throws
                // NumberFormatException.
                if (msg.obj.equals("0")) {
                    requestingInfo.setText(ResourceUtils.getString(AppResources.StringIds.zhengzaiqingqiuquanguochengshikehu));
                } else {
                    WmrObject o = new WmrObject(Integer.valueOf(msg.obj
                            .toString()));
                    requestingInfo.setText(ResourceUtils.getString(AppResources.StringIds.zhengzaiqingqiu) + o.chsName
                            + ResourceUtils.getString(AppResources.StringIds.dekehuxinxi));
                }
                // Starts the spinning icon and the polling timer that later sends 580.
                showLoading();
                break;
            case 579:
                // arg1 == 1 marks a successful request; the region object is built before that
                // check, even for "0".
                WmrObject city = new WmrObject(Integer.valueOf(msg.obj.toString()));
                if (msg.arg1 == 1) {
                    if (msg.obj.equals("0")) {
                        // A nationwide result redraws markers only while the country view is
                        // shown, and a city result only while a city view is shown, so a result
                        // for the other view does not redraw the screen.
                        if (markerManager.isShowingCountry()) {
                            markerManager.refreshMarkers();
                        }
                        requestingInfo.setText(ResourceUtils.getString(AppResources.StringIds.qingqiuquanguochengshikehushucheng));
                    } else {
                        requestingInfo.setText(ResourceUtils.getString(AppResources.StringIds.qingqiu) + city.chsName + ResourceUtils.getString(AppResources.StringIds.chenggong));

                        if (markerManager.isShowingCity()) {
                            markerManager.refreshMarkers();
                        }
                    }
                } else {
                    requestingInfo.setText(ResourceUtils.getString(AppResources.StringIds.qingqiu) + city.chsName + ResourceUtils.getString(AppResources.StringIds.shibai));
                }
                break;
            case 580:
                // Sent by the refresh timer once the presenter stops requesting.
                hideLoading();
                break;
            case 104:
            	// arg2 nonzero means success; arg1 then holds the province id to focus.
            	boolean success = msg.arg2 != 0;
            	if (success) {
            		int provinceId = msg.arg1;
            		markerManager.focusProvince(provinceId);
            	}
                break;
            case 108:
            case 111:
            case 112:
                // Refetches markers for the city at the map centre and the current level, but only
                // once dataReady is set.
                if (dataReady) {
                    CityEntity cn = mapView.getCenterCityName();
                    presenter.requestMarkers(cn, levelCode(), dateType, queryTime);
                }
                break;
            case 110:
                // msg.obj must be an IconOverlay, or the cast throws ClassCastException.
                IconOverlay moveOverlay = (IconOverlay) msg.obj;//获取要移动到的位置
                markerManager.moveToPosition(moveOverlay.getPosition());
                break;

            case 10002:
                // Sent by the location listener after the first usable fix; stores the city id
                // found at centerPoint.
                LogHolder.AppLog.setCityCode(String.valueOf(mapView.getCityId(centerPoint)));
                break;
            default:
                break;
            }

        };
    };

    /**
     * Under greenrobot EventBus's naming rule this method runs on the main thread; it receives
     * events while registered, from onCreate until onDestroy.
     */
    public void onEventMainThread(CustomerRefreshEvent event) {
        markerManager.refreshMarkers();
    }

    /**
     * 获取等级代码
     * 
     * @return
     */
    private String levelCode() {
        // Turns the selected level into the request code: "全部" gives "" and "未分级" gives "-1"; any
        // other code, for example "A", passes through unchanged. levels must hold an entry at
        // levelIndex, or get throws.
        String levelCode = "";
        if (levelIndex >= 0) {
            CustomerLevel2 level = levels.get(levelIndex);
            levelCode = level.getCode();

            if ("全部".equals(levelCode)) {
                levelCode = "";
            } else if ("未分级".equals(levelCode)) {
                levelCode = "-1";
            }
        }
        return levelCode;
    }

    /**
     * 获取中心点城市代码
     * 
     * @return
     */
    private String centerCityCode() {
        String cityCode = "";
        // Example: a fix at longitude 120.5 and latitude 30.25 gives point (12050000, 3025000),
        // whose city id becomes the code.
        if (centerPoint != null && (centerPoint.x != 0 || centerPoint.y != 0)) {
            cityCode = String.valueOf(mapView.getCityId(centerPoint));
        } else {
            cityCode = LogHolder.AppLog.getCityCode();
        }
        return cityCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 标题是属于View的，所以窗口所有的修饰部分被隐藏后标题依然有效,需要在setContentView之前调用。。。。。
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy; onEventMainThread receives refresh events
        // in between.
        EventBus.getDefault().register(this);

        // Closed by handler message 100.
        showProgress(ResourceUtils.getString(AppResources.StringIds.qingshaohou_), ResourceUtils.getString(AppResources.StringIds.zhengzaishuaxinshuju_));

        // startLocation builds its client from the context field, which initViews assigns.
        startLocation();
    }

    public void showGuide(Context context, String name, int version) {
        if (GuideStore.getInstance(context).getBoolean(name)
                && GuideStore.getInstance(this).getBoolean("switchGuide")) {

        }
    }

    /**
     * 初始化等级与传过来的状态
     */
    private void initLevels() {
        // Fills the spinner names and the code-to-index map in the same order as levels, so a
        // position means the same level in both.
        LevelRepository repo = new LevelRepository(context);
        levels = repo.getLevels();
        ArrayList<String> spinnerList = new ArrayList<String>();
        if (levels != null) {
            for (int i = 0; i < levels.size(); i++) {
                CustomerLevel2 dictType = levels.get(i);
                spinnerList.add(dictType.getName());// 显示到spinnner中
                levelIndexMap.put(dictType.getCode(), i);
            }
        }

        Intent intent = getIntent();
        status = intent.getIntExtra("status", 569); // 默认是查看客户总量
        // Only status 576 takes the time range from the intent; for 569 dateType and queryTime
        // stay empty.
        if (status == 576) { // 576是点击的新增客户
            // 获取时间范围类型
            dateType = intent.getStringExtra("dateType");
            if ("customize".equals(dateType)) {
                // 获取选中的时间
                queryTime = intent.getStringExtra("queryTime");
            }
        }

        String level = intent.getStringExtra("level");
        if (level == null) {
            levelIndex = 0;
        } else {
            // A missing or unknown level code falls back to index 0; for example, code "B" at
            // position 2 gives levelIndex 2.
            Integer index = levelIndexMap.get(level);
            levelIndex = index != null ? index : 0;
        }

        // 设置spinner单击事件
        levelSpinner = (SpinnerEx) findViewById(AppResources.IdRes.spinner_level);
        // The spinner starts on levelIndex, which initMarkers also passes to the marker manager.
        levelSpinner.setData(spinnerList, levelIndex);
        levelSpinner.setOnItemSelectedListener(new LevelSelectedListener());

        dictTypes = new LevelRepository(context).getDictTypes();
        Logger.debug("CustomerActivity", "dictType:" + dictTypes.toString());
    }

    /**
     * 可点击等级
     */
    class LevelSelectedListener implements AdapterView.OnItemSelectedListener {

        /**
         * levelIndex always follows the spinner, but a request is sent only when the marker
         * manager's level differs. A selection callback that repeats the initial index therefore
         * sends no second request.
         */
        @Override
        @Instrumented
        public void onItemSelected(AdapterView<?> parent, View view,
                int position, long id) {
            VdsAgent.onItemSelected(this, parent, view, position, id);
            levelIndex = position;
            if (markerManager.getLevelIndex() != position) {// 当前等级发生变化
                markerManager.setLevelIndex(position);
                CityEntity cn = mapView.getCenterCityName();
                presenter.requestMarkers(cn, levelCode(), dateType, queryTime);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    /**
     * Accepts only GPS or network fixes with nonzero coordinates, stops location on the first one,
     * and posts 10002.
     */
    class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            int errorCode = location.getLocType();
            // 61：GPS定位结果
            // 161：网络定位结果
            boolean needGetCity = errorCode == BDLocation.TypeGpsLocation
                    || errorCode == BDLocation.TypeNetWorkLocation;
            if (needGetCity) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();

                if (longitude != 0 && latitude != 0) {
                    // Truncates to int: longitude 120.5 and latitude 30.25 become (12050000,
                    // 3025000).
                    centerPoint.set((int) (longitude * 100000),
                            (int) (latitude * 100000));
                    stopLocation();
                    handler.sendEmptyMessage(10002);
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Routes Back through the back button's click handler, so the spinner is stopped and the
        // activity finishes the same way; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backButton.performClick();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == AppResources.IdRes.top_left_back) {// 点击back
            hideLoading();
            this.finish();
        } else if (id == AppResources.IdRes.menu) {
            showMenu(v);
        } else if (id == AppResources.IdRes.btn_zoom_in) {
            mapView.zoomIn(zoomInView, zoomOutView);
        } else if (id == AppResources.IdRes.btn_zoom_out) {
            mapView.zoomOut(zoomInView, zoomOutView);
        }
    }

    @Override
    protected void onPause() {
        // mapView is assigned in initViews, so the null check covers a pause or resume before the
        // views exist.
        if (mapView != null) {
            mapView.onPause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    /**
     * Releases in turn the map view, the EventBus registration, location updates and their
     * listener, the shared confirm dialog and the connectivity receiver.
     */
    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }

        EventBus.getDefault().unregister(this);
        stopLocation();
        if (locationClient != null) {
            locationClient.unregisterLocationListener(locationListener);
        }
        ConfirmDialog.getInstance(this).dismiss();
        // 删除网络广播监听器
        unregisterNetReceiver();
        super.onDestroy();
    }

    @Override
    public void initData() {
        // initLevels must run first, because initMarkers and levelCode read levels and levelIndex.
        initLevels();
        prepareData();
        WorldManager.getInstance().init();
        // The presenter must exist before initMarkers, which gives it to the new marker manager
        // and links it back.
        presenter = new CustomerMapPresenter();

        initMarkers();
        String centerCode = centerCityCode();
        CityEntity cn = mapView.getCenterCityName();
        presenter.requestMarkers(cn, levelCode(), dateType, queryTime);

        // The code comes from the location fix if one arrived, or else from the stored city code.
        markerManager.setCenterCityCode(centerCode);

        // Set last, so handler-driven requests wait until the first request is sent.
        dataReady = true;
    }

    /**
     * Builds the marker manager only once, giving it the levels, the start index, the presenter,
     * the gallery and its adapter; later calls only link the presenter to it again.
     */
    private void initMarkers() {
        CustomerFilters.FilterType filterType = null;
        if (status == 569) {
            filterType = CustomerFilters.FilterType.ALL;
        } else {
            filterType = CustomerFilters.FilterType.NEW;
        }
        if (markerManager == null) {
            Bitmap markerBmp = BitmapFactory.decodeResource(
                    context.getResources(), AppResources.DrawableIds.customer_location);
            markerManager = new MarkerManager(context, markerBmp, mapView);
            markerManager.setLevels(levels);// 传入等级
            markerManager.setLevelIndex(levelIndex);// 初始化等级索引
            markerManager.setPresenter(presenter);
            markerManager.setGallery(viewPager);
            markerManager.setAdapter(levelAdapter);
        }
        presenter.setMarkerManager(markerManager);
    }


    @Override
    public void initViews() {
        showGuide(context, "guide20", 20);
        context = this;
        // Read again here, before initLevels, so the title can be set: 569 gives the
        // total-customers title and any other value the new-customers title.
        status = getIntent().getIntExtra("status", 569); // 默认是查看客户总量

        // 通过回退按钮,菜单按钮,刷新按钮
        TextView tv = (TextView) findViewById(AppResources.IdRes.top_activity_name);
        tv.setText(status == 569 ? ResourceUtils.getString(AppResources.StringIds.kehuzongliang)
                : ResourceUtils.getString(AppResources.StringIds.xinzengkehu));

        requestingInfo = (TextView) findViewById(AppResources.IdRes.requesting_info);
        viewPager = (Gallery) findViewById(AppResources.IdRes.view_pager);

        backButton = (TextView) findViewById(AppResources.IdRes.top_left_back);
        menuButton = (TextView) findViewById(AppResources.IdRes.menu);
        refreshButton = (TextView) findViewById(AppResources.IdRes.top_refresh);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        zoomOutView = (ImageView) findViewById(AppResources.IdRes.btn_zoom_out);
        zoomOutView.setOnClickListener(this);
        zoomInView = (ImageView) findViewById(AppResources.IdRes.btn_zoom_in);
        zoomInView.setOnClickListener(this);

        mapView = (MyMapView) findViewById(AppResources.IdRes.bmapView);
        // The map view posts zoom changes (message 103) through this handler.
        mapView.setZoomHandler(handler);

        container = (LinearLayout) findViewById(AppResources.IdRes.llcontainter);

        levelAdapter = new LevelGalleryAdapter(getLayoutInflater(), context);
        viewPager.setAdapter(levelAdapter);
        viewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Both gallery click and gallery selection pick marker position modulo the marker
                // count, so positions wrap: position 7 with 5 markers selects marker 2. An empty
                // list is skipped, which avoids a modulo by zero.
                if (!markerManager.getMarkers().isEmpty()) {
                    markerManager.selectMarker(position % markerManager.getMarkers().size());
                }
            }
        });

        viewPager.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

            @Override
            @Instrumented
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                VdsAgent.onItemSelected(this, parent, view, position, id);
                if (!markerManager.getMarkers().isEmpty()) {
                    markerManager.selectMarker(position % markerManager.getMarkers().size());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes2.activity_report_customer;
    }

    /**
     * 显示, 点击客户数统计
     * 
     * @param anchor
     */
    private void showMenu(View anchor) {
        // A focusable popup with a background drawable and outside touch enabled closes when the
        // user taps outside it; its single item opens the level pie chart screen and closes the
        // popup.
        LayoutInflater inflater = getLayoutInflater();
        final View content = inflater.inflate(
                AppResources.LayoutRes2.customer_activity_menu, null);
        final PopupWindow popup = new PopupWindow(content,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setOutsideTouchable(true);
        View watch = content.findViewById(AppResources.IdRes.first_item);
        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(CustomerDistriFromNetActivity.this,
                        CustomLevelPieActivity.class);
                startActivity(intent);
                popup.dismiss();
            }
        });
        VdsAgent.showAsDropDown(popup, anchor);
    }

    // 启动百度定位
    private void startLocation() {
        Logger.debug("CustomerActivity", "startLocation");
        locationClient = new LocationClient(this.context);

        locationListener = new LocationListener();
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("gcj02");
        option.setProdName("com.example.sales.4.0");
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置高精度定位模式
        option.setIsNeedAddress(true);
        option.setOpenGps(true);// 打开gps
        option.setScanSpan(3000); // 设置为3秒后定位一次
        locationClient.setLocOption(option);
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // Does nothing if the client was never built or is already stopped, so onDestroy and the
        // listener can both call it.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * 启动刷新定时器
     */
    private void scheduleRefresh() {
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (presenter != null && !presenter.isRequesting()) {
                    refreshTimer.cancel();
                    handler.sendEmptyMessage(580);
                }
            }
        }, 500, 1000);
    }

    private void showLoading() {
        // The null check keeps repeated 577 messages from stacking animations or timers while
        // loading.
        if (refreshAnimation == null) { // 如果没有转
            refreshAnimation = AnimationUtils.loadAnimation(this,
            		AppResources.AnimIds.top_refresh_anim);
            LinearInterpolator lin = new LinearInterpolator();
            refreshAnimation.setInterpolator(lin);
            refreshButton.setVisibility(View.VISIBLE);
            refreshButton.startAnimation(refreshAnimation);

            scheduleRefresh();
        }
    }

    private void hideLoading() {
        refreshButton.clearAnimation();
        refreshButton.setVisibility(View.INVISIBLE);
        // Clearing this lets the next showLoading start again.
        refreshAnimation = null;
    }

    /**
     * 解注册网络广播监听器
     */
    private void unregisterNetReceiver() {
        // Clears the flag after unregistering, so calls from the receiver and from onDestroy do
        // not unregister twice.
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
    }
}
