/*
 * Shows one location from the intent as a marked point on a map, with the address as the callout
 * title. initData reads the latitude, longitude and address extras and calls showLocation.
 * showLocation converts the coordinates, animates the renderer to them at zoom level 1, and adds
 * or moves a single red marker whose callout is styled by styleCallout. The zoom buttons route
 * through MyMapView, and the lifecycle methods pass pause, resume and destroy on to the map view.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;
import com.ellaza.map.CalloutStyle;
import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Vector2D;
import com.ixnofen.soslocation.CoordinateConverter;

public class MapLocationActivity extends BaseActivity implements View.OnClickListener{

	private TextView topLeftText, rightText, titleText;


	ImageView zoomOutButton,zoomInButton;
	MyMapView mapView;
	MapRenderer mapRenderer;
	CustomAnnotation locationAnnotation = null;

	private double latitude, longitude;
	private String address;

	private Point mapCenter = new Point(0, 0);
	Vector2D calloutAnchor = new Vector2D(0.0f, 0.0f);
	/**
	 * The zoom buttons do nothing while this is false; ZoomHandler is built with this activity,
	 * and MyMapView receives that handler in initView.
	 */
	boolean zoomReady = false;


	public Handler zoomHandler = new ZoomHandler(this);


	@Override
	public void initData() {
		Intent intent = getIntent();
		latitude = intent.getDoubleExtra("latitude", 0.0);
		longitude = intent.getDoubleExtra("longitude", 0.0);
		address = intent.getStringExtra("address");

		showLocation();
	}


	private void showLocation(){
		// A zero latitude or longitude skips the map update entirely, and 0.0 is also the default
		// when an extra is missing.
		if( latitude != 0 && longitude != 0 ){
			// The converted pair is used with its second element as the point's x and its first as
			// y, each multiplied by 1E5 and truncated, so 120.123456 becomes 12012345.
			double[] values = CoordinateConverter.convert(latitude,longitude);
			// map points take coordinates scaled by 100000
			mapCenter.set((int)( values[1] * 1E5 ), (int)( values[0] * 1E5 ));
			mapRenderer.beginAnimations();
			mapRenderer.setWorldCenter(mapCenter);
			mapRenderer.setZoomLevel(1f);
			mapRenderer.commitAnimations(500, 0);
			// The marker object is created once and moved on later calls, but addAnnotation runs
			// every time showLocation does.
			if(locationAnnotation == null){
				locationAnnotation = new CustomAnnotation(1, mapCenter, 1, calloutAnchor,
						 BitmapFactory.decodeResource(getResources(), R.drawable.work_icon_location_red));
			}else{
				locationAnnotation.setPosition(mapCenter);	
			}
			CalloutStyle calloutStyle = locationAnnotation.getCalloutStyle();
			calloutStyle = styleCallout(calloutStyle);
			locationAnnotation.setCalloutStyle(calloutStyle);
			locationAnnotation.setTitle(address);
			locationAnnotation.setSubtitle("");
			mapRenderer.addAnnotation(locationAnnotation);
			locationAnnotation.showCallout(true);
		}
	}

	/**
	 * 设置气泡样式
	 */
	public CalloutStyle styleCallout(CalloutStyle style) {
		// Edits the passed style in place and returns that same object, so the caller's
		// reassignment keeps the annotation's own style instance.
		style.anchor.set(0.5f, 0.0f);
		style.leftIcon = 0;
		style.rightIcon = 0;
		style.subtitleSize = 14;
		style.subtitleColor = 0xff898989;
		style.titleSize = 17;
		style.titleColor = 0xff333333;
		return style;
	}
	
	@Override
	public void initView() {
		topLeftText = (TextView) findViewById(R.id.top_left_text);
		topLeftText.setOnClickListener(this);
		topLeftText.setText(StringResources.getString(R.string.fanhui));
		
		titleText = (TextView) findViewById(R.id.top_activity_name);
		titleText.setText(StringResources.getString(R.string.weizhixinxi));
		
		rightText = (TextView) findViewById(R.id.top_right_text);
		rightText.setVisibility(View.INVISIBLE);
		
		mapView = (MyMapView) findViewById(R.id.bmapView);
		mapView.setZoomHandler(zoomHandler);
		
		zoomOutButton = (ImageView) findViewById(R.id.btn_zoom_out);
		zoomOutButton.setOnClickListener(this);
		zoomInButton = (ImageView) findViewById(R.id.btn_zoom_in);
		zoomInButton.setOnClickListener(this);

	}

	@Override
	public int getLayout() {
		return R.layout.activity_customer_punctuation;
	}


	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.top_left_text:
			finish();
			break;
		case R.id.btn_zoom_in:
			if(zoomReady){
				mapView.zoomIn(zoomInButton, zoomOutButton);
			}
			break;
		case R.id.btn_zoom_out:
			if(zoomReady){
				mapView.zoomOut(zoomInButton, zoomOutButton);
			}
			break;
		
		default:
			break;
		}
	}

	
	@Override
	public void onPause() {
		super.onPause();
		if(mapView != null){
			mapView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mapView != null){
			mapView.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Annotations and overlays are cleared before the view is destroyed, and nulling the field
		// makes the pause and resume guards skip afterwards.
		if(mapView != null){
			if(mapView.getMapRenderer() != null){
				mapView.getMapRenderer().removeAllAnnotations();
				mapView.getMapRenderer().removeAllOverlays();
			}
			
			mapView.onDestroy();
		}
		mapView = null;
	}

	
}
