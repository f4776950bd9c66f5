/*
 * Backs AppInfoInterface with a single SharedPreferences file named by Prefs.APP_INFO_XML,
 * accessed through PreferenceUtils. The file is opened once, in the private constructor, using the
 * application context from SOSApplication, so the first getInstance call needs that context to be
 * available. Nothing is cached here: each call reads or writes the file, and AppInfo keeps the
 * in-memory copy. Most keys have only a getter in this class. Setters exist only for the two login
 * flags, the last login uid, the saved phone number and the client id.
 */
package com.talnodex.data.pref;

import android.content.SharedPreferences;

import com.talnodex.application.SOSApplication;
import com.talnodex.data.AppInfoInterface;
import com.talnodex.user.avatar.PreferenceUtils;

public class AppInfoPrefs implements AppInfoInterface {
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static AppInfoPrefs instance;
    /**
     * Set once by the constructor and never reassigned. Every accessor below reads it through
     * getPrefs.
     */
    private SharedPreferences prefs;

    private SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Private, so getInstance is the only way to get an instance and the file is opened only once
     * per process.
     */
    private AppInfoPrefs() {
        prefs = PreferenceUtils.getPreferences(SOSApplication.getAppContext(), Prefs.APP_INFO_XML);
    }

    /**
     * The second check inside the lock stops two threads that both saw null from each creating an
     * instance and opening the file twice.
     */
    public static AppInfoPrefs getInstance() {
        if (instance == null) {
            synchronized (AppInfoPrefs.class) {
                if (instance == null) {
                    instance = new AppInfoPrefs();
                }
            }
        }

        return instance;
    }

    @Override
    public String getPackageId() {
        // This class has no setter for this key, so the value comes only from whatever other code
        // writes this same file.
        return PreferenceUtils.getString(getPrefs(), Prefs.PACKAGE_ID);
    }

    @Override
    public boolean isEverUserLogin() {
        // Together with isLastUserLogout, this flag decides AppInfo.isUserLoggedIn.
        return PreferenceUtils.getBoolean(getPrefs(), Prefs.IS_EVER_USER_LOGIN);
    }

    @Override
    public void setEverUserLogin(boolean value) {
        // Writes straight to the file. AppInfo.setEverUserLogin calls this and then updates its
        // own cached copy.
        PreferenceUtils.putBoolean(getPrefs(), Prefs.IS_EVER_USER_LOGIN, value);
    }

    @Override
    public boolean isLastUserLogout() {
        return PreferenceUtils.getBoolean(getPrefs(), Prefs.IS_LAST_USER_LOGOUT);
    }

    @Override
    public void setLastUserLogout(boolean value) {
        PreferenceUtils.putBoolean(getPrefs(), Prefs.IS_LAST_USER_LOGOUT, value);
    }

    @Override
    public String getLastLoginUid() {
        // AppInfo.getLoginUid throws when the value cached from this getter is empty.
        return PreferenceUtils.getString(getPrefs(), Prefs.LAST_LOGIN_UID);
    }

    @Override
    public void setLastLoginUid(String value) {
        PreferenceUtils.putString(getPrefs(), Prefs.LAST_LOGIN_UID, value);
    }

    /**
     * Read by AppInfo.init into its isKickedOut field. This class never writes the key.
     */
    @Override
    public boolean isKickedOut() {
        return PreferenceUtils.getBoolean(getPrefs(), Prefs.IS_KICKED_OUT);
    }

    @Override
    public String getKickedOutMsg() {
        return PreferenceUtils.getString(getPrefs(), Prefs.KICKEDOUT_MSG);
    }

    @Override
    public int getLoginMode() {
        // An int value read as stored. This class neither writes it nor checks its range.
        return PreferenceUtils.getInt(getPrefs(), Prefs.LOGIN_MODE);
    }

    @Override
    public int getCurrentAccountState() {
        // Read together with getCurrentAccount during AppInfo.init. This class has no setter for
        // it.
        return PreferenceUtils.getInt(getPrefs(), Prefs.CURRENT_ACCOUNT_STATE);
    }

    @Override
    public boolean isLastAccountIsV40() {
        return PreferenceUtils.getBoolean(getPrefs(), Prefs.LAST_ACCOUNT_IS_V40);
    }

    @Override
    public String getCurrentAccount() {
        return PreferenceUtils.getString(getPrefs(), Prefs.CURRENT_ACCOUNT);
    }

    @Override
    public String getOfficialAccount() {
        return PreferenceUtils.getString(getPrefs(), Prefs.OFFICIAL_ACCOUNT);
    }

    /**
     * Returns the string exactly as stored, with no transformation in this class.
     */
    @Override
    public String getOfficialAccountPassword() {
        return PreferenceUtils.getString(getPrefs(), Prefs.OFFICIAL_ACCOUNT_PASSWORD);
    }

    @Override
    public String getSavedDemoPhonenum() {
        return PreferenceUtils.getString(getPrefs(), Prefs.SAVED_DEMO_PHONENUM);
    }

    @Override
    public String getSavedDemoAccount() {
        return PreferenceUtils.getString(getPrefs(), Prefs.SAVED_DEMO_ACCOUNT);
    }

    @Override
    public String getSavedDemoAccountPassword() {
        return PreferenceUtils.getString(getPrefs(), Prefs.SAVED_DEMO_ACCOUNT_PASSWORD);
    }

    @Override
    public String getSavedLastLoadingTimeForDemo() {
        // Read into AppInfo as a string. Any date or time format is left to the code that wrote
        // it.
        return PreferenceUtils.getString(getPrefs(), Prefs.SAVED_LAST_LOADING_TIME_FOR_DEMO);
    }

    @Override
    public String getExperienceHangyeSelectedvalue() {
        return PreferenceUtils.getString(getPrefs(), Prefs.EXPERIENCE_HANGYE_SELECTEDVALUE);
    }

    @Override
    public String getServerHost() {
        // Read into AppInfo.serverHost. This class only reads it and does not check its format.
        return PreferenceUtils.getString(getPrefs(), Prefs.SERVER_HOST);
    }

    @Override
    public String getPluginServerHost() {
        return PreferenceUtils.getString(getPrefs(), Prefs.PLUGIN_SERVER_HOST);
    }

    @Override
    public String getWorkTaskLastReport() {
        return PreferenceUtils.getString(getPrefs(), Prefs.WORK_TASK_LAST_REPORT);
    }

    @Override
    public String getSavedPhoneNumber() {
        return PreferenceUtils.getString(getPrefs(), Prefs.SAVED_PHONE_NUMBER);
    }

    @Override
    public void setSavedPhoneNumber(String value) {
        PreferenceUtils.putString(getPrefs(), Prefs.SAVED_PHONE_NUMBER, value);
    }

    @Override
    public String getEnterpriseCreateon() {
        return PreferenceUtils.getString(getPrefs(), Prefs.ENTERPRISE_CREATEON);
    }

    @Override
    public String getSyncCustomerCacheVersion() {
        // The version string is read separately from the three sync flags below. This class has no
        // setter for any of them.
        return PreferenceUtils.getString(getPrefs(), Prefs.SYNC_CUSTOMER_CACHE_VERSION);
    }

    @Override
    public boolean isSyncCustomerFlag() {
        return PreferenceUtils.getBoolean(getPrefs(), Prefs.SYNC_CUSTOMER_FLAG);
    }

    @Override
    public boolean isSyncCusInfoEmpRefFlag() {
        return PreferenceUtils.getBoolean(getPrefs(), Prefs.SYNC_CUS_INFO_EMP_REF_FLAG);
    }

    @Override
    public boolean isSyncCusContactsListFlag() {
        return PreferenceUtils.getBoolean(getPrefs(), Prefs.SYNC_CUS_CONTACTS_LIST_FLAG);
    }

    @Override
    public String getAttendanceAutoRecord() {
        return PreferenceUtils.getString(getPrefs(), Prefs.ATTENDANCE_AUTO_RECORD);
    }

    @Override
    public int getTempCustomerTotalCount() {
        // An int that is read only; it pairs with the draft flag under CUSTOMER_VISITING_DRAFT.
        return PreferenceUtils.getInt(getPrefs(), Prefs.TEMP_CUSTOMER_TOTAL_COUNT);
    }

    @Override
    public boolean isCustomerVisitingDraft() {
        return PreferenceUtils.getBoolean(getPrefs(), Prefs.CUSTOMER_VISITING_DRAFT);
    }

    @Override
    public String getCustomerFilterRecentlyEmployees() {
        return PreferenceUtils.getString(getPrefs(), Prefs.CUSTOMER_FILTER_RECENTLY_EMPLOYEES);
    }

    @Override
    public String getProductFilterRecentlyClassic() {
        return PreferenceUtils.getString(getPrefs(), Prefs.PRODUCT_FILTER_RECENTLY_CLASSIC);
    }

    @Override
    public String getSearchCustomerHistory() {
        return PreferenceUtils.getString(getPrefs(), Prefs.SEARCH_CUSTOMER_HISTORY);
    }

    @Override
    public String getSearchProductHistory() {
        return PreferenceUtils.getString(getPrefs(), Prefs.SEARCH_PRODUCT_HISTORY);
    }

    @Override
    public String getClientId() {
        // AppInfo.init treats an empty result here as missing and generates a new id.
        return PreferenceUtils.getString(getPrefs(), Prefs.CLIENT_ID);
    }

    @Override
    public void setClientId(String clientId) {
        // Called through AppInfo.setClientId, including when init saves a generated id.
        PreferenceUtils.putString(getPrefs(), Prefs.CLIENT_ID, clientId);
    }

    @Override
    public String getUserRecords() {
        // Uses the USER_INFO_RECORDS key, whose name differs from the getter's name.
        return PreferenceUtils.getString(getPrefs(), Prefs.USER_INFO_RECORDS);
    }

    /**
     * Holds the key names in the file. Changing a string value here makes values already stored
     * under the old key unreachable.
     */
    class Prefs {
        /**
         * Private constructor; the class only groups constants and is never instantiated.
         */
        private Prefs() {
        }

        /**
         * The file name passed to PreferenceUtils.getPreferences, not a key inside the file.
         */
        private static final String APP_INFO_XML = "app_info";// 用来存放关于该应用的信息
        private static final String PACKAGE_ID = "package_id";
        private static final String SAVED_PHONE_NUMBER = "saved_phone_number";// 把手机号单独拎出来放到SharedPreferences文件里面

        private static final String IS_KICKED_OUT = "isKickedOut";// 是否被踢出登录（其他地方登录）
        private static final String KICKEDOUT_MSG = "kickedOutMsg";// 被踢出之后的提示消息

        private static final String LOGIN_MODE = "login_mode";// 登录模式

        private static final String CURRENT_ACCOUNT_STATE = "current_account_state";// 记录获取账号正在进行的那一步

        private static final String LAST_ACCOUNT_IS_V40 = "last_account_is_v40";// 最后一个登录用户是不是V4.0以上的

        private static final String CURRENT_ACCOUNT = "current_account";// 当前登录的账号

        private static final String OFFICIAL_ACCOUNT = "official_account";//正式账号的账号
        private static final String OFFICIAL_ACCOUNT_PASSWORD = "official_account_password";//正式账号的密码

        private static final String SAVED_DEMO_PHONENUM = "saved_demo_phonenum";// TODO 加密 存储demo账号的信息
        private static final String SAVED_DEMO_ACCOUNT = "saved_demo_account";// TODO 加密
        private static final String SAVED_DEMO_ACCOUNT_PASSWORD = "saved_demo_account_password";//  TODO 加密
        private static final String SAVED_LAST_LOADING_TIME_FOR_DEMO = "saved_last_loading_time_for_demo";//上次获取demo账号的时间

        private static final String EXPERIENCE_HANGYE_SELECTEDVALUE = "experience_hangye_selectedvalue";//体验版上次保存的行业

        private static final String SERVER_HOST = "server_host";// server的服务地址

        private static final String PLUGIN_SERVER_HOST = "plugin_server_host";// server sshd的服务地址

        private static final String WORK_TASK_LAST_REPORT = "work_task_last_report";// 最近一次工作任务的情况

        private static final String ENTERPRISE_CREATEON = "enterprise_createon";// 保存企业的创建时间

        private static final String SYNC_CUSTOMER_CACHE_VERSION = "sync_customer_cache_version";// 客户缓存相关信息
        private static final String SYNC_CUSTOMER_FLAG = "sync_customer_flag";// 是否需要用服务端客户缓存版本号更新本地数据库客户表: true 需要增量更新
        private static final String SYNC_CUS_INFO_EMP_REF_FLAG = "sync_cus_info_emp_ref_flag";// 是否需要用服务端客户缓存版本号更新本地数据库关联人员表
        private static final String SYNC_CUS_CONTACTS_LIST_FLAG = "sync_cus_contacts_list_flag";// 是否需要用服务端客户联系人缓存标志更新本地数据库客户联系人表
        private static final String ATTENDANCE_AUTO_RECORD = "attendance_auto_record";// 考勤的自动规则

        private static final String TEMP_CUSTOMER_TOTAL_COUNT = "temp_customer_total_count"; // 保存totalCount
        private static final String CUSTOMER_VISITING_DRAFT = "customer_visiting_draft";// 用于临时保存未完成的拜访

        /**
         * The stored key is spelled differently from the constant and must stay as written, or
         * values already saved under it are lost.
         */
        private static final String CUSTOMER_FILTER_RECENTLY_EMPLOYEES = "customer_filter_recently_empoyees";// 用于保存客户管理中筛选近期跟进人中选择的内容
        private static final String PRODUCT_FILTER_RECENTLY_CLASSIC = "product_filter_recently_classic";// 保存产品管理界面要显示的分类，开始显示的是最近使用的

        /**
         * The key string uses "custom" while the constant says "CUSTOMER". Existing data is stored
         * under the string, so the string must stay.
         */
        private static final String SEARCH_CUSTOMER_HISTORY = "search_custom_history";// 用于保存搜索客户的搜索记录
        private static final String SEARCH_PRODUCT_HISTORY = "search_product_history";// 用于保存搜索产品的搜索记录

        private static final String CLIENT_ID = "client_id";// 用于保存关于IM的信息

        /**
         * The key says "user_info" although the file holds app-level settings. It must stay
         * unchanged so stored records keep being read.
         */
        private static final String USER_INFO_RECORDS = "user_info_records"; // 用来存放以过手机号码登录的人员
        private static final String IS_EVER_USER_LOGIN = "is_ever_user_login";// 是否有用户登录过
        private static final String IS_LAST_USER_LOGOUT ="is_last_user_logout";//上次的用户是否已经退出登录
        private static final String LAST_LOGIN_UID = "last_login_uid";//上次的用户的uid

    }
}
