/*
 * Shows one day's visit plan on an embedded map and starts navigation to a chosen stop in an
 * installed external map app. initData builds the location helper, the map controller and the
 * presenter. When the map reports ready, the presenter loads the plan, which comes back through
 * refreshRouteInMap. drawRoutes then fills routePoints and routePolylines and raises needsRefresh,
 * and onMapLoaded adds those overlays, selects the first located stop and hides the loading cover.
 * Marker taps move selectedIndex and fill the bottom panel. The goto button sends the stop at
 * selectedIndex, with the latest fix from LocationReceiver as the start, to navigateWithApp.
 */
package com.talnodex.visit.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.InitiativeLocationActivity;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.lib.common.utils.AppInstallChecker;
import com.talnodex.location.Location;
import com.talnodex.location.LocationHelper;
import com.talnodex.location.LocationListener;
import com.talnodex.location.MapListener;
import com.talnodex.map.MapController;
import com.talnodex.map.MapPoint;
import com.talnodex.map.MapPolyline;
import com.talnodex.map.navigation.MapNavigator;
import com.talnodex.mgm.AppResources.Color2;
import com.talnodex.mgm.AppResources.DrawableIds;
import com.talnodex.mgm.AppResources.IdRes;
import com.talnodex.mgm.AppResources.LayoutRes2;
import com.talnodex.mgm.AppResources.StringIds;
import com.talnodex.util.CoordinateConverter;
import com.talnodex.util.CoordinateConverter.CoordinatePair;
import com.talnodex.util.DensityUtil2;
import com.talnodex.visit.contract.VisitNavigationContract.VisitNavigationPresenter;
import com.talnodex.visit.contract.VisitNavigationContract.VisitNavigationView;
import com.talnodex.visit.entity.VisitPlan;
import com.talnodex.visit.presenter.VisitNavigationPresenterImpl;
import com.talnodex.widget.dialog.ActionDialog;
import com.talnodex.widget.dialogfragment.helper.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * View side of VisitNavigationContract. Its fields are the map state shared by the drawing code,
 * the marker-tap handlers and the navigation code, all of which run on the UI thread.
 */
public class VisitNavigationActivity extends BaseActivity implements View.OnClickListener, VisitNavigationView {
    private TextView backButton;
    private TextView titleText;
    private TextView rightText;
    private TextView noLocationText;
    private ImageView locationButton;
    private FrameLayout mapContainer;
    private MapController mapView;
    private FrameLayout loadingLayout;
    private FrameLayout loadingMessageLayout;
    private TextView poiNameText;
    private TextView poiAddressText;
    private TextView timeText;
    private LinearLayout bottomLayout;
    private LocationHelper locationTracker;
    private LinearLayout gotoButton;
    /**
     * Set once in initData from package checks. These flags decide whether the goto button opens
     * the navigation dialog or the install tip, and which rows the dialog shows.
     */
    private boolean baiduMapInstalled;
    private boolean gaodeMapInstalled;
    /**
     * Count of stops whose coordinates were both zero or could not be parsed, shown in
     * noLocationText. Only initData sets it to zero; createPoints and createVisitPoints add to it.
     */
    private int invalidCount;
    private ActionDialog navigationDialog;

    private VisitNavigationPresenter presenter;

    /**
     * Points in drawing order: every track group's items in turn, then the visit records,
     * including the (0,0) placeholders that createPoints adds. selectedIndex indexes this list, so
     * anything that reorders it also moves the selection.
     */
    private List<MapPoint> routePoints;
    private List<MapPolyline> routePolylines;

    /**
     * -1 means no stop is selected. navigateWithApp and resetSelectedMarker do nothing while it is
     * negative.
     */
    private int selectedIndex;

    /**
     * Raised by drawRoutes once the lists are ready and lowered by onMapLoaded after it adds them,
     * so each drawRoutes result goes onto the map once.
     */
    private boolean needsRefresh = false;

    /**
     * Latest fix from LocationReceiver. It is null until the first fix arrives, and
     * navigateWithApp returns without acting while it is null.
     */
    private Location currentLocation;
    /**
     * Marker for currentLocation, kept so the location button can recenter on it. It stays null if
     * no fix existed when onMapLoaded ran.
     */
    private MapPoint locationMarker;

    /**
     * The "daystamp" extra travels in the intent, which initData hands to the presenter. With a
     * null context nothing is started.
     */
    public static void start(Context context,String daystamp) {
        Intent intent = new Intent();
        intent.putExtra("daystamp", daystamp);
        if (context != null) {
            intent.setClass(context, VisitNavigationActivity.class);
            context.startActivity(intent);
        }
    }
    @Override 
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentView(LayoutRes2.activity_visit_navigation);
        // The helper and the map controller are given the same map type string, which
        // navigateWithApp also uses as its key for the direct-coordinate path.
        locationTracker = new LocationHelper(this, new LocationReceiver());
        mapView = new MapController(this, new RouteMapListener(), "com.talnodex.sales.gaode");
        locationTracker.setMapType("com.talnodex.sales.gaode");
        presenter = new VisitNavigationPresenterImpl(this,getIntent());
        invalidCount = 0;
        // -1 means nothing is selected until a marker tap or onMapLoaded picks one.
        selectedIndex = -1;
        routePoints = new ArrayList<MapPoint>();
        // Checked only here, so an app installed or removed while this screen is open is not
        // noticed until the activity is created again.
        baiduMapInstalled = AppInstallChecker.isInstalled(this.getApplicationContext(), "com.baidu.BaiduMap");
        gaodeMapInstalled = AppInstallChecker.isInstalled(this.getApplicationContext(), "com.autonavi.minimap");
    }

    @Override
    public void initViews() {
        backButton = (TextView) findViewById(IdRes.top_left_text);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(IdRes.top_activity_name);
        titleText.setText(StringIds.kehubaifang);

        rightText = (TextView) findViewById(IdRes.top_right_text);
        rightText.setVisibility(View.GONE);

        mapContainer = (FrameLayout) findViewById(IdRes.visit_nav_map_frame);
        noLocationText = (TextView) findViewById(IdRes.visit_nav_no_loc);
        // Shows a count of zero until drawRoutes puts in the real count.
        noLocationText.setText(String.format(getString(StringIds.wudingwei_d_jia), 0));
        locationButton = (ImageView) findViewById(IdRes.visit_nav_map_location_btn);
        locationButton.setOnClickListener(this);

        poiNameText = (TextView) findViewById(IdRes.visit_nav_poi_name);
        poiAddressText = (TextView) findViewById(IdRes.visit_nav_poi_address);

        timeText = (TextView) findView(IdRes.visit_nav_time);
        gotoButton = (LinearLayout) findViewById(IdRes.visit_nav_goto_btn_linear);
        gotoButton.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(IdRes.visit_nav_bottom_linear);
        loadingLayout = (FrameLayout) findViewById(IdRes.visit_nav_loading);
        loadingMessageLayout = (FrameLayout) findViewById(IdRes.visit_nav_loading_message);

        // The map view is put into its container before onCreate is forwarded. Passing a null
        // bundle means no saved map state is restored.
        mapContainer.addView(mapView.getView());
        mapView.onCreate((Bundle) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location updates run only while the screen is in the foreground; onPause stops them
        // again. The map lifecycle is forwarded alongside.
        if (locationTracker != null) {
            locationTracker.start();
        }
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (locationTracker != null) {
            locationTracker.stop();
        }
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Going back is one of the exits that must give the goto button back its clickability.
        gotoButton.setClickable(true);
        super.onBackPressed();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to VdsAgent first and is then dispatched by view id.
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == IdRes.top_left_text) {
            onBackPressed();
        } else if (i == IdRes.visit_nav_goto_btn_linear) {
            // The button is disabled to stop repeated taps from opening several dialogs. Every
            // path out (cancel, choosing an app, closing the dialog with the back key or a tap
            // outside, the install tip, or going back) enables it again.
            gotoButton.setClickable(false);
            if (isNavigationAppInstalled()) {
                showNavigationDialog();
            } else {
                showInstallMapAppTip();
            }
        } else if (i == IdRes.visit_nav_map_location_btn) {
            // Recentering works only after onMapLoaded has drawn a location marker, which needs a
            // fix to have arrived before then.
            if (mapView != null && locationMarker != null)
                mapView.moveToPoint(locationMarker, false);
        }
    }

    @Override
    public void setPresenter(VisitNavigationPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The loading spinner and message area cover the map while the bottom panel is made invisible,
     * so the layout keeps its space.
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingMessageLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the spinner and puts the given text into the message area. The first child of
     * loadingMessageLayout is taken to be a TextView; any exception from that cast is swallowed
     * and the text stays as it was.
     */
    public void showMessage(int resourceId) {
        loadingLayout.setVisibility(View.GONE);
        loadingMessageLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        try {
            TextView textView = (TextView) loadingMessageLayout.getChildAt(0);
            if (textView != null) {
                textView.setText(resourceId);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoadError(int resourceId) {
        loadingLayout.setVisibility(View.GONE);
        loadingMessageLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        try {
            TextView textView = (TextView) loadingMessageLayout.getChildAt(0);
            if (textView != null) {
                textView.setText(StringIds.jiazaishibai);
                loadingMessageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        showLoading();
                        presenter.loadData();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Undoes both showLoading and showMessage, and reveals the bottom panel with the selected
     * stop's details.
     */
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        loadingMessageLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshRouteInMap(final VisitPlan visitPlan) {
        Log.i("VisitNavActivity", "refreshRouteInMap !!!!!!");
        // The lists are copied into final locals so the delayed runnable below can read them.
        final List<List<VisitPlan.WorkTrackItem>> routeGroups = visitPlan.getWorkTrackGroups();
        final List<VisitPlan.VisitRecord> visitRecords = visitPlan.getVisitRecords();
        Handler handler = new Handler();
        // The one-second delay defers drawing until after the map has had time to start. The map
        // has usually loaded (onMapLoaded fired) by then, so the overlays are added right after
        // drawing; a map that loads later finds needsRefresh already cleared.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawRoutes(routeGroups, visitRecords);
                // A new listener instance works here because onMapLoaded reads only activity
                // fields. It adds the overlays right away if needsRefresh is still raised.
                new RouteMapListener().onMapLoaded();
            }
        }, 1000);
    }

    private boolean isNavigationAppInstalled() {
        return baiduMapInstalled || gaodeMapInstalled;
    }

    private void showNavigationDialog() {
        // The dialog is built once and reused. Its cancel listener hands the goto button back when
        // the dialog is cancelled rather than closed by a button.
        if (navigationDialog == null) {
            navigationDialog = new ActionDialog(this, LayoutRes2.dialog_map_navigation, true);
            navigationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    gotoButton.setClickable(true);
                }
            });
        }
        // The dialog is reused, but its click listeners and the visibility of its rows are set
        // again on each show, so they always follow the installed-app flags.
        navigationDialog.findView(IdRes.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                navigationDialog.dismiss();
                gotoButton.setClickable(true);
            }
        });

        // Each app row and its divider are shown or hidden together, following the install flags.
        if (baiduMapInstalled) {
            navigationDialog.findView(IdRes.baidu_map).setVisibility(View.VISIBLE);
            navigationDialog.findView(IdRes.baidu_map_divider).setVisibility(View.VISIBLE);
        } else {
            navigationDialog.findView(IdRes.baidu_map).setVisibility(View.GONE);
            navigationDialog.findView(IdRes.baidu_map_divider).setVisibility(View.GONE);
        }

        if (gaodeMapInstalled) {
            navigationDialog.findView(IdRes.gaode_map).setVisibility(View.VISIBLE);
            navigationDialog.findView(IdRes.gaode_map_divider).setVisibility(View.VISIBLE);
        } else {
            navigationDialog.findView(IdRes.gaode_map).setVisibility(View.GONE);
            navigationDialog.findView(IdRes.gaode_map_divider).setVisibility(View.GONE);
        }

        navigationDialog.findView(IdRes.gaode_map).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                navigationDialog.dismiss();
                gotoButton.setClickable(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This key string matches navigateWithApp's direct-coordinate branch.
                        navigateWithApp("com.talnodex.sales.gaode");
                    }
                });
            }
        });

        navigationDialog.findView(IdRes.baidu_map).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                navigationDialog.dismiss();
                gotoButton.setClickable(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any key other than the direct-coordinate one takes navigateWithApp's
                        // conversion branch.
                        navigateWithApp("com.talnodex.sales.baidu.all");
                    }
                });
            }
        });
        navigationDialog.show();
    }

    private void showInstallMapAppTip() {
        // The tip does not wait for the user, so the goto button is given back at once.
        DialogHelper.showTip(getSupportFragmentManager(), ResourceUtils.getString(StringIds.map_app_install_tip), ResourceUtils.getString(StringIds.wozhidaole));
        gotoButton.setClickable(true);
    }

    /**
     * Needs a current fix, a point list and a selection. The destination is routePoints at
     * selectedIndex, which is a converted point from createPoints or createVisitPoints. For the
     * direct key, both ends are passed as stored. For any other key, both ends first go through
     * CoordinateConverter.toBaiduCoordinate.
     */
    private void navigateWithApp(String appPackage) {
        if (currentLocation == null || routePoints == null || selectedIndex < 0)
            return;
        MapPoint endPoint = routePoints.get(selectedIndex);
        if (appPackage.equals("com.talnodex.sales.gaode")) {
            if (endPoint != null) {
                MapNavigator.navigateWithGaode(this.getApplicationContext(), currentLocation.getLatitude(), currentLocation.getLongitude(), endPoint.getLatitude(), endPoint.getLongitude());
            }
        } else {
            if (endPoint != null) {
                CoordinatePair fromPair = CoordinateConverter.toBaiduCoordinate(currentLocation.getLatitude(), currentLocation.getLongitude());
                CoordinatePair toPair = CoordinateConverter.toBaiduCoordinate(endPoint.getLatitude(), endPoint.getLongitude());
                MapNavigator.navigateWithBaidu(this.getApplicationContext(), fromPair.getLatitude(), fromPair.getLongitude(), toPair.getLatitude(), toPair.getLongitude());
            }
        }
    }

    private void showLocationPoi(Location location) {
        if (location != null) {
            // The point is built by InitiativeLocationActivity.toMapPoint. It carries no stop data
            // and is not clickable, so it never takes part in selection.
            MapPoint point = InitiativeLocationActivity.toMapPoint(location);
            point.setIconResource(DrawableIds.location_poi_loc);
            point.setClickable(false);
            // Stored before it is added so the location button can recenter on it.
            locationMarker = point;
            mapView.addMarker(point);
        }
    }

    private void drawRoutes(List<List<VisitPlan.WorkTrackItem>> routeGroups, List<VisitPlan.VisitRecord> visitRecords) {
        // The "no visits" message is shown only when both inputs are null or empty. If only one is
        // empty, drawing goes ahead with the other.
        if ((routeGroups == null || routeGroups.size() < 1) && (visitRecords == null || visitRecords.size() < 1)) {
            showMessage(StringIds.wubaifangricheng);
            return;
        }
        if (routePoints == null) {
            routePoints = new ArrayList<MapPoint>();
        }
        // Both lists are cleared and rebuilt on each call. For groups [[a,b],[c]] and records [r],
        // routePoints becomes a, b, c, r, and polylines are drawn only within a group, never
        // between groups.
        routePoints.clear();
        if (routePolylines == null) {
            routePolylines = new ArrayList<MapPolyline>();
        }
        routePolylines.clear();
        if (routeGroups != null && routeGroups.size() > 0) {
            // The loop variable shadows the routePoints field, which is why the additions below go
            // through this.routePoints.
            for (List<VisitPlan.WorkTrackItem> routePoints : routeGroups) {
                List<MapPoint<VisitPlan.WorkTrackItem>> visitPoints = createPoints(routePoints);
                List<MapPolyline> visitPolylines = createPolylines(visitPoints);
                if (visitPoints != null) {
                    this.routePoints.addAll(visitPoints);
                }
                if (visitPolylines != null) {
                    this.routePolylines.addAll(visitPolylines);
                }
            }
        }
        if (visitRecords != null && visitRecords.size() > 0) {
            List<MapPoint<VisitPlan.VisitRecord>> records = createVisitPoints(visitRecords);
            if (records != null) {
                routePoints.addAll(records);
            }
        }

        if (mapView != null) {
            // A point counts here only if both coordinates are non-zero, so zero-coordinate
            // placeholders never steer the camera.
            List<MapPoint> validPoints = new ArrayList<MapPoint>();
            for (MapPoint point : routePoints) {
                if (point.getLatitude() != 0 && point.getLongitude() != 0) {
                    validPoints.add(point);
                }
            }
            // Written after createPoints and createVisitPoints have run, so the count includes
            // this call's invalid stops.
            noLocationText.setText(String.format(getString(StringIds.wudingwei_d_jia), invalidCount));
            // Raised before the camera moves so that onMapLoaded, whether it runs now or later,
            // adds this call's overlays.
            needsRefresh = true;
            // Picks the camera. With two or more valid points of which at least two neighbours
            // differ, zoomToSpan is called with 60. If all valid points are the same, for example
            // three stops at one spot, or only one point is valid, the map moves to the first
            // valid point.
            if (validPoints.size() >= 2) {
                boolean differentPoints = false;
                try {
                    for (int i = 1; i < validPoints.size(); i++) {
                        if (validPoints.get(i - 1).getLatitude() != validPoints.get(i).getLatitude() || validPoints.get(i - 1).getLongitude() != validPoints.get(i).getLongitude()) {
                            differentPoints = true;
                        }

                    }
                } catch (Exception e) {
                    differentPoints = false;
                }
                if (differentPoints) {
                    mapView.zoomToSpan(validPoints, 60);
                } else {
                    mapView.moveToPoint(validPoints.get(0), true);
                }
            } else if (validPoints.size() > 0) {
                mapView.moveToPoint(validPoints.get(0), true);
            } else {
                // Nothing to add, and onMapLoaded would hide this message.
                needsRefresh = false;
                showMessage(StringIds.suoyoukehujunweibiaozhuweizhi);
            }
        }
    }

    /**
     * Turns one track group into markers in the same order. The string coordinates are parsed and
     * passed through toMapCoordinate, and MapPoint takes longitude first. Each marker shows the
     * serial number, with the blue background when status is "1". A parse failure, from a null or
     * non-numeric string, adds a (0,0) placeholder and counts the stop as invalid. This keeps the
     * gap in place for createPolylines. Raw (0,0) input is counted too, but its converted point is
     * kept.
     */
    private List<MapPoint<VisitPlan.WorkTrackItem>> createPoints(List<VisitPlan.WorkTrackItem> visitRecords) {
        List<MapPoint<VisitPlan.WorkTrackItem>> visitPoints;
        double latitude;
        double longitude;
        int i;
        if (visitRecords == null || visitRecords.size() < 1)
            return null;

        visitPoints = new ArrayList<MapPoint<VisitPlan.WorkTrackItem>>();
        for (i = 0; i < visitRecords.size(); i++) {
            try {
                VisitPlan.WorkTrackItem visitRecord = visitRecords.get(i);
                latitude = Double.parseDouble(visitRecord.getLatitude());
                longitude = Double.parseDouble(visitRecord.getLongitude());
                CoordinatePair gcj02Pair = CoordinateConverter.toMapCoordinate(latitude, longitude);
                MapPoint point = new MapPoint<VisitPlan.WorkTrackItem>(gcj02Pair.getLongitude(), gcj02Pair.getLatitude());
                TextView markerView = createMarkerView();
                markerView.setText(visitRecord.getSerialNumber());
                if (visitRecord.getStatus() != null && visitRecord.getStatus().equals("1")) {
                    markerView.setBackgroundResource(DrawableIds.position_number_smallblue);
                } else {
                    markerView.setBackgroundResource(DrawableIds.position_number_small);
                }
                point.setMarkerView(markerView);
                point.setClickable(true);
                point.setVisible(true);
                point.setData(visitRecord);
                point.setTitle(visitRecord.getName());
                point.setSnippet(visitRecord.getAddress());
                visitPoints.add(point);
                if (latitude == 0 && longitude == 0)
                    invalidCount++;
            } catch (Exception e) {
                e.printStackTrace();
                visitPoints.add(new MapPoint(0, 0));
                invalidCount++;
            }
        }
        return visitPoints;
    }

    /**
     * Same steps as createPoints for visit records, but the marker has no text and uses the visit
     * drawable. A parse failure counts the record as invalid and adds no point for it, so the
     * result can be shorter than the input.
     */
    private List<MapPoint<VisitPlan.VisitRecord>> createVisitPoints(List<VisitPlan.VisitRecord> visitRecords) {
        List<MapPoint<VisitPlan.VisitRecord>> visitPoints;
        double latitude;
        double longitude;
        int i;
        if (visitRecords == null || visitRecords.size() < 1)
            return null;

        visitPoints = new ArrayList<MapPoint<VisitPlan.VisitRecord>>();
        for (i = 0; i < visitRecords.size(); i++) {
            try {
                VisitPlan.VisitRecord visitRecord = visitRecords.get(i);
                latitude = Double.parseDouble(visitRecord.getLatitude());
                longitude = Double.parseDouble(visitRecord.getLongitude());
                CoordinatePair gcj02Pair = CoordinateConverter.toMapCoordinate(latitude, longitude);
                MapPoint<VisitPlan.VisitRecord> point = new MapPoint<VisitPlan.VisitRecord>(gcj02Pair.getLongitude(), gcj02Pair.getLatitude());
                TextView markerView = createMarkerView();
                markerView.setText("");
                if (visitRecord.getStatus() != null && visitRecord.getStatus().equals("1")) {
                    markerView.setBackgroundResource(DrawableIds.position_visit);
                } else {
                    markerView.setBackgroundResource(DrawableIds.position_visit);
                }
                point.setMarkerView(markerView);
                point.setClickable(true);
                point.setVisible(true);
                point.setData(visitRecord);
                point.setTitle(visitRecord.getName());
                point.setSnippet(visitRecord.getAddress());
                visitPoints.add(point);
                if (latitude == 0 && longitude == 0)
                    invalidCount++;
            } catch (Exception e) {
                e.printStackTrace();
                invalidCount++;
            }
        }
        return visitPoints;
    }

    private List<MapPolyline> createPolylines(List<MapPoint<VisitPlan.WorkTrackItem>> visitPoints) {
        // Splits the track at points with both coordinates zero. Trace A, B, gap, C, D: the gap
        // closes a solid A–B line and keeps B. C then closes a dotted B–C line and keeps C, and
        // the end closes a solid C–D line.
        if (visitPoints == null || visitPoints.size() < 1)
            return null;
        List<MapPolyline> visitPolylines;

        visitPolylines = new ArrayList<MapPolyline>();
        List<MapPoint> polyLinePoints = new ArrayList<MapPoint>();
        MapPoint point;
        // 遇到无坐标的点后，下一段连线画成虚线
        boolean missingPoint = false;
        for (int i = 0; i < visitPoints.size(); i++) {
            point = visitPoints.get(i);
            if (point.getLongitude() == 0 && point.getLatitude() == 0) {
                // A gap reached while one or no points are collected emits nothing and leaves
                // missingPoint false. For A, gap, B the result is a single solid A–B line. For A,
                // B, gap, gap, C the second gap changes nothing, and C still closes a dotted B–C
                // line.
                if (polyLinePoints.size() > 1) {
                    List<MapPoint> singleLinePoints = new ArrayList<MapPoint>();
                    singleLinePoints.addAll(polyLinePoints);
                    MapPolyline visitPolyline = new MapPolyline();
                    visitPolyline.setColor(0xFF4891E5).setDotted(false).setWidth(5.0F).setPoints(singleLinePoints);
                    visitPolylines.add(visitPolyline);

                    // The last point is carried over so the next line starts where this one ended.
                    MapPoint latestPoint = polyLinePoints.get(polyLinePoints.size()-1);
                    polyLinePoints.clear();
                    polyLinePoints.add(latestPoint);
                    missingPoint = true;
                }
                continue;
            }
            polyLinePoints.add(point);
            if (missingPoint) {
                List<MapPoint> singleLinePoints = new ArrayList<MapPoint>();
                singleLinePoints.addAll(polyLinePoints);
                MapPolyline visitPolyline = new MapPolyline();
                visitPolyline.setColor(0xFF4891E5).setDotted(true).setWidth(5.0F).setPoints(singleLinePoints);
                visitPolylines.add(visitPolyline);
                MapPoint latestPoint = polyLinePoints.get(polyLinePoints.size()-1);
                polyLinePoints.clear();
                polyLinePoints.add(latestPoint);
                missingPoint = false;
            }
        }
        // Flushes whatever run is left after the loop as a solid line. A lone point makes no line.
        if (polyLinePoints.size() > 1) {
            List<MapPoint> singleLinePoints = new ArrayList<MapPoint>();
            singleLinePoints.addAll(polyLinePoints);
            MapPolyline visitPolyline = new MapPolyline();
            visitPolyline.setColor(0xFF4891E5).setDotted(false).setWidth(5.0F).setPoints(singleLinePoints);
            visitPolylines.add(visitPolyline);
        }
        return visitPolylines;
    }

    /**
     * Puts the small marker back on the stop that was selected, using the same background and text
     * rules as createPoints and createVisitPoints, and pushes it to the map.
     */
    private void resetSelectedMarker() {
        if (selectedIndex < 0 || routePoints == null)
            return;
        MapPoint selectedPoint = routePoints.get(selectedIndex);
        if (selectedPoint == null)
            return;
        TextView markerView = createMarkerView();
        if (selectedPoint.getData() instanceof VisitPlan.WorkTrackItem) {
            String isVisited = ((VisitPlan.WorkTrackItem) selectedPoint.getData()).getStatus();
            if (isVisited != null && isVisited.equals("1")) {
                markerView.setBackgroundResource(DrawableIds.position_number_smallblue);
            } else {
                markerView.setBackgroundResource(DrawableIds.position_number_small);
            }
            markerView.setText(((VisitPlan.WorkTrackItem) selectedPoint.getData()).getSerialNumber());
        } else if (selectedPoint.getData() instanceof VisitPlan.VisitRecord) {
            String isVisited = ((VisitPlan.VisitRecord) selectedPoint.getData()).getStatus();
            if (isVisited != null && isVisited.equals("1")) {
                markerView.setBackgroundResource(DrawableIds.position_visit);
            } else {
                markerView.setBackgroundResource(DrawableIds.position_visit);
            }
            markerView.setText("");

        }
        selectedPoint.setMarkerView(markerView);
        if (mapView != null) {
            mapView.updateMarker(selectedPoint, 0.5f, 1.0f);
        }
    }

    /**
     * Finds the point whose data equals the tapped marker's data, not the same object, and the
     * first match wins. Points without data, such as placeholders, are skipped, and if nothing
     * matches, selectedIndex stays as it was.
     */
    private void selectPoint(MapPoint tappedMarker) {
        if (routePoints == null)
            return;
        for (int i = 0; i < routePoints.size(); i++) {
            MapPoint routePoint = routePoints.get(i);
            if (routePoint.getData() == null || !routePoint.getData().equals(tappedMarker.getData()))
                continue;

            selectedIndex = i;

            TextView markerView = createMarkerView();
            if (routePoint.getData() instanceof VisitPlan.WorkTrackItem) {
                String isVisited = ((VisitPlan.WorkTrackItem) routePoint.getData()).getStatus();
                if (isVisited != null && isVisited.equals("1")) {
                    markerView.setBackgroundResource(DrawableIds.position_number_largeblue);
                } else {
                    markerView.setBackgroundResource(DrawableIds.position_number_large);
                }
                // getTextSize gives pixels, so the size is turned back to sp before 8 is added. At
                // the default font scale the 10 from createMarkerView becomes 18.
                markerView.setTextSize(DensityUtil2.px2sp(this, markerView.getTextSize()) + 8);
                markerView.setPadding(0, DensityUtil2.dp2px(this, 11), 0, 0);
                markerView.setText(((VisitPlan.WorkTrackItem) routePoint.getData()).getSerialNumber());
            } else if (routePoint.getData() instanceof VisitPlan.VisitRecord) {
                String isVisited = ((VisitPlan.VisitRecord) routePoint.getData()).getStatus();
                if (isVisited != null && isVisited.equals("1")) {
                    markerView.setBackgroundResource(DrawableIds.position_visit_large);
                } else {
                    markerView.setBackgroundResource(DrawableIds.position_visit_large);
                }
                markerView.setText("");
                markerView.setTextSize(DensityUtil2.px2sp(this, markerView.getTextSize()) + 8);
                markerView.setPadding(0, DensityUtil2.dp2px(this, 11), 0, 0);
            }
            // The selected marker is 48 by 56 dp, compared with 32 by 37 dp for an unselected one.
            markerView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil2.dp2px(this, 48), DensityUtil2.dp2px(this, 56)));
            routePoint.setMarkerView(markerView);
            if (mapView != null) {
                mapView.updateMarker(routePoint, 0.5f, 1.0f);
            }
            return;
        }
    }

    /**
     * The bottom panel gets the marker's title and snippet, which createPoints and
     * createVisitPoints set to the stop's name and address. The time line changes only when the
     * marker carries data; otherwise the previous text stays.
     */
    private void showPoiInfo(MapPoint tappedPoint) {
        if (tappedPoint == null)
            return;

        String name = tappedPoint.getTitle();
        String phoneNum = tappedPoint.getSnippet();
        poiNameText.setText(name);
        poiAddressText.setText(phoneNum);

        String startTimeString = "";
        String finishTimeSting = "";
        if (tappedPoint.getData() != null) {
            if (tappedPoint.getData() instanceof VisitPlan.WorkTrackItem) {
                startTimeString = ((VisitPlan.WorkTrackItem) tappedPoint.getData()).getStartTime();
                finishTimeSting = ((VisitPlan.WorkTrackItem) tappedPoint.getData()).getEndTime();
            } else if (tappedPoint.getData() instanceof VisitPlan.VisitRecord) {
                startTimeString = ((VisitPlan.VisitRecord) tappedPoint.getData()).getStartTime();
                finishTimeSting = ((VisitPlan.VisitRecord) tappedPoint.getData()).getEndTime();
            }
            if (startTimeString != null && finishTimeSting != null) {
                String timeText = formatTimeRange(startTimeString, finishTimeSting);
                this.timeText.setText(String.format(getString(StringIds.baifangshijian_), timeText));
            } else {
                this.timeText.setText(String.format(getString(StringIds.baifangshijian_), ""));
            }
        }
    }

    /**
     * Both strings are read as epoch milliseconds and formatted in the device's default time zone.
     * Empty, null or unparseable input gives "", which the time line then shows as blank.
     */
    private String formatTimeRange(String startTimeString, String finishTimeString) {
        if(startTimeString == null || finishTimeString == null
                ||startTimeString.equals("") || finishTimeString.equals("")){
            return "";
        }
        String duration = "";
        try {

            long startTime = Long.parseLong(startTimeString);
            long finishTime = Long.parseLong(finishTimeString);
            // 86399999 ms is one day less a millisecond, and any span of that length or more is
            // shown as the all-day string. Shorter spans, such as 08:00–10:00 (7200000 ms), show
            // as a time range.
            if (finishTime - startTime >= 86399999) {
                duration = getString(StringIds.quantian);
            } else {
                Date startTimeDate = new Date(startTime);
                Date finishTimeDate = new Date(finishTime);
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                duration = format.format(startTimeDate) + " - " + format.format(finishTimeDate);
            }
        } catch (Exception e) {
        }
        return duration;
    }

    /**
     * The default small marker: 10 dp white text, centred across, 9 dp top padding, 32 by 37 dp,
     * on the small numbered background. selectPoint starts from this and enlarges it.
     */
    public TextView createMarkerView() {
        TextView markerView = new TextView(this);
        markerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        markerView.setGravity(Gravity.CENTER_HORIZONTAL);
        markerView.setPadding(0, DensityUtil2.dp2px(this, 9), 0, 0);
        markerView.setTextColor(ContextCompat.getColor(this, Color2.white));
        markerView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil2.dp2px(this, 32), DensityUtil2.dp2px(this, 37)));
        markerView.setBackgroundResource(DrawableIds.position_number_small);
        return markerView;
    }

    class RouteMapListener extends MapListener {

        @Override
        public void onMapReady() {
            if (presenter != null) {
                presenter.loadData();
                showLoading();
            }
        }

        @Override
        public boolean onMarkerClick(MapPoint tappedMarker) {
            if (selectedIndex >= 0 && routePoints != null) {
                MapPoint selectedMarker = routePoints.get(selectedIndex);
                if (selectedMarker != null && selectedMarker.getData().equals(tappedMarker.getData())) {
                    return true;
                }
            }
            resetSelectedMarker();
            selectPoint(tappedMarker);
            showPoiInfo(tappedMarker);
            return true;
        }

        @Override
        public void onMapLoaded() {
            // Acts only while needsRefresh is raised. If the map loads before drawRoutes has run,
            // nothing happens here, and the call after drawRoutes adds the overlays.
            if (mapView != null && needsRefresh) {
                mapView.addPolylines(routePolylines.toArray(new MapPolyline[routePolylines.size()]));
                List<MapPoint> validPoints = new ArrayList<MapPoint>();
                for (int i = 0; i < routePoints.size(); i++) {
                    MapPoint point = routePoints.get(i);
                    // Here a point counts as located when either coordinate is non-zero, so it
                    // gets a marker.
                    if (point.getLatitude() != 0 || point.getLongitude() != 0) {
                        validPoints.add(point);
                    }
                }
                mapView.addMarkers(validPoints);
                showLocationPoi(currentLocation);
                needsRefresh = false;

                // Widens the view chosen by drawRoutes by one zoom level.
                mapView.setZoomLevel(mapView.getZoomLevel()- 1);
                // 选中第一个有坐标的点
                if (routePoints != null) {
                    // Selecting through onMarkerClick sets selectedIndex and fills the bottom
                    // panel. This gives the goto button a target without a tap, and it uses the
                    // stricter rule that both coordinates must be non-zero.
                    for(int i = 0;i<routePoints.size();i++){
                        MapPoint point = routePoints.get(i);
                        if(point.getLongitude()!=0&&point.getLatitude() != 0){
                            onMarkerClick(point);
                            break;
                        }
                    }
                }
                hideLoading();
            }
        }
    }

    class LocationReceiver extends LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            // Only the field is updated. The location marker on the map is drawn only in
            // onMapLoaded, so later fixes change the navigation start but do not move the marker.
            currentLocation = location;
        }
    }

}
