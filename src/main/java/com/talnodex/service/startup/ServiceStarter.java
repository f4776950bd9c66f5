/*
 * Starts the app's background services from the application context in a fixed sequence: sync,
 * report sync, offline upload, the optional timed location service, then network-state listening.
 * Each helper wraps a single startService call, except the sync and location helpers, which also
 * touch stored state or check device settings first.
 */
package com.talnodex.service.startup;

import android.content.Context;
import android.content.Intent;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.report.common.NetworkUtils;
import com.talnodex.service.AutoReportSyncService;
import com.talnodex.service.AutoUploadOfflineService;
import com.talnodex.service.ListenNetStateService;
import com.talnodex.sync.AutoSyncService;
import com.talnodex.util.database.PreferenceStore;
import com.ixnofen.soslocation.SOSLocationService;

public class ServiceStarter {

	/**
	 * Uses the application context rather than a caller's context, so the started services do not
	 * depend on any activity's lifetime.
	 */
	public final static void startServices() {
		Context context = SOSApplication.getAppContext();
		startAutoSyncService(context);
		startAutoReportSyncService(context);
		startAutoUploadService(context);
		// Timed location is started or stopped only for local accounts. For other accounts this
		// step is skipped entirely.
		if (ApiConfig.isLocalAccount()) {
			startTimedLocationService(context);
		}

		startListenNetStateService(context);
	}

	/**
	 * 开启监听网络状态的Service
	 * 
	 * @param context
	 */
	private static void startListenNetStateService(Context context) {
		context.startService(new Intent(context, ListenNetStateService.class));
	}

	/**
	 * 开启自动同步Service
	 * 
	 * @param context
	 */
	private static void startAutoSyncService(Context context) {
		// Writes "0" under the syncFlag preference before AutoSyncService starts, so the service
		// sees the flag already reset when it runs.
		PreferenceStore.getInstance(context)
				.putString("syncFlag", "0");
		context.startService(new Intent(context, AutoSyncService.class));
	}

	/**
	 * When the device's location service is off, this stops any running timed location service
	 * instead of starting one. When it is on, it starts the service for the current user's uid.
	 */
	private static void startTimedLocationService(Context context) {
		// 开启定时定位服务
		// 如果用户关闭了位置服务，则停止定时定位服务
		if (!NetworkUtils.isLocationServiceOn())
			SOSLocationService.stopTimedLocationService(context);
		else
			SOSLocationService.startTimedLocationService(UserInfo
					.getUserInfo().getUid(), context);
	}

	/**
	 * 开启自动同步上报Service
	 * 
	 * @param context
	 */
	private static void startAutoReportSyncService(Context context) {
		context.startService(new Intent(context, AutoReportSyncService.class));
	}

	/**
	 * 开启自动上传离线数据Service
	 * 
	 * @param context
	 */
	private static void startAutoUploadService(Context context) {
		Logger.info("ServiceUtil", "to startAutoUpload");
		context.startService(new Intent(context, AutoUploadOfflineService.class));
	}
}
