/*
 * Shows one employee's sign records for one day on a map, with a swipeable photo strip beneath it.
 * The start helper packs the employee code, name and day into the intent. initData reads them back
 * and creates the presenter and handler, so it must run before initViews and loadData, which both
 * use them. The presenter answers through the view callbacks: showRecords refills the list the
 * photo adapter was built on, showDesc and showNetworkError toggle banners, and picking a photo in
 * the gallery moves the map overlay to that record.
 */
package com.talnodex.report.module.sign.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.log.Logger;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.lib.common.utils.CollectionUtil;
import com.talnodex.lib.common.utils.DateUtil;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.mgm.AppResources;
import com.talnodex.report.module.sign.overlay.AttendMapOverlay;
import com.talnodex.report.module.sign.presenter.SignCheckPresenter;
import com.talnodex.report.module.sign.entity.SignRecord;
import com.talnodex.report.module.sign.view.SignManagerMapCheckView;
import com.talnodex.report.module.sign.view.adapter.SignPhotoAdapter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SignManagerMapCheckUI extends BaseActivity implements
    View.OnClickListener, AdapterView.OnItemSelectedListener, SignManagerMapCheckView {
    /**
     * Created in initData and handed to the map view as its zoom handler in initViews, so a null
     * handler would reach the map if that order were reversed.
     */
    private MapCheckHandler mapHandler;
    //地图
    private MyMapView mapView = null;
    //蒙层
    private AttendMapOverlay mapOverlay;
    private Gallery photoGallery;

    private ImageView zoomOutButton, zoomInButton;
    //----参数
    private String day;
    private String empCode;
    private String userName;
    /**
     * Never reassigned, because the photo adapter is constructed on this same list; showRecords
     * clears and refills it in place instead.
     */
    private List<SignRecord> records = new ArrayList<>();
    private SignPhotoAdapter photoAdapter;
    private SignCheckPresenter presenter;
    private View networkFailView;
    private TextView titleView;
    private TextView descView;
    private View descContainer;

    /**
     * The extra keys written here must match the ones read in initData; day stays a raw string
     * until formatDate parses it for the title.
     */
    public static void start(Context ctx, String empCode, String name, String day) {
        Intent intent = new Intent();
        intent.setClass(ctx, SignManagerMapCheckUI.class);
        intent.putExtra("emp_code", empCode);
        intent.putExtra("name", name);
        intent.putExtra("day", day);
        ctx.startActivity(intent);
    }

    @Override public void initData() {
        presenter = new SignCheckPresenter(this);
        mapHandler = new MapCheckHandler(this);
        Intent intent = getIntent();
        empCode = intent.getStringExtra("emp_code");
        userName = intent.getStringExtra("name");
        day = intent.getStringExtra("day");
    }

    @Override public void initViews() {
        setContentView(AppResources.LayoutIds.activity_sign_manager_map_check);
        findViewById(AppResources.ViewIds.back).setOnClickListener(this);
        descView = (TextView) findViewById(AppResources.ViewIds.desc);
        descContainer = findViewById(AppResources.ViewIds.desc_container);
        titleView = (TextView) findViewById(AppResources.ViewIds.title);
        zoomOutButton = (ImageView) findViewById(AppResources.ViewIds.btn_zoom_out);
        zoomOutButton.setOnClickListener(this);
        zoomInButton = (ImageView) findViewById(AppResources.ViewIds.btn_zoom_in);
        zoomInButton.setOnClickListener(this);
        mapView = (MyMapView) findViewById(AppResources.ViewIds.bmapView);
        mapView.setZoomHandler(mapHandler);
        mapView.setZoom(20F);
        mapOverlay = new AttendMapOverlay(context, mapView);
        photoGallery = (Gallery) findViewById(AppResources.ViewIds.view_pager);
        photoAdapter = new SignPhotoAdapter(getApplicationContext(), records);
        photoAdapter.setPhotoClickListener(photoClickListener);
        photoGallery.setAdapter(photoAdapter);
        photoGallery.setOnItemSelectedListener(this);
    }

    /**
     * Also the retry action of the network error banner, so it can run many times; each call sends
     * a fresh presenter request and rebuilds the title.
     */
    @Override public void loadData() {
        presenter.loadSignRecords(empCode, day);
        updateTitle();
    }

    private SignPhotoAdapter.PhotoClickListener photoClickListener = new SignPhotoAdapter.PhotoClickListener() {
        @Override
        public void onPhotoClick(String photoPath) {
            // The pager takes an array and a start index, so the single tapped photo is wrapped as
            // a one-element array opened at index 0.
            String[] photos = {photoPath,};
            Intent intent = new Intent(context, ImagePagerActivity.class);
            intent.putExtra("image_urls", photos);
            intent.putExtra("image_index", 0);
            startActivity(intent);
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == AppResources.ViewIds.back) {
            finish();
        } else if (id == AppResources.ViewIds.btn_zoom_in) {
            mapView.zoomIn(zoomInButton, zoomOutButton);
        } else if (id == AppResources.ViewIds.btn_zoom_out) {
            mapView.zoomOut(zoomInButton, zoomOutButton);
        }
    }

    @Override
    @Instrumented
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemSelected(this, parent, view, position, id);
        // The position is reduced modulo the record count, e.g. position 7 with 3 records selects
        // index 1, so a position past the end wraps to a valid record.
        int index = position % records.size();
        SignRecord sr = records.get(index);
        mapOverlay.showRecord(sr);
    }

    @Override public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Before initViews the container is null and the call does nothing; after it, a non-empty text
     * shows the row and an empty one removes it from layout.
     */
    @Override public void showDesc(String desc) {
        if (descContainer != null) {
            if (CollectionUtil.isNotEmpty(desc)) {
                descContainer.setVisibility(View.VISIBLE);
                descView.setText(desc);
            } else {
                descContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the error banner if it was ever inflated, then refills the shared list in place and
     * notifies the adapter so the gallery redraws.
     */
    @Override public void showRecords(List<SignRecord> recordArr) {
        if (networkFailView != null) {
            networkFailView.setVisibility(View.GONE);
        }
        records.clear();
        records.addAll(recordArr);
        photoAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("NullableProblems") @Override public void showNetworkError() {
        // A ViewStub can be inflated only once, so the banner is inflated on the first error and
        // cached; later errors only make it visible again.
        if (networkFailView == null) {
            networkFailView = ((ViewStub) findView(AppResources.ViewIds.network_fail_container)).inflate();
            ((View) findView(networkFailView, AppResources.ViewIds.container)).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The banner stays visible during the retry until showRecords hides it.
                    loadData();
                }
            });
        }
        networkFailView.setVisibility(View.VISIBLE);
    }

    @Override public void startLoading() {
        showLoading();
    }

    @Override public void stopLoading() {
        hideLoading();
    }

    /**
     * Builds the title as the user name followed by the formatted day in full-width parentheses,
     * e.g. a day of 5 March gives the name then （3月5日）; an unparseable day leaves only the name,
     * and empty text hides the title.
     */
    private void updateTitle() {
        if (titleView != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(userName);
            String readableTime = formatDate(day);
            if (CollectionUtil.isNotEmpty(readableTime)) {
                sb.append("（").append(readableTime).append("）");
            }
            String text = sb.toString();
            if (CollectionUtil.isNotEmpty(text)) {
                titleView.setText(text);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders month and day without leading zeros; any exception from parsing or formatting is
     * logged and yields an empty string, which updateTitle treats as no date.
     */
    private String formatDate(String time) {
        String readableTime = "";
        try {
            //noinspection ConstantConditions
            readableTime = new SimpleDateFormat("M月d日", Locale.CHINESE).format(DateUtil.parse(time));
        } catch (Exception e) {
            Logger.error("SignManagerMapCheckUI", "getReadableDataTime-->>" + e.getStackTrace());
        }
        return readableTime;
    }

    /**
     * Static and holding the activity only weakly, so a message still queued after the activity is
     * gone does not keep it in memory; each message is logged, then dropped if the activity was
     * collected or is finishing.
     */
    static class MapCheckHandler extends Handler {
        private final WeakReference<SignManagerMapCheckUI> activityRef;

        public MapCheckHandler(SignManagerMapCheckUI activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.debug("SignManagerMapCheckUI", msg.toString());
            SignManagerMapCheckUI activity = activityRef.get();
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                switch (msg.what) {
                    default:
                        break;
                }
            }
        }
    }
}
