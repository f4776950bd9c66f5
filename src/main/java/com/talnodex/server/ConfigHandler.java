/*
 * Applies the global settings cached with the logged-in user to the static ConfigConstant values
 * and to the log configuration. The data is a JSON array; each element's "value" object is read
 * key by key, and each key it has overwrites one setting. New data is parsed only when it differs
 * from the last stored string, and settings are reset to defaults first. Missing or empty data, a
 * non-local account or a missing user all fall back to the defaults.
 */
package com.talnodex.server;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.config.ApiConfig;
import com.talnodex.dao.config.ConfigConstant;
import com.talnodex.dao.config.LocationConfig;
import com.talnodex.dao.config.PhotoConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.logutil.LogConfigLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigHandler {
	private Context context;

	public ConfigHandler(Context context) {
		this.context = context;
	}

	/**
	 * 读取本地缓存的全局设置并初始化配置参数
	 */
	public void loadConfig() {
		// Only a local account with a stored user uses the cached settings. Every other case goes
		// to the defaults.
		if (ApiConfig.isLocalAccount()) {
			UserInfo info = UserInfo.getUserInfo();
			if (info != null) {
				String configData = info.getConfData();
				applyConfig(configData);
			} else {
				//info为null
				ConfigHandler.setDefaultConfig(context);
			}
		} else {
			//ApiConfig不是本地账户
			ConfigHandler.setDefaultConfig(context);
		}

	}

	public void applyConfig(String configData) {
		if(configData!=null && !TextUtils.isEmpty(configData)){
			Logger.debug("ConfigHandler","configData:"+configData);
			// Identical data is skipped, so repeated loads with the same string do not reset or
			// reparse anything.
			boolean configDataChanaged = ConfigConstant.getConfigData()==null || !configData.equals(ConfigConstant.getConfigData());
			if(configDataChanaged){
				Logger.debug("ConfigHandler", "configDataChanaged");
				// Resetting first means a key missing from the new data reverts to its default
				// instead of keeping an older value.
				ConfigConstant.setDefaultValues();
				parseConfigArray(configData);
			}
		}else {
			ConfigHandler.setDefaultConfig(context);
		}
	}

	/**
	 * Static so it can be called without an instance. It resets both the ConfigConstant values and
	 * the log configuration.
	 */
	public static void setDefaultConfig(Context context) {
		Logger.debug("ConfigHandler", "setDefaultConfig");
		ConfigConstant.setDefaultValues();
		LogConfigLoader.loadDefaultConfig(context);
	}

	/**
	 * 解析配置参数jsonString
	 * 
	 * @param configData
	 */
	private void parseConfigArray(String configData) {
		JSONObject jo;
		try {
			JSONArray ja = new JSONArray(configData);
			// Elements are applied in order, so a later element overrides an earlier one for the
			// same key. Elements without "value" are skipped.
			if (ja.length() != 0) {
				for (int i = 0; i < ja.length(); i++) {
					// 设置的json数组
					jo = ja.getJSONObject(i);
					if (jo.has("value")) {
						JSONObject valueJo = jo.getJSONObject("value");
						parseConfig(valueJo);
						// The raw string is recorded only after an element parses fully. If none
						// does, the stored data stays as it was and the change check in
						// applyConfig will parse the same string again next time.
						ConfigConstant.setConfigData(configData);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析配置项
	 * 
	 * @param valueJo
	 * @throws JSONException
	 */
	private void parseConfig(JSONObject valueJo) throws JSONException {
		if (valueJo.has("shakeInterval")) {
			// getInt also accepts numeric strings, but a non-numeric value throws, which abandons
			// the rest of this object.
			int shakeInterval = valueJo.getInt("shakeInterval");
			ConfigConstant.setShakeInterval(shakeInterval);
		}

		if (valueJo.has("offlineInterval")) {

			int offlineInterval = valueJo.getInt("offlineInterval");
			ConfigConstant.setOfflineInterval(offlineInterval);
		}

		if (valueJo.has("spaceLimit")) {
			int spaceLimit = valueJo.getInt("spaceLimit");
			ConfigConstant.setSpaceLimit(spaceLimit);
		}

		if (valueJo.has("planPeriod")) {
			String planPeriod = valueJo.getString("planPeriod");
			ConfigConstant.setPlanPeriod(planPeriod);
		}

		if (valueJo.has("visitItem")) {
			String visitItem = valueJo.getString("visitItem");
			parseVisitItem(visitItem);
		}

		if (valueJo.has("workSub")) {
			String workSub = valueJo.getString("workSub");
			parseWorkSub(workSub);
		}

		if (valueJo.has("offlineDataTime")) {
			int offlineDataTime = valueJo.getInt("offlineDataTime");
			applyOfflineDataTime(offlineDataTime);
		}

		if (valueJo.has("photoConfig")) {
			String photoConfig = valueJo.getString("photoConfig");
			parsePhotoConfig(photoConfig);
		}

		if (valueJo.has("addLocation")) {
			String addLocation = valueJo.getString("addLocation");
			LocationConfig loca = parseLocationConfig(addLocation);
			ConfigConstant.setAddLocation(loca);
		}
		if (valueJo.has("autoLocation")) {
			String autoLocation = valueJo.getString("autoLocation");
			LocationConfig autoLoca = parseLocationConfig(autoLocation);
			ConfigConstant.setAutoLocation(autoLoca);
		}
		if (valueJo.has("visitLocation")) {
			String visitLocation = valueJo.getString("visitLocation");
			LocationConfig visitLoca = parseLocationConfig(visitLocation);
			ConfigConstant.setVisitLocation(visitLoca);
		}
		if (valueJo.has("travelLocation")) {
			String travelLocation = valueJo.getString("travelLocation");
			LocationConfig travelLoca = parseLocationConfig(travelLocation);
			ConfigConstant.setTravelLocation(travelLoca);
		}
		if (valueJo.has("attendLocation")) {
			String attendLocation = valueJo.getString("attendLocation");
			LocationConfig attendLoca = parseLocationConfig(attendLocation);
			ConfigConstant.setAttendLocation(attendLoca);
		}
		if (valueJo.has("monitorInterval")) {
			int monitorInterval = valueJo.getInt("monitorInterval");
			ConfigConstant.setMonitorInterval(monitorInterval);
		}
		if (valueJo.has("syncInterval")) {
			int syncInterval = valueJo.getInt("syncInterval");
			ConfigConstant.setSyncInterval(syncInterval);
		}
		if (valueJo.has("reportSyncInterval")) {
			int reportSyncInterval = valueJo.getInt("reportSyncInterval");
			ConfigConstant.setReportSyncInterval(reportSyncInterval);
		}

		if (valueJo.has("accompanyVist")) {
			int accompanyVist = valueJo.getInt("accompanyVist");
			ConfigConstant.setAccompanyVist(accompanyVist);
		}

		if (valueJo.has("imHideRdStat")) {
			int imHideRdStat = valueJo.getInt("imHideRdStat");
			// Only 1 turns the flag on. Any other integer turns it off.
			ConfigConstant.setHideRdState(imHideRdStat == 1);
		}

		if (valueJo.has("isAddWaterMark")) {
			int isAddWaterMark = valueJo.getInt("isAddWaterMark");
			// Same rule: 1 is on, anything else is off.
			ConfigConstant.setWatermark(isAddWaterMark == 1);
		}

		String hlogConfig = null;
		if (valueJo.has("hlogConfig")) {
			hlogConfig = valueJo.getString("hlogConfig");
		}

		// hlog日志配置
		if (hlogConfig == null) {
			LogConfigLoader.loadDefaultConfig(context);
		} else if (!LogConfigLoader.applyConfig(hlogConfig, context)) {
			LogConfigLoader.loadDefaultConfig(context);
		}
	}

	private void parseVisitItem(String visitItem) {
	}

	private void parseWorkSub(String workSub) {

	}

	private void applyOfflineDataTime(int offlineDataTime) {
		// Converts days to seconds, for example 7 days becomes 604,800.
		int time = offlineDataTime * 24 * 60 * 60;
		ConfigConstant.setOfflineDataTime(time);
	}

	/**
	 * Builds a fresh list that replaces the previous one, even when the array is empty or parsing
	 * stops partway.
	 */
	private void parsePhotoConfig(String photoConfig) {
		JSONArray photoJsonArray;
		ArrayList<PhotoConfig> photoList = new ArrayList<PhotoConfig>();
		try {
			photoJsonArray = new JSONArray(photoConfig);
			if (photoJsonArray.length() > 0) {
				for (int i = 0; i < photoJsonArray.length(); i++) {
					PhotoConfig config = new PhotoConfig();
					// Each element goes through toString and is parsed again. A non-object element
					// throws and ends the loop.
					JSONObject json = new JSONObject(photoJsonArray.get(i)
							.toString());
					if (json.has("typeName")) {
						String typeName = json.getString("typeName");
						config.setTypeName(typeName);
					}
					if (json.has("category")) {
						String category = json.getString("category");
						config.setCategory(category);
					}
					// Elements without typeName or category are still added, with those fields
					// unset.
					photoList.add(config);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the catch, so a list that was only partly built is still stored.
		ConfigConstant.setPhotoConfig(photoList);
	}

	/**
	 * Always returns a config, never null. Missing keys keep the LocationConfig defaults, and a
	 * JSON error returns whatever was filled in before it.
	 */
	private LocationConfig parseLocationConfig(String location) {
		LocationConfig config = new LocationConfig();
		try {
			JSONObject locaJo = new JSONObject(location);
			if (locaJo.has("activate")) {
				String activate = locaJo.getString("activate");
				// The value "0" means enabled. Any other string, such as "1", means disabled. The
				// GPS and network switches below follow the same rule.
				if (activate.equals("0")) {
					config.setActivate(true);
				} else {
					config.setActivate(false);
				}
			}
			if (locaJo.has("beginTime")) {
				String beginTime = locaJo.getString("beginTime");
				config.setBeginTime(beginTime);
			}
			if (locaJo.has("locationTimeLong")) {
				int locationTimeLong = locaJo.getInt("locationTimeLong");
				// The JSON key locationTimeLong maps to the duration setter, and
				// locationAgainTimes below maps to the repeat count.
				config.setLocDuration(locationTimeLong);
			}
			if (locaJo.has("endTime")) {
				String endTime = locaJo.getString("endTime");
				config.setEndTime(endTime);
			}
			if (locaJo.has("gpsoffset")) {
				int gpsoffset = locaJo.getInt("gpsoffset");
				config.setGpsoffset(gpsoffset);
			}
			if (locaJo.has("gpsSwitch")) {
				String gpsSwitch = locaJo.getString("gpsSwitch");
				if (gpsSwitch.equals("0")) {
					config.setGpsSwitch(true);
				} else {
					config.setGpsSwitch(false);
				}
			}
			if (locaJo.has("locInterval")) {
				int locInterval = locaJo.getInt("locInterval");
				config.setLocInterval(locInterval);
			}
			if (locaJo.has("netoffset")) {
				int netoffset = locaJo.getInt("netoffset");
				config.setNetoffset(netoffset);
			}
			if (locaJo.has("netSwitch")) {
				String netSwitch = locaJo.getString("netSwitch");
				if (netSwitch.equals("0")) {
					config.setNetSwitch(true);
				} else {
					config.setNetSwitch(false);
				}
			}
			if (locaJo.has("locPeriod")) {
				String locPeriod = locaJo.getString("locPeriod");
				config.setLocPeriod(locPeriod);
			}
			if (locaJo.has("locationAgainTimes")) {
				int locationAgainTimes = locaJo.getInt("locationAgainTimes");
				config.setLocRepeat(locationAgainTimes);
			}
			if (locaJo.has("strategy")) {
				int strategy = locaJo.getInt("strategy");
				config.setStrategy(strategy);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return config;
	}
}
