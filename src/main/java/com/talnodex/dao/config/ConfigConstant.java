/*
 * Holds the app's runtime configuration as static fields with built-in defaults, shared by every
 * caller in the process. Values are changed through the static setters, and setDefaultValues puts
 * the listed fields back to their starting values. The five location entries are mutable
 * LocationConfig objects handed out by reference. A change made through a getter's result is
 * therefore seen by all later readers until a setter or reset replaces that object. isSales() does
 * not read a stored field: it checks for a folder on external storage each time it is called.
 */
package com.talnodex.dao.config;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class ConfigConstant
{
	/**
	 * Starts as null and is set back to null by setDefaultValues, so readers must handle null.
	 */
	private static String configData = null;

	private static int shakeInterval = 15; // 默认15分钟
	private static int offlineInterval = 600; // 默认生成离线任务的间隔600分钟
	private static int spaceLimit = 10; // 默认为10MB
	private static String planPeriod = "3"; // 默认日计划模式
	private static int syncInterval = 720;// 同步推送间隔
	private static int monitorInterval = 0;// App监控间隔
	/**
	 * 60 days × 86400 seconds per day = 5184000, so this value is in seconds.
	 */
	private static int offlineDataTime = 5184000;// 默认保留最近60天数据

	private static boolean isSales = true;// 默认是销售版
	// 固定默认值异不从服务器同步得策略
	private static int reportSyncInterval = 10; // 默认10分钟
	private static int accompanyVist = -1; // -1 --不处理 包含关闭同事给拜访伴随
	// 0--打开同事给拜访伴随
	private static ArrayList<PhotoConfig> photoConfig = null;
	private static boolean watermark = true;// 拍照水印
	private static boolean hideRdState = false;// 考勤距离计算方式：true - 以激活点为中心，false - 以RD点为中心

	/**
	 * 地点相关配置
	 */
	private static LocationConfig addLocation = new LocationConfig();
	/**
	 * Each location kind gets its own LocationConfig with that class's defaults, so changing one
	 * kind does not affect the others.
	 */
	private static LocationConfig autoLocation = new LocationConfig();
	private static LocationConfig visitLocation = new LocationConfig();
	private static LocationConfig travelLocation = new LocationConfig();
	private static LocationConfig attendLocation = new LocationConfig();

	/**
	 * Uses the same literals as the field declarations, so a default changed in one place must be
	 * changed in both.
	 */
	public static void setDefaultValues()
	{
		configData = null;
		shakeInterval = 15;
		offlineInterval = 600;
		spaceLimit = 10;
		planPeriod = "3";
		syncInterval = 720;
		monitorInterval = 0;
		offlineDataTime = 5184000;

		isSales = true;

		reportSyncInterval = 10;
		accompanyVist = -1;
		photoConfig = null;
		watermark = true;

		// Fresh objects are created rather than the old ones being changed. Any LocationConfig a
		// caller got before the reset keeps its old values and no longer affects the
		// configuration.
		addLocation = new LocationConfig();
		autoLocation = new LocationConfig();
		visitLocation = new LocationConfig();
		travelLocation = new LocationConfig();
		attendLocation = new LocationConfig();
	}

	public static int getShakeInterval()
	{
		return shakeInterval;
	}

	public static void setShakeInterval(int shakeInterval)
	{
		ConfigConstant.shakeInterval = shakeInterval;
	}

	public static int getOfflineInterval()
	{
		return offlineInterval;
	}

	public static void setOfflineInterval(int offlineInterval)
	{
		ConfigConstant.offlineInterval = offlineInterval;
	}

	public static int getSpaceLimit()
	{
		return spaceLimit;
	}

	public static void setSpaceLimit(int spaceLimit)
	{
		ConfigConstant.spaceLimit = spaceLimit;
	}

	public static String getPlanPeriod()
	{
		return planPeriod;
	}

	public static void setPlanPeriod(String planPeriod)
	{
		ConfigConstant.planPeriod = planPeriod;
	}

	public static int getSyncInterval()
	{
		return syncInterval;
	}

	public static void setSyncInterval(int syncInterval)
	{
		ConfigConstant.syncInterval = syncInterval;
	}

	public static int getMonitorInterval()
	{
		return monitorInterval;
	}

	public static void setMonitorInterval(int monitorInterval)
	{
		ConfigConstant.monitorInterval = monitorInterval;
	}

	public static int getOfflineDataTime()
	{
		return offlineDataTime;
	}

	public static void setOfflineDataTime(int offlineDataTime)
	{
		ConfigConstant.offlineDataTime = offlineDataTime;
	}

	public static boolean isSales()
	{
		// The path is the external storage root plus a fixed relative folder.
		File salesFile = new File(Environment.getExternalStorageDirectory() + "/talnodex/config/sales/");

		// Returns true whenever anything exists at that path, file or folder. Otherwise it returns
		// false, whatever was passed to setSales.
		return salesFile.exists();
	}

	public static void setSales(boolean isSales)
	{
		ConfigConstant.isSales = isSales;
	}

	public static int getReportSyncInterval()
	{
		return reportSyncInterval;
	}

	public static void setReportSyncInterval(int reportSyncInterval)
	{
		ConfigConstant.reportSyncInterval = reportSyncInterval;
	}

	/**
	 * May return null, both at start and after setDefaultValues. Otherwise it returns the same
	 * list object that was passed to setPhotoConfig.
	 */
	public static ArrayList<PhotoConfig> getPhotoConfig()
	{
		return photoConfig;
	}

	public static void setPhotoConfig(ArrayList<PhotoConfig> photoConfig)
	{
		ConfigConstant.photoConfig = photoConfig;
	}

	/**
	 * Returns the shared instance itself, so calling its setters changes the live configuration.
	 */
	public static LocationConfig getAddLocation()
	{
		return addLocation;
	}

	public static void setAddLocation(LocationConfig addLocation)
	{
		ConfigConstant.addLocation = addLocation;
	}

	public static LocationConfig getAutoLocation()
	{
		return autoLocation;
	}

	public static void setAutoLocation(LocationConfig autoLocation)
	{
		ConfigConstant.autoLocation = autoLocation;
	}

	public static LocationConfig getVisitLocation()
	{
		return visitLocation;
	}

	public static void setVisitLocation(LocationConfig visitLocation)
	{
		ConfigConstant.visitLocation = visitLocation;
	}

	public static LocationConfig getTravelLocation()
	{
		return travelLocation;
	}

	public static void setTravelLocation(LocationConfig travelLocation)
	{
		ConfigConstant.travelLocation = travelLocation;
	}

	public static LocationConfig getAttendLocation()
	{
		return attendLocation;
	}

	public static void setAttendLocation(LocationConfig attendLocation)
	{
		ConfigConstant.attendLocation = attendLocation;
	}

	public static int getAccompanyVist()
	{
		return accompanyVist;
	}

	public static void setAccompanyVist(int accompanyVist)
	{
		ConfigConstant.accompanyVist = accompanyVist;
	}

	public static boolean getHideRdState()
	{
		return hideRdState;
	}

	public static void setHideRdState(boolean hideRdState)
	{
		ConfigConstant.hideRdState = hideRdState;
	}

	public static String getConfigData()
	{
		return configData;
	}

	public static void setConfigData(String configData)
	{
		ConfigConstant.configData = configData;
	}

	public static boolean isWatermark()
	{
		return watermark;
	}

	public static void setWatermark(boolean watermark)
	{
		ConfigConstant.watermark = watermark;
	}

}
