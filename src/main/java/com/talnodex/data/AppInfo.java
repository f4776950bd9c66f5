/*
 * Holds one process-wide, in-memory copy of app-level settings that are loaded from an
 * AppInfoInterface store. init reads each cached field from AppInfoPrefs. It creates and saves a
 * client id when none is stored, and it reads the installed version from PackageManager. Each
 * setter writes to the store first and then updates the cached field, so later reads come from
 * memory and match the file. init must run before any setter, because the setters use the static
 * prefs that only init assigns. getLoginUid gives a checked way to read the last login uid.
 */
package com.talnodex.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talnodex.data.pref.AppInfoPrefs;
import com.talnodex.db.entity.EmptyEntity;
import com.talnodex.user.avatar.LoginHelper;

public class AppInfo extends EmptyEntity
{
	/**
	 * Created lazily by getInstance and shared by every caller. Its fields keep their Java
	 * defaults (false, 0, null) until init fills them.
	 */
	private static AppInfo instance;
	/**
	 * Assigned only in init. Until then it is null, so a setter called before init throws
	 * NullPointerException.
	 */
	private static AppInfoInterface prefs;
	private String packageId;
	// 是否曾经有用户登录过
	boolean isEverUserLogin;
	// 上次的用户是否已经退出登录
	boolean isLastUserLogout;
	// 上次的用户的uid
	String lastLoginUid;
	// 是否被踢出登录（其他地方登录）
	boolean isKickedOut;
	// 被踢出之后的提示消息
	String kickedOutMsg;

	// 登录模式（正常模式或体验版）
	int loginMode;
	// 记录获取账号正在进行的那一步
	int currentAccountState;
	// 最后一个登录用户是不是V4.0以上的
	boolean lastAccountIsV40;

	// 当前登录的账号
	String currentAccount;

	// 正式账号的账号和密码
	String officialAccount;
	// TODO 加密
	String officialAccountPassword;

	// 存储demo账号的信息
	// TODO 加密
	String savedDemoPhonenum;
	// TODO 加密
	String savedDemoAccount;
	// TODO 加密
	String savedDemoAccountPassword;
	// 上次获取demo账号的时间
	String savedLastLoadingTimeForDemo;

	// 体验版上次保存的行业
	String experienceHangyeSelectedvalue;

	// server的服务地址
	String serverHost;
	// server sshd的服务地址
	String pluginServerHost;

	// 最近一次工作任务的情况
	String workTaskLastReport;

	// 把手机号单独拎出来放到SharedPreferences文件里面
	String savedPhoneNumber;

	// 记录企业的创建时间
	String enterpriseCreateon;
	// 客户缓存相关信息
	String syncCustomerCacheVersion;
	boolean syncCustomerFlag;// 是否需要用服务端客户缓存版本号更新本地数据库客户表: true 需要增量更新
	boolean syncCusInfoEmpRefFlag;// 是否需要用服务端客户缓存版本号更新本地数据库关联人员表
	boolean syncCusContactsListFlag;// 是否需要用服务端客户联系人缓存标志更新本地数据库客户联系人表
	String syncCusContactsListVersion;// 服务端客户联系人缓存版本号

	// 考勤的自动规则
	String attendanceAutoRecord;

	// 用于临时保存未完成的拜访
	int tempCustomerTotalCount;
	boolean customerVisitingDraft;

	// 用于保存客户管理中筛选近期跟进人中选择的内容
	String customerFilterRecentlyEmployees;
	// 用来保存产品管理中筛选中选中的最近使用的分类
	String productFilterRecentlyClassic;
	// 用于保存搜索客户的搜索记录
	String searchCustomerHistory;
	// 用于保存搜索产品的搜索记录
	String searchProductHistory;

	// 用于保存关于IM的信息
	String clientId;

	// 用来存放以过手机号码登录的人员
	String userRecords;

	String appVersionName;
	int appVersionCode;

	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each creating an instance. The constructor loads nothing; only init fills the fields.
	 */
	public static AppInfo getInstance() {
		if (instance == null) {
			synchronized (AppInfo.class) {
				if (instance == null) {
					instance = new AppInfo();
				}
			}
		}

		return instance;
	}

	/**
	 * Calling init again rereads every cached field from the store. Because the setters write
	 * through, the reread values match what the setters last cached.
	 */
	public static void init(Context context){
		AppInfo info = getInstance();
		// prefs must be assigned before setClientId is reached further down, because that setter
		// writes through prefs.
		prefs = AppInfoPrefs.getInstance();
        info.packageId = prefs.getPackageId();
        // 存放应用数据
        // 是否曾经有用户登录过
        info.isEverUserLogin = prefs.isEverUserLogin();
        // 上次的用户的uid
		info.lastLoginUid = prefs.getLastLoginUid();

		// 上次的用户是否已经退出登录
        info.isLastUserLogout = prefs.isLastUserLogout();

		// 把手机号单独拎出来放到SharedPreferences文件里面
		info.savedPhoneNumber = prefs.getSavedPhoneNumber();

		// 是否被踢出登录（其他地方登录）
		info.isKickedOut = prefs.isKickedOut();
		// 被踢出之后的提示消息
		info.kickedOutMsg = prefs.getKickedOutMsg();
		// 登录模式
		info.loginMode = prefs.getLoginMode();

		// 记录获取账号正在进行的那一步
		info.currentAccountState = prefs.getCurrentAccountState();

		// 最后一个登录用户是不是V4.0以上的
        info.lastAccountIsV40 = prefs.isLastAccountIsV40();

		// 当前登录的账号
		info.currentAccount = prefs.getCurrentAccount();

		// 正式账号的账号和密码
		info.officialAccount = prefs.getOfficialAccount();
		// TODO 加密
		info.officialAccountPassword = prefs.getOfficialAccountPassword();
		// 存储demo账号的信息
		// TODO 加密
		info.savedDemoPhonenum = prefs.getSavedDemoPhonenum();
		// TODO 加密
		info.savedDemoAccount = prefs.getSavedDemoAccount();
		// TODO 加密
		info.savedDemoAccountPassword = prefs.getSavedDemoAccountPassword();
		// 上次获取demo账号的时间
		info.savedLastLoadingTimeForDemo = prefs.getSavedLastLoadingTimeForDemo();

		// 上次获取demo账号的时间
		info.savedLastLoadingTimeForDemo = prefs.getSavedLastLoadingTimeForDemo();
		// 体验版上次保存的行业
		info.experienceHangyeSelectedvalue = prefs.getExperienceHangyeSelectedvalue();

		// 服务器地址
		info.serverHost = prefs.getServerHost();

		// server sshd的服务地址
		info.pluginServerHost = prefs.getPluginServerHost();

		// 最近一次工作任务的情况
		info.workTaskLastReport = prefs.getWorkTaskLastReport();

		// 记录企业的创建时间
		info.enterpriseCreateon = prefs.getEnterpriseCreateon();
		// 客户缓存相关信息
		info.syncCustomerCacheVersion = prefs.getSyncCustomerCacheVersion();
		info.syncCustomerFlag = prefs.isSyncCustomerFlag();// 是否需要用服务端客户缓存版本号更新本地数据库客户表: true 需要增量更新
		info.syncCusInfoEmpRefFlag = prefs.isSyncCusInfoEmpRefFlag();// 是否需要用服务端客户缓存版本号更新本地数据库关联人员表
		info.syncCusContactsListFlag = prefs.isSyncCusContactsListFlag();// 是否需要用服务端客户联系人缓存标志更新本地数据库客户联系人表
		// 考勤的自动规则
		info.attendanceAutoRecord = prefs.getAttendanceAutoRecord();
		// 用于临时保存未完成的拜访
		info.tempCustomerTotalCount = prefs.getTempCustomerTotalCount();
		info.customerVisitingDraft = prefs.isCustomerVisitingDraft();
		// 用于保存客户管理中筛选近期跟进人中选择的内容
		info.customerFilterRecentlyEmployees = prefs.getCustomerFilterRecentlyEmployees();
		// 保存产品管理界面要显示的分类，开始显示的是最近使用的
		info.productFilterRecentlyClassic = prefs.getProductFilterRecentlyClassic();
		// 用于保存搜索客户的搜索记录
		info.searchCustomerHistory = prefs.getSearchCustomerHistory();
		// 用于保存搜索产品的搜索记录
		info.searchProductHistory = prefs.getSearchProductHistory();

		// 用于保存关于IM的信息
		info.clientId = prefs.getClientId();
		// A client id that is null or empty is replaced by the padded device id, which is saved at
		// once. The next init then finds it stored and skips this branch.
		if (TextUtils.isEmpty(info.clientId)) {
			// 没有clientId则生成
			info.setClientId(LoginHelper.getPaddedDeviceId(context));
		}
		// 用来存放以过手机号码登录的人员
		info.userRecords = prefs.getUserRecords();

		// Stays null if the lookup throws. In that case the version fields keep their previous
		// values, which are null and 0 on a first init.
		PackageInfo packageInfo = null;
		PackageManager packageManager = context.getPackageManager();
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The failure is only printed and does not stop init. Everything loaded above stays in
			// place.
			e.printStackTrace();
		}
		if (packageInfo != null) {
			info.appVersionName = packageInfo.versionName;
			info.appVersionCode = packageInfo.versionCode;
		}
	}

	/**
	 * True only when some user has logged in and the last user has not logged out. For example,
	 * true and false give true, while a fresh install (false, false) gives false.
	 */
	public boolean isUserLoggedIn() {
		return isEverUserLogin && !isLastUserLogout;
	}


	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	/**
	 * Returns the isEverUserLogin field, not the isKickedOut field that init loads.
	 */
	public boolean isKickedOut() {
		// 返回的是isEverUserLogin
		return isEverUserLogin;
	}

	/**
	 * Writes to the store before the field, so the stored value and the cached value agree once
	 * the call returns. The other setters below follow the same order.
	 */
	public void setEverUserLogin(boolean isEverUserLogin) {
		prefs.setEverUserLogin(isEverUserLogin);
		this.isEverUserLogin = isEverUserLogin;
	}

	public boolean isLastUserLogout() {
		return isLastUserLogout;
	}

	public void setLastUserLogout(boolean isLastUserLogout) {
		prefs.setLastUserLogout(isLastUserLogout);
		this.isLastUserLogout = isLastUserLogout;
	}

	public String getLastLoginUid() {
		return lastLoginUid;
	}

	public void setLastLoginUid(String lastLoginUid) {
		prefs.setLastLoginUid(lastLoginUid);
		this.lastLoginUid = lastLoginUid;
	}

	public String getSavedPhoneNumber() {
		return savedPhoneNumber;
	}

	public void setSavedPhoneNumber(String savedPhoneNumber) {
		prefs.setSavedPhoneNumber(savedPhoneNumber);
		this.savedPhoneNumber = savedPhoneNumber;
	}

	public String getClientId() {
		return clientId;
	}

	/**
	 * Also used by init to save a generated id. Passing null or empty makes init generate a new id
	 * on its next run.
	 */
	public void setClientId(String clientId) {
		prefs.setClientId(clientId);
		this.clientId = clientId;
	}

	/**
	 * 0 until init has run, and it stays 0 if the package lookup failed.
	 */
	public int getVersionCode() {
		return appVersionCode;
	}

	@Override
	public String toString() {
		return "AppInfo{" +
				"isEverUserLogin=" + isEverUserLogin +
				", isLastUserLogout=" + isLastUserLogout +
				", lastLoginUid='" + lastLoginUid + '\'' +
				", isKickedOut=" + isKickedOut +
				", kickedOutMsg='" + kickedOutMsg + '\'' +
				", loginMode=" + loginMode +
				", currentAccountState=" + currentAccountState +
				", lastAccountIsV40=" + lastAccountIsV40 +
				", currentAccount='" + currentAccount + '\'' +
				", officialAccount='" + officialAccount + '\'' +
				", officialAccountPassword='" + officialAccountPassword + '\'' +
				", savedDemoPhonenum='" + savedDemoPhonenum + '\'' +
				", savedDemoAccount='" + savedDemoAccount + '\'' +
				", savedDemoAccountPassword='" + savedDemoAccountPassword + '\'' +
				", savedLastLoadingTimeForDemo='" + savedLastLoadingTimeForDemo + '\'' +
				", experienceHangyeSelectedvalue='" + experienceHangyeSelectedvalue + '\'' +
				", serverHost='" + serverHost + '\'' +
				", pluginServerHost='" + pluginServerHost + '\'' +
				", workTaskLastReport='" + workTaskLastReport + '\'' +
				", savedPhoneNumber='" + savedPhoneNumber + '\'' +
				", enterpriseCreateon='" + enterpriseCreateon + '\'' +
				", syncCustomerCacheVersion='" + syncCustomerCacheVersion + '\'' +
				", syncCustomerFalg=" + syncCustomerFlag +
				", syncCusInfoEmpRefFlag=" + syncCusInfoEmpRefFlag +
				", syncCusContactsListFlag=" + syncCusContactsListFlag +
				", syncCusContactsListVersion='" + syncCusContactsListVersion + '\'' +
				", attendanceAutoRecord='" + attendanceAutoRecord + '\'' +
				", tempCustomerTotalCount=" + tempCustomerTotalCount +
				", customerVisitingDraft=" + customerVisitingDraft +
				", customerFilterRecentlyEmpoyees='" + customerFilterRecentlyEmployees + '\'' +
				", productFilterRecentlyClassic='" + productFilterRecentlyClassic + '\'' +
				", searchCustomerHistory='" + searchCustomerHistory + '\'' +
				", searchProductHistory='" + searchProductHistory + '\'' +
				", clientId='" + clientId + '\'' +
				", userRecords ='" + userRecords + '\'' +
				'}';
	}


	/**
	 * Throws IllegalStateException when the cached uid is null or empty, for example before any
	 * login has been recorded or before init has run. Code that may run at such times can use
	 * getLastLoginUid and handle the empty case itself.
	 */
	public static  String getLoginUid() {
		AppInfo info = AppInfo.getInstance();
		if (info == null) {
			throw new IllegalStateException("appinfo must be not null");
		}
		String uid = info.getLastLoginUid();
		if (TextUtils.isEmpty(uid)) {
			throw new IllegalStateException("uid in appinfo must be not empty");
		}
		return uid;
	}
}
