package com.talnodex.data;

/**
 * The app-level values AppInfo keeps (stored by {@link com.talnodex.data.pref.AppInfoPrefs}):
 * login state of the last user, demo and server settings, sync flags and search histories.
 */
public interface AppInfoInterface {

	String getPackageId();

	boolean isEverUserLogin();

	void setEverUserLogin(boolean value);

	boolean isLastUserLogout();

	void setLastUserLogout(boolean value);

	String getLastLoginUid();

	void setLastLoginUid(String value);

	boolean isKickedOut();

	String getKickedOutMsg();

	int getLoginMode();

	int getCurrentAccountState();

	boolean isLastAccountIsV40();

	String getCurrentAccount();

	String getOfficialAccount();

	String getOfficialAccountPassword();

	String getSavedDemoPhonenum();

	String getSavedDemoAccount();

	String getSavedDemoAccountPassword();

	String getSavedLastLoadingTimeForDemo();

	String getExperienceHangyeSelectedvalue();

	String getServerHost();

	String getPluginServerHost();

	String getWorkTaskLastReport();

	String getSavedPhoneNumber();

	void setSavedPhoneNumber(String value);

	String getEnterpriseCreateon();

	String getSyncCustomerCacheVersion();

	boolean isSyncCustomerFlag();

	boolean isSyncCusInfoEmpRefFlag();

	boolean isSyncCusContactsListFlag();

	String getAttendanceAutoRecord();

	int getTempCustomerTotalCount();

	boolean isCustomerVisitingDraft();

	String getCustomerFilterRecentlyEmployees();

	String getProductFilterRecentlyClassic();

	String getSearchCustomerHistory();

	String getSearchProductHistory();

	String getClientId();

	void setClientId(String clientId);

	String getUserRecords();

}
