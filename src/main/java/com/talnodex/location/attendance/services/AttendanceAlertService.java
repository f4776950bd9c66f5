/*
 * Reminds the user to sign in or out for one attendance time bucket when it has not been signed
 * yet on the given day. A start intent passes several gates: it must be non-null, attendance must
 * be available, the remind preference must be on, and new-attendance mode must be active. After
 * that, isSigned checks the sign state on a background executor and answers through SignCallback.
 * When nothing is signed, the work moves to the main looper. There it shows either a system-alert
 * dialog or a notification, chosen by AppInstallChecker, and both routes require the M_ATTENDANCE
 * authority.
 */
package com.talnodex.location.attendance.services;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.authority.AuthorityManager;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.config.ApiUrls;
import com.talnodex.lib.common.utils.AppInstallChecker;
import com.talnodex.location.attendance.manager.AttendanceSignChecker;
import com.talnodex.location.newattendance.NAttendanceManageActivity;
import com.talnodex.log.Logger;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.AppSettings;
import com.talnodex.util.DensityUtil2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reminds the user to sign in or sign out when the given time bucket has not been signed yet.
 */
public class AttendanceAlertService extends Service {
	public static final String TAG = "AttendanceAlertService";
	/**
	 * Intent extra key for the reminder type, which is ATTENDANCE_IN or ATTENDANCE_OUT.
	 */
	public static final String TYPE = "type";
	/**
	 * Intent extra key for an optional label that is put in front of the reminder title or
	 * content.
	 */
	public static final String NAME = "name";
	public static final int ATTENDANCE_IN = 1;
	public static final int ATTENDANCE_OUT = 2;
	/**
	 * Pattern used to parse the "time" extra, so a year-month-day value becomes midnight of that
	 * day in the default time zone.
	 */
	private static final String DATEFORMATTER = "yyyy-MM-dd";

	@Override
	public void onCreate() {
		Logger.info(TAG, "onCreate");
		super.onCreate();
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		Logger.info(TAG,"onStartCommand");
		// Defaults to true when unset; AttendanceRemindActivity writes a preference under the same
		// key name from its remind checkbox.
		boolean isRemind = AppSettings.getBoolean("need_to_remind_attandence_boolean", true);
		// A null intent, unavailable attendance, reminders switched off or old-attendance mode all
		// stop here without any check or reminder.
		if (intent == null || !ApiUrls.isAttendanceAvailable() || !isRemind
				|| !AttendanceSignChecker.isNewAttendance()) {
			return START_NOT_STICKY;
		}
		// Evaluated once on the calling thread and captured by the callback, so the
		// dialog-or-notification choice is fixed before the background check runs.
		final boolean canShowDialog = AppInstallChecker.check(getApplicationContext());
		// A missing type extra yields -1, which skips the check entirely but still returns
		// START_NOT_STICKY.
		final int type = intent.getIntExtra(TYPE, -1);
		if (-1 != type) {
			final String timeBucketCode = intent.getStringExtra("timeBucketCode");
			final String time = intent.getStringExtra("time");
			// Any type other than ATTENDANCE_IN is queried as "signOut", although only ATTENDANCE_IN and
			// ATTENDANCE_OUT are acted on later.
			isSigned(timeBucketCode, (type == ATTENDANCE_IN) ? "signIn" : "signOut", time, new SignCallback() {
				@Override
				public void onAlreadySigned() {
					Logger.info(TAG,"已经签到过了：" + time);
				}

				@Override
				public void onNotSigned() {
					// The callbacks run on the executor thread, so building dialogs and
					// notifications is posted to the main looper.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							// Read only when a reminder is due; a null or empty name leaves the
							// title and content without a prefix.
							String name = intent.getStringExtra(NAME);
							if (ATTENDANCE_IN == type) {
									//签到
								if (canShowDialog){
									sendDialog(ATTENDANCE_IN, name);
								}else {
									sendAlarm(ATTENDANCE_IN, name);
								}
							} else if (ATTENDANCE_OUT == type) {
									if (canShowDialog){
										sendDialog(ATTENDANCE_OUT, name);
									}else {
										sendAlarm(ATTENDANCE_OUT, name);
									}
							}
						}
					});
				}
			});
		}
		// START_NOT_STICKY means a killed service is not restarted until another start intent
		// arrives.
		return START_NOT_STICKY;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	/**
	 * 弹出考勤提醒对话框
	 *
	 * @param type
	 */
	private void sendDialog(int type, final String name) {

		if (!AuthorityManager.getInstance().hasAuthority("M_ATTENDANCE")) {
			Logger.info(TAG, "没有考勤权限，不进行提醒");
			return;
		}


		// The builder uses the service as its context, because no activity window is available
		// here.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View dialogView = View.inflate(getApplicationContext(), AppResources.LayoutRes2.single_messsage_title_with_two_button, null);

		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		String messageRes = ResourceUtils.getString(AppResources.StringIds.lijichakan);
		String typeStr;
		if (type == ATTENDANCE_IN) {
			typeStr = ResourceUtils.getString(AppResources.StringIds.kaoqinqiandao);
		} else {
			typeStr = ResourceUtils.getString(AppResources.StringIds.kaoqinqiantui);
		}
		// For example, a name "Shift A" gives a title of "Shift A" followed by the sign-in or
		// sign-out string.
		if (!TextUtils.isEmpty(name)){
			typeStr=name+typeStr;
		}
		((TextView) dialogView.findViewById(AppResources.IdRes.title)).setText(typeStr);
		((TextView) dialogView.findViewById(AppResources.IdRes.message)).setText(messageRes);
		dialogView.findViewById(AppResources.IdRes.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (dialog != null) {
					dialog.dismiss();
				}
				Intent intent = new Intent(getApplicationContext(), NAttendanceManageActivity.class);
				// NEW_TASK is required because the activity is started from a service context
				// rather than an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		dialogView.findViewById(AppResources.IdRes.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		// TYPE_SYSTEM_ALERT lets the dialog appear over other apps without an activity window; the
		// platform requires the system-alert-window permission for this.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		if (!(dialog instanceof AlertDialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog(dialog);
		}
	}

	/**
	 * Both types use the sign-in string as the notification title and differ only in content; a
	 * type other than ATTENDANCE_IN or ATTENDANCE_OUT posts nothing.
	 */
	private void sendAlarm(int type, final String name) {

		if (!AuthorityManager.getInstance().hasAuthority("M_ATTENDANCE")) {
			Logger.info(TAG, "没有考勤权限，不进行提醒");
			return;
		}

		switch (type) {
			case ATTENDANCE_IN: {
				String title = ResourceUtils.getString(AppResources.StringIds.kaoqinqiandao);
				String content = ResourceUtils.getString(AppResources.StringIds.kaoqinqiandao);
				String ticker = ResourceUtils.getString(AppResources.StringIds.ninyouyitiaokaoqintixing);
				if (!TextUtils.isEmpty(name)){
					content=name+content;
				}
				generateNotification(title, content, ticker, NAttendanceManageActivity.class);
				break;
			}
			case ATTENDANCE_OUT: {
				String title = ResourceUtils.getString(AppResources.StringIds.kaoqinqiandao);
				String content = ResourceUtils.getString(AppResources.StringIds.kaoqinqiantui);
				if (!TextUtils.isEmpty(name)){
					content=name+content;
				}
				String ticker = ResourceUtils.getString(AppResources.StringIds.ninyouyitiaokaoqintixing);
				generateNotification(title, content, ticker, NAttendanceManageActivity.class);
				break;
			}
		}
	}

	private void generateNotification(String nickname, String content, String ticker) {
		generateNotification(nickname, content, ticker, MainFragmentActivity.class);
	}

	/**
	 * cls decides which activity opens when the notification is tapped; the PendingIntent uses
	 * request code 0 and FLAG_ONE_SHOT, so it can be sent only once.
	 */
	private void generateNotification(String nickname, String content, String ticker, Class<?> cls) {

		Intent notificationIntent = new Intent();
		notificationIntent.setClass(getApplicationContext(), cls);
		PendingIntent appIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
				PendingIntent.FLAG_ONE_SHOT);
		DensityUtil2.showNotification(SOSApplication.getAppContext(), nickname, content, ticker, appIntent, AppResources.DrawableIds.ic_launcher, 1000);
	}

	/**
	 * Exactly one method is called per successful check, on the executor thread rather than the
	 * main thread.
	 */
	interface SignCallback {
		void onAlreadySigned();
		void onNotSigned();
	}

	/**
	 * A new checker and a new SimpleDateFormat are created for each run, so no formatter is shared
	 * across executor threads. If time is null or unparsable, the exception is caught and neither
	 * callback fires, so no reminder appears.
	 */
	private void isSigned(final String timeBucketCode, final String signType, final String time, final SignCallback callback) {
		BackgroundExecutor.getExecutor().execute(new Runnable() {
			@Override
			public void run() {

				AttendanceSignChecker attendanceSignChecker = new AttendanceSignChecker();
				SimpleDateFormat format  = new SimpleDateFormat(DATEFORMATTER);

				try {
					Date date = format.parse(time);
					if (attendanceSignChecker.hasSigned(timeBucketCode, signType, date.getTime())) {
						callback.onAlreadySigned();
					} else {
						callback.onNotSigned();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
