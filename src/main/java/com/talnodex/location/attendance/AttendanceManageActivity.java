/*
 * Runs the attendance screen, where a user checks in or out from a map, a list of nearby points of
 * interest and an optional photo, with today's records and status shown underneath. When the map
 * reports it is ready, the activity starts a location loop that repeats every minute and asks the
 * server for its time. Each location fix moves the map and fetches points of interest, and one of
 * them is auto-selected through handler message 10001 into selectedLocation. Submitting hands the
 * active location, photo and corrected clock to both the model and the presenter, which call back
 * through the AttendanceView methods. The shared finishOnPause flag closes the screen when it is
 * paused, and it is cleared around camera, preview and dialog flows.
 */
package com.talnodex.location.attendance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.adapter.AttendanceAdapter;
import com.talnodex.adapter.PoiListAdapter;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.camera.CameraActivity;
import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.config.ApiUrls;
import com.talnodex.dao.Attendance;
import com.talnodex.dao.PointInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.log.Logger;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.lib.image.ImageLoader;
import com.talnodex.lib.http.handler.HttpResponse;
import com.talnodex.lib.http.handler.JsonResponseHandler;
import com.talnodex.location.AttendanceChecker;
import com.talnodex.location.Location;
import com.talnodex.location.LocationHelper;
import com.talnodex.location.LocationListener;
import com.talnodex.location.MapListener;
import com.talnodex.location.attendance.model.AttendanceModel;
import com.talnodex.location.attendance.presenter.AttendancePresenter;
import com.talnodex.location.attendance.view.AttendanceRemindActivity;
import com.talnodex.location.attendance.view.AttendanceView;
import com.talnodex.map.MapController;
import com.talnodex.map.MapPoint;
import com.talnodex.mgm.AppResources;
import com.talnodex.mgm.AppResources.StringIds;
import com.talnodex.util.AppSettings;
import com.talnodex.util.DateUtil2;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.PageTracker;
import com.talnodex.widget.TimeView;
import com.talnodex.widget.dialogfragment.CustomDialogFragment;
import com.talnodex.widget.dialogfragment.helper.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Acts as the AttendanceView for both AttendanceModel and AttendancePresenter, so those objects
 * drive the UI back through sendMessage, updateStatusText and onReload.
 */
public class AttendanceManageActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AttendanceView {
	
	/**
	 * No extras are added, so cardCode read in initData will be null for screens opened this way.
	 */
	public static void start(Context ctx){
		Intent intent = new Intent();
		intent.setClass(ctx, AttendanceManageActivity.class);
		ctx.startActivity(intent);
	}

	/**
	 * Runs on the UI handler. Only codes 111 and 10001 are handled here; every other code goes to
	 * the base class.
	 */
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 111:
			hideLoading();
			refreshAttendanceList();
			updateStatusText();
			// Message 111 dismisses the progress dialog, reloads the list and status and re-arms
			// finish-on-pause.
			finishOnPause = true;
			break;
		// Sent by selectPoi with the chosen PointInfo as obj; a null obj is ignored.
		case 10001: // 单个兴趣点
			PointInfo point = (PointInfo) msg.obj;
			if (point != null) {
				double[] location = new double[]{point.getLongitude(),point.getLatitude()};

				// Degrees are scaled by 1E5 and truncated to int, e.g. longitude 116.40739 becomes
				// 11640739; the E6 fields below get the same scale so the marker rebuilt from them
				// next time matches this one.
				MapPoint mp = new MapPoint( (int)(location[0] * 1E5), (int)(location[1] * 1E5));
				mp.setIcon(AppResources.DrawableIds.map_loc_ing);
				// The first selection adds a marker; later ones replace the marker rebuilt from
				// the previous selection's coordinates, which depends on those coordinates being
				// written at the end of this case.
				if (selectedLocation == null) {
					selectedLocation = new Location();
					mapHelper.addMarker(mp);
				} else {
					MapPoint oldMp = new MapPoint(
							selectedLocation.getLongitudeE6(),
							selectedLocation.getLatitudeE6());
					oldMp.setIcon(AppResources.DrawableIds.map_loc_ing);
					mapHelper.replaceMarker(oldMp, mp);
				}
				mapHelper.centerOn(mp);
				selectedLocation.setLocationType(point.getLocationType());
				selectedLocation.setLatitude(point.getLatitude());
				selectedLocation.setLongitude(point.getLongitude());
				selectedLocation.setPoiName(point.getPoiName());
				selectedLocation.setAddress(point.getAddress());

				selectedLocation.setLongitudeE6( (int)( point.getLongitude() * 1E5));
				selectedLocation.setLatitudeE6( (int)( point.getLatitude() * 1E5));
			}
			break;

		default:
			super.handleMessage(msg);
			break;
		}

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// One-shot flag: it is consumed here so the map type is written only once per update
		// request.
		if (AppSettings.isMapTypeUpdateNeeded()) {
			AppSettings.setMapTypeUpdateNeeded(false);
			UserInfo.getUserInfo().setMapType("com.talnodex.sales.gaode");
		}
		cardCode = getIntent().getStringExtra("cardCode");

		// Moves the pin 30 pixels up over 500 ms and back, repeating until moveMapToLocation
		// cancels it on the first fix.
		bounceAnimation = new TranslateAnimation(0f, 0f, 0f, -30f);
		bounceAnimation.setDuration(500);
		bounceAnimation.setRepeatCount(Integer.MAX_VALUE);
		bounceAnimation.setRepeatMode(Animation.REVERSE);

		// The model needs the context; both collaborators keep this activity as their view for
		// callbacks.
		attendanceModel = new AttendanceModel(context);
		attendanceModel.attachView(this);

		attendancePresenter = new AttendancePresenter();
		attendancePresenter.attachView(this);

	}

	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		// mapContainer must already be bound by initViews before this point, since the map view is
		// added to it here.
		locationHelper = new LocationHelper(context, new LocationCallback());
		locationHelper.setMapType("com.talnodex.sales.gaode");
		mapHelper = new MapController(context, new MapCallback(), "com.talnodex.sales.gaode");
		mapContainer.addView(mapHelper.getView());
		// The bundle is forwarded so the map can restore its own state.
		mapHelper.onCreate(bundle);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapHelper.onSaveInstanceState(outState);
		outState.putInt("PARAM_ATTENDANCE_TYPE", attendanceType);
		outState.putString("PARAM_IMAGE_PATH", imagePath);
		outState.putParcelable("PARAM_SELECTED_LOCATION", selectedLocation);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// -1 means no panel was open. Replaying the button click restores the button text, colour
		// and type and reopens the panel, provided the network is available.
		attendanceType = savedInstanceState.getInt("PARAM_ATTENDANCE_TYPE", -1);
		if (attendanceType == 0) {
			checkInButton.performClick();
		} else if (attendanceType == 1) {
			checkOutButton.performClick();
		}
		// The photo is restored after the replayed click, because that click resets the photo tag
		// to ""; in the reverse order the restored path would be wiped.
		imagePath = savedInstanceState.getString("PARAM_IMAGE_PATH");
		// Only an existing file is shown. The saved path is the camera target from openCamera, so
		// a photo that was never taken leaves the placeholder in place.
		if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
			photoView.setTag(AppResources.IdRes.data, imagePath);
			ImageLoader.with(this).load("file:///" + imagePath)
					.placeholder(AppResources.DrawableIds.defaultimg)
					.into(photoView);
		}
		selectedLocation = savedInstanceState.getParcelable("PARAM_SELECTED_LOCATION");
	}

	@Override
	public void onReload() {
		attendancePresenter.refresh();
		updateStatusText();
	}

	/**
	 * The location loop starts on a background thread, the server-time request runs
	 * asynchronously, and the list refresh is posted to the UI thread because it touches views.
	 */
	private void loadAttendanceData() {

		BackgroundExecutor.getExecutor().execute(refreshLocationTask);
		attendanceModel.requestServerTime(timeCallback);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshAttendanceList();
				updateStatusText();
			}
		});
	}

	/**
	 * The first run happens on the background executor. Each run reschedules itself on uiHandler
	 * 60 seconds later, so later runs execute on the UI thread.
	 */
	private final Runnable refreshLocationTask = new Runnable() {
		@Override
		public void run() {
			// 重新定位
			locationHelper.startLocation();
			// Puts the panel into its loading state (spinner shown, list hidden) on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setPoiPanelState(View.VISIBLE, View.GONE, View.VISIBLE,
							"", View.GONE, false);
				}
			});

			// Clearing both locations makes the next fix and point-of-interest list start fresh,
			// so getActiveLocation returns null until a new fix arrives.
			selectedLocation = null;
			lastLocation = null;
			// 一分钟刷新一次定位，重新搜索兴趣点
			long uptime = SystemClock.uptimeMillis() + 60000;
			uiHandler.postAtTime(this, uptime);
		}
	};

	/**
	 * An empty list shows emptyView instead of the list view; the adapter is updated either way.
	 */
	private void refreshAttendanceList() {

		final List<Attendance> list = attendanceModel.getAttendanceList();
		if (list.size() > 0) {
			emptyView.setVisibility(View.GONE);
			attendanceListView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			attendanceListView.setVisibility(View.GONE);
		}
		attendanceAdapter.setAttendances(list);
		attendanceAdapter.notifyDataSetChanged();
	}

	@Override
	public void updateStatusText() {
		Date today = new Date();
		if (attendanceModel.hasRecordOn(today)) {
			durationText.setText(attendanceModel.getDurationText());
			tipsText.setText(attendanceModel.getTipsText());
		} else {
			durationText.setText(ResourceUtils.getString(StringIds.xiuxi));
			tipsText.setText(ResourceUtils
					.getString(StringIds.jintianxiuxi_buxuyaoqiandao));
		}

	}

	@Override
	public void initViews() {
		setContentView(AppResources.LayoutRes2.activity_attendance_layout);
		TextView topLeft = (TextView) this
				.findViewById(AppResources.IdRes.top_left_text);
		topLeft.setOnClickListener(this);
		topLeft.setText(ResourceUtils.getString(StringIds.fanhui));
		TextView topActivityName = (TextView) this
				.findViewById(AppResources.IdRes.top_activity_name);
		topActivityName.setText(ResourceUtils.getString(StringIds.kaoqin));

		TextView topRight = (TextView) this
				.findViewById(AppResources.IdRes.top_right_text);
		maskView = this.findViewById(AppResources.IdRes.view_bg);
		maskView.setOnClickListener(this);

		topRight.setText("");
		topRight.setOnClickListener(this);

		mapContainer = (FrameLayout) findViewById(AppResources.IdRes.ll_mapview);
		locationBg = (FrameLayout) findViewById(AppResources.IdRes.map_loc_bg);
		locationIcon = (ImageView) findViewById(AppResources.IdRes.map_loc_ing);

		dateText = (TextView) this
				.findViewById(AppResources.IdRes.tv_attend_data);
		dateText.setText(DateUtil2.format(new Date().getTime(), "MM-dd"));
		durationText = (TextView) this
				.findViewById(AppResources.IdRes.tv_attend_dur_time);
		tipsText = (TextView) this
				.findViewById(AppResources.IdRes.tv_attend_tips);
		attendLayout = (RelativeLayout) this
				.findViewById(AppResources.IdRes.rl_attend_layout);
		emptyView = (RelativeLayout) this
				.findViewById(AppResources.IdRes.tv_attendance_null);
		attendanceListView = (ListView) this
				.findViewById(AppResources.IdRes.att_listview);
		attendanceAdapter = new AttendanceAdapter(context);
		attendanceListView.setAdapter(attendanceAdapter);

		poiLayout = (RelativeLayout) this
				.findViewById(AppResources.IdRes.rl_poi_layout);
		photoView = (ImageView) this
				.findViewById(AppResources.IdRes.iv_photo);
		photoView.setOnClickListener(this);

		attendanceButton = (Button) this
				.findViewById(AppResources.IdRes.attendance_btn);
		attendanceButton.setOnClickListener(this);

		progressLayout = (LinearLayout) this
				.findViewById(AppResources.IdRes.ll_progress);
		poiProgress = (ProgressBar) this
				.findViewById(AppResources.IdRes.poi_progress);
		poiListTip = (TextView) this
				.findViewById(AppResources.IdRes.poi_list_tip);
		poiListTip.setOnClickListener(this);
		poiListView = (ListView) this.findViewById(AppResources.IdRes.listview);
		poiListView.setOnItemClickListener(this);

		checkInButton = (Button) this
				.findViewById(AppResources.IdRes.btn_check_in);
		checkInButton.setOnClickListener(this);
		checkOutButton = (Button) this
				.findViewById(AppResources.IdRes.btn_check_out);
		checkOutButton.setOnClickListener(this);

		timeView = (TimeView) this.findViewById(AppResources.IdRes.time_view);
		// Kept disabled so nothing can be submitted before serverTime is known, since
		// getCurrentDurationMillis depends on it.
		attendanceButton.setEnabled(false);

	}

	@SuppressLint("NewApi")
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int id = v.getId();
		if (id == AppResources.IdRes.top_right_text) {
			Intent intent = new Intent();
			intent.setClass(this, AttendanceRemindActivity.class);
			startActivity(intent);
		} else if (id == AppResources.IdRes.top_left_text) {
			finish();
		} else if (id == AppResources.IdRes.iv_photo) {
			onPhotoClick();
		} else if (id == AppResources.IdRes.attendance_btn) {
			// AttendanceChecker must pass before any submit flow starts.
			if (AttendanceChecker.check(this)) {
				onAttendanceButtonClick();
			}
		} else if (id == AppResources.IdRes.poi_list_tip) {
			// Retry for the point-of-interest list: the list is emptied and a new adapter is
			// bound. A refetch happens only when a fix exists; otherwise the spinner stays up
			// until the next location update.
			poiProgress.setVisibility(View.VISIBLE);
			poiListTip.setVisibility(View.GONE);
			poiList.clear();
			poiAdapter = new PoiListAdapter(this, poiList);
			poiListView.setAdapter(poiAdapter);
			if (lastLocation != null) // 重新爬取兴趣点列表
				locationHelper.fetchPoiList(lastLocation);
		} else if (id == AppResources.IdRes.btn_check_in) {
			// Requires network. It clears the photo tag so the next photo tap opens the camera,
			// then marks the type as check-in (0) and slides the panel up.
			if (DateUtil2.isNetworkAvailable(this)) {
				photoView.setTag(AppResources.IdRes.data, "");
				photoView.setImageResource(AppResources.DrawableIds.attendance_photo);
				attendanceButton.setText(ResourceUtils
						.getString(StringIds.lijiqiandao));
				attendanceButton
						.setBackgroundResource(AppResources.DrawableIds.btn_red_bg_new);
				attendanceType = 0;
				showPanel();
			} else {
				showNoNetworkDialog();
			}

		} else if (id == AppResources.IdRes.btn_check_out) {
			if (DateUtil2.isNetworkAvailable(this)) {
				photoView.setTag(AppResources.IdRes.data, "");
				photoView.setImageResource(AppResources.DrawableIds.attendance_photo);
				attendanceButton.setText(ResourceUtils
						.getString(StringIds.lijiqiantui));
				attendanceButton
						.setBackgroundResource(AppResources.DrawableIds.btn_blue_bg_new);
				attendanceType = 1;

				// Looks up today's record of kind 1. Its check_time is parsed as epoch
				// milliseconds, and a time later than the device clock shows a toast instead of
				// opening the panel.
				Attendance todayCheckIn = attendanceModel.getAttendance(
						DateUtil2.getToday(), 1);
				if (todayCheckIn != null
						&& Long.parseLong(todayCheckIn.getCheck_time()) > new Date()
								.getTime()) {
					Toast toast = Toast.makeText(
							context,
							ResourceUtils
									.getString(StringIds.yijingqiantuile),
							Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						toast.show();
					} else {
						VdsAgent.showToast(toast);
					}					
				} else {
					showPanel();
				}

			} else {
				showNoNetworkDialog();
			}
		} else if (id == AppResources.IdRes.view_bg) {
			hidePanel();
		}
	}

	/**
	 * Type 0 submits immediately; any other value goes through the check-out checks first.
	 */
	public void onAttendanceButtonClick() {

		if (attendanceType == 0) {
			submitCheckIn();
		} else {
			checkCardStatus();
		}
	}

	// 签退前检查：是否已到签退时间、是否已签退
	public void checkCardStatus() {
		new Thread() {

			@Override
			public void run() {
				try {
					if (attendanceModel.isCheckOutTime()) {
						if (attendanceModel.isCheckedOut()) {
							AttendanceManageActivity.this
									.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											showAlreadyCheckedOutDialog();
										}
									});

						} else {
							// 已到签退时间且未签退，直接提交考勤信息
							AttendanceManageActivity.this
									.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											submitCheckOutDirect();
										}
									});
						}
					} else {
						// 未到签退时间，提示用户确认
						AttendanceManageActivity.this
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										showNotAtLocationDialog();
									}
								});
					}
				} catch (Exception e) {
				}
			}
		}.start();

	}

	/**
	 * finishOnPause is cleared while the dialog is up. Both buttons set it back, and only confirm
	 * shows the progress dialog and uploads.
	 */
	private void showAlreadyCheckedOutDialog() {

		finishOnPause = false;

		ConfirmDialog
				.getInstance(this)
				.show(null,
						ResourceUtils
								.getString(StringIds.yijingqiantuile_shifoufugai),
						ResourceUtils.getString(StringIds.queding),
						new ConfirmDialog.DialogClickListener() {
							@Override
							public void onClick() {
								finishOnPause = true;
								showLoading(
										ResourceUtils
												.getString(StringIds.wenxintishi),
										ResourceUtils
												.getString(StringIds.zhengzaiqiantui));
								uploadAttendance();
							}
						},
						ResourceUtils.getString(StringIds.quxiao),
						new ConfirmDialog.DialogClickListener() {
							@Override
							public void onClick() {
								finishOnPause = true;
							}
						});
	}

	/**
	 * Reached when it is check-out time and no check-out exists yet, so no confirmation is asked.
	 */
	private void submitCheckOutDirect() {

		showLoading(
				ResourceUtils
						.getString(StringIds.wenxintishi),
				ResourceUtils
						.getString(StringIds.zhengzaiqiantui));
		uploadAttendance();
	}

	/**
	 * Shown when isCheckOutTime is false. Confirming still submits the check-out early; cancelling
	 * only re-arms finishOnPause.
	 */
	private void showNotAtLocationDialog() {

		finishOnPause = false;

		ConfirmDialog
				.getInstance(this)
				.show(null,
						ResourceUtils
								.getString(StringIds.haiweidaoqiantuishijian_queding),
						ResourceUtils.getString(StringIds.queding),
						new ConfirmDialog.DialogClickListener() {
							@Override
							public void onClick() {
								finishOnPause = true;
								showLoading(
										ResourceUtils
												.getString(StringIds.wenxintishi),
										ResourceUtils
												.getString(StringIds.zhengzaiqiantui));
								uploadAttendance();
							}
						},
						ResourceUtils.getString(StringIds.quxiao),
						new ConfirmDialog.DialogClickListener() {
							@Override
							public void onClick() {
								finishOnPause = true;
							}
						});
	}

	/**
	 * Check-in has no precondition checks here beyond AttendanceChecker in onClick.
	 */
	private void submitCheckIn() {
		showLoading(
				ResourceUtils
						.getString(StringIds.wenxintishi),
				ResourceUtils
						.getString(StringIds.zhengzaiqiandao));
		uploadAttendance();
	}

	/**
	 * An empty photo tag, meaning no photo yet, opens the camera; otherwise the existing photo is
	 * previewed.
	 */
	public void onPhotoClick() {
		String imagePath = getPhotoPath();
		if (TextUtils.isEmpty(imagePath)) {
			openCamera();
		} else {
			previewImage(imagePath);
		}
	}

	/**
	 * While the panel is visible, back closes the panel instead of leaving the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (poiLayout.getVisibility() == View.VISIBLE)) {
			hidePanel();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 1:
			if (data != null) {
				Bundle bundle = data.getExtras();
				String filpath = bundle.getString("imgfilepath");
				Logger.debug("attendanceold", "onCameraResult add imgfilepath = " + filpath);
				photoView.setTag(AppResources.IdRes.data, filpath);

				ImageLoader.with(this).load("file:///" + filpath)
						.placeholder(AppResources.DrawableIds.defaultimg)
						.into(photoView);
			}
			finishOnPause = true;
			break;
		case 2:
			if (data != null) {
				Bundle bundle = data.getExtras();
				int[] index = bundle.getIntArray("index");
				Logger.info("attendanceold", "onCameraResult delete imgfilepath = "
						+ Arrays.toString(bundle.getStringArray("path")));
				// Any deleted index clears the single photo, since only one image is passed to the
				// preview.
				if (index != null && index.length > 0) {
					photoView.setTag(AppResources.IdRes.data, "");
					photoView
							.setImageResource(AppResources.DrawableIds.attendance_photo);
				}
			}
			finishOnPause = true;
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 显示无网络提示
	 */
	private void showNoNetworkDialog() {

		if (dialogFragment == null) {
			// 利用Helper类显示对话框
			dialogFragment = DialogHelper.showDialog(
					getSupportFragmentManager(),
					AppResources.LayoutRes2.dialog_attend_no_network,
					new View.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(View v) {
							VdsAgent.onClick(this, v);
							if (dialogFragment != null) {
								dialogFragment.dismiss();
							}
						}
					}, new int[] { AppResources.IdRes.btn_confirm });

		} else {
			if (!dialogFragment.isAdded()) {
				CustomDialogFragment fragment = dialogFragment;
				FragmentManager fragmentManager = getSupportFragmentManager();
				if (!(fragment instanceof DialogFragment)) {
					fragment.show(fragmentManager, "CustomDialogFragment");
				} else {
					VdsAgent.showDialogFragment((DialogFragment) fragment,
							fragmentManager, "CustomDialogFragment");
				}
			}
		}

	}

	/**
	 * The location may be null when there was no fix and no selection. The model receives the
	 * server-corrected time, and the presenter receives the photo, screenshot path and address
	 * text.
	 */
	private void uploadAttendance() {

		String photoPath = getPhotoPath();

		Location location = getActiveLocation();

		Logger.debug("attendanceold", "考勤签到或者签退准备请求－－请求参数 location : "
				+ location + " , attendanceType = " + attendanceType);
		Logger.flushAll();

		attendanceModel.submit(location, cardCode, attendanceType, photoPath,
				getCurrentDurationMillis());
		hidePanel();

		// 抓取屏幕
		String screenshootPath = getScreenshotPath();
		String addressDesc = this.getActiveLocationAddress();
		// The map is told the screenshot path before the presenter is given the same path.
		mapHelper.setScreenshotPath(screenshootPath);
		attendancePresenter.submit(photoPath, screenshootPath, addressDesc,
				attendanceType);
	}

	/**
	 * Returns the tag only when it is a String, so a missing tag yields "" and counts as no photo.
	 */
	private String getPhotoPath() {
		return photoView != null
				&& photoView.getTag(AppResources.IdRes.data) instanceof String ? (String) photoView
				.getTag(AppResources.IdRes.data) : "";
	}

	/**
	 * Sets the panel's loading block, list, list spinner, tip text, tip visibility and tip
	 * clickability together. The tip is made clickable only in the error states, where it serves
	 * as the retry button.
	 */
	private void setPoiPanelState(int posProgress, int posList,
			int posListProgress, String listTip, int visibility,
			boolean listTipClickable) {
		progressLayout.setVisibility(posProgress);
		poiListView.setVisibility(posList);
		poiProgress.setVisibility(posListProgress);
		poiListTip.setText(listTip);
		poiListTip.setVisibility(visibility);
		poiListTip.setClickable(listTipClickable);
	}

	private void startLocationAnimation() {
		locationIcon.startAnimation(bounceAnimation);
	}

	/**
	 * Cancels the bounce and drops it, hides the locating overlay, then clears every marker and
	 * leaves only the fix marker centred.
	 */
	private void moveMapToLocation(Location location) {
		if (bounceAnimation != null) {
			bounceAnimation.cancel();
			bounceAnimation = null;
		}
		locationBg.setVisibility(View.GONE);

		MapPoint mMapPoint = null;
		mMapPoint = new MapPoint(location.getLongitudeE6(), location
				.getLatitudeE6(), location.getPoiName(), location
				.getAddress());
		mapHelper.clear();
		mapHelper.addMarker(mMapPoint);
		mapHelper.centerOn(mMapPoint);
	}

	/**
	 * Opened as request 2 so a deletion in the viewer comes back to onActivityResult.
	 * finishOnPause is cleared so leaving for the viewer does not close this screen.
	 */
	private void previewImage(String imagePath) {
		// 启动图片浏览器
		String[] imgs = new String[] { "file:///" + imagePath };
		Intent bigIntent = new Intent(this, ImagePagerActivity.class);
		bigIntent.putExtra("image_urls", imgs);
		bigIntent.putExtra("image_index", 0);
		finishOnPause = false;
		startActivityForResult(bigIntent, 2);
	}

	/**
	 * The target path is kept in imagePath so it survives a state save while the camera is open;
	 * request code 1 routes the result back.
	 */
	private void openCamera() {
		Intent intent = new Intent();
		String path = DensityUtil2.getFilePath(ApiUrls.getBasePath(),
				"attendance/camera");
		intent.putExtra("imgfilepath", path);
		this.imagePath = path;
		intent.setClass(this, CameraActivity.class);
		finishOnPause = false;
		startActivityForResult(intent, 1);
	}

	private String getScreenshotPath() {
		return DensityUtil2.getFilePath(ApiUrls.getBasePath(),
				"attendance/screenshot");
	}

	/**
	 * Slides the panel up from its own height over 300 ms and shows the mask. Calls made while an
	 * animation is running are dropped, and the attendance block is hidden when the slide ends.
	 */
	private void showPanel() {
		if (!animating) {
			TranslateAnimation ta = new TranslateAnimation(0, 0,
					poiLayout.getHeight(), 0);
			ta.setDuration(300);
			poiLayout.startAnimation(ta);
			poiLayout.setVisibility(View.VISIBLE);
			maskView.setVisibility(View.VISIBLE);
			ta.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					animating = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					attendLayout.setVisibility(View.GONE);
					animating = false;
				}
			});
		}
	}

	/**
	 * Reverse of showPanel: the attendance block reappears as the slide starts, and the panel is
	 * set to GONE only when the slide ends.
	 */
	private void hidePanel() {
		if (!animating) {
			TranslateAnimation ta = new TranslateAnimation(0, 0, 0,
					poiLayout.getHeight());
			ta.setDuration(300);
			poiLayout.startAnimation(ta);
			maskView.setVisibility(View.GONE);
			ta.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					animating = true;
					attendLayout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					poiLayout.setVisibility(View.GONE);
					animating = false;
				}
			});
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		selectPoi(position);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapHelper != null)
			mapHelper.onResume();
		timeView.setTimeMillis(getCurrentDurationMillis());
		PageTracker.track(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapHelper != null)
			mapHelper.onPause();
		if (finishOnPause) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	// ================================================================================
	// Public APIs
	// ================================================================================

	@Override
	public <T> void sendMessage(T msg) {
		uiHandler.sendMessage((Message) msg);
	}

	// 服务器时间加上本地已流逝的时间
	private long getCurrentDurationMillis() {
		return serverTime + (SystemClock.elapsedRealtime() - startElapsedTime);
	}

	/**
	 * The position must index into poiList. The marker update is posted as message 10001 instead
	 * of being called directly, so it runs later on the handler.
	 */
	private void selectPoi(int position) {
		if (poiAdapter != null) {
			poiAdapter.setSelectedPosition(position);
			poiAdapter.notifyDataSetChanged();
		}
		Message msg = uiHandler.obtainMessage();
		msg.what = 10001;
		msg.obj = poiList.get(position);
		msg.sendToTarget();
	}

	/**
	 * Returns 0 when nothing is selected or no entry matches, so the first point is chosen;
	 * callers only pass non-empty lists.
	 */
	private int findSelectedPoiIndex(ArrayList<PointInfo> list) {
		if (selectedLocation != null) {
			for (int i = 0; i < list.size(); i++) {
				if (selectedLocation.isSameAs(list.get(i))) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * serverTime and startElapsedTime are set together so getCurrentDurationMillis counts from the
	 * moment the response arrived. The clock and button are updated through uiHandler.
	 */
	private JsonResponseHandler<Long> timeCallback = new JsonResponseHandler<Long>() {

		@Override
		public void handleResponse(HttpResponse<Long> response, String content) {
			serverTime = response.getData();
			startElapsedTime = SystemClock.elapsedRealtime();
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					timeView.setTimeMillis(serverTime);
					timeView.setVisibility(View.VISIBLE);
					attendanceButton.setEnabled(true);
				}
			});
		}

		@Override
		protected void onFailure(int errCode, boolean isNetworkErr, String desc) {
			// On failure the request is repeated at once, with no delay or retry limit, until the
			// activity is finishing.
			if (!isFinishing()) {
				attendanceModel.requestServerTime(timeCallback);
			}
		}
	};

	/**
	 * 定位回调接口
	 * 
	 */
	class LocationCallback extends LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			// A new fix becomes lastLocation and triggers both address resolution and a
			// point-of-interest fetch for it.
			lastLocation = location;
			// 把定位点移动到地图中心点
			moveMapToLocation(lastLocation);
			locationHelper.resolveAddress(lastLocation);
			// 获取poi列表
			locationHelper.fetchPoiList(lastLocation);
		}

		@Override
		public void onLocationWarning(String error) {

		}

		@Override
		public void onLocationError() {
			// Only a failure with no network shows a dialog. Location is stopped, and retry
			// restarts it; other failures are ignored.
			if (!DateUtil2.isNetworkAvailable(context)) {

				locationHelper.stopLocation();
				// 提示网络不可用
				finishOnPause = false;
				ConfirmDialog
						.getInstance(AttendanceManageActivity.this)
						.show(
								ResourceUtils.getString(StringIds.dingweishibai),
								ResourceUtils
										.getString(StringIds.dangqianwangluobukeyong_qingjian),
								ResourceUtils.getString(StringIds.quxiao),
								new ConfirmDialog.DialogClickListener() {
									@Override
									public void onClick() {
										finishOnPause = true;
									}
								},
								ResourceUtils.getString(StringIds.zhongshi),
								new ConfirmDialog.DialogClickListener() {
									@Override
									public void onClick() {
										finishOnPause = true;
										locationHelper.startLocation();
									}
								});
			}
		}

		@Override
		public void onLocationUpdated(Location location) {
			// Fills in the resolved name and address on the current fix; an update that arrives
			// before any fix is dropped.
			if (lastLocation != null) {
				lastLocation.setPoiName(location.getPoiName());
				lastLocation.setAddress(location.getAddress());
			}
		}

		@Override
		public void onPoiListLoaded(List<PointInfo> list) {
			// The list is cast to ArrayList, so the helper must supply one. The first load creates
			// the adapter, and later loads reuse it.
			poiList = (ArrayList<PointInfo>) list;
			if (poiList.size() > 0) {
				setPoiPanelState(View.GONE, View.VISIBLE, View.GONE, "",
						View.GONE, false);
				if (poiAdapter == null) { // 第一次加载
					poiAdapter = new PoiListAdapter(context, poiList);
					poiListView.setAdapter(poiAdapter);
				} else {
					poiAdapter.setPoints(poiList);
				}
				// 寻找之前选择的兴趣点在新列表中的位置
				int selectedPoiIndex = findSelectedPoiIndex(poiList);
				// 选中该兴趣点，找不到时选中第一条
				selectPoi(selectedPoiIndex);
				poiListView.setSelection(selectedPoiIndex);
			} else {
				setPoiPanelState(View.VISIBLE, View.GONE, View.GONE,
						ResourceUtils.getString(StringIds.meiyouzhaodaoweizhi),
						View.VISIBLE, false);
			}
		}

		@Override
		public void onPoiListError(String error) {
			if (!TextUtils.isEmpty(error)) {
				// The error text gets a retry suffix, and the tip becomes clickable, which runs
				// the poi_list_tip branch of onClick.
				setPoiPanelState(View.VISIBLE, View.GONE, View.GONE, error
						+ ",点击重试", View.VISIBLE, true);
			} else {
				setPoiPanelState(View.VISIBLE, View.GONE, View.GONE,
						ResourceUtils.getString(StringIds.dianjizhongshi),
						View.VISIBLE, true);
			}
		}
	}

	/**
	 * The map being ready is what starts data loading and the bouncing pin.
	 */
	class MapCallback extends MapListener {

		@Override
		public void onLocationReady() {
			loadAttendanceData();
			startLocationAnimation();
		}

	}

	/**
	 * Created on the first no-network prompt and reused afterwards.
	 */
	private CustomDialogFragment dialogFragment;

	/**
	 * Value of elapsedRealtime when serverTime was received; the two fields together give the
	 * corrected clock.
	 */
	private long startElapsedTime;
	private long serverTime;
	private Button attendanceButton;
	private ImageView locationIcon;
	private String cardCode;
	private View maskView;
	private TextView dateText;
	private TextView durationText;
	private TextView tipsText;
	private RelativeLayout attendLayout;
	private RelativeLayout emptyView;
	private ListView attendanceListView;
	private LinearLayout progressLayout;
	private RelativeLayout poiLayout;
	private ProgressBar poiProgress;
	private TextView poiListTip;
	private ListView poiListView;
	private ImageView photoView;
	private Button checkInButton;
	private Button checkOutButton;
	private FrameLayout mapContainer;
	private FrameLayout locationBg;
	private TimeView timeView;

	private TranslateAnimation bounceAnimation;
	private PoiListAdapter poiAdapter;
	private LocationHelper locationHelper;
	private ArrayList<PointInfo> poiList = new ArrayList<PointInfo>();
	private MapController mapHelper;
	private AttendanceAdapter attendanceAdapter;

	/**
	 * -1 means none chosen, 0 means check-in and 1 means check-out. It is saved across recreation.
	 */
	private int attendanceType = -1;
	/**
	 * True while the panel slides, so a second show or hide cannot start mid-animation.
	 */
	private boolean animating = false;
	/**
	 * Defaults to true; flows that open another screen or dialog clear it and restore it on
	 * return.
	 */
	private boolean finishOnPause = true;
	private AttendanceModel attendanceModel;
	/**
	 * lastLocation is the raw fix, while selectedLocation is the point of interest the user or
	 * auto-select chose. Both are cleared every refresh cycle.
	 */
	private Location lastLocation;
	private Location selectedLocation;
	private AttendancePresenter attendancePresenter;
	/**
	 * Camera target path, kept only for saving and restoring state.
	 */
	private String imagePath;

	/**
	 * 获取当前使用的地址,这个地址作为参数提交到后台
	 */
	private Location getActiveLocation() {
		return selectedLocation != null ? selectedLocation : lastLocation;
	}

	/**
	 * 获取当前使用的地址描述
	 */
	private String getActiveLocationAddress() {
		Location location = getActiveLocation();
		return location != null ? location.getAddress() : "";
	}

	/**
	 * Null checks cover teardown when creation stopped before these helpers were built.
	 */
	private void releaseResources() {
		if (mapHelper != null)
			mapHelper.onDestroy();
		if (locationHelper != null)
			locationHelper.destroy();
	}

}
