/*
 * Stores per-user settings in a SharedPreferences file whose name includes the uid, so each uid
 * gets its own file. getInstance keeps one shared instance: it returns that instance while the uid
 * matches and otherwise builds a new one that replaces it. clearInstance drops the shared
 * instance. Each accessor reads or writes one key from Prefs through PreferenceUtils with no
 * caching, so a new instance for the same uid sees everything written before. Building an instance
 * also writes the uid into its own file.
 */
package com.talnodex.data.pref;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfoInterface;
import com.talnodex.user.avatar.PreferenceUtils;

public class UserInfoPrefs implements UserInfoInterface {
    /**
     * The single shared instance. It is replaced whenever getInstance gets a different uid and set
     * to null by clearInstance.
     */
    private static UserInfoPrefs instance;
    /**
     * The uid this instance's file was opened for. getInstance compares it with the requested uid
     * to decide whether to reuse the instance.
     */
    private String userId;
    /**
     * The file for userId. clearInstance sets it to null on the instance being dropped.
     */
    private SharedPreferences prefs;

    private SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * For example, uid "42" opens the file "user_info_uid_42". prefs is assigned before setUid
     * runs, because setUid writes through getPrefs.
     */
    private UserInfoPrefs(String uid) {
        userId = uid;
        prefs = PreferenceUtils.getPreferences(SOSApplication.getAppContext(), "user_info" + "_uid_" + uid);
        // 保存uid
        setUid(userId);
    }

    /**
     * A null or empty uid returns null, so callers must check the result. Calling with "a" and
     * then "b" builds a new instance for "b". A reference to the "a" instance kept elsewhere still
     * works on the "a" file, and asking for "a" again builds yet another instance.
     */
    public synchronized static UserInfoPrefs getInstance(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // The uid is known to be non-empty here, so calling equals on it cannot throw. A new
        // instance rewrites the uid key through the constructor.
        if (instance == null || !uid.equals(instance.userId)) {
            instance = new UserInfoPrefs(uid);
        }
        return instance;
    }

    /**
     * Does nothing if there is no current instance, for example when called twice
     * in a row. Any references still held elsewhere have their prefs set to null, so calls on them
     * go to PreferenceUtils with a null SharedPreferences.
     */
    public static void clearInstance() {
        if (instance == null) {
            return;
        }
        // Both fields are cleared before the static reference is dropped, so the instance being
        // released no longer points at that user's file.
        instance.userId = null;
        instance.prefs = null;
        instance = null;
    }


    @Override
    public int getCountLocationFailedTimes() {
        // The count of consecutive location failures, stored as an int. Resetting it is up to the
        // callers.
        return PreferenceUtils.getInt(getPrefs(), Prefs.COUNT_FAILED_LOCATION_TIMES);
    }

    @Override
    public void setCountLocationFailedTimes(int countLocationFailedTimes) {
        PreferenceUtils.putInt(getPrefs(), Prefs.COUNT_FAILED_LOCATION_TIMES, countLocationFailedTimes);
    }

    @Override
    public String getAccount()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.ACCOUNT);
    }

    @Override
    public void setAccount(String account)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.ACCOUNT, account);
    }

    @Override
    public String getAddress()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.ADDRESS);
    }

    @Override
    public void setAddress(String address)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.ADDRESS, address);
    }

    @Override
    public String getSavedPasswordMD5()
    {
        // Returns the string as saved. This class does no hashing; setSavedPasswordMD5 stores
        // exactly what it is given.
        return PreferenceUtils.getString(getPrefs(), Prefs.SAVED_PASSWORD_MD5);
    }

    @Override
    public void setSavedPasswordMD5(String savedPwdMD5)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.SAVED_PASSWORD_MD5, savedPwdMD5);
    }

    @Override
    public void setGestureLockEnable(boolean isGestureLockEnable)
    {
        PreferenceUtils.putBoolean(getPrefs(), Prefs.GESTURE_LOCK_ENABLE, isGestureLockEnable);
    }

    @Override
    public boolean isGestureLockEnable()
    {
        return PreferenceUtils.getBoolean(getPrefs(), Prefs.GESTURE_LOCK_ENABLE);
    }

    @Override
    public String getIsSysAdmin()
    {
        // A string-typed flag rather than a boolean. Callers compare its text, and this class
        // stores it unchanged.
        return PreferenceUtils.getString(getPrefs(), Prefs.IS_SYS_ADMIN);
    }

    @Override
    public void setIsSysAdmin(String isSysAdmin)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.IS_SYS_ADMIN, isSysAdmin);
    }

    @Override
    public String getUserImageUrl()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.USER_IMAGE);
    }

    @Override
    public void setUserImageUrl(String imgUrl)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.USER_IMAGE, imgUrl);
    }

    @Override
    public long getCreateon()
    {
        // Timestamps in this class are stored as long values. Their unit is set by whoever writes
        // them.
        return PreferenceUtils.getLong(getPrefs(), Prefs.CREATEON);
    }

    @Override
    public void setCreateon(long createon)
    {
        PreferenceUtils.putLong(getPrefs(), Prefs.CREATEON, createon);
    }

    @Override
    public String getEmpCode()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.EMP_CODE);
    }

    @Override
    public void setEmpCode(String empCode)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.EMP_CODE, empCode);
    }

    @Override
    public long getEndTime()
    {
        return PreferenceUtils.getLong(getPrefs(), Prefs.END_TIME);
    }

    @Override
    public void setEndTime(long endTime)
    {
        PreferenceUtils.putLong(getPrefs(), Prefs.END_TIME, endTime);
    }

    @Override
    public String getEntCode()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.ENT_CODE);
    }

    @Override
    public void setEntCode(String entCode)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.ENT_CODE, entCode);
    }

    @Override
    public String getEntName()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.ENT_NAME);
    }

    @Override
    public void setEntName(String entName)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.ENT_NAME, entName);
    }

    @Override
    public String getEntStatus()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.ENT_STATUS);
    }

    @Override
    public void setEntStatus(String entStatus)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.ENT_STATUS, entStatus);
    }

    @Override
    public String getGroupsSetInfo()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.GROUPS_SET_INFO);
    }

    @Override
    public void setGroupsSetInfo(String groupsSetInfo)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.GROUPS_SET_INFO, groupsSetInfo);
    }

    @Override
    public String getImLoginId()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.IM_LOGIN_ID);
    }

    @Override
    public void setImLoginId(String imLoginId)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.IM_LOGIN_ID, imLoginId);
    }

    @Override
    public String getImLoginPwd()
    {
        // Returns the stored string as written by setImLoginPwd, with no transformation here.
        return PreferenceUtils.getString(getPrefs(), Prefs.IM_LOGIN_PWD);
    }

    @Override
    public void setImLoginPwd(String imLoginPwd)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.IM_LOGIN_PWD, imLoginPwd);
    }

    @Override
    public String getIsOwner()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.IS_OWNER);
    }

    @Override
    public void setIsOwner(String isOwner)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.IS_OWNER, isOwner);
    }

    @Override
    public long getLastupdateon()
    {
        return PreferenceUtils.getLong(getPrefs(), Prefs.LAST_UPDATEON);
    }

    @Override
    public void setLastupdateon(long lastupdateon)
    {
        PreferenceUtils.putLong(getPrefs(), Prefs.LAST_UPDATEON, lastupdateon);
    }

    @Override
    public String getName()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.NAME);
    }

    @Override
    public void setName(String name)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.NAME, name);
    }

    @Override
    public String getOrgCode()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.ORG_CODE);
    }

    @Override
    public void setOrgCode(String orgCode)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.ORG_CODE, orgCode);
    }

    @Override
    public String getRefreshToken()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.REFRESH_TOKEN);
    }

    @Override
    public void setRefreshToken(String refreshToken)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.REFRESH_TOKEN, refreshToken);
    }

    @Override
    public String getSessionId()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.SESSION_ID);
    }

    @Override
    public void setSessionId(String sessionId)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.SESSION_ID, sessionId);
    }

    @Override
    public String getTelPhone()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.TEL_PHONE);
    }

    @Override
    public void setTelPhone(String telPhone)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.TEL_PHONE, telPhone);
    }

    @Override
    public String getUid()
    {
        // Returns the uid the constructor wrote, unless setUid has since been called with a
        // different value.
        return PreferenceUtils.getString(getPrefs(), Prefs.UID);
    }

    @Override
    public void setUid(String uid)
    {
        // The constructor calls this too. Passing another uid changes only the stored key, not
        // which file this instance uses.
        PreferenceUtils.putString(getPrefs(), Prefs.UID, uid);
    }

    @Override
    public String getUserEntCode()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.USER_ENTCODE);
    }

    @Override
    public void setUserEntCode(String userEntCode)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.USER_ENTCODE, userEntCode);
    }

    @Override
    public String getHeaderUrl()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.HEADER_URL);
    }

    @Override
    public void setHeaderUrl(String headerUrl)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.HEADER_URL, headerUrl);
    }

    @Override
    public String getOrgName()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.ORG_NAME);
    }

    @Override
    public void setOrgName(String orgName)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.ORG_NAME, orgName);
    }

    @Override
    public String getEmail()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.EMAIL);
    }

    @Override
    public void setEmail(String email)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.EMAIL, email);
    }

    @Override
    public String getEntPicPath()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.ENT_PIC_PATH);
    }

    @Override
    public void setEntPicPath(String entPicPath)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.ENT_PIC_PATH, entPicPath);
    }

    @Override
    public long getLoginTime()
    {
        return PreferenceUtils.getLong(getPrefs(), Prefs.LOGIN_TIME);
    }

    @Override
    public void setLoginTime(long loginTime)
    {
        PreferenceUtils.putLong(getPrefs(), Prefs.LOGIN_TIME, loginTime);
    }

    @Override
    public String getConfData()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.CONF_DATA);
    }

    @Override
    public void setConfData(String confData)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.CONF_DATA, confData);
    }

    @Override
    public String getDuty()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.DUTY);
    }

    @Override
    public void setDuty(String duty)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.DUTY, duty);
    }

    @Override
    public String getClientManagerInfo()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.CLIENT_MANAGER_INFO);
    }

    @Override
    public void setClientManagerInfo(String clientManagerInfo)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.CLIENT_MANAGER_INFO, clientManagerInfo);
    }

    @Override
    public String getMapType()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.MAP_TYPE);
    }

    @Override
    public void setMapType(String mapType)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.MAP_TYPE, mapType);
    }

    @Override
    public void setBindWechat(boolean isBindWechat)
    {
        // Each account-binding flag is a separate boolean under its own key. Setting one does not
        // affect the others.
        PreferenceUtils.putBoolean(getPrefs(), Prefs.IS_BIND_WECHAT, isBindWechat);
    }

    @Override
    public boolean isBindWechat()
    {
        return PreferenceUtils.getBoolean(getPrefs(), Prefs.IS_BIND_WECHAT);
    }

    @Override
    public void setBindQQ(boolean isBindQQ)
    {
        PreferenceUtils.putBoolean(getPrefs(), Prefs.IS_BIND_QQ, isBindQQ);
    }

    @Override
    public boolean isBindQQ()
    {
        return PreferenceUtils.getBoolean(getPrefs(), Prefs.IS_BIND_QQ);
    }

    @Override
    public void setBindWeibo(boolean isBindWeibo)
    {
        PreferenceUtils.putBoolean(getPrefs(), Prefs.IS_BIND_WEIBO, isBindWeibo);
    }

    @Override
    public boolean isBindWeibo()
    {
        return PreferenceUtils.getBoolean(getPrefs(), Prefs.IS_BIND_WEIBO);
    }

    @Override
    public String getTitle()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.TITLE);
    }

    @Override
    public void setTitle(String title)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.TITLE, title);
    }

    @Override
    public int getPicSaveRank()
    {
        // An int level read as stored. This class does not check its range.
        return PreferenceUtils.getInt(getPrefs(), Prefs.PIC_SAVE_RANK);
    }

    @Override
    public void setPicSaveRank(int picSaveRank)
    {
        PreferenceUtils.putInt(getPrefs(), Prefs.PIC_SAVE_RANK, picSaveRank);
    }

    @Override
    public String getPcKey()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.PC_KEY);
    }

    @Override
    public void setPcKey(String pcKey)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.PC_KEY, pcKey);
    }

    @Override
    public String getPcOsTypeName()
    {
        return PreferenceUtils.getString(getPrefs(), Prefs.PC_OS_TYPE_NAME);
    }

    @Override
    public void setPcOsTypeName(String pcOsTypeName)
    {
        PreferenceUtils.putString(getPrefs(), Prefs.PC_OS_TYPE_NAME, pcOsTypeName);
    }

    @Override
    public long getPcLoginSysTime()
    {
        // One of three values about the most recent desktop login, together with PC_KEY and
        // PC_OS_TYPE_NAME. Each value is read and written on its own.
        return PreferenceUtils.getLong(getPrefs(), Prefs.PC_LOGIN_SYS_TIME);
    }

    @Override
    public void setPcLoginSysTime(long pcLoginSysTime)
    {
        PreferenceUtils.putLong(getPrefs(), Prefs.PC_LOGIN_SYS_TIME, pcLoginSysTime);
    }

    @Override
    public boolean isNotificationEnableOnPcClientLogin()
    {
        // Decides whether a desktop login should raise a notification. It is stored as a plain
        // boolean.
        return PreferenceUtils.getBoolean(getPrefs(), Prefs.NOTIFICATION_ENABLE_ON_PC_CLIENT_LOGIN);
    }

    @Override
    public void setNotificationEnableOnPcClientLogin(boolean isNotificationEnable)
    {
        PreferenceUtils.putBoolean(getPrefs(), Prefs.NOTIFICATION_ENABLE_ON_PC_CLIENT_LOGIN, isNotificationEnable);
    }

    @Override
    public int getImStatus()
    {
        // The IM status, stored as an int code. This class gives no meaning to its values.
        return PreferenceUtils.getInt(getPrefs(), Prefs.IM_STATUS);
    }

    @Override
    public void setImStatus(int imStatus)
    {
        PreferenceUtils.putInt(getPrefs(), Prefs.IM_STATUS, imStatus);
    }

    @Override
    public long getCustomerLastUpdateTime()
    {
        // Customer, template and product each keep their own last-update time. Writing one does
        // not change the other two.
        return PreferenceUtils.getLong(getPrefs(), Prefs.CUSTOMER_LAST_UPDATE_TIME);
    }

    @Override
    public void setCustomerLastUpdateTime(long customerLastUpdateTime)
    {
        PreferenceUtils.putLong(getPrefs(), Prefs.CUSTOMER_LAST_UPDATE_TIME, customerLastUpdateTime);
    }

    @Override
    public long getTemplateLastUpdateTime()
    {
        return PreferenceUtils.getLong(getPrefs(), Prefs.TEMPLATE_LAST_UPDATE_TIME);
    }

    @Override
    public void setTemplateLastUpdateTime(long lastUpdateTime)
    {
        PreferenceUtils.putLong(getPrefs(), Prefs.TEMPLATE_LAST_UPDATE_TIME, lastUpdateTime);
    }

    @Override
    public long getProductLastUpdateTime()
    {
        return PreferenceUtils.getLong(getPrefs(), Prefs.PRODUCT_LAST_UPDATE_TIME);
    }

    @Override
    public void setProductLastUpdateTime(long productLastUpdateTime)
    {
        PreferenceUtils.putLong(getPrefs(), Prefs.PRODUCT_LAST_UPDATE_TIME, productLastUpdateTime);
    }

    /**
     * Holds the key names inside each per-user file. Changing a string here hides values already
     * stored for existing users.
     */
    class Prefs {
        /**
         * Private constructor; the class only groups constants.
         */
        private Prefs(){}

        private static final String COUNT_FAILED_LOCATION_TIMES = "count_failed_location_times";// 连续定位失败次数
        private static final String ACCOUNT = "account";
        private static final String ADDRESS = "address";
        private static final String SAVED_PASSWORD_MD5 = "saved_password_md5";// 本地保存的密码的MD5
        private static final String GESTURE_LOCK_ENABLE = "is_gesture_lock_enable";// 是否启用手势登录
        private static final String IS_SYS_ADMIN = "is_sys_admin";// 判断是否是系统管理员
        private static final String USER_IMAGE = "user_image";// 照片URL
        private static final String CREATEON = "createon";// 用户创建时间
        private static final String EMP_CODE = "emp_code";// 用户编码
        private static final String END_TIME = "end_time";// 结束时间
        private static final String ENT_CODE = "ent_code";// 企业编码
        private static final String ENT_NAME = "ent_name";// 企业名称
        private static final String ENT_STATUS = "ent_status";// 企业状态
        private static final String GROUPS_SET_INFO = "groups_set_info";// 群组配置信息
        private static final String IM_LOGIN_ID = "im_login_id";// IM登陆名
        private static final String IM_LOGIN_PWD = "im_login_pwd";// IM登陆密码
        private static final String IS_OWNER = "is_owner";// 是否是企业拥有者
        private static final String LAST_UPDATEON = "last_updateon";// 最后更新时间
        private static final String NAME = "name";// 用户名
        private static final String ORG_CODE = "org_code";// 机构编码
        private static final String REFRESH_TOKEN = "refresh_token";// refreshToken
        private static final String SESSION_ID = "session_id";// sessionId
        private static final String TEL_PHONE = "tel_phone";// 电话号码
        /**
         * Written once when the instance is built, so a file always records the uid it belongs to.
         */
        private static final String UID = "uid";// 描绘实体的唯一标识
        /**
         * Keys are case-sensitive, so this key is separate from "ent_code" above and holds its own
         * value.
         */
        private static final String USER_ENTCODE = "user_entCode";// 用户绑定的企业编码
        private static final String HEADER_URL = "header_url";// 用户头像
        private static final String ORG_NAME = "org_name";// 组织机构名称
        private static final String EMAIL = "email";// 电子邮箱
        private static final String ENT_PIC_PATH = "ent_pic_path";// 企业图标的的路径
        private static final String LOGIN_TIME = "login_time";// 最近一次登陆时间
        private static final String CONF_DATA = "conf_data";// 相关的配置数据
        private static final String DUTY = "duty";// 用户的职务
        private static final String CLIENT_MANAGER_INFO = "client_manager_info";// 主负责客户经理的信息
        /**
         * The only camelCase key. It must stay spelled this way to match stored data.
         */
        private static final String MAP_TYPE = "mapType";// 存放地图类型的数据
        private static final String IS_BIND_WECHAT = "is_bind_wechat";  //用户是否绑定了微信
        private static final String IS_BIND_QQ = "is_bind_qq";          //用户是否绑定了QQ
        private static final String IS_BIND_WEIBO = "is_bind_weibo";    //用户是否绑定了微博
        private static final String TITLE = "title";// 职务
        private static final String PIC_SAVE_RANK = "pic_save_rank";// 记录用户图片的分级权限
        private static final String PC_KEY = "pc_key";// pc端key
        private static final String PC_OS_TYPE_NAME = "pc_os_type_name";// 登录pc端名称
        private static final String PC_LOGIN_SYS_TIME = "pc_login_sys_time";// 电脑登录时的时间
        private static final String NOTIFICATION_ENABLE_ON_PC_CLIENT_LOGIN = "notification_enable_on_pc_client_login";// 电脑登录时是否开启通知

        private static final String CUSTOMER_LAST_UPDATE_TIME = "customer_last_update_time";// 客户最近一次更新时间
        private static final String TEMPLATE_LAST_UPDATE_TIME = "template_last_update_time";// 模板最近一次更新时间
		private static final String PRODUCT_LAST_UPDATE_TIME = "product_last_update_time";// 产品最近一次更新时间

        /**
         * Read and written as an int by getImStatus and setImStatus.
         */
        private static final String IM_STATUS = "im_status";// 用户IM状态

    }
}
