/*
 * Shows one employee's sign-in details on a map, one day at a time, with a Gallery strip for
 * picking the day. Intent extras supply the employee, the target day and the detail list, which is
 * reversed in place before use. MapHandler is handed to the map view and reacts to two messages.
 * On 100 it attaches the adapter and selects the target day; on 104 it forwards a zoom level to
 * the presenter. Selecting a Gallery item passes that day's detail to the presenter.
 */
package com.talnodex.report.module.sign.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.log.Logger;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.mgm.R;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.entity.SignDetail;
import com.talnodex.report.module.sign.SignMapPresenter;
import com.talnodex.report.module.sign.view.adapter.SignMapAdapter;
import com.talnodex.userdefined.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 考勤地图，按天展示签到详情
 *
 */
public class SignManageMapActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener{

    private ImageView zoomInButton,zoomOutButton;
    private MyMapView mapView = null;
    private SignMapAdapter adapter;
    private Gallery gallery;
    private MapHandler handler;
    private SignMapPresenter mapPresenter;
    private ArrayList<SignDetail> details;
    private String day;
    private ReportEmployee employee;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// handler and the intent data are assigned before super.onCreate. initView reads handler,
		// details and employee, so all three must already be set when it runs.
		handler = new MapHandler(this);
		initData();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initData() {
		Intent intent = getIntent();
		employee = intent.getParcelableExtra("emp");
		day = intent.getStringExtra("day");
		details = (ArrayList<SignDetail>) intent.getSerializableExtra("details");
		// The reversal happens in place, so every index used later by findDayIndex, the adapter
		// and onItemSelected refers to the reversed order.
		Collections.reverse(details);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_sign_manage_map;
	}

	@Override
	public void initView() {
		zoomOutButton = (ImageView) findViewById(R.id.btn_zoom_out);
		zoomOutButton.setOnClickListener(this);
		zoomInButton = (ImageView) findViewById(R.id.btn_zoom_in);
		zoomInButton.setOnClickListener(this);
		mapView = (MyMapView) findViewById(R.id.bmapView);
		mapView.setZoomHandler(handler);
		mapView.setZoom(20F);
		gallery = (Gallery) findViewById(R.id.view_pager);
		gallery.setOnItemSelectedListener(this);
        TextView titleView = (TextView) findViewById(R.id.top_left_imgBtn);
        titleView.setOnClickListener(this);
        mapPresenter = new SignMapPresenter(context, mapView);
        adapter = new SignMapAdapter(context, getLayoutInflater(), details);
        titleView = (TextView) findViewById(R.id.top_activity_name);
        titleView.setText(employee.getEmployeeName()+ResourceUtils.getString(R.string.dekaoqin));
	}
	
	/**
	 * Holds the activity only through a WeakReference, so a queued message does not keep a closed
	 * activity alive. Messages are dropped once the reference is cleared or the activity is
	 * finishing.
	 */
	static class MapHandler extends Handler {
        private WeakReference<SignManageMapActivity> activityRef;
        
        public MapHandler(SignManageMapActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            Logger.info(SignManageMapActivity.class.getSimpleName(), msg.toString());
            SignManageMapActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
		            case 100: // 显示签到列表
		            	// The adapter is attached only for a non-empty list, which also keeps the
		            	// modulo in onItemSelected from dividing by zero.
		            	if (activity.details != null && activity.details.size() > 0) {
		                    int index = activity.findDayIndex();
		                    activity.gallery.setAdapter(activity.adapter);
		                    activity.gallery.setVisibility(View.VISIBLE);
		                    activity.gallery.setSelection(index);
		            	}
		                break;
            		case 104: // 地图缩放
            			// A zoom update is applied only when arg2 is non-zero; arg1 carries the
            			// level handed to the presenter.
            			if(msg.arg2 != 0){
            				int zoomLevel = msg.arg1;
            				activity.mapPresenter.updateZoom(zoomLevel);
            			}
            			break;
            }
        }
    }
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int id = v.getId();
		if(id == R.id.top_left_imgBtn){
			finish();
		}else if( id == R.id.btn_zoom_in){
			// 地图放大
			mapView.zoomIn(zoomInButton, zoomOutButton);
		}else if(id == R.id.btn_zoom_out){
			// 地图缩小
			mapView.zoomOut(zoomInButton, zoomOutButton);
		}
	}
	
	/**
	 * Returns the first position whose day equals the requested day, or 0 when none matches. With
	 * days [d1, d2, d3] and day d2 it returns 1, which becomes the initial Gallery selection.
	 */
	private int findDayIndex(){
		int index = 0;
    	for (int i = 0; i < details.size(); i++) {
			if(details.get(i).getDay().equals(day)){
				index = i;
				break;
			}
		}
    	
    	return index;
	}

	@Override
	@Instrumented
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemSelected(this, parent, view, position, id);
		// The modulo folds any Gallery position back into the list: with 3 details, position 7
		// maps to index 1.
		int i = position % details.size();
		SignDetail info = details.get(i);
		mapPresenter.showDetail(info);
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
