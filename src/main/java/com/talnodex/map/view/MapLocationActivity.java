/*
 * Shows one location on an embedded map with a marker and callout, and can hand navigation to that
 * point to an installed external map app. The target coordinates, address, marker type and whether
 * navigation is offered arrive as Intent extras read in initData; initViews then builds the screen
 * from them. The map view reports events through the handler, and only once it signals creation is
 * the renderer taken, mapReady set and the map moved to the target. Picking an app in the
 * navigation dialog records mapAppChoice, shows loading and asks LocationHelper for the current
 * position. LocationCallback then converts coordinates and launches the chosen app from that
 * position to the target.
 */
package com.talnodex.map.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.data.UserInfo;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.lib.common.utils.AppInstallChecker;
import com.talnodex.location.Location;
import com.talnodex.location.LocationHelper;
import com.talnodex.location.LocationListener;
import com.talnodex.map.navigation.MapNavigator;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.CoordinateConverter;
import com.talnodex.util.DateUtil2;
import com.talnodex.widget.dialog.ActionDialog;
import com.talnodex.widget.dialogfragment.helper.DialogHelper;
import com.ellaza.map.CalloutStyle;
import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Vector2D;
import com.ixnofen.soslocation.LocationUtils;

/**
 * 描述：详细地图
 */
public class MapLocationActivity extends BaseActivity implements View.OnClickListener {
    private TextView topLeftText;
    private TextView topActivityName;
    private TextView topRightText;
    private ImageView btnZoomIn;
    private ImageView btnZoomOut;
    private View navigationLayout;
    private TextView addressTitle;
    private MyMapView mapView;
    /**
     * Created on the first moveMapToLocation and reused afterwards.
     */
    private CustomAnnotation annotation = null;
    /**
     * Set only in handler case 100, which is also the only caller of moveMapToLocation, the method
     * that dereferences it.
     */
    private MapRenderer mapRenderer;
    /**
     * Target position in the renderer's integer coordinates, filled by moveMapToLocation.
     */
    private Point center = new Point(0, 0);
    Vector2D anchor = new Vector2D(0, 0);
    /**
     * Keeps the zoom buttons inert until the renderer exists.
     */
    private boolean mapReady = false;

    private double latitude;
    private double longitude;
    /**
     * 1 selects the customer marker icon; any other value, including the default 0 when the extra
     * is missing, selects the red marker.
     */
    private int type;
    private String address;
    private boolean hasNavigation;

    private LocationHelper locationManager;
    /**
     * Set once in initData; the dialog and hasNavigationApp read these stored values, not a fresh
     * check.
     */
    private boolean gaodeInstalled;
    private boolean baiduInstalled;
    // 0: Baidu map, 1: Gaode map
    private int mapAppChoice = 0;

    private ActionDialog navigationDialog;

    @Override
    public void initData() {
        Intent i = getIntent();
        // Missing extras default to 0, which moveMapToLocation treats as no location.
        latitude = i.getDoubleExtra("key_latitude", 0);
        longitude = i.getDoubleExtra("key_longitude", 0);
        address = i.getStringExtra("key_address");
        type = i.getIntExtra("key_type", 0);
        hasNavigation = i.getBooleanExtra("key_has_navigation", false);
        baiduInstalled = AppInstallChecker.isInstalled(getApplicationContext(), "com.baidu.BaiduMap");
        gaodeInstalled = AppInstallChecker.isInstalled(getApplicationContext(), "com.autonavi.minimap");

        // The callback is an inner class, so it reads this activity's target coordinates and
        // mapAppChoice at the moment a fix arrives.
        locationManager = new LocationHelper(getApplicationContext(), new LocationCallback());
        locationManager.setMapType(UserInfo.getUserInfo().getMapType());
    }

    private void moveMapToLocation() {
        // Either coordinate being exactly 0 counts as unset, so nothing is centred or marked.
        if (latitude == 0 || longitude == 0) {
            return;
        }
        // Index 1 of the converted pair becomes x and index 0 becomes y, each multiplied by 100000
        // and truncated, so 116.4 becomes 11640000.
        double[] googleLatLng = LocationUtils.toGoogleLatLng(latitude, longitude);
        center.set((int) (googleLatLng[1] * 100 * 1000), (int) (googleLatLng[0] * 100 * 1000));
        // Centre and zoom changes are grouped between begin and commit so they are submitted as
        // one animation.
        mapRenderer.beginAnimations();
        mapRenderer.setWorldCenter(center);
        mapRenderer.setZoomLevel(1.0f);
        mapRenderer.commitAnimations(500, 0);

        // The marker is built once, with id 1 and the shared zero anchor; later calls only move
        // it.
        if (null == annotation) {
            int drawableId = getMarkerIcon();
            annotation = new CustomAnnotation(1,
                    center,
                    1,
                    anchor, BitmapFactory.decodeResource(getResources(),
                    drawableId));
        } else {
            annotation.setPosition(center);
        }
        // The style is taken from the annotation, restyled in place and set back before the title
        // and subtitle are filled.
        CalloutStyle calloutStyle = annotation.getCalloutStyle();

        annotation.setCalloutStyle(styleCallout(calloutStyle));
        annotation.setTitle(address);
        annotation.setSubtitle("");
        mapRenderer.addAnnotation(annotation);
        annotation.showCallout(true);
    }

    private int getMarkerIcon() {
        return type == 1 ? AppResources.DrawableIds.customer_location :
                AppResources.DrawableIds.work_icon_location_red;
    }

    /**
     * 标注的气泡样式
     */
    private CalloutStyle styleCallout(CalloutStyle calloutStyle) {
        // Mutates and returns the same object it receives; the colours are opaque ARGB values.
        calloutStyle.anchor.set(0.5f, 0f);
        calloutStyle.leftIcon = 0;
        calloutStyle.rightIcon = 0;
        calloutStyle.subtitleSize = 14;
        calloutStyle.subtitleColor = 0xff898989;
        calloutStyle.titleSize = 17;
        calloutStyle.titleColor = 0xff333333;
        return calloutStyle;

    }

    @Override
    public void initViews() {
        // The address title reads the address field, so initData must have run before this method.
        setContentView(AppResources.LayoutIds.activity_customer_punctuation);
        topLeftText = (TextView) findViewById(AppResources.IdRes.top_left_text);
        topLeftText.setOnClickListener(this);
        topLeftText.setText(ResourceUtils.getString(AppResources.StringIds.fanhui));
        topActivityName = (TextView) findViewById(AppResources.IdRes.top_activity_name);
        topActivityName.setText(ResourceUtils.getString(AppResources.StringIds.weizhixinxi));
        topRightText = (TextView) findViewById(AppResources.IdRes.top_right_text);
        topRightText.setVisibility(View.INVISIBLE);
        mapView = (MyMapView) findViewById(AppResources.IdRes.bmapView);
        // The handler receives the map's creation, zoom-state and callout messages.
        mapView.setZoomHandler(handler);
        btnZoomOut = (ImageView) findViewById(AppResources.IdRes.btn_zoom_out);
        btnZoomOut.setOnClickListener(this);
        btnZoomIn = (ImageView) findViewById(AppResources.IdRes.btn_zoom_in);
        btnZoomIn.setOnClickListener(this);
        navigationLayout = findViewById(AppResources.IdRes.navigation_layout);
        addressTitle = (TextView) findViewById(AppResources.IdRes.address_title);
        addressTitle.setText(address);
        navigationLayout.setOnClickListener(this);
        findViewById(AppResources.IdRes.navigation_container).setOnClickListener(this);
        // Without the extra, the whole navigation row is hidden.
        if (!hasNavigation) {
            navigationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Dispatches by view id; an id with no branch here does nothing.
        int id = v.getId();
        if (id == AppResources.IdRes.top_left_text) {
            finish();
        } else if (id == AppResources.IdRes.btn_zoom_in) {
            // Zoom taps are ignored until handler case 100 has set mapReady.
            if (mapReady) {
                mapView.zoomIn(btnZoomIn, btnZoomOut);
            }
        } else if (id == AppResources.IdRes.btn_zoom_out) {
            if (mapReady) {
                mapView.zoomOut(btnZoomIn, btnZoomOut);
            }
        } else if (id == AppResources.IdRes.navigation_container) {
            // With neither app installed, a tip dialog replaces the chooser.
            if (hasNavigationApp()) {
                showNavigationDialog();
            } else {
                showInstallMapTip();
            }
        }
    }

    private boolean hasNavigationApp() {
        return baiduInstalled || gaodeInstalled;
    }

    private void showNavigationDialog() {
        // The dialog is created lazily; its listeners and visibilities are reapplied on every show
        // and give the same result, because the install flags do not change after initData.
        if (null == navigationDialog) {
            navigationDialog = new ActionDialog(this, AppResources.LayoutIds.dialog_map_navigation,
                    true);
        }
        navigationDialog.findView(AppResources.IdRes.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                navigationDialog.dismiss();
            }
        });
        // Each app's row and its divider are shown only when that app is installed.
        if (baiduInstalled) {
            navigationDialog.findView(AppResources.IdRes.baidu_map).setVisibility(View.VISIBLE);
            navigationDialog.findView(AppResources.IdRes.baidu_map_divider).setVisibility(View.VISIBLE);
        } else {
            navigationDialog.findView(AppResources.IdRes.baidu_map).setVisibility(View.GONE);
            navigationDialog.findView(AppResources.IdRes.baidu_map_divider).setVisibility(View.GONE);
        }
        if (gaodeInstalled) {
            navigationDialog.findView(AppResources.IdRes.gaode_map).setVisibility(View.VISIBLE);
            navigationDialog.findView(AppResources.IdRes.gaode_map_divider).setVisibility(View.VISIBLE);
        } else {
            navigationDialog.findView(AppResources.IdRes.gaode_map).setVisibility(View.GONE);
            navigationDialog.findView(AppResources.IdRes.gaode_map_divider).setVisibility(View.GONE);
        }
        navigationDialog.findView(AppResources.IdRes.gaode_map).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                navigationDialog.dismiss();
                // The choice is stored before requestLocation because the callback reads it;
                // loading stays visible until a location update arrives.
                mapAppChoice = 1;
                showLoading();
                locationManager.requestLocation();
            }
        });
        navigationDialog.findView(AppResources.IdRes.baidu_map).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                navigationDialog.dismiss();
                // Same flow as above with choice 0.
                mapAppChoice = 0;
                showLoading();
                locationManager.requestLocation();
            }
        });
        navigationDialog.show();
    }

    private void showInstallMapTip() {
        DialogHelper.showTip(getSupportFragmentManager(), ResourceUtils.getString(
                AppResources.StringIds.map_app_install_tip),
                ResourceUtils.getString(AppResources.StringIds.wozhidaole));
    }

    /**
     * 地图控件比例回调
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what selects the map event, and unknown codes are ignored.
            switch (msg.what) {
                case 100: // map created
                    mapRenderer = mapView.getMapRenderer();
                    // The renderer is configured and mapReady set before the map is moved;
                    // moveMapToLocation then animates from this zoom of 14 to its own 1.0.
                    mapRenderer.setZoomLevel(14);
                    mapRenderer.setDataMode(0);
                    mapReady = true;
                    moveMapToLocation();
                    break;
                case 103: // zoom level changed
                    Bundle bundle = msg.getData();
                    // A missing key reads as false, so the matching button is disabled.
                    if (!bundle.getBoolean("zoomIn")) {
                        btnZoomIn.setEnabled(false);
                    } else {
                        btnZoomIn.setEnabled(true);
                    }

                    if (!bundle.getBoolean("zoomOut")) {
                        btnZoomOut.setEnabled(false);
                    } else {
                        btnZoomOut.setEnabled(true);
                    }
                    break;
                case 105: // show callout
                    if (annotation != null) {
                        annotation.showCallout(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded only while mapView exists, since onDestroy nulls it.
        if (null != mapView) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mapView) {
            mapView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mapView) {
            // Annotations and overlays are removed through the renderer before the view is
            // destroyed; the check skips that cleanup when the view has no renderer.
            if (mapView.getMapRenderer() != null) {
                mapView.getMapRenderer().removeAllAnnotations();
                mapView.getMapRenderer().removeAllOverlays();
            }
            mapView.onDestroy();
        }
        // Nulling the field makes the checks in onPause and onResume skip any later lifecycle
        // call.
        mapView = null;
    }

    /**
     * Receives the result of the requestLocation call started from the dialog.
     */
    class LocationCallback extends LocationListener {

        @Override
        public void onLocationUpdate(Location location) {
            // hideLoading is posted with runOnUiThread so it runs on the UI thread whatever thread
            // delivers the update; the launch below runs on the calling thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
            // A null location only clears the loading state, and nothing is launched.
            if (location != null) {
                switch (mapAppChoice) {
                    case 0:
                        // For choice 0 the current position goes straight to toBaiduCoordinate,
                        // while the target goes through toGaodeCoordinate and then
                        // toBaiduCoordinate; if any conversion throws, both raw points are passed
                        // instead.
                        try {
                            CoordinateConverter.CoordinatePair pair = CoordinateConverter.toBaiduCoordinate(location.getLatitude(),
                                    location.getLongitude());
                            CoordinateConverter.CoordinatePair endPair = CoordinateConverter.toGaodeCoordinate(
                                    latitude, longitude);
                            endPair = CoordinateConverter.toBaiduCoordinate(endPair.getLatitude(), endPair.getLongitude());
                            MapNavigator.navigateWithBaidu(getApplicationContext(), pair.getLatitude(), pair.getLongitude(),
                                    endPair.getLatitude(), endPair.getLongitude());
                        } catch (Exception e) {
                            MapNavigator.navigateWithBaidu(getApplicationContext(), location.getLatitude(), location.getLongitude(),
                                    latitude, longitude);
                        }
                        break;
                    case 1:
                        // For choice 1 only the target is converted, with toGaodeCoordinate; the
                        // current position is passed as received, and on failure the raw target is
                        // used.
                        try {
                            CoordinateConverter.CoordinatePair endPair = CoordinateConverter.toGaodeCoordinate(latitude, longitude);
                            MapNavigator.navigateWithGaode(getApplicationContext(), location.getLatitude(), location.getLongitude(),
                                    endPair.getLatitude(), endPair.getLongitude());
                        } catch (Exception e) {
                            MapNavigator.navigateWithGaode(getApplicationContext(), location.getLatitude(), location.getLongitude(),
                                    latitude, longitude);
                        }
                        break;
                }
            }
        }

        @Override
        public void checkLocationEnabled() {
            if (!DateUtil2.isLocationEnabled(getApplicationContext())) {
            }
        }
    }

}
