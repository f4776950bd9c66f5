/*
 * Wraps Android SharedPreferences in static getters and setters spread over three stores: the
 * app-wide default preferences, a per-account session file named after the current account plus
 * "_session", and a per-account WebView file. Almost every accessor picks its store through
 * getDefaultPrefs, getSessionPrefs or getWebViewPrefs, then reads or writes one fixed key with a
 * fixed default. The default and session stores are cached in static fields. The session cache is
 * replaced when the account reported by ApiConfig changes, and clearSession drops it so the next
 * access reopens it. List-valued entries such as search histories and filter templates are stored
 * as JSON strings through Gson, using the package's TypeToken subclasses.
 */
package com.talnodex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.dao.FilterTempletModle;
import com.talnodex.db.DatabaseManager;
import com.talnodex.util.database.DbOperator;
import com.talnodex.util.database.PreferenceStore;
import com.talnodex.visit.filter.FilterGroupStore;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存APP数据
 *
 */
public class AppPreferences {

	/**
	 * Key strings for session values that callers pass to the generic session setters and getters.
	 * The fields are not final, so assigning one elsewhere changes the key every later caller
	 * uses.
	 */
	public static String SCHEDULE_PLANSUB_LASTTIME = "schedule_plansub_lasttime";
	public static String SCHEDULE_PLANSELF_LASTTIME = "schedule_planself_lasttime";
	public static String SCHEDULE_EXECSUB_LASTTIME = "schedule_execsub_lasttime";
	public static String SCHEDULE_EXECSELF_LASTTIME = "schedule_execself_lasttime";
	public static String SCHEDULE_EXECSELF_LASTTIME_2 = "schedule_execself_lasttime";
	public static String SCHEDULE_CUS_LASTTIME = "schedule_cus_lasttime";
	public static String SCHEDULE_PROJECT_LASTTIME = "schedule_project_lasttime";
	public static String SCHEDULE_EXECUTOR_LASTTIME = "schedule_executor_lasttime";
	public static String SCHEDULE_CUS_PRELASTTIME = "schedule_cus_prelasttime";
	public static String SCHEDULE_PROJECT_PRELASTTIME = "schedule_project_prelasttime";
	public static String SCHEDULE_EXECUTOR_PRELASTTIME = "schedule_executor_prelasttime";
	public static String SCHEDULE_SYNCINFRAGMENT_LASTTIME = "schedule_syncinfragment_lasttime";
	public static String SCHEDULE_DRAFTSYNC_LASTTIME = "schedule_draftsync_lasttime";
	public static String MEETING_SCHEDULE_TYPE = "meeting_schedule_type";
	public static String TASK_SCHEDULE_TYPE = "task_schedule_type";
	public static String VISIT_SCHEDULE_TYPE = "visit_schedule_type";
	public static String TRANING_SCHEDULE_TYPE = "traning_schedule_type";

	/**
	 * Lazily filled caches. defaultPrefs is opened once per process. sessionPrefs is refilled by
	 * getSessionPrefs whenever the account changes or clearSession has set it to null.
	 */
	private static SharedPreferences defaultPrefs, sessionPrefs;

	/**
	 * Account name the cached sessionPrefs was opened for. It is compared with
	 * ApiConfig.getCurrentAccount() on every session access.
	 */
	private static String sessionAccountName;


	/**
	 * Opens the app-wide default preference file on the first call and reuses it afterwards.
	 * Values here are shared by all accounts, and clearSession leaves them alone.
	 */
	public static SharedPreferences getDefaultPrefs() {
		if (defaultPrefs == null) {
			defaultPrefs = PreferenceManager.getDefaultSharedPreferences(SOSApplication.getAppContext());
		}
		return defaultPrefs;
	}

	/**
	 * 获取当前账号的sp数据
	 * 如果当前用户未登陆，则返回的sp数据为上一个用户登陆的sp数据
	 * 如果上一个用户在本地未存在sp数据，则返回为null，所以在使用其中的数据时要注意判null
	 * @return
	 */
	public static SharedPreferences getSessionPrefs() {
		// Reopens the file when nothing is cached, when the cache was cleared, or when the account
		// changed. Example: the cache was opened for "alice" and the current account is now "bob",
		// so "bob_session" is opened.
		if ((sessionAccountName == null || !sessionAccountName.equals(ApiConfig.getCurrentAccount()) || sessionPrefs == null)) {
			sessionAccountName = ApiConfig.getCurrentAccount();
			// If the current account is null or empty, no file is opened and the earlier cached
			// prefs are returned, which may be null. Every accessor below that dereferences the
			// result therefore needs a logged-in account or an earlier opened session.
			if (!TextUtils.isEmpty(sessionAccountName)) {
				sessionPrefs = SOSApplication.getAppContext().getSharedPreferences(sessionAccountName + "_session", Context.MODE_PRIVATE);
			}
		}
		return sessionPrefs;
	}

	/**
	 * 当前用户WebViewPrefs
	 * @return
	 */
	public static SharedPreferences getWebViewPrefs() {
		// Not cached: the account is read on every call, so reads and writes always use the file
		// of whoever is current at that moment.
		String account = ApiConfig.getCurrentAccount();
		return SOSApplication.getAppContext().getSharedPreferences(account + "_webview", Context.MODE_PRIVATE);
	}

	public static void setSessionString(String key, String value) {
		SharedPreferences preferences = getSessionPrefs();
		// commit() writes to disk synchronously on the calling thread. The apply()-based setters
		// further down update memory at once and persist in the background.
		preferences.edit().putString(key, value).commit();
	}

	public static void setWebViewString(String key, String value) {
		SharedPreferences preferences = getWebViewPrefs();
		preferences.edit().putString(key, value).commit();
	}

	public static void removeWebViewValue(String key) {
		SharedPreferences preferences = getWebViewPrefs();
		preferences.edit().remove(key).commit();
	}

	public static void clearWebViewPrefs() {
		SharedPreferences preferences = getWebViewPrefs();
		preferences.edit().clear().commit();
	}

	/**
	 * Returns defValue when the key is absent in the current account's session file.
	 */
	public static String getSessionString(String key, String defValue) {
		SharedPreferences preferences = getSessionPrefs();
		return preferences.getString(key, defValue);
	}

	/**
	 *获取当前用户的WebViewPrefs
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static String getWebViewString(String key, String defValue) {
		SharedPreferences preferences = getWebViewPrefs();
		return preferences.getString(key, defValue);
	}

	public static void setSessionBoolean(String key, Boolean value) {
		SharedPreferences preferences = getSessionPrefs();
		// The Boolean is unboxed for putBoolean, so the value passed must not be null.
		preferences.edit().putBoolean(key, value).commit();
	}

	public static Boolean getSessionBoolean(String key, boolean defaultValue) {
		SharedPreferences preferences = getSessionPrefs();
		return preferences.getBoolean(key, defaultValue);
	}

	public static void setSessionInt(String key, int value) {
		SharedPreferences preferences = getSessionPrefs();
		preferences.edit().putInt(key, value).commit();
	}

	public static int getSessionInt(String key, int defaultValue) {
		SharedPreferences preferences = getSessionPrefs();
		return preferences.getInt(key, defaultValue);
	}

	/**
	 * 清除session使sessionPrefs=null，这样保证下次打开app时能保证正确读取session
	 */
	public static void clearSession() {
		// With the cache set to null, getSessionPrefs reopens the file on the next access even
		// though sessionAccountName may still match, because its null check is part of the reopen
		// condition.
		sessionPrefs = null; //清空session保存的数据 
        // The preference store, database operator and database manager are reset in the same call,
        // so one clearSession call covers the prefs cache and these three components.
        PreferenceStore.resetInstance(); //清除 
        DbOperator.removeDefaultInstance(SOSApplication.getAppContext());
		DatabaseManager.reset();
	}

	/**
	 * 清空所有账号相关的Session数据
	 */
	public static void clearAllSessionData(){
		// The industry selection is kept in the default store, which clearSession does not touch,
		// so it is blanked separately before the session is dropped.
		resetExperienceHangyeValue();
		clearSession();
	} 
	
	/**
	 * The kicked-out flag and its message sit in the app-wide store, so they stay readable after
	 * the session is cleared or when no account is current.
	 */
	public static void setKickedOut(boolean isKickedOut) {
		SharedPreferences preferences = getDefaultPrefs();
		preferences.edit().putBoolean("isKickedOut", isKickedOut).commit();
	}

	public static boolean isKickedOut() {
		SharedPreferences preferences = getDefaultPrefs();
		return preferences.getBoolean("isKickedOut", false);
	}

	public static void setKickedOutMsg(String msg) {
		SharedPreferences preferences = getDefaultPrefs();
		preferences.edit().putString("kickedOutMsg", msg).commit();
	}

	public static String getKickedOutMsg() {
		SharedPreferences preferences = getDefaultPrefs();
		// Returns null when no message has ever been saved.
		return preferences.getString("kickedOutMsg", null);
	}

	/**
	 * 保存账号状态
	 * @param state
	 */
	public static void setAccountState(int state)
	{
		// Delegates to setCurrentAccountState. Both pairs of methods share the key
		// "current_account_state" in the default store, and 0 is read when nothing was saved.
		setCurrentAccountState(state);
	}

	/**
	 * 获取账号状态
	 * @return
	 */
	public static int getAccountState() {

		return getCurrentAccountState();
	}

	public static void setCurrentAccountState(int state) {
		SharedPreferences preferences = getDefaultPrefs();
    	preferences.edit().putInt("current_account_state", state).commit();
	}
	
	public static int getCurrentAccountState() {
		SharedPreferences preferences = getDefaultPrefs();
		return preferences.getInt(
				"current_account_state", 0);
	}
	
	public static void setLastAccountIsV40(boolean isV40) {
		SharedPreferences preferences = getDefaultPrefs();
    	preferences.edit().putBoolean("last_account_is_v40", isV40).commit();
	}
	
	/**
	 * Stored in the default store under "current_account". getSessionPrefs does not read this key;
	 * it asks ApiConfig for the account.
	 */
	public static void setCurrentAccount(String account) {
		SharedPreferences preferences = getDefaultPrefs();
    	preferences.edit().putString("current_account", account).commit();
	}
	
	public static String getOfficialAccount() {
		SharedPreferences preferences = getDefaultPrefs();
		// Both official-account values default to null, so callers must handle the case where they
		// were never saved.
		return preferences.getString("official_account", null);
	}
	
	public static String getOfficialAccountPassword() {
		SharedPreferences preferences = getDefaultPrefs();
		return preferences.getString("official_account_password", null);
	}
	
	public static void setSavedDemoPhoneNum(String phone) {
		SharedPreferences preferences = getDefaultPrefs();
		preferences.edit().putString("saved_demo_phonenum", phone).commit();
	}
	
	public static String getSavedDemoPhoneNum() {
		SharedPreferences preferences = getDefaultPrefs();
		return preferences.getString("saved_demo_phonenum", null);
	}
	
	/**
	 * Saved to the app-wide store as an unparsed string.
	 */
	public static void setSavedLastLoadingTimeForDemo(String time) {
		SharedPreferences preferences = getDefaultPrefs();
		preferences.edit().putString("saved_last_loading_time_for_demo", time).commit();
	}

	public static void setExperienceHangyeValue(String value)
	{
		SharedPreferences preferences = getDefaultPrefs();
		preferences.edit().putString("experience_hangye_selectedvalue", value).commit();
	}
	public static String getExperienceHangyeValue()
	{
		SharedPreferences preferences = getDefaultPrefs();
		// Defaults to an empty string, the same value resetExperienceHangyeValue writes, so a
		// reset value and a never-set value read the same.
		return preferences.getString("experience_hangye_selectedvalue", "");
	}

	public static void resetExperienceHangyeValue()
	{
		setExperienceHangyeValue("");
	}
	
	public static void setServerUrl(String url) {
		SharedPreferences spfs = AppPreferences.getDefaultPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putString("serverUrl", url);
		// apply() updates the in-memory map at once and writes to disk asynchronously, so a read
		// right after this call already sees the new URL.
		editor.apply();
	}
	
	/**
	 * 扩展组件地址
	 * @param url
	 */
	public static void setPluginServerUrl(String url) {
		// Kept under its own key, separate from "serverUrl", in the app-wide store.
		SharedPreferences spfs = AppPreferences.getDefaultPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putString("plugin_serverUrl", url);
		editor.apply();
	}
	
	public static void setCustomerCacheVersion(String version) {
		// From here on most accessors use the session store, so each value is kept per account and
		// needs getSessionPrefs to return a non-null instance.
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putString("sync_customer_cache_version", version);
		editor.apply();
	}
	public static String getCustomerCacheVersion() {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		// An empty string means no customer cache version has been recorded for this account.
		return spfs.getString("sync_customer_cache_version", "");
	}
	public static void setCustomerSyncFlag(boolean flag) {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putBoolean("sync_customer_flag", flag);
		editor.apply();
	}
	public static boolean isCustomerSynced() {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		// False until setCustomerSyncFlag(true) has been saved for the current account.
		return spfs.getBoolean("sync_customer_flag", false);
	}
	public static void setCusInfoEmpRefFlag(boolean flag) {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putBoolean("sync_cus_info_emp_ref_flag", flag);
		editor.apply();
	}
	public static boolean getCusInfoEmpRefFlag() {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		return spfs.getBoolean("sync_cus_info_emp_ref_flag", false);
	}
	public static void setCusContactsListFlag(boolean flag) {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putBoolean("sync_cus_contacts_list_flag", flag);
		editor.apply();
	}
	public static boolean getCusContactsListFlag() {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		return spfs.getBoolean("sync_cus_contacts_list_flag", false);
	}
	public static void setCusContactsListVersion(String version) {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putString("sync_cus_contacts_list_version", version);
		editor.apply();
	}
	public static String getCusContactsListVersion() {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		return spfs.getString("sync_cus_contacts_list_version", "");
	}
	
	public static void setAttendanceAutoRecord(String record) {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putString("attendance_auto_record", record);
		editor.apply();
	} 
	
	public static String getAttendanceAutoRecord() {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		return spfs.getString("attendance_auto_record", "");
	} 
	
	public static void setTempCustomerTotalCount(int count) {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putInt("temp_customer_total_count", count);
		editor.apply();
	}
	
	public static int getTempCustomerTotalCount() {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		// Returns 0 when no count was stored.
		return spfs.getInt("temp_customer_total_count", 0);
	}
	
	public static void setCustomerFilterRecentEmployees(String ids) {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putString("customer_filter_recently_empoyees", ids);
		editor.apply();
	}
	
	public static String getCustomerFilterRecentEmployees() {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		return spfs.getString("customer_filter_recently_empoyees", "");
	}
	
	public static void setProductFilterRecentClassic(String classic) {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putString("product_filter_recently_classic", classic);
		editor.apply();
	}
	
	public static String getProductFilterRecentClassic() {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		return spfs.getString("product_filter_recently_classic", "");
	}
	
	public static void setSearchCustomerHistory(String json) {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		// The JSON is stored as a raw string; it is neither parsed nor checked here.
		editor.putString("search_customer_history", json);
		editor.apply();
	}
	
	public static String getSearchCustomerHistory() {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		return spfs.getString("search_customer_history", "");
	}
	
	public static void setSearchProductHistory(String json) {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putString("search_product_history", json);
		editor.apply();
	}
	
	public static String getSearchProductHistory() {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		return spfs.getString("search_product_history", "");
	}
	
	/**
	 * 视频、图片水印状态
	 * @param code 0/1
	 */
	public static void setWaterMarkStateFlag(String code) {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putString("water_mark_state_flag", code);
		editor.apply();
	}
	
	/**
	 * 是否开启水印
	 * @return
	 */
	public static boolean isWaterMarkEnabled() {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		String code = spfs.getString("water_mark_state_flag", "");
		// Only the exact string "1" turns the watermark on. "0", any other text, or a missing key
		// (read as "") gives false.
		return "1".equals(code);
	}
	
	/**
	 * 是否隐藏客户电话
	 * @param code：1、0
	 */
	public static void setHidePhoneNumStateFlag(String code) {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putString("hide_phonenum_state_flag", code);
		editor.apply();
	}
	
	/**
	 * 客户电话屏蔽与显示
	 * @return true之标志需要屏蔽电话，false标志显示真实电话
	 */
	public static boolean isHidePhoneNumEnabled() {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		String code = spfs.getString("hide_phonenum_state_flag", "");
		// As with the watermark flag, only "1" hides numbers, and a missing key shows them.
		return "1".equals(code);
	}
	
	/**
	 * 客户信息编辑、删除权限标志
	 * @param code：1、0
	 */
	public static void setCustomerEditDelAuthFlag(String code) {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putString("customer_edit_del_auth_flag", code);
		editor.apply();
	}
	
	/**
	 * 客户信息编辑、删除
	 * @return true之标志具有编辑删除权限，false标志无权限
	 */
	public static boolean isCustomerEditDelAuthEnabled() {
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		String code = spfs.getString("customer_edit_del_auth_flag", "");
		// Only "1" grants edit and delete. A missing key reads as "" and denies it.
		return "1".equals(code);
	}
	
	public static boolean isAuthorityChanged() {
		return getSessionBoolean("authorityChanged", false);
	}
	
	public static boolean setAuthorityChanged(boolean flag) {
		// Unlike most setters here, this one returns commit()'s result: true once the value is on
		// disk, false if the write failed.
		return getSessionPrefs().edit().putBoolean("authorityChanged", flag).commit();
	}

	/**
	 * 保存当前是否第一次启动的标致
	 */
	public static void setFirstStartUp(boolean isFirst){
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putBoolean("isFirstStartUp", isFirst);
		editor.commit();
	}
	/**
	 * 获取当前是否第一次启动
	 */
	public static boolean isFirstStartUp(){
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		// Defaults to false for an account that never saved the flag.
		return spfs.getBoolean("isFirstStartUp", false);
	}
	
	/**
	 * 保存上次登陆版本
	 *
	 */
	public static void setLastVersion(int version){
		SharedPreferences spfs = AppPreferences.getSessionPrefs();
		SharedPreferences.Editor editor = spfs.edit();
		editor.putInt("lastVersion", version);
		editor.apply();
	}
	
	/**
	 * 获取上次登录版本
	 *
	 */
	public static int getLastVersion(){
		SharedPreferences preferences = getSessionPrefs();
		// -1 means no version has ever been stored for this account.
		int version = preferences.getInt("lastVersion", -1);
		return version;
	}
	/**
	 * 保存当前Fragment标志
	 */
	public static void setCurFragment(String tag){
		SharedPreferences preferences = getSessionPrefs();
		SharedPreferences.Editor editor = preferences.edit();
		// The key also contains the account name, although the file is already per account. The
		// setter and getter must build it the same way; for example, account "bob" uses
		// "bob_curFragment".
		editor.putString(ApiConfig.getCurrentAccount()+"_curFragment",tag);
		editor.apply();
	}
	/**
	 * 获取当前登录后Fragment标志
	 */
	public static String getCurFragment(){
		SharedPreferences preferences = getSessionPrefs();
		return preferences.getString(ApiConfig.getCurrentAccount()+"_curFragment", "");
	}

    public static void setDuangNeedNotify(boolean need) {
        SharedPreferences preferences = getSessionPrefs();
        preferences.edit().putBoolean("duang_has_need_notify", need).commit();
    }

    public static boolean hasDuangNeedNotify() {
        SharedPreferences preferences = getSessionPrefs();
        return preferences.getBoolean("duang_has_need_notify", false);
    }

    public static void setDuangNeedNotifyCode(String code) {
        SharedPreferences preferences = getSessionPrefs();
        // The key text "duang_need_notify_dode" is shared with the getter, so both must keep the
        // same spelling.
        preferences.edit().putString("duang_need_notify_dode", code).commit();
    }

    public static String getDuangNeedNotifyCode() {
        SharedPreferences preferences = getSessionPrefs();
        return preferences.getString("duang_need_notify_dode", null);
    }

    public static String getReportSubscriptions() {
        SharedPreferences preferences = getSessionPrefs();
        // Both subscription strings default to null, not "", when never saved.
        return preferences.getString("report_subscriptions", null);
    }

    public static void setReportSubscriptions(String subscriptions) {
        SharedPreferences preferences = getSessionPrefs();
        preferences.edit().putString("report_subscriptions", subscriptions).commit();
    }

    public static String getReportUnsubscriptions() {
        SharedPreferences preferences = getSessionPrefs();
        return preferences.getString("report_unsubscriptions", null);
    }

    public static void setReportUnsubscriptions(String unsubscriptions) {
        SharedPreferences preferences = getSessionPrefs();
        preferences.edit().putString("report_unsubscriptions", unsubscriptions).commit();
    }

	public static boolean isReportTipPieClicked() {
		SharedPreferences preferences = getSessionPrefs();
		// Defaults to true, so an account that never saved this flag reads as clicked.
		return preferences.getBoolean("report_tip_pie_clicked", true);
	}

	public static void setReportTipPieClicked(Boolean isClicked) {
		SharedPreferences preferences = getSessionPrefs();
		preferences.edit().putBoolean("report_tip_pie_clicked", isClicked).commit();
	}

	/**
	 * 是否第一次订阅分析
	 *
	 */
	public static boolean isFirstReportSubscription() {
		SharedPreferences preferences = getSessionPrefs();
		// First-time flags differ in their defaults. This one and the electric-fence,
		// trajectory-report, map and subagenda-filter flags start true, while the two analysis
		// flags just below start false.
		return preferences.getBoolean("is_first_report_subscription", true);
	}
	public static void setFirstReportSubscription(boolean isFirst) {
		SharedPreferences preferences = getSessionPrefs();
		preferences.edit().putBoolean("is_first_report_subscription", isFirst).commit();
	}

	/**
	 * 是否第一次订阅分析--拜访拜访分析
	 *
	 */
	public static boolean isFirstReportCustomerVisitedAnalysis() {
		SharedPreferences preferences = getSessionPrefs();
		return preferences.getBoolean("is_first_report_customer_visited_analysis", false);
	}

	/**
	 * 是否第一次订阅分析--人员轨迹
	 *
	 */
	public static boolean isFirstReportWorkTrajectory() {
		SharedPreferences preferences = getSessionPrefs();
		return preferences.getBoolean("is_first_report_work_trajectory", false);
	}

	/**
	 * 始终返回false
	 * @return
	 */
	public static boolean isPendingFeatureOne() {
		return false;
	}

	/**
	 * 始终返回false
	 * @return
	 */
	public static boolean isPendingFeatureTwo() {
		return false;
	}

	public static boolean isFirstElectricFenseReport() {
		SharedPreferences preferences = getSessionPrefs();
		return preferences.getBoolean("IS_FIRST_ELECTRICFENSE_REPORT", true);
	}

	public static void setFirstElectricFenseReport(boolean state) {
		getSessionPrefs().edit().putBoolean("IS_FIRST_ELECTRICFENSE_REPORT", state).commit();
	}

	public static boolean isFirstEmpTrijReport() {
		SharedPreferences preferences = getSessionPrefs();
		return preferences.getBoolean("IS_FIRST_EMPTRIJ_REPORT", true);
	}


	public static void setFirstEmpTrijReport(boolean state) {
		getSessionPrefs().edit().putBoolean("IS_FIRST_EMPTRIJ_REPORT", state).commit();
	}
	
	/**
	 * 外勤任务搜索历史
	 *
	 */
	public static List<String> getSignSearchHistory() {
		SharedPreferences preferences = getSessionPrefs();
		// A missing key reads as "[]", so Gson returns an empty list for a fresh account.
		String signJsonStr = preferences.getString("signmanage_searchhistory", "[]");
		Gson gson = new Gson();
		// The TypeToken subclass carries the generic List<String> type, which Gson needs at
		// runtime because erasure hides it from a plain class literal.
		List<String> jsonList = gson.fromJson(signJsonStr, new StringListTypeToken().getType());
		return jsonList;
	}
	public static void setSignSearchHistory(List<String> list) {
		Gson gson = new Gson();
		String jsonStr = gson.toJson(list);
		// Serialises the whole list and overwrites the previous value; nothing is merged with what
		// was stored before.
		getSessionPrefs().edit().putString("signmanage_searchhistory", jsonStr).commit();
	}
	
	public static boolean isImSecBlockMsg() {
		return getSessionPrefs().getBoolean("imSecBlockMsg", false);
	}
	
	public static void setImSecBlockMsg(boolean block) {
		// Written with apply(), so the flag is readable at once and reaches disk asynchronously.
		getSessionPrefs().edit().putBoolean("imSecBlockMsg", block).apply();
	}
	public static boolean isImWorkMsgBlocked() {
		return getSessionPrefs().getBoolean("imWorkMsgBlockMsg", false);
	}
	public static void setImWorkMsgBlocked(boolean blocked) {
		getSessionPrefs().edit().putBoolean("imWorkMsgBlockMsg", blocked).apply();
	}
	
	/**
	 * 客户筛选模板
	 */
	public static List<FilterTempletModle> getFilterTempletHistory(){
		// Reads through getSessionString, which uses the same session store. "[]" again turns a
		// missing entry into an empty list.
		String filterTempletjsonStr = getSessionString("filterTempletHistory", "[]");
		Gson gson = new Gson();
		List<FilterTempletModle> jsonList = gson.fromJson(filterTempletjsonStr,
				new FilterTempletListTypeToken().getType());
		return jsonList;
	}
	public static void setFilterTempletHistory(List<FilterTempletModle> list){
		Gson gson = new Gson();
		String jsonStr = gson.toJson(list);
		getSessionPrefs().edit().putString("filterTempletHistory", jsonStr).commit();
	}
	/**
	 * 搜索聊天搜索历史
	 * @return
	 */
	public static List<String> getImChatSearchHistory() {
		SharedPreferences prefrences = getSessionPrefs();
		String chatHistoryJsonStr = prefrences.getString("imChatSearchHistory", "[]");
		Gson gson = new Gson();
		List<String> jsonList = gson.fromJson(chatHistoryJsonStr,
				new ChatSearchHistoryTypeToken().getType());
		return jsonList;
	}

	public static void addImChatSearchHistory(List<String> list,String startTime) {
		// Moves the term to the front. Removing any earlier copy first keeps each term only once,
		// then the term is inserted at index 0.
		list.remove(startTime);
		list.add(0,startTime);
		// Trims from the end to keep at most 20 entries. For example, 20 stored terms plus a new
		// one give 21, and index 20, the oldest, is dropped. The caller's list is changed in place
		// before it is saved.
		while(list.size() > 20){
			list.remove(20);
		}
		setImChatSearchHistory(list);
	}

	public static void setImChatSearchHistory(List<String> list) {
		Gson gson = new Gson();
		String jsonStr = gson.toJson(list);
		getSessionPrefs().edit().putString("imChatSearchHistory", jsonStr).commit();
	}

	/**
	 * 工作搜索历史
	 * @return
	 */
	public static List<String> getImWorkSearchHistory() {
		SharedPreferences preferences = getSessionPrefs();
		String chatHistoryJsonStr = preferences.getString("imWorkSearchHistory", "[]");
		Gson gson = new Gson();
		List<String> jsonList = gson.fromJson(chatHistoryJsonStr,
				new WorkSearchHistoryTypeToken().getType());
		return jsonList;
	}

	public static void setImWorkSearchHistory(List<String> list) {
		Gson gson = new Gson();
		String jsonStr = gson.toJson(list);
		getSessionPrefs().edit().putString("imWorkSearchHistory", jsonStr).commit();
	}

	public static void setSecFirstRemindHappened(boolean needRemind) {
		getSessionPrefs().edit().putBoolean("sec_first_remind_happend", needRemind).commit();
	}

	public static boolean isSecFirstRemindHappened() {
		return getSessionPrefs().getBoolean("sec_first_remind_happend", false);
	}

	/**
	 * Generic access to the app-wide store for keys that have no dedicated method here.
	 */
	public static void setDefaultPrefString(String key, String value) {
		SharedPreferences preferences = getDefaultPrefs();
		preferences.edit().putString(key, value).commit();
	}

	public static String getDefaultPrefString(String key, String defValue) {
		SharedPreferences preferences = getDefaultPrefs();
		return preferences.getString(key, defValue);
	}

    private static String scheduleFilterHistoryKey = "ScheduleCalendarPanelFilterHistory";

    public static void saveScheduleFilterHistory(List<PopMenuItem> selectedItems){
	    // A null or empty selection returns early and leaves the stored history unchanged.
	    if(selectedItems == null || selectedItems.size() <= 0)
		    return;
	    Gson gson = new Gson();
	    // New codes are prepended to the stored list, so the most recently saved codes come first.
	    List<String> histories = getScheduleFilterHistory();
	    int sourceLength = selectedItems.size();
	    int lengthLimit = 30;
	    // Only the first 30 selected items are considered. For example, 45 selected gives a limit
	    // of 30, and 12 selected gives 12.
	    int limit = sourceLength > lengthLimit ? lengthLimit : sourceLength;
	    for(int i = 0 ; i < limit ; i++){
		    String code = selectedItems.get(i).getCode();
		    // A code already in the history is skipped and keeps its current position instead of
		    // moving to the front.
		    if(!histories.contains(code)){
			    histories.add(0, code);
		    }
		    // Prepending stops once the history holds more than 30 entries; entries already stored
		    // are never removed here.
		    if(histories.size() > lengthLimit)
			    break;
	    }

	    getSessionPrefs().edit().putString(scheduleFilterHistoryKey, gson.toJson(histories)).commit();
    }

	public static List<String> getScheduleFilterHistory(){
		SharedPreferences prefences = getSessionPrefs();
		String filterHisJsonStr = prefences.getString(scheduleFilterHistoryKey, "[]");
		Gson gson = new Gson();
		List<String> jsonList = gson.fromJson(filterHisJsonStr,new ScheduleFilterHistoryTypeToken().getType());
		return jsonList;
	}

	private static String scheduleListSearchHistoryKey = "ScheduleListSearchHistoryKey";

	public static void setListSearchHistory(List<String> list){
		Gson gson = new Gson();
		String jsonStr = gson.toJson(list);
		// Overwrites the schedule list search history as one JSON array.
		getSessionPrefs().edit().putString(scheduleListSearchHistoryKey, jsonStr).commit();
	}

	public static List<String> getListSearchHistory(){
		SharedPreferences prefences = getSessionPrefs();
		String filterHisJsonStr = prefences.getString(scheduleListSearchHistoryKey, "[]");
		Gson gson = new Gson();
		List<String> jsonList = gson.fromJson(filterHisJsonStr,new ListSearchHistoryTypeToken().getType());
		return jsonList;
	}

	private static String commonRecentHistoryKey = "CommonRecentEmpHistory";

	public static void saveCommonRecentHistory(String commonRecentType , int recentLimit, List<PopMenuItem> historyItems){
		if(historyItems == null || historyItems.size() <= 0)
			return;
		Gson gson = new Gson();
		// Clears each item's child list, parent link and attached data before serialising, so the
		// JSON holds only the item's own fields. This changes the caller's objects in place, not
		// copies.
		for(PopMenuItem item : historyItems){
			item.setChildMenuItems((ArrayList<PopMenuItem>) null);
			item.setParentMenuItem((PopMenuItem) null);
			item.setData((Serializable) null);
		}

		int realSize = historyItems.size();
		// Keeps the last recentLimit items in list order. For example, 12 items with a limit of 10
		// give subList(2, 12); a list no longer than the limit is saved whole.
		List<PopMenuItem> limitItems = realSize > recentLimit ? historyItems.subList(realSize - recentLimit, realSize) : historyItems;
		// Each type gets its own key; for example, type "emp" is stored under
		// "CommonRecentEmpHistory_emp". getCommonRecentHistory must be given the same type string.
		getSessionPrefs().edit().putString(commonRecentHistoryKey + "_" + commonRecentType, gson.toJson(limitItems)).commit();
	}

	public static List<PopMenuItem> getCommonRecentHistory(String commonRectType){
		SharedPreferences prefences = getSessionPrefs();
		String filterHisJsonStr = prefences.getString(commonRecentHistoryKey + "_" + commonRectType, "[]");
		Gson gson = new Gson();
		// Items read back have no children, parent or data, because those were cleared before
		// saving.
		List<PopMenuItem> jsonList = gson.fromJson(filterHisJsonStr,new PopMenuItemListTypeToken().getType());
		return jsonList;
	}

	public static void setSessionLong(String key, long value) {
		SharedPreferences sp = getSessionPrefs();
		sp.edit().putLong(key, value).commit();
	}

	public static long getSessionLong(String key){
		SharedPreferences sp = getSessionPrefs();
		// Returns 0 when the key is absent; no other default can be given.
		return sp.getLong(key, 0);
	}

	public static void setSessionText(String key, String value){
		SharedPreferences sp = getSessionPrefs();
		sp.edit().putString(key, value).commit();
	}

	public static String getSessionText(String key){
		SharedPreferences sp = getSessionPrefs();
		// Returns "" when the key is absent.
		return sp.getString(key,"");
	}

	private static final String DUANG_UNCONFIRMED_COUNT="DUANG_UNCONFIRMED_COUNT";
	
	public static void setDuangUnconfirmedCount(int unconfirmedCount){
		SharedPreferences sp = getSessionPrefs();
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(DUANG_UNCONFIRMED_COUNT, unconfirmedCount);
		editor.commit();
	}
	
	public static int getDuangUnconfirmedCount(){
		SharedPreferences sp = getSessionPrefs();
		// 0 is returned until a count has been saved.
		return sp.getInt(DUANG_UNCONFIRMED_COUNT, 0);
	}

	private static final String SUBAGENDA_FILTERS = "SUBAGENDA_FILTERS";
	public static void setSubagendaFilters(String filterString){
		SharedPreferences sp = getSessionPrefs();
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(SUBAGENDA_FILTERS, filterString);
		editor.commit();
	}

	public static String getSubagendaFilters(){
		SharedPreferences sp = getSessionPrefs();
		// The default JSON is built on every call, even when a saved value exists. The argument 1
		// here and 2 in getCustomerFilters select which default FilterGroupStore produces.
		String defaultFilters = FilterGroupStore.buildFilterGroupsJson(1);
		String savedFilters = sp.getString(SUBAGENDA_FILTERS, defaultFilters);
		// A stored empty string also falls back to the default, so saving "" restores the default
		// filters.
		if(!TextUtils.isEmpty(savedFilters))
			return savedFilters;
		else
			return defaultFilters;
	}

	private static final String CUSTOMER_FILTERS = "CUSTOMER_FILTERS";
	public static void setCustomerFilters(String filterString){
		SharedPreferences sp = getSessionPrefs();
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(CUSTOMER_FILTERS, filterString);
		editor.commit();
	}

	public static String getCustomerFilters(){
		SharedPreferences sp = getSessionPrefs();
		String defaultFilters = FilterGroupStore.buildFilterGroupsJson(2);
		String savedFilters = sp.getString(CUSTOMER_FILTERS, defaultFilters);
		if(!TextUtils.isEmpty(savedFilters))
			return savedFilters;
		else
			return defaultFilters;
	}

	private static final String SUBAGENDA_FILTERS_FIRSTUSESETDEFAULT = "SUBAGENDA_FILTERS_FIRSTUSESETDEFAULT";
	public static void setSubagendaFiltersFirstUse(boolean firstUse){
		SharedPreferences sp = getSessionPrefs();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(SUBAGENDA_FILTERS_FIRSTUSESETDEFAULT, firstUse);
		editor.commit();
	}

	public static boolean isSubagendaFiltersFirstUse(){
		SharedPreferences sp = getSessionPrefs();
		// Reads true until setSubagendaFiltersFirstUse(false) has been saved.
		boolean isfirst = sp.getBoolean(SUBAGENDA_FILTERS_FIRSTUSESETDEFAULT, true);
		return isfirst;
	}

	private static final String IS_FIRST_USE_MAP = "IS_FIRST_USE_MAP";
	public static boolean isFirstUseMap(){
		SharedPreferences sp = getSessionPrefs();
		return sp.getBoolean(IS_FIRST_USE_MAP, true);
	}
	public static void setFirstUseMap(boolean isFirstUse){
		SharedPreferences sp = getSessionPrefs();
		// Saved with apply(), so the change is visible at once and persisted in the background.
		sp.edit().putBoolean(IS_FIRST_USE_MAP, isFirstUse).apply();
	}

	/**
	 * 上次检测时间
	 */
	private static final String LAST_CHECK_TIME="last_check_time";
	public static void setLastCheckTime( long time){
		SharedPreferences sp = getSessionPrefs();
		sp.edit().putLong(LAST_CHECK_TIME, time).apply();
	}
	public static long getLastCheckTime(){
		SharedPreferences sp = getSessionPrefs();
		// 0L means no check time has been recorded for this account.
		return sp.getLong(LAST_CHECK_TIME,0L);
	}
	private static final String SEARCH_PHOTOMSG_HISTORY = "SEARCH_PHOTOMSG_HISTORY";

	public static void setSearchPhotoMsgHistory(String history){
		SharedPreferences sp = getSessionPrefs();
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(SEARCH_PHOTOMSG_HISTORY, history);
		editor.apply();
	}

	public static String getSearchPhotoMsgHistory(){
		SharedPreferences sp = getSessionPrefs();
		// Returns "" when no photo message search history has been saved.
		return sp.getString(SEARCH_PHOTOMSG_HISTORY, "");
	}
}
