/*
 * Shows one employee's attendance records on a map, moving between records with a Gallery.
 * onCreate builds the zoom handler and calls initData before BaseActivity.onCreate runs. initData
 * reads the employee, the target day and the record list from the launching Intent, then reverses
 * the records. initView wires the zoom buttons, the map and the gallery. Choosing a gallery item
 * hands the matching record to SignMapMarkerManager to draw.
 */
package com.talnodex.report.module.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.report.entity.AttendanceRecord;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;

@NickName("ygkqdt")
public class SignManageMapActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private String day;
    private ReportEmployee employee;
    private ImageView zoomOutButton, zoomInButton;
    private MyMapView mapView;
    ArrayList<AttendanceRecord> details;
    Gallery gallery;
    SignMapMarkerManager mapOverlayHelper;
    SignMapPagerAdapter galleryAdapter;
    private SignMapHandler zoomHandler;

    public SignManageMapActivity() {
        mapView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both steps come before super.onCreate, so the handler and the Intent data already exist
        // while BaseActivity's creation runs.
        zoomHandler = new SignMapHandler(this);
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        Intent intentFromParent = getIntent();
        employee = (ReportEmployee) intentFromParent.getParcelableExtra("emp");
        day = intentFromParent.getStringExtra("day");
        details = (ArrayList<AttendanceRecord>) intentFromParent.getSerializableExtra("details");
        // The list is reversed in place, so it must be present in the Intent; a missing "details"
        // extra makes this call fail on null.
        Collections.reverse(details);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sign_manage_map;
    }

    @Override
    public void initView() {
        zoomOutButton = (ImageView) findViewById(R.id.btn_zoom_out);
        zoomOutButton.setOnClickListener(this);
        zoomInButton = (ImageView) findViewById(R.id.btn_zoom_in);
        zoomInButton.setOnClickListener(this);
        mapView = (MyMapView) findViewById(R.id.bmapView);
        mapView.setZoomHandler(zoomHandler);
        mapView.setZoom(20f);
        gallery = (Gallery) findViewById(R.id.view_pager);
        gallery.setOnItemSelectedListener(this);
        ((TextView) findViewById(R.id.top_left_imgBtn)).setOnClickListener(this);
        mapOverlayHelper = new SignMapMarkerManager(context, mapView);
        galleryAdapter = new SignMapPagerAdapter(context, getLayoutInflater(), details);
        ((TextView) findViewById(R.id.top_activity_name)).setText(employee.getEmployeeName() + StringResources.getString(R.string.dekaoqin));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_imgBtn:
                UserTrack.trackClick("fh");
                finish();
                break;
            case R.id.btn_zoom_in:
                mapView.zoomIn(zoomInButton, zoomOutButton);
                break;
            case R.id.btn_zoom_out:
                mapView.zoomOut(zoomInButton, zoomOutButton);
                break;
        }
    }

    /**
     * Returns the position of the first record whose day equals the "day" extra, or 0 when none
     * matches. Each record's day must be non-null.
     */
    final int findCurrentIndex() {
        for (int i = 0; i < details.size(); i++) {
            if (details.get(i).getDay().equals(day)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    @Instrumented
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        VdsAgent.onItemSelected(this, adapterView, view, position, l);
        // The modulo folds any gallery position back into the list. For example, 5 records and
        // position 12 give record 2. An empty list would make this divide by zero.
        final int p = position % details.size();
        AttendanceRecord record = details.get(p);
        mapOverlayHelper.showRecordOnMap(record);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
