/*
 * Static entry point for behavior tracking. Each track or log method builds a TrackEntry with an
 * event code from TrackEventType and passes it to submit, and most also write a line to BuglyLog.
 * Loading the class runs init, which starts a dedicated HandlerThread, wraps its Looper in a
 * TrackHandler and reads the install channel from the APK for AnalyticsUtil. The Activity
 * lifecycle methods only write to BuglyLog and build no entry.
 */
package com.talnodex.logutil.usertrack;

import android.app.Activity;
import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.log.Logger;
import com.talnodex.util.AnalyticsUtil;
import com.talnodex.waiqin.R;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 行为日志工具类
 */

public class UserTrack {



	private static final String TAG = "UserTrack";
	private static boolean enabled = true;
	private static List<String> pendingEvents = new ArrayList<String>();
	private static long lastEventTime = -1;
	private static volatile boolean initialized = false;

	private static TrackHandler handler;
	private static String channel;
	static {
		init();
	}

	private static synchronized void init() {
		// The null check runs under the class lock, so a second init call starts no extra thread.
		if (handler == null) {
			HandlerThread thread = new HandlerThread("USER-TRACK-THREAD");
			thread.start();
			handler = new TrackHandler(thread.getLooper());
			Logger.debug(TAG, StringResources.getString(R.string.yonghuxingweirizhigongzuoxiancheng));
			channel = getChannel(SOSApplication.getInstance());
			AnalyticsUtil.setChannel(channel);
		}
	}

	/**
	 * 获取渠道名：读取安装包中 META-INF/channel 的第一行
	 */
	public static String getChannel(Context context) {
		ZipFile zip = null;
		InputStream is = null;
		String info = null;
		try {
			// sourceDir is the path of the installed APK, which is opened here as a zip archive.
			String filePath = context.getApplicationInfo().sourceDir;
			zip = new ZipFile(filePath);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			// Entries are scanned in order until one is named exactly "META-INF/channel"; if none
			// matches, info stays null.
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String entryName = entry.getName();
				if (entryName.equals("META-INF/channel")) {
					// get meta channel
					is = zip.getInputStream(entry);
					BufferedReader br = new BufferedReader(new InputStreamReader(is));
					// Only the first line is kept; an empty entry makes readLine return null.
					info = br.readLine();
					br.close();
					is.close();
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This runs on success and on failure, so the archive is closed in both cases.
			try {
				if (zip != null) {
					zip.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// This is null when the entry is absent or when an IOException occurs while the archive is
		// opened or read.
		return info;
	}

	private static synchronized void submit(TrackEntry entry) {
	}

	/**
	 * Maps the arguments to differently named fields: eventCode goes to extra (key "ec"), oc to
	 * account ("ac") and e to target ("o").
	 */
	private static TrackEntry createEntry(String eventCode, String oc, String e) {
		TrackEntry entry = new TrackEntry();
		entry.extra = eventCode;
		entry.account = oc;
		entry.target = e;
		return entry;
	}

	//记录用户登录成功埋点
	public  static void logLoginIn(String eventCode, String oc, String e, String mobile) {
		TrackEntry entry = createEntry(eventCode, oc, e);
		entry.mobile = mobile;
		// Login uses the listItem code ("LI") and logout below uses listOther ("LO"), so the code
		// alone doesn't tell a login from a list event.
		entry.eventType = TrackEventType.listItem;
		submit(entry);
		BuglyLog.i(TAG, "loginIn");
	}

	//记录用户退出登录埋点
	public static void logLoginOut(String eventCode, String oc, String e) {
		TrackEntry entry = createEntry(eventCode, oc, e);
		entry.eventType = TrackEventType.listOther;
		submit(entry);
		BuglyLog.i(TAG, "loginOut");
	}

	//记录页面显示
	public static void trackPageShow(String targetName) {
		// Null or empty names are dropped without a message, unlike trackNotificationClick, which
		// logs an error.
		if (!TextUtils.isEmpty(targetName)) {
			recordEvent(TrackEventType.pageShow, targetName);
		}
	}
	//记录页面离开
	public static void trackPageLeave(String targetName) {
		if (!TextUtils.isEmpty(targetName)) {
			recordEvent(TrackEventType.pageLeave, targetName);
		}
	}


	// 空实现
	public static void trackView(View view, String listName) {
	}

	// 记录点击
	public static void trackClick(String targetName) {
		if (!TextUtils.isEmpty(targetName)) {
			recordEvent(TrackEventType.click, targetName);
			BuglyLog.i(TAG, "click:" + targetName);
		}
	}

	/**
	 * 记录notification打开
	 */
	public static void trackNotificationClick(String target) {
		if (!TextUtils.isEmpty(target)) {
			recordEvent(TrackEventType.notificationClick, target);
			BuglyLog.i(TAG, "notification click and open:" + target);
		} else{
			Logger.error(TAG, "openActivityByNotification方法参数不能为空");
		}
	}

	/**
	 * 记录事件。 Returns false, recording nothing, when the event type is empty (the H5
	 * biz.util.usertrack call rejects it).
	 */
	public static boolean recordEvent(String eventType, String targetName) {
		// TextUtils.isEmpty treats null and "" alike. targetName is not checked, so a null target
		// just leaves the "o" key out.
		if (TextUtils.isEmpty(eventType)) {
			return false;
		}
		TrackEntry entry = new TrackEntry();
		entry.eventType = eventType;
		entry.target = targetName;
		submit(entry);
		return true;
	}

	//记录弹窗显示

	public static void trackDialogShow(String targetName) {
		// There is no empty check here, so a null name still yields an entry without a target and
		// logs "showDialog:null".
		recordEvent(TrackEventType.dialogShow, targetName);
		BuglyLog.i(TAG, "showDialog:" + targetName);
	}

	//记录弹窗关闭行为
	public static void trackDialogClose(String targetName) {
		recordEvent(TrackEventType.dialogClose, targetName);
		BuglyLog.i(TAG, "closeDialog:" + targetName);
	}

	//记录下拉刷新
	public static void trackListPollDown(String targetName) {
		recordEvent(TrackEventType.listPollDown, targetName);
		BuglyLog.i(TAG, "listPollDown2Refresh:" + targetName);
	}

	//记录上拉刷新行为
	public static void trackListPollUp(String targetName) {
		recordEvent(TrackEventType.listPollUp, targetName);
		BuglyLog.i(TAG, "listPollUp2Refresh:" + targetName);
	}

	//记录用户选择列表元素的行为，索引是点击位置
	public static void trackListSelectRow(String targetName, int index) {
		TrackEntry entry = new TrackEntry();
		entry.eventType = TrackEventType.listSelect;
		entry.target = targetName;
		// The index is written under the entry's "i" key, so index 3 gives "i":3; passing
		// Integer.MIN_VALUE looks the same as giving no index.
		entry.index = index;
		submit(entry);
		BuglyLog.i(TAG, "listSelectRow:" + targetName + ", index=" + index);
	}
	//记录activity恢复的信息
	public static void logActivityResumed(Activity activity) {
		// getClassName returns the fully qualified class name of the Activity.
		String name = activity.getComponentName().getClassName();
		BuglyLog.i(TAG, "onActivityResumed:" + name);
	}
	//记录activity暂停的信息
	public static void logActivityPaused(Activity activity) {
		String name = activity.getComponentName().getClassName();
		BuglyLog.i(TAG, "onActivityPaused:" + name);
	}

	//记录activity创建的log
	public static void logActivityCreate(Activity activity) {
		String name = activity.getComponentName().getClassName();
		BuglyLog.i(TAG, "onActivityCreate:" + name);
	}

	//记录activity启动的log
	public static void logActivityStarted(Activity activity) {
		String name = activity.getComponentName().getClassName();
		BuglyLog.i(TAG, "onActivityStarted:" + name);
	}

	//记录activity停止的log
	public static void logActivityStopped(Activity activity) {
		String name = activity.getComponentName().getClassName();
		BuglyLog.i(TAG, "onActivityStopped:" + name);
	}

	public static boolean hasTarget(String title, Map<String, String> viewTemplet) {
		// viewTemplet is read only when title is non-empty, so an empty title returns false even
		// for a null map. The result is true only when both the title and the map's "target" value
		// are non-empty.
		if (TextUtils.isEmpty(title)) {
			return false;
		}else{
			String target = viewTemplet.get("target");
			if (TextUtils.isEmpty(target)) {
				return false;
			}
		}
		return true;
	}
}
