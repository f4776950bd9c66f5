/*
 * Builds every server endpoint and H5 page address the app uses from two configurable hosts, and
 * also provides account-role checks and per-account database names. A static initializer loads the
 * server host and the plugin host from the debug settings through setHost and setPluginHost, which
 * normalize both values and save them in AppPreferences. Every URL method reads host or pluginHost
 * at call time, so a later setHost call changes every URL built after it. Most server endpoints
 * are built in layers: the host, then the versioned prefix, then either the common segment or an
 * enterprise segment carrying the logged-in user's enterprise code, then the endpoint path. Role
 * and mode checks read the account state from AppPreferences and flags from UserInfo on each call
 * rather than caching them. Several public static fields are mutable and shared by all callers,
 * and the database-name getters overwrite their field on each call.
 */
package com.talnodex.config;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.data.AppInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.debugsetting.model.DefaultDebugSettings;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.util.AppPreferences;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;

/**
 * All members are static, so callers use the class directly and no instance holds any state.
 */
public class ApiConfig {

	/**
	 * 获取当前登录账号
	 */
	public static String getCurrentAccount() {
		// The database-name getters below embed this uid in their file names, so each name changes
		// when a different account logs in.
		return AppInfo.getInstance().getLastLoginUid();
	}

	/**
	 * Screen metrics in pixels (density as the display's scale), written once by the splash
	 * screen.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static float screenDensity;
	public static int titleBarHeight;

	/**
	 * This initializer must stay above the static block, because initializers and static blocks
	 * run in textual order; if it came later, the "" assignment would wipe out the host that
	 * setHost stored during class loading.
	 */
	private static String host = "";
	static {
		// Runs once when the class is first loaded. Both setters normalize their value and write
		// it to AppPreferences, so merely touching this class also saves the server and plugin
		// URLs there.
		setHost(DefaultDebugSettings.getInstance().getServer());
		setPluginHost(DefaultDebugSettings.getInstance().getH5Server());
	}


	public static String getHost() {
		// After the static initializer this is the value normalizeHost produced, so it starts with
		// "http" and ends with "/". The URL builders append paths to it directly.
		return host;
	}

	private static boolean initialized = false;

	public static boolean isInitialized() {
		return initialized;
	}

	public static String getCommonDbName(Context context) {
		// Builds the name from the current account and also stores it in commonDbName, so that
		// field reflects the last call; for account "u1" the result is "common_u1.db". The context
		// argument is not read.
		commonDbName = "common_"+getCurrentAccount()+".db";
		return commonDbName;
	}
	public static String getDefaultCommonDbName(Context context) {
		// Ignores the account and always returns "common.db", the same value commonDbName starts
		// with before any per-account call.
		return "common"+".db";
	}

	public static String getHttpOfflineDbName(Context context) {
		// Passes the current account to buildHttpOfflineDbName, which also updates the shared
		// httpOfflineDbName field.
		return buildHttpOfflineDbName(getCurrentAccount());
	}

	public static String buildHttpOfflineDbName(String userId) {
		// For userId "42" this returns "http_offline_42.db" and stores it in httpOfflineDbName, so
		// the field holds whichever user was built last, not necessarily the current account.
		httpOfflineDbName = "http_offline_" + userId + ".db";
		return httpOfflineDbName;
	}

	public static String getImDbName() {
		// For account "u1" this gives "im_u1.db" and overwrites imDbName with it.
		imDbName = "im_"+ getCurrentAccount() +".db";
		return imDbName;
	}

	public static String getIxnofenDbName() {
		// This overwrites ixnofenDbName in the same way as the other database-name getters.
		ixnofenDbName = "ixnofenClient_"+ getCurrentAccount() +".db";
		return ixnofenDbName;
	}


	private static String normalizeHost(String host) {
		if (!host.startsWith("http")) {
			host = "http://" + host;
		}
		if (!host.endsWith("/")) {
			host = host + "/";
		}
		return host;
	}

	public static void setHost(String host) {
		// set 请求初始化地址
		Logger.info("Config", "set host: " + host);
		// The normalized form is stored so that every builder can append a path without adding its
		// own separator. The same normalized value is then handed to AppPreferences.
		ApiConfig.host = normalizeHost(host);

		AppPreferences.setServerUrl(ApiConfig.host);
	}

	public static String resolveUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}

		// Only one trailing semicolon is removed, so "a.do;;" becomes "a.do;".
		if (url.endsWith(";")) {
			url = url.substring(0, url.length() - 1);
		}

		try {
			URI uri = new URI(url);
			if (!TextUtils.isEmpty(uri.getScheme())) {
				return url;
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Logger.error("Config", "not valid url, url=" + url);
			return url;
		}

		// Strips every leading slash and backslash, so "//img/a.png" becomes "img/a.png". This
		// keeps the join below from producing a double slash after the host.
		while (url.length() > 0 && (url.startsWith("/") || url.startsWith("\\"))) {
			url = url.substring(1);
		}
		String host = getHost();
		// Adds the separator only when the host lacks one, so the host and the path are always
		// joined by exactly one slash.
		if (!host.endsWith("/")) {
			host += "/";
		}
		return host + url;
	}

	public static String getLegacyServerUrl() {
		// A fixed address that setHost does not affect, unlike getBaseUrl.
		return "http://203.0.113.10:8030/";
	}

	public static String getBaseUrl() {
		// Same value as getHost, already ending with "/".
		return getHost();
	}

	public static byte state = 0;

	// 用户已获取信息
	public static boolean autoSync = true;

	/**
	 * Plain file name only; the shown code does not combine it with any directory.
	 */
	public static String kernelApkName = "android.os.kernel.apk";

	public static String downloadDirName = "download";
	// 请求失败数
	public static int failureCount = 0;

	// 运行时错误次数
	public static int errorCount;

	// 存储路径
	public static String storageDir = Environment.getExternalStorageDirectory() + "/";

	// 模块定义文件
	public static String modulesFileName = "modules.xml";


	public static boolean logEnabled = true;


	/**************************************************** 数据库文件名 ********************************************************/
	public static String commonDbName = "common.db";

	/**
	 * Initial value; buildHttpOfflineDbName replaces it with a per-user name once it runs.
	 */
	public static String httpOfflineDbName = "http_offline.db";

	public static String imDbName = "im.db";

	/**
	 * Initial value; getIxnofenDbName replaces it with "ixnofenClient_<account>.db" whenever it is
	 * called.
	 */
	public static String ixnofenDbName = "ixnofenClient.db";

	// 连接错误时，重试间隔（单位：秒）
	public static int retryInterval = 0;

	// 连接错误时，记录重试次数
	public static int pendingCount;

	/**************************************************** 接口配置 ********************************************************/
	public static String ggBaseUrl= " http://h5.company.example/h5mobile/v40bounds/index.php?";

	public static Boolean enabled = false;

	/**
	 * Inserted after the host by getVersionedBaseUrl. Because it is a public mutable field,
	 * changing it moves every versioned endpoint and every enterprise endpoint at once.
	 */
	public static String apiPathPrefix = "mobile-0.0.1-SNAPSHOT/";

	public static String getVersionedBaseUrl() {
		return getHost() + apiPathPrefix;
	}

	public static String getCommonApiUrl() {
		// Base for endpoints that need no enterprise context, such as login and registration:
		// "<versioned base>rcm/common/".
		return getVersionedBaseUrl() + "rcm/common/";
	}

	public static String getEntApiUrl() {
		// Reads the enterprise code from UserInfo on every call. With code "E01" this returns
		// "<versioned base>rcm/e/E01/", so the result follows whichever user is current.
		return getVersionedBaseUrl() + "rcm/e/" + UserInfo.getUserInfo().getEntCode() + "/";
	}

	private static String getLocationBaseUrl() {
		// A server other than the official one (a test server or this machine, from the debug
		// settings) takes the location uploads too.
		if (!com.talnodex.debugsetting.model.DebugSettings.SERVER_URL_OFFICIAL.equals(getHost())) {
			return getHost();
		}
		// Chosen only when the host exactly equals the official constant. Because the comparison
		// uses the normalized host, the constant must match it character for character, including
		// the scheme and trailing slash.
		return "https://location.company.example/";
	}


	public static String uploadUplinkUrl() {
		// Versioned-only endpoint: host plus prefix, with no enterprise segment.
		return getVersionedBaseUrl() + "uplinkdata/uplink.do";
	}

	public static String batchDownloadUrl() {
		return getEntApiUrl() + "download/batchDownload.do";
	}

	public static String latestVersionUrl() {
		return getEntApiUrl() + "basicData/latestVersion.do";
	}
	public static String downlinkUrl() {
		return getVersionedBaseUrl() + "downlinkdata/downlink.do";
	}

	public static String uploadAttendanceUrl() {
		return getEntApiUrl() + "attendanceManage/uploadAttendance.do";
	}

	public static String uploadMobileUrl() {
		return getVersionedBaseUrl() + "mobile/upload.do";
	}

	public static String recoverCustomerUrl() {
		return getEntApiUrl() + "dataRecovery/recoverCustomer.do";
	}

	public static String queryCustomerDetailUrl() {
		return getEntApiUrl() + "customer/queryCustomerDetailInfo.do";
	}

	public static String queryCustomerHistoryLogsUrl() {
		return getEntApiUrl() + "customer/queryCustomerHistoryLogs.do";
	}

	public static String addCustomerFollowUrl() {
		return getEntApiUrl() + "customer/follow/add.do";
	}

	public static String uploadLogUrl() {
		return getVersionedBaseUrl() + "uplinkdata/uploadLog.do";
	}

	public static String uploadGatherLogUrl() {
		// Fixed absolute address that ignores both setHost and the versioned prefix.
		return "http://log.company.example/GatherLog/uplinkdata/uploadGatherLog.do";
	}
	public static String updateConversationUrl() {
		return getEntApiUrl() + "im/conversation/update.do";
	}

	public static String deleteConversationUrl() {
		return getEntApiUrl() + "im/conversation/delete.do";
	}

	public static String pullConversationUrl() {
		return getEntApiUrl() + "im/conversation/pull.do";
	}

	public static String getMessagesBySessionsUrl() {
		return getHost() + "bigdata/query/getMessagesBySessions.do";
	}

	public static String getMessagesBySessionIdUrl() {
		return getHost() + "bigdata/query/getMessagesBySessionId.do";
	}
	public static String deleteMessageUrl() {
		return getHost() + "bigdata/query/deleteMessage.do";
	}

	public static String getAchievementInfoUrl() {
		return getEntApiUrl() + "integral/getAchievementInfo.do";
	}

	public static String getIntegralInfoUrl() {
		return getEntApiUrl() + "integral/getIntegralInfo.do";
	}

	public static String addIntegralAndConDayUrl() {
		// Unlike the other integral endpoints, this one uses the versioned base and so carries no
		// enterprise code.
		return getVersionedBaseUrl() + "integral/addIntegralAndConDay.do";
	}

	public static String uploadEmplInfoUrl() {
		return getEntApiUrl() + "emplInfo/uploadEmplInfo.do";
	}

	public static String saveIntegralAddressInfoUrl() {
		return getEntApiUrl() + "integral/saveIntegralAddressInfo.do";
	}

	public static String getIntegralMonthHistoryRankUrl() {
		return getEntApiUrl() + "integral/getIntegralMonthHistoryRank.do";
	}

	public static String upgradeAddIntegralUrl() {
		return getEntApiUrl() + "integral/upgradeAddIntegral.do";
	}


	public static String getIntegralFormUrl() {
		return getEntApiUrl() + "integral/getIntegralForm.do";
	}

	public static String getIntegralMonthHistoryUrl() {
		return getEntApiUrl() + "integral/getIntegralMonthHistory.do";
	}

	public static String getMilitaryRankChartUrl() {
		return getEntApiUrl() + "integral/getMilitaryRankChart.do";
	}

	public static String getDailyTaskUrl() {
		return getEntApiUrl() + "integral/getDailyTask.do";
	}

	public static String getIntegralInfoHisUrl() {
		return getEntApiUrl() + "integral/getIntegralInfoHis.do";
	}
	public static String sysScheduleUrl() {
		return getEntApiUrl() + "schedule/sysSchedule.do";
	}

	public static String sysExeScheduleUrl() {
		return getEntApiUrl() + "schedule/sysExeSchedule.do";
	}


	public static String createScheduleUrl() {
		return getEntApiUrl() + "schedule/createSchedule.do";
	}

	public static String updateScheduleUrl() {
		return getEntApiUrl() + "schedule/updateSchedule.do";
	}

	public static String revokeScheduleUrl() {
		return getEntApiUrl() + "schedule/revokeSchedule.do";
	}

	public static String recoveryScheduleUrl() {
		return getEntApiUrl() + "schedule/recoverySchedule.do";
	}

	public static String refuseScheduleUrl() {
		return getEntApiUrl() + "schedule/refuseSchedule.do";
	}

	public static String getScheduleByCustUrl() {
		return getEntApiUrl() + "schedule/getScheduleByCust.do";
	}

	public static String getScheduleByProjectUrl() {
		return getEntApiUrl() + "schedule/getScheduleByProject.do";
	}

	public static String getScheduleByUserUrl() {
		return getEntApiUrl() + "schedule/getScheduleByUser.do";
	}


	public static String getScheduleByCustPreUrl() {
		return getEntApiUrl() + "schedule/getScheduleByCustPre.do";
	}

	public static String getScheduleByProjectPreUrl() {
		return getEntApiUrl() + "schedule/getScheduleByProjectPre.do";
	}

	public static String getScheduleByUserPreUrl() {
		return getEntApiUrl() + "schedule/getScheduleByUserPre.do";
	}

	public static String getScheduleByIdUrl() {
		return getEntApiUrl() + "schedule/getScheduleById.do";
	}

	public static String getExeScheduleByIdUrl() {
		return getEntApiUrl() + "schedule/getExeScheduleById.do";
	}

	public static String getScheduleDetailUrl() {
		return getEntApiUrl() + "schedule/getScheduleDetail.do";
	}

	public static String submitExeScheduleUrl() {
		return getEntApiUrl() + "schedule/submitExeSchedule.do";
	}

	public static String setScheduleCompleteUrl() {
		return getEntApiUrl() + "schedule/setScheduleComplete.do";
	}

	public static String delExeScheduleUrl() {
		return getEntApiUrl() + "schedule/delExeSchedule.do";
	}

	public static String loginForGLUrl() {
		// Built on the versioned base, so it can be called before any enterprise code is known.
		return getVersionedBaseUrl() + "userloginExperience/loginForGL.do";
	}

	/**
	 * Login of the experience (demo) account: {@link #loginForGLUrl()}.
	 */
	public static String getExperienceLoginUrl() {
		return loginForGLUrl();
	}

	/**
	 * 体验模式: the current account is an experience account (account state 4).
	 */
	public static boolean isExperienceMode() {
		// Account state 4 is also the value isRoleTypeFour tests, so the two methods always agree.
		return AppPreferences.getAccountState() == 4;
	}

	/**
	 * 公测模式: the current account is a public-test account (account state 5).
	 */
	public static boolean isPublicTestMode() {
		return AppPreferences.getAccountState() == 5;
	}

	/**
	 * Whether the last official account signed in is a V4.0 account (saved by
	 * AppPreferences.setLastAccountIsV40).
	 */
	public static boolean isV40Account() {
		return AppPreferences.getDefaultPrefs().getBoolean("last_account_is_v40", false);
	}

	/**
	 * The app points at the official server.
	 */
	public static boolean isOfficialServer() {
		// Exact string equality against the normalized host; a host that differs only by scheme or
		// trailing slash does not count as official.
		return com.talnodex.debugsetting.model.DebugSettings.SERVER_URL_OFFICIAL.equals(getHost());
	}

	/**
	 * The app points at the public-test (pre-release) server.
	 */
	public static boolean isPublicTestServer() {
		// Same exact-match rule as isOfficialServer, applied to a different constant.
		return com.talnodex.debugsetting.model.DebugSettings.SERVER_URL_91.equals(getHost());
	}

	/**
	 * The app points at the experience (test) server.
	 */
	public static boolean isExperienceServer() {
		return com.talnodex.debugsetting.model.DebugSettings.SERVER_URL_178.equals(getHost());
	}

	public static String setClientManagerUrl() {
		return getEntApiUrl() + "client/setClientManager.do";
	}

	public static String getOrganizationDetailUrl() {
		return getEntApiUrl() + "organization/getOrganizationDetail.do";
	}

	/**
	 * 分开 isLocalAccount 方法，便于未登录判断
	 */
	public static boolean isNotLocalAccount() {
		// Simply negates isLocalAccount, which reads AppInfo's logged-in flag.
		return !isLocalAccount();
	}
	/**
	 * 角色类型 管理员，分公司管理员，操作员
	 * @return
	 */
	public static boolean isRoleAllowed() {
		// True for account states 1, 4 and 5, and false for 2, 3 or any other value. Each call
		// reads the state from AppPreferences up to three times.
		return  AppPreferences.getAccountState() == 1 || AppPreferences.getAccountState() == 4 || AppPreferences.getAccountState() == 5;
	}

	/**
	 * 角色类型 普通成员
	 */
	public static boolean isRoleTypeTwo() {
		return  AppPreferences.getAccountState() == 2;
	}

	/**
	 * 角色类型 体验帐号
	 */
	public static boolean isRoleTypeThree() {
		return  AppPreferences.getAccountState() == 3;
	}

	/**
	 * 角色类型 分公司管理 操作员
	 */
	public static boolean isRoleTypeFourOrFive() {
		// Same condition as isExperienceMode or isPublicTestMode.
		return  AppPreferences.getAccountState() == 4 || AppPreferences.getAccountState() == 5;
	}

	/**
	 * 角色类型 分公司管理员
	 */
	public static boolean isRoleTypeFour() {
		return  AppPreferences.getAccountState() == 4;
	}

	public static boolean isLocalAccount() {
		// Reports AppInfo's logged-in flag, not anything about where the account is stored.
		return AppInfo.getInstance().isUserLoggedIn();
	}


	/**
	 * 判断是否需要刷新：首次启动状态、版本号或权限发生变化时
	 */
	public static boolean needsRefresh() {
		// Combines three checks. For example, with a last saved version of 12 and a current
		// version code of 13, this returns true even when it is not the first start-up and the
		// authority state has not changed.
		int lastVersion = AppPreferences.getLastVersion();
		int current = AppInfo.getInstance().getVersionCode();
		// True on first start-up, or when the version or authority state has changed.
		return AppPreferences.isFirstStartUp() || lastVersion != current || AppPreferences.isAuthorityChanged();
	}
	
	/**
	 * 判断是否是管理员或者负责人
	 * @return
	 */
	public static boolean isAdminOrOwner() {
		// isAnyAdmin is evaluated first, so the owner flag is read only when the admin flag is
		// neither "0" nor "1".
		return isAnyAdmin() || isOwner();
	}
	
	/**
	 * 判断是否是管理员 or 分部管理员 or 业务员
	 * @return
	 */
	public static boolean isAnyAdmin() {
		// True whenever the flag is exactly "0" or "1", and false for null or any other string. It
		// therefore checks that the flag holds one of the two known values.
		return isNotSysAdmin() || isSysAdmin();
	}

	/**
	 * 判断是否是分部管理员 or 业务员 ( 0:否或业务员)
	 * @return
	 */
	public static boolean isNotSysAdmin() {
		// Putting the literal first means a null flag simply yields false instead of throwing.
		return "0".equals(UserInfo.getUserInfo().getIsSysAdmin());
	}

	/**
	 * 判断是否是分部管理员 (1:是)
	 * @return
	 */
	public static boolean isSysAdmin() {
		return "1".equals(UserInfo.getUserInfo().getIsSysAdmin());
	}
	
	/**
	 * 判断当前用户的分部岗位是否是负责人
	 * @return
	 */
	public static boolean isOwner() {
		// Only the exact string "1" counts; null, "" or "0" all return false.
		return "1".equals(UserInfo.getUserInfo().getIsOwner());
	}
	
	/**
	 * 判断是否为企业（总部）的负责人，不是从分部负责人中判断
	 * @return
	 */
	public static boolean isOwnerOfEnt() {
		//分部为空，就是在总部，而且负责人
		return isOwner() && ("-1".equals(UserInfo.getUserInfo().getOrgCode()) || ""
				.equals(UserInfo.getUserInfo().getOrgCode()) || UserInfo.getUserInfo().getEntCode().equals(UserInfo.getUserInfo().getOrgCode()));
	}
	
	/*
	 * 判断是否是屏蔽通知
	 * 1:屏蔽，0:未屏蔽
	 */
	public static boolean isMessageMuted() {
		// Looks up the current employee in the member list by employee code.
		IMFriend user = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, UserInfo.getUserInfo().getEmpCode());
		// When no member is found the result is false, and only the status "1" counts as muted.
		return user != null ? "1".equals(user.getMsgStatus()) : false;
	}
	
	/**
	 * 返回当前版本是否变化
	 * @return true为已变化,false为没有变化, 变化指的是内部版本号变化
	 */
	public static boolean isVersionChanged() {
		// The same comparison as the middle condition of needsRefresh, without the first-start-up
		// and authority checks.
		return AppPreferences.getLastVersion() != AppInfo.getInstance().getVersionCode();
	}
	
	/**
	 * 获取存储目录
	 * @param name 存储目录名称
	 */
	public static File getStorageDir(String name) {
		File result;
		// When external storage is mounted, the directory is "<external>/talnodex/<name>". Otherwise
		// it is the app-private directory from getDir. The mkdirs result is ignored, so the
		// returned File may not exist.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			result = new File(Environment.getExternalStorageDirectory(), "talnodex/" + name);
		} else {
			result = SOSApplication.getInstance().getDir(name, Context.MODE_PRIVATE);
		}
		if (!result.exists()) {
			result.mkdirs();
		}
		return result;
	}

	// 插件市场地址
	private static String pluginHost;

	/**
	 * 版本更新检查地址
	 */
	public static String getAppCheckVersionUrl() {
		// The user's uid is sent as the deviceId query value, next to the enterprise code.
		String uid = UserInfo.getUserInfo().getUid();
		String entCode = UserInfo.getUserInfo().getEntCode();
		return getPluginHost() + "appstore/api/checkversion?deviceId=" + uid + "&entCode=" + entCode;
	}

	/**
	 * 插件市场H5，根据插件类型跳转至插件市场对应分类
	 */
	public static String getMarketUrl(int type) {
		String url = getPluginHost() + "/hqappmarket/market.php";
		// A positive type adds a category filter, so 3 gives "...market.php?type=3". Zero or a
		// negative type returns the bare page.
		return type > 0 ? (url + "?type=" + type) : url;
	}

	public static String getInvitationPageUrl() {
		return "https://plugin.company.example/hqapp_h5/invitation.html";
	}

	public static String getShareUrl(String year, String month, String name, String rank) {
		// The query parameters come out in the order year, month, rank, name, which differs from
		// the order of the method's parameters.
		return "https://plugin.company.example/hqapp_h5/share.php?year="+year+"&month="+month+"&rank="+rank+"&name="+name;
	}

	public static String getInvitationCodeUrl() {
		// Ends with "?", so callers can append query parameters directly.
		return  ApiConfig.getVersionedBaseUrl() + "invitation/getInvitationCode.do?";
	}

	/**
	 * 日程检索首页
	 * @return
	 */
	public static String scheduleReportHomePageUrl() {
		return getEntApiUrl() + "report/scheduleReportHomePage.do";
	}

	public static String scheduleReportUrl() {
		return getEntApiUrl() + "report/scheduleReport.do";
	}

	/**
	 * 检索月考勤首页
	 * @return
	 */
	public static String attendReportHomePageUrl() {
		return getEntApiUrl() + "report/attendReportHomePage.do";
	}

	/**
	 * 月考勤检索页面
	 * @return
	 */
	public static String attendReportUrl() {
		return getEntApiUrl() + "report/attendReport.do";
	}


	public static String attendDetailUrl() {
		return getEntApiUrl() + "report/attendDetail.do";
	}


	public static String registerUserUrl() {
		return getCommonApiUrl() + "user/registerUser.do";
	}

	public static String checkSmsCodeUrl() {
		return getCommonApiUrl() + "user/checkSmsCode.do";
	}

	public static String sendSmsCodeUrl() {
		return getCommonApiUrl() + "user/sendSmsCode.do";
	}

	public static String registerEntUrl() {
		return getCommonApiUrl() + "user/registerEnt.do";
	}

	public static String joinEntUrl() {
		return getCommonApiUrl() + "user/joinEnt.do";
	}

	public static String verificationPhoneUrl() {
		return getCommonApiUrl() + "user/verificationPhone.do";
	}

	public static String verificationPhoneAndCodeUrl() {
		return getCommonApiUrl() + "user/verificationPhoneAndCode.do";
	}

	public static String getEntInfoUrl() {
		return getCommonApiUrl() + "user/getEntInfo.do";
	}

	public static String againJoinEntUrl() {
		return getCommonApiUrl() + "user/againJoinEnt.do";
	}

	public static String remindJoinEntUrl() {
		return getCommonApiUrl() + "user/remindJoinEnt.do";
	}

	/**
	 * 绑定手机号
	 * @return
	 */
	public static String bindingTelPhoneUrl() {
		return getCommonApiUrl() + "user/bindingTelPhone.do";
	}

	public static String fastLoginUrl() {
		return getCommonApiUrl() + "user/fastLogin.do";
	}

	/**
	 * 登录
	 * @return
	 */
	public static String loginUrl() {
		return getCommonApiUrl() + "user/login.do";
	}

	public static String getGgIndexUrl() {
		return "https://h5.company.example/h5mobile/static/index.html";
	}

	/**
	 * 登录验证接口
	 * @return
	 */
	public static String loginValidateUrl() {
		return getEntApiUrl() + "user/loginValidate.do";
	}

	/**
	 * 验证码快速登录
	 * @return
	 */
	public static String verificationCodeLoginUrl() {
		return getCommonApiUrl() + "user/verificationCodeLogin.do";
	}

	public static String inviteUserUrl() {
		return getEntApiUrl() + "user/invatationUser.do";
	}

	public static String getJoinEntUserUrl() {
		return getEntApiUrl() + "user/getJoinEntUser.do";
	}

	public static String cancelJoinEntUrl() {
		return getCommonApiUrl() + "user/cancelJoinEnt.do";
	}

	public static String examineJoinUserUrl() {
		return getEntApiUrl() + "user/examineJoinUser.do";
	}

	public static String setPcQuickMarkInfoUrl() {
		return getEntApiUrl() + "user/setPcQuickMarkInfo.do";
	}

	public static String pcLoginOutUrl() {
		return getCommonApiUrl() + "user/pcLoginOut.do";
	}

	public static String duangUrl() {
		return getEntApiUrl() + "link/duang.do";
	}

	public static String syncAllOrganizationUrl() {
		return getEntApiUrl() + "organization/syncAllOrganization.do";
	}

	public static String getImInfoNewUrl() {
		return getEntApiUrl() + "link/getImInfoNew.do";
	}

	public static String syncEmpDelUrl() {
		return getEntApiUrl() + "organization/syncEmpDel.do";
	}

	public static String syncProductUrl() {
		return getEntApiUrl() + "product2/syncProduct.do";
	}

	public static String getProductDetailUrl() {
		return getEntApiUrl() + "product2/getProductDetail.do";
	}

	public static String deleteProductUrl() {
		return getEntApiUrl() + "product2/deleteProduct.do";
	}

	public static String addProductClassUrl() {
		return getEntApiUrl() + "product2/addProductClass.do";
	}

	public static String updateProductClassUrl() {
		return getEntApiUrl() + "product2/updateProductClass.do";
	}

	public static String setEntStateUrl() {
		return getEntApiUrl() + "ent/setEntState.do";
	}

	public static String getOrderInfoUrl() {
		return getEntApiUrl() + "pay/getOrderInfo.do";
	}


	public static String addProductUrl() {
		return getEntApiUrl() + "product2/addProduct.do";
	}

	public static String updateProductUrl() {
		return getEntApiUrl() + "product2/updateProduct.do";
	}

	public static String syncCustomerContactsUrl() {
		return getEntApiUrl() + "customer/syncCustomerContacts.do";
	}

	public static String addCustomerContactsUrl() {
		return getEntApiUrl() + "customer/addCustomerContactsNew.do";
	}


	public static String queryEmployeeBindCustomerCodesUrl() {
		return getEntApiUrl() + "customer/queryEmployeeBindCustomerCodes.do";
	}

 	public static String getDuangUrl() {
		return getEntApiUrl() + "link/getDuang.do";
	}

	public static String enterDuangUrl() {
		return getEntApiUrl() + "link/enterDuang.do";
	}

	public static String deleteDuangUrl() {
		return getEntApiUrl() + "link/deleteDuang.do";
	}

	public static String replyDuangUrl() {
		return getEntApiUrl() + "link/replyDuang.do";
	}

	public static String getDuangReplyFullUrl() {
		return getEntApiUrl() + "link/getDuangReplyFull.do";
	}

	public static String getDuangEnterUrl() {
		return getEntApiUrl() + "link/getDuangEnter.do";
	}

	public static String againDuangUrl() {
		return getEntApiUrl() + "link/againDuang.do";
	}

	public static String addProjectUrl() {
		return getEntApiUrl() + "project/add.do";
	}

	public static String pullProjectUrl() {
		return getEntApiUrl() + "project/pull.do";
	}

	public static String stopProjectUrl(){
		return getEntApiUrl() + "project/stop.do";
	}
	public static String batChangeParentDeptUrl(){
		return getEntApiUrl() + "organization/batChangeParentDept.do";
	}

	public static String recoverProjectUrl() {
		return getEntApiUrl() + "project/recoverProject.do";
	}

	public static String archiveProjectUrl() {
		return getEntApiUrl() + "project/archive.do";
	}

	public static String topProjectUrl() {
		return getEntApiUrl() + "project/top.do";
	}

	public static String uploadAttachmentUrl() {
		return getEntApiUrl() + "attachment/upload.do";
	}

	/**
	 * 报表接口，name为report下的接口名
	 */
	public static String getReportUrl(String name) {
		// The name becomes the path segment under report, so "attendReport" yields the same URL as
		// attendReportUrl.
		return getEntApiUrl() + "report/" + name + ".do";
	}

	public static String uploadEmplPhotoUrl() {
		return getEntApiUrl() + "emplInfo/uploadEmplPhoto.do";
	}

	public static String syncTimeUrl() {
		return getEntApiUrl() + "time/sync.do";
	}

	public static String getSystemTimeUrl() {
		return getVersionedBaseUrl() + "system/getSystemTime.do";
	}

	public static String checkPasswordUrl() {
		return getCommonApiUrl() + "user/checkPassword.do";
	}

	public static String resetPasswordUrl() {
		return getEntApiUrl() + "user/resetPassword.do";
	}

	public static String getAccountBindingUrl() {
		return getEntApiUrl() + "setting/getAccountBinding.do";
	}

	public static String updateAccountBindingUrl() {
		return getEntApiUrl() + "setting/updateAccountBinding.do";
	}

	public static String addAccountBindingUrl() {
		return getEntApiUrl() + "setting/addAccountBinding.do";
	}

	public static String delAccountBindingUrl() {
		return getEntApiUrl() + "setting/delAccountBinding.do";
	}

	public static String getBaseDataTimeUrl() {
		// Ends with "?", so a query string can follow directly.
		return getEntApiUrl() + "setting/getBaseDataTime.do?";
	}

	public static String uploadProjectFileUrl() {
		return getEntApiUrl() + "projectfile/upload.do";
	}

	public static String listProjectFileUrl() {
		return getEntApiUrl() + "projectfile/list.do";
	}

	public static String renameProjectFileUrl() {
		return getEntApiUrl() + "projectfile/rename.do";
	}

	public static String deleteProjectFileUrl() {
		return getEntApiUrl() + "projectfile/delete.do";
	}

	public static String modifyProjectManagerUrl() {
		return getEntApiUrl() + "project/modifyProjectManager.do";
	}

	public static String modifyProjectEmployeeUrl() {
		return getEntApiUrl() + "project/modifyProjectEmployee.do";
	}

	public static String modifyProjectDescUrl() {
		return getEntApiUrl() + "project/modifyProjectDesc.do";
	}

	public static String dissGroupUrl() {
		return getEntApiUrl() + "project/dissGroup.do";
	}

	public static String recoveryGroupUrl() {
		return getEntApiUrl() + "project/recoveryGroup.do";
	}

	public static String quitProjectUrl() {
		return getEntApiUrl() + "project/quitProject.do";
	}

	public static String modifyProjectNameUrl() {
		return getEntApiUrl() + "project/modifyProjectName.do";
	}

	public static String operationCustomerLevelsUrl() {
		return getEntApiUrl() + "customer/operationCustomerLevels.do";
	}

	public static String syncDictionaryDataUrl() {
		return getEntApiUrl() + "basicData/syncDictionaryData.do";
	}

	public static String sendCustomerMemoUrl() {
		return getEntApiUrl() + "link/sendCustomerMemo.do";
	}

	public static String getCircleMessageForCustomerUrl() {
		return getEntApiUrl() + "link/getCircleMessageForCustomer.do";
	}

	public static String getUserInfoUrl() {
		return getEntApiUrl() + "link/getUserInfo.do";
	}

	public static String removeUserUrl() {
		return getEntApiUrl() + "user/removeUser.do";
	}

	public static String setReceiveWorkStateUrl() {
		// Built on the versioned base, with no enterprise code, as is setSendWorkStateUrl.
		return getVersionedBaseUrl() +  "im/setReceiveWorkState.do";
	}

	public static String setSendWorkStateUrl() {
		return getVersionedBaseUrl() +  "im/setSendWorkState.do";
	}

	public static String fetchNewsUrl() {
		return getEntApiUrl() +  "/link/fetchNewsByUrl.do";
	}

	public static String getGroupInfoUrl() {
		// Uses the versioned base, while the other group endpoints below use the enterprise base.
		return getVersionedBaseUrl() + "link/getGroupInfo.do";
	}

	public static String getGroupSetInfoUrl() {
		return getEntApiUrl() + "link/getGroupSetInfo.do";
	}

	public static String setGroupSetInfoUrl() {
		return getEntApiUrl() + "link/setGroupSetInfo.do";
	}

	public static String setGroupImageUrl() {
		return getEntApiUrl() + "link/setGroupImage.do";
	}

	public static String saveGroupUrl() {
		return getEntApiUrl() + "link/saveGroup.do";
	}

	public static String editGroupUrl() {
		return getEntApiUrl() + "link/editGroup.do";
	}

	public static String setUserConcernUrl() {
		return getEntApiUrl() +  "link/setUserConcern.do";
	}

	public static String getConversationTopSortUrl() {
		return getEntApiUrl() +  "link/getConversationTopSort.do";
	}

	public static String setConversationTopSortUrl() {
		return getEntApiUrl() +  "link/setConversationTopSort.do";
	}

	public static String syncCustomerUrl() {
		return getEntApiUrl() + "customer/syncCustomer.do";
	}

	public static String saveCustomerFollowUpEmployeeUrl() {
		return getEntApiUrl() + "customer/saveCustomerFollowUpEmployee.do";
	}

	public static String addCustomerUrl() {
		return getEntApiUrl() + "customer/addCustomer.do";
	}

	public static String deleteCustomerUrl() {
		return getEntApiUrl() + "customer/deleteCustomer.do";
	}

	public static String editCustomerUrl() {
		return getEntApiUrl() + "customer/editCustomer.do";
	}

	public static String setTopCustomerUrl() {
		return getEntApiUrl() + "customer/setTopCustomerIncludeOwner.do";
	}

	public static String setFollowCustomerUrl() {
		return getEntApiUrl() + "customer/setFollowCustomerIncludeOwner.do";
	}

	public static String updateCustomerPoiUrl() {
		return getEntApiUrl() + "customer/updateCustomerPoiNew.do";
	}

	/**
	 * 获取客户工作记录url
	 * @return
	 */
	public static String queryCustomerWorkRecordUrl() {
		return getEntApiUrl() + "customer/queryCustomerWorkRecord.do";
	}

	public static String setGroupNoticeUrl(){
		return getEntApiUrl()+ "link/setGroupNotice.do";
	}

	public static String delGroupNoticeUrl(){
		return getEntApiUrl()+ "link/delGroupNotice.do";
	}

	public static String getGroupNoticeUrl(){
		return getEntApiUrl()+ "link/getGroupNotice.do";
	}

	/**
	 * 公告相关接口
	 */

	//系统自动发起审批,公告审批访问此接口
	public static String sysExamineByFlagUrl(){
		return getEntApiUrl()+"examine/sysExamineByFlag.do";
	}

	//分页刷新公告
	public static String refreshNoticeUrl() { return getEntApiUrl() + "notice/refreshNoticeByPage.do"; }

	//发布公告
	public static String postNoticeUrl() { return getEntApiUrl() + "notice/postNotice.do"; }

	//读取公告
	public static String readNoticeUrl() { return getEntApiUrl() + "notice/readNotice.do";}

	//撤回公告
	public static String revokeNoticeUrl() { return getEntApiUrl() + "notice/revokeNotice.do";}

	//获取审批列表
	public static String getExaminesByEmpCodeUrl() { return getEntApiUrl() + "examine/getExaminesByEmpCode.do";}

	//获取待审批数量
	public static String getPendingExamineCountUrl() { return getEntApiUrl() + "examine/getPendingExamineCount.do";}

	//审批流程
	public static String examineFlowUrl() { return getEntApiUrl() + "examine/examineFlow.do";}

	/**
	 * Every examine endpoint here is built on the enterprise base, so each one depends on the
	 * current user's enterprise code.
	 */
	public static String getExamineDetailUrl() { return getEntApiUrl() + "examine/getExamineDetail.do";}

	public static String revokeExamineUrl() { return getEntApiUrl() + "examine/revokeExamine.do";}

	//客户联系人 add/edit/delete 接口
	public static String addCustomerContactUrl() {return getEntApiUrl() + "/customer/addCustomerContactsNew.do";}

	public static String editCustomerContactUrl() {return getEntApiUrl() + "/customer/editCustomerContact.do";}

	public static String deleteCustomerContactUrl() {return getEntApiUrl() + "/customer/deleteCustomerContact.do";}

	public static String syncCustomerContactsUrlAlt() {return getEntApiUrl() + "/customer/syncCustomerContacts.do";}

	/**
	 * Returns the same string as examineFlowUrl.
	 */
	public static String examineFlowUrlAlt() {return getEntApiUrl() + "examine/examineFlow.do";}

	public static String getScheduleCommentUrl() {return getEntApiUrl() + "comment/getScheduleComment.do";}

	public static String getDailyCommentUrl() {return getEntApiUrl() + "comment/getDailyComment.do";}

	public static String getExamineCommentUrl() {return getEntApiUrl() + "comment/getExamineComment.do";}

	public static String addSchCommentUrl() {return getEntApiUrl() + "comment/addSchComment.do";}

	public static String addDailyCommentUrl() {return getEntApiUrl() + "comment/addDailyComment.do";}

	public static String addExamineCommentUrl() {return getEntApiUrl() + "comment/addExamineComment.do";}

	/**
	 * 日程与拜访计划详情
	 * @return
	 */
	public static String getScheduleDetailV2Url() {
		// Returns the same string as getScheduleDetailUrl.
		return getEntApiUrl() + "schedule/getScheduleDetail.do";
	}

	/**
	 * 拜访计划
	 */
	public static String saveVisitPlanUrl() {
		// Versioned-only, like updateVisitPlanUrl, so no enterprise code is included.
		return getVersionedBaseUrl() + "v40VisitPlan/saveVisitPlan.do";
	}

	public static String updateVisitPlanUrl() {
		return getVersionedBaseUrl() + "v40VisitPlan/updateVisitPlan.do";
	}

	/**
	 * 将图片地址转换为在线地址
	 * @param url
	 * @return
	 */
	public static String toAbsoluteImageUrl(String url) {
		// Rewrites image addresses to the image server and leaves null or empty input unchanged.
		// Addresses with the legacy image prefix have that prefix swapped. Addresses under
		// "<host>filemanage/" are moved to the image server. Every other address is returned as
		// given.
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("http://images.legacy.example")) {
				// Only the first occurrence is replaced, and only after the startsWith check
				// confirmed it is at the front.
				url = url.replaceFirst("http://images.legacy.example", "https://images.company.example");
			} else {
				String host = getHost();
				if (!host.endsWith("/")) {
					host += "/";
				}
				// 服务器上的文件地址改为图片服务器地址
				if (url.startsWith(host + "filemanage/")) {
					url = "https://images.company.example/" + url.replaceFirst(host, "");
				}
			}
		}
		return url;
	}

	/**
	 * 上报位置
	 * @return
	 */
	public static String saveLocationUrl() {
		// Uses the location base, so a non-official host also receives the location uploads.
		return getLocationBaseUrl() + "location6/save.do";
	}

/**************************************************** Plugin H5 ********************************************************/

	public static String getPluginHost() {
		// Set by the static initializer through setPluginHost, so it holds the normalized plugin
		// address once the class has loaded.
		return pluginHost;
	}

	public static void setPluginHost(String host) {
		Logger.info("Config", "set plugin host: " + host);
		// Normalized exactly like the main host, so the page builders can append
		// "hqapp_template/..." without adding a slash.
		pluginHost = normalizeHost(host);

		AppPreferences.setPluginServerUrl(pluginHost);
	}

	/**
	 * 企业通讯录
	 */
	public static String enterpriseIndexUrl() {
		return getPluginHost() + "enterprise/index.html";
	}

	/**
	 * 客户模板管理入口
	 */
	public static String templateIndexUrl() {
		return getPluginHost() + "hqapp_template/index.html";
	}

	/**
	 * 批量导入
	 */
	public static String batchImportUrl() {
		return getPluginHost() + "customer/batch-import.html";
	}

	/**
	 * 联系人列表
	 */
	public static String userListUrl() {
		return getPluginHost() + "customer/user-list.html";
	}

	/**
	 * 修改个人信息
	 */
	public static String modifyProfileUrl() {
		return getPluginHost() + "customer/modify-profile.html";
	}

	/**
	 * 产品目录入口
	 */
	public static String productPageUrl() {
		return getPluginHost() + "product/product.html";
	}

	/**
	 * 新增或编辑产品入口
	 * @param templateId
	 * @param productCode 产品id
	 * @return
	 */
	public static String getProductEditUrl(String templateId, String productCode) {
		// When productCode is empty or null, no detailId is appended and the page opens for a new
		// product; otherwise the product code is passed as detailId for editing.
		String url = getPluginHost() + "hqapp_template/product-edit.html?templateType=product&templateId=" + templateId;
		if (!TextUtils.isEmpty(productCode)) {
			url += ("&detailId=" + productCode);
		}
		return url;
	}

	/**
	 * 查看产品详情
	 * @param templateId
	 * @param productCode
	 * @return
	 */
	public static String getProductViewUrl(String templateId, String productCode) {
		// All three values are always included, whatever their content.
		return getPluginHost() + "hqapp_template/product-view.html?templateId=" + templateId + "&detailId=" + productCode + "&templateType=product";
	}

	/**
	 * 新增或编辑客户入口
	 * @param templateId
	 * @param customerCode 客户code
	 * @return
	 */
	public static String getCustomerEditUrl(String templateId, String customerCode) {
		// Same pattern as getProductEditUrl. An empty customerCode means creating a customer, and
		// a non-empty one adds detailId for editing.
		String url = getPluginHost() + "hqapp_template/customer-edit.html?templateType=customer&templateId=" + templateId;
		if (!TextUtils.isEmpty(customerCode)) {
			url += ("&detailId=" + customerCode);
		}
		return url;
	}

	/**
	 * 查看客户详情
	 * @param templateId
	 * @param customerCode
	 * @return
	 */
	public static String getCustomerViewUrl(String templateId, String customerCode) {
		return getPluginHost() + "hqapp_template/customer-view.html?templateId=" + templateId + "&detailId=" + customerCode + "&templateType=customer";
	}

	/**
	 * 创建或编辑客户模板入口
	 * @return
	 */
	public static String getCreateCustomerTemplateUrl() {
		WorkTemplate workTemplate = TemplateManager.getInstance().getCustomerTemplate();
		// When no customer template exists, templateId is left empty and the page gets
		// "templateId=" with no value.
		String templateId = (workTemplate != null) ? workTemplate.getTemplateId() : "";
		return getPluginHost() + "hqapp_template/create-template.html?action=edit&templateId=" + templateId + "&templateType=customer";
	}

	/**
	 * 创建或编辑产品模板入口
	 * @return
	 */
	public static String getCreateProductTemplateUrl() {
		WorkTemplate workTemplate = TemplateManager.getInstance().getProductTemplate();
		// Same fallback as the customer variant: a missing product template produces an empty
		// templateId.
		String templateId = (workTemplate != null) ? workTemplate.getTemplateId() : "";
		return getPluginHost() + "hqapp_template/create-template.html?action=edit&templateId=" + templateId + "&templateType=product";
	}

	/**
	 * 选择模板
	 * @return
	 */
	public static String getSelectTemplateUrl(String templateType) {
		return getPluginHost() + "hqapp_template/select-template.html?templateType=" + templateType;
	}

	/**
	 * 模板展示页面
	 * @param templateType 模板类型
	 * @param id 详情ID
	 * @param templateId 模板ID,新建时无此参数
	 * @param draftId 编辑草稿时使用，可选参数
	 * @return
	 */
	public static String getTemplateViewUrl(String templateType, String id, String templateId, String draftId) {
		// An empty or null templateId becomes an empty value, and draftId is appended only when it
		// is non-empty. The id is always included as detailId.
		return getPluginHost() + "hqapp_template/template-view.html?detailId=" + id + "&templateId=" + (TextUtils.isEmpty(templateId) ? "" : templateId) + "&templateType=" + templateType + (TextUtils.isEmpty(draftId) ? "" : ("&draftId=" + draftId));
	}

	public static String getTemplateEditUrl(String templateType, String templateId, String draftId, boolean editMode) {
		// 编辑草稿时，无此参数id
		String id = templateId == null ? "" : templateId;
		String url = getPluginHost() + "hqapp_template/template-edit.html?templateId=" + id + "&templateType=" + templateType;
		if (!TextUtils.isEmpty(draftId)) {
			url += ("&draftId=" + draftId);
		}
		// 这些模板类型附加 selectEnable 标志
		String[] types = {"train", "visit", "meet", "task"};
		// The check looks inside the joined text "[train, visit, meet, task]", so a templateType
		// such as "meet" matches while "report" does not.
		if (Arrays.toString(types).contains(templateType)) {
			// Edit mode sends "1" and view mode sends "0"; other template types get no
			// selectEnable parameter at all.
			url += "&selectEnable=" + (editMode ? "1" : "0");
		}
		return url;
	}

	/**
	 * 员工信息页面
	 * @param empCode
	 * @return
	 */
	public static String getStaffInfoUrl(String empCode) {
		// The employee code goes straight into the code query value.
		return getPluginHost() + "enterprise/department/staff-info.html?code=" + empCode;
	}

	/**
	 *
	 * @param templateType
	 * @param draftId
	 * @param scheduleId
	 * @param exeScheduleId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static String getTemplateScheduleUrl(String templateType, String draftId, String scheduleId, String exeScheduleId, String startTime, String endTime) {
		// When draftId is empty its parameter is dropped entirely. An empty exeScheduleId, in
		// contrast, still appears as "exeScheduleId=" with no value. scheduleId, startTime and
		// endTime are always inserted as given.
		return getPluginHost() + "hqapp_template/template-schedule.html?templateType=" + templateType + (TextUtils.isEmpty(draftId) ? "" : ("&draftId=" + draftId)) +
				"&scheduleId=" + scheduleId + "&exeScheduleId=" + (TextUtils.isEmpty(exeScheduleId) ? "" : exeScheduleId) +
				"&startTime=" + startTime + "&endTime=" + endTime;
	}

	public static String getLogFilterUrl() {
		return getPluginHost() + "hqapp_template/log-filter.html";
	}

	public static String getExamineFilterUrl() {
		return getPluginHost() + "hqapp_template/examine-filter.html";
	}

	public static String excuteScheduleUrl() {
		// Enterprise schedule endpoint, built like the other schedule URLs.
		return getEntApiUrl() + "schedule/excuteSchedule.do";
	}

	/**
	 * 请求企业配置信息
	 * @return
	 */
	public static String getEntConfUrl() {
		// Built on the enterprise base, so it returns the configuration address of the current
		// user's enterprise.
		return  getEntApiUrl() + "ent/getEntConf.do";
	}

  public static String queryTemplateListUrl() {
    // Template endpoints use the enterprise base, like queryTemplateFieldsUrl.
    return getEntApiUrl() + "template/queryList.do";
  }

  public static String queryTemplateFieldsUrl() {
    return getEntApiUrl() + "template/queryTemplateFields.do";
  }

}
