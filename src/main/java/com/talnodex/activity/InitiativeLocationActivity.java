/*
 * Lets the user confirm where they are on a map, optionally tap a nearby point of interest, attach
 * one photo with a remark, and returns the chosen point to the caller as an activity result. An
 * incoming point with nonzero coordinates becomes mLocation at once; otherwise a bouncing icon
 * runs while locator requests a fix. List taps and onResult reach the UI as Messages through
 * handler, and setPoiViewState switches the tip area between loading, empty and list states.
 * Confirming prefers a tapped point over mLocation, converts its coordinates, saves and uploads
 * any photo, and finishes with RESULT_OK.
 */
package com.talnodex.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.adapter.PoiListAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.camera.CameraActivity;
import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.dao.PointInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.location.Location;
import com.talnodex.location.LocationHelper;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.map.MapItem;
import com.talnodex.map.MapPoint;
import com.talnodex.map.MapViewManager;
import com.talnodex.server.Callback;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.userdefined.photoupload.PhotoMessageDao;
import com.talnodex.userdefined.photoupload.PhotoUploadTask;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnofen.soslocation.CoordinateConverter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 定位
 */
@NickName("dwqr")
public class InitiativeLocationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Callback {

	private static final String TAG = "InitiativeLocationActivity";

	/**
	 * Message what code sent by onItemClick when a row is tapped; the message's obj is that row's
	 * PointInfo.
	 */
	private final static int CLICK_POI_ITEM = 10001;

	/**
	 * Launching intent, or the copy restored from saved state; returnPointInfo writes the result
	 * extras into this same object before passing it to setResult.
	 */
	private Intent intent;

	com.talnodex.map.MapViewManager mapView;// 地图视图

	private ImageView locIngIcon;// 正在定位图标

	private TranslateAnimation locAnimation;// 正在定位动画

	LocationHelper locator;

	ListView listView;

	PoiListAdapter adapter;

	LinearLayout progressLayout;

	private ProgressBar progressBar;

	private TextView tipText;

	private ImageView retryImage;

	private ImageView photoImage;

	private ImageLoader imageLoader;

	private FrameLayout locBgLayout;

	private LinearLayout photoLayout;

	private EditText remarkEdit;

	/**
	 * Backing list shared by every PoiListAdapter built here, so clearing it also empties the
	 * adapter; onItemClick reads rows from it by position.
	 */
	ArrayList<PointInfo> poiList = new ArrayList<PointInfo>();

	/**
	 * Path of the single visit photo; initData may set it to null when the extra is absent, and
	 * every check uses TextUtils.isEmpty, which treats null and "" alike.
	 */
	private String visitImagePath = "";

	String visitImageDesc = "";

	/**
	 * The current fix; initData fills it from the incoming PointInfo. selectedLocation holds a
	 * point the user tapped and takes precedence over it in returnPointInfo.
	 */
	Location mLocation = null;

	Location selectedLocation = null;

	private TextView mapChangeText;
	private Drawable baiduIcon;
	private Drawable gaodeIcon;

	/**
	 * Every Message from onItemClick and onResult goes through this handler; updatePhotoState
	 * clears its queue before finishing.
	 */
	private Handler handler = new InitiativeLocationHandler(this);

	/**
	 * From the is_to_take_photo extra; decides in updatePhotoState whether the photo area is
	 * offered or the screen finishes.
	 */
	private boolean isToTakePhoto = false;

	/**
	 * 在各种控件之间互相切换
	 *
	 * @param poiListGone  帮加载界面 是否显示
	 * @param listViewGone listview 是否显示
	 * @param loading      正在加载动画 是否显示
	 * @param tips         提示文字
	 * @param retryGone    重试按钮 是否显示
	 */
	final void setPoiViewState(int poiListGone, int listViewGone, int loading, String tips, int retryGone, boolean clickable) {
		// Each int is a View visibility constant; clickable decides whether a tap on
		// progressLayout reaches the retry branch in onClick.
		progressLayout.setVisibility(poiListGone);
		listView.setVisibility(listViewGone);
		progressBar.setVisibility(loading);
		tipText.setText(tips);
		retryImage.setVisibility(retryGone);
		progressLayout.setClickable(clickable);
	}

	public void searchPois() {
		// Each call builds a fresh adapter over the cleared shared list, so old rows and the old
		// highlight vanish. Nothing is read back from searchAround here, and with no fix the list
		// simply stays empty.
		poiList.clear();
		adapter = new PoiListAdapter(this, poiList);
		listView.setAdapter(adapter);
		if (mLocation != null) {
			locator.searchAround(mLocation);
		} else {
			Logger.error(TAG, "mLocation is null");
		}
	}

	final void startLocAnimation() {
		locIngIcon.startAnimation(locAnimation);// 让"正在搜索"图标执行动画
	}

	private void stopLocAnimation() {
		// The null check lets this run when no animation was ever created, as on the prior-point
		// path of initData; nulling the field means a later start needs createLocAnimation again.
		if (locAnimation != null) {
			locAnimation.cancel();
			locAnimation = null;
		}
		// The searching overlay is hidden whether or not an animation existed.
		locBgLayout.setVisibility(View.GONE);
	}

	/**
	 * Requires a non-null mLocation; the marker uses the map-projected coordinates
	 * (getMapLatitude, getMapLongitude) rather than the raw latitude and longitude.
	 */
	final void showLocationMarker() {
		stopLocAnimation();
		com.talnodex.map.MapItem poi = new com.talnodex.map.MapItem(mLocation.getMapLatitude(), mLocation.getMapLongitude(), mLocation.getPoiName(), mLocation.getAddress(), mLocation.getDistance());
		poi.setIconRes(R.drawable.location_poi_loc);
		// 添加自己位置覆盖物
		mapView.addMarker(poi);
		// Marker and circle share one MapItem, which carries mLocation's distance.
		mapView.addCircle(poi);
		// 显示覆盖物到地图中心
		mapView.showItem(poi);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A recreated activity gets its saved intent back here; initView falls back to getIntent
		// only while this field is still null, so the saved copy takes precedence.
		if (null != savedInstanceState) {
			intent = savedInstanceState.getParcelable("intent");
		}
		super.onCreate(savedInstanceState);
		if (mapView != null) {
			mapView.saveState(null);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved so a recreated activity can still read its extras from, and write its result into,
		// the same intent.
		outState.putParcelable("intent", intent);
		super.onSaveInstanceState(outState);

	}

	@Override
	public void initData() {
		// Missing string extras below yield null, which later checks tolerate through
		// TextUtils.isEmpty.
		PointInfo pointInfo = intent
				.getParcelableExtra("pointInfo");
		isToTakePhoto = intent.getBooleanExtra("is_to_take_photo", false);
		visitImagePath = intent.getStringExtra("intent_key_visit_img");
		visitImageDesc = intent.getStringExtra("intent_key_visit_img_desc");
		// A zero latitude or longitude counts as having no usable prior point. The prior point is
		// used to fill a new mLocation; otherwise a fresh fix is requested.
		if (null != pointInfo && 0 != pointInfo.getLatitude()
				&& 0 != pointInfo.getLongitude()) {
			mLocation = new Location();
			// 当前定位位置
			mLocation.setLatitude(pointInfo.getLatitude());
			mLocation.setLongitude(pointInfo.getLongitude());
			mLocation.setLocationType(pointInfo.getLocationType());
			// E5 values are degrees times 100000 truncated toward zero by the int cast, e.g.
			// 31.234567 becomes 3123456.
			mLocation.setLongitudeE5((int) (pointInfo.getLongitude() * 1E5));
			mLocation.setLatitudeE5((int) (pointInfo.getLatitude() * 1E5));
			mLocation.setDistance(pointInfo.getDistance());
			mLocation.setPoiName(pointInfo.getPoiName());
			mLocation.setAddress(pointInfo.getAddress());
			// 显示当前位置覆盖物
			showLocationMarker();
			// 搜索当前位置附近的POI
			searchPois();
		} else {
			// Without a usable point, the overlay bounces while locator.locate() starts a fresh
			// request.
			createLocAnimation();
			// 执行定位"动画"
			startLocAnimation();
			locator.locate();
		}
		// onActivityResult and updatePhotoState use this loader to show the photo.
		imageLoader = SOSApplication.getInstance().getImageLoader();
	}

	private void createLocAnimation() {
		locAnimation  = new TranslateAnimation(0, 0, 0, -30);// 设置动画参数，0,0,0,-30表示图片在x轴方向的偏移量为0，y轴方向为-30
		locAnimation.setDuration(500);// 动画时长500毫秒
		// With Integer.MAX_VALUE repeats and REVERSE mode the icon bounces 30 pixels up and back
		// every 500 ms until stopLocAnimation cancels it.
		locAnimation.setRepeatCount(Integer.MAX_VALUE);// 动画正向重复播放次数
		locAnimation.setRepeatMode(Animation.REVERSE);// REVERSE表示往返播放
	}

	@Override
	public void initView() {
		// When onCreate restored nothing, the launching intent is used.
		if (null == intent) {
			intent = this.getIntent();
		}
		mapChangeText = (TextView) findViewById(R.id.map_change_text);
		// Creates mapView and locator, which the rest of this method and initData rely on, so it
		// must come before mapView.getView() below.
		initMapView();
		String topName = intent.getStringExtra("titleName");
		TextView tv1 = (TextView) findViewById(R.id.top_left_text);
		tv1.setText(StringResources.getString(R.string.fanhui));
		tv1.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.top_activity_name);
		topTitle.setText(topName);
		TextView tv3 = (TextView) findViewById(R.id.top_right_text);
		tv3.setText(StringResources.getString(R.string.queding));
		tv3.setOnClickListener(this);

		// 将地图视图添加到父布局中
		LinearLayout mapLayout = (LinearLayout) findViewById(R.id.ll_mapview);
		mapLayout.addView(mapView.getView());

		locBgLayout = (FrameLayout) findViewById(R.id.map_loc_bg);
		locIngIcon = (ImageView) findViewById(R.id.map_loc_ing);
		ImageView resetImage = (ImageView) findViewById(R.id.map_location);
		resetImage.setOnClickListener(this);

		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
		progressLayout.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.poi_progress);
		tipText = (TextView) findViewById(R.id.poi_list_tip);
		retryImage = (ImageView) findViewById(R.id.poi_retry_img);

		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);

		photoLayout = (LinearLayout) findViewById(R.id.ll_photo_click);
		photoImage = (ImageView) findViewById(R.id.iv_photo);

		remarkEdit = (EditText) findViewById(R.id.remark);
		photoImage.setOnClickListener(this);
		remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
		
		//地图切换
		mapChangeText.setOnClickListener(this);
		baiduIcon = ContextCompat.getDrawable(this, R.drawable.map_type_tb_s);
        gaodeIcon = ContextCompat.getDrawable(this, R.drawable.map_type_gd_s);
        // setCompoundDrawables draws nothing without bounds, so each icon gets its minimum
        // intrinsic size.
        baiduIcon.setBounds(0, 0, baiduIcon.getMinimumWidth(), baiduIcon.getMinimumHeight());
        gaodeIcon.setBounds(0, 0, gaodeIcon.getMinimumWidth(), gaodeIcon.getMinimumHeight());
        // Only the two known map types get an icon; any other value leaves the control without a
        // top drawable.
        if (UserInfo.getUserInfo().getMapType().equals("com.talnodex.sales.baidu")) {
        	mapChangeText.setCompoundDrawables(null, baiduIcon, null, null);
		}else if (UserInfo.getUserInfo().getMapType().equals("com.talnodex.sales.gaode")) {
			mapChangeText.setCompoundDrawables(null, gaodeIcon, null, null);
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_initiative_loc_layout;
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.info(TAG, "onPause");
		if (null != mapView) {
			mapView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != mapView) {
			mapView.resume();
		}
		// The post queues LocationRefreshTask on the view's message queue, on every resume
		// including the first.
		progressLayout.post(new LocationRefreshTask(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// activity 销毁时同时销毁地图控件
		Logger.info(TAG, "onDestroy");
		long start = System.currentTimeMillis();
		// Map and locator are both released, and the time taken is logged in milliseconds.
		mapView.destroy();
		locator.release();
		Logger.info(TAG, "destroy time =" + (System.currentTimeMillis() - start));
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this,v);
		switch (v.getId()) {
		case R.id.top_left_text:// 返回按钮
			finish();
			UserTrack.trackClick("qx");
			break;
		case R.id.top_right_text:	// 确定
			UserTrack.trackClick("qd");
			confirmLocation();
			break;
		case R.id.map_change_text:
			UserTrack.trackClick("qhdt");
			// Request code 99 comes back to onActivityResult, where a changed map type rebuilds
			// the map.
			Intent intent = new Intent();
			intent.setClass(this, MapListActivity.class);
			startActivityForResult(intent, 99);
			break;
		case R.id.iv_photo:
			UserTrack.trackClick("pz");
			// With no photo yet the camera opens (request 1); otherwise the existing photo opens
			// in a pager (request 2) whose result may clear it.
			if (TextUtils.isEmpty(visitImagePath)) {
				openCamera();
			} else {
				openImagePager(0, new String[] { "file:///" + visitImagePath });
			}
			break;
		case R.id.map_location:// 重置按钮
			// Reset removes the tapped point's marker and forgets it, so a later confirm falls
			// back to mLocation, then recenters on mLocation; the MapItems built here carry
			// distance 0.
			if (null != selectedLocation) {
				com.talnodex.map.MapItem item = new com.talnodex.map.MapItem(selectedLocation.getMapLatitude(),
						selectedLocation.getMapLongitude(), selectedLocation.getPoiName(), selectedLocation.getAddress(), 0);
				mapView.removeMarker(item);
				selectedLocation = null;
			}
			if (null != mLocation) {
				com.talnodex.map.MapItem item = new com.talnodex.map.MapItem(mLocation.getMapLatitude(), mLocation.getMapLongitude(),
						mLocation.getPoiName(), mLocation.getAddress(), 0);
				mapView.showItem(item);
			}
			break;
		case R.id.progress_layout:// 提示更新兴趣点
			// Same as setPoiViewState(VISIBLE, GONE, VISIBLE, loading text, GONE, false): spinner
			// shown and further taps blocked while a new search starts.
			progressLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipText.setText(StringResources.getString(R.string.zhoubianweizhijiazaizhong_));
			retryImage.setVisibility(View.GONE);
			progressLayout.setClickable(false);
			searchPois();
			break;
		default:
			break;
		}
	}

	private void openCamera() {
		Intent intent = new Intent();
		intent.putExtra("typeFileFolder", "visitingLoaction/camera");
		intent.setClass(this, CameraActivity.class);
		// Request code 1 brings the photo path back to onActivityResult.
		startActivityForResult(intent,1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; each branch acts only when a data intent is present.
		switch (requestCode) {
			case 1:
				if (data != null) {
					Bundle bundle = data.getExtras();
					// A new camera result replaces any earlier path, so only one photo is kept.
					visitImagePath = bundle.getString("imgfilepath");
					Logger.debug(TAG, "onCameraResult add imgfilepath = " + visitImagePath);
					DisplayImageOptions options = ImageOptions.create(0);
					imageLoader.displayImage("file:///" + visitImagePath, photoImage, options);
				}
				break;
			case 2:
				if (data != null) {
					Bundle bundle = data.getExtras();
					int[] indexs = bundle.getIntArray("index");
					String[] removeFilePath = bundle.getStringArray("path");
					Logger.debug(TAG, "onCameraResult delete imgfilepath = " + Arrays.toString(removeFilePath));
					// Any non-empty index array from the pager clears the single photo and
					// restores the placeholder; the returned paths are only logged.
					if (indexs != null && indexs.length > 0) {
						visitImagePath = "";
						photoImage.setImageResource(R.drawable.attendance_photo);
					}
				}
				break;
			case 99:
				if(data != null){
					String mt = data.getStringExtra("selectMapType");
					// The map is rebuilt only when the chosen type differs from the stored one;
					// unknown or missing types are ignored.
					if("com.talnodex.sales.baidu".equals(mt)){
						if (!UserInfo.getUserInfo().getMapType().equals("com.talnodex.sales.baidu")) {
							UserInfo.getUserInfo().setMapType(mt);
							switchMapView();
						}
					}else if ("com.talnodex.sales.gaode".equals(mt)) {
						if (!UserInfo.getUserInfo().getMapType().equals("com.talnodex.sales.gaode")) {
							UserInfo.getUserInfo().setMapType(mt);
							switchMapView();
						}
					}	
				}
				break;

			default:
				break;
		}
		// super runs after every request code, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initMapView(){		
		// On first use the gaode type is stored as the default before anything below reads it.
		if (AppPreferences.isFirstUseMap()) {
			AppPreferences.setFirstUseMap(false);
			UserInfo.getUserInfo().setMapType("com.talnodex.sales.gaode");
		}
		// The switch control is hidden each time the map is set up.
		mapChangeText.setVisibility(View.GONE);
		// Each call makes a new LocationHelper and MapViewManager for the current type and
		// replaces both fields; switchMapView relies on this to change maps.
		locator = new LocationHelper(context, new InitiativeLocationListener(this));
		locator.setMapType(UserInfo.getUserInfo().getMapType());
		mapView = new MapViewManager(context, new LocationInitTask(this));
		mapView.selectPresenter(UserInfo.getUserInfo().getMapType());
	}
	
	private void switchMapView() {
		initMapView();
		LinearLayout mapLayout = (LinearLayout) findViewById(R.id.ll_mapview);
		// The old map view is removed before the new one is added, so the layout holds one map.
		mapLayout.removeAllViews();
		mapLayout.addView(mapView.getView());

        if (UserInfo.getUserInfo().getMapType().equals("com.talnodex.sales.baidu")) {
        	mapChangeText.setCompoundDrawables(null, baiduIcon, null, null);
		}else if (UserInfo.getUserInfo().getMapType().equals("com.talnodex.sales.gaode")) {
			mapChangeText.setCompoundDrawables(null, gaodeIcon, null, null);
		}
        
		// Clearing the shared list empties the existing adapter; the loading state is then shown,
		// and saveState(null) mirrors the call made in onCreate.
		poiList.clear();
		if (null == adapter) {
			adapter = new PoiListAdapter(this, poiList);
		}
		listView.setAdapter(adapter);	
		listView.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		tipText.setText(StringResources.getString(R.string.zhoubianweizhijiazaizhong_));
		retryImage.setVisibility(View.GONE);
		progressLayout.setClickable(false);
		mapView.saveState(null);	
	}
	

	/**
	 * 照片浏览
	 * 
	 * @param position
	 * @param imageUrls
	 */
	public void openImagePager(int position, String[] imageUrls) {
		Intent intent = new Intent(this,ImagePagerActivity.class);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", position);
		// Request code 2; onActivityResult clears the photo when indexes come back.
		startActivityForResult(intent,2);
	}

	/**
	 * 上传图片
	 * 
	 * @param path
	 * @param description
	 * @param code
	 */
	public void uploadPhoto(String path, String description, String code) {
		// The record row is inserted first; its id links the detail row and is handed to
		// PhotoUploadTask.
		long masDbId = savePhotoRecord(code, description);
		// The file name is the text after the last '/', e.g. "/sdcard/a/b.jpg" gives "b.jpg"; a
		// path without '/' gives lastIndexOf -1, so the whole path is used.
		String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
		savePhotoInfo(masDbId, path, fileName, description);
		PhotoUploadTask photoUploadTask = new PhotoUploadTask(this, masDbId, StringResources.getString(R.string.yewupaizhaoxinxi));
		photoUploadTask.upload();
	}

	private long savePhotoRecord(String code, String name) {
		ContentValues masCv = new ContentValues();
		// An empty name falls back to a default string resource; returnPointInfo passes "" as
		// code.
		if (TextUtils.isEmpty(name)) {
			name = StringResources.getString(R.string.baifangpaizhaoquerenweizhixinxi);
		}
		masCv.put("code", code);
		masCv.put("name", name);
		masCv.put("renderTime", DateUtils2.getCustomFormatPattern());
		masCv.put("off_line_identification", "-1");
		long masDbId = new PhotoMessageDao(this).insertPhotoMessage(masCv);
		return masDbId;
	}

	private void savePhotoInfo(long masDbId, String filePath, String fileName,
							   String fileDescription) {
		ContentValues detailCv = new ContentValues();
		// An empty description falls back to the same default text as the record name.
		if (TextUtils.isEmpty(fileDescription)) {
			fileDescription = StringResources.getString(R.string.baifangpaizhaoquerenweizhixinxi);
		}
		detailCv.put("description", fileDescription);
		detailCv.put("category", "");
		detailCv.put("categoryName", "");
		detailCv.put("picPath", filePath);
		detailCv.put("picName", fileName);
		// photo_msg_id ties this detail row to the record inserted by savePhotoRecord.
		detailCv.put("photo_msg_id", masDbId);
		new PhotoMessageDao(this).insertPhotoDetail(detailCv);
	}

	// 返回键直接结束页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes directly; every key returns false, so none is reported as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * 选择添加经纬度到目的返回
	 */
	private void confirmLocation() {
		// A fix with both address and POI name returns at once. Otherwise a device with network
		// gets a dialog, while an offline device returns whatever point exists, possibly zero
		// coordinates.
		if (null != mLocation && !TextUtils.isEmpty(mLocation.getAddress())&& !TextUtils.isEmpty(mLocation.getPoiName())) {
			returnPointInfo();
		} else if (DateFormatHelper.isNetworkAvailable(context)) {
			DialogManager.getInstance(this).showAlertWithSecondary(StringResources.getString(R.string.wenxintishi),
					StringResources.getString(R.string.zhengzaidingweizhong_xuanzequeding),
					getString(R.string.friendly_ok), new NoopDialogCallback(this),
					getString(R.string.friendly_cancle), new FinishDialogCallback(this));

		} else {
			returnPointInfo();
		}
	}

	private void returnPointInfo() {
		PointInfo pointInfo = new PointInfo();
		// A tapped point beats the fix; with neither, latitude and longitude are 0.0 and the other
		// fields keep PointInfo's own values.
		if (null != selectedLocation) {
			// Element 0 of the converted pair is used as latitude and element 1 as longitude.
			double[] doubles = CoordinateConverter.convert(selectedLocation.getLatitude(), selectedLocation.getLongitude());
			pointInfo.setLatitude(doubles[0]);
			pointInfo.setLongitude(doubles[1]);
			// Null strings become "" so the caller receives no null name, address or type.
			pointInfo.setPoiName(selectedLocation.getPoiName() == null ? "" : selectedLocation.getPoiName());
			pointInfo.setAddress(selectedLocation.getAddress() == null ? "" : selectedLocation.getAddress());
			pointInfo.setDistance(selectedLocation.getDistance());
			pointInfo.setLocationType(selectedLocation.getLocationType() == null ? "" : selectedLocation.getLocationType());
		} else if (mLocation != null) {
			double[] doubles = CoordinateConverter.convert(mLocation.getLatitude(), mLocation.getLongitude());
			pointInfo.setLatitude(doubles[0]);
			pointInfo.setLongitude(doubles[1]);
			pointInfo.setPoiName(mLocation.getPoiName() == null ? "" : mLocation.getPoiName());
			pointInfo.setAddress(mLocation.getAddress() == null ? "" : mLocation.getAddress());
			pointInfo.setDistance(mLocation.getDistance());
			pointInfo.setLocationType(mLocation.getLocationType() == null ? "" : mLocation.getLocationType());
		} else {
			pointInfo.setLatitude(0.0d);
			pointInfo.setLongitude(0.0d);
		}
		intent.putExtra("pointInfo", pointInfo);
		// 添加图片描述
		if (null != remarkEdit) {
			// The remark text replaces the description that came in at launch.
			visitImageDesc = remarkEdit.getText().toString();
		}

		// Upload happens only when a photo exists; path and description are returned either way.
		if (!TextUtils.isEmpty(visitImagePath)) {
			uploadPhoto(visitImagePath, visitImageDesc, "");
		}
		intent.putExtra("intent_key_visit_img", visitImagePath);
		intent.putExtra("intent_key_visit_img_desc", visitImageDesc);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this,parent,view,position,id);
		UserTrack.trackListSelectRow("dzlb", position);
		if (adapter != null) {
			// The row is highlighted, then its PointInfo goes to the handler as a CLICK_POI_ITEM
			// message.
			adapter.setSelectedPosition(position);
			adapter.notifyDataSetChanged();
		}
		Message msg = new Message();
		msg.what = CLICK_POI_ITEM;
		msg.obj = poiList.get(position);
		handler.sendMessage(msg);
	}

	final void updatePhotoState() {
		// In photo mode the empty-list tip stays, the photo area appears, and any photo or remark
		// passed at launch is shown again.
		if(isToTakePhoto){
			setPoiViewState(View.VISIBLE, View.GONE, View.GONE, StringResources.getString(R.string.zhoubianwushuju_qingpaizhaoding), View.GONE, false);
			photoLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(visitImagePath)) {
				DisplayImageOptions options = ImageOptions.create(0);
				imageLoader.displayImage("file:///" + visitImagePath, photoImage, options);
			}
			if (!TextUtils.isEmpty(visitImageDesc)) {
				remarkEdit.setText(visitImageDesc);
			}
		}else {
			if (handler!=null) {
				// Otherwise pending handler messages and callbacks are dropped before finishing,
				// so none act on the closing screen.
				handler.removeCallbacksAndMessages(null);
			}
			setPoiViewState(View.VISIBLE, View.GONE, View.GONE, StringResources.getString(R.string.meiyouzhaodaoweizhi), View.GONE, false);
			photoLayout.setVisibility(View.GONE);
			finish();
		}
	}

	@Override
	public <T> void onResult(T result) {
		// result must be a Message, or the cast throws ClassCastException; it is forwarded
		// unchanged to handler.
		Message msg = (Message) result;
		handler.sendMessage(msg);
	}

	/**
	 * The map point at a location fix (longitude and latitude as the fix gives them), for a map
	 * that marks where the user is.
	 */
	public static MapPoint toMapPoint(Location location) {
		return new MapPoint(location.getLongitude(), location.getLatitude());
	}
}
